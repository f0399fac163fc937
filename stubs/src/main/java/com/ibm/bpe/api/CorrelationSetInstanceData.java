/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** A correlation set instance of an activity. */
public interface CorrelationSetInstanceData extends java.io.Serializable {
    String getCorrelationSetName();
    boolean isInitialized();
    /** Property name to value. */
    java.util.Map getProperties();
}
