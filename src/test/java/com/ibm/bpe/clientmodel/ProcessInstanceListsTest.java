/*
 * Builds the predefined process instance lists by combining filters on a ProcessInstanceQuery, and
 * compares the sets of instance names they return. The query helper starts each list from
 * BFMTestSupport.init and sorts it by start time, newest first; the names helper reduces a result
 * to a sorted set, so the comparisons ignore that order. EngineFixture.runAs switches the acting
 * user in the middle of a test while the same connection stays in use, so each list is checked
 * under the user it is meant for.
 */
package com.ibm.bpe.clientmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.bpc.clientcore.OrderInfo;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.ProcessInstanceData;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQuery;
import com.ibm.bpe.clientmodel.query.RelatedProcessInstancesQuery;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import standin.EngineFixture;

/**
 * Jobs: the predefined process instance lists (started by me, administered by me, critical,
 * terminated) and the related process instances, set up as ProcessInstanceListBean does.
 */
public class ProcessInstanceListsTest {

	/**
	 * Reason values handed to addWorkItemReasons; an instance is listed when the user holds a work
	 * item of that reason on it.
	 */
	private static final int REASON_STARTER = 6;
	private static final int REASON_ADMINISTRATOR = 7;

	/**
	 * A TreeSet sorts the names and collapses duplicates, so results are compared independently of
	 * the query's start-time order.
	 */
	private static Set names(ProcessInstanceQuery query) throws Exception {
		Set names = new TreeSet();
		for (Object o : query.execute()) {
			names.add(((ProcessInstanceBean) o).getName());
		}
		return names;
	}

	/**
	 * Each call builds a new query for the given user, so filters added by one list never leak
	 * into another.
	 */
	private static ProcessInstanceQuery query(BFMConnection connection, String user) {
		ProcessInstanceQuery query = BFMTestSupport.init(new ProcessInstanceQuery(), connection, user);
		query.getQueryAttributes().setOrderInfoList(Arrays.asList(new OrderInfo[] { new OrderInfo("startTime", "DESC") }));
		return query;
	}

	@Test
	public void startedByMeAndAdministeredByMeFollowTheWorkItemsOfTheUser() throws Exception {
		BFMConnection connection = BFMTestSupport.connect("bob");
		ProcessInstanceQuery startedByBob = query(connection, "bob");
		startedByBob.getProcessInstanceFilterAttributes().addWorkItemReasons(new int[] { REASON_STARTER });
		// With adminAsUser set, the reason filter applies to the user's own work items, which
		// yields the instances that user started.
		startedByBob.getQueryAttributes().setAdminAsUser(true);
		Set startedNames = names(startedByBob);
		assertTrue(startedNames.containsAll(Arrays.asList(new String[] { "Claim-2", "Claim-3", "Order-2" })));
		assertFalse(startedNames.contains("Order-1"));

		// a business process administrator sees every instance when administering ...
		EngineFixture.runAs("admin");
		ProcessInstanceQuery administered = query(connection, "admin");
		// Without adminAsUser and without a reason filter, the administrator's list covers every
		// instance.
		administered.getQueryAttributes().setAdminAsUser(false);
		Set all = names(administered);
		assertTrue(all.containsAll(Arrays.asList(new String[] { "Order-1", "Order-2", "Claim-1", "Claim-3", "Repair-1" })));
		// ... and only the instances he started when he looks at them as a user
		ProcessInstanceQuery startedByAdmin = query(connection, "admin");
		startedByAdmin.getProcessInstanceFilterAttributes().addWorkItemReasons(new int[] { REASON_STARTER });
		startedByAdmin.getQueryAttributes().setAdminAsUser(true);
		// The administrator started fewer instances than exist, so his own started list is
		// strictly smaller than the full list.
		assertTrue(all.size() > names(startedByAdmin).size());

		// a plain user administers the instances she started, not those of others
		EngineFixture.runAs("alice");
		// Checks the administrator reason for a plain user: the instance she started is listed,
		// the one another user started is not.
		ProcessInstanceQuery administeredByAlice = query(connection, "alice");
		administeredByAlice.getProcessInstanceFilterAttributes().addWorkItemReasons(new int[] { REASON_ADMINISTRATOR });
		Set aliceAdministers = names(administeredByAlice);
		assertTrue(aliceAdministers.contains("Order-1"));
		assertFalse(aliceAdministers.contains("Order-2"));
	}

	@Test
	public void criticalTerminatedAndRelatedInstances() throws Exception {
		BFMConnection connection = BFMTestSupport.connect("admin");
		ProcessInstanceQuery critical = query(connection, "admin");
		critical.getProcessInstanceFilterAttributes().addStates(new int[] { ProcessInstanceData.STATE_RUNNING });
		// A running instance with at least one stopped activity counts as critical; here that
		// selects exactly two instances.
		critical.getActivityInstanceFilterAttributes().addStates(new int[] { ActivityInstanceData.STATE_STOPPED });
		assertEquals(new TreeSet(Arrays.asList(new String[] { "Claim-1", "Repair-1" })), names(critical));

		ProcessInstanceQuery terminated = query(connection, "admin");
		terminated.getProcessInstanceFilterAttributes().addStates(new int[] { ProcessInstanceData.STATE_TERMINATED });
		// No instance is terminated in the fixture data at this point.
		assertTrue(names(terminated).isEmpty());

		RelatedProcessInstancesQuery related = BFMTestSupport.init(new RelatedProcessInstancesQuery(), connection, "admin");
		ProcessInstanceBean order1 = BFMTestSupport.instance(connection, "admin", "Order-1");
		// Related instances share a top-level instance name; Order-1 has no relatives, so only
		// itself is found.
		related.addTopLevelNames(order1.getTopLevelProcessInstanceName());
		assertEquals(new TreeSet(Arrays.asList(new String[] { "Order-1" })), names(related));
		// Excluding the instance's own ID leaves the related list empty.
		related.addExcludeProcessInstanceIds(order1.getID().toString());
		assertTrue(names(related).isEmpty());
	}
}
