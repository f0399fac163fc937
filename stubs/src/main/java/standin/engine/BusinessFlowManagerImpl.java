/* Stand-in engine (not the real process engine): the business flow manager service behind the local home. */
package standin.engine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import com.ibm.bpe.api.AIID;
import com.ibm.bpe.api.ATID;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.ActivityServiceTemplateData;
import com.ibm.bpe.api.AdminAuthorizationOptions;
import com.ibm.bpe.api.AuthorizationOptions;
import com.ibm.bpe.api.BranchTemplateData;
import com.ibm.bpe.api.LinkTemplateData;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.EntityResultSet;
import com.ibm.bpe.api.FilterOptions;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.api.ProcessInstanceData;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.api.QueryTableMetaData;
import com.ibm.bpe.api.StoredQueryData;
import com.ibm.bpe.api.StoredQueryProperty;
import com.ibm.bpe.api.TimerSpecification;
import com.ibm.bpe.api.VTID;
import com.ibm.task.api.WorkItem;

/** Process templates, instances and activities on the engine's rows; navigation in {@link Flow}. */
class BusinessFlowManagerImpl implements BusinessFlowManagerService {

    public boolean isBusinessProcessAdministrator() { return Engine.isAdmin(); }

    public boolean isBusinessProcessMonitor() { return Engine.isAdmin(); }

    // ---------------------------------------------------------------- queries

    public QueryResultSet query(String select, String where, String orderBy, Integer threshold, TimeZone tz) {
        // The time zone argument is ignored here, as it is in queryAll and queryProcessTemplates,
        // while the real service uses it for the timestamp values it returns.
        return Query.run(select, where, orderBy, null, threshold, false);
    }

    public QueryResultSet queryAll(String select, String where, String orderBy, Integer skip, Integer threshold, TimeZone tz) {
        HumanTaskManagerImpl.adminOnly();
        return Query.run(select, where, orderBy, skip, threshold, true);
    }

    public ProcessTemplateData[] queryProcessTemplates(String where, String orderBy, Integer threshold, TimeZone tz) {
        List<ProcessTemplateData> result = new ArrayList<ProcessTemplateData>();
        for (String ptid : Query.ids("PROCESS_TEMPLATE", "PTID", where, orderBy, threshold, Engine.isAdmin())) {
            result.add(template(ptid));
        }
        return result.toArray(new ProcessTemplateData[0]);
    }

    public EntityResultSet queryEntities(String queryTableName, FilterOptions filterOptions, AuthorizationOptions authorizationOptions,
            List parameters) {
        String user = authorizationOptions instanceof AdminAuthorizationOptions
            ? ((AdminAuthorizationOptions) authorizationOptions).getOnBehalfUser() : null;
        return Entities.query(queryTableName, filterOptions, user, parameters);
    }

    public QueryTableMetaData getQueryTableMetaData(String queryTableName) {
        return Entities.metaData(queryTableName);
    }

    public List getAllQueryTableMetaData() {
        return Entities.allMetaData();
    }

    // ---------------------------------------------------------------- stored queries

    public void createStoredQuery(String name, String select, String where, String orderBy, Integer threshold, TimeZone tz,
            List properties, String clientType) {
        HumanTaskManagerImpl.adminOnly();
        storeQuery("", STORED_QUERY_KIND_PUBLIC, name, select, where, orderBy, threshold, tz, properties, clientType);
    }

    public void createStoredQuery(String userID, String name, String select, String where, String orderBy, Integer threshold,
            TimeZone tz, List properties, String clientType) {
        ownOrAdmin(userID);
        storeQuery(userID, STORED_QUERY_KIND_PRIVATE, name, select, where, orderBy, threshold, tz, properties, clientType);
    }

    private void storeQuery(String owner, int kind, String name, String select, String where, String orderBy, Integer threshold,
            TimeZone tz, List properties, String clientType) {
        if (name == null || select == null) {
            throw new Fault(Fault.PARAMETER_NULL, "A stored query needs a name and a select clause");
        }
        // the client writes "none" for a clause it has no text for; a real select is tried once
        if (!"none".equalsIgnoreCase(select.trim())) {
            Query.run(select, unset(where), unset(orderBy), null, Integer.valueOf(1), true);
        }
        if (!Engine.rows("SELECT NAME FROM STORED_QUERY WHERE NAME = ? AND OWNER = ?", name, owner).isEmpty()) {
            throw new Fault(Fault.INVALID_PARAMETER, "A stored query " + name + " exists");
        }
        Engine.update("INSERT INTO STORED_QUERY (NAME, OWNER, KIND, CLIENT_TYPE, SELECT_CLAUSE, WHERE_CLAUSE, ORDER_BY, THRESHOLD, TIME_ZONE) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", name, owner, kind, clientType, select, where, orderBy, threshold, tz == null ? null : tz.getID());
        if (properties != null) {
            for (Object p : properties) {
                StoredQueryProperty sqp = (StoredQueryProperty) p;
                Engine.update("INSERT INTO STORED_QUERY_PROP (NAME, OWNER, PROP_NAME, PROP_VALUE) VALUES (?, ?, ?, ?)", name, owner,
                    sqp.getName(), sqp.getValue());
            }
        }
    }

    private static String unset(String clause) {
        return clause == null || "none".equalsIgnoreCase(clause.trim()) ? null : clause;
    }

    public void deleteStoredQuery(String name) {
        HumanTaskManagerImpl.adminOnly();
        dropQuery("", name);
    }

    public void deleteStoredQuery(String userID, String name) {
        ownOrAdmin(userID);
        dropQuery(userID, name);
    }

    private void dropQuery(String owner, String name) {
        if (name == null) {
            throw new Fault(Fault.PARAMETER_NULL, "No query name");
        }
        Engine.update("DELETE FROM STORED_QUERY_PROP WHERE NAME = ? AND OWNER = ?", name, owner);
        if (Engine.update("DELETE FROM STORED_QUERY WHERE NAME = ? AND OWNER = ?", name, owner) == 0) {
            throw new Fault(Fault.NOT_FOUND, "Stored query " + name + " does not exist");
        }
    }

    public String[] getStoredQueryNames() {
        return Engine.strings("SELECT NAME FROM STORED_QUERY WHERE OWNER = '' OR OWNER = ? ORDER BY NAME", Engine.caller()).toArray(new String[0]);
    }

    public String[] getStoredQueryNames(int kind) {
        if (kind != STORED_QUERY_KIND_PRIVATE && kind != STORED_QUERY_KIND_PUBLIC) {
            throw new Fault(Fault.INVALID_PARAMETER, "Unknown stored query kind " + kind);
        }
        return Engine.strings("SELECT NAME FROM STORED_QUERY WHERE KIND = ? AND (OWNER = '' OR OWNER = ?) ORDER BY NAME", kind, Engine.caller())
            .toArray(new String[0]);
    }

