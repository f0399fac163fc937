/* Stand-in engine (not the real task engine): the human task manager service behind the local home. */
package standin.engine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.task.api.ACOID;
import com.ibm.task.api.ApplicationComponent;
import com.ibm.task.api.ClientObjectWrapper;
import com.ibm.task.api.ESIID;
import com.ibm.task.api.Escalation;
import com.ibm.task.api.HtmConfiguration;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.NotAuthorizedException;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.api.StaffResultSet;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.TKTID;
import com.ibm.task.api.Task;
import com.ibm.task.api.TaskException;
import com.ibm.task.api.TaskTemplate;
import com.ibm.task.api.UnexpectedFailureException;
import com.ibm.task.api.UserSubstitutionDetail;
import com.ibm.task.api.WorkItem;
import com.ibm.task.api.WrongStateException;

/** Tasks, task templates, escalations, work items and absence settings, on the engine's rows. */
class HumanTaskManagerImpl implements HumanTaskManagerService {

    public boolean isSystemAdministrator() { return Engine.isAdmin(); }

    /**
     * This stub answers the monitor check with the administrator check, so a caller counts as a
     * system monitor exactly when it counts as an administrator; the product checks a separate
     * system monitor role.
     */
    public boolean isSystemMonitor() { return Engine.isAdmin(); }

    public HtmConfiguration getHtmConfiguration() { return new Data.Configuration(); }

    // ---------------------------------------------------------------- queries

    public QueryResultSet query(String select, String where, String orderBy, Integer threshold, TimeZone tz) {
        // The time zone argument is ignored here, so timestamp values in the where clause are not
        // read in the caller's zone, unlike the product, which uses the given time zone for
        // timestamps in the query.
        return Query.run(select, where, orderBy, null, threshold, false);
    }

    public QueryResultSet queryAll(String select, String where, String orderBy, Integer skip, Integer threshold, TimeZone tz) {
        adminOnly();
        // As in query, the time zone argument is ignored in this stub, while the product applies
        // it to timestamp values in the query.
        return Query.run(select, where, orderBy, skip, threshold, true);
    }

    public TaskTemplate[] queryTaskTemplates(String where, String orderBy, Integer threshold, TimeZone tz) {
        List<TaskTemplate> result = new ArrayList<TaskTemplate>();
        for (String tktid : Query.ids("TASK_TEMPL", "TKTID", where, orderBy, threshold, Engine.isAdmin())) {
            result.add(new Data.TaskTemplateData(Tasks.template(tktid)));
        }
        return result.toArray(new TaskTemplate[0]);
    }

    // ---------------------------------------------------------------- objects

    public Task getTask(TKIID tkiid) { return getTask(Ids.text(tkiid, "TKI")); }

