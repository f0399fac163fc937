/*
 * Holds the values of one task instance for the client, filled either column by column from the
 * current row of a query result or by copying every value of a service Task. Values the row cannot
 * hold (template name, deletion mode, message type names, texts, locale lists) come from the Task,
 * which getOriginal loads once from the HumanTaskManagerService and keeps. Static label and
 * converter maps give each bean property a message key and a display converter. The state and the
 * suspended flag, checked against three state sets, decide which values may be changed; the
 * setters update the bean after a change, and reloadTask replaces every value with the current
 * ones from the service. Messages are fetched from the service on every call and wrapped with the
 * application name.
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
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.ACOID;
import com.ibm.task.api.ClientObjectWrapper;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.TKTID;
import com.ibm.task.api.Task;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.converter.TaskInstanceDeletionModeConverter;
import com.ibm.task.clientmodel.converter.TaskInstanceDurationConverter;
import com.ibm.task.clientmodel.converter.TaskInstanceKindConverter;
import com.ibm.task.clientmodel.converter.TaskInstanceStateConverter;
import com.ibm.task.clientmodel.exception.HTMCommandException;
import com.ibm.task.clientmodel.exception.TaskDoesNotExistException;
import com.ibm.task.clientmodel.util.HTMUtils;
import com.ibm.task.clientmodel.util.LocalisedDescription;
import com.ibm.task.clientmodel.util.LocalisedDisplayName;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Contains the data of a task instance, read from a row of a TASK query or from a Task of the
 * HumanTaskManagerService. Values that a query does not return (durations, deletion time, texts,
 * messages) are read from the task of the service on first use.
 */
public class TaskInstanceBean implements Task {

	private static final long serialVersionUID = 1L;

	/**
	 * Helper class for the localised display name of the task
	 */
	private class LocalisedTaskDisplayName extends LocalisedDisplayName {

		/**
		 * Takes the display name the query gave, or null, with its locale; the overrides below
		 * reach the enclosing bean, so they can cause the one service call of getOriginal.
		 */
		public LocalisedTaskDisplayName(String displayName, Locale locale) {
			super(displayName, locale);
		}

		/**
		 * Asks the loaded task for the text in the given locale, which loads the task first if the
		 * bean was made from a query row.
		 */
		protected String getDisplayName(Locale locale) {
			return getOriginal().getDisplayName(locale);
		}

		/**
		 * Uses the name already held by the bean, so unlike the other two overrides it never calls
		 * the service.
		 */
		protected String getName() {
			return TaskInstanceBean.this.getName();
		}

		protected List getLocalesOfDisplayNames() {
			return getOriginal().getLocalesOfDisplayNames();
		}
	}

	/**
	 * Helper class for the localised description of the task
	 */
	private class LocalisedTaskDescription extends LocalisedDescription {

		/**
		 * Same as the display name helper: the given text or null, and calls through the enclosing
		 * bean's task when another text is needed.
		 */
		public LocalisedTaskDescription(String description, Locale locale) {
			super(description, locale);
		}

		/**
		 * May load the task through getOriginal, which throws an unchecked exception if the task
		 * cannot be read.
		 */
		protected String getDescription(Locale locale) {
			return getOriginal().getDescription(locale);
		}

		protected List getLocalesOfDescriptions() {
			return getOriginal().getLocalesOfDescriptions();
		}
	}

	/**
	 * Shared by all instances and filled once in the static block: bean property name to message
	 * key of its label.
	 */
	private static Map labels = new HashMap();
	/**
	 * Property name to display converter; a property without an entry gets null from getConverter
	 * and is shown without conversion by the caller.
	 */
	private static Map converters = new HashMap();

