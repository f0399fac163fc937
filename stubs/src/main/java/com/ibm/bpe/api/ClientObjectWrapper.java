/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Carries a message or variable value between client and engine. */
public class ClientObjectWrapper implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private Object object;

    public ClientObjectWrapper() { }

    public ClientObjectWrapper(Object object) { this.object = object; }

    public Object getObject() { return object; }

    public void setObject(Object object) { this.object = object; }
}
