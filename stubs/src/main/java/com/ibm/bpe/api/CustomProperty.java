/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** A named string property of a process template, process instance or activity. */
public interface CustomProperty extends java.io.Serializable {
    String getName();
    String getValue();
}
