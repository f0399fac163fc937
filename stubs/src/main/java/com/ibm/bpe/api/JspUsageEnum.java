/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Usage pattern of a client JSP setting. */
public final class JspUsageEnum implements java.io.Serializable {
    private static final long serialVersionUID = 1L;




    private final String name;

    private JspUsageEnum(String name) { this.name = name; }

    public String toString() { return name; }
}
