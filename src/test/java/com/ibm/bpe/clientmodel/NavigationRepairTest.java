/*
 * Runs the client model's activity repair commands on one activity at a time, found by instance
 * and activity name over an admin BFM connection, and reads each new execution state back through
 * a fresh lookup. RepairDialog plays the dialog that fills the command contexts: which of its
 * fields are set decides which repair ActivityForceNavigateCommand performs and which counters the
 * for-each command sets. The steps of the second test build on one another within instance
 * Repair-1, from following a link to skipping the join.
 */
package com.ibm.bpe.clientmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.BranchTemplateData;
import com.ibm.bpe.api.LinkTemplateData;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.command.ActivityForceForEachCounterValuesCommand;
import com.ibm.bpe.clientmodel.command.ActivityForceForEachCounterValuesContext;
import com.ibm.bpe.clientmodel.command.ActivityForceJoinConditionFalseCommand;
import com.ibm.bpe.clientmodel.command.ActivityForceNavigateCommand;
import com.ibm.bpe.clientmodel.command.ActivityForceNavigateContext;
import com.ibm.bpe.clientmodel.command.ActivityInstanceCommand;
import com.ibm.bpe.clientmodel.command.ActivityJumpCommand;
import com.ibm.bpe.clientmodel.exception.ActivityWrongStateException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;

/**
 * Jobs: jump (force complete and jump) and the navigation repairs of stopped activities (follow
 * links, run a case, join condition, for-each counters); each result is read back by an activity
 * query, and a repair the activity does not offer is refused before the engine is called.
 */
public class NavigationRepairTest {

	/**
	 * Set at the start of each test, before activity or run uses it.
	 */
	private BFMConnection connection;

	/** Plays NavigationRepairBean. */
	private static class RepairDialog extends BFMTestSupport.Context
			implements ActivityForceNavigateContext, ActivityForceForEachCounterValuesContext {
		/**
		 * A non-null links array selects link navigation and a non-null branch selects a case; the
		 * navigate command checks links first, so a dialog sets only one of them.
		 */
		String[] links;
		Integer branch;
		Integer start, end, iterations;
		public boolean isForceNavigateLinks() { return links != null; }
		public String[] getLinksToBeFollowed() { return links; }
		public boolean isForceNavigateBranch() { return branch != null; }
		/**
		 * Unboxes branch; the navigate command calls it only after isForceNavigateBranch is true.
		 */
		public int getPositionOfBranch() { return branch.intValue(); }
		public Integer getStartCounter() { return start; }
		public Integer getFinalCounter() { return end; }
		public Integer getIterations() { return iterations; }
	}

	/**
	 * Each call queries again, so a state read after a command is the engine's current one, not
	 * that of an earlier bean.
	 */
	private ActivityInstanceBeanExt activity(String instance, String name) throws ClientException {
		PIID piid = BFMTestSupport.instance(connection, "admin", instance).getID();
		return BFMTestSupport.activity(connection, "admin", piid, name);
	}

	/**
	 * Commands take a list of activities; a one-element list runs the command on this activity
	 * alone.
	 */
	private void run(ActivityInstanceCommand command, Object context, ActivityInstanceBeanExt activity) throws ClientException {
		command.setBFMConnection(connection);
		command.setContext(context);
		command.execute(Collections.singletonList(activity));
	}

	@Test
	public void forceCompleteAndJumpBackToAnEarlierActivity() throws Exception {
		connection = BFMTestSupport.connect("admin");
		ActivityInstanceBeanExt payClaim = activity("Claim-1", "PayClaim");
		assertTrue(payClaim.getJumpTargetNames().contains("ReviewClaim"));
		RepairDialog dialog = new RepairDialog();
		// targetActivityName and output are fields of the Context base; the output message is
		// built from an empty map.
		dialog.targetActivityName = "ReviewClaim";
		dialog.output = BFMTestSupport.Context.message(new HashMap());
		run(new ActivityJumpCommand(), dialog, payClaim);
		// The jump must leave the target ready and the activity it left inactive.
		assertEquals(ActivityInstanceData.STATE_READY, activity("Claim-1", "ReviewClaim").getExecutionState());
		assertEquals(ActivityInstanceData.STATE_INACTIVE, activity("Claim-1", "PayClaim").getExecutionState());
	}

	@Test
	public void repairsTheNavigationOfStoppedActivities() throws Exception {
		connection = BFMTestSupport.connect("admin");

		ActivityInstanceBeanExt followOn = activity("Repair-1", "FollowOn");
		LinkTemplateData[] links = followOn.getOutgoingLinks();
		assertEquals(2, links.length);
		RepairDialog dialog = new RepairDialog();
		// Only the second of the two outgoing links is followed; the command then sets its success
		// view from the context's success target, expected as done.
		dialog.links = new String[] { links[1].getName() };
		ActivityForceNavigateCommand forceNavigate = new ActivityForceNavigateCommand();
		run(forceNavigate, dialog, followOn);
		assertEquals("done", forceNavigate.getSuccessView());
		assertEquals(ActivityInstanceData.STATE_FINISHED, activity("Repair-1", "FollowOn").getExecutionState());

		ActivityInstanceBeanExt chooseRoute = activity("Repair-1", "ChooseRoute");
		BranchTemplateData[] branches = chooseRoute.getBranches();
		assertEquals("otherwise", branches[1].getCondition());
		dialog = new RepairDialog();
		// The position comes from the branch template, here that of the otherwise case.
		dialog.branch = new Integer(branches[1].getPosition());
		run(new ActivityForceNavigateCommand(), dialog, chooseRoute);
		assertEquals(ActivityInstanceData.STATE_FINISHED, activity("Repair-1", "ChooseRoute").getExecutionState());

		// the counters of a for-each cannot be set on the join activity: refused by the command
		ActivityInstanceBeanExt mergeRoutes = activity("Repair-1", "MergeRoutes");
		dialog = new RepairDialog();
		dialog.start = new Integer(1);
		dialog.end = new Integer(3);
		// The command reports the error per activity ID inside ErrorsInCommandException, as an
		// ActivityWrongStateException for the stopped state.
		try {
			run(new ActivityForceForEachCounterValuesCommand(), dialog, mergeRoutes);
			fail("MergeRoutes is no for-each activity");
		} catch (ErrorsInCommandException e) {
			ActivityWrongStateException error = (ActivityWrongStateException) e.getErrors().get(mergeRoutes.getID());
			assertEquals("CWWBU0512E: The action is not allowed in state 'Stopped' of the activity 'Merge Routes'.",
				error.getMessage(Locale.ENGLISH));
		}
		// Forcing the join condition false skips MergeRoutes.
		run(new ActivityForceJoinConditionFalseCommand(), dialog, mergeRoutes);
		assertEquals(ActivityInstanceData.STATE_SKIPPED, activity("Repair-1", "MergeRoutes").getExecutionState());

		// On EachItem a start counter of 1 and a final counter of 3 are accepted and the activity
		// finishes.
		run(new ActivityForceForEachCounterValuesCommand(), dialog, activity("Repair-1", "EachItem"));
		assertEquals(ActivityInstanceData.STATE_FINISHED, activity("Repair-1", "EachItem").getExecutionState());
	}
}
