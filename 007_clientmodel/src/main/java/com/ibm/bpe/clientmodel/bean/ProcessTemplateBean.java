/*
 * Holds the data of one process template, filled either by copying a ProcessTemplateData from the
 * Business Flow Manager or by reading the PROCESS_TEMPLATE columns of the current query row.
 * Static maps give each property name a label key and, for some properties, a converter; isValid,
 * getLabel and getConverter read those maps. After construction the fields never change, except
 * the start activities. Those are fetched through the connection on the first call to
 * getActivityServiceTemplates and then cached, and remote failures are wrapped in client
 * exceptions.
 */
package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.converter.CalendarConverter;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.api.ActivityServiceTemplateData;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.converter.ProcessTemplateExecutionModeConverter;
import com.ibm.bpe.clientmodel.converter.ProcessTemplateStateConverter;
import com.ibm.bpe.clientmodel.exception.BFMQueryException;
import com.ibm.bpe.clientmodel.util.BFMUtils;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Contains the data of a process template, either read from a row of the PROCESS_TEMPLATE view or
 * copied from the template data of the Business Flow Manager.
 */
public class ProcessTemplateBean implements ProcessTemplateData {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by all instances and filled only in the static block below. A property counts as
	 * valid exactly when it has an entry here.
	 */
	private static Map labels = new HashMap();
	/**
	 * Holds entries for four properties only: the two calendar times, state and execution mode.
	 * Any other property name gets null from getConverter.
	 */
	private static Map converters = new HashMap();

	/* Property names */
	public final static String ID_PROPERTY = "ID";
	public final static String NAME_PROPERTY = "name";
	public final static String DISPLAYNAME_PROPERTY = "displayName";
	public final static String DESCRIPTION_PROPERTY = "description";
	public final static String TARGETNAMESPACE_PROPERTY = "targetNamespace";
	public final static String APPLICATIONNAME_PROPERTY = "applicationName";
	public final static String VALIDFROMTIME_PROPERTY = "validFromTime";
	public final static String CREATIONTIME_PROPERTY = "creationTime";
	public final static String STATE_PROPERTY = "state";
	public final static String EXECUTIONMODE_PROPERTY = "executionMode";

	static {
		labels.put(ID_PROPERTY, "PROCESS.TEMPLATE.ID");
		labels.put(NAME_PROPERTY, "PROCESS.TEMPLATE.NAME");
		labels.put(DISPLAYNAME_PROPERTY, "PROCESS.TEMPLATE.DISPLAY.NAME");
		labels.put(DESCRIPTION_PROPERTY, "PROCESS.TEMPLATE.DESCRIPTION");
		labels.put(TARGETNAMESPACE_PROPERTY, "PROCESS.TEMPLATE.NAMESPACE");
		labels.put(APPLICATIONNAME_PROPERTY, "PROCESS.TEMPLATE.APPLICATION.NAME");
		labels.put(VALIDFROMTIME_PROPERTY, "PROCESS.TEMPLATE.VALID.FROM");
		labels.put(CREATIONTIME_PROPERTY, "PROCESS.TEMPLATE.CREATED");
		labels.put(STATE_PROPERTY, "PROCESS.TEMPLATE.STATE");
		labels.put(EXECUTIONMODE_PROPERTY, "PROCESS.TEMPLATE.EXECUTION.MODE");

		// Each property gets its own converter object, although both calendar properties use the
		// same converter type.
		converters.put(VALIDFROMTIME_PROPERTY, new CalendarConverter());
		converters.put(CREATIONTIME_PROPERTY, new CalendarConverter());
		converters.put(STATE_PROPERTY, new ProcessTemplateStateConverter());
		converters.put(EXECUTIONMODE_PROPERTY, new ProcessTemplateExecutionModeConverter());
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
		// Reads the map directly; the result is the same as localizing getLabel(propertyName).
		return LocaleUtils.getLocalizedString((String) labels.get(propertyName), locale);
	}

	/**
	 * A property is valid only when it has a label.
	 */
	public static boolean isValid(String propertyName) {
		return (labels.get(propertyName) != null);
	}

	/**
	 * Used only to reach the Business Flow Manager for the start activities, and handed on to each
	 * ActivityServiceTemplateBean built from them.
	 */
	private BFMConnection connection = null;

	private PTID id = null;
	private String name = null;
	private String displayName = null;
	private String description = null;
	private String targetNamespace = null;
	private String applicationName = null;
	private Calendar validFromTime = null;
	private Calendar creationTime = null;
	/**
	 * These primitives stay 0 or false when the row has no matching column or the column value is
	 * null.
	 */
	private int state;
	private int executionMode;
	private boolean businessRelevant;
	private boolean continueOnError;

	/** The start activities of this template, read on first use. */
	private List activityServiceTemplates = null;

	/**
	 * Standard constructor taking a process template from the BFM.
	 * 
	 * @param template the template from the BFM
	 * @param connection the connection to the BFM
	 */
	public ProcessTemplateBean(ProcessTemplateData template, BFMConnection connection) {
		// Each getter of the template is called once, here; the bean keeps the returned
		// references, including the Calendar objects, and does not consult the template again.
		this.connection = connection;
		this.id = template.getID();
		this.name = template.getName();
		this.displayName = template.getDisplayName();
		this.description = template.getDescription();
		this.targetNamespace = template.getTargetNamespace();
		this.applicationName = template.getApplicationName();
		this.validFromTime = template.getValidFromTime();
		this.creationTime = template.getCreationTime();
		this.state = template.getState();
		this.executionMode = template.getExecutionMode();
		this.businessRelevant = template.isBusinessRelevant();
		this.continueOnError = template.isContinueOnError();
	}

