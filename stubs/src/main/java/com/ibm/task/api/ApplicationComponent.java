/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Defaults shared by the tasks of an application component. */
public interface ApplicationComponent extends java.io.Serializable {
    ACOID getID();
    String getName();
    String getCalendarName();
    String getDurationUntilDeleted();
    String getEventHandlerName();
    String getJNDINameOfCalendar();
    String getJNDINameOfStaffPluginProvider();
    int getSubstitutionPolicy();
    boolean isBusinessRelevant();
    boolean supportsAutomaticClaim();
    boolean supportsClaimIfSuspended();
    boolean supportsDelegation();
    boolean supportsFollowOnTasks();
    boolean supportsSubTasks();
}
