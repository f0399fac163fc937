/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** An outgoing link of an activity. */
public interface LinkTemplateData extends java.io.Serializable {
    String getName();
}
