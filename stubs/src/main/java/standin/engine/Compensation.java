/* Stand-in engine (not the real process engine): compensation of failed processes and its repair service. */
package standin.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.CompensationRepairService;
import com.ibm.bpe.api.FailedUndoOperation;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.ProcessInstanceData;

/**
 * Compensation undoes the finished invoke activities of an instance, last first. An undo fails when the process
 * input mentions "failUndo:&lt;activity name&gt;": it is kept as a failed undo operation and the instance is in
 * compensation failed until the operation is repaired.
 */
class Compensation implements CompensationRepairService {

    /** Undoes what is left to undo of a compensating instance. */
    static void run(String piid) {
        List<String> done = Engine.strings("SELECT AIID FROM ACTIVITY WHERE PIID = ? AND KIND = ? AND STATE = ? ORDER BY SEQ_NO DESC",
            piid, ActivityInstanceData.KIND_INVOKE, ActivityInstanceData.STATE_FINISHED);
        for (String aiid : done) {
            if (!Engine.rows("SELECT UOID FROM FAILED_UNDO WHERE AIID = ?", aiid).isEmpty()) {
                continue;
            }
            Map<String, Object> ai = Flow.activity(aiid);
            if (!Engine.rows("SELECT AIID FROM ACTIVITY_ATTRIBUTE WHERE AIID = ? AND NAME = 'undone'", aiid).isEmpty()) {
                continue;
            }
            if (Flow.mentions(piid, "failUndo:" + ai.get("NAME"))) {
                Map<String, Object> at = Engine.row("Activity template", "SELECT * FROM ACTIVITY_TEMPL WHERE ATID = ?", ai.get("ATID"));
                String uoid = Engine.newId("UO");
                Engine.update("INSERT INTO FAILED_UNDO (UOID, PIID, AIID, ACTIVITY_NAME, OPERATION, ERROR_TEXT, FAILED) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    uoid, piid, aiid, ai.get("NAME"), "undo" + at.get("OPERATION"), "The undo operation of " + ai.get("NAME") + " failed",
                    Engine.now());
                Engine.putMessage(uoid, "INPUT", Flow.getVariable(piid, "input"), null);
                Flow.setProcessState(piid, ProcessInstanceData.STATE_COMPENSATION_FAILED, "COMPENSATION_FAILED");
                return;
            }
            undone(aiid);
        }
        Flow.setProcessState(piid, ProcessInstanceData.STATE_COMPENSATED, "COMPENSATED");
    }

    private static void undone(String aiid) {
        Engine.update("INSERT INTO ACTIVITY_ATTRIBUTE (AIID, NAME, VALUE) VALUES (?, 'undone', 'true')", aiid);
    }

    public FailedUndoOperation[] getFailedUndoOperations(Integer threshold) {
        List<FailedUndoOperation> result = new ArrayList<FailedUndoOperation>();
        for (Map<String, Object> r : Engine.rows("SELECT U.*, P.NAME AS PROCESS_NAME FROM FAILED_UNDO U JOIN PROCESS_INSTANCE P "
                + "ON P.PIID = U.PIID ORDER BY U.FAILED")) {
            if (BusinessFlowManagerImpl.mayAdminister(Flow.process((String) r.get("PIID")))
                    && (threshold == null || threshold.intValue() <= 0 || result.size() < threshold.intValue())) {
                result.add(new Data.FailedUndo(r));
            }
        }
        return result.toArray(new FailedUndoOperation[0]);
    }

    public void forceCompleteUndoOperation(OID undoOperationID) { repaired(undoOperationID, null); }

    /**
     * In this stub a retry never runs the undo operation again and always succeeds, unlike the
     * real engine, which invokes the operation anew, so the retry can fail again.
     */
    public void forceRetryUndoOperation(OID undoOperationID) { repaired(undoOperationID, null); }

    public void forceRetryUndoOperation(OID undoOperationID, ClientObjectWrapper input) { repaired(undoOperationID, input); }

    /** The undo operation is done (completed by force, or retried with success): compensation goes on. */
    private void repaired(OID undoOperationID, ClientObjectWrapper input) {
        Map<String, Object> u = failed(undoOperationID);
        String piid = (String) u.get("PIID");
        if (input != null && input.getObject() != null) {
            Engine.putMessage((String) u.get("UOID"), "INPUT", input.getObject(), null);
        }
        undone((String) u.get("AIID"));
        drop(u);
        Flow.setProcessState(piid, ProcessInstanceData.STATE_COMPENSATING, "COMPENSATING");
        run(piid);
    }

    /** Gives up the undo operation: the instance stays compensation failed, with nothing left to repair. */
    public void stopUndoOperation(OID undoOperationID) {
        drop(failed(undoOperationID));
    }

    /** Removes a failed undo operation with its input message. */
    private static void drop(Map<String, Object> u) {
        Engine.forget((String) u.get("UOID"));
        Engine.update("DELETE FROM FAILED_UNDO WHERE UOID = ?", u.get("UOID"));
    }

    private static Map<String, Object> failed(OID undoOperationID) {
        Map<String, Object> u = Engine.row("Undo operation " + undoOperationID, "SELECT * FROM FAILED_UNDO WHERE UOID = ?",
            Ids.text(undoOperationID, "UO"));
        if (!BusinessFlowManagerImpl.mayAdminister(Flow.process((String) u.get("PIID")))) {
            throw new Fault(Fault.NOT_AUTHORIZED, Engine.caller() + " may not repair " + undoOperationID);
        }
        return u;
    }
}
