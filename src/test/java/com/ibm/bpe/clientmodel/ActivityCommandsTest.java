package com.ibm.bpe.clientmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpc.clientcore.OrderInfo;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.InvalidNumberOfObjectsSelectedException;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.command.ActivityCancelSkipCommand;
import com.ibm.bpe.clientmodel.command.ActivityForceCompleteCommand;
import com.ibm.bpe.clientmodel.command.ActivityForceRetryCommand;
import com.ibm.bpe.clientmodel.command.ActivityInstanceCommand;
import com.ibm.bpe.clientmodel.command.ActivityRescheduleTimerCommand;
import com.ibm.bpe.clientmodel.command.ActivitySkipAndJumpCommand;
import com.ibm.bpe.clientmodel.command.ActivitySkipCommand;
import com.ibm.bpe.clientmodel.exception.ActivityWrongStateException;
import com.ibm.bpe.clientmodel.query.ActivityInstanceQuery;
import com.ibm.bpe.clientmodel.util.ActivityTimer;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.TimeZone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

import standin.EngineFixture;

/**
 * Jobs: list the activities of an instance (also from the query table of the details page) and
 * the stopped activities; force retry, force complete, skip, skip and jump, and reschedule a
 * timer; each result is read back by an activity query, and a command on an activity in a state
 * that does not allow it is refused.
 */
public class ActivityCommandsTest {

	private BFMConnection connection;

	/**
	 * A missing instance name gives a null bean from instance, so this fails with a
	 * NullPointerException.
	 */
	private PIID piid(String name) throws Exception {
		return BFMTestSupport.instance(connection, "admin", name).getID();
	}

	private ActivityInstanceBeanExt activity(String instance, String name) throws Exception {
		return BFMTestSupport.activity(connection, "admin", piid(instance), name);
	}

	/**
	 * Runs the command on exactly one selected activity. Context may be null for commands that
	 * take no dialog input.
	 */
	private void run(ActivityInstanceCommand command, Object context, ActivityInstanceBean activity) throws Exception {
		command.setBFMConnection(connection);
		command.setContext(context);
		command.execute(Collections.singletonList(activity));
	}

	@Test
	public void activitiesOfAnInstanceAndTheStoppedActivities() throws Exception {
		// connect resets the engine fixture, so every test starts from the same seeded instances.
		connection = BFMTestSupport.connect("admin");
		ActivityInstanceQuery ofClaim = BFMTestSupport.init(new ActivityInstanceQuery(), connection, "admin");
		ofClaim.getActivityInstanceFilterAttributes().addProcessInstanceIds(Arrays.asList(new String[] { piid("Claim-1").toString() }));
		ofClaim.getQueryAttributes().setOrderInfoList(Arrays.asList(new OrderInfo[] { new OrderInfo("activationTime", "DESC") }));
		List names = new ArrayList();
		for (Object o : ofClaim.execute()) {
			ActivityInstanceBean activity = (ActivityInstanceBean) o;
			assertEquals("Claim-1", activity.getProcessInstanceName());
			assertEquals("Expense claim", activity.getProcessTemplateDisplayName());
			names.add(activity.getName());
		}
		// containsAll is used, so further activities of Claim-1 do not fail the test; the
		// descending order is not checked here.
		assertTrue(names.containsAll(Arrays.asList(new String[] { "SubmitClaim", "ReviewClaim", "CoolingOff", "PayClaim" })));

		ActivityInstanceQuery stopped = BFMTestSupport.init(new ActivityInstanceQuery(), connection, "admin");
		stopped.getActivityInstanceFilterAttributes().addStates(new int[] { ActivityInstanceData.STATE_STOPPED });
		// Keyed by "instance/activity", so the same activity name in two instances stays apart.
		Map stopReasons = new HashMap();
		for (Object o : stopped.execute()) {
			ActivityInstanceBean activity = (ActivityInstanceBean) o;
			assertEquals(ActivityInstanceData.STATE_STOPPED, activity.getExecutionState());
			stopReasons.put(activity.getProcessInstanceName() + "/" + activity.getName(), new Integer(activity.getStopReason()));
		}
		assertEquals(new Integer(ActivityInstanceData.STOP_REASON_IMPLEMENTATION_FAILED), stopReasons.get("Claim-1/PayClaim"));
		assertEquals(new Integer(ActivityInstanceData.STOP_REASON_FOLLOW_ON_NAVIGATION_FAILED), stopReasons.get("Repair-1/FollowOn"));
	}

