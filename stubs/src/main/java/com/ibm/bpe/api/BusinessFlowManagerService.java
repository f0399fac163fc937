/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import com.ibm.bpe.query.api.ParameterInvalidException;
import com.ibm.bpe.query.api.ParameterNotFoundException;
import com.ibm.bpe.query.api.UnknownQueryTableException;

/**
 * The business flow manager: process templates, instances and activities of the caller.
 * IDs may be given as objects or in their toString() form.
 */
public interface BusinessFlowManagerService {

    /** Stored query kinds: a user's own, public (shared by all). */
    int STORED_QUERY_KIND_PRIVATE = 1;
    int STORED_QUERY_KIND_PUBLIC = 2;

    // ---- administration rights ----
    boolean isBusinessProcessAdministrator() throws RemoteException;

    boolean isBusinessProcessMonitor() throws RemoteException;

    // ---- queries ----
    /** Runs select/where/order-by over the query views; only objects the caller has a work item for. */
    QueryResultSet query(String selectClause, String whereClause, String orderByClause, Integer threshold, TimeZone timeZone)
        throws ProcessException, RemoteException;

    /** As query(...), with no work item restriction (administrators and monitors). */
    QueryResultSet queryAll(String selectClause, String whereClause, String orderByClause, Integer skipTuples, Integer threshold, TimeZone timeZone)
        throws ProcessException, RemoteException;

    /** Process templates matching a where clause on PROCESS_TEMPLATE. */
    ProcessTemplateData[] queryProcessTemplates(String whereClause, String orderByClause, Integer threshold, TimeZone timeZone)
        throws ProcessException, RemoteException;

    EntityResultSet queryEntities(String queryTableName, FilterOptions filterOptions, AuthorizationOptions authorizationOptions, List parameters)
        throws UnknownQueryTableException, ParameterNotFoundException, ParameterInvalidException, ProcessException, RemoteException;

    QueryTableMetaData getQueryTableMetaData(String queryTableName) throws ProcessException, RemoteException;

    /** QueryTableMetaData of every query table. */
    List getAllQueryTableMetaData() throws ProcessException, RemoteException;

    // ---- stored queries ----
    void createStoredQuery(String name, String selectClause, String whereClause, String orderByClause, Integer threshold,
        TimeZone timeZone, List storedQueryProperties, String clientType) throws ProcessException, RemoteException;

    void createStoredQuery(String userID, String name, String selectClause, String whereClause, String orderByClause,
        Integer threshold, TimeZone timeZone, List storedQueryProperties, String clientType) throws ProcessException, RemoteException;

    void deleteStoredQuery(String name)
        throws EngineNotAuthorizedException, UnexpectedFailureException, EngineParameterNullException, RemoteException;

    void deleteStoredQuery(String userID, String name)
        throws EngineNotAuthorizedException, UnexpectedFailureException, EngineParameterNullException, RemoteException;

    String[] getStoredQueryNames()
        throws EngineNotAuthorizedException, UnexpectedFailureException, InvalidParameterValueException, RemoteException;

    String[] getStoredQueryNames(int kind)
        throws EngineNotAuthorizedException, UnexpectedFailureException, InvalidParameterValueException, RemoteException;

    String[] getStoredQueryNames(String userID)
        throws EngineNotAuthorizedException, UnexpectedFailureException, InvalidParameterValueException, RemoteException;

    StoredQueryData getStoredQuery(String name) throws ProcessException, RemoteException;

    StoredQueryData getStoredQuery(int kind, String name) throws ProcessException, RemoteException;

    StoredQueryData getStoredQuery(String userID, String name) throws ProcessException, RemoteException;

    // ---- objects ----
    ProcessTemplateData getProcessTemplate(String identifier) throws ProcessException, RemoteException;

    ProcessTemplateData getProcessTemplate(PTID ptid) throws ProcessException, RemoteException;

    ProcessInstanceData getProcessInstance(String piid) throws ProcessException, RemoteException;

    ProcessInstanceData getProcessInstance(PIID piid) throws ProcessException, RemoteException;

    ActivityInstanceData getActivityInstance(String aiid) throws ProcessException, RemoteException;

