/*
 * Reads and changes the data of process instances through the client model commands and utility
 * classes. A process variable is read and saved through a BFMTestSupport.Context carrying the
 * instance ID and variable name; custom properties are set on process and activity instances and
 * then used as query conditions; query properties are read for an instance and for its template
 * and then used to search instances. Each check reads the data back through the engine instead of
 * trusting the bean that was changed.
 */
package com.ibm.bpe.clientmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.bean.CustomPropertyBean;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanPropertyExt;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.clientmodel.bean.QueryPropertyBean;
import com.ibm.bpe.clientmodel.command.GetVariableCommand;
import com.ibm.bpe.clientmodel.command.SaveVariableCommand;
import com.ibm.bpe.clientmodel.command.SetBFMCustomPropertyCommand;
import com.ibm.bpe.clientmodel.query.BFMQueryConstants;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQuery;
import com.ibm.bpe.clientmodel.query.ProcessTemplateQuery;
import com.ibm.bpe.clientmodel.util.BFMCustomProperties;
import com.ibm.bpe.clientmodel.util.BFMQueryProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import standin.EngineFixture;

/**
 * Jobs: read and save a process variable; set custom properties of process and activity
 * instances and find instances and templates by their custom properties; read the query
 * properties of an instance (and their definitions in its template) and find instances by them.
 */
public class VariablesAndCustomPropertiesTest {

	/**
	 * Executes GetVariableCommand on an empty list into which it places its result; the first
	 * element is a ClientObjectWrapper holding the variable as a Map. The context must carry the
	 * instance ID and the variable name.
	 */
	private static Map read(BFMConnection connection, BFMTestSupport.Context context) throws ClientException {
		GetVariableCommand get = new GetVariableCommand();
		get.setBFMConnection(connection);
		get.setContext(context);
		List result = new ArrayList();
		get.execute(result);
		return (Map) ((ClientObjectWrapper) result.get(0)).getObject();
	}

	@Test
	public void readsAndSavesAProcessVariable() throws Exception {
		BFMConnection connection = BFMTestSupport.connect("alice");
		BFMTestSupport.Context context = new BFMTestSupport.Context();
		context.piid = BFMTestSupport.instance(connection, "alice", "Order-1").getID();
		context.variableName = "input";
		Map input = read(connection, context);
		assertEquals("ACME", input.get("customer"));

		// Changes the Map just read and saves it through the same context, so the save goes to the
		// same instance and variable.
		input.put("customer", "Initrode");
		SaveVariableCommand save = new SaveVariableCommand();
		save.setBFMConnection(connection);
		save.setContext(context);
		save.execute(Collections.singletonList(BFMTestSupport.Context.message(input)));
		assertEquals("Initrode", read(connection, context).get("customer"));

		// bob neither started nor administers the instance
		EngineFixture.runAs("bob");
		try {
			save.execute(Collections.singletonList(BFMTestSupport.Context.message(input)));
			fail("bob may not change the variables");
		} catch (ClientException e) {
			assertTrue(e.getCause() instanceof ProcessException);
		}
	}

