/*
 * Wraps a TaskTemplate obtained from the human task manager and forwards its getters to that
 * template, with an assertion failing when no template was given. Two static tables map a property
 * name to a resource label key and to an optional display converter, so views can label and format
 * a template property by name alone. The localised display name and description are built lazily,
 * once per bean, from inner helpers that read back through the wrapped template. The stored
 * connection is exposed through getConnection and is also used to ask the service for a new input
 * message, which is returned in a wrapper tied to the template's application name.
 */
package com.ibm.task.clientmodel.bean;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.converter.BooleanConverter;
import com.ibm.bpc.clientcore.converter.CalendarConverter;
import com.ibm.bpc.clientcore.converter.LocalisedStringConverter;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.converter.SupportedConverter;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.LocalisedString;
import com.ibm.bpc.clientcore.util.MessageWrapperImpl;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.util.Assert;
import com.ibm.task.api.ACOID;
import com.ibm.task.api.ClientObjectWrapper;
import com.ibm.task.api.TKTID;
import com.ibm.task.api.TaskException;
import com.ibm.task.api.TaskTemplate;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.converter.TaskInstanceKindConverter;
import com.ibm.task.clientmodel.converter.TaskTemplateDeletionModeConverter;
import com.ibm.task.clientmodel.converter.TaskTemplateDurationConverter;
import com.ibm.task.clientmodel.converter.TaskTemplateStateConverter;
import com.ibm.task.clientmodel.exception.HTMCommandException;
import com.ibm.task.clientmodel.util.HTMUtils;
import com.ibm.task.clientmodel.util.LocalisedDescription;
import com.ibm.task.clientmodel.util.LocalisedDisplayName;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Read-only wrapper around a TaskTemplate of the HumanTaskManagerService that also supplies, per
 * property name, a label key and an optional display converter.
 */
public class TaskTemplateBean implements TaskTemplate {

	private static final long serialVersionUID = 1L;

	/**
	 * Property name used as a key in both static tables, so callers can look up the label and
	 * converter for the inline flag without repeating the string.
	 */
	public static final String INLINE_PROPERTY = "inline";

	/**
	 * Filled once by the static initializer and then only read, so all beans share one copy;
	 * values are resource keys, not display text, and getLabel(String, Locale) resolves them.
	 */
	private static Map labels = new HashMap();
	private static Map converters = new HashMap();

	static {
		labels.put("ID", "TASK.TEMPLATE.ID");
		labels.put("name", "TASK.TEMPLATE.NAME");
		labels.put("displayName", "TASK.TEMPLATE.DISPLAYNAME");
		labels.put("description", "TASK.TEMPLATE.DESCRIPTION");
		labels.put("namespace", "TASK.TEMPLATE.NAMESPACE");
		labels.put("kind", "TASK.TEMPLATE.KIND");
		labels.put("state", "TASK.TEMPLATE.STATE");
		labels.put("priority", "TASK.TEMPLATE.PRIORITY");
		// Shares the key of "priority" because getPriorityDefinitionOrPriority returns the
		// template's priority as text.
		labels.put("priorityDefinitionOrPriority", "TASK.TEMPLATE.PRIORITY");
		labels.put("type", "TASK.TEMPLATE.TYPE");
		labels.put("applicationName", "TASK.TEMPLATE.APPLICATIONNAME");
		labels.put("containmentContextID", "TASK.TEMPLATE.CONTAINMENTCONTEXTID");
		labels.put("validFromTime", "TASK.TEMPLATE.VALIDFROMTIME");
		labels.put("autoDeletionMode", "TASK.TEMPLATE.AUTODELETIONMODE");
		labels.put("durationUntilDue", "TASK.TEMPLATE.DURATIONUNTILDUE");
		labels.put("durationUntilExpires", "TASK.TEMPLATE.DURATIONUNTILEXPIRES");
		labels.put("durationUntilDeleted", "TASK.TEMPLATE.DURATIONUNTILDELETED");
		labels.put("adHoc", "TASK.TEMPLATE.ADHOC");
		labels.put(INLINE_PROPERTY, "TASK.TEMPLATE.INLINE");
		labels.put("businessRelevant", "TASK.TEMPLATE.BUSINESSRELEVANT");
		labels.put("supportsAutomaticClaim", "TASK.TEMPLATE.SUPPORTSAUTOMATICCLAIM");
		labels.put("supportsClaimIfSuspended", "TASK.TEMPLATE.SUPPORTSCLAIMIFSUSPENDED");
		labels.put("supportsDelegation", "TASK.TEMPLATE.SUPPORTSDELEGATION");
		labels.put("supportsSubTasks", "TASK.TEMPLATE.SUPPORTSSUBTASKS");
		labels.put("supportsFollowOnTasks", "TASK.TEMPLATE.SUPPORTSFOLLOWONTASKS");

		// Keys missing from this table, such as ID, name, namespace, type, applicationName or
		// containmentContextID, have no converter and make getConverter return null.
		converters.put("displayName", new LocalisedStringConverter());
		converters.put("description", new LocalisedStringConverter());
		// template kinds are the kinds of the tasks made from them
		converters.put("kind", new TaskInstanceKindConverter());
		converters.put("state", new TaskTemplateStateConverter());
		converters.put("validFromTime", new CalendarConverter());
		converters.put("autoDeletionMode", new TaskTemplateDeletionModeConverter());
		// The three duration properties each get their own converter instance of the same class.
		converters.put("durationUntilDue", new TaskTemplateDurationConverter());
		converters.put("durationUntilExpires", new TaskTemplateDurationConverter());
		converters.put("durationUntilDeleted", new TaskTemplateDurationConverter());
		converters.put("adHoc", new BooleanConverter());
		converters.put(INLINE_PROPERTY, new BooleanConverter());
		converters.put("businessRelevant", new BooleanConverter());
		// The supports flags are keyed by the names that match the isSupports... bean accessors at
		// the end of the class.
		converters.put("supportsAutomaticClaim", new SupportedConverter());
		converters.put("supportsClaimIfSuspended", new SupportedConverter());
		converters.put("supportsDelegation", new SupportedConverter());
		converters.put("supportsSubTasks", new SupportedConverter());
		converters.put("supportsFollowOnTasks", new SupportedConverter());
	}

