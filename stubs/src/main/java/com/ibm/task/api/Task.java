/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.ibm.bpe.api.OID;

/** A task instance (a row of the TASK view with its TASK_DESC texts). */
public interface Task extends java.io.Serializable {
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

    int KIND_HUMAN = 101;
    int KIND_ORIGINATING = 102;
    int KIND_PARTICIPATING = 103;
    int KIND_STAFF_ACTIVITY = 105;
    int KIND_ADMINISTRATIVE = 106;

    int AUTO_DELETE_ON_COMPLETION = 1;
    int AUTO_DELETE_ON_SUCCESSFUL_COMPLETION = 2;

    TKIID getID();
    String getName();
    String getNamespace();
    TKTID getTaskTemplateID();
    String getTaskTemplateName();
    TKIID getTopLevelTaskID();
    TKIID getFollowOnTaskID();
    OID getParentContextID();
    OID getContainmentContextID();
    int getKind();
    int getState();
    String getType();
    int getPriority();
    String getOwner();
    String getOriginator();
    String getStarter();
    Calendar getActivationTime();
    Calendar getFirstActivationTime();
    Calendar getStartTime();
    Calendar getCompletionTime();
    Calendar getDueTime();
    Calendar getExpirationTime();
    Calendar getDeletionTime();
    Calendar getResumptionTime();
    Calendar getLastModificationTime();
    Calendar getLastStateChangeTime();
    ACOID getApplicationDefaultsID();
    String getApplicationName();
    int getPositionInHierarchy();
    int getAutoDeletionMode();
    String getDurationUntilDue();
    String getDurationUntilExpires();
    String getDurationUntilDeleted();
    boolean isBusinessRelevant();
    boolean isAdHoc();
    boolean isEscalated();
    boolean isInline();
    boolean isWaitingForSubTask();
    boolean isSuspended();
    boolean supportsAutomaticClaim();
    boolean supportsClaimIfSuspended();
    boolean supportsDelegation();
    boolean supportsSubTasks();
    boolean supportsFollowOnTasks();
    String getInputMessageTypeName();
    String getOutputMessageTypeName();
    String getDisplayName(Locale locale);
    String getDescription(Locale locale);
    /** Locale elements. */
    List getLocalesOfDisplayNames();
    List getLocalesOfDescriptions();

    // changes sent with HumanTaskManagerService.update(Task)
    void setPriority(Integer priority);
    void setType(String type);
    /** A duration such as "2days", or "DURATION_ZERO" (now) or "DURATION_INFINITE" (never). */
    void setDurationUntilDue(String duration);
    void setDurationUntilExpires(String duration);
    void setDurationUntilDeleted(String duration);
    void setDueTime(Calendar due);
    void setExpirationTime(Calendar expires);
    void setDeletionTime(Calendar deletion);
}