	static {
		labels.put("ID", "TASK.INSTANCE.ID");
		labels.put("name", "TASK.INSTANCE.NAME");
		labels.put("displayName", "TASK.INSTANCE.DISPLAYNAME");
		labels.put("description", "TASK.INSTANCE.DESCRIPTION");
		labels.put("namespace", "TASK.INSTANCE.NAMESPACE");
		labels.put("state", "TASK.INSTANCE.STATE");
		labels.put("kind", "TASK.INSTANCE.KIND");
		labels.put("type", "TASK.INSTANCE.TYPE");
		labels.put("priority", "TASK.INSTANCE.PRIORITY");
		labels.put("owner", "TASK.INSTANCE.OWNER");
		labels.put("originator", "TASK.INSTANCE.ORIGINATOR");
		labels.put("starter", "TASK.INSTANCE.STARTER");
		labels.put("activationTime", "TASK.INSTANCE.ACTIVATED");
		labels.put("firstActivationTime", "TASK.INSTANCE.FIRSTACTIVATIONTIME");
		labels.put("startTime", "TASK.INSTANCE.STARTTIME");
		labels.put("completionTime", "TASK.INSTANCE.COMPLETIONTIME");
		labels.put("dueTime", "TASK.INSTANCE.DUETIME");
		labels.put("expirationTime", "TASK.INSTANCE.EXPIRATIONTIME");
		labels.put("deletionTime", "TASK.INSTANCE.DELETIONTIME");
		labels.put("resumptionTime", "TASK.INSTANCE.RESUMPTIONTIME");
		labels.put("lastModificationTime", "TASK.INSTANCE.LASTMODIFICATIONTIME");
		labels.put("lastStateChangeTime", "TASK.INSTANCE.LASTSTATECHANGETIME");
		labels.put("durationUntilDue", "TASK.INSTANCE.DURATIONUNTILDUE");
		labels.put("durationUntilExpires", "TASK.INSTANCE.DURATIONUNTILEXPIRES");
		labels.put("durationUntilDeleted", "TASK.INSTANCE.DURATIONUNTILDELETED");
		labels.put("autoDeletionMode", "TASK.INSTANCE.AUTODELETIONMODE");
		labels.put("containmentContextID", "TASK.INSTANCE.CONTAINMENTCONTEXTID");
		labels.put("parentContextID", "TASK.INSTANCE.PARENTCONTEXTID");
		labels.put("topLevelTaskID", "TASK.INSTANCE.TOPLEVELTASKID");
		labels.put("followOnTaskID", "TASK.INSTANCE.FOLLOWONTASKID");
		labels.put("taskTemplateID", "TASK.INSTANCE.TASKTEMPLATEID");
		labels.put("taskTemplateName", "TASK.INSTANCE.TASKTEMPLATENAME");
		labels.put("taskTemplateDisplayName", "TASK.INSTANCE.TASKTEMPLATEDISPLAYNAME");
		labels.put("applicationName", "TASK.INSTANCE.APPLICATIONNAME");
		labels.put("positionInHierarchy", "TASK.INSTANCE.POSITIONINHIERARCHY");
		labels.put("businessRelevant", "TASK.INSTANCE.BUSINESSRELEVANT");
		labels.put("adHoc", "TASK.INSTANCE.ADHOC");
		labels.put("escalated", "TASK.INSTANCE.ESCALATED");
		labels.put("inline", "TASK.INSTANCE.INLINE");
		labels.put("suspended", "TASK.INSTANCE.SUSPENDED");
		labels.put("waitingForSubTask", "TASK.INSTANCE.WAITINGFORSUBTASK");
		labels.put("supportsAutomaticClaim", "TASK.INSTANCE.SUPPORTSAUTOMATICCLAIM");
		labels.put("supportsClaimIfSuspended", "TASK.INSTANCE.SUPPORTSCLAIMIFSUSPENDED");
		labels.put("supportsDelegation", "TASK.INSTANCE.SUPPORTSDELEGATION");
		labels.put("supportsSubTasks", "TASK.INSTANCE.SUPPORTSSUBTASKS");

		// Each put creates its own converter object, so no two properties share an instance, even
		// of the same converter type.
		converters.put("displayName", new LocalisedStringConverter());
		converters.put("description", new LocalisedStringConverter());
		converters.put("taskTemplateDisplayName", new LocalisedStringConverter());
		converters.put("state", new TaskInstanceStateConverter());
		converters.put("kind", new TaskInstanceKindConverter());
		converters.put("autoDeletionMode", new TaskInstanceDeletionModeConverter());
		// The three durations share a converter type, as do the ten timestamps below, each
		// converted by a CalendarConverter.
		converters.put("durationUntilDue", new TaskInstanceDurationConverter());
		converters.put("durationUntilExpires", new TaskInstanceDurationConverter());
		converters.put("durationUntilDeleted", new TaskInstanceDurationConverter());
		converters.put("activationTime", new CalendarConverter());
		converters.put("firstActivationTime", new CalendarConverter());
		converters.put("startTime", new CalendarConverter());
		converters.put("completionTime", new CalendarConverter());
		converters.put("dueTime", new CalendarConverter());
		converters.put("expirationTime", new CalendarConverter());
		converters.put("deletionTime", new CalendarConverter());
		converters.put("resumptionTime", new CalendarConverter());
		converters.put("lastModificationTime", new CalendarConverter());
		converters.put("lastStateChangeTime", new CalendarConverter());
		converters.put("businessRelevant", new BooleanConverter());
		converters.put("adHoc", new BooleanConverter());
		converters.put("escalated", new BooleanConverter());
		converters.put("inline", new BooleanConverter());
		converters.put("suspended", new BooleanConverter());
		converters.put("waitingForSubTask", new BooleanConverter());
		// These four keys are the bean property names of the isSupports... getters, not of the
		// supports... methods of Task.
		converters.put("supportsAutomaticClaim", new SupportedConverter());
		converters.put("supportsClaimIfSuspended", new SupportedConverter());
		converters.put("supportsDelegation", new SupportedConverter());
		converters.put("supportsSubTasks", new SupportedConverter());
	}

