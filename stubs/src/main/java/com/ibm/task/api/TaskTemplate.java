/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.ibm.bpe.api.OID;

/** A task template (a row of the TASK_TEMPL view with its TASK_TEMPL_DESC texts). */
public interface TaskTemplate extends java.io.Serializable {
    int STATE_STARTED = 1;
    int STATE_STOPPED = 2;

    TKTID getID();
    String getName();
    String getNamespace();
    int getKind();
    int getState();
    int getPriority();
    String getType();
    String getApplicationName();
    ACOID getApplicationDefaultsID();
    OID getContainmentContextID();
    Calendar getValidFromTime();
    int getAutoDeletionMode();
    String getDurationUntilDue();
    String getDurationUntilExpires();
    String getDurationUntilDeleted();
    boolean isAdHoc();
    boolean isInline();
    boolean isBusinessRelevant();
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
}
