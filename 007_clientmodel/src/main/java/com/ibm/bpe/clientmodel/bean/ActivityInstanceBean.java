package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.converter.BooleanConverter;
import com.ibm.bpc.clientcore.converter.CalendarConverter;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.MessageWrapperImpl;
import com.ibm.bpe.api.AIID;
import com.ibm.bpe.api.ATID;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.converter.ActivityInstanceExecutionStateConverter;
import com.ibm.bpe.clientmodel.converter.ActivityInstanceKindConverter;
import com.ibm.bpe.clientmodel.converter.ActivityInstanceStopReasonConverter;
import com.ibm.bpe.clientmodel.converter.ActivityInstanceSubStateConverter;
import com.ibm.bpe.clientmodel.exception.BFMQueryException;
import com.ibm.bpe.clientmodel.util.BFMUtils;
import com.ibm.bpe.clientmodel.util.ActivityInstanceSubStateMapper;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.TKIID;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Contains the data of an activity instance, either read from a row of the ACTIVITY view or
 * copied from the activity data of the Business Flow Manager. Data that the ACTIVITY view does not
 * hold (messages types, fault names, tasks, unhandled exception) is read from the BFM on first use.
 */
public class ActivityInstanceBean implements ActivityInstanceData {

	private static final long serialVersionUID = 1L;

	/**
	 * Maps a property name to its label key; isValid also uses it to decide which properties
	 * exist. Both maps are filled once here and only read afterwards.
	 */
	private static Map labels = new HashMap();
	/**
	 * Only properties whose values need conversion for display have an entry.
	 */
	private static Map converters = new HashMap();

	/* Property names */
	public final static String ID_PROPERTY = "ID";
	public final static String NAME_PROPERTY = "name";
	public final static String DISPLAYNAME_PROPERTY = "displayName";
	public final static String DESCRIPTION_PROPERTY = "description";
	public final static String KIND_PROPERTY = "kind";
	public final static String EXECUTIONSTATE_PROPERTY = "executionState";
	public final static String STOPREASON_PROPERTY = "stopReason";
	public final static String SUBSTATE_PROPERTY = "subState";
	public final static String SKIPREQUESTED_PROPERTY = "skipRequested";
	public final static String OWNER_PROPERTY = "owner";
	public final static String ACTIVATIONTIME_PROPERTY = "activationTime";
	public final static String STARTTIME_PROPERTY = "startTime";
	public final static String COMPLETIONTIME_PROPERTY = "completionTime";
	public final static String EXPIRATIONTIME_PROPERTY = "expirationTime";
	public final static String LASTMODIFICATIONTIME_PROPERTY = "lastModificationTime";
	public final static String LASTSTATECHANGETIME_PROPERTY = "lastStateChangeTime";
	public final static String PROCESSINSTANCENAME_PROPERTY = "processInstanceName";
	public final static String PROCESSTEMPLATENAME_PROPERTY = "processTemplateName";
	public final static String PROCESSTEMPLATEDISPLAYNAME_PROPERTY = "processTemplateDisplayName";