	/** The activity list of the process instance details page, which reads a query table. */
	private List activityNamesFromQueryTable(PIID claim, String user, String queryTable) throws Exception {
		// Runs as the given user. The user query table then differs by caller: alice sees all
		// activities, bob none.
		EngineFixture.runAs(user);
		ActivityInstanceQuery query = BFMTestSupport.init(new ActivityInstanceQuery(), connection, user);
		query.getActivityInstanceFilterAttributes().addProcessInstanceIds(Arrays.asList(new String[] { claim.toString() }));
		// Fails at once if the predefined query table name with the "details" view is not
		// accepted.
		assertTrue(query.getQueryAttributes().setQueryTablePredefined(queryTable, "details"));
		query.getQueryAttributes().setQTOrderClause("ACTIVITY.ACTIVATED DESC");
		List names = new ArrayList();
		Calendar previous = null;
		for (Object o : query.execute()) {
			ActivityInstanceBean activity = (ActivityInstanceBean) o;
			assertEquals("Claim-1", activity.getProcessInstanceName());
			// newest first; activities activated in the same instant come in any order
			Calendar activated = activity.getActivationTime();
			assertTrue(previous == null || activated == null || !activated.after(previous));
			// An activity without an activation time is left out of the comparison and keeps the
			// last known time as previous.
			previous = (activated != null) ? activated : previous;
			names.add(activity.getName() + "/" + activity.getExecutionState());
		}
		// Sorted so that the comparison does not depend on the order within one instant.
		Collections.sort(names);
		return names;
	}

	@Test
	public void theDetailsPageReadsTheActivitiesFromTheQueryTableOfTheRole() throws Exception {
		connection = BFMTestSupport.connect("admin");
		PIID claim = piid("Claim-1");
		List all = activityNamesFromQueryTable(claim, "admin", "IBM.BPCE_AI_ADMIN");
		// Compared as sorted "name/numeric state" strings, so both the names and the states of
		// Claim-1 must match exactly.
		assertEquals(Arrays.asList(new String[] { "CoolingOff/5", "NotifyEmployee/1", "PayClaim/13", "ReviewClaim/5", "SubmitClaim/5" }), all);
		// the starter sees the activities of her instance, another user none of them
		assertEquals(all, activityNamesFromQueryTable(claim, "alice", "IBM.BPCE_AI_USER"));
		assertEquals(Collections.emptyList(), activityNamesFromQueryTable(claim, "bob", "IBM.BPCE_AI_USER"));
	}

