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
import com.ibm.bpe.clientmodel.command.CompensateProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.DeleteProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.ProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.RestartProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.ResumeProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.SuspendProcessInstanceCommand;
import com.ibm.bpe.clientmodel.command.TerminateProcessInstanceCommand;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

/**
 * Jobs: suspend, resume, terminate, restart, compensate and delete process instances; each
 * result is read back by a query, and a request the state does not allow is reported per
 * instance.
 */
public class ProcessInstanceCommandsTest {

	private BFMConnection connection;

	private void run(ProcessInstanceCommand command, ProcessInstanceBeanExt instance) throws ClientException {
		command.setBFMConnection(connection);
		command.execute(Collections.singletonList(instance));
	}

	private ProcessInstanceBeanExt read(String name) throws ClientException {
		return BFMTestSupport.instance(connection, "admin", name);
	}

	@Test
	public void lifeCycleOfAnInstance() throws Exception {
		connection = BFMTestSupport.connect("admin");
		ProcessInstanceBeanExt order = read("Order-1");
		assertTrue(order.isActionAvailable(2021));

		SuspendProcessInstanceCommand suspend = new SuspendProcessInstanceCommand();
		suspend.setType(SuspendProcessInstanceCommand.SUSPEND_UNTIL);
		Calendar until = Calendar.getInstance();
		until.add(Calendar.DAY_OF_MONTH, 2);
		until.set(Calendar.MILLISECOND, 0);
		suspend.setDate(until);
		run(suspend, order);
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
		run(new SuspendProcessInstanceCommand(), order1);

		ResumeProcessInstanceCommand resume = new ResumeProcessInstanceCommand();
		resume.setBFMConnection(connection);
		try {
			resume.execute(Arrays.asList(new Object[] { read("Order-1"), order2 }));
			fail("resuming a running instance must fail");
		} catch (ErrorsInCommandException e) {
			Map errors = e.getErrors();
			assertEquals(1, errors.size());
			BFMCommandException error = (BFMCommandException) errors.get(order2.getID());
			assertNotNull(error);
			assertEquals("CWWBU0501E: An error occurred when 'resume' was called.", error.getMessage(Locale.ENGLISH));
			assertTrue(String.valueOf(error.getCause()), error.getCause() instanceof EngineWrongStateException);
		}
		// the other instance of the selection was resumed
		assertEquals(ProcessInstanceData.STATE_RUNNING, read("Order-1").getExecutionState());
	}
}
