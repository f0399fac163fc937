/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

import java.util.Calendar;

/** A process instance (a row of the PROCESS_INSTANCE view). */
public interface ProcessInstanceData extends java.io.Serializable {
    int STATE_READY = 1;
    int STATE_RUNNING = 2;
    int STATE_FINISHED = 3;
    int STATE_COMPENSATING = 4;
    int STATE_FAILED = 5;
    int STATE_TERMINATED = 6;
    int STATE_COMPENSATED = 7;
    int STATE_TERMINATING = 8;
    int STATE_FAILING = 9;
    int STATE_INDOUBT = 10;
    int STATE_SUSPENDED = 11;
    int STATE_COMPENSATION_FAILED = 12;
    int STATE_DELETED = 13;

    PIID getID();
    String getName();
    PTID getProcessTemplateID();
    String getProcessTemplateName();
    String getDescription();
    int getExecutionState();
    String getStarter();
    Calendar getCreationTime();
    Calendar getStartTime();
    Calendar getCompletionTime();
    Calendar getLastModificationTime();
    Calendar getLastStateChangeTime();
    Calendar getResumptionTime();
    PIID getTopLevelProcessInstanceID();
    String getTopLevelProcessInstanceName();
    PIID getParentProcessInstanceID();
    String getParentProcessInstanceName();
    AIID getParentActivityInstanceID();
    boolean isBusinessRelevant();
    /** The error that stopped the process, or null. */
    ProcessException getUnhandledException();
}
