/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Meta data of a query table. */
public interface QueryTableMetaData extends java.io.Serializable {
    String getName();
    String getPrimaryQueryTableName();
    String getDisplayName(java.util.Locale locale);
    String getDescription(java.util.Locale locale);
    java.util.Locale getLocale();
    java.util.Locale[] getLocales();
    java.util.List getAttributeMetaData();
    java.util.List getKeyAttributeInfo();
    AuthorizationInfo getAuthorizationInfo();
    /** Names of the parameters the table takes (empty: none). */
    java.util.List getParameterNames();
}
