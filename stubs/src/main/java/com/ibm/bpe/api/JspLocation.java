/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Where a client JSP lives. */
public interface JspLocation extends java.io.Serializable {
}
