/*
 * Helpers for the client model tests. connect resets EngineFixture and sets the current user, then
 * opens a BFMConnection. init prepares a query with that connection, the user and the English
 * locale, as the explorer does, before the query runs. Context implements several command context
 * interfaces at once, with fields the tests set directly. Its message getters throw when their
 * wrapper was never set.
 */
package com.ibm.bpe.clientmodel;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.clientcore.util.MessageWrapperImpl;
import com.ibm.bpe.api.EngineParameterNullException;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.TimerSpecification;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ActivityServiceTemplateBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.clientmodel.command.ActivityJumpContext;
import com.ibm.bpe.clientmodel.command.ActivityMessageContext;
import com.ibm.bpe.clientmodel.command.ActivityRescheduleTimerContext;
import com.ibm.bpe.clientmodel.command.ProcessMessageContext;
import com.ibm.bpe.clientmodel.command.VariableContext;
import com.ibm.bpe.clientmodel.query.ActivityInstanceQuery;
import com.ibm.bpe.clientmodel.query.BFMQuery;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQuery;

import java.util.List;
import java.util.Locale;

import standin.EngineFixture;

/**
 * Test helper: a seeded stand-in engine, a connection, queries as the explorer sets them up, and one
 * context that plays the dialog beans the commands get as context.
 */
class BFMTestSupport {

	static BFMConnection connect(String user) throws Exception {
		// The reset comes first so every test starts from the fixture's seeded data, not from what
		// an earlier test changed.
		EngineFixture.reset();
		EngineFixture.runAs(user);
		// The connection is created after runAs, so it is made while the given user is in effect.
		return new BFMConnection();
	}

	/** Initializes a query as the explorer's QueryUtils does. */
	static <Q extends BFMQuery> Q init(Q query, BFMConnection connection, String user) {
		query.setConnection(connection);
		query.setCurrentUser(user);
		// The locale is fixed to English so that texts the queries return can be compared with
		// English literals.
		query.setLocale(Locale.ENGLISH);
		return query;
	}

	/** The process instances with this name (none, or one). */
	static List instances(BFMConnection connection, String user, String name) throws ClientException {
		ProcessInstanceQuery query = init(new ProcessInstanceQuery(), connection, user);
		// Filtering by instance name alone, the result is empty or holds one instance, as the
		// comment above says.
		query.getProcessInstanceFilterAttributes().setAttribute("processInstanceName", name);
		return query.execute();
	}

	static ProcessInstanceBeanExt instance(BFMConnection connection, String user, String name) throws ClientException {
		List list = instances(connection, user, name);
		// A missing instance gives null instead of an exception, so callers must check for null
		// before using the result.
		return list.isEmpty() ? null : (ProcessInstanceBeanExt) list.get(0);
	}

	/** The activity with this name of the process instance, as the activity list shows it. */
	static ActivityInstanceBeanExt activity(BFMConnection connection, String user, PIID piid, String name) throws ClientException {
		ActivityInstanceQuery query = init(new ActivityInstanceQuery(), connection, user);
		// The PIID is passed as a string through its toString, which is the form that the activity
		// filter takes.
		query.getActivityInstanceFilterAttributes().addProcessInstanceIds(piid.toString());
		query.getActivityInstanceFilterAttributes().setAttribute("activityInstanceName", name);
		List list = query.execute();
		// If several activities match, only the first in query order is returned.
		return list.isEmpty() ? null : (ActivityInstanceBeanExt) list.get(0);
	}

	/** Plays the message, jump, timer and variable dialog beans. */
	static class Context implements ProcessMessageContext, ActivityMessageContext, ActivityJumpContext,
			ActivityRescheduleTimerContext, VariableContext {
		MessageWrapper input, output, fault;
		/**
		 * successTarget defaults to "done"; every other field stays null until a test sets it.
		 */
		String processInstanceName, targetActivityName, variableName, activityName, successTarget = "done";
		PIID piid;
		TimerSpecification timer;
		ActivityInstanceBeanExt activity;

		static MessageWrapper message(Object message) {
			MessageWrapper wrapper = new MessageWrapperImpl(null);
			wrapper.setMessage(message);
			return wrapper;
		}

		/**
		 * A missing wrapper throws PropertyNotSetException naming the property and this class,
		 * rather than handing a null to the command.
		 */
		private static MessageWrapper set(MessageWrapper wrapper, String name) throws ClientException {
			if (wrapper == null) {
				throw new PropertyNotSetException(new Object[] { name, Context.class });
			}
			return wrapper;
		}

		public MessageWrapper getInputMessageWrapper() throws ClientException { return set(input, "inputMessage"); }
		public void setInputMessageWrapper(MessageWrapper w) { input = w; }
		public MessageWrapper getOutputMessageWrapper() throws ClientException { return set(output, "outputMessage"); }
		public void setOutputMessageWrapper(MessageWrapper w) { output = w; }
		public MessageWrapper getFaultMessageWrapper() throws ClientException { return set(fault, "faultMessage"); }
		public void setFaultMessageWrapper(MessageWrapper w) { fault = w; }
		public Locale getLocale() { return Locale.ENGLISH; }
		public String getProcessInstanceName() { return processInstanceName; }
		/**
		 * The template getters always return null, so commands that need a template cannot use
		 * this context.
		 */
		public ProcessTemplateBean getProcessTemplate() { return null; }
		public ActivityServiceTemplateBean getActivityServiceTemplate() { return null; }
		public ActivityInstanceBeanExt getActivityInstanceBean() { return activity; }
		public boolean isContinueOnError() { return false; }
		public int getExpirationBehavior() { return 2; }
		public String getSuccessTarget() { return successTarget; }
		public String getTargetActivityName() { return targetActivityName; }
		public TimerSpecification getTimerSpecification() throws EngineParameterNullException { return timer; }
		/**
		 * This is true only when an activity is set and that activity has an expiration time.
		 */
		public boolean isPreviousExpirationTimeSet() { return activity != null && activity.getExpirationTime() != null; }
		public PIID getPIID() { return piid; }
		public String getActivityName() { return activityName; }
		public String getVariableName() { return variableName; }
		/**
		 * The variable getter returns the input wrapper, so a variable command sees the same
		 * message that was set as the input, with no null check.
		 */
		public MessageWrapper getVariable() { return input; }
	}
}
