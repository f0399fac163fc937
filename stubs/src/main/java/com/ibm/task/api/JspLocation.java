/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Where a client JSP lives. */
public interface JspLocation extends java.io.Serializable {
}