	static {
		labels.put(ID_PROPERTY, "ACTIVITY.INSTANCE.ID");
		labels.put(NAME_PROPERTY, "ACTIVITY.INSTANCE.NAME");
		// Name and display name share one label key, as the template properties do below.
		labels.put(DISPLAYNAME_PROPERTY, "ACTIVITY.INSTANCE.NAME");
		labels.put(DESCRIPTION_PROPERTY, "ACTIVITY.INSTANCE.DESCRIPTION");
		labels.put(KIND_PROPERTY, "ACTIVITY.INSTANCE.KIND");
		labels.put(EXECUTIONSTATE_PROPERTY, "ACTIVITY.INSTANCE.STATE");
		labels.put(STOPREASON_PROPERTY, "ACTIVITY.INSTANCE.STOP.REASON");
		labels.put(SUBSTATE_PROPERTY, "ACTIVITY.INSTANCE.SUB.STATE");
		labels.put(SKIPREQUESTED_PROPERTY, "ACTIVITY.INSTANCE.SKIP.REQUESTED");
		labels.put(OWNER_PROPERTY, "ACTIVITY.INSTANCE.OWNER");
		labels.put(ACTIVATIONTIME_PROPERTY, "ACTIVITY.INSTANCE.ACTIVATED");
		labels.put(STARTTIME_PROPERTY, "ACTIVITY.INSTANCE.STARTED");
		labels.put(COMPLETIONTIME_PROPERTY, "ACTIVITY.INSTANCE.COMPLETED");
		labels.put(EXPIRATIONTIME_PROPERTY, "ACTIVITY.INSTANCE.EXPIRES");
		labels.put(LASTMODIFICATIONTIME_PROPERTY, "ACTIVITY.INSTANCE.LAST.MODIFIED");
		labels.put(LASTSTATECHANGETIME_PROPERTY, "ACTIVITY.INSTANCE.LAST.STATE.CHANGE");
		labels.put(PROCESSINSTANCENAME_PROPERTY, "PROCESS.INSTANCE.NAME");
		labels.put(PROCESSTEMPLATENAME_PROPERTY, "PROCESS.TEMPLATE.NAME");
		// The name and the display name of the template share one label key.
		labels.put(PROCESSTEMPLATEDISPLAYNAME_PROPERTY, "PROCESS.TEMPLATE.NAME");

		converters.put(KIND_PROPERTY, new ActivityInstanceKindConverter());
		converters.put(EXECUTIONSTATE_PROPERTY, new ActivityInstanceExecutionStateConverter());
		converters.put(STOPREASON_PROPERTY, new ActivityInstanceStopReasonConverter());
		converters.put(SUBSTATE_PROPERTY, new ActivityInstanceSubStateConverter());
		converters.put(SKIPREQUESTED_PROPERTY, new BooleanConverter());
		converters.put(ACTIVATIONTIME_PROPERTY, new CalendarConverter());
		converters.put(STARTTIME_PROPERTY, new CalendarConverter());
		converters.put(COMPLETIONTIME_PROPERTY, new CalendarConverter());
		converters.put(EXPIRATIONTIME_PROPERTY, new CalendarConverter());
		converters.put(LASTMODIFICATIONTIME_PROPERTY, new CalendarConverter());
		converters.put(LASTSTATECHANGETIME_PROPERTY, new CalendarConverter());
	}

	/**
	 * Returns null for properties that have no converter.
	 */
	public static SimpleConverter getConverter(String propertyName) {
		return (SimpleConverter) converters.get(propertyName);
	}

	public static String getLabel(String propertyName) {
		return (String) labels.get(propertyName);
	}

	public static String getLabel(String propertyName, Locale locale) {
		// The label key is looked up first and then localized for the given locale.
		return LocaleUtils.getLocalizedString((String) labels.get(propertyName), locale);
	}

	/**
	 * A property is valid only when it has a label.
	 */
	public static boolean isValid(String propertyName) {
		return (labels.get(propertyName) != null);
	}

	/**
	 * Every lazy read below goes through this connection.
	 */
	private BFMConnection connection = null;

	private AIID id = null;
	private String name = null;
	private String displayName = null;
	private String description = null;
	private int kind;
	private int executionState;
	private int stopReason;
	private boolean skipRequested;
	private ATID activityTemplateID = null;
	private PIID processInstanceID = null;
	private String processInstanceName = null;
	private PTID processTemplateID = null;
	private String processTemplateName = null;
	private String owner = null;
	private Calendar activationTime = null;
	private Calendar startTime = null;
	private Calendar completionTime = null;
	private Calendar expirationTime = null;
	private Calendar lastModificationTime = null;
	private Calendar lastStateChangeTime = null;
	private boolean businessRelevant;

	/* Data of the process template, set from the query or read on first use. */
	private String processTemplateDisplayName = null;
	/**
	 * Stays null after a failed read, so the read is tried again on the next call.
	 */
	private ProcessTemplateData processTemplate = null;

	/** The original data from the BFM, given or loaded on first use. */
	private ActivityInstanceData original = null;

	/**
	 * Standard constructor taking an activity instance from the BFM.
	 * 
	 * @param activity the activity instance from the BFM
	 * @param connection the connection to the BFM
	 */
	public ActivityInstanceBean(ActivityInstanceData activity, BFMConnection connection) {
		// The activity must not be null. Every field is copied up front, and the activity is kept
		// as original, so the lazy getters need no call to the BFM.
		this.connection = connection;
		this.original = activity;
		this.id = activity.getID();
		this.name = activity.getName();
		this.displayName = activity.getDisplayName();
		this.description = activity.getDescription();
		this.kind = activity.getKind();
		this.executionState = activity.getExecutionState();
		this.stopReason = activity.getStopReason();
		this.skipRequested = activity.isSkipRequested();
		this.activityTemplateID = activity.getActivityTemplateID();
		this.processInstanceID = activity.getProcessInstanceID();
		this.processInstanceName = activity.getProcessInstanceName();
		this.processTemplateID = activity.getProcessTemplateID();
		this.processTemplateName = activity.getProcessTemplateName();
		this.owner = activity.getOwner();
		this.activationTime = activity.getActivationTime();
		this.startTime = activity.getStartTime();
		this.completionTime = activity.getCompletionTime();
		this.expirationTime = activity.getExpirationTime();
		this.lastModificationTime = activity.getLastModificationTime();
		this.lastStateChangeTime = activity.getLastStateChangeTime();
		this.businessRelevant = activity.isBusinessRelevant();
	}