	/**
	 * Returns null for properties that have no converter, for example ID, owner or priority.
	 */
	public static SimpleConverter getConverter(String propertyName) {
		// Lookup is by exact, case-sensitive name: "dueTime" finds a CalendarConverter, "DueTime"
		// gets null.
		return (SimpleConverter) converters.get(propertyName);
	}

	public static String getLabel(String propertyName) {
		// Returns the message key, not the text; null for a name that is not in the map.
		return (String) labels.get(propertyName);
	}

	public static String getLabel(String propertyName, Locale locale) {
		// The key is passed on unchanged, so for an unknown property LocaleUtils receives null.
		return LocaleUtils.getLocalizedString(getLabel(propertyName), locale);
	}

	/**
	 * Turns the bytes of an ID column, as QueryResultSet.getBinary returns them, back into the
	 * ID; null if the bytes do not hold one.
	 */
	public static OID convertByteToOID(byte[] bytes) {
		// Stays null unless an OID is read in full.
		OID oid = null;
		try {
			// Reads one Java-serialised object from the bytes; null bytes make the
			// ByteArrayInputStream constructor throw a NullPointerException, which the catch turns
			// into a null result.
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
			// An object of another class fails this cast with a ClassCastException, also caught,
			// so it also gives null.
			oid = (OID) in.readObject();
			in.close();
		} catch (Exception e) {
			// The failure is only traced, and only when tracing is on; the caller learns of it
			// from the null result alone.
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
		}
		return oid;
	}

	/**
	 * Used by calendarValue so that every calendar built from a query row is in UTC, whatever the
	 * default time zone of the JVM.
	 */
	private static final TimeZone UTC_TIMEZONE = TimeZone.getTimeZone("UTC");

	/* task states in which the timers can be changed */
	private static final int[] RUNNING_STATES = { STATE_READY, STATE_RUNNING, STATE_CLAIMED };
	/**
	 * OPEN_STATES is the running states plus STATE_INACTIVE: priority and type can be changed on
	 * an inactive task, the due and expiration timers cannot.
	 */
	private static final int[] OPEN_STATES = { STATE_INACTIVE, STATE_READY, STATE_RUNNING, STATE_CLAIMED };
	/**
	 * Only finished and terminated tasks count for the deletion timer.
	 */
	private static final int[] DELETABLE_STATES = { STATE_FINISHED, STATE_TERMINATED };

	/**
	 * Used for every service call of this bean; setHTMConnection can replace it, and later loads
	 * use the new one.
	 */
	private HTMConnection connection = null;
	/**
	 * Locale given to the display name and description when no text was set; both constructors
	 * without a locale parameter use the JVM default.
	 */
	private Locale initialLocale = null;

	/** The task of the service, loaded on first use if the bean was made from a query row. */
	private Task task = null;

	/** The actions the caller may take on this task, loaded on first use. */
	private int[] availableActions = null;

	/**
	 * Row values: a column the query did not select leaves its field at null, 0 or false.
	 */
	private TKIID id = null;
	private TKTID taskTemplateID = null;
	private TKIID topLevelTaskID = null;
	private TKIID followOnTaskID = null;
	private OID parentContextID = null;
	private OID containmentContextID = null;
	private ACOID applicationDefaultsID = null;
	private String name = null;
	private String namespace = null;
	private String type = null;
	private String owner = null;
	private String originator = null;
	private String starter = null;
	private String applicationName = null;
	private int kind;
	private int state;
	private int priority;
	private int positionInHierarchy;
	private boolean businessRelevant;
	private boolean adHoc;
	private boolean escalated;
	private boolean inline;
	private boolean waitingForSubTask;
	private boolean suspended;
	private boolean supportsAutomaticClaim;
	private boolean supportsClaimIfSuspended;
	private boolean supportsDelegation;
	private boolean supportsSubTasks;
	private Calendar activationTime = null;
	private Calendar firstActivationTime = null;
	private Calendar startTime = null;
	private Calendar completionTime = null;
	private Calendar dueTime = null;
	private Calendar expirationTime = null;
	private Calendar resumptionTime = null;
	private Calendar lastModificationTime = null;
	private Calendar lastStateChangeTime = null;