    ActivityInstanceData getActivityInstance(AIID aiid) throws ProcessException, RemoteException;

    /** The receive/pick activities that start instances of a template. */
    ActivityServiceTemplateData[] getStartActivities(PTID ptid) throws ProcessException, RemoteException;

    /** Codes of the actions the caller may take now on the process instance (2000 terminate, ...; see engine.md). */
    int[] getAvailableActions(PIID piid) throws ProcessException, RemoteException;

    /** Codes of the actions the caller may take now on the activity (3017 force complete, ...; see engine.md). */
    int[] getAvailableActions(AIID aiid) throws ProcessException, RemoteException;

    // ---- starting processes ----
    /** Starts a long-running process with the input; returns the new instance. */
    PIID initiate(VTID serviceTemplateID, ATID activityTemplateID, String processInstanceName, ClientObjectWrapper input)
        throws ProcessException, RemoteException;

    /** Runs a process to its end and returns its output. */
    ClientObjectWrapper call(VTID serviceTemplateID, ATID activityTemplateID, String processInstanceName, ClientObjectWrapper input)
        throws ProcessException, RemoteException;

    /** An empty message of a type for a start activity. */
    ClientObjectWrapper createMessage(VTID serviceTemplateID, ATID activityTemplateID, String messageTypeName)
        throws ProcessException, RemoteException;

    /** Starts a long-running process by a message, with a name the engine makes. */
    void sendMessage(VTID serviceTemplateID, ATID activityTemplateID, ClientObjectWrapper message) throws ProcessException, RemoteException;

    /** Delivers a message to a waiting receive or event of a running process. */
    void sendMessage(String aiid, ClientObjectWrapper message) throws ProcessException, RemoteException;

    // ---- process instance life cycle ----
    void suspend(String piid) throws ProcessException, RemoteException;

    void suspend(PIID piid) throws ProcessException, RemoteException;

    void suspend(String piid, Calendar resumptionTime) throws ProcessException, RemoteException;

    void suspend(String piid, int durationSeconds) throws ProcessException, RemoteException;

    void resume(String piid) throws ProcessException, RemoteException;

    void resume(PIID piid) throws ProcessException, RemoteException;

    void terminate(String piid) throws ProcessException, RemoteException;

    void terminate(PIID piid) throws ProcessException, RemoteException;

    void delete(String piid) throws ProcessException, RemoteException;

    void delete(PIID piid) throws ProcessException, RemoteException;

    void restart(String piid) throws ProcessException, RemoteException;

    void restart(PIID piid) throws ProcessException, RemoteException;

    void compensate(String piid) throws ProcessException, RemoteException;

    /** Moves the instance to a later version (same name and namespace) of its template. */
    void migrate(PIID piid, PTID targetProcessTemplateID) throws ProcessException, RemoteException;

    /** Makes the calling administrator the starter (owner) of the instance. */
    void claimProcessOwnership(String piid) throws ProcessException, RemoteException;

    void compensate(PIID piid) throws ProcessException, RemoteException;

    ClientObjectWrapper getInputMessage(String piid) throws ProcessException, RemoteException;

    ClientObjectWrapper getOutputMessage(String piid) throws ProcessException, RemoteException;

    // ---- activities ----
    ClientObjectWrapper getActivityInputMessage(String aiid) throws ProcessException, RemoteException;

    ClientObjectWrapper getActivityOutputMessage(String aiid) throws ProcessException, RemoteException;

    ClientObjectWrapper getActivityFaultMessage(String aiid) throws ProcessException, RemoteException;

    ClientObjectWrapper createMessage(AIID aiid, String messageTypeName) throws ProcessException, RemoteException;

    ClientObjectWrapper createMessageWithCorrelationSets(AIID aiid, String messageTypeName) throws ProcessException, RemoteException;

    List getCorrelationSetInstances(AIID aiid, String messageTypeName) throws ProcessException, RemoteException;

    void forceComplete(AIID aiid, ClientObjectWrapper output, boolean continueOnError) throws ProcessException, RemoteException;

    void forceComplete(AIID aiid, String faultName, ClientObjectWrapper faultMessage, boolean continueOnError)
        throws ProcessException, RemoteException;

