package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpc.clientcore.converter.CalendarConverter;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.api.AIID;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.ProcessInstanceData;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.converter.ProcessInstanceExecutionStateConverter;
import com.ibm.bpe.util.TraceLogger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Contains the data of a process instance, either read from a row of the PROCESS_INSTANCE view or
 * copied from the instance data of the Business Flow Manager.
 */
public class ProcessInstanceBean implements ProcessInstanceData {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled once at class load and keyed by the property name constants. labels holds message
	 * keys, not display text.
	 */
	private static Map labels = new HashMap();
	private static Map converters = new HashMap();

	/* Property names */
	public final static String ID_PROPERTY = "ID";
	public final static String NAME_PROPERTY = "name";
	public final static String DESCRIPTION_PROPERTY = "description";
	public final static String EXECUTIONSTATE_PROPERTY = "executionState";
	public final static String STARTER_PROPERTY = "starter";
	public final static String CREATIONTIME_PROPERTY = "creationTime";
	public final static String STARTTIME_PROPERTY = "startTime";
	public final static String COMPLETIONTIME_PROPERTY = "completionTime";
	public final static String LASTMODIFICATIONTIME_PROPERTY = "lastModificationTime";
	public final static String LASTSTATECHANGETIME_PROPERTY = "lastStateChangeTime";
	public final static String RESUMPTIONTIME_PROPERTY = "resumptionTime";
	public final static String PROCESSTEMPLATENAME_PROPERTY = "processTemplateName";
	public final static String PROCESSTEMPLATEDISPLAYNAME_PROPERTY = "processTemplateDisplayName";
	public final static String VALIDFROMTIME_PROPERTY = "validFromTime";
	public final static String PARENTPROCESSINSTANCENAME_PROPERTY = "parentProcessInstanceName";
	public final static String TOPLEVELPROCESSINSTANCENAME_PROPERTY = "topLevelProcessInstanceName";

	static {
		labels.put(ID_PROPERTY, "PROCESS.INSTANCE.ID");
		labels.put(NAME_PROPERTY, "PROCESS.INSTANCE.NAME");
		labels.put(DESCRIPTION_PROPERTY, "PROCESS.INSTANCE.DESCRIPTION");
		labels.put(EXECUTIONSTATE_PROPERTY, "PROCESS.INSTANCE.STATE");
		labels.put(STARTER_PROPERTY, "PROCESS.INSTANCE.STARTER");
		labels.put(CREATIONTIME_PROPERTY, "PROCESS.INSTANCE.CREATED");
		labels.put(STARTTIME_PROPERTY, "PROCESS.INSTANCE.STARTED");
		labels.put(COMPLETIONTIME_PROPERTY, "PROCESS.INSTANCE.COMPLETED");
		labels.put(LASTMODIFICATIONTIME_PROPERTY, "PROCESS.INSTANCE.LAST.MODIFIED");
		labels.put(LASTSTATECHANGETIME_PROPERTY, "PROCESS.INSTANCE.LAST.STATE.CHANGE");
		labels.put(RESUMPTIONTIME_PROPERTY, "PROCESS.INSTANCE.RESUMES");
		labels.put(PROCESSTEMPLATENAME_PROPERTY, "PROCESS.TEMPLATE.NAME");
		// The name and the display name of the template share one label key.
		labels.put(PROCESSTEMPLATEDISPLAYNAME_PROPERTY, "PROCESS.TEMPLATE.NAME");
		labels.put(VALIDFROMTIME_PROPERTY, "PROCESS.TEMPLATE.VALID.FROM");
		labels.put(PARENTPROCESSINSTANCENAME_PROPERTY, "PROCESS.INSTANCE.PARENT.NAME");
		labels.put(TOPLEVELPROCESSINSTANCENAME_PROPERTY, "PROCESS.INSTANCE.TOP.LEVEL.NAME");

		// The state is an int shown through its own converter, and every time property uses
		// CalendarConverter. Properties without an entry, such as name or starter, have no
		// converter.
		converters.put(EXECUTIONSTATE_PROPERTY, new ProcessInstanceExecutionStateConverter());
		converters.put(CREATIONTIME_PROPERTY, new CalendarConverter());
		converters.put(STARTTIME_PROPERTY, new CalendarConverter());
		converters.put(COMPLETIONTIME_PROPERTY, new CalendarConverter());
		converters.put(LASTMODIFICATIONTIME_PROPERTY, new CalendarConverter());
		converters.put(LASTSTATECHANGETIME_PROPERTY, new CalendarConverter());
		converters.put(RESUMPTIONTIME_PROPERTY, new CalendarConverter());
		converters.put(VALIDFROMTIME_PROPERTY, new CalendarConverter());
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
		return LocaleUtils.getLocalizedString((String) labels.get(propertyName), locale);
	}

