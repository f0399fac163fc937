/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** A stored task query. */
public interface StoredQuery extends java.io.Serializable {
}
