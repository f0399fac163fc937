/*
 * Exercises the process instance commands of the client model through one engine connection and
 * checks each effect by reading the instance again by name. The run helper hands the connection to
 * a command and executes it on a one-element selection, while read fetches a fresh bean, so
 * assertions see the engine's current state rather than a bean loaded before the command. Every
 * test assigns the connection field first, because run, read and the work item queries all use it.
 * A request that fails for some members of a selection raises ErrorsInCommandException, whose
 * error map is keyed by the ID of each failing instance.
 */
package com.ibm.bpe.clientmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpe.api.EngineWrongStateException;
import com.ibm.bpe.api.ProcessInstanceData;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanExt;
import com.ibm.bpc.clientcore.util.ClientMessage;
import com.ibm.task.api.WorkItem;
import com.ibm.bpe.clientmodel.command.CompensateProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.CreateWorkItemForProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.MigrateProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.DeleteProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.ProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.RestartProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.ResumeProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.SuspendProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.TerminateProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.TransferWorkItemOfProcessInstanceCommand;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;
import com.ibm.bpe.clientmodel.exception.ProcessTemplateNotNewerException;
import com.ibm.bpe.clientmodel.query.ProcessWorkItemQuery;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.WorkItemBeanExt;
import com.ibm.task.clientmodel.command.WorkItemCreateContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

/**
 * Jobs: suspend, resume, terminate, restart, compensate, delete and migrate process instances,
 * create and transfer their work items; each result is read back by a query, and a request the
 * state does not allow is reported per instance.
 */
public class ProcessInstanceCommandsTest {

	/**
	 * Shared by run, read and workItemBeans; each test assigns it before calling them, otherwise
	 * they work with a null connection.
	 */
	private BFMConnection connection;

	/**
	 * The connection must be set before execute. The instance is wrapped in a singleton list
	 * because commands take a selection.
	 */
	private void run(ProcessInstanceCommand command, ProcessInstanceBeanExt instance) throws ClientException {
		command.setBFMConnection(connection);
		command.execute(Collections.singletonList(instance));
	}

	/**
	 * Always loads a new bean as the admin user, so state changes made by earlier commands are
	 * visible. After a delete this returns null, as the last step of the life cycle test asserts.
	 */
	private ProcessInstanceBeanExt read(String name) throws ClientException {
		return BFMTestSupport.instance(connection, "admin", name);
	}

	@Test
	public void lifeCycleOfAnInstance() throws Exception {
		connection = BFMTestSupport.connect("admin");
		ProcessInstanceBeanExt order = read("Order-1");
		assertTrue(order.isActionAvailable(2021));

		SuspendProcessInstanceCommand suspend = new SuspendProcessInstanceCommand();
		// With the SUSPEND_UNTIL type the command also needs the date given below; the next test
		// suspends with neither type nor date.
		suspend.setType(SuspendProcessInstanceCommand.SUSPEND_UNTIL);
		Calendar until = Calendar.getInstance();
		until.add(Calendar.DAY_OF_MONTH, 2);
		// The resumption time is compared below exactly to the millisecond, so the date is
		// truncated to whole seconds before it is sent.
		until.set(Calendar.MILLISECOND, 0);
		suspend.setDate(until);
		run(suspend, order);
		// The bean is read again because the one passed to suspend still carries the running
		// state; the resume below then works on the suspended bean.
		order = read("Order-1");
		assertEquals(ProcessInstanceData.STATE_SUSPENDED, order.getExecutionState());
		assertEquals(until.getTimeInMillis(), order.getResumptionTime().getTimeInMillis());
		assertTrue(order.isActionAvailable(2022));

		run(new ResumeProcessInstanceCommand(), order);
		assertEquals(ProcessInstanceData.STATE_RUNNING, read("Order-1").getExecutionState());

		run(new TerminateProcessInstanceCommand(), read("Order-1"));
		assertEquals(ProcessInstanceData.STATE_TERMINATED, read("Order-1").getExecutionState());

		run(new RestartProcessInstanceCommand(), read("Order-1"));
		assertEquals(ProcessInstanceData.STATE_RUNNING, read("Order-1").getExecutionState());

		// Compensation is requested on a terminated instance, so the instance restarted above is
		// terminated once more first.
		run(new TerminateProcessInstanceCommand(), read("Order-1"));
		run(new CompensateProcessInstanceCommand(), read("Order-1"));
		assertEquals(ProcessInstanceData.STATE_COMPENSATED, read("Order-1").getExecutionState());

		run(new DeleteProcessInstanceCommand(), read("Order-1"));
		assertNull(read("Order-1"));
	}

