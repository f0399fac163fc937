/* Stand-in engine (not the real process/task engine): runs process instances as plain sequences of activities. */
package standin.engine;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.ProcessInstanceData;
import com.ibm.task.api.Task;
import com.ibm.task.api.WorkItem;

/**
 * Process navigation of the stand-in: an instance runs its activities one after the other in template order.
 * Receive (after the start), staff and wait activities wait; an invoke whose process input mentions
 * "fail:&lt;activity name&gt;" stops with an implementation error (its compensation fails when the input mentions
 * "failUndo:&lt;activity name&gt;"); the others complete at once.
 */
final class Flow {

    private Flow() { }

    static Map<String, Object> process(String piid) {
        return Engine.row("Process instance " + piid, "SELECT * FROM PROCESS_INSTANCE WHERE PIID = ?", piid);
    }

    static Map<String, Object> activity(String aiid) {
        return Engine.row("Activity " + aiid, "SELECT A.*, P.NAME AS PROCESS_NAME, P.TEMPLATE_NAME FROM ACTIVITY A "
            + "JOIN PROCESS_INSTANCE P ON P.PIID = A.PIID WHERE A.AIID = ?", aiid);
    }

    static int num(Map<String, Object> row, String col) {
        Object v = row.get(col);
        return v == null ? 0 : ((Number) v).intValue();
    }

    /** Whether the value is one of the given ones (a state among states, an action among the available ones). */
    static boolean in(int state, int... states) {
        for (int s : states) {
            if (s == state) {
                return true;
            }
        }
        return false;
    }

    static final int[] ACTIVE = {ActivityInstanceData.STATE_READY, ActivityInstanceData.STATE_RUNNING,
        ActivityInstanceData.STATE_CLAIMED, ActivityInstanceData.STATE_WAITING, ActivityInstanceData.STATE_STOPPED,
        ActivityInstanceData.STATE_EXPIRED};

    static final int[] PROCESS_ENDED = {ProcessInstanceData.STATE_FINISHED, ProcessInstanceData.STATE_FAILED,
        ProcessInstanceData.STATE_TERMINATED, ProcessInstanceData.STATE_COMPENSATED};

    // ---------------------------------------------------------------- process life cycle

