/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Key values of an entity. */
public interface KeyAttributes extends java.io.Serializable {
    java.io.Serializable[] getValues();
}