	/**
	 * A property is valid only when it has a label.
	 */
	public static boolean isValid(String propertyName) {
		return (labels.get(propertyName) != null);
	}

	private BFMConnection connection = null;

	private PIID id = null;
	private String name = null;
	private PTID processTemplateID = null;
	private String processTemplateName = null;
	private String description = null;
	/**
	 * Stays 0 when the query row has no STATE column.
	 */
	private int executionState;
	private String starter = null;
	private Calendar creationTime = null;
	private Calendar startTime = null;
	private Calendar completionTime = null;
	private Calendar lastModificationTime = null;
	private Calendar lastStateChangeTime = null;
	private Calendar resumptionTime = null;
	private PIID topLevelProcessInstanceID = null;
	private String topLevelProcessInstanceName = null;
	private PIID parentProcessInstanceID = null;
	private String parentProcessInstanceName = null;
	private AIID parentActivityInstanceID = null;
	/**
	 * Stays false when the query row has no BUSINESS_RELEVANCE column.
	 */
	private boolean businessRelevant;

	/* Data of the process template, set from the query or read on first use. */
	private String processTemplateDisplayName = null;
	private Calendar validFromTime = null;
	private ProcessTemplateData processTemplate = null;

	/** The original data from the BFM, given or loaded on first use. */
	private ProcessInstanceData original = null;

	/**
	 * Standard constructor taking a process instance from the BFM.
	 * 
	 * @param instance the instance from the BFM
	 * @param connection the connection to the BFM
	 */
	public ProcessInstanceBean(ProcessInstanceData instance, BFMConnection connection) {
		this.connection = connection;
		// The given data becomes the original, so getOriginal does not call the BFM for this bean
		// until resetOriginal.
		this.original = instance;
		this.id = instance.getID();
		this.name = instance.getName();
		this.processTemplateID = instance.getProcessTemplateID();
		this.processTemplateName = instance.getProcessTemplateName();
		this.description = instance.getDescription();
		this.executionState = instance.getExecutionState();
		this.starter = instance.getStarter();
		this.creationTime = instance.getCreationTime();
		this.startTime = instance.getStartTime();
		this.completionTime = instance.getCompletionTime();
		this.lastModificationTime = instance.getLastModificationTime();
		this.lastStateChangeTime = instance.getLastStateChangeTime();
		this.resumptionTime = instance.getResumptionTime();
		this.topLevelProcessInstanceID = instance.getTopLevelProcessInstanceID();
		this.topLevelProcessInstanceName = instance.getTopLevelProcessInstanceName();
		this.parentProcessInstanceID = instance.getParentProcessInstanceID();
		this.parentProcessInstanceName = instance.getParentProcessInstanceName();
		this.parentActivityInstanceID = instance.getParentActivityInstanceID();
		// The template display name and valid-from time are not copied from the instance. They are
		// read from the template on first use.
		this.businessRelevant = instance.isBusinessRelevant();
	}

