/* Stand-in engine (not the real process/task engine): task creation, reading and the rights on tasks. */
package standin.engine;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.ibm.task.api.Task;
import com.ibm.task.api.WorkItem;

/** Helpers of the task side shared with process navigation (staff activities). */
final class Tasks {

    private Tasks() { }

    static Map<String, Object> task(String tkiid) {
        List<Map<String, Object>> r = Engine.rows("SELECT T.*, TT.NAME AS TEMPLATE_NAME FROM TASK T LEFT JOIN TASK_TEMPL TT "
            + "ON TT.TKTID = T.TKTID WHERE T.TKIID = ?", tkiid);
        if (r.isEmpty()) {
            throw new Fault(Fault.TASK_NOT_FOUND, "Task " + tkiid + " does not exist");
        }
        return r.get(0);
    }

    static Map<String, Object> template(String tktid) {
        return Engine.row("Task template " + tktid, "SELECT * FROM TASK_TEMPL WHERE TKTID = ?", tktid);
    }

    /**
     * Creates a task of a template (state inactive, or ready when started) with its work items and texts. Its
     * containment context is the process instance of a staff activity, else the template's (application component).
     */
    static String create(Map<String, Object> tt, String parentAiid, String piid, boolean start, Object input, String originator) {
        String tkiid = Engine.newId("TKI");
        Date now = Engine.now();
        Engine.update("INSERT INTO TASK (TKIID, TKTID, TOP_TKIID, PARENT_CONTEXT_ID, CONTAINMENT_CTX_ID, NAME, NAME_SPACE, KIND, TYPE, STATE, "
            + "PRIORITY, ORIGINATOR, APPLIC_DEFAULTS_ID, APPLIC_NAME, BUSINESS_RELEVANCE, IS_AD_HOC, IS_INLINE, SUPPORT_AUTOCLAIM, "
            + "SUPPORT_CLAIM_SUSP, SUPPORT_DELEGATION, SUPPORT_SUB_TASK, SUPPORT_FOLLOW_ON, AUTO_DELETE_MODE, DUR_DUE, DUR_EXPIRES, "
            + "DUR_DELETED, INPUT_MSG_TYPE, OUTPUT_MSG_TYPE, LAST_MODIFIED, LAST_STATE_CHANGE) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            tkiid, tt.get("TKTID"), tkiid, parentAiid, piid != null ? piid : tt.get("CONTAINMENT_CTX_ID"), tt.get("NAME"), tt.get("NAMESPACE"), tt.get("KIND"), tt.get("TYPE"),
            Task.STATE_INACTIVE, tt.get("PRIORITY"), originator, tt.get("APPLIC_DEFAULTS_ID"), tt.get("APPLIC_NAME"),
            tt.get("BUSINESS_RELEVANCE"), tt.get("IS_AD_HOC"), tt.get("IS_INLINE"), tt.get("SUPPORT_AUTOCLAIM"), tt.get("SUPPORT_CLAIM_SUSP"),
            tt.get("SUPPORT_DELEGATION"), tt.get("SUPPORT_SUB_TASK"), tt.get("SUPPORT_FOLLOW_ON"), tt.get("AUTO_DELETE_MODE"),
            tt.get("DUR_DUE"), tt.get("DUR_EXPIRES"), tt.get("DUR_DELETED"), tt.get("INPUT_MSG_TYPE"), tt.get("OUTPUT_MSG_TYPE"), now, now);
        Engine.update("INSERT INTO TASK_DESC (TKIID, LOCALE, DISPLAY_NAME, DESCRIPTION) SELECT ?, LOCALE, DISPLAY_NAME, DESCRIPTION "
            + "FROM TASK_TEMPL_DESC WHERE TKTID = ?", tkiid, tt.get("TKTID"));
        Engine.update("INSERT INTO TASK_CPROP (TKIID, NAME, STRING_VALUE) SELECT ?, NAME, STRING_VALUE FROM TASK_TEMPL_CPROP WHERE TKTID = ?",
            tkiid, tt.get("TKTID"));
        if (originator != null) {
            Engine.addWorkItem(tkiid, WorkItem.OBJECT_TYPE_TASK_INSTANCE, WorkItem.REASON_ORIGINATOR, originator, null, false);
        }
        for (String admin : Engine.ADMINS) {
            Engine.addWorkItem(tkiid, WorkItem.OBJECT_TYPE_TASK_INSTANCE, WorkItem.REASON_ADMINISTRATOR, admin, null, false);
        }
        Engine.putMessage(tkiid, "INPUT", input, null);
        if (start) {
            start(tkiid);
        }
        return tkiid;
    }

