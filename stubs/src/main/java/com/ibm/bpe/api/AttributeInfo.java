/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Name and source of a query table attribute. */
public interface AttributeInfo extends java.io.Serializable {
    String getName();
    String getSourceAttributeName();
    String getSourceQueryTableName();
    boolean isArray();
}
