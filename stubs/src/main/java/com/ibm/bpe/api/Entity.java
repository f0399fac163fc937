/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** One row of a queryEntities result. */
public interface Entity extends java.io.Serializable {
    java.io.Serializable getAttributeValue(String attributeName);
    java.io.Serializable[] getAttributeValuesOfArray(String attributeName);
    EntityInfo getEntityInfo();
    KeyAttributes getKeyAttributes();
}
