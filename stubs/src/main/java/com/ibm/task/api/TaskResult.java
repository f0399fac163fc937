/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Outcome of one task of a bulk call. */
public interface TaskResult extends java.io.Serializable {
    TKIID getTKIID();
    /** Null if the call worked. */
    TaskException getTaskException();
}
