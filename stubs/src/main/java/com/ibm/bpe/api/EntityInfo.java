/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Attributes of the entities of a result. */
public interface EntityInfo extends java.io.Serializable {
    /** AttributeInfo of the key attributes. */
    java.util.List getKeyAttributeInfo();
    /** AttributeInfo of all selected attributes. */
    java.util.List getAttributeInfo();
}
