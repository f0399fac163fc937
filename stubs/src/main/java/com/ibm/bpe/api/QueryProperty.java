/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** A query property of a process instance (a row of the QUERY_PROPERTY view). */
public interface QueryProperty extends java.io.Serializable {
    int TYPE_STRING = 1;
    int TYPE_NUMBER = 2;
    int TYPE_DECIMAL = 3;
    int TYPE_TIMESTAMP = 4;

    String getName();
    String getVariableName();
    String getNamespace();
    int getMappedType();
    String getStringValue();
    Long getNumberValue();
    Double getDecimalValue();
    java.util.Calendar getTimestampValue();
}
