package com.ibm.bpe.clientmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.bpc.clientcore.Command;
import com.ibm.bpc.explorer.command.RetryUndoOperationCommand;
import com.ibm.bpc.explorer.command.SkipUndoOperationCommand;
import com.ibm.bpc.explorer.command.StopCompensationCommand;
import com.ibm.bpc.explorer.util.CompensationRepairConnectionFactory;
import com.ibm.bpe.api.FailedUndoOperation;
import com.ibm.bpe.api.ProcessInstanceData;
import com.ibm.bpe.clientmodel.bean.FailedUndoOperationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Job: list the failed undo operations of a compensation and retry, skip or stop them with the
 * explorer's commands; the list and the process instance show the result.
 */
public class FailedUndoOperationsTest {

	/** The failed undo operations as the explorer's FailedUndoOperationQuery turns them into beans. */
	private static List failedUndoOperations() throws Exception {
		// Reads all failed undo operations through the repair service, passing a null argument,
		// and wraps each one in a bean.
		FailedUndoOperation[] operations = CompensationRepairConnectionFactory.getCompensationRepairService().getFailedUndoOperations(null);
		List beans = new ArrayList();
		for (int i = 0; i < operations.length; i++) {
			beans.add(new FailedUndoOperationBean(operations[i]));
		}
		return beans;
	}

	/** Runs the command on the failed undo operation of Claim-3 and returns the state of Claim-3 afterwards. */
	private static int repair(Command command, Object context) throws Exception {
		// connect resets the fixture, so each repair starts from Claim-3 in compensation failed
		// with exactly one failed undo operation.
		BFMConnection connection = BFMTestSupport.connect("admin");
		List failed = failedUndoOperations();
		assertEquals(1, failed.size());
		FailedUndoOperationBean undo = (FailedUndoOperationBean) failed.get(0);
		assertEquals("Claim-3", undo.getProcessInstanceName());
		assertEquals("PayClaim", undo.getActivityName());
		assertEquals(ProcessInstanceData.STATE_COMPENSATION_FAILED, BFMTestSupport.instance(connection, "admin", "Claim-3").getExecutionState());

		// The command gets the whole list. After any of the three commands, the list of failed
		// undo operations is empty.
		command.setContext(context);
		command.execute(failed);
		assertTrue(failedUndoOperations().isEmpty());
		return BFMTestSupport.instance(connection, "admin", "Claim-3").getExecutionState();
	}

	@Test
	public void retrySkipAndStopAFailedUndoOperation() throws Exception {
		// Retry needs an input message for the undo operation; skip and stop take no context.
		BFMTestSupport.Context context = new BFMTestSupport.Context();
		Map input = new HashMap();
		input.put("claimId", "3");
		context.input = BFMTestSupport.Context.message(input);
		assertEquals(ProcessInstanceData.STATE_COMPENSATED, repair(new RetryUndoOperationCommand(), context));
		assertEquals(ProcessInstanceData.STATE_COMPENSATED, repair(new SkipUndoOperationCommand(), null));
		// Stopping clears the failed operation but leaves Claim-3 in compensation failed, whereas
		// retry and skip end with it compensated.
		assertEquals(ProcessInstanceData.STATE_COMPENSATION_FAILED, repair(new StopCompensationCommand(), null));
	}
}