    /** The to-do task of a staff activity: input is the process input, its originator the process starter. */
    static String createStaffTask(Map<String, Object> ai, String tktid) {
        String piid = (String) ai.get("PIID");
        Map<String, Object> pi = Flow.process(piid);
        return create(template(tktid), (String) ai.get("AIID"), piid, true, Flow.getVariable(piid, "input"), (String) pi.get("STARTER"));
    }

    /** Inactive -> ready: the potential owners of the template get their work items, timers start. */
    static void start(String tkiid) {
        Map<String, Object> t = task(tkiid);
        Date now = Engine.now();
        for (Map<String, Object> a : Engine.rows("SELECT REASON, WHO FROM STAFF_ASSIGNMENT WHERE OBJECT_ID = ? AND REASON <> ?",
                t.get("TKTID"), WorkItem.REASON_POTENTIAL_STARTER)) {
            Engine.addWorkItemFor(tkiid, WorkItem.OBJECT_TYPE_TASK_INSTANCE, ((Number) a.get("REASON")).intValue(), (String) a.get("WHO"));
        }
        String starter = Caller.get();
        if (starter != null) {
            Engine.addWorkItem(tkiid, WorkItem.OBJECT_TYPE_TASK_INSTANCE, WorkItem.REASON_STARTER, starter, null, false);
        }
        Engine.update("UPDATE TASK SET STATE = ?, STARTER = ?, ACTIVATED = ?, FIRST_ACTIVATED = COALESCE(FIRST_ACTIVATED, ?), STARTED = ?, "
            + "DUE = ?, EXPIRES = ?, LAST_STATE_CHANGE = ?, LAST_MODIFIED = ? WHERE TKIID = ?", Task.STATE_READY, starter, now, now, now,
            Engine.addDuration(now, (String) t.get("DUR_DUE")), Engine.addDuration(now, (String) t.get("DUR_EXPIRES")), now, now, tkiid);
    }

    static void setState(String tkiid, int state) {
        Date now = Engine.now();
        boolean ended = ended(state);
        Map<String, Object> t = task(tkiid);
        Engine.update("UPDATE TASK SET STATE = ?, LAST_STATE_CHANGE = ?, LAST_MODIFIED = ?" + (ended ? ", COMPLETED = ?, DELETES = ?" : "")
            + " WHERE TKIID = ?", ended ? new Object[] {state, now, now, now, Engine.addDuration(now, (String) t.get("DUR_DELETED")), tkiid}
                : new Object[] {state, now, now, tkiid});
    }

    /** A resumption time, which must lie ahead (a Fault otherwise). */
    static Date future(Date when) {
        if (when == null) {
            throw new Fault(Fault.PARAMETER_NULL, "No resumption time");
        }
        if (!when.after(Engine.now())) {
            throw new Fault(Fault.INVALID_PARAMETER, "The resumption time " + when + " is not in the future");
        }
        return when;
    }

    static boolean ended(int state) {
        return Flow.in(state, Task.STATE_FINISHED, Task.STATE_FAILED, Task.STATE_TERMINATED, Task.STATE_EXPIRED);
    }

    /** Whether the caller may see the task: admin, a work item on it, or one on its process. */
    static boolean canSee(Map<String, Object> t) {
        return Engine.isAdmin() || Engine.hasWorkItem((String) t.get("TKIID"))
            || (t.get("CONTAINMENT_CTX_ID") != null && Engine.hasWorkItem((String) t.get("CONTAINMENT_CTX_ID")));
    }

    static boolean isOriginator(Map<String, Object> t) {
        return Engine.caller().equals(t.get("ORIGINATOR"));
    }

    static boolean isOwner(Map<String, Object> t) {
        return Engine.caller().equals(t.get("OWNER"));
    }

    static boolean isPotentialOwner(Map<String, Object> t) {
        return Engine.hasWorkItem((String) t.get("TKIID"), WorkItem.REASON_POTENTIAL_OWNER);
    }
}