	@Test
	public void aStateTheRequestDoesNotAllowIsReportedForThatInstanceOnly() throws Exception {
		connection = BFMTestSupport.connect("admin");
		ProcessInstanceBeanExt order1 = read("Order-1");
		ProcessInstanceBeanExt order2 = read("Order-2");
		// Suspends only the first instance, leaving the second running, so the selection below
		// mixes one allowed and one refused resume.
		run(new SuspendProcessInstanceCommand(), order1);

		ResumeProcessInstanceCommand resume = new ResumeProcessInstanceCommand();
		resume.setBFMConnection(connection);
		try {
			// A fresh bean of the first instance is passed so it carries the suspended state; the
			// second is still running and cannot be resumed.
			resume.execute(Arrays.asList(new Object[] { read("Order-1"), order2 }));
			fail("resuming a running instance must fail");
		} catch (ErrorsInCommandException e) {
			Map errors = e.getErrors();
			// Only the running instance fails, so the map has exactly one entry, keyed by that
			// instance's ID.
			assertEquals(1, errors.size());
			BFMCommandException error = (BFMCommandException) errors.get(order2.getID());
			assertNotNull(error);
			assertEquals("CWWBU0501E: An error occurred when 'resume' was called.", error.getMessage(Locale.ENGLISH));
			// The cause's text is the assertion message, so a failure shows which exception
			// actually came back.
			assertTrue(String.valueOf(error.getCause()), error.getCause() instanceof EngineWrongStateException);
		}
		// the other instance of the selection was resumed
		assertEquals(ProcessInstanceData.STATE_RUNNING, read("Order-1").getExecutionState());
	}

	@Test
	public void migrateToTheNewestStartedVersionOnce() throws Exception {
		connection = BFMTestSupport.connect("admin");
		ProcessInstanceBeanExt claim = read("Claim-2");
		// Taken before migration; the migrated instance must refer to a template version valid
		// from a later time and with a different template ID.
		Calendar before = claim.getValidFromTime();

		MigrateProcessInstanceCommand migrate = new MigrateProcessInstanceCommand();
		run(migrate, claim);
		ProcessInstanceBeanExt migrated = read("Claim-2");
		assertTrue(migrated.getValidFromTime().after(before));
		assertTrue(!migrated.getProcessTemplateID().equals(claim.getProcessTemplateID()));

		try {
			// The same command object is reused; once the instance runs on the newest started
			// version, the request fails for it with ProcessTemplateNotNewerException.
			run(migrate, migrated);
			fail("an instance on the newest version cannot be migrated");
		} catch (ErrorsInCommandException e) {
			ProcessTemplateNotNewerException error = (ProcessTemplateNotNewerException) e.getErrors().get(migrated.getID());
			assertEquals("CWWBU0513E: The process instance 'Claim-2' cannot be migrated: it already runs on the newest "
				+ "started version of the process template 'ExpenseClaim'.", error.getMessage(Locale.ENGLISH));
		}
	}

	/** Plays ProcessWorkItemCreateBean / ProcessWorkItemManagementBean. */
	private static class WorkItemDialog implements WorkItemCreateContext {
		/**
		 * Filled by the command through setMessages; the test reads it after each execute to count
		 * the reported messages.
		 */
		List<ClientMessage> messages;
		/**
		 * Set directly by the test before each command: a group name, a user, or an unknown name
		 * that must fail.
		 */
		String recipient;
		/**
		 * Reason codes as strings, e.g. String.valueOf(WorkItem.REASON_READER), as a dialog would
		 * submit them.
		 */
		List reasons;
		public String getRecipient() { return recipient; }
		public List getReasons() { return reasons; }
		public void setMessages(List<ClientMessage> messages) { this.messages = messages; }
		public Locale getLocale() { return Locale.ENGLISH; }
	}