	/**
	 * Constructor taking the current row of a query on the PROCESS_TEMPLATE view.
	 * 
	 * @param resultSet the result set, positioned on the row
	 * @param connection the connection to the BFM
	 */
	public ProcessTemplateBean(QueryResultSet resultSet, BFMConnection connection) {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry();
		this.connection = connection;
		// Column indexes run from 1 to numberColumns inclusive. Only columns whose table display
		// name is PROCESS_TEMPLATE, compared without case, are read. A joined column such as
		// PROCESS_INSTANCE.NAME is skipped, so it cannot overwrite the template name. Fields
		// without a matching column keep their defaults.
		for (int col = 1; col <= resultSet.numberColumns(); col++) {
			String table = resultSet.getTableDisplayName(col);
			String column = resultSet.getColumnDisplayName(col);
			if (table.equalsIgnoreCase("PROCESS_TEMPLATE")) {
				if (column.equalsIgnoreCase("PTID")) {
					// The OID of the PTID column is cast to PTID; a row from this view is expected
					// to carry a template ID there.
					this.id = (PTID) resultSet.getOID(col);
				} else if (column.equalsIgnoreCase("NAME")) {
					this.name = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("DISPLAY_NAME")) {
					this.displayName = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("DESCRIPTION")) {
					this.description = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("TARGET_NAMESPACE")) {
					this.targetNamespace = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("APPLICATION_NAME")) {
					this.applicationName = resultSet.getString(col);
				} else if (column.equalsIgnoreCase("VALID_FROM")) {
					this.validFromTime = resultSet.getTimestamp(col);
				} else if (column.equalsIgnoreCase("CREATED")) {
					this.creationTime = resultSet.getTimestamp(col);
				} else if (column.equalsIgnoreCase("STATE")) {
					// Goes through intValue, so a null STATE reads as 0 rather than throwing on
					// unboxing.
					this.state = intValue(resultSet.getInteger(col));
				} else if (column.equalsIgnoreCase("EXECUTION_MODE")) {
					this.executionMode = intValue(resultSet.getInteger(col));
				} else if (column.equalsIgnoreCase("BUSINESS_RELEVANCE")) {
					this.businessRelevant = booleanValue(resultSet.getBoolean(col));
				} else if (column.equalsIgnoreCase("CONTINUE_ON_ERROR")) {
					this.continueOnError = booleanValue(resultSet.getBoolean(col));
				}
			}
		}
		// The exit trace records the finished bean through toString.
		if (BPCClientTrace.isTracing) BPCClientTrace.exit(this.toString());
	}

	/** A null column value reads as 0. */
	static int intValue(Integer value) {
		return (value != null) ? value.intValue() : 0;
	}

	/** A null column value reads as false. */
	static boolean booleanValue(Boolean value) {
		return (value != null) && value.booleanValue();
	}

	public BFMConnection getConnection() {
		return connection;
	}

	public PTID getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the display name, or the name if the template has no display name.
	 */
	public String getDisplayName() {
		// For example, with displayName null and name "OrderProcess" this returns "OrderProcess";
		// with both null it returns null.
		return (displayName != null) ? displayName : name;
	}

	public String getDescription() {
		return description;
	}

	public String getTargetNamespace() {
		return targetNamespace;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public Calendar getValidFromTime() {
		return validFromTime;
	}

	public Calendar getCreationTime() {
		return creationTime;
	}

	public int getState() {
		return state;
	}

	/**
	 * @return 1 for a microflow, 2 for a long-running process
	 */
	public int getExecutionMode() {
		return executionMode;
	}

	public boolean isBusinessRelevant() {
		return businessRelevant;
	}

	public boolean isContinueOnError() {
		return continueOnError;
	}

	/**
	 * Returns the activities that can start an instance of this template, read from the BFM on
	 * first use.
	 * 
	 * @return a list of {@link ActivityServiceTemplateBean}s
	 * @throws ClientException if the start activities cannot be read
	 */
	public List getActivityServiceTemplates() throws ClientException {
		// The null check is the cache test. An empty result from the BFM is cached as an empty
		// list and not fetched again, while a failure leaves the field null so the next call
		// retries.
		if (activityServiceTemplates == null) {
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Retrieving start activities for " + id);
			try {
				// The remote call uses the template ID; when the bean came from a row without a
				// PTID column, id is null here.
				ActivityServiceTemplateData[] templates = BFMUtils.getBusinessFlowManagerService(connection).getStartActivities(id);
				List result = new ArrayList(templates.length);
				for (int i = 0; i < templates.length; i++) {
					// Each activity bean gets this template and the same connection, so it can
					// refer back to its template.
					result.add(new ActivityServiceTemplateBean(templates[i], this, connection));
				}
				// The list is stored only after every element is built, so an exception part way
				// through never leaves a partial list cached.
				activityServiceTemplates = result;
			} catch (ProcessException e) {
				// A ProcessException becomes a BFMQueryException whose message argument names the
				// call with the template ID. Remote and EJB failures below become
				// CommunicationException, naming only the method.
				throw new BFMQueryException(new Object[] { "BusinessFlowManagerService.getStartActivities(" + id + ")" }, e);
			} catch (RemoteException e) {
				throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getStartActivities" }, e);
			} catch (EJBException e) {
				throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getStartActivities" }, e);
			}
		}
		return activityServiceTemplates;
	}

	public String toString() {
		// Prints only ID, name, valid-from time, state and execution mode. The valid-from time is
		// shown through Date.toString, or as null when it is absent.
		return "ProcessTemplateBean [(id: " + id + "), (name: " + name + "), (validFrom: "
			+ (validFromTime != null ? validFromTime.getTime().toString() : null) + "), (state: " + state
			+ "), (executionMode: " + executionMode + ")]";
	}
}