	/**
	 * Constructor taking the current row of a query on the ACTIVITY view; the process instance
	 * name (PROCESS_INSTANCE.NAME) and the template name and display name (PROCESS_TEMPLATE.NAME,
	 * PROCESS_TEMPLATE.DISPLAY_NAME) are read too.
	 * 
	 * @param resultSet the result set, positioned on the row
	 * @param connection the connection to the BFM
	 */
	public ActivityInstanceBean(QueryResultSet resultSet, BFMConnection connection) {
		// Columns are matched by table and column display name, ignoring case; unknown columns are
		// skipped. Fields whose column is absent keep null, 0 or false.
		if (BPCClientTrace.isTracing) BPCClientTrace.entry();
		this.connection = connection;
		for (int col = 1; col <= resultSet.numberColumns(); col++) {
			String table = resultSet.getTableDisplayName(col);
			String column = resultSet.getColumnDisplayName(col);
			// NAME and DISPLAY_NAME occur in several tables, so the table must be checked before
			// the column.
			if (table.equalsIgnoreCase("ACTIVITY")) {
				if (column.equalsIgnoreCase("AIID")) {
					this.id = (AIID) resultSet.getOID(col);
				} else if (column.equalsIgnoreCase("PIID")) {
					this.processInstanceID = (PIID) resultSet.getOID(col);
				} else if (column.equalsIgnoreCase("PTID")) {
					this.processTemplateID = (PTID) resultSet.getOID(col);
				} else if (column.equalsIgnoreCase("ATID")) {
					this.activityTemplateID = (ATID) resultSet.getOID(col);
				} else if (column.equalsIgnoreCase("NAME")) {
					this.name = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("DISPLAY_NAME")) {
					this.displayName = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("DESCRIPTION")) {
					this.description = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("KIND")) {
					this.kind = ProcessTemplateBean.intValue(resultSet.getInteger(col));
				} else if (column.equalsIgnoreCase("STATE")) {
					this.executionState = ProcessTemplateBean.intValue(resultSet.getInteger(col));
				} else if (column.equalsIgnoreCase("STOP_REASON")) {
					this.stopReason = ProcessTemplateBean.intValue(resultSet.getInteger(col));
				} else if (column.equalsIgnoreCase("SKIP_REQUESTED")) {
					this.skipRequested = ProcessTemplateBean.booleanValue(resultSet.getBoolean(col));
				} else if (column.equalsIgnoreCase("OWNER")) {
					this.owner = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("ACTIVATED")) {
					this.activationTime = resultSet.getTimestamp(col);
				} else if (column.equalsIgnoreCase("STARTED")) {
					this.startTime = resultSet.getTimestamp(col);
				} else if (column.equalsIgnoreCase("COMPLETED")) {
					this.completionTime = resultSet.getTimestamp(col);
				} else if (column.equalsIgnoreCase("EXPIRES")) {
					this.expirationTime = resultSet.getTimestamp(col);
				} else if (column.equalsIgnoreCase("LAST_MODIFIED")) {
					this.lastModificationTime = resultSet.getTimestamp(col);
				} else if (column.equalsIgnoreCase("LAST_STATE_CHANGE")) {
					this.lastStateChangeTime = resultSet.getTimestamp(col);
				} else if (column.equalsIgnoreCase("BUSINESS_RELEVANCE")) {
					this.businessRelevant = ProcessTemplateBean.booleanValue(resultSet.getBoolean(col));
				}
			} else if (table.equalsIgnoreCase("PROCESS_INSTANCE")) {
				if (column.equalsIgnoreCase("NAME")) {
					this.processInstanceName = resultSet.getString(col);
				}
			} else if (table.equalsIgnoreCase("PROCESS_TEMPLATE")) {
				if (column.equalsIgnoreCase("DISPLAY_NAME")) {
					this.processTemplateDisplayName = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("NAME")) {
					this.processTemplateName = resultSet.getString(col);
				}
			}
		}
		// toString reads only fields, so tracing here makes no call to the BFM.
		if (BPCClientTrace.isTracing) BPCClientTrace.exit(this.toString());
	}

