/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

import java.util.Calendar;

/** An activity instance (a row of the ACTIVITY view). */
public interface ActivityInstanceData extends java.io.Serializable {
    int STATE_INACTIVE = 1;
    int STATE_READY = 2;
    int STATE_RUNNING = 3;
    int STATE_SKIPPED = 4;
    int STATE_FINISHED = 5;
    int STATE_FAILED = 6;
    int STATE_TERMINATED = 7;
    int STATE_CLAIMED = 8;
    int STATE_TERMINATING = 9;
    int STATE_FAILING = 10;
    int STATE_WAITING = 11;
    int STATE_EXPIRED = 12;
    int STATE_STOPPED = 13;
    int STATE_PROCESSING_UNDO = 14;

    int KIND_EMPTY = 3;
    int KIND_INVOKE = 21;
    int KIND_RECEIVE = 23;
    int KIND_REPLY = 24;
    int KIND_THROW = 25;
    int KIND_TERMINATE = 26;
    int KIND_WAIT = 27;
    int KIND_COMPENSATE = 29;
    int KIND_SWITCH = 32;
    int KIND_WHILE = 34;
    int KIND_PICK = 36;
    int KIND_SCRIPT = 42;
    int KIND_STAFF = 43;
    int KIND_ASSIGN = 44;
    int KIND_CUSTOM = 45;
    int KIND_RETHROW = 46;
    int KIND_FOR_EACH_SERIAL = 47;
    int KIND_FOR_EACH_PARALLEL = 49;

    int STOP_REASON_NOT_STOPPED = 1;
    int STOP_REASON_ACTIVATION_FAILED = 2;
    int STOP_REASON_IMPLEMENTATION_FAILED = 3;
    int STOP_REASON_FOLLOW_ON_NAVIGATION_FAILED = 4;

    AIID getID();
    String getName();
    String getDisplayName();
    String getDescription();
    int getKind();
    int getExecutionState();
    int getStopReason();
    boolean isSkipRequested();
    ATID getActivityTemplateID();
    PIID getProcessInstanceID();
    String getProcessInstanceName();
    PTID getProcessTemplateID();
    String getProcessTemplateName();
    String getOwner();
    Calendar getActivationTime();
    Calendar getStartTime();
    Calendar getCompletionTime();
    Calendar getExpirationTime();
    Calendar getLastModificationTime();
    Calendar getLastStateChangeTime();
    boolean isBusinessRelevant();
    boolean isContinueOnError();
    /** The human task behind a staff activity, or null. */
    com.ibm.task.api.TKIID getTaskID();
    /** The administration task of the activity, or null. */
    com.ibm.task.api.TKIID getAdminTaskID();
    String getInputMessageTypeName();
    String getOutputMessageTypeName();
    /** Names of the faults the activity may complete with (String elements). */
    java.util.List getFaultNames();
    /** The error that stopped the activity, or null. */
    ProcessException getUnhandledException();
}