	/* values a query does not return: when null, they are read from the task */
	private Calendar deletionTime = null;
	/**
	 * The row constructor never sets these, so for a row bean they are filled only by copyFrom or
	 * the setters, and the getters below go to the task while they are null.
	 */
	private String durationUntilDue = null;
	private String durationUntilExpires = null;
	private String durationUntilDeleted = null;

	/**
	 * Set by the setters or created lazily by getDisplayName and getDescription; copyFrom clears
	 * them so they are built again for the new task.
	 */
	private LocalisedDisplayName localisedDisplayName = null;
	private LocalisedDescription localisedDescription = null;

	public TaskInstanceBean(QueryResultSet resultSet, HTMConnection connection) {
		// Delegates with the default locale of the JVM.
		this(resultSet, connection, Locale.getDefault());
	}

	/**
	 * Reads the TASK columns of the current row of the result set; columns of other views are
	 * left to the query.
	 */
	public TaskInstanceBean(QueryResultSet resultSet, HTMConnection connection, Locale locale) {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry();
		this.connection = connection;
		this.initialLocale = locale;

		// Columns are numbered from 1; every column is visited, and any whose view is not TASK,
		// such as a joined WORK_ITEM column, is skipped.
		for (int col = 1; col <= resultSet.numberColumns(); col++) {
			// The view name is compared without regard to case, and the column name is upper-cased
			// below, so "tkiid" in view "task" still matches TKIID.
			if (!"TASK".equalsIgnoreCase(resultSet.getTableDisplayName(col))) {
				continue;
			}
			// A TASK column that none of the names below matches falls through the chain and
			// changes nothing.
			String column = resultSet.getColumnDisplayName(col).toUpperCase();
			// Each ID column is cast to the ID type of its field; an OID of another class there
			// would throw a ClassCastException out of the constructor.
			if (column.equals("TKIID")) id = (TKIID) resultSet.getOID(col);
			else if (column.equals("TKTID")) taskTemplateID = (TKTID) resultSet.getOID(col);
			else if (column.equals("TOP_TKIID")) topLevelTaskID = (TKIID) resultSet.getOID(col);
			else if (column.equals("FOLLOW_ON_TKIID")) followOnTaskID = (TKIID) resultSet.getOID(col);
			else if (column.equals("PARENT_CONTEXT_ID")) parentContextID = resultSet.getOID(col);
			else if (column.equals("CONTAINMENT_CTX_ID")) containmentContextID = resultSet.getOID(col);
			else if (column.equals("APPLIC_DEFAULTS_ID")) applicationDefaultsID = (ACOID) resultSet.getOID(col);
			else if (column.equals("NAME")) name = resultSet.getString(col);
			else if (column.equals("NAME_SPACE")) namespace = resultSet.getString(col);
			else if (column.equals("TYPE")) type = resultSet.getString(col);
			else if (column.equals("OWNER")) owner = resultSet.getString(col);
			else if (column.equals("ORIGINATOR")) originator = resultSet.getString(col);
			else if (column.equals("STARTER")) starter = resultSet.getString(col);
			else if (column.equals("APPLIC_NAME")) applicationName = resultSet.getString(col);
			else if (column.equals("KIND")) kind = intValue(resultSet.getInteger(col));
			else if (column.equals("STATE")) state = intValue(resultSet.getInteger(col));
			else if (column.equals("PRIORITY")) priority = intValue(resultSet.getInteger(col));
			else if (column.equals("HIERARCHY_POSITION")) positionInHierarchy = intValue(resultSet.getInteger(col));
			else if (column.equals("BUSINESS_RELEVANCE")) businessRelevant = booleanValue(resultSet.getBoolean(col));
			else if (column.equals("IS_AD_HOC")) adHoc = booleanValue(resultSet.getBoolean(col));
			else if (column.equals("IS_ESCALATED")) escalated = booleanValue(resultSet.getBoolean(col));
			else if (column.equals("IS_INLINE")) inline = booleanValue(resultSet.getBoolean(col));
			else if (column.equals("IS_WAIT_FOR_SUB_TK")) waitingForSubTask = booleanValue(resultSet.getBoolean(col));
			else if (column.equals("SUSPENDED")) suspended = booleanValue(resultSet.getBoolean(col));
			else if (column.equals("SUPPORT_AUTOCLAIM")) supportsAutomaticClaim = booleanValue(resultSet.getBoolean(col));
			else if (column.equals("SUPPORT_CLAIM_SUSP")) supportsClaimIfSuspended = booleanValue(resultSet.getBoolean(col));
			else if (column.equals("SUPPORT_DELEGATION")) supportsDelegation = booleanValue(resultSet.getBoolean(col));
			else if (column.equals("SUPPORT_SUB_TASK")) supportsSubTasks = booleanValue(resultSet.getBoolean(col));
			else if (column.equals("ACTIVATED")) activationTime = calendarValue(resultSet.getTimestampAsLong(col));
			else if (column.equals("FIRST_ACTIVATED")) firstActivationTime = calendarValue(resultSet.getTimestampAsLong(col));
			else if (column.equals("STARTED")) startTime = calendarValue(resultSet.getTimestampAsLong(col));
			else if (column.equals("COMPLETED")) completionTime = calendarValue(resultSet.getTimestampAsLong(col));
			else if (column.equals("DUE")) dueTime = calendarValue(resultSet.getTimestampAsLong(col));
			else if (column.equals("EXPIRES")) expirationTime = calendarValue(resultSet.getTimestampAsLong(col));
			else if (column.equals("RESUMES")) resumptionTime = calendarValue(resultSet.getTimestampAsLong(col));
			else if (column.equals("LAST_MODIFIED")) lastModificationTime = calendarValue(resultSet.getTimestampAsLong(col));
			else if (column.equals("LAST_STATE_CHANGE")) lastStateChangeTime = calendarValue(resultSet.getTimestampAsLong(col));
		}
		// The exit trace shows the values read, through toString.
		if (BPCClientTrace.isTracing) BPCClientTrace.exit(this.toString());
	}

