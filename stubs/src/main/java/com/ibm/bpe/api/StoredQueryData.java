/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** A stored query (the explorer's saved views). */
public interface StoredQueryData extends java.io.Serializable {
    String getName();
    String getOwner();
    String getClientType();
    int getKind();
    String getSelectClause();
    String getWhereClause();
    String getOrderByClause();
    Integer getThreshold();
    java.util.TimeZone getTimeZone();
    /** StoredQueryProperty elements. */
    java.util.List getStoredQueryProperties();
}
