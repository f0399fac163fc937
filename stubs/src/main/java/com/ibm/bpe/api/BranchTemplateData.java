/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** A branch of a switch/choice activity. */
public interface BranchTemplateData extends java.io.Serializable {
    int getPosition();
    String getCondition();
}