	/**
	 * Returns null for properties that have no converter, for example ID, name or type.
	 */
	public static SimpleConverter getConverter(String propertyName) {
		// Null for any name not registered above, including unknown or misspelt names.
		return (SimpleConverter) converters.get(propertyName);
	}

	public static String getLabel(String propertyName) {
		// Null for a name with no label entry, for example applicationDefaultsID or
		// inputMessageTypeName.
		return (String) labels.get(propertyName);
	}

	public static String getLabel(String propertyName, Locale locale) {
		// Looks up the label key first, then resolves it through LocaleUtils for the given locale.
		return LocaleUtils.getLocalizedString(getLabel(propertyName), locale);
	}

	/**
	 * Helper class for the localised display name of the template
	 */
	private class LocalisedTemplateDisplayName extends LocalisedDisplayName {

		/**
		 * Being an inner class, each hook below reads the enclosing bean's wrapped template
		 * through getTaskTemplate, so the assertion applies here too.
		 */
		public LocalisedTemplateDisplayName(Locale locale) {
			super(null, locale);
		}

		protected String getDisplayName(Locale locale) {
			return getTaskTemplate().getDisplayName(locale);
		}

		protected String getName() {
			return getTaskTemplate().getName();
		}

		protected List getLocalesOfDisplayNames() {
			return getTaskTemplate().getLocalesOfDisplayNames();
		}
	}

	/**
	 * Helper class for the localised description of the template
	 */
	private class LocalisedTemplateDescription extends LocalisedDescription {

		/**
		 * Same pattern as the display name helper, but with no name hook, only the description
		 * text and its locales.
		 */
		public LocalisedTemplateDescription(Locale locale) {
			super(null, locale);
		}

		protected String getDescription(Locale locale) {
			return getTaskTemplate().getDescription(locale);
		}

		protected List getLocalesOfDescriptions() {
			return getTaskTemplate().getLocalesOfDescriptions();
		}
	}

	/**
	 * May be null; the constructor does not check it, so the failure shows up only on the first
	 * property access.
	 */
	private TaskTemplate taskTemplate;

	private HTMConnection connection;

	/**
	 * Null until getDisplayName() first runs, then reused for the life of the bean.
	 */
	private LocalisedDisplayName localisedDisplayName = null;

	private LocalisedDescription localisedDescription = null;

	public TaskTemplateBean(TaskTemplate taskTemplate, HTMConnection connection) {
		this.taskTemplate = taskTemplate;
		this.connection = connection;
	}

	/**
	 * Every delegating getter and both helpers go through here, so a bean built with a null
	 * template fails on its first property read rather than at construction.
	 */
	private TaskTemplate getTaskTemplate() {
		Assert.assertion(taskTemplate != null, "TaskTemplate is not initialized!");
		return taskTemplate;
	}

	public HTMConnection getConnection() {
		return connection;
	}