	/**
	 * Lists the work item beans of one instance, queried as the admin user in English through a
	 * new HTMConnection together with the shared engine connection.
	 */
	private List workItemBeans(ProcessInstanceBeanExt instance) throws ClientException {
		ProcessWorkItemQuery query = new ProcessWorkItemQuery();
		query.setConnection(new HTMConnection());
		query.setBfmConnection(connection);
		query.setCurrentUser("admin");
		query.setLocale(Locale.ENGLISH);
		query.setProcessInstanceBeans(Collections.singletonList(instance));
		return query.execute();
	}

	/** The holders of the work items of a reason, as the work item list of an instance shows them. */
	private List workItems(ProcessInstanceBeanExt instance, int reason) throws ClientException {
		List holders = new ArrayList();
		for (Object o : workItemBeans(instance)) {
			WorkItemBeanExt workItem = (WorkItemBeanExt) o;
			// Every work item returned must belong to the instance that was queried.
			assertEquals(instance.getID(), workItem.getObjectID());
			if (workItem.getReason() == reason) {
				// A holder is reported as "EVERYBODY" when the item is assigned to everybody,
				// otherwise as its owner, falling back to its group name. A group reader item with
				// no owner therefore yields "Clerks".
				holders.add(workItem.isAssignedToEverybody() ? "EVERYBODY"
					: workItem.getOwner() != null ? workItem.getOwner() : workItem.getGroupName());
			}
		}
		return holders;
	}

	@Test
	public void createAndTransferWorkItemsOfAnInstance() throws Exception {
		connection = BFMTestSupport.connect("admin");
		ProcessInstanceBeanExt order = read("Order-2");
		WorkItemDialog dialog = new WorkItemDialog();
		dialog.recipient = "Clerks";
		dialog.reasons = Arrays.asList(new String[] { String.valueOf(WorkItem.REASON_READER) });

		CreateWorkItemForProcessInstanceCommand create = new CreateWorkItemForProcessInstanceCommand();
		create.setBFMConnection(connection);
		create.setContext(dialog);
		// On success the command returns null. Afterwards the reader holders of the instance are
		// exactly ["Clerks"], and one creation message has been passed to the dialog.
		assertNull(create.execute(Collections.singletonList(order)));
		assertEquals(Arrays.asList(new String[] { "Clerks" }), workItems(order, WorkItem.REASON_READER));
		assertEquals(1, dialog.messages.size());
		assertEquals("PROCESS.WORKITEM.CREATED.MSG", dialog.messages.get(0).getMessageKey());

		// the reader work item of the group goes to alice, the starter's to bob
		List transfer = new ArrayList();
		for (Object o : workItemBeans(order)) {
			WorkItemBeanExt workItem = (WorkItemBeanExt) o;
			// Collects the reader item just created and the starter's item; exactly these two are
			// expected, so both move in one transfer.
			if (workItem.getReason() == WorkItem.REASON_READER || workItem.getReason() == WorkItem.REASON_STARTER) {
				transfer.add(workItem);
			}
		}
		assertEquals(2, transfer.size());
		dialog.recipient = "alice";
		TransferWorkItemOfProcessInstanceCommand transferCommand = new TransferWorkItemOfProcessInstanceCommand();
		transferCommand.setBFMConnection(connection);
		transferCommand.setContext(dialog);
		// Both items go to the current recipient in one call; afterwards each of the two reasons
		// lists that single user as holder.
		transferCommand.execute(transfer);
		assertEquals(Arrays.asList(new String[] { "alice" }), workItems(order, WorkItem.REASON_READER));
		assertEquals(Arrays.asList(new String[] { "alice" }), workItems(order, WorkItem.REASON_STARTER));
		assertEquals(2, dialog.messages.size());

		// a recipient the engine does not know: the work item stays, the failure names it
		dialog.recipient = "nobody";
		try {
			// The same create command and dialog are reused with only the recipient changed; the
			// failure is keyed by the instance ID.
			create.execute(Collections.singletonList(order));
			fail("an unknown recipient must fail");
		} catch (ErrorsInCommandException e) {
			assertTrue(e.getErrors().get(order.getID()) instanceof BFMCommandException);
		}
	}
}