	@Test
	public void forceRetryAndForceCompleteRepairStoppedActivitiesOnly() throws Exception {
		connection = BFMTestSupport.connect("admin");
		BFMTestSupport.Context context = new BFMTestSupport.Context();
		try {
			// ReviewClaim is finished. The wrong state arrives wrapped in
			// ErrorsInCommandException, and only the first collected error is checked.
			run(new ActivityForceRetryCommand(), context, activity("Claim-1", "ReviewClaim"));
			fail("a finished activity must not be retried");
		} catch (ErrorsInCommandException e) {
			assertTrue(e.getErrors().values().iterator().next() instanceof ActivityWrongStateException);
		}

		ActivityInstanceBeanExt payClaim = activity("Claim-1", "PayClaim");
		Map input = (Map) payClaim.getInputMessageWrapper().getMessage();
		// The retry input gets an extra note entry, and context.input carries the changed message
		// to the command.
		input.put("note", "");
		context.input = BFMTestSupport.Context.message(input);
		ActivityForceRetryCommand retry = new ActivityForceRetryCommand();
		run(retry, context, payClaim);
		// "done" is the Context default for successTarget, and the test expects it back as the
		// success view.
		assertEquals("done", retry.getSuccessView());
		assertEquals(ActivityInstanceData.STATE_FINISHED, activity("Claim-1", "PayClaim").getExecutionState());

		context = new BFMTestSupport.Context();
		// Force complete takes its output from context.output; an empty map is enough for
		// FollowOn.
		context.output = BFMTestSupport.Context.message(new HashMap());
		run(new ActivityForceCompleteCommand(), context, activity("Repair-1", "FollowOn"));
		assertEquals(ActivityInstanceData.STATE_FINISHED, activity("Repair-1", "FollowOn").getExecutionState());

		// the output is entered for one activity: two selected are refused before either changes
		ActivityForceCompleteCommand both = new ActivityForceCompleteCommand();
		both.setBFMConnection(connection);
		both.setContext(context);
		try {
			// This exception is thrown directly, not wrapped, and ChooseRoute is shown still
			// stopped afterwards.
			both.execute(Arrays.asList(new Object[] { activity("Repair-1", "ChooseRoute"), activity("Repair-1", "MergeRoutes") }));
			fail("two activities force completed with one output");
		} catch (InvalidNumberOfObjectsSelectedException expected) {
			assertEquals(ActivityInstanceData.STATE_STOPPED, activity("Repair-1", "ChooseRoute").getExecutionState());
		}
	}

	@Test
	public void skipSkipAndJumpAndRescheduleATimer() throws Exception {
		connection = BFMTestSupport.connect("admin");
		// Skip and cancel skip take no dialog input, so the context is null. Skip only marks a
		// request, which cancel clears.
		run(new ActivitySkipCommand(), null, activity("Order-1", "ConfirmPayment"));
		assertTrue(activity("Order-1", "ConfirmPayment").isSkipRequested());
		run(new ActivityCancelSkipCommand(), null, activity("Order-1", "ConfirmPayment"));
		assertFalse(activity("Order-1", "ConfirmPayment").isSkipRequested());

		BFMTestSupport.Context context = new BFMTestSupport.Context();
		context.targetActivityName = "ShipOrder";
		// Jumping from ApproveOrder to ShipOrder skips ApproveOrder and also ConfirmPayment.
		run(new ActivitySkipAndJumpCommand(), context, activity("Order-1", "ApproveOrder"));
		assertEquals(ActivityInstanceData.STATE_SKIPPED, activity("Order-1", "ApproveOrder").getExecutionState());
		assertEquals(ActivityInstanceData.STATE_SKIPPED, activity("Order-1", "ConfirmPayment").getExecutionState());

		ActivityInstanceBeanExt coolingOff = activity("Claim-4", "CoolingOff");
		ActivityTimer timer = new ActivityTimer(coolingOff, "Wait", "ACTIVITY.TIMER.WAIT", Locale.ENGLISH, TimeZone.getTimeZone("UTC"));
		assertTrue(timer.isTimeUpdateable());
		// Expiry is five days ahead in UTC with milliseconds cleared, because the MEDIUM text
		// carries whole seconds only. The text is built with English locale and UTC, so the
		// read-back time must match to the millisecond.
		Calendar expires = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
		expires.add(Calendar.DAY_OF_MONTH, 5);
		expires.set(Calendar.MILLISECOND, 0);
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		timer.setTimestamp(format.format(expires.getTime()));
		context = new BFMTestSupport.Context();
		context.timer = timer.getTimerSpecification();
		run(new ActivityRescheduleTimerCommand(), context, coolingOff);
		assertEquals(expires.getTimeInMillis(), activity("Claim-4", "CoolingOff").getExpirationTime().getTimeInMillis());
	}
}