	@Test
	public void setsCustomPropertiesAndQueriesByThem() throws Exception {
		BFMConnection connection = BFMTestSupport.connect("admin");
		ProcessInstanceBean order = BFMTestSupport.instance(connection, "admin", "Order-1");
		SetBFMCustomPropertyCommand set = new SetBFMCustomPropertyCommand();
		set.setBFMConnection(connection);
		// One name/value pair per entry; the same command is then applied to a process instance
		// and to an activity instance.
		set.setNewValues(new Object[] { new String[] { "priority", "high" } });
		set.execute(Collections.singletonList(order));

		List properties = BFMCustomProperties.getCustomPropertyBeans(order.getID(), connection);
		assertEquals(1, properties.size());
		CustomPropertyBean property = (CustomPropertyBean) properties.get(0);
		assertEquals("priority", property.getName());
		assertEquals("high", property.getValue());
		// The entity type follows the kind of bean the property was set on; the activity check
		// below expects the activity entity type.
		assertEquals(BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE, property.getEntityType());

		ActivityInstanceBeanExt approve = BFMTestSupport.activity(connection, "admin", order.getID(), "ApproveOrder");
		set.execute(Collections.singletonList(approve));
		assertEquals(BFMQueryConstants.ACTIVITYINSTANCE_ENITITYTYPE,
			((CustomPropertyBean) BFMCustomProperties.getCustomPropertyBeans(approve.getID(), connection).get(0)).getEntityType());

		ProcessInstanceQuery byProperty = BFMTestSupport.init(new ProcessInstanceQuery(), connection, "admin");
		List condition = new ArrayList();
		condition.add(new CustomPropertyBean(BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE, "priority", "high"));
		// A CustomPropertyBean with entity type, name and value works as an equality condition of
		// the query.
		byProperty.getQueryAttributes().setCustomProperties(condition);
		List found = byProperty.execute();
		assertEquals(1, found.size());
		ProcessInstanceBeanPropertyExt bean = (ProcessInstanceBeanPropertyExt) found.get(0);
		assertEquals(order.getID(), bean.getID());
		// Beans found by a custom property condition carry a map of property values keyed by the
		// property bean's key.
		assertEquals("high", bean.getCustomPropertiesMap().get(property.getKey()));

		ProcessTemplateQuery sales = BFMTestSupport.init(new ProcessTemplateQuery(), connection, "admin");
		condition = new ArrayList();
		// Template custom properties come from the deployed template; only one template has this
		// department value.
		condition.add(new CustomPropertyBean(BFMQueryConstants.PROCESSTEMPLATE_ENITITYTYPE, "department", "Sales"));
		sales.getQueryAttributes().setCustomProperties(condition);
		found = sales.execute();
		assertEquals(1, found.size());
		assertEquals("OrderApproval", ((ProcessTemplateBean) found.get(0)).getName());
	}

	@Test
	public void readsQueryPropertiesAndFindsInstancesByThem() throws Exception {
		BFMConnection connection = BFMTestSupport.connect("admin");
		ProcessInstanceBean order = BFMTestSupport.instance(connection, "admin", "Order-1");
		Map values = new HashMap();
		// Taken from the last query property read; the search below needs it to name the property.
		String namespace = null;
		for (Object o : BFMQueryProperties.getQueryPropertyBeans(order.getID(), connection)) {
			QueryPropertyBean property = (QueryPropertyBean) o;
			// All query properties of this instance are defined on the variable "input".
			assertEquals("input", property.getVariableName());
			values.put(property.getName(), property.getValue());
			namespace = property.getNamespace();
		}
		assertEquals("ACME", values.get("customer"));
		assertEquals(Long.valueOf(1001), values.get("orderId"));

		// the template details page lists the definitions of its template, without values
		List definitions = BFMQueryProperties.getQueryPropertyBeans(order.getProcessTemplateID(), connection);
		assertEquals(values.size(), definitions.size());
		for (Object o : definitions) {
			QueryPropertyBean definition = (QueryPropertyBean) o;
			assertTrue(values.containsKey(definition.getName()));
			assertEquals(null, definition.getValue());
		}

		// the customer of Order-2, as the search page enters it
		ProcessInstanceQuery byCustomer = BFMTestSupport.init(new ProcessInstanceQuery(), connection, "admin");
		// Fully qualified because the query condition class shares its simple name with the
		// imported bean class.
		com.ibm.bpc.clientcore.bean.QueryPropertyBean condition = new com.ibm.bpc.clientcore.bean.QueryPropertyBean("customer", "input", namespace);
		condition.setStringValue("Globex");
		byCustomer.getQueryAttributes().setQueryProperties(Collections.singletonList(condition));
		List found = byCustomer.execute();
		assertEquals(1, found.size());
		// The only instance whose customer property matches the condition is Order-2.
		assertEquals("Order-2", ((ProcessInstanceBean) found.get(0)).getName());
	}
}