	/**
	 * Standard constructor taking a task instance from the HTM.
	 */
	public TaskInstanceBean(Task task, HTMConnection connection) {
		this.connection = connection;
		// The Task carries no locale, so the default locale is used for the texts.
		this.initialLocale = Locale.getDefault();
		// copyFrom keeps the given task, so a bean made this way never loads it again unless
		// reloadTask is called.
		copyFrom(task);
	}

	/**
	 * Takes every value of the task; the task is kept for the values loaded on demand.
	 */
	private void copyFrom(Task original) {
		// With the task held, getOriginal returns it without a service call.
		this.task = original;
		// The cached actions and texts belonged to the earlier values, so they are dropped; the
		// next isActionAvailable asks the service again.
		this.availableActions = null;
		this.localisedDisplayName = null;
		this.localisedDescription = null;
		id = original.getID();
		taskTemplateID = original.getTaskTemplateID();
		topLevelTaskID = original.getTopLevelTaskID();
		followOnTaskID = original.getFollowOnTaskID();
		parentContextID = original.getParentContextID();
		containmentContextID = original.getContainmentContextID();
		applicationDefaultsID = original.getApplicationDefaultsID();
		name = original.getName();
		namespace = original.getNamespace();
		type = original.getType();
		owner = original.getOwner();
		originator = original.getOriginator();
		starter = original.getStarter();
		applicationName = original.getApplicationName();
		kind = original.getKind();
		state = original.getState();
		priority = original.getPriority();
		positionInHierarchy = original.getPositionInHierarchy();
		businessRelevant = original.isBusinessRelevant();
		adHoc = original.isAdHoc();
		escalated = original.isEscalated();
		inline = original.isInline();
		waitingForSubTask = original.isWaitingForSubTask();
		suspended = original.isSuspended();
		supportsAutomaticClaim = original.supportsAutomaticClaim();
		supportsClaimIfSuspended = original.supportsClaimIfSuspended();
		supportsDelegation = original.supportsDelegation();
		supportsSubTasks = original.supportsSubTasks();
		activationTime = original.getActivationTime();
		firstActivationTime = original.getFirstActivationTime();
		startTime = original.getStartTime();
		completionTime = original.getCompletionTime();
		dueTime = original.getDueTime();
		expirationTime = original.getExpirationTime();
		resumptionTime = original.getResumptionTime();
		lastModificationTime = original.getLastModificationTime();
		lastStateChangeTime = original.getLastStateChangeTime();
		// Unlike the row constructor, these four on-demand values are taken here, so their getters
		// can return them without calling getOriginal.
		deletionTime = original.getDeletionTime();
		durationUntilDue = original.getDurationUntilDue();
		durationUntilExpires = original.getDurationUntilExpires();
		durationUntilDeleted = original.getDurationUntilDeleted();
	}

	/** A null column value reads as 0; the escalation bean reads its columns with it too. */
	static int intValue(Integer value) {
		// For example null gives 0 and 7 gives 7; an absent column and a zero value then look the
		// same.
		return (value != null) ? value.intValue() : 0;
	}

	private static boolean booleanValue(Boolean value) {
		// Both null and FALSE give false.
		return (value != null) && value.booleanValue();
	}

