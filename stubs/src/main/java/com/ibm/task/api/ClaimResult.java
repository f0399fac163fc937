/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Outcome of claiming one task of a bulk claim. */
public interface ClaimResult extends java.io.Serializable {
    TKIID getTKIID();
    /** Null if the claim worked. */
    TaskException getTaskException();
}
