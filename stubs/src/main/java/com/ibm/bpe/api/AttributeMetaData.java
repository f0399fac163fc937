/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Meta data of one attribute of a query table. */
public interface AttributeMetaData extends java.io.Serializable {
    String getName();
    String getDisplayName(java.util.Locale locale);
    String getDescription(java.util.Locale locale);
    String getSourceAttributeName();
    String getSourceQueryTableIdentifier();
    String getSourceQueryTableName();
    AttributeType getType();
    boolean isArray();
}