	public BFMConnection getBFMConnection() {
		return connection;
	}

	public void setBFMConnection(BFMConnection connection) {
		this.connection = connection;
	}

	/**
	 * Gets the original activity instance data, loading it from the BFM on first use.
	 */
	protected ActivityInstanceData getOriginal() {
		// Loaded once. The interface getters declare no checked exceptions, so any failure,
		// including a missing connection, is rethrown unchecked.
		if (original == null) {
			try {
				if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Retrieving original for " + id);
				original = connection.getBusinessFlowManagerService().getActivityInstance(id);
			} catch (Exception e) {
				throw new RuntimeException("Could not load original data from AIID " + id, e);
			}
		}
		return original;
	}

	/**
	 * Drops the original data, so that it is read again on next use.
	 */
	protected void resetOriginal() {
		// Only the original is dropped; copied fields such as executionState keep their values.
		original = null;
	}

	/**
	 * Gets the data of the process template of this activity, loading it from the BFM on first
	 * use. Returns null if it cannot be read.
	 */
	protected ProcessTemplateData getProcessTemplate() {
		// Without a template ID no call is made and null is returned. A read failure is only
		// traced.
		if (processTemplate == null && processTemplateID != null) {
			try {
				// retrieve returns the template data for a PTID.
				processTemplate = (ProcessTemplateData) connection.retrieve(processTemplateID);
			} catch (Exception e) {
				if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
			}
		}
		return processTemplate;
	}

	public AIID getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the display name, or the name if the activity has no display name.
	 */
	public String getDisplayName() {
		return (displayName != null) ? displayName : name;
	}

	public String getDescription() {
		return description;
	}

	public int getKind() {
		return kind;
	}

	public int getExecutionState() {
		return executionState;
	}

	/**
	 * Changes only this bean; nothing is written to the BFM.
	 */
	public void setExecutionState(int executionState) {
		this.executionState = executionState;
	}

	public int getStopReason() {
		return stopReason;
	}

	public boolean isSkipRequested() {
		return skipRequested;
	}

	public void setSkipRequested(boolean skipRequested) {
		this.skipRequested = skipRequested;
	}

	/**
	 * Returns the sub state, which tells whether a skip was requested for the activity.
	 */
	public int getSubState() {
		// Derived from skipRequested alone, so setSkipRequested also changes the sub state.
		return skipRequested ? ActivityInstanceSubStateMapper.SUB_STATE_SKIP_REQUESTED : ActivityInstanceSubStateMapper.SUB_STATE_NONE;
	}

	public ATID getActivityTemplateID() {
		// Read from the BFM when the query had no ATID column.
		if (activityTemplateID == null) {
			activityTemplateID = getOriginal().getActivityTemplateID();
		}
		return activityTemplateID;
	}

	public PIID getProcessInstanceID() {
		return processInstanceID;
	}

	public String getProcessInstanceName() {
		// Loading is tried only when an ID is known, since getOriginal would otherwise ask the BFM
		// for a null AIID.
		if (processInstanceName == null && id != null) {
			processInstanceName = getOriginal().getProcessInstanceName();
		}
		return processInstanceName;
	}

	public PTID getProcessTemplateID() {
		return processTemplateID;
	}

	public String getProcessTemplateName() {
		// Not loaded lazily: stays null if the query had no PROCESS_TEMPLATE.NAME column.
		return processTemplateName;
	}

	/**
	 * Returns the display name of the process template, as read by the query or from the template.
	 */
	public String getProcessTemplateDisplayName() {
		// The second getProcessTemplate call returns the cached template. If no display name can
		// be found, the template name is returned instead.
		if (processTemplateDisplayName == null && getProcessTemplate() != null) {
			processTemplateDisplayName = getProcessTemplate().getDisplayName();
		}
		return (processTemplateDisplayName != null) ? processTemplateDisplayName : processTemplateName;
	}

	/**
	 * Returns the application name of the process template, or null if it cannot be read.
	 */
	public String getApplicationName() {
		return (getProcessTemplate() != null) ? getProcessTemplate().getApplicationName() : null;
	}