    void forceRetry(AIID aiid, boolean continueOnError) throws ProcessException, RemoteException;

    void forceRetry(AIID aiid, ClientObjectWrapper input, boolean continueOnError) throws ProcessException, RemoteException;

    /** Runs the case (branch position) of a stopped switch activity. */
    void forceNavigate(String aiid, int branch) throws ProcessException, RemoteException;

    /** Follows the named outgoing links of an activity whose follow-on navigation failed. */
    void forceNavigate(AIID aiid, String[] linkNames, boolean continueOnError) throws ProcessException, RemoteException;

    LinkTemplateData[] getOutgoingLinks(AIID aiid) throws ProcessException, RemoteException;

    BranchTemplateData[] getBranches(AIID aiid) throws ProcessException, RemoteException;

    /** Sets the failed join condition of a stopped activity: true runs it, false skips it. */
    void forceJoinCondition(AIID aiid, boolean value) throws ProcessException, RemoteException;

    /** Sets the counters of a stopped for-each activity and runs it. */
    void forceForEachCounterValues(AIID aiid, Integer startCounter, Integer finalCounter, Integer iterations)
        throws ProcessException, RemoteException;

    /** Ends (false) or runs one more iteration of (true) a stopped loop. */
    void forceLoopCondition(String aiid, boolean continueLoop) throws ProcessException, RemoteException;

    /** Force-completes a stopped activity with the output and continues at the named activity. */
    void forceCompleteAndJumpTo(AIID aiid, ClientObjectWrapper output, String targetActivityName) throws ProcessException, RemoteException;

    /** Sets the properties (name to value) of a correlation set of the activity's process. */
    void initializeCorrelationSet(AIID aiid, String correlationSetName, java.util.Map propertyValues) throws ProcessException, RemoteException;

    void uninitializeCorrelationSet(AIID aiid, String correlationSetName) throws ProcessException, RemoteException;

    void skip(String aiid) throws ProcessException, RemoteException;

    void skip(PIID piid, String activityName) throws ProcessException, RemoteException;

    void cancelSkipRequest(String aiid) throws ProcessException, RemoteException;

    void cancelSkipRequest(String piid, String activityName) throws ProcessException, RemoteException;

    List getJumpTargetNames(String aiid) throws ProcessException, RemoteException;

    /** Leaves the (stopped or running) activity and continues at the named activity. */
    void skipAndJumpTo(String aiid, String targetActivityName) throws ProcessException, RemoteException;

    void rescheduleTimer(AIID aiid, TimerSpecification timer) throws ProcessException, RemoteException;

    // ---- variables ----
    List getAllBasicActivityNames(PIID piid) throws ProcessException, RemoteException;

    List getAllVariableNames(PIID piid, String activityName) throws ProcessException, RemoteException;

    List getInputVariableNames(PIID piid, String activityName) throws ProcessException, RemoteException;

    List getOutputVariableNames(PIID piid, String activityName) throws ProcessException, RemoteException;

    ClientObjectWrapper getVariable(PIID piid, String variableName) throws ProcessException, RemoteException;

    void setVariable(PIID piid, String variableName, ClientObjectWrapper value) throws ProcessException, RemoteException;

    ClientObjectWrapper getInitialVariableValue(PIID piid, String activityName, String variableName)
        throws ProcessException, RemoteException;

    // ---- custom and query properties ----
    /** CustomProperty elements of a process template, process instance or activity. */
    List getCustomProperties(String identifier) throws ProcessException, RemoteException;

    void setCustomProperty(String identifier, String name, String value) throws ProcessException, RemoteException;

    /** QueryProperty elements of a process instance. */
    List getQueryProperties(PIID piid) throws ProcessException, RemoteException;

    /** QueryProperty definitions of a process template: name, variable, namespace and type, without values. */
    List getQueryProperties(PTID ptid) throws ProcessException, RemoteException;

    // ---- work items on process instances and activities ----
    void createWorkItem(String identifier, int reason, String userID) throws ProcessException, RemoteException;

    void deleteWorkItem(String identifier, int reason, String userID) throws ProcessException, RemoteException;

    void transferWorkItem(String identifier, int reason, String fromUserID, String toUserID) throws ProcessException, RemoteException;
}
