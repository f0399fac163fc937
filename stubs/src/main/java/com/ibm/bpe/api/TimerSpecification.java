/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Expiration (or wait) timer of an activity: an absolute time or a duration. */
public interface TimerSpecification extends java.io.Serializable {
    java.util.Calendar getExpirationTime();
    String getDuration();
}
