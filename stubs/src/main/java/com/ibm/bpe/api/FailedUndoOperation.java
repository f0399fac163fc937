/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** A compensation (undo) operation that failed. */
public interface FailedUndoOperation extends java.io.Serializable {
    OID getID();
    PIID getProcessInstanceID();
    String getProcessInstanceName();
    String getActivityName();
    String getOperationName();
    String getErrorText();
    java.util.Calendar getFailureTime();
    ClientObjectWrapper getInputMessage();
}