    /** Starts an instance of a template with the input of one of its start activities; returns the PIID. */
    static String start(String ptid, String startAtid, String name, Object input) {
        String user = Engine.caller();
        Map<String, Object> pt = Engine.row("Process template " + ptid, "SELECT * FROM PROCESS_TEMPLATE WHERE PTID = ?", ptid);
        if (num(pt, "STATE") != 1) {
            throw new Fault(Fault.WRONG_STATE, "Process template " + pt.get("NAME") + " is stopped");
        }
        if (!Engine.isAdmin() && !Engine.hasWorkItem(ptid, WorkItem.REASON_POTENTIAL_STARTER)) {
            throw new Fault(Fault.NOT_AUTHORIZED, user + " may not start " + pt.get("NAME"));
        }
        String piid = Engine.newId("PI");
        if (name == null || name.trim().length() == 0) {
            name = pt.get("NAME") + "-" + piid;
        } else if (!Engine.rows("SELECT PIID FROM PROCESS_INSTANCE WHERE NAME = ?", name).isEmpty()) {
            throw new Fault(Fault.INVALID_PARAMETER, "A process instance named " + name + " exists");
        }
        Date now = Engine.now();
        Engine.update("INSERT INTO PROCESS_INSTANCE (PIID, PTID, NAME, TEMPLATE_NAME, DESCRIPTION, STATE, STARTER, CREATED, STARTED, "
            + "LAST_MODIFIED, LAST_STATE_CHANGE, TOP_LEVEL_PIID, TOP_LEVEL_NAME, BUSINESS_RELEVANCE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            piid, ptid, name, pt.get("NAME"), pt.get("DESCRIPTION"), ProcessInstanceData.STATE_RUNNING, user, now, now, now, now,
            piid, name, pt.get("BUSINESS_RELEVANCE"));
        Engine.addWorkItem(piid, WorkItem.OBJECT_TYPE_PROCESS_INSTANCE, WorkItem.REASON_STARTER, user, null, false);
        Engine.addWorkItem(piid, WorkItem.OBJECT_TYPE_PROCESS_INSTANCE, WorkItem.REASON_ADMINISTRATOR, user, null, false);
        for (String admin : Engine.ADMINS) {
            Engine.addWorkItem(piid, WorkItem.OBJECT_TYPE_PROCESS_INSTANCE, WorkItem.REASON_ADMINISTRATOR, admin, null, false);
        }
        setVariable(piid, "input", input);
        queryProperties(piid, (String) pt.get("TARGET_NAMESPACE"), input);
        for (Map<String, Object> at : Engine.rows("SELECT * FROM ACTIVITY_TEMPL WHERE PTID = ? ORDER BY SEQ_NO", ptid)) {
            Engine.update("INSERT INTO ACTIVITY (AIID, PIID, PTID, ATID, NAME, DISPLAY_NAME, DESCRIPTION, KIND, STATE, SEQ_NO, "
                + "BUSINESS_RELEVANCE, CONTINUE_ON_ERROR, INPUT_MSG_TYPE, OUTPUT_MSG_TYPE, FAULT_NAMES, LAST_MODIFIED) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                Engine.newId("AI"), piid, ptid, at.get("ATID"), at.get("NAME"), at.get("DISPLAY_NAME"), at.get("DESCRIPTION"),
                at.get("KIND"), ActivityInstanceData.STATE_INACTIVE, at.get("SEQ_NO"), pt.get("BUSINESS_RELEVANCE"),
                pt.get("CONTINUE_ON_ERROR"), at.get("INPUT_MSG_TYPE"), at.get("OUTPUT_MSG_TYPE"), at.get("FAULT_NAMES"), now);
        }
        // the other start activities of the template are not taken
        Engine.update("UPDATE ACTIVITY SET STATE = ? WHERE PIID = ? AND SEQ_NO = 1 AND ATID <> ?", ActivityInstanceData.STATE_SKIPPED, piid,
            startAtid);
        Object startType = Engine.value("SELECT INPUT_MSG_TYPE FROM ACTIVITY_TEMPL WHERE ATID = ?", startAtid);
        if (input instanceof Map && startType != null) {
            // The correlation set is built from every entry of a map input, with digit strings of
            // up to nine digits turned into Integer, rather than from the properties a process
            // definition declares for it.
            Map<String, Object> properties = new java.util.LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) input).entrySet()) {
                Object v = e.getValue();
                properties.put(String.valueOf(e.getKey()), v != null && v.toString().matches("-?\\d{1,9}") ? Integer.valueOf(v.toString()) : v);
            }
            correlationSet(piid, startType + "Correlation", properties);
        }
        Audit.process(piid, "STARTED");
        advance(piid);
        return piid;
    }

    /** Runs the instance on until an activity waits or the instance ends. */
    static void advance(String piid) {
        while (true) {
            Map<String, Object> pi = process(piid);
            if (num(pi, "STATE") != ProcessInstanceData.STATE_RUNNING) {
                return;
            }
            List<Map<String, Object>> open = Engine.rows("SELECT AIID, STATE, SKIP_REQUESTED FROM ACTIVITY WHERE PIID = ? AND STATE IN "
                + "(1, 2, 3, 8, 11, 12, 13) ORDER BY SEQ_NO", piid);
            if (open.isEmpty()) {
                Engine.update("UPDATE PROCESS_INSTANCE SET STATE = ?, COMPLETED = ?, LAST_STATE_CHANGE = ?, LAST_MODIFIED = ? WHERE PIID = ?",
                    ProcessInstanceData.STATE_FINISHED, Engine.now(), Engine.now(), Engine.now(), piid);
                Audit.process(piid, "COMPLETED");
                return;
            }
            // Only the first open activity in template order is ever navigated, so activities
            // never run on parallel branches as they can in a BPEL flow; the loop stops as soon as
            // that activity is no longer inactive.
            Map<String, Object> next = open.get(0);
            if (num(next, "STATE") != ActivityInstanceData.STATE_INACTIVE) {
                return;
            }
            String aiid = (String) next.get("AIID");
            if (num(next, "SKIP_REQUESTED") != 0) {
                setActivityState(aiid, ActivityInstanceData.STATE_SKIPPED, true);
                Audit.activity(aiid, "SKIPPED");
                continue;
            }
            execute(aiid, false);
        }
    }

    /** Runs one activity; a retried invoke does not fail again. */
    static void execute(String aiid, boolean retried) {
        Map<String, Object> ai = activity(aiid);
        String piid = (String) ai.get("PIID");
        Map<String, Object> at = Engine.row("Activity template", "SELECT * FROM ACTIVITY_TEMPL WHERE ATID = ?", ai.get("ATID"));
        Date now = Engine.now();
        Engine.update("UPDATE ACTIVITY SET ACTIVATED = ?, STARTED = ?, STOP_REASON = 1, UNHANDLED_EXCEPTION = NULL WHERE AIID = ?", now, now, aiid);
        int kind = num(ai, "KIND");
        if (kind == ActivityInstanceData.KIND_RECEIVE && num(ai, "SEQ_NO") > 1) {
            setActivityState(aiid, ActivityInstanceData.STATE_WAITING, false);
            Engine.update("INSERT INTO ACTIVITY_SERVICE (EIID, AIID, PIID, PORT_TYPE, NAME_SPACE_URI, OPERATION) VALUES (?, ?, ?, ?, ?, ?)",
                Engine.newId("EI"), aiid, piid, at.get("PORT_TYPE"), at.get("NAME_SPACE_URI"), at.get("OPERATION"));
            Audit.activity(aiid, "READY");
        } else if (kind == ActivityInstanceData.KIND_STAFF) {
            String tkiid = Tasks.createStaffTask(ai, (String) at.get("TKTID"));
            Engine.update("UPDATE ACTIVITY SET TKIID = ? WHERE AIID = ?", tkiid, aiid);
            setActivityState(aiid, ActivityInstanceData.STATE_READY, false);
            Audit.activity(aiid, "READY");
        } else if (kind == ActivityInstanceData.KIND_WAIT) {
            Engine.update("UPDATE ACTIVITY SET EXPIRES = ? WHERE AIID = ?", Engine.addDuration(now, (String) at.get("DURATION")), aiid);
            setActivityState(aiid, ActivityInstanceData.STATE_WAITING, false);
            Audit.activity(aiid, "STARTED");
        } else if (kind == ActivityInstanceData.KIND_INVOKE && !retried && mentions(piid, "fail:" + ai.get("NAME"))) {
            Engine.update("UPDATE ACTIVITY SET STOP_REASON = ?, UNHANDLED_EXCEPTION = ? WHERE AIID = ?",
                ActivityInstanceData.STOP_REASON_IMPLEMENTATION_FAILED, "The service operation " + at.get("OPERATION") + " failed", aiid);
            setActivityState(aiid, ActivityInstanceData.STATE_FAILED, false);
            Audit.activity(aiid, "FAILED");
            setActivityState(aiid, ActivityInstanceData.STATE_STOPPED, false);
            Audit.activity(aiid, "STOPPED");
        } else {
            setActivityState(aiid, ActivityInstanceData.STATE_RUNNING, false);
            Audit.activity(aiid, "STARTED");
            if (kind == ActivityInstanceData.KIND_ASSIGN) {
                setVariable(piid, "output", getVariable(piid, "input"));
            }
            finish(aiid, retried ? "FORCE_RETRIED" : "COMPLETED");
        }
    }

    /** Marks an activity finished and lets its process go on. */
    static void finish(String aiid, String event) {
        Engine.update("DELETE FROM ACTIVITY_SERVICE WHERE AIID = ?", aiid);
        setActivityState(aiid, ActivityInstanceData.STATE_FINISHED, true);
        Audit.activity(aiid, event);
        advance((String) activity(aiid).get("PIID"));
    }

    static void setActivityState(String aiid, int state, boolean ended) {
        setState("ACTIVITY", "AIID", aiid, state, ended);
    }

    static void setProcessState(String piid, int state, String event) {
        setState("PROCESS_INSTANCE", "PIID", piid, state, in(state, PROCESS_ENDED) || state == ProcessInstanceData.STATE_COMPENSATION_FAILED);
        Audit.process(piid, event);
    }

    /** Sets the state of a row (and its completion time when it ended). */
    private static void setState(String table, String key, String id, int state, boolean ended) {
        Date now = Engine.now();
        Engine.update("UPDATE " + table + " SET STATE = ?, LAST_STATE_CHANGE = ?, LAST_MODIFIED = ?" + (ended ? ", COMPLETED = ?" : "")
            + " WHERE " + key + " = ?", ended ? new Object[] {state, now, now, now, id} : new Object[] {state, now, now, id});
    }

    /** Ends the open activities of an instance (and their tasks and waiting receives) in the given state. */
    static void endOpenActivities(String piid, int state, String event) {
        for (String aiid : Engine.strings("SELECT AIID FROM ACTIVITY WHERE PIID = ? AND STATE IN (2, 3, 8, 11, 12, 13)", piid)) {
            endActivity(aiid, state, event);
        }
    }

    /** Ends one activity (its task is terminated, its waiting receive removed). */
    static void endActivity(String aiid, int state, String event) {
        Map<String, Object> ai = activity(aiid);
        if (ai.get("TKIID") != null) {
            Engine.update("UPDATE TASK SET STATE = ?, COMPLETED = ?, LAST_STATE_CHANGE = ? WHERE TKIID = ? AND STATE IN (1, 2, 3, 8)",
                Task.STATE_TERMINATED, Engine.now(), Engine.now(), ai.get("TKIID"));
        }
        Engine.update("DELETE FROM ACTIVITY_SERVICE WHERE AIID = ?", aiid);
        setActivityState(aiid, state, true);
        Audit.activity(aiid, event);
    }

    /** Fires what is due: expired wait timers, suspensions with a resumption time. */
    static void tick() {
        Date now = Engine.now();
        for (String aiid : Engine.strings("SELECT A.AIID FROM ACTIVITY A JOIN PROCESS_INSTANCE P ON P.PIID = A.PIID WHERE A.KIND = ? "
                + "AND A.STATE = ? AND A.EXPIRES <= ? AND P.STATE = ?", ActivityInstanceData.KIND_WAIT, ActivityInstanceData.STATE_WAITING,
                now, ProcessInstanceData.STATE_RUNNING)) {
            finish(aiid, "COMPLETED");
        }
        for (String piid : Engine.strings("SELECT PIID FROM PROCESS_INSTANCE WHERE STATE = ? AND RESUMES <= ?",
                ProcessInstanceData.STATE_SUSPENDED, now)) {
            Engine.update("UPDATE PROCESS_INSTANCE SET RESUMES = NULL WHERE PIID = ?", piid);
            setProcessState(piid, ProcessInstanceData.STATE_RUNNING, "RESUMED");
            advance(piid);
        }
        Engine.update("UPDATE TASK SET SUSPENDED = 0, RESUMES = NULL WHERE SUSPENDED = 1 AND RESUMES <= ?", now);
    }

    // ---------------------------------------------------------------- variables and messages

    static void setVariable(String piid, String name, Object value) {
        Engine.update("DELETE FROM VARIABLE WHERE PIID = ? AND NAME = ?", piid, name);
        if (value != null) {
            Engine.update("INSERT INTO VARIABLE (PIID, NAME, DATA) VALUES (?, ?, ?)", piid, name, Engine.serialize(value));
        }
    }

    static Object getVariable(String piid, String name) {
        return Engine.deserialize((byte[]) Engine.value("SELECT DATA FROM VARIABLE WHERE PIID = ? AND NAME = ?", piid, name));
    }

    /** Stores (or with null removes) the property values of a correlation set of an instance. */
    static void correlationSet(String piid, String name, Map<String, Object> properties) {
        Engine.update("DELETE FROM CORRELATION_SET WHERE PIID = ? AND NAME = ?", piid, name);
        if (properties != null) {
            Engine.update("INSERT INTO CORRELATION_SET (PIID, NAME, DATA) VALUES (?, ?, ?)", piid, name,
                Engine.serialize(new java.util.LinkedHashMap<String, Object>(properties)));
        }
    }

    /** Whether the process input mentions a text. */
    static boolean mentions(String piid, String text) {
        Object input = getVariable(piid, "input");
        return input != null && String.valueOf(input).contains(text);
    }

    /** The parts of a map-shaped input become the instance's query properties. */
    static void queryProperties(String piid, String namespace, Object input) {
        Engine.update("DELETE FROM QUERY_PROPERTY WHERE PIID = ?", piid);
        if (!(input instanceof Map)) {
            return;
        }
        for (Map.Entry<?, ?> e : ((Map<?, ?>) input).entrySet()) {
            Object v = e.getValue();
            boolean number = v instanceof Number || (v != null && v.toString().matches("-?\\d{1,18}"));
            Engine.update("INSERT INTO QUERY_PROPERTY (PIID, NAME, VARIABLE_NAME, NAMESPACE, MAPPED_TYPE, STRING_VALUE, GENERIC_VALUE, "
                + "NUMBER_VALUE) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", piid, String.valueOf(e.getKey()), "input", namespace,
                number ? 2 : 1, number ? null : String.valueOf(v), String.valueOf(v), number ? Long.valueOf(v.toString()) : null);
        }
    }
}