	public String getOwner() {
		return owner;
	}

	public Calendar getActivationTime() {
		return activationTime;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public Calendar getCompletionTime() {
		return completionTime;
	}

	public Calendar getExpirationTime() {
		return expirationTime;
	}

	/**
	 * Returns the expiration time that is set before a timer is rescheduled, that is the current
	 * expiration time of the activity.
	 */
	public Calendar getPreviousExpirationTime() {
		// The same field as getExpirationTime.
		return expirationTime;
	}

	public Calendar getLastModificationTime() {
		return lastModificationTime;
	}

	public Calendar getLastStateChangeTime() {
		return lastStateChangeTime;
	}

	public boolean isBusinessRelevant() {
		return businessRelevant;
	}

	public boolean isContinueOnError() {
		// These getters always need the original, so on a bean built from a query the first call
		// reads the activity from the BFM.
		return getOriginal().isContinueOnError();
	}

	public TKIID getTaskID() {
		return getOriginal().getTaskID();
	}

	public TKIID getAdminTaskID() {
		return getOriginal().getAdminTaskID();
	}

	public String getInputMessageTypeName() {
		return getOriginal().getInputMessageTypeName();
	}

	public String getOutputMessageTypeName() {
		return getOriginal().getOutputMessageTypeName();
	}

	public List getFaultNames() {
		return getOriginal().getFaultNames();
	}

	public ProcessException getUnhandledException() {
		return getOriginal().getUnhandledException();
	}

	/**
	 * Returns the input message of the activity.
	 */
	public MessageWrapper getInputMessageWrapper() throws ClientException {
		// The message is read from the BFM on every call and not cached. The ID must not be null.
		return getMessageWrapper("getActivityInputMessage", getApplicationName(), getID().toString(), connection);
	}

	/**
	 * Returns the output message of the activity; its message is null until the activity has
	 * produced one.
	 */
	public MessageWrapper getOutputMessageWrapper() throws ClientException {
		return getMessageWrapper("getActivityOutputMessage", getApplicationName(), getID().toString(), connection);
	}

	/**
	 * Returns the fault message of the activity, if it has one.
	 */
	public MessageWrapper getFaultMessageWrapper() throws ClientException {
		return getMessageWrapper("getActivityFaultMessage", getApplicationName(), getID().toString(), connection);
	}

	/**
	 * Reads a message of an activity or process instance with the named call of the BFM
	 * (getActivityInputMessage, getActivityOutputMessage, getActivityFaultMessage, getInputMessage or
	 * getOutputMessage) and wraps it.
	 */
	static MessageWrapper getMessageWrapper(String call, String applicationName, String id, BFMConnection connection)
		throws ClientException {
		// The application name can be null when the template cannot be read.
		MessageWrapper wrapper = new MessageWrapperImpl(applicationName);
		try {
			BusinessFlowManagerService bfm = BFMUtils.getBusinessFlowManagerService(connection);
			ClientObjectWrapper message;
			// Call names must match exactly; any name not listed falls through to
			// getOutputMessage.
			if ("getActivityInputMessage".equals(call)) {
				message = bfm.getActivityInputMessage(id);
			} else if ("getActivityOutputMessage".equals(call)) {
				message = bfm.getActivityOutputMessage(id);
			} else if ("getActivityFaultMessage".equals(call)) {
				message = bfm.getActivityFaultMessage(id);
			} else if ("getInputMessage".equals(call)) {
				message = bfm.getInputMessage(id);
			} else {
				message = bfm.getOutputMessage(id);
			}
			wrapper.setMessage(ProcessInstanceBeanExt.getObject(message));
		} catch (ProcessException e) {
			// A BFM refusal names the call and the ID; connection failures name only the call.
			// Other unchecked exceptions pass through.
			throw new BFMQueryException(new Object[] { "BusinessFlowManagerService." + call + "(" + id + ")" }, e);
		} catch (RemoteException e) {
			throw new CommunicationException(new Object[] { "BusinessFlowManagerService." + call }, e);
		} catch (EJBException e) {
			throw new CommunicationException(new Object[] { "BusinessFlowManagerService." + call }, e);
		}
		return wrapper;
	}

	public String toString() {
		return "ActivityInstanceBean [(id: " + id + "), (name: " + name + "), (kind: " + kind + "), (state: "
			+ executionState + "), (stopReason: " + stopReason + "), (processInstance: " + processInstanceID + ")]";
	}
}