    public String[] getStoredQueryNames(String userID) {
        ownOrAdmin(userID);
        return Engine.strings("SELECT NAME FROM STORED_QUERY WHERE OWNER = ? ORDER BY NAME", userID).toArray(new String[0]);
    }

    public StoredQueryData getStoredQuery(String name) {
        return new Data.StoredQuery(Engine.row("Stored query " + name,
            "SELECT * FROM STORED_QUERY WHERE NAME = ? AND (OWNER = ? OR OWNER = '') ORDER BY OWNER DESC", name, Engine.caller()));
    }

    public StoredQueryData getStoredQuery(int kind, String name) {
        String owner = kind == STORED_QUERY_KIND_PUBLIC ? "" : Engine.caller();
        return new Data.StoredQuery(Engine.row("Stored query " + name, "SELECT * FROM STORED_QUERY WHERE NAME = ? AND OWNER = ?", name, owner));
    }

    public StoredQueryData getStoredQuery(String userID, String name) {
        ownOrAdmin(userID);
        return new Data.StoredQuery(Engine.row("Stored query " + name, "SELECT * FROM STORED_QUERY WHERE NAME = ? AND OWNER = ?", name, userID));
    }

    private static void ownOrAdmin(String userID) {
        if (userID == null) {
            throw new Fault(Fault.PARAMETER_NULL, "No user");
        }
        if (!Engine.isAdmin() && !Engine.caller().equals(userID)) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not use the stored queries of " + userID);
        }
    }

    // ---------------------------------------------------------------- objects

    public ProcessTemplateData getProcessTemplate(String identifier) {
        String ptid = Ids.kindOf(identifier) != null ? Ids.text(identifier, "PT")
            : (String) Engine.value("SELECT PTID FROM PROCESS_TEMPLATE WHERE NAME = ? ORDER BY VALID_FROM DESC", identifier);
        if (ptid == null) {
            throw new Fault(Fault.NOT_FOUND, "Process template " + identifier + " does not exist");
        }
        return template(ptid);
    }

    public ProcessTemplateData getProcessTemplate(PTID ptid) { return template(Ids.text(ptid, "PT")); }

    private static ProcessTemplateData template(String ptid) {
        return new Data.ProcessTemplate(Engine.row("Process template " + ptid, "SELECT * FROM PROCESS_TEMPLATE WHERE PTID = ?", ptid));
    }

    public ProcessInstanceData getProcessInstance(String piid) {
        return new Data.ProcessInstance(readable(Ids.text(piid, "PI")));
    }

    public ProcessInstanceData getProcessInstance(PIID piid) { return getProcessInstance(Ids.text(piid, "PI")); }

    public ActivityInstanceData getActivityInstance(String aiid) {
        Map<String, Object> ai = Flow.activity(Ids.text(aiid, "AI"));
        if (!Engine.isAdmin() && !Engine.hasWorkItem(aiid) && !Engine.hasWorkItem((String) ai.get("PIID"))) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not read activity " + aiid);
        }
        return new Data.ActivityInstance(ai);
    }

    public ActivityInstanceData getActivityInstance(AIID aiid) { return getActivityInstance(Ids.text(aiid, "AI")); }

    public ActivityServiceTemplateData[] getStartActivities(PTID ptid) {
        Map<String, Object> pt = Engine.row("Process template " + ptid, "SELECT * FROM PROCESS_TEMPLATE WHERE PTID = ?", Ids.text(ptid, "PT"));
        boolean may = Flow.num(pt, "STATE") == ProcessTemplateData.STATE_STARTED
            && (Engine.isAdmin() || Engine.hasWorkItem(ptid.toString(), WorkItem.REASON_POTENTIAL_STARTER));
        int[] actions = !may ? new int[0]
            : Flow.num(pt, "EXECUTION_MODE") == ProcessTemplateData.EXECUTION_MODE_MICROFLOW ? new int[] {7004} : new int[] {7005};
        List<ActivityServiceTemplateData> result = new ArrayList<ActivityServiceTemplateData>();
        for (Map<String, Object> at : Engine.rows("SELECT A.*, P.NAME AS TEMPLATE_NAME FROM ACTIVITY_TEMPL A JOIN PROCESS_TEMPLATE P "
                + "ON P.PTID = A.PTID WHERE A.PTID = ? AND A.SEQ_NO = 1 AND A.VTID IS NOT NULL", ptid.toString())) {
            result.add(new Data.ActivityServiceTemplate(at, actions));
        }
        return result.toArray(new ActivityServiceTemplateData[0]);
    }

    public int[] getAvailableActions(PIID piid) {
        Map<String, Object> pi = Flow.process(Ids.text(piid, "PI"));
        int s = Flow.num(pi, "STATE");
        List<Integer> a = new ArrayList<Integer>();
        if (mayAdminister(pi)) {
            HumanTaskManagerImpl.add(a, 2000, Flow.in(s, ProcessInstanceData.STATE_RUNNING, ProcessInstanceData.STATE_SUSPENDED));
            HumanTaskManagerImpl.add(a, 2007, Flow.in(s, Flow.PROCESS_ENDED));
            HumanTaskManagerImpl.add(a, 2020, Flow.in(s, ProcessInstanceData.STATE_FAILED, ProcessInstanceData.STATE_TERMINATED));
            HumanTaskManagerImpl.add(a, 2021, s == ProcessInstanceData.STATE_RUNNING);
            HumanTaskManagerImpl.add(a, 2022, s == ProcessInstanceData.STATE_SUSPENDED);
            HumanTaskManagerImpl.add(a, 2024, Flow.in(s, Flow.PROCESS_ENDED));
            HumanTaskManagerImpl.add(a, 2028, Engine.isAdmin() && !Engine.caller().equals(pi.get("STARTER")) && Flow.in(s,
                ProcessInstanceData.STATE_RUNNING, ProcessInstanceData.STATE_SUSPENDED, ProcessInstanceData.STATE_FAILED));
        }
        return HumanTaskManagerImpl.ints(a);
    }

    public int[] getAvailableActions(AIID aiid) {
        Map<String, Object> ai = Flow.activity(Ids.text(aiid, "AI"));
        Map<String, Object> pi = Flow.process((String) ai.get("PIID"));
        int s = Flow.num(ai, "STATE");
        boolean running = Flow.in(Flow.num(pi, "STATE"), ProcessInstanceData.STATE_RUNNING, ProcessInstanceData.STATE_SUSPENDED);
        boolean skipPending = Flow.num(ai, "SKIP_REQUESTED") != 0;
        boolean stopped = s == ActivityInstanceData.STATE_STOPPED;
        int reason = Flow.num(ai, "STOP_REASON");
        int kind = Flow.num(ai, "KIND");
        List<Integer> a = new ArrayList<Integer>();
        boolean staffOpen = kind == ActivityInstanceData.KIND_STAFF
            && Flow.in(s, ActivityInstanceData.STATE_READY, ActivityInstanceData.STATE_CLAIMED);
        HumanTaskManagerImpl.add(a, 3037, running && staffOpen && (mayAdminister(pi) || Engine.caller().equals(ai.get("OWNER"))));
        if (mayAdminister(pi) && running) {
            boolean skippable = Flow.in(s, ActivityInstanceData.STATE_READY, ActivityInstanceData.STATE_CLAIMED, ActivityInstanceData.STATE_WAITING,
                ActivityInstanceData.STATE_STOPPED, ActivityInstanceData.STATE_INACTIVE) && !skipPending;
            HumanTaskManagerImpl.add(a, 3017, Flow.in(s, ActivityInstanceData.STATE_STOPPED, ActivityInstanceData.STATE_READY,
                ActivityInstanceData.STATE_CLAIMED, ActivityInstanceData.STATE_WAITING));
            HumanTaskManagerImpl.add(a, 3018, s == ActivityInstanceData.STATE_STOPPED);
            HumanTaskManagerImpl.add(a, 3034, skippable);
            HumanTaskManagerImpl.add(a, 3035, skipPending);
            HumanTaskManagerImpl.add(a, 3036, skippable && s != ActivityInstanceData.STATE_INACTIVE);
            HumanTaskManagerImpl.add(a, 3038, s == ActivityInstanceData.STATE_STOPPED);
            HumanTaskManagerImpl.add(a, 3043, stopped && (reason == ActivityInstanceData.STOP_REASON_FOLLOW_ON_NAVIGATION_FAILED
                || (kind == ActivityInstanceData.KIND_SWITCH && reason == ActivityInstanceData.STOP_REASON_IMPLEMENTATION_FAILED)));
            HumanTaskManagerImpl.add(a, 3044, s == ActivityInstanceData.STATE_WAITING && ai.get("EXPIRES") != null);
            HumanTaskManagerImpl.add(a, 3047, stopped && reason == ActivityInstanceData.STOP_REASON_ACTIVATION_FAILED);
            HumanTaskManagerImpl.add(a, 3048, stopped && kind == ActivityInstanceData.KIND_WHILE);
            HumanTaskManagerImpl.add(a, 3049, stopped && (kind == ActivityInstanceData.KIND_FOR_EACH_SERIAL
                || kind == ActivityInstanceData.KIND_FOR_EACH_PARALLEL));
            HumanTaskManagerImpl.add(a, 3050, Flow.num(ai, "KIND") == ActivityInstanceData.KIND_RECEIVE);
        }
        return HumanTaskManagerImpl.ints(a);
    }

    // ---------------------------------------------------------------- starting processes

    public PIID initiate(VTID vtid, ATID atid, String name, ClientObjectWrapper input) {
        Map<String, Object> at = startActivity(vtid, atid, ProcessTemplateData.EXECUTION_MODE_LONG_RUNNING);
        return Ids.of(Flow.start((String) at.get("PTID"), (String) at.get("ATID"), name, input == null ? null : input.getObject()));
    }

    public ClientObjectWrapper call(VTID vtid, ATID atid, String name, ClientObjectWrapper input) {
        Map<String, Object> at = startActivity(vtid, atid, ProcessTemplateData.EXECUTION_MODE_MICROFLOW);
        String piid = Flow.start((String) at.get("PTID"), (String) at.get("ATID"), name, input == null ? null : input.getObject());
        if (Flow.num(Flow.process(piid), "STATE") != ProcessInstanceData.STATE_FINISHED) {
            throw new Fault(Fault.FAILURE, "The process " + piid + " did not run to its end");
        }
        return new ClientObjectWrapper(Flow.getVariable(piid, "output"));
    }

    private Map<String, Object> startActivity(VTID vtid, ATID atid, int mode) {
        Map<String, Object> at = Engine.row("Start activity " + atid, "SELECT A.*, P.EXECUTION_MODE FROM ACTIVITY_TEMPL A "
            + "JOIN PROCESS_TEMPLATE P ON P.PTID = A.PTID WHERE A.ATID = ? AND A.VTID = ?", Ids.text(atid, "AT"), Ids.text(vtid, "VT"));
        if (Flow.num(at, "EXECUTION_MODE") != mode) {
            throw new Fault(Fault.WRONG_KIND, mode == ProcessTemplateData.EXECUTION_MODE_MICROFLOW
                ? "Only a microflow can be called" : "A microflow is called, not initiated");
        }
        return at;
    }

    public ClientObjectWrapper createMessage(VTID vtid, ATID atid, String messageTypeName) {
        Engine.row("Start activity " + atid, "SELECT ATID FROM ACTIVITY_TEMPL WHERE ATID = ? AND VTID = ?", Ids.text(atid, "AT"), Ids.text(vtid, "VT"));
        return new ClientObjectWrapper(Engine.newMessage(messageTypeName));
    }

    public void sendMessage(VTID vtid, ATID atid, ClientObjectWrapper message) {
        Map<String, Object> at = startActivity(vtid, atid, ProcessTemplateData.EXECUTION_MODE_LONG_RUNNING);
        Flow.start((String) at.get("PTID"), (String) at.get("ATID"), null, message == null ? null : message.getObject());
    }

    public void sendMessage(String aiid, ClientObjectWrapper message) {
        Map<String, Object> ai = Flow.activity(Ids.text(aiid, "AI"));
        if (Engine.rows("SELECT EIID FROM ACTIVITY_SERVICE WHERE AIID = ?", aiid).isEmpty()) {
            throw new Fault(Fault.WRONG_STATE, "Activity " + ai.get("NAME") + " waits for no message");
        }
        if (!mayAdminister(Flow.process((String) ai.get("PIID"))) && !Engine.hasWorkItem((String) ai.get("PIID"))) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not send messages to " + ai.get("PROCESS_NAME"));
        }
        Flow.setVariable((String) ai.get("PIID"), (String) ai.get("NAME"), message == null ? null : message.getObject());
        Audit.activity(aiid, "MESSAGE_RECEIVED");
        Flow.finish(aiid, "COMPLETED");
    }

    // ---------------------------------------------------------------- process instance life cycle

    public void suspend(String piid) { suspendUntil(piid, null); }

    public void suspend(PIID piid) { suspendUntil(Ids.text(piid, "PI"), null); }

    public void suspend(String piid, Calendar resumptionTime) {
        suspendUntil(piid, Tasks.future(resumptionTime == null ? null : resumptionTime.getTime()));
    }

    public void suspend(String piid, int durationSeconds) {
        suspendUntil(piid, Tasks.future(new Date(Engine.now().getTime() + durationSeconds * 1000L)));
    }

    private void suspendUntil(String piid, Date until) {
        Map<String, Object> pi = administered(piid, 2021, "suspend");
        Engine.update("UPDATE PROCESS_INSTANCE SET RESUMES = ? WHERE PIID = ?", until, pi.get("PIID"));
        Flow.setProcessState((String) pi.get("PIID"), ProcessInstanceData.STATE_SUSPENDED, "SUSPENDED");
    }

    public void resume(String piid) {
        Map<String, Object> pi = administered(piid, 2022, "resume");
        Engine.update("UPDATE PROCESS_INSTANCE SET RESUMES = NULL WHERE PIID = ?", pi.get("PIID"));
        Flow.setProcessState((String) pi.get("PIID"), ProcessInstanceData.STATE_RUNNING, "RESUMED");
        Flow.advance((String) pi.get("PIID"));
    }

    public void resume(PIID piid) { resume(Ids.text(piid, "PI")); }

    public void terminate(String piid) {
        String id = (String) administered(piid, 2000, "terminate").get("PIID");
        Flow.endOpenActivities(id, ActivityInstanceData.STATE_TERMINATED, "TERMINATED");
        Flow.setProcessState(id, ProcessInstanceData.STATE_TERMINATED, "TERMINATED");
    }

    public void terminate(PIID piid) { terminate(Ids.text(piid, "PI")); }

    public void delete(String piid) {
        String id = (String) administered(piid, 2007, "delete").get("PIID");
        Flow.setProcessState(id, ProcessInstanceData.STATE_DELETED, "DELETED");
        for (String tkiid : Engine.strings("SELECT TKIID FROM TASK WHERE CONTAINMENT_CTX_ID = ?", id)) {
            HumanTaskManagerImpl.deleteTask(tkiid);
        }
        for (String aiid : Engine.strings("SELECT AIID FROM ACTIVITY WHERE PIID = ?", id)) {
            Engine.forget(aiid);
            Engine.update("DELETE FROM ACTIVITY_ATTRIBUTE WHERE AIID = ?", aiid);
        }
        for (String uoid : Engine.strings("SELECT UOID FROM FAILED_UNDO WHERE PIID = ?", id)) {
            Engine.forget(uoid);
        }
        for (String table : new String[] {"ACTIVITY", "ACTIVITY_SERVICE", "VARIABLE", "PROCESS_ATTRIBUTE", "QUERY_PROPERTY", "FAILED_UNDO"}) {
            Engine.update("DELETE FROM " + table + " WHERE PIID = ?", id);
        }
        Engine.forget(id);
        Engine.update("DELETE FROM PROCESS_INSTANCE WHERE PIID = ?", id);
    }

    public void delete(PIID piid) { delete(Ids.text(piid, "PI")); }

    public void restart(String piid) {
        String id = (String) administered(piid, 2024, "restart").get("PIID");
        for (String tkiid : Engine.strings("SELECT TKIID FROM TASK WHERE CONTAINMENT_CTX_ID = ?", id)) {
            HumanTaskManagerImpl.deleteTask(tkiid);
        }
        Engine.update("DELETE FROM ACTIVITY_SERVICE WHERE PIID = ?", id);
        Engine.update("DELETE FROM FAILED_UNDO WHERE PIID = ?", id);
        Engine.update("UPDATE ACTIVITY SET STATE = ?, STOP_REASON = 1, SKIP_REQUESTED = 0, OWNER = NULL, TKIID = NULL, ACTIVATED = NULL, "
            + "STARTED = NULL, COMPLETED = NULL, EXPIRES = NULL, UNHANDLED_EXCEPTION = NULL WHERE PIID = ?", ActivityInstanceData.STATE_INACTIVE, id);
        Engine.update("UPDATE PROCESS_INSTANCE SET COMPLETED = NULL, STARTED = ?, UNHANDLED_EXCEPTION = NULL WHERE PIID = ?", Engine.now(), id);
        Flow.setVariable(id, "output", null);
        Flow.setProcessState(id, ProcessInstanceData.STATE_RUNNING, "RESTARTED");
        Flow.advance(id);
    }

    public void restart(PIID piid) { restart(Ids.text(piid, "PI")); }

    public void compensate(String piid) {
        String id = (String) administered(piid, 2020, "compensate").get("PIID");
        Flow.setProcessState(id, ProcessInstanceData.STATE_COMPENSATING, "COMPENSATING");
        Compensation.run(id);
    }

    public void compensate(PIID piid) { compensate(Ids.text(piid, "PI")); }

    public void migrate(PIID piid, PTID target) {
        Map<String, Object> pi = Flow.process(Ids.text(piid, "PI"));
        String id = (String) pi.get("PIID");
        if (!mayAdminister(pi)) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not migrate " + pi.get("NAME"));
        }
        if (!Flow.in(Flow.num(pi, "STATE"), ProcessInstanceData.STATE_RUNNING, ProcessInstanceData.STATE_SUSPENDED,
                ProcessInstanceData.STATE_FAILED)) {
            throw new Fault(Fault.WRONG_STATE, "Process instance " + pi.get("NAME") + " in state " + pi.get("STATE") + " cannot be migrated");
        }
        Map<String, Object> from = Engine.row("Process template", "SELECT * FROM PROCESS_TEMPLATE WHERE PTID = ?", pi.get("PTID"));
        Map<String, Object> to = Engine.row("Process template " + target, "SELECT * FROM PROCESS_TEMPLATE WHERE PTID = ?", Ids.text(target, "PT"));
        if (!from.get("NAME").equals(to.get("NAME")) || !from.get("TARGET_NAMESPACE").equals(to.get("TARGET_NAMESPACE"))
                || !((Date) to.get("VALID_FROM")).after((Date) from.get("VALID_FROM"))) {
            throw new Fault(Fault.INVALID_PARAMETER, to.get("PTID") + " is no later version of " + from.get("NAME"));
        }
        if (Flow.num(to, "STATE") != ProcessTemplateData.STATE_STARTED) {
            throw new Fault(Fault.WRONG_STATE, "The version " + to.get("PTID") + " is stopped");
        }
        Engine.update("UPDATE ACTIVITY A SET PTID = ?, ATID = (SELECT T.ATID FROM ACTIVITY_TEMPL T WHERE T.PTID = ? AND T.NAME = A.NAME) "
            + "WHERE A.PIID = ?", to.get("PTID"), to.get("PTID"), id);
        Engine.update("UPDATE PROCESS_INSTANCE SET PTID = ?, LAST_MODIFIED = ? WHERE PIID = ?", to.get("PTID"), Engine.now(), id);
        Audit.process(id, "MIGRATED");
    }

    public void claimProcessOwnership(String piid) {
        String id = (String) administered(piid, 2028, "claim the ownership of").get("PIID");
        String user = Engine.caller();
        Engine.update("DELETE FROM WORK_ITEM WHERE OBJECT_ID = ? AND REASON = ?", id, WorkItem.REASON_STARTER);
        Engine.addWorkItem(id, WorkItem.OBJECT_TYPE_PROCESS_INSTANCE, WorkItem.REASON_STARTER, user, null, false);
        Engine.addWorkItem(id, WorkItem.OBJECT_TYPE_PROCESS_INSTANCE, WorkItem.REASON_ADMINISTRATOR, user, null, false);
        Engine.update("UPDATE PROCESS_INSTANCE SET STARTER = ?, LAST_MODIFIED = ? WHERE PIID = ?", user, Engine.now(), id);
    }

    public ClientObjectWrapper getInputMessage(String piid) {
        return new ClientObjectWrapper(Flow.getVariable((String) readable(Ids.text(piid, "PI")).get("PIID"), "input"));
    }

    public ClientObjectWrapper getOutputMessage(String piid) {
        return new ClientObjectWrapper(Flow.getVariable((String) readable(Ids.text(piid, "PI")).get("PIID"), "output"));
    }

    // ---------------------------------------------------------------- activities

    public ClientObjectWrapper getActivityInputMessage(String aiid) {
        ActivityInstanceData ai = getActivityInstance(aiid);
        if (ai.getTaskID() != null) {
            return new ClientObjectWrapper(Engine.getMessage(ai.getTaskID().toString(), "INPUT"));
        }
        String piid = ai.getProcessInstanceID().toString();
        return new ClientObjectWrapper(Flow.getVariable(piid, ai.getKind() == ActivityInstanceData.KIND_REPLY ? "output" : "input"));
    }

    public ClientObjectWrapper getActivityOutputMessage(String aiid) {
        ActivityInstanceData ai = getActivityInstance(aiid);
        if (ai.getTaskID() != null) {
            return new ClientObjectWrapper(Engine.getMessage(ai.getTaskID().toString(), "OUTPUT"));
        }
        String piid = ai.getProcessInstanceID().toString();
        String variable = ai.getKind() == ActivityInstanceData.KIND_RECEIVE ? (Flow.num(Flow.activity(aiid), "SEQ_NO") == 1 ? "input" : ai.getName())
            : "output";
        return new ClientObjectWrapper(Flow.getVariable(piid, variable));
    }

    public ClientObjectWrapper getActivityFaultMessage(String aiid) {
        getActivityInstance(aiid);
        return new ClientObjectWrapper(Engine.getMessage(aiid, "FAULT"));
    }

    /** A new message of the type; none for no type (a one-way operation has no output). */
    public ClientObjectWrapper createMessage(AIID aiid, String messageTypeName) {
        getActivityInstance(aiid);
        return new ClientObjectWrapper(messageTypeName == null ? null : Engine.newMessage(messageTypeName));
    }

    public ClientObjectWrapper createMessageWithCorrelationSets(AIID aiid, String messageTypeName) {
        ActivityInstanceData ai = getActivityInstance(aiid);
        if (messageTypeName == null) {
            return new ClientObjectWrapper();
        }
        Map<String, Object> m = Engine.newMessage(messageTypeName);
        Object input = Flow.getVariable(ai.getProcessInstanceID().toString(), "input");
        if (input instanceof Map) {
            for (Map.Entry<String, Object> part : m.entrySet()) {
                Object v = ((Map<?, ?>) input).get(part.getKey());
                if (v != null) {
                    part.setValue(v);
                }
            }
        }
        return new ClientObjectWrapper(m);
    }

    /**
     * The correlation set of a message type at a receive ("&lt;type&gt;Correlation"): its property values, or
     * uninitialized. The start message's set is initialized from the process input.
     */
    @SuppressWarnings("unchecked")
    public List getCorrelationSetInstances(AIID aiid, String messageTypeName) {
        ActivityInstanceData ai = getActivityInstance(aiid);
        List<Data.CorrelationSet> result = new ArrayList<Data.CorrelationSet>();
        if (ai.getKind() != ActivityInstanceData.KIND_RECEIVE || messageTypeName == null) {
            return result;
        }
        String name = messageTypeName + "Correlation";
        Object data = Engine.value("SELECT DATA FROM CORRELATION_SET WHERE PIID = ? AND NAME = ?", ai.getProcessInstanceID().toString(), name);
        if (data != null) {
            result.add(new Data.CorrelationSet(name, (Map<String, Object>) Engine.deserialize((byte[]) data), true));
        } else {
            Map<String, Object> names = new java.util.LinkedHashMap<String, Object>();
            for (String part : Engine.newMessage(messageTypeName).keySet()) {
                names.put(part, null);
            }
            result.add(new Data.CorrelationSet(name, names, false));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public void initializeCorrelationSet(AIID aiid, String correlationSetName, Map propertyValues) {
        Map<String, Object> ai = correlated(aiid, correlationSetName);
        if (propertyValues == null || propertyValues.isEmpty()) {
            throw new Fault(Fault.PARAMETER_NULL, "No property values");
        }
        Flow.correlationSet((String) ai.get("PIID"), correlationSetName, propertyValues);
    }

    public void uninitializeCorrelationSet(AIID aiid, String correlationSetName) {
        Map<String, Object> ai = correlated(aiid, correlationSetName);
        Flow.correlationSet((String) ai.get("PIID"), correlationSetName, null);
    }

    private Map<String, Object> correlated(AIID aiid, String name) {
        Map<String, Object> ai = Flow.activity(Ids.text(aiid, "AI"));
        if (Flow.num(ai, "KIND") != ActivityInstanceData.KIND_RECEIVE) {
            throw new Fault(Fault.WRONG_KIND, "Activity " + ai.get("NAME") + " is no receive");
        }
        if (name == null) {
            throw new Fault(Fault.PARAMETER_NULL, "No correlation set name");
        }
        if (!mayAdminister(Flow.process((String) ai.get("PIID")))) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not change " + ai.get("PROCESS_NAME"));
        }
        return ai;
    }

    public void forceComplete(AIID aiid, ClientObjectWrapper output, boolean continueOnError) {
        Map<String, Object> ai = repairable(aiid, 3017, "force complete");
        String id = (String) ai.get("AIID");
        if (output != null && output.getObject() != null) {
            Flow.setVariable((String) ai.get("PIID"), "output", output.getObject());
        }
        if (ai.get("TKIID") != null) {
            Engine.update("UPDATE TASK SET STATE = ?, COMPLETED = ?, LAST_STATE_CHANGE = ? WHERE TKIID = ? AND STATE IN (1, 2, 8)",
                com.ibm.task.api.Task.STATE_TERMINATED, Engine.now(), Engine.now(), ai.get("TKIID"));
        }
        // continueOnError is not read in this overload, so the activity is finished the same way
        // whatever the flag says, while the real service takes the flag into account.
        Flow.finish(id, "FORCE_COMPLETED");
    }

    public void forceComplete(AIID aiid, String faultName, ClientObjectWrapper faultMessage, boolean continueOnError) {
        Map<String, Object> ai = repairable(aiid, 3017, "force complete");
        String id = (String) ai.get("AIID");
        if (faultName == null) {
            throw new Fault(Fault.PARAMETER_NULL, "No fault name");
        }
        Engine.putMessage(id, "FAULT", faultMessage == null ? null : faultMessage.getObject(), faultName);
        Engine.update("UPDATE ACTIVITY SET UNHANDLED_EXCEPTION = ? WHERE AIID = ?", faultName, id);
        if (!continueOnError) {
            Engine.update("UPDATE ACTIVITY SET STOP_REASON = ? WHERE AIID = ?", ActivityInstanceData.STOP_REASON_IMPLEMENTATION_FAILED, id);
            Flow.setActivityState(id, ActivityInstanceData.STATE_STOPPED, false);
            Audit.activity(id, "STOPPED");
            return;
        }
        Flow.endActivity(id, ActivityInstanceData.STATE_FAILED, "FAILED");
        String piid = (String) ai.get("PIID");
        Flow.endOpenActivities(piid, ActivityInstanceData.STATE_TERMINATED, "TERMINATED");
        Engine.update("UPDATE PROCESS_INSTANCE SET UNHANDLED_EXCEPTION = ? WHERE PIID = ?", "Fault " + faultName + " in " + ai.get("NAME"), piid);
        Flow.setProcessState(piid, ProcessInstanceData.STATE_FAILED, "FAILED");
    }

    public void forceRetry(AIID aiid, boolean continueOnError) { forceRetry(aiid, null, continueOnError); }

    public void forceRetry(AIID aiid, ClientObjectWrapper input, boolean continueOnError) {
        Map<String, Object> ai = repairable(aiid, 3018, "force retry");
        if (input != null && input.getObject() != null) {
            Flow.setVariable((String) ai.get("PIID"), "input", input.getObject());
        }
        Flow.execute((String) ai.get("AIID"), true);
        Flow.advance((String) ai.get("PIID"));
    }

    public void forceNavigate(String aiid, int branch) {
        Map<String, Object> ai = repairable(aiid, 3043, "run a case of");
        if (Flow.num(ai, "KIND") != ActivityInstanceData.KIND_SWITCH) {
            throw new Fault(Fault.WRONG_KIND, "Activity " + ai.get("NAME") + " is no switch");
        }
        if (branch < 0 || branch >= getBranches((AIID) Ids.parse(aiid)).length) {
            throw new Fault(Fault.INVALID_PARAMETER, "Activity " + ai.get("NAME") + " has no case " + branch);
        }
        // The chosen case is only range-checked and the switch is then finished like any completed
        // activity, so no particular branch is taken, while the real service continues navigation
        // at the given case.
        Flow.finish((String) ai.get("AIID"), "COMPLETED");
    }

    public void forceNavigate(AIID aiid, String[] linkNames, boolean continueOnError) {
        Map<String, Object> ai = repairable(aiid, 3043, "follow the links of");
        List<String> links = new ArrayList<String>();
        for (LinkTemplateData l : getOutgoingLinks(aiid)) {
            links.add(l.getName());
        }
        if (linkNames == null || linkNames.length == 0) {
            throw new Fault(Fault.PARAMETER_NULL, "No links to follow");
        }
        for (String l : linkNames) {
            if (!links.contains(l)) {
                throw new Fault(Fault.INVALID_PARAMETER, "Activity " + ai.get("NAME") + " has no link " + l);
            }
        }
        // The link names are only checked against the outgoing links and the activity is then
        // finished as completed, so the named links are not followed selectively as they are in
        // the real service.
        Flow.finish((String) ai.get("AIID"), "COMPLETED");
    }

    public LinkTemplateData[] getOutgoingLinks(AIID aiid) {
        List<LinkTemplateData> result = new ArrayList<LinkTemplateData>();
        for (String l : listOf(activityTemplate(aiid).get("LINKS"))) {
            result.add(new Data.Link(l));
        }
        return result.toArray(new LinkTemplateData[0]);
    }

    public BranchTemplateData[] getBranches(AIID aiid) {
        List<BranchTemplateData> result = new ArrayList<BranchTemplateData>();
        for (String b : listOf(activityTemplate(aiid).get("BRANCHES"))) {
            result.add(new Data.Branch(result.size(), b));
        }
        return result.toArray(new BranchTemplateData[0]);
    }

    private Map<String, Object> activityTemplate(AIID aiid) {
        return Engine.row("Activity template", "SELECT * FROM ACTIVITY_TEMPL WHERE ATID = ?", getActivityInstance(aiid).getActivityTemplateID().toString());
    }

    private static List<String> listOf(Object commaList) {
        List<String> result = new ArrayList<String>();
        if (commaList != null) {
            for (String s : commaList.toString().split(",")) {
                if (s.trim().length() > 0) {
                    result.add(s.trim());
                }
            }
        }
        return result;
    }

    public void forceJoinCondition(AIID aiid, boolean value) {
        Map<String, Object> ai = repairable(aiid, 3047, "repair the join condition of");
        if (value) {
            Flow.execute((String) ai.get("AIID"), true);
        } else {
            Flow.endActivity((String) ai.get("AIID"), ActivityInstanceData.STATE_SKIPPED, "SKIPPED");
        }
        Flow.advance((String) ai.get("PIID"));
    }

    public void forceForEachCounterValues(AIID aiid, Integer startCounter, Integer finalCounter, Integer iterations) {
        Map<String, Object> ai = repairable(aiid, 3049, "repair the counters of");
        if (startCounter == null || finalCounter == null) {
            throw new Fault(Fault.PARAMETER_NULL, "The start and final counter are needed");
        }
        if (startCounter.intValue() > finalCounter.intValue() || (iterations != null && iterations.intValue() < 0)) {
            throw new Fault(Fault.INVALID_PARAMETER, "Counters " + startCounter + ".." + finalCounter + " are not valid");
        }
        // The counters are only validated and never stored, so the for-each activity just
        // completes, while the real service applies the new counter values before it continues.
        Flow.finish((String) ai.get("AIID"), "COMPLETED");
    }

    public void forceLoopCondition(String aiid, boolean continueLoop) {
        Map<String, Object> ai = Flow.activity(Ids.text(aiid, "AI"));
        if (Flow.num(ai, "KIND") != ActivityInstanceData.KIND_WHILE) {
            throw new Fault(Fault.WRONG_KIND, "Activity " + ai.get("NAME") + " is no loop");
        }
        repairable(aiid, 3048, "repair the loop condition of");
        Flow.finish((String) ai.get("AIID"), continueLoop ? "FORCE_RETRIED" : "COMPLETED");
    }

    /** Completes a ready/claimed staff activity (3037: its task ends finished) or a stopped one (3038), then jumps. */
    public void forceCompleteAndJumpTo(AIID aiid, ClientObjectWrapper output, String targetActivityName) {
        Map<String, Object> ai = Flow.activity(Ids.text(aiid, "AI"));
        boolean staff = Flow.num(ai, "STATE") != ActivityInstanceData.STATE_STOPPED;
        ai = repairable(aiid, staff ? 3037 : 3038, "complete and jump from");
        if (output != null && output.getObject() != null) {
            Flow.setVariable((String) ai.get("PIID"), "output", output.getObject());
        }
        int to = Flow.num(Flow.activity(byName((String) ai.get("PIID"), targetActivityName)), "SEQ_NO");
        if (staff && ai.get("TKIID") != null) {
            Engine.putMessage((String) ai.get("TKIID"), "OUTPUT", output == null ? null : output.getObject(), null);
            Tasks.setState((String) ai.get("TKIID"), com.ibm.task.api.Task.STATE_FINISHED);
        }
        Flow.endActivity((String) ai.get("AIID"), ActivityInstanceData.STATE_FINISHED, staff ? "COMPLETED" : "FORCE_COMPLETED");
        jump((String) ai.get("PIID"), to);
    }

    /** Continues an instance at the activity of a sequence number: skips what lies before, resets it and what follows. */
    private static void jump(String piid, int to) {
        Engine.update("UPDATE ACTIVITY SET STATE = ?, LAST_STATE_CHANGE = ? WHERE PIID = ? AND STATE = ? AND SEQ_NO < ?",
            ActivityInstanceData.STATE_SKIPPED, Engine.now(), piid, ActivityInstanceData.STATE_INACTIVE, to);
        Engine.update("UPDATE ACTIVITY SET STATE = ?, SKIP_REQUESTED = 0, STOP_REASON = 1, TKIID = NULL, OWNER = NULL, COMPLETED = NULL, "
            + "EXPIRES = NULL, UNHANDLED_EXCEPTION = NULL WHERE PIID = ? AND SEQ_NO >= ?", ActivityInstanceData.STATE_INACTIVE, piid, to);
        Flow.advance(piid);
    }

    public void skip(String aiid) {
        Map<String, Object> ai = repairable(aiid, 3034, "skip");
        String id = (String) ai.get("AIID");
        if (Flow.num(ai, "STATE") == ActivityInstanceData.STATE_INACTIVE) {
            Engine.update("UPDATE ACTIVITY SET SKIP_REQUESTED = 1 WHERE AIID = ?", id);
            return;
        }
        Flow.endActivity(id, ActivityInstanceData.STATE_SKIPPED, "SKIPPED");
        Flow.advance((String) ai.get("PIID"));
    }

    public void skip(PIID piid, String activityName) { skip(byName(piid.toString(), activityName)); }

    public void cancelSkipRequest(String aiid) {
        Map<String, Object> ai = repairable(aiid, 3035, "cancel the skip of");
        Engine.update("UPDATE ACTIVITY SET SKIP_REQUESTED = 0 WHERE AIID = ?", ai.get("AIID"));
    }

    public void cancelSkipRequest(String piid, String activityName) { cancelSkipRequest(byName(piid, activityName)); }

    public List getJumpTargetNames(String aiid) {
        Map<String, Object> ai = Flow.activity(Ids.text(aiid, "AI"));
        return Engine.strings("SELECT NAME FROM ACTIVITY WHERE PIID = ? AND AIID <> ? AND SEQ_NO > 1 ORDER BY SEQ_NO", ai.get("PIID"), aiid);
    }

    public void skipAndJumpTo(String aiid, String target) {
        Map<String, Object> ai = repairable(aiid, 3036, "jump from");
        String piid = (String) ai.get("PIID");
        int to = Flow.num(Flow.activity(byName(piid, target)), "SEQ_NO");
        Flow.endActivity((String) ai.get("AIID"), ActivityInstanceData.STATE_SKIPPED, "JUMPED");
        jump(piid, to);
    }

    public void rescheduleTimer(AIID aiid, TimerSpecification timer) {
        Map<String, Object> ai = repairable(aiid, 3044, "change the timer of");
        if (timer == null) {
            throw new Fault(Fault.PARAMETER_NULL, "No timer");
        }
        Date expires = timer.getExpirationTime() != null ? timer.getExpirationTime().getTime() : Engine.addDuration(Engine.now(), timer.getDuration());
        Engine.update("UPDATE ACTIVITY SET EXPIRES = ?, LAST_MODIFIED = ? WHERE AIID = ?", expires, Engine.now(), ai.get("AIID"));
        Flow.tick();
    }

    // ---------------------------------------------------------------- variables

    public List getAllBasicActivityNames(PIID piid) {
        readable(Ids.text(piid, "PI"));
        return Engine.strings("SELECT NAME FROM ACTIVITY WHERE PIID = ? ORDER BY SEQ_NO", piid.toString());
    }

    public List getAllVariableNames(PIID piid, String activityName) {
        readable(Ids.text(piid, "PI"));
        return Engine.strings("SELECT NAME FROM VARIABLE WHERE PIID = ? ORDER BY NAME", piid.toString());
    }

    public List getInputVariableNames(PIID piid, String activityName) {
        int kind = Flow.num(Flow.activity(byName(piid.toString(), activityName)), "KIND");
        List<String> names = new ArrayList<String>();
        if (kind != ActivityInstanceData.KIND_RECEIVE) {
            names.add(kind == ActivityInstanceData.KIND_REPLY ? "output" : "input");
        }
        return names;
    }

    public List getOutputVariableNames(PIID piid, String activityName) {
        Map<String, Object> ai = Flow.activity(byName(piid.toString(), activityName));
        int kind = Flow.num(ai, "KIND");
        List<String> names = new ArrayList<String>();
        if (kind == ActivityInstanceData.KIND_RECEIVE) {
            names.add(Flow.num(ai, "SEQ_NO") == 1 ? "input" : (String) ai.get("NAME"));
        } else if (kind == ActivityInstanceData.KIND_STAFF || kind == ActivityInstanceData.KIND_ASSIGN) {
            names.add("output");
        }
        return names;
    }

    public ClientObjectWrapper getVariable(PIID piid, String name) {
        readable(Ids.text(piid, "PI"));
        return new ClientObjectWrapper(Flow.getVariable(piid.toString(), name));
    }

    public void setVariable(PIID piid, String name, ClientObjectWrapper value) {
        Map<String, Object> pi = readable(Ids.text(piid, "PI"));
        if (!mayAdminister(pi)) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not change the variables of " + pi.get("NAME"));
        }
        if (name == null) {
            throw new Fault(Fault.PARAMETER_NULL, "No variable name");
        }
        Flow.setVariable(piid.toString(), name, value == null ? null : value.getObject());
        Engine.update("UPDATE PROCESS_INSTANCE SET LAST_MODIFIED = ? WHERE PIID = ?", Engine.now(), piid.toString());
    }

    public ClientObjectWrapper getInitialVariableValue(PIID piid, String activityName, String variableName) {
        return getVariable(piid, variableName);
    }

    // ---------------------------------------------------------------- custom and query properties

    public List getCustomProperties(String identifier) {
        String[] t = attributeTable(identifier);
        List<Data.Property> result = new ArrayList<Data.Property>();
        for (Map<String, Object> r : Engine.rows("SELECT NAME, VALUE FROM " + t[0] + " WHERE " + t[1] + " = ? ORDER BY NAME", identifier)) {
            result.add(new Data.Property((String) r.get("NAME"), (String) r.get("VALUE")));
        }
        return result;
    }

    public void setCustomProperty(String identifier, String name, String value) {
        String[] t = attributeTable(identifier);
        if (t[0].equals("PROCESS_TEMPL_ATTR")) {
            HumanTaskManagerImpl.adminOnly();
        } else {
            String piid = t[0].equals("PROCESS_ATTRIBUTE") ? identifier : (String) Flow.activity(identifier).get("PIID");
            if (!mayAdminister(Flow.process(piid))) {
                throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not change " + identifier);
            }
        }
        if (name == null || name.length() == 0) {
            throw new Fault(Fault.PARAMETER_NULL, "No property name");
        }
        Engine.update("DELETE FROM " + t[0] + " WHERE " + t[1] + " = ? AND NAME = ?", identifier, name);
        Engine.update("INSERT INTO " + t[0] + " (" + t[1] + ", NAME, VALUE) VALUES (?, ?, ?)", identifier, name, value);
    }

    private String[] attributeTable(String identifier) {
        String kind = Ids.kindOf(identifier);
        if ("PI".equals(kind)) {
            readable(identifier);
            return new String[] {"PROCESS_ATTRIBUTE", "PIID"};
        } else if ("AI".equals(kind)) {
            getActivityInstance(identifier);
            return new String[] {"ACTIVITY_ATTRIBUTE", "AIID"};
        } else if ("PT".equals(kind)) {
            template(identifier);
            return new String[] {"PROCESS_TEMPL_ATTR", "PTID"};
        }
        throw new Fault(kind == null ? Fault.ID_FORMAT : Fault.WRONG_KIND, "No process object: " + identifier);
    }

    public List getQueryProperties(PIID piid) {
        readable(Ids.text(piid, "PI"));
        List<Data.QueryPropertyData> result = new ArrayList<Data.QueryPropertyData>();
        for (Map<String, Object> r : Engine.rows("SELECT * FROM QUERY_PROPERTY WHERE PIID = ? ORDER BY NAME", piid.toString())) {
            result.add(new Data.QueryPropertyData(r));
        }
        return result;
    }

    /** The query property definitions (no values) the instances of a template carry. */
    public List getQueryProperties(PTID ptid) {
        String id = Ids.text(ptid, "PT");
        template(id);
        List<Data.QueryPropertyData> result = new ArrayList<Data.QueryPropertyData>();
        for (Map<String, Object> r : Engine.rows("SELECT DISTINCT Q.NAME, Q.VARIABLE_NAME, Q.NAMESPACE, Q.MAPPED_TYPE FROM QUERY_PROPERTY Q "
                + "JOIN PROCESS_INSTANCE P ON P.PIID = Q.PIID WHERE P.PTID = ? ORDER BY Q.NAME", id)) {
            result.add(new Data.QueryPropertyData(r));
        }
        return result;
    }

    // ---------------------------------------------------------------- work items

    public void createWorkItem(String identifier, int reason, String userID) {
        Engine.addWorkItemFor(identifier, objectType(identifier), reason, userID);
    }

    public void deleteWorkItem(String identifier, int reason, String userID) {
        objectType(identifier);
        Engine.removeWorkItemFor(identifier, reason, userID);
    }

    public void transferWorkItem(String identifier, int reason, String from, String to) {
        int type = objectType(identifier);
        Engine.removeWorkItemFor(identifier, reason, from);
        Engine.addWorkItemFor(identifier, type, reason, to);
    }

    /** The work item object type of a process instance or activity the caller administers. */
    private int objectType(String identifier) {
        String kind = Ids.kindOf(identifier);
        String piid = "PI".equals(kind) ? identifier : "AI".equals(kind) ? (String) Flow.activity(identifier).get("PIID") : null;
        if (piid == null) {
            throw new Fault(kind == null ? Fault.ID_FORMAT : Fault.WRONG_KIND, "No process instance or activity: " + identifier);
        }
        if (!mayAdminister(Flow.process(piid))) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not change the work items of " + identifier);
        }
        return "PI".equals(kind) ? WorkItem.OBJECT_TYPE_PROCESS_INSTANCE : WorkItem.OBJECT_TYPE_ACTIVITY;
    }

    // ---------------------------------------------------------------- rights

    /** The instance row if the caller may read it. */
    private static Map<String, Object> readable(String piid) {
        Map<String, Object> pi = Flow.process(piid);
        if (!Engine.isAdmin() && !Engine.hasWorkItem(piid)) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not read process instance " + piid);
        }
        return pi;
    }

    static boolean mayAdminister(Map<String, Object> pi) {
        return Engine.isAdmin() || Engine.hasWorkItem((String) pi.get("PIID"), WorkItem.REASON_ADMINISTRATOR, WorkItem.REASON_STARTER);
    }

    /** The instance row if the action is available to the caller now. */
    private Map<String, Object> administered(String piid, int action, String verb) {
        Map<String, Object> pi = Flow.process(Ids.text(piid, "PI"));
        if (Flow.in(action, getAvailableActions((PIID) Ids.parse(piid)))) {
            return pi;
        }
        throw new Fault(mayAdminister(pi) ? Fault.WRONG_STATE : Fault.NOT_AUTHORIZED,
            Engine.caller() + " cannot " + verb + " process instance " + pi.get("NAME") + " in state " + pi.get("STATE") + " now");
    }

    private Map<String, Object> repairable(Object aiid, int action, String verb) {
        Map<String, Object> ai = Flow.activity(Ids.text(aiid, "AI"));
        if (Flow.in(action, getAvailableActions((AIID) Ids.parse(aiid.toString())))) {
            return ai;
        }
        throw new Fault(mayAdminister(Flow.process((String) ai.get("PIID"))) ? Fault.WRONG_STATE : Fault.NOT_AUTHORIZED,
            Engine.caller() + " cannot " + verb + " activity " + ai.get("NAME") + " in state " + ai.get("STATE") + " now");
    }

    private static String byName(String piid, String activityName) {
        Object aiid = Engine.value("SELECT AIID FROM ACTIVITY WHERE PIID = ? AND NAME = ?", Ids.text(piid, "PI"), activityName);
        if (aiid == null) {
            throw new Fault(Fault.NOT_FOUND, "Activity " + activityName + " does not exist in " + piid);
        }
        return aiid.toString();
    }
}