	/**
	 * A wrapper with a new, empty input message for a task of this template; the message is null
	 * if the template takes none.
	 */
	public MessageWrapper getInputMessageWrapper() throws ClientException {
		ClientObjectWrapper message = null;
		try {
			// getID() passes through getTaskTemplate, and the connection only supplies the
			// service, so both the assertion and the remote call can fail here.
			message = HTMUtils.getHumanTaskManagerService(connection).createInputMessage(getID());
		} catch (TaskException e) {
			// Service errors become an HTMCommandException naming the call; transport errors below
			// become a CommunicationException carrying this class.
			throw new HTMCommandException(new Object[] { "HumanTaskManagerService.createInputMessage" }, e);
		} catch (RemoteException e) {
			throw new CommunicationException(new Object[] { getClass() }, e);
		}
		// The wrapper is built from the template's application name, which is read before the
		// message is set.
		MessageWrapper wrapper = new MessageWrapperImpl(getApplicationName());
		// Unwraps the service object; a null result from the service leaves the wrapper holding a
		// null message.
		wrapper.setMessage((message != null) ? message.getObject() : null);
		return wrapper;
	}

	public LocalisedString getDisplayName() {
		// The helper is created with the default locale at the time of the first call, and that
		// instance is kept even if the default changes later.
		if (localisedDisplayName == null) {
			localisedDisplayName = new LocalisedTemplateDisplayName(Locale.getDefault());
		}
		return localisedDisplayName;
	}

	public String getDisplayName(Locale locale) {
		// Goes through the cached helper, so asking for one locale still creates the helper with
		// the default locale if it does not exist yet.
		return getDisplayName().getString(locale);
	}

	public LocalisedString getDescription() {
		// Same lazy creation as the display name, kept in its own field.
		if (localisedDescription == null) {
			localisedDescription = new LocalisedTemplateDescription(Locale.getDefault());
		}
		return localisedDescription;
	}

	public String getDescription(Locale locale) {
		return getDescription().getString(locale);
	}

	/**
	 * The list column "priorityDefinitionOrPriority": the templates of the engine define a fixed
	 * priority.
	 */
	public String getPriorityDefinitionOrPriority() {
		// The text form of the fixed priority, for example a priority of 5 yields "5".
		return String.valueOf(getPriority());
	}

	/**
	 * Each one-line getter below reads straight from the wrapped template on every call; nothing
	 * is cached except the two localised helpers.
	 */
	public TKTID getID() { return getTaskTemplate().getID(); }
	public String getName() { return getTaskTemplate().getName(); }
	public String getNamespace() { return getTaskTemplate().getNamespace(); }
	public int getKind() { return getTaskTemplate().getKind(); }
	public int getState() { return getTaskTemplate().getState(); }
	public int getPriority() { return getTaskTemplate().getPriority(); }
	public String getType() { return getTaskTemplate().getType(); }
	public String getApplicationName() { return getTaskTemplate().getApplicationName(); }
	public ACOID getApplicationDefaultsID() { return getTaskTemplate().getApplicationDefaultsID(); }
	public OID getContainmentContextID() { return getTaskTemplate().getContainmentContextID(); }
	public Calendar getValidFromTime() { return getTaskTemplate().getValidFromTime(); }
	public int getAutoDeletionMode() { return getTaskTemplate().getAutoDeletionMode(); }
	public String getDurationUntilDue() { return getTaskTemplate().getDurationUntilDue(); }
	public String getDurationUntilExpires() { return getTaskTemplate().getDurationUntilExpires(); }
	public String getDurationUntilDeleted() { return getTaskTemplate().getDurationUntilDeleted(); }
	public boolean isAdHoc() { return getTaskTemplate().isAdHoc(); }
	public boolean isInline() { return getTaskTemplate().isInline(); }
	public boolean isBusinessRelevant() { return getTaskTemplate().isBusinessRelevant(); }
	public boolean supportsAutomaticClaim() { return getTaskTemplate().supportsAutomaticClaim(); }
	public boolean supportsClaimIfSuspended() { return getTaskTemplate().supportsClaimIfSuspended(); }
	public boolean supportsDelegation() { return getTaskTemplate().supportsDelegation(); }
	public boolean supportsSubTasks() { return getTaskTemplate().supportsSubTasks(); }
	public boolean supportsFollowOnTasks() { return getTaskTemplate().supportsFollowOnTasks(); }
	public String getInputMessageTypeName() { return getTaskTemplate().getInputMessageTypeName(); }
	public String getOutputMessageTypeName() { return getTaskTemplate().getOutputMessageTypeName(); }
	public List getLocalesOfDisplayNames() { return getTaskTemplate().getLocalesOfDisplayNames(); }
	public List getLocalesOfDescriptions() { return getTaskTemplate().getLocalesOfDescriptions(); }

	// bean property form of the supports... values, as shown in the lists
	public boolean isSupportsAutomaticClaim() { return supportsAutomaticClaim(); }
	public boolean isSupportsClaimIfSuspended() { return supportsClaimIfSuspended(); }
	public boolean isSupportsDelegation() { return supportsDelegation(); }
	public boolean isSupportsSubTasks() { return supportsSubTasks(); }
	/**
	 * These simply call the supports... methods above, so their values always match.
	 */
	public boolean isSupportsFollowOnTasks() { return supportsFollowOnTasks(); }
}