	/**
	 * Constructor taking the current row of a query on the PROCESS_INSTANCE view; the columns
	 * DISPLAY_NAME and VALID_FROM of the PROCESS_TEMPLATE view are read too.
	 * 
	 * @param resultSet the result set, positioned on the row
	 * @param connection the connection to the BFM
	 */
	public ProcessInstanceBean(QueryResultSet resultSet, BFMConnection connection) {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry();
		this.connection = connection;
		// Columns start at 1 and are matched by view and column name, ignoring case. Unmatched
		// columns are skipped, and their fields keep their defaults. original stays null, so
		// getOriginal later loads it from the BFM.
		for (int col = 1; col <= resultSet.numberColumns(); col++) {
			String table = resultSet.getTableDisplayName(col);
			String column = resultSet.getColumnDisplayName(col);
			if (table.equalsIgnoreCase("PROCESS_INSTANCE")) {
				if (column.equalsIgnoreCase("PIID")) {
					this.id = (PIID) resultSet.getOID(col);
				} else if (column.equalsIgnoreCase("PTID")) {
					this.processTemplateID = (PTID) resultSet.getOID(col);
				} else if (column.equalsIgnoreCase("NAME")) {
					this.name = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("TEMPLATE_NAME")) {
					this.processTemplateName = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("DESCRIPTION")) {
					this.description = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("STATE")) {
					// ProcessTemplateBean.intValue and booleanValue turn the row's wrapper values
					// into primitives.
					this.executionState = ProcessTemplateBean.intValue(resultSet.getInteger(col));
				} else if (column.equalsIgnoreCase("STARTER")) {
					this.starter = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("CREATED")) {
					this.creationTime = resultSet.getTimestamp(col);
				} else if (column.equalsIgnoreCase("STARTED")) {
					this.startTime = resultSet.getTimestamp(col);
				} else if (column.equalsIgnoreCase("COMPLETED")) {
					this.completionTime = resultSet.getTimestamp(col);
				} else if (column.equalsIgnoreCase("LAST_MODIFIED")) {
					this.lastModificationTime = resultSet.getTimestamp(col);
				} else if (column.equalsIgnoreCase("LAST_STATE_CHANGE")) {
					this.lastStateChangeTime = resultSet.getTimestamp(col);
				} else if (column.equalsIgnoreCase("RESUMES")) {
					this.resumptionTime = resultSet.getTimestamp(col);
				} else if (column.equalsIgnoreCase("TOP_LEVEL_PIID")) {
					this.topLevelProcessInstanceID = (PIID) resultSet.getOID(col);
				} else if (column.equalsIgnoreCase("TOP_LEVEL_NAME")) {
					this.topLevelProcessInstanceName = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("PARENT_PIID")) {
					this.parentProcessInstanceID = (PIID) resultSet.getOID(col);
				} else if (column.equalsIgnoreCase("PARENT_NAME")) {
					this.parentProcessInstanceName = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("PARENT_AIID")) {
					this.parentActivityInstanceID = (AIID) resultSet.getOID(col);
				} else if (column.equalsIgnoreCase("BUSINESS_RELEVANCE")) {
					this.businessRelevant = ProcessTemplateBean.booleanValue(resultSet.getBoolean(col));
				}
			} else if (table.equalsIgnoreCase("PROCESS_TEMPLATE")) {
				if (column.equalsIgnoreCase("DISPLAY_NAME")) {
					this.processTemplateDisplayName = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("VALID_FROM")) {
					this.validFromTime = resultSet.getTimestamp(col);
				}
			}
		}
		if (BPCClientTrace.isTracing) BPCClientTrace.exit(this.toString());
	}

	public BFMConnection getBFMConnection() {
		return connection;
	}

	public void setBFMConnection(BFMConnection connection) {
		// The cached original and template are kept, so data read through the old connection stays
		// until resetOriginal.
		this.connection = connection;
	}

	/**
	 * Gets the original process instance data, loading it from the BFM on first use.
	 */
	protected ProcessInstanceData getOriginal() {
		if (original == null) {
			try {
				if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Retrieving original for " + id);
				// Needs id and connection to be set. Any failure becomes an unchecked
				// RuntimeException, so getUnhandledException can throw it.
				original = connection.getBusinessFlowManagerService().getProcessInstance(id);
			} catch (Exception e) {
				throw new RuntimeException("Could not load original data from PIID " + id, e);
			}
		}
		return original;
	}

