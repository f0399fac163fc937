/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Carries a task message between client and engine. */
public class ClientObjectWrapper implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private Object object;

    public ClientObjectWrapper() { }

    public ClientObjectWrapper(Object object) { this.object = object; }

    public Object getObject() { return object; }

    public void setObject(Object object) { this.object = object; }
}