    public Task getTask(String tkiid) {
        Map<String, Object> t = Tasks.task(Ids.text(tkiid, "TKI"));
        if (!Tasks.canSee(t)) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not read task " + tkiid);
        }
        return new Data.TaskInstance(t);
    }

    public TaskTemplate getTaskTemplate(TKTID tktid) { return getTaskTemplate(Ids.text(tktid, "TKT")); }

    public TaskTemplate getTaskTemplate(String tktid) {
        return new Data.TaskTemplateData(Tasks.template(Ids.text(tktid, "TKT")));
    }

    public Escalation getEscalation(ESIID esiid) { return getEscalation(Ids.text(esiid, "ESI")); }

    public Escalation getEscalation(String esiid) {
        Map<String, Object> e = Engine.row("Escalation " + esiid, "SELECT * FROM ESCALATION WHERE ESIID = ?", Ids.text(esiid, "ESI"));
        if (!Engine.isAdmin() && !Engine.hasWorkItem((String) e.get("ESIID")) && !Tasks.canSee(Tasks.task((String) e.get("TKIID")))) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not read escalation " + esiid);
        }
        return new Data.EscalationData(e);
    }

    public ApplicationComponent getApplicationComponent(ACOID acoid) {
        return new Data.ApplicationComponentData(Engine.row("Application component " + acoid,
            "SELECT * FROM APPLICATION_COMP WHERE ACOID = ?", Ids.text(acoid, "ACO")));
    }

    public int[] getAvailableActions(TKIID tkiid) {
        Map<String, Object> t = Tasks.task(Ids.text(tkiid, "TKI"));
        int state = Flow.num(t, "STATE");
        boolean suspended = Flow.num(t, "SUSPENDED") != 0;
        boolean inline = Flow.num(t, "IS_INLINE") != 0;
        boolean admin = Engine.isAdmin();
        boolean originator = Tasks.isOriginator(t);
        boolean owner = Tasks.isOwner(t);
        boolean open = Flow.in(state, Task.STATE_READY, Task.STATE_CLAIMED);
        List<Integer> a = new ArrayList<Integer>();
        add(a, 3000, state == Task.STATE_READY && !suspended && (admin || Tasks.isPotentialOwner(t)));
        add(a, 3002, state == Task.STATE_CLAIMED && (admin || owner));
        add(a, 3023, !Tasks.ended(state) && (admin || originator));
        add(a, 3024, !Tasks.ended(state) && (admin || originator));
        add(a, 3025, open && (admin || (owner && state == Task.STATE_CLAIMED)));
        add(a, 3037, Tasks.ended(state) && !inline && (admin || originator));
        add(a, 3051, state == Task.STATE_INACTIVE && (admin || originator));
        add(a, 3052, Tasks.ended(state) && !inline && admin);
        add(a, 3053, suspended && (admin || owner || originator));
        add(a, 3057, open && !suspended && (admin || owner || originator));
        add(a, 3062, open && !suspended && (admin || owner || originator));
        add(a, 3058, Flow.in(state, Task.STATE_READY, Task.STATE_CLAIMED, Task.STATE_RUNNING) && !inline && (admin || originator));
        return ints(a);
    }

    public int[] getAvailableActions(TKTID tktid) {
        Map<String, Object> tt = Tasks.template(Ids.text(tktid, "TKT"));
        boolean ok = Flow.num(tt, "STATE") == TaskTemplate.STATE_STARTED && Flow.num(tt, "IS_INLINE") == 0 && Flow.num(tt, "IS_AD_HOC") == 0
            && (Engine.isAdmin() || Engine.hasWorkItem((String) tt.get("TKTID"), WorkItem.REASON_POTENTIAL_STARTER));
        return ok ? new int[] {10003, 10004} : new int[0];
    }

    public void update(Task task) {
        if (!(task instanceof Data.TaskInstance)) {
            throw new Fault(Fault.INVALID_PARAMETER, "Not a task of this engine");
        }
        Data.TaskInstance t = (Data.TaskInstance) task;
        Map<String, Object> row = Tasks.task(t.str("TKIID"));
        if (!Engine.isAdmin() && !Tasks.isOriginator(row) && !Tasks.isOwner(row)) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not change task " + t.str("TKIID"));
        }
        Date now = Engine.now();
        for (Map.Entry<String, Object> c : t.changes.entrySet()) {
            String col = c.getKey();
            Object value = c.getValue();
            if (col.startsWith("DUR_")) {
                String timer = col.equals("DUR_DUE") ? "DUE" : col.equals("DUR_EXPIRES") ? "EXPIRES" : "DELETES";
                Engine.update("UPDATE TASK SET " + col + " = ?, " + timer + " = ? WHERE TKIID = ?", value, Engine.addDuration(now, (String) value),
                    t.str("TKIID"));
            } else {
                Engine.update("UPDATE TASK SET " + col + " = ? WHERE TKIID = ?", value, t.str("TKIID"));
            }
        }
        Engine.update("UPDATE TASK SET LAST_MODIFIED = ? WHERE TKIID = ?", now, t.str("TKIID"));
        t.changes.clear();
    }

    // ---------------------------------------------------------------- messages

    public ClientObjectWrapper getInputMessage(TKIID tkiid) {
        getTask(tkiid);
        return new ClientObjectWrapper(Engine.getMessage(tkiid.toString(), "INPUT"));
    }

    public ClientObjectWrapper getOutputMessage(TKIID tkiid) {
        getTask(tkiid);
        return new ClientObjectWrapper(Engine.getMessage(tkiid.toString(), "OUTPUT"));
    }

    public ClientObjectWrapper getFaultMessage(TKIID tkiid) {
        getTask(tkiid);
        return new ClientObjectWrapper(Engine.getMessage(tkiid.toString(), "FAULT"));
    }

    public ClientObjectWrapper createInputMessage(TKTID tktid) {
        return new ClientObjectWrapper(Engine.newMessage((String) Tasks.template(Ids.text(tktid, "TKT")).get("INPUT_MSG_TYPE")));
    }

    public ClientObjectWrapper createOutputMessage(TKIID tkiid) {
        return new ClientObjectWrapper(Engine.newMessage((String) Tasks.task(Ids.text(tkiid, "TKI")).get("OUTPUT_MSG_TYPE")));
    }

    public void setOutputMessage(TKIID tkiid, ClientObjectWrapper output) {
        Map<String, Object> t = Tasks.task(Ids.text(tkiid, "TKI"));
        if (Flow.num(t, "STATE") != Task.STATE_CLAIMED || (!Tasks.isOwner(t) && !Engine.isAdmin())) {
            throw new Fault(Fault.WRONG_STATE, "Only the owner of a claimed task can save its output");
        }
        Engine.putMessage(tkiid.toString(), "OUTPUT", output == null ? null : output.getObject(), null);
        Engine.update("UPDATE TASK SET LAST_MODIFIED = ? WHERE TKIID = ?", Engine.now(), tkiid.toString());
    }

    // ---------------------------------------------------------------- life cycle

    public TKIID createTask(String name, String namespace, ClientObjectWrapper input) {
        return Ids.of(Tasks.create(startable(name, namespace), null, null, false, input == null ? null : input.getObject(), Engine.caller()));
    }

    public TKIID createAndStartTask(String name, String namespace, ClientObjectWrapper input, String replyHandler) {
        return Ids.of(Tasks.create(startable(name, namespace), null, null, true, input == null ? null : input.getObject(), Engine.caller()));
    }

    private Map<String, Object> startable(String name, String namespace) {
        List<Map<String, Object>> tts = Engine.rows("SELECT * FROM TASK_TEMPL WHERE NAME = ? AND (NAMESPACE = ? OR ? IS NULL) "
            + "ORDER BY VALID_FROM DESC", name, namespace, namespace);
        if (tts.isEmpty()) {
            throw new Fault(Fault.NOT_FOUND, "Task template " + name + " does not exist");
        }
        Map<String, Object> tt = tts.get(0);
        if (getAvailableActions((TKTID) Ids.parse((String) tt.get("TKTID"))).length == 0) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not create tasks of " + name);
        }
        return tt;
    }

    public void startTask(TKIID tkiid, ClientObjectWrapper input, String replyHandler) {
        Map<String, Object> t = Tasks.task(Ids.text(tkiid, "TKI"));
        check(t, 3051, "start");
        if (input != null && input.getObject() != null) {
            Engine.putMessage(tkiid.toString(), "INPUT", input.getObject(), null);
        }
        Tasks.start(tkiid.toString());
    }

    public List claim(TKIID[] tkiids) throws UnexpectedFailureException { return attempts(tkiids, true); }

    public List cancelClaim(TKIID[] tkiids) throws UnexpectedFailureException { return attempts(tkiids, false); }

    private List<Data.Result> attempts(TKIID[] tkiids, boolean claim) {
        List<Data.Result> results = new ArrayList<Data.Result>();
        for (TKIID id : tkiids) {
            results.add(new Data.Result(id, attempt(id, claim)));
        }
        return results;
    }

    /** Claims or cancels the claim of one task; the exception, or null if it worked. */
    private TaskException attempt(TKIID id, boolean claim) {
        try {
            if (claim) {
                claim(id.toString());
            } else {
                cancelClaim(id.toString());
            }
            return null;
        } catch (Fault f) {
            return f.kind == Fault.NOT_AUTHORIZED ? new NotAuthorizedException(new Object[] {f.getMessage()})
                : f.kind == Fault.WRONG_STATE ? new WrongStateException(new Object[] {f.getMessage()})
                : new UnexpectedFailureException(new Object[] {f.getMessage()});
        }
    }

    private void claim(String tkiid) {
        Map<String, Object> t = Tasks.task(Ids.text(tkiid, "TKI"));
        check(t, 3000, "claim");
        String user = Engine.caller();
        Engine.update("UPDATE TASK SET STATE = ?, OWNER = ?, LAST_STATE_CHANGE = ?, LAST_MODIFIED = ? WHERE TKIID = ?",
            Task.STATE_CLAIMED, user, Engine.now(), Engine.now(), tkiid);
        Engine.addWorkItem(tkiid, WorkItem.OBJECT_TYPE_TASK_INSTANCE, WorkItem.REASON_OWNER, user, null, false);
        String aiid = (String) t.get("PARENT_CONTEXT_ID");
        if (aiid != null) {
            Engine.update("UPDATE ACTIVITY SET OWNER = ? WHERE AIID = ?", user, aiid);
            Flow.setActivityState(aiid, ActivityInstanceData.STATE_CLAIMED, false);
            Audit.activity(aiid, "CLAIMED");
        }
    }

    private void cancelClaim(String tkiid) {
        Map<String, Object> t = Tasks.task(Ids.text(tkiid, "TKI"));
        check(t, 3002, "cancel the claim of");
        Engine.update("UPDATE TASK SET STATE = ?, OWNER = NULL, LAST_STATE_CHANGE = ?, LAST_MODIFIED = ? WHERE TKIID = ?",
            Task.STATE_READY, Engine.now(), Engine.now(), tkiid);
        Engine.update("DELETE FROM WORK_ITEM WHERE OBJECT_ID = ? AND REASON = ?", tkiid, WorkItem.REASON_OWNER);
        Engine.putMessage(tkiid, "OUTPUT", null, null);
        String aiid = (String) t.get("PARENT_CONTEXT_ID");
        if (aiid != null) {
            Engine.update("UPDATE ACTIVITY SET OWNER = NULL WHERE AIID = ?", aiid);
            Flow.setActivityState(aiid, ActivityInstanceData.STATE_READY, false);
            Audit.activity(aiid, "CLAIM_CANCELED");
        }
    }

    public void complete(TKIID tkiid) { complete(tkiid, null); }

    public void complete(TKIID tkiid, ClientObjectWrapper output) {
        String id = Ids.text(tkiid, "TKI");
        Map<String, Object> t = Tasks.task(id);
        if (Flow.num(t, "STATE") == Task.STATE_READY && Flow.num(t, "SUSPENDED") == 0 && Tasks.isPotentialOwner(t)) {
            claim(id);
            t = Tasks.task(id);
        }
        if (Flow.num(t, "STATE") != Task.STATE_CLAIMED || Flow.num(t, "SUSPENDED") != 0) {
            throw new Fault(Fault.WRONG_STATE, "Task " + t.get("NAME") + " is not claimed");
        }
        if (!Tasks.isOwner(t) && !Engine.isAdmin()) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " does not own task " + t.get("NAME"));
        }
        if (output != null && output.getObject() != null) {
            Engine.putMessage(id, "OUTPUT", output.getObject(), null);
        }
        Tasks.setState(id, Task.STATE_FINISHED);
        String aiid = (String) t.get("PARENT_CONTEXT_ID");
        if (aiid != null) {
            Object out = Engine.getMessage(id, "OUTPUT");
            if (out != null) {
                Flow.setVariable((String) t.get("CONTAINMENT_CTX_ID"), "output", out);
            }
            Flow.finish(aiid, "COMPLETED");
        }
    }

    public void suspend(String tkiid) { suspend(tkiid, (Date) null); }

    public void suspend(String tkiid, Calendar until) { suspend(tkiid, Tasks.future(until == null ? null : until.getTime())); }

    public void suspend(String tkiid, int durationSeconds) {
        suspend(tkiid, Tasks.future(new Date(Engine.now().getTime() + durationSeconds * 1000L)));
    }

    private void suspend(String tkiid, Date until) {
        Map<String, Object> t = Tasks.task(Ids.text(tkiid, "TKI"));
        check(t, until == null ? 3057 : 3062, "suspend");
        Engine.update("UPDATE TASK SET SUSPENDED = 1, RESUMES = ?, LAST_MODIFIED = ? WHERE TKIID = ?", until, Engine.now(), tkiid);
    }

    public void resume(String tkiid) {
        Map<String, Object> t = Tasks.task(Ids.text(tkiid, "TKI"));
        check(t, 3053, "resume");
        Engine.update("UPDATE TASK SET SUSPENDED = 0, RESUMES = NULL, LAST_MODIFIED = ? WHERE TKIID = ?", Engine.now(), tkiid);
    }

    public void terminate(String tkiid) {
        Map<String, Object> t = Tasks.task(Ids.text(tkiid, "TKI"));
        check(t, 3058, "terminate");
        Tasks.setState(tkiid, Task.STATE_TERMINATED);
    }

    public void restart(TKIID tkiid, ClientObjectWrapper input) {
        String id = Ids.text(tkiid, "TKI");
        check(Tasks.task(id), 3052, "restart");
        if (input != null && input.getObject() != null) {
            Engine.putMessage(id, "INPUT", input.getObject(), null);
        }
        Engine.putMessage(id, "OUTPUT", null, null);
        Engine.putMessage(id, "FAULT", null, null);
        Engine.update("DELETE FROM WORK_ITEM WHERE OBJECT_ID = ? AND REASON = ?", id, WorkItem.REASON_OWNER);
        Engine.update("UPDATE TASK SET OWNER = NULL, SUSPENDED = 0, RESUMES = NULL, COMPLETED = NULL, DELETES = NULL WHERE TKIID = ?", id);
        Tasks.start(id);
    }

    public void delete(String tkiid) {
        Map<String, Object> t = Tasks.task(Ids.text(tkiid, "TKI"));
        check(t, 3037, "delete");
        deleteTask(tkiid);
    }

    static void deleteTask(String tkiid) {
        for (String esiid : Engine.strings("SELECT ESIID FROM ESCALATION WHERE TKIID = ?", tkiid)) {
            Engine.forget(esiid);
            Engine.update("DELETE FROM ESCALATION_DESC WHERE ESIID = ?", esiid);
            Engine.update("DELETE FROM ESCALATION_CPROP WHERE ESIID = ?", esiid);
        }
        Engine.update("DELETE FROM ESCALATION WHERE TKIID = ?", tkiid);
        Engine.update("DELETE FROM TASK_DESC WHERE TKIID = ?", tkiid);
        Engine.update("DELETE FROM TASK_CPROP WHERE TKIID = ?", tkiid);
        Engine.forget(tkiid);
        Engine.update("DELETE FROM TASK WHERE TKIID = ?", tkiid);
    }

    public void delete(TKTID tktid, boolean deleteInstances) {
        adminOnly();
        String id = Ids.text(tktid, "TKT");
        Tasks.template(id);
        List<String> instances = Engine.strings("SELECT TKIID FROM TASK WHERE TKTID = ?", id);
        if (!instances.isEmpty() && !deleteInstances) {
            throw new Fault(Fault.WRONG_STATE, "The task template has " + instances.size() + " tasks");
        }
        for (String tkiid : instances) {
            deleteTask(tkiid);
        }
        Engine.forget(id);
        Engine.update("DELETE FROM TASK_TEMPL_DESC WHERE TKTID = ?", id);
        Engine.update("DELETE FROM TASK_TEMPL_CPROP WHERE TKTID = ?", id);
        Engine.update("DELETE FROM STAFF_ASSIGNMENT WHERE OBJECT_ID = ?", id);
        Engine.update("DELETE FROM TASK_TEMPL WHERE TKTID = ?", id);
    }

    public void startTaskTemplate(TKTID tktid) { setTemplateState(tktid, TaskTemplate.STATE_STARTED); }

    public void stopTaskTemplate(TKTID tktid) { setTemplateState(tktid, TaskTemplate.STATE_STOPPED); }

    private void setTemplateState(TKTID tktid, int state) {
        adminOnly();
        Tasks.template(Ids.text(tktid, "TKT"));
        Engine.update("UPDATE TASK_TEMPL SET STATE = ? WHERE TKTID = ?", state, tktid.toString());
    }

    // ---------------------------------------------------------------- work items

    public WorkItem[] getWorkItems(TKIID tkiid) {
        getTask(tkiid);
        List<WorkItem> result = new ArrayList<WorkItem>();
        String user = Engine.caller();
        List<Object> params = new ArrayList<Object>();
        params.add(tkiid.toString());
        params.addAll(Engine.ownerParams(user));
        for (Map<String, Object> w : Engine.rows("SELECT * FROM WORK_ITEM W WHERE W.OBJECT_ID = ? AND " + Engine.ownerCondition("W")
                + " ORDER BY W.WIID", params.toArray())) {
            result.add(new Data.WorkItemData(w));
        }
        return result.toArray(new WorkItem[0]);
    }

    public WorkItem[] getAllWorkItems(TKIID tkiid) {
        getTask(tkiid);
        List<WorkItem> result = new ArrayList<WorkItem>();
        for (Map<String, Object> w : Engine.rows("SELECT * FROM WORK_ITEM WHERE OBJECT_ID = ? ORDER BY WIID", tkiid.toString())) {
            result.add(new Data.WorkItemData(w));
        }
        return result.toArray(new WorkItem[0]);
    }

    public void createWorkItem(TKIID tkiid, int reason, String userID) {
        Map<String, Object> t = Tasks.task(Ids.text(tkiid, "TKI"));
        check(t, 3023, "create work items of");
        Engine.addWorkItemFor(tkiid.toString(), WorkItem.OBJECT_TYPE_TASK_INSTANCE, reason, userID);
    }

    public void deleteWorkItem(String objectID, int reason, String userID) {
        String kind = Ids.kindOf(objectID);
        if ("TKI".equals(kind)) {
            check(Tasks.task(objectID), 3024, "delete work items of");
        } else {
            adminOnly();
        }
        Engine.removeWorkItemFor(objectID, reason, userID);
    }

    public List bulkTransferWorkItem(TKIID[] tkiids, int reason, String from, String to) {
        List<Data.Result> results = new ArrayList<Data.Result>();
        for (TKIID id : tkiids) {
            TaskException problem = null;
            try {
                Map<String, Object> t = Tasks.task(Ids.text(id, "TKI"));
                check(t, 3025, "transfer work items of");
                Engine.checkRecipient(to);
                Engine.removeWorkItemFor(id.toString(), reason, from);
                Engine.addWorkItemFor(id.toString(), WorkItem.OBJECT_TYPE_TASK_INSTANCE, reason, to);
                if (reason == WorkItem.REASON_OWNER) {
                    Engine.update("UPDATE TASK SET OWNER = ?, LAST_MODIFIED = ? WHERE TKIID = ?", to, Engine.now(), id.toString());
                    if (t.get("PARENT_CONTEXT_ID") != null) {
                        Engine.update("UPDATE ACTIVITY SET OWNER = ? WHERE AIID = ?", to, t.get("PARENT_CONTEXT_ID"));
                    }
                }
            } catch (Fault f) {
                problem = f.kind == Fault.NOT_AUTHORIZED ? new NotAuthorizedException(new Object[] {f.getMessage()})
                    : new UnexpectedFailureException(new Object[] {f.getMessage()});
            }
            results.add(new Data.Result(id, problem));
        }
        return results;
    }

    public StaffResultSet getUsersInRole(TKIID tkiid, int role) {
        getTask(tkiid);
        List<String> users = new ArrayList<String>();
        List<String> groups = new ArrayList<String>();
        boolean everybody = false;
        for (Map<String, Object> w : Engine.rows("SELECT * FROM WORK_ITEM WHERE OBJECT_ID = ? AND REASON = ? ORDER BY WIID", tkiid.toString(), role)) {
            if (Flow.num(w, "EVERYBODY") != 0) {
                everybody = true;
            } else if (w.get("OWNER_ID") != null) {
                users.add((String) w.get("OWNER_ID"));
            } else if (w.get("GROUP_NAME") != null) {
                groups.add((String) w.get("GROUP_NAME"));
            }
        }
        int type = everybody ? StaffResultSet.RESULT_TYPE_EVERYBODY
            : !groups.isEmpty() ? (users.isEmpty() ? StaffResultSet.RESULT_TYPE_GROUPIDS : StaffResultSet.RESULT_TYPE_USERIDS_AND_GROUPIDS)
            : !users.isEmpty() ? StaffResultSet.RESULT_TYPE_USERIDS : StaffResultSet.RESULT_TYPE_NOBODY;
        return new Data.Staff(type, users, groups);
    }

    // ---------------------------------------------------------------- custom properties

    public List getCustomProperties(String identifier) {
        String kind = Ids.kindOf(identifier);
        String sql;
        if ("TKI".equals(kind)) {
            getTask(identifier);
            sql = "SELECT NAME, STRING_VALUE FROM TASK_CPROP WHERE TKIID = ? ORDER BY NAME";
        } else if ("TKT".equals(kind)) {
            sql = "SELECT NAME, STRING_VALUE FROM TASK_TEMPL_CPROP WHERE TKTID = ? ORDER BY NAME";
        } else if ("ESI".equals(kind)) {
            getEscalation(identifier);
            sql = "SELECT NAME, STRING_VALUE FROM ESCALATION_CPROP WHERE ESIID = ? ORDER BY NAME";
        } else {
            throw new Fault(kind == null ? Fault.ID_FORMAT : Fault.WRONG_KIND, "No task object: " + identifier);
        }
        List<Data.Property> result = new ArrayList<Data.Property>();
        for (Map<String, Object> r : Engine.rows(sql, identifier)) {
            result.add(new Data.Property((String) r.get("NAME"), (String) r.get("STRING_VALUE")));
        }
        return result;
    }

    public void setCustomProperty(TKIID tkiid, String name, String value) {
        Map<String, Object> t = Tasks.task(Ids.text(tkiid, "TKI"));
        if (!Engine.isAdmin() && !Tasks.isOwner(t) && !Tasks.isOriginator(t)) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not change task " + t.get("NAME"));
        }
        setProperty("TASK_CPROP", "TKIID", tkiid.toString(), name, value);
    }

    public void setCustomProperty(ESIID esiid, String name, String value) {
        adminOnly();
        getEscalation(esiid);
        setProperty("ESCALATION_CPROP", "ESIID", esiid.toString(), name, value);
    }

    private void setProperty(String table, String idColumn, String id, String name, String value) {
        if (name == null || name.length() == 0) {
            throw new Fault(Fault.PARAMETER_NULL, "No property name");
        }
        if (name.length() > 255) {
            throw new Fault(Fault.INVALID_LENGTH, "The property name is too long");
        }
        Engine.update("DELETE FROM " + table + " WHERE " + idColumn + " = ? AND NAME = ?", id, name);
        Engine.update("INSERT INTO " + table + " (" + idColumn + ", NAME, STRING_VALUE) VALUES (?, ?, ?)", id, name, value);
    }

    // ---------------------------------------------------------------- substitution

    public UserSubstitutionDetail getUserSubstitutionDetail(String userID) {
        knownUser(userID);
        List<Map<String, Object>> r = Engine.rows("SELECT * FROM SUBSTITUTION WHERE USER_ID = ?", userID);
        return new Data.Substitution(userID, r.isEmpty() ? null : r.get(0));
    }

    public void setUserSubstitutionDetail(String userID, UserSubstitutionDetail detail) {
        knownUser(userID);
        if (!Engine.isAdmin() && !Engine.caller().equals(userID)) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not change the absence settings of " + userID);
        }
        if (detail == null) {
            throw new Fault(Fault.PARAMETER_NULL, "No substitution detail");
        }
        StringBuilder subs = new StringBuilder();
        for (Object s : detail.getSubstitutes()) {
            if (!Engine.USERS.containsKey(String.valueOf(s))) {
                throw new Fault(Fault.SUBSTITUTE_NOT_FOUND, "Unknown substitute " + s);
            }
            subs.append(subs.length() == 0 ? "" : ",").append(s);
        }
        if (detail.getStartDate() != null && detail.getEndDate() != null && !detail.getEndDate().after(detail.getStartDate())) {
            throw new Fault(Fault.END_NOT_AFTER_START, "The end date is not after the start date");
        }
        Engine.update("DELETE FROM SUBSTITUTION WHERE USER_ID = ?", userID);
        Engine.update("INSERT INTO SUBSTITUTION (USER_ID, ABSENT, START_DATE, END_DATE, SUBSTITUTES) VALUES (?, ?, ?, ?, ?)",
            userID, detail.isAbsent(), Data.date(detail.getStartDate()), Data.date(detail.getEndDate()), subs.toString());
    }

    private static void knownUser(String userID) {
        if (userID == null) {
            throw new Fault(Fault.PARAMETER_NULL, "No user");
        }
        if (!Engine.USERS.containsKey(userID)) {
            throw new Fault(Fault.USER_NOT_FOUND, "Unknown user " + userID);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A Fault unless the action is available to the caller on the task now. */
    private void check(Map<String, Object> t, int action, String verb) {
        if (Flow.in(action, getAvailableActions((TKIID) Ids.parse((String) t.get("TKIID"))))) {
            return;
        }
        boolean anything = Tasks.canSee(t);
        throw new Fault(anything ? Fault.WRONG_STATE : Fault.NOT_AUTHORIZED,
            Engine.caller() + " cannot " + verb + " task " + t.get("NAME") + " in state " + t.get("STATE") + " now");
    }

    static void adminOnly() {
        if (!Engine.isAdmin()) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " is no administrator");
        }
    }

    static void add(List<Integer> list, int action, boolean available) {
        if (available) {
            list.add(action);
        }
    }

    static int[] ints(List<Integer> list) {
        int[] r = new int[list.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = list.get(i);
        }
        return r;
    }
}