	/**
	 * Drops the original data, so that it is read again on next use.
	 */
	protected void resetOriginal() {
		original = null;
	}

	/**
	 * Gets the data of the process template of this instance, loading it from the BFM on first
	 * use. Returns null if it cannot be read.
	 */
	protected ProcessTemplateData getProcessTemplate() {
		// Without a template ID nothing is read. After a failed read processTemplate stays null,
		// so every later call asks the BFM again.
		if (processTemplate == null && processTemplateID != null) {
			try {
				// The cast expects retrieve to return ProcessTemplateData for a PTID.
				processTemplate = (ProcessTemplateData) connection.retrieve(processTemplateID);
			} catch (Exception e) {
				if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
			}
		}
		return processTemplate;
	}

	public PIID getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * A process instance has no display name of its own; its name is shown.
	 */
	public String getDisplayName() {
		return name;
	}

	public PTID getProcessTemplateID() {
		return processTemplateID;
	}

	public String getProcessTemplateName() {
		return processTemplateName;
	}

	/**
	 * Returns the display name of the process template, as read by the query or from the template.
	 */
	public String getProcessTemplateDisplayName() {
		if (processTemplateDisplayName == null && getProcessTemplate() != null) {
			processTemplateDisplayName = getProcessTemplate().getDisplayName();
		}
		// Falls back to the template name when neither the query nor the template gives a display
		// name.
		return (processTemplateDisplayName != null) ? processTemplateDisplayName : processTemplateName;
	}

	/**
	 * Returns the time from which the process template of this instance is valid.
	 */
	public Calendar getValidFromTime() {
		if (validFromTime == null && getProcessTemplate() != null) {
			validFromTime = getProcessTemplate().getValidFromTime();
		}
		// May be null when the query had no VALID_FROM column and the template cannot be read.
		return validFromTime;
	}

	/**
	 * Returns the application name of the process template, or null if it cannot be read.
	 */
	public String getApplicationName() {
		return (getProcessTemplate() != null) ? getProcessTemplate().getApplicationName() : null;
	}

	public String getDescription() {
		return description;
	}

	public int getExecutionState() {
		return executionState;
	}

	public void setExecutionState(int executionState) {
		// Only this copy changes. Neither the original nor the BFM is updated.
		this.executionState = executionState;
	}

	public String getStarter() {
		return starter;
	}

	public Calendar getCreationTime() {
		return creationTime;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public Calendar getCompletionTime() {
		return completionTime;
	}

	public Calendar getLastModificationTime() {
		return lastModificationTime;
	}

	public Calendar getLastStateChangeTime() {
		return lastStateChangeTime;
	}

	public Calendar getResumptionTime() {
		return resumptionTime;
	}

	public PIID getTopLevelProcessInstanceID() {
		return topLevelProcessInstanceID;
	}

	public String getTopLevelProcessInstanceName() {
		return topLevelProcessInstanceName;
	}

	public PIID getParentProcessInstanceID() {
		return parentProcessInstanceID;
	}

	public String getParentProcessInstanceName() {
		return parentProcessInstanceName;
	}

	public AIID getParentActivityInstanceID() {
		return parentActivityInstanceID;
	}

	public boolean isBusinessRelevant() {
		return businessRelevant;
	}

	/**
	 * Returns the exception that the process instance did not handle, read from the BFM.
	 */
	public ProcessException getUnhandledException() {
		// For a bean built from a query this loads the original from the BFM, and it throws
		// RuntimeException if that fails.
		return getOriginal().getUnhandledException();
	}

	public String toString() {
		return "ProcessInstanceBean [(id: " + id + "), (name: " + name + "), (template: " + processTemplateName
			+ "), (state: " + executionState + "), (starter: " + starter + ")]";
	}
}
