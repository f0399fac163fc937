/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Result of queryEntities. */
public interface EntityResultSet extends java.io.Serializable {
    java.util.List getEntities();
    EntityInfo getEntityInfo();
    String getQueryTableName();
}
