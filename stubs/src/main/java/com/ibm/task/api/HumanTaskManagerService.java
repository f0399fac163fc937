/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** The human task manager: tasks, task templates, escalations and work items of the caller. */
public interface HumanTaskManagerService {

    // ---- administration rights and settings ----
    boolean isSystemAdministrator() throws RemoteException;

    boolean isSystemMonitor() throws RemoteException;

    HtmConfiguration getHtmConfiguration() throws RemoteException;

    // ---- queries ----
    /** Runs select/where/order-by over the query views; only objects the caller has a work item for. */
    QueryResultSet query(String selectClause, String whereClause, String orderByClause, Integer threshold, TimeZone timeZone)
        throws TaskException, RemoteException;

    /** As query(...), with no work item restriction (administrators and monitors). */
    QueryResultSet queryAll(String selectClause, String whereClause, String orderByClause, Integer skipTuples, Integer threshold, TimeZone timeZone)
        throws TaskException, RemoteException;

    /** Task templates matching a where clause on TASK_TEMPL. */
    TaskTemplate[] queryTaskTemplates(String whereClause, String orderByClause, Integer threshold, TimeZone timeZone)
        throws TaskException, RemoteException;

    // ---- objects ----
    Task getTask(TKIID tkiid) throws TaskException, RemoteException;

    Task getTask(String tkiid) throws TaskException, RemoteException;

    TaskTemplate getTaskTemplate(TKTID tktid) throws TaskException, RemoteException;

    TaskTemplate getTaskTemplate(String tktid) throws TaskException, RemoteException;

    Escalation getEscalation(ESIID esiid) throws TaskException, RemoteException;

    Escalation getEscalation(String esiid) throws TaskException, RemoteException;

    ApplicationComponent getApplicationComponent(ACOID acoid) throws TaskException, RemoteException;

    /** Codes of the actions the caller may take now on the task (3000 claim, 3002 cancel claim, ...; see engine.md). */
    int[] getAvailableActions(TKIID tkiid) throws TaskException, RemoteException;

    /** Codes of the actions the caller may take now on the task template (10003 create, 10004 create and start). */
    int[] getAvailableActions(TKTID tktid) throws TaskException, RemoteException;

    /** Sends the changes made with the Task setters (priority, type, timers). */
    void update(Task task) throws TaskException, RemoteException;

    // ---- messages ----
    ClientObjectWrapper getInputMessage(TKIID tkiid) throws TaskException, RemoteException;

    ClientObjectWrapper getOutputMessage(TKIID tkiid) throws TaskException, RemoteException;

    ClientObjectWrapper getFaultMessage(TKIID tkiid) throws TaskException, RemoteException;

    /** An empty input message for a new task of the template. */
    ClientObjectWrapper createInputMessage(TKTID tktid) throws TaskException, RemoteException;

    /** An empty output message for the task. */
    ClientObjectWrapper createOutputMessage(TKIID tkiid) throws TaskException, RemoteException;

    void setOutputMessage(TKIID tkiid, ClientObjectWrapper output) throws TaskException, RemoteException;

    // ---- life cycle ----
    TKIID createTask(String templateName, String templateNamespace, ClientObjectWrapper input) throws TaskException, RemoteException;

    TKIID createAndStartTask(String templateName, String templateNamespace, ClientObjectWrapper input, String replyHandler)
        throws TaskException, RemoteException;

    void startTask(TKIID tkiid, ClientObjectWrapper input, String replyHandler) throws TaskException, RemoteException;

    /** Claims each task for the caller; a ClaimResult per task. */
    List claim(TKIID[] tkiids) throws UnexpectedFailureException, IdWrongFormatException, CannotCreateWorkItemException, RemoteException;

    /** Cancels each claim; a TaskResult per task. */
    List cancelClaim(TKIID[] tkiids) throws UnexpectedFailureException, IdWrongFormatException, RemoteException;

    void complete(TKIID tkiid) throws TaskException, RemoteException;

    void complete(TKIID tkiid, ClientObjectWrapper output) throws TaskException, RemoteException;

    void suspend(String tkiid) throws TaskException, RemoteException;

    void suspend(String tkiid, Calendar resumptionTime) throws TaskException, RemoteException;

    void suspend(String tkiid, int durationSeconds) throws TaskException, RemoteException;

    void resume(String tkiid) throws TaskException, RemoteException;

    void terminate(String tkiid) throws TaskException, RemoteException;

    /** An ended task gets a new input and is ready again, with no owner. */
    void restart(TKIID tkiid, ClientObjectWrapper input) throws TaskException, RemoteException;

    void delete(String tkiid) throws TaskException, RemoteException;

    void delete(TKTID tktid, boolean deleteInstances) throws TaskException, RemoteException;

    void startTaskTemplate(TKTID tktid) throws TaskException, RemoteException;

    void stopTaskTemplate(TKTID tktid) throws TaskException, RemoteException;

    // ---- work items ----
    WorkItem[] getWorkItems(TKIID tkiid) throws TaskException, RemoteException;

    WorkItem[] getAllWorkItems(TKIID tkiid) throws TaskException, RemoteException;

    void createWorkItem(TKIID tkiid, int reason, String userID) throws TaskException, RemoteException;

    void deleteWorkItem(String objectID, int reason, String userID) throws TaskException, RemoteException;

    /** Moves each task's work item of the reason from one user to another; a TaskResult per task. */
    List bulkTransferWorkItem(TKIID[] tkiids, int reason, String fromUserID, String toUserID) throws TaskException, RemoteException;

    StaffResultSet getUsersInRole(TKIID tkiid, int role) throws TaskException, RemoteException;

    // ---- custom properties ----
    /** CustomProperty elements of a task, task template or escalation. */
    List getCustomProperties(String identifier) throws TaskException, RemoteException;

    void setCustomProperty(TKIID tkiid, String name, String value) throws ApplicationVetoException, IdWrongFormatException,
        InvalidLengthException, NotAuthorizedException, ObjectDoesNotExistException, ParameterNullException, WrongKindException,
        UnexpectedFailureException, RemoteException;

    void setCustomProperty(ESIID esiid, String name, String value) throws ApplicationVetoException, IdWrongFormatException,
        InvalidLengthException, NotAuthorizedException, ObjectDoesNotExistException, ParameterNullException, WrongKindException,
        UnexpectedFailureException, RemoteException;

    // ---- substitution ----
    UserSubstitutionDetail getUserSubstitutionDetail(String userID) throws TaskException, RemoteException;

    void setUserSubstitutionDetail(String userID, UserSubstitutionDetail detail) throws TaskException, RemoteException;
}