	/**
	 * The stored value is milliseconds since the epoch, so the calendar is built in UTC.
	 */
	static Calendar calendarValue(Long millis) {
		// A null timestamp stays null rather than becoming the epoch.
		if (millis == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance(UTC_TIMEZONE);
		// For example 86400000 gives midnight UTC one day after the epoch.
		cal.setTimeInMillis(millis.longValue());
		return cal;
	}

	/**
	 * Loads the task of the service once on first use. Any failure is rethrown unchecked; for a
	 * task that no longer exists, the cause is a TaskDoesNotExistException.
	 */
	private Task getOriginal() {
		// Once loaded, the task is kept; later changes on the server are not seen until
		// reloadTask.
		if (task == null) {
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Retrieving original for " + id);
			// loadTask throws on failure before the assignment, so task stays null and the next
			// call tries again.
			task = loadTask();
		}
		return task;
	}

	private Task loadTask() {
		try {
			// Uses the id read from the row or task; a row without TKIID leaves it null.
			return HTMUtils.getHumanTaskManagerService(connection).getTask(id);
		} catch (com.ibm.task.api.TaskDoesNotExistException e) {
			// The service's not-found exception is wrapped in the client model's
			// TaskDoesNotExistException with the task name as parameter, so a caller can tell a
			// vanished task from other failures by the cause; this catch must stay before the
			// general one.
			throw new RuntimeException("Could not load original data from TKIID " + id,
					new TaskDoesNotExistException(new Object[] { name }, e));
		} catch (Exception e) {
			// Every other failure, checked or unchecked, is rethrown unchecked with the original
			// as cause.
			throw new RuntimeException("Could not load original data from TKIID " + id, e);
		}
	}

	/**
	 * Reads the task again from the service and takes all its current values.
	 */
	public void reloadTask() {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry(id);
		// loadTask runs before copyFrom, so if it throws, the bean keeps all its earlier values.
		copyFrom(loadTask());
	}

	/**
	 * Whether the caller may take the action with the given code on this task now, as the
	 * HumanTaskManagerService tells; for example 3000 (claim) or 3053 (resume).
	 */
	public boolean isActionAvailable(int action) {
		// Asked once per bean until copyFrom clears the cache; on failure the cache stays null and
		// the next call asks again.
		if (availableActions == null) {
			try {
				availableActions = HTMUtils.getHumanTaskManagerService(connection).getAvailableActions(id);
			} catch (Exception e) {
				throw new RuntimeException("Could not load the available actions of TKIID " + id, e);
			}
		}
		// For example with available actions {3000} and action 3053 the result is false.
		return contains(availableActions, action);
	}

	/** Whether the value is one of the values; the template bean checks its actions with it too. */
	static boolean contains(int[] values, int value) {
		// Linear scan; contains({1, 2, 5}, 5) returns true at the third element, and an empty
		// array gives false.
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return true;
			}
		}
		return false;
	}

	private boolean isInState(int[] states) {
		// Checks the state held by the bean, which reflects the server only as of the last read,
		// reloadTask or setState.
		return contains(states, state);
	}

	/** The priority can be changed while the task is open and not suspended. */
	public boolean isPriorityUpdateable() {
		// For example a ready task gives true, but the same task suspended gives false.
		return !suspended && isInState(OPEN_STATES);
	}

	/** The type can be changed while the task is open and not suspended. */
	public boolean isTypeUpdateable() {
		return !suspended && isInState(OPEN_STATES);
	}

	/** The due timer runs while the task is ready, running or claimed and not suspended. */
	public boolean isDueTimeUpdateable() {
		return !suspended && isInState(RUNNING_STATES);
	}

	public boolean isDurationUntilDueUpdateable() {
		return isDueTimeUpdateable();
	}

	/** The expiration timer runs while the task is ready, running or claimed and not suspended. */
	public boolean isExpirationTimeUpdateable() {
		// Same rule as the due timer, so both timers are changeable or neither is.
		return !suspended && isInState(RUNNING_STATES);
	}

	public boolean isDurationUntilExpiresUpdateable() {
		return isExpirationTimeUpdateable();
	}

	/** The deletion timer runs once the task is finished or terminated. */
	public boolean isDeletionTimeUpdateable() {
		// No suspended check here: a suspended finished task still counts.
		return isInState(DELETABLE_STATES);
	}

	public boolean isDurationUntilDeletedUpdateable() {
		return isDeletionTimeUpdateable();
	}

	/** True if any timer of the task can be changed. */
	public boolean isTimerChangeable() {
		// For example a finished task: the due and expiration checks give false, the deletion
		// check true, so the result is true.
		return isDueTimeUpdateable() || isExpirationTimeUpdateable() || isDeletionTimeUpdateable();
	}

	// ----------------------------------------------------------------------------------
	// messages
	// ----------------------------------------------------------------------------------

	/**
	 * Calls the service for a message and wraps it; the message is null if the task has none.
	 */
	private MessageWrapper getMessageWrapper(int which) throws ClientException {
		// Obtained outside the try, so whatever this call throws is not turned into the exceptions
		// below.
		HumanTaskManagerService htm = HTMUtils.getHumanTaskManagerService(connection);
		ClientObjectWrapper message = null;
		try {
			// which selects the call: 0 input, 1 output, 2 fault, any other value creates a new
			// output message; the public wrappers pass 0 to 3.
			if (which == 0) message = htm.getInputMessage(id);
			else if (which == 1) message = htm.getOutputMessage(id);
			else if (which == 2) message = htm.getFaultMessage(id);
			else message = htm.createOutputMessage(id);
		} catch (TaskException e) {
			// A task failure becomes an HTMCommandException naming the task; a remote failure
			// becomes a CommunicationException naming this class.
			throw new HTMCommandException(new Object[] { "HumanTaskManagerService message of " + id }, e);
		} catch (RemoteException e) {
			throw new CommunicationException(new Object[] { getClass() }, e);
		}
		// The wrapper gets the application name held by the bean, null if the query did not select
		// APPLIC_NAME.
		MessageWrapper wrapper = new MessageWrapperImpl(getApplicationName());
		// A missing message gives a wrapper holding null, not an exception.
		wrapper.setMessage((message != null) ? message.getObject() : null);
		return wrapper;
	}

	public MessageWrapper getInputMessageWrapper() throws ClientException {
		return getMessageWrapper(0);
	}

	public MessageWrapper getOutputMessageWrapper() throws ClientException {
		return getMessageWrapper(1);
	}

	public MessageWrapper getFaultMessageWrapper() throws ClientException {
		return getMessageWrapper(2);
	}

	/** A wrapper with a new, empty output message for the task. */
	public MessageWrapper createOutputMessageWrapper() throws ClientException {
		return getMessageWrapper(3);
	}

	// ----------------------------------------------------------------------------------
	// texts
	// ----------------------------------------------------------------------------------

	public void setLocalisedDisplayName(String value, Locale locale) {
		// Replaces any earlier display name; getDisplayName then returns this object until
		// copyFrom clears it.
		this.localisedDisplayName = new LocalisedTaskDisplayName(value, locale);
	}

	public void setLocalisedDescription(String value, Locale locale) {
		this.localisedDescription = new LocalisedTaskDescription(value, locale);
	}

	/**
	 * Without a display name set by the query, the name is resolved through the task on demand.
	 */
	public LocalisedString getDisplayName() {
		// Created with null text, so the text comes from the task when asked.
		if (localisedDisplayName == null) {
			localisedDisplayName = new LocalisedTaskDisplayName(null, initialLocale);
		}
		return localisedDisplayName;
	}

	public String getDisplayName(Locale locale) {
		// The locale of the caller is passed on; the helper decides whether the task must be
		// asked.
		return getDisplayName().getString(locale);
	}

	public LocalisedString getDescription() {
		if (localisedDescription == null) {
			localisedDescription = new LocalisedTaskDescription(null, initialLocale);
		}
		return localisedDescription;
	}

	public String getDescription(Locale locale) {
		return getDescription().getString(locale);
	}

	public List getLocalesOfDisplayNames() {
		// Always goes to the task, so on a row bean the first call loads it.
		return getOriginal().getLocalesOfDisplayNames();
	}

	public List getLocalesOfDescriptions() {
		return getOriginal().getLocalesOfDescriptions();
	}

	// ----------------------------------------------------------------------------------
	// connection
	// ----------------------------------------------------------------------------------

	public HTMConnection getHTMConnection() {
		return connection;
	}

	public void setHTMConnection(HTMConnection connection) {
		// The loaded task and cached actions are kept; only later loads use the new connection.
		this.connection = connection;
	}

	// ----------------------------------------------------------------------------------
	// values of the query row
	// ----------------------------------------------------------------------------------

	public TKIID getID() { return id; }
	/**
	 * These return the values held, as read from the row, the task, or set by a command.
	 */
	public TKTID getTaskTemplateID() { return taskTemplateID; }
	public TKIID getTopLevelTaskID() { return topLevelTaskID; }
	public TKIID getFollowOnTaskID() { return followOnTaskID; }
	public OID getParentContextID() { return parentContextID; }
	public OID getContainmentContextID() { return containmentContextID; }
	public ACOID getApplicationDefaultsID() { return applicationDefaultsID; }
	public String getName() { return name; }
	public String getNamespace() { return namespace; }
	public String getType() { return type; }
	public String getOwner() { return owner; }
	public String getOriginator() { return originator; }
	public String getStarter() { return starter; }
	public String getApplicationName() { return applicationName; }
	public int getKind() { return kind; }
	public int getState() { return state; }
	public int getPriority() { return priority; }
	public int getPositionInHierarchy() { return positionInHierarchy; }
	public boolean isBusinessRelevant() { return businessRelevant; }
	public boolean isAdHoc() { return adHoc; }
	public boolean isEscalated() { return escalated; }
	public boolean isInline() { return inline; }
	public boolean isWaitingForSubTask() { return waitingForSubTask; }
	public boolean isSuspended() { return suspended; }
	public boolean supportsAutomaticClaim() { return supportsAutomaticClaim; }
	public boolean supportsClaimIfSuspended() { return supportsClaimIfSuspended; }
	public boolean supportsDelegation() { return supportsDelegation; }
	public boolean supportsSubTasks() { return supportsSubTasks; }
	public Calendar getActivationTime() { return activationTime; }
	public Calendar getFirstActivationTime() { return firstActivationTime; }
	public Calendar getStartTime() { return startTime; }
	public Calendar getCompletionTime() { return completionTime; }
	public Calendar getDueTime() { return dueTime; }
	public Calendar getExpirationTime() { return expirationTime; }
	public Calendar getResumptionTime() { return resumptionTime; }
	public Calendar getLastModificationTime() { return lastModificationTime; }
	public Calendar getLastStateChangeTime() { return lastStateChangeTime; }

	// bean property form of the supports... values, as shown in the lists
	public boolean isSupportsAutomaticClaim() { return supportsAutomaticClaim; }
	public boolean isSupportsClaimIfSuspended() { return supportsClaimIfSuspended; }
	public boolean isSupportsDelegation() { return supportsDelegation; }
	public boolean isSupportsSubTasks() { return supportsSubTasks; }

	// ----------------------------------------------------------------------------------
	// values read from the task on demand
	// ----------------------------------------------------------------------------------

	public String getTaskTemplateName() { return getOriginal().getTaskTemplateName(); }
	/**
	 * Each of these calls getOriginal, so on a row bean the first of them costs a service call and
	 * may throw an unchecked exception.
	 */
	public int getAutoDeletionMode() { return getOriginal().getAutoDeletionMode(); }
	public boolean supportsFollowOnTasks() { return getOriginal().supportsFollowOnTasks(); }
	public String getInputMessageTypeName() { return getOriginal().getInputMessageTypeName(); }
	public String getOutputMessageTypeName() { return getOriginal().getOutputMessageTypeName(); }

	public Calendar getDeletionTime() {
		// For example on a row bean deletionTime is null, so the task is asked; after
		// setDeletionTime with a calendar that value is returned without a call.
		return (deletionTime != null) ? deletionTime : getOriginal().getDeletionTime();
	}

	public String getDurationUntilDue() {
		// A null set through setDurationUntilDue makes this fall back to the task again.
		return (durationUntilDue != null) ? durationUntilDue : getOriginal().getDurationUntilDue();
	}

	public String getDurationUntilExpires() {
		return (durationUntilExpires != null) ? durationUntilExpires : getOriginal().getDurationUntilExpires();
	}

	public String getDurationUntilDeleted() {
		return (durationUntilDeleted != null) ? durationUntilDeleted : getOriginal().getDurationUntilDeleted();
	}

	// ----------------------------------------------------------------------------------
	// setters: the commands keep the bean in line with the changes they made
	// ----------------------------------------------------------------------------------

	public void setState(Integer state) { this.state = intValue(state); }
	/**
	 * A null priority is stored as 0 through intValue.
	 */
	public void setPriority(Integer priority) { this.priority = intValue(priority); }
	public void setType(String type) { this.type = type; }
	/**
	 * The setters change only the bean, not the server; the cached available actions stay as they
	 * were.
	 */
	public void setSuspended(boolean suspended) { this.suspended = suspended; }
	public void setDueTime(Calendar due) { this.dueTime = due; }
	public void setExpirationTime(Calendar expires) { this.expirationTime = expires; }
	/**
	 * Setting null makes getDeletionTime fall back to the task value.
	 */
	public void setDeletionTime(Calendar deletion) { this.deletionTime = deletion; }
	public void setDurationUntilDue(String duration) { this.durationUntilDue = duration; }
	public void setDurationUntilExpires(String duration) { this.durationUntilExpires = duration; }
	public void setDurationUntilDeleted(String duration) { this.durationUntilDeleted = duration; }

	public String toString() {
		// Used in the exit trace of the row constructor; it shows six values only.
		return "TaskInstanceBean [(id: " + id + "), (name: " + name + "), (state: " + state + "), (kind: " + kind
			+ "), (owner: " + owner + "), (suspended: " + suspended + ")]";
	}
}
