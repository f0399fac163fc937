/*
 * Lists the process templates a user may start and starts instances from them in the three ways
 * the client model offers. myTemplates filters started templates and sorts them by display name;
 * template picks a bean from that list by name, and its first activity service template supplies
 * the input message that a BFMTestSupport.Context hands to the start command. Each command
 * receives the connection and the context before execute, and the result is checked by an instance
 * query or through the context.
 */
package com.ibm.bpe.clientmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.bpc.clientcore.OrderInfo;
import com.ibm.bpe.api.ProcessInstanceData;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.clientmodel.bean.ActivityServiceTemplateBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.clientmodel.command.CallCommand;
import com.ibm.bpe.clientmodel.command.InitiateCommand;
import com.ibm.bpe.clientmodel.command.SendMessageCommand;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQuery;
import com.ibm.bpe.clientmodel.query.ProcessTemplateQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Jobs: list the process templates a user may start, and start an instance from one (initiate,
 * call, send message); each started instance is read back by a process instance query.
 */
public class ProcessTemplateStartTest {

	/** The "my process templates" list: the latest started versions the user may start. */
	private static List myTemplates(BFMConnection connection, String user) throws Exception {
		ProcessTemplateQuery query = BFMTestSupport.init(new ProcessTemplateQuery(), connection, user);
		// Sorted by display name with no direction given; the first test verifies the returned
		// order is already sorted.
		query.getQueryAttributes().setOrderInfoList(Arrays.asList(new OrderInfo[] { new OrderInfo("displayName") }));
		query.getProcessTemplateFilterAttributes().addStates(new int[] { ProcessTemplateData.STATE_STARTED });
		query.getProcessTemplateFilterAttributes().addValidFromBeforeLast("");
		return query.execute();
	}

	/**
	 * Linear search by template name, returning null when none matches; callers dereference the
	 * result at once, so a missing template ends the test with a NullPointerException.
	 */
	private static ProcessTemplateBean template(List templates, String name) {
		for (Object o : templates) {
			if (name.equals(((ProcessTemplateBean) o).getName())) {
				return (ProcessTemplateBean) o;
			}
		}
		return null;
	}

	/**
	 * Keeps the list order, so the sortedness of the query result can be checked on the names.
	 */
	private static List names(List beans) {
		List names = new ArrayList();
		for (Object o : beans) {
			names.add(((ProcessTemplateBean) o).getDisplayName());
		}
		return names;
	}

	@Test
	public void listsTheTemplatesByDisplayNameAndStartsAnInstanceByInitiate() throws Exception {
		BFMConnection connection = BFMTestSupport.connect("alice");
		List templates = myTemplates(connection, "alice");
		List names = names(templates);
		List sorted = new ArrayList(names);
		Collections.sort(sorted);
		// A sorted copy equals the original only when the query already returned the names in
		// ascending order.
		assertEquals(sorted, names);
		assertTrue(names.containsAll(Arrays.asList(new String[] { "Order approval", "Expense claim", "Quick quote" })));

		// The first activity service template is the start operation used for the instance.
		ActivityServiceTemplateBean start = (ActivityServiceTemplateBean) template(templates, "OrderApproval").getActivityServiceTemplates().get(0);
		BFMTestSupport.Context context = new BFMTestSupport.Context();
		context.input = start.getInputMessageWrapper();
		((Map) context.input.getMessage()).put("customer", "Umbrella");
		context.processInstanceName = "Order-T";
		InitiateCommand initiate = new InitiateCommand();
		initiate.setBFMConnection(connection);
		initiate.setContext(context);
		// After execute, the command exposes the ID of the new instance, which must equal the ID
		// of the instance found by name.
		initiate.execute(Collections.singletonList(start));

		ProcessInstanceBeanExt started = BFMTestSupport.instance(connection, "alice", "Order-T");
		assertEquals(initiate.getProcessInstanceID(), started.getID());
		assertEquals(ProcessInstanceData.STATE_RUNNING, started.getExecutionState());
		assertEquals("alice", started.getStarter());
		assertEquals("Order approval", started.getProcessTemplateDisplayName());
		// The value placed in the input message before the start is read back from the started
		// instance.
		assertEquals("Umbrella", ((Map) started.getInputMessageWrapper().getMessage()).get("customer"));
	}

	@Test
	public void callRunsAMicroflowAndSendMessageStartsAnInstance() throws Exception {
		BFMConnection connection = BFMTestSupport.connect("bob");
		List templates = myTemplates(connection, "bob");

		ActivityServiceTemplateBean quote = (ActivityServiceTemplateBean) template(templates, "QuickQuote").getActivityServiceTemplates().get(0);
		// This template offers a single action, used here through the call command.
		assertEquals(1, quote.getAvailableActions().length);
		BFMTestSupport.Context context = new BFMTestSupport.Context();
		context.input = quote.getInputMessageWrapper();
		CallCommand call = new CallCommand();
		call.setBFMConnection(connection);
		call.setContext(context);
		// Call returns null and delivers the reply in context.output, which must carry a message.
		assertNull(call.execute(Collections.singletonList(quote)));
		assertNotNull(context.output.getMessage());

		ProcessTemplateBean orders = template(templates, "OrderApproval");
		ProcessInstanceQuery ofOrders = BFMTestSupport.init(new ProcessInstanceQuery(), connection, "bob");
		ofOrders.getProcessInstanceFilterAttributes().addProcessTemplateIds(orders.getID().toString());
		// Counts the bob-visible instances of this template before and after the send, so the
		// check holds whatever instances already exist.
		int before = ofOrders.execute().size();
		ActivityServiceTemplateBean start = (ActivityServiceTemplateBean) orders.getActivityServiceTemplates().get(0);
		context = new BFMTestSupport.Context();
		context.input = start.getInputMessageWrapper();
		SendMessageCommand send = new SendMessageCommand();
		send.setBFMConnection(connection);
		send.setContext(context);
		send.execute(Collections.singletonList(start));
		// The send started exactly one new instance of the template.
		assertEquals(before + 1, ofOrders.execute().size());
	}
}
