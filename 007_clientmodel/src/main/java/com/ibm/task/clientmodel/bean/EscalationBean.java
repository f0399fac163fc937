package com.ibm.task.clientmodel.bean;

import com.ibm.bpc.clientcore.converter.CalendarConverter;
import com.ibm.bpc.clientcore.converter.LocalisedStringConverter;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.ESIID;
import com.ibm.task.api.ESTID;
import com.ibm.task.api.Escalation;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.TKTID;
import com.ibm.task.api.WorkItem;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.converter.EscalationActionConverter;
import com.ibm.task.clientmodel.converter.EscalationActivationStateConverter;
import com.ibm.task.clientmodel.converter.EscalationAtLeastExpectedStateConverter;
import com.ibm.task.clientmodel.converter.EscalationIncreasePriorityConverter;
import com.ibm.task.clientmodel.converter.EscalationStateConverter;
import com.ibm.task.clientmodel.converter.SimpleStaffConverter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Contains the data of an escalation, read from a row of an ESCALATION query (with the name and
 * owner of its task and the receiver of its work item) or from an Escalation of the
 * HumanTaskManagerService.
 */
public class EscalationBean implements Escalation {

	private static final long serialVersionUID = 1L;

	/**
	 * Both maps are static, filled once and shared by all beans; they are keyed by the property
	 * name used in getLabel and getConverter.
	 */
	private static Map labels = new HashMap();
	private static Map converters = new HashMap();

	static {
		labels.put("ID", "ESCALATION.ID");
		labels.put("name", "ESCALATION.NAME");
		labels.put("displayName", "ESCALATION.DISPLAYNAME");
		labels.put("description", "ESCALATION.DESCRIPTION");
		labels.put("state", "ESCALATION.STATE");
		labels.put("action", "ESCALATION.ACTION");
		labels.put("activationState", "ESCALATION.ACTIVATIONSTATE");
		labels.put("activationTime", "ESCALATION.ACTIVATIONTIME");
		labels.put("atLeastExpectedState", "ESCALATION.ATLEASTEXPECTEDSTATE");
		labels.put("increasePriority", "ESCALATION.INCREASEPRIORITY");
		labels.put("taskOwner", "ESCALATION.TASKOWNER");
		labels.put("escalationReceiver", "ESCALATION.ESCALATIONRECEIVER");

		converters.put("displayName", new LocalisedStringConverter());
		converters.put("description", new LocalisedStringConverter());
		converters.put("state", new EscalationStateConverter());
		converters.put("action", new EscalationActionConverter());
		converters.put("activationState", new EscalationActivationStateConverter());
		converters.put("activationTime", new CalendarConverter());
		converters.put("atLeastExpectedState", new EscalationAtLeastExpectedStateConverter());
		converters.put("increasePriority", new EscalationIncreasePriorityConverter());
		// an empty receiver is shown as everybody
		converters.put("escalationReceiver", new SimpleStaffConverter());
	}

	/**
	 * Returns null for properties that have no converter, for example ID or name.
	 */
	public static SimpleConverter getConverter(String propertyName) {
		return (SimpleConverter) converters.get(propertyName);
	}

	public static String getLabel(String propertyName) {
		return (String) labels.get(propertyName);
	}

	public static String getLabel(String propertyName, Locale locale) {
		return LocaleUtils.getLocalizedString(getLabel(propertyName), locale);
	}

	private HTMConnection connection = null;

	/** The escalation of the service, loaded on first use if the bean was made from a query row. */
	private Escalation escalation = null;

	private ESIID id = null;
	private ESTID escalationTemplateID = null;
	private ESIID firstEscalationID = null;
	private TKIID taskID = null;
	private TKTID taskTemplateID = null;
	private String name = null;
	private int state;
	private int action;
	private int activationState;
	private int atLeastExpectedState;
	private int increasePriority;
	private Calendar activationTime = null;
	private String taskName = null;
	private String taskOwner = null;
	private String escalationReceiver = null;

	/**
	 * Reads the ESCALATION columns of the current row and the TASK and WORK_ITEM columns that an
	 * escalation query selects with them.
	 */
	public EscalationBean(QueryResultSet resultSet, HTMConnection connection) {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry();
		this.connection = connection;
		read(resultSet);
		if (BPCClientTrace.isTracing) BPCClientTrace.exit(this.toString());
	}

	/** Reads the columns of the current row. */
	private void read(QueryResultSet resultSet) {
		Boolean everybody = null;
		// Columns are numbered from 1. Matching on the upper-cased table and column display names
		// lets the query select them in any order and case.
		for (int col = 1; col <= resultSet.numberColumns(); col++) {
			String table = resultSet.getTableDisplayName(col).toUpperCase();
			String column = resultSet.getColumnDisplayName(col).toUpperCase();
			if (table.equals("ESCALATION")) {
				// Columns not named here are ignored. Fields whose columns are missing keep null,
				// or 0 for the int fields; the task ID, template IDs and task name are then
				// fetched by their getters.
				if (column.equals("ESIID")) id = (ESIID) resultSet.getOID(col);
				else if (column.equals("ESTID")) escalationTemplateID = (ESTID) resultSet.getOID(col);
				else if (column.equals("FIRST_ESIID")) firstEscalationID = (ESIID) resultSet.getOID(col);
				else if (column.equals("TKIID")) taskID = (TKIID) resultSet.getOID(col);
				else if (column.equals("NAME")) name = resultSet.getString(col);
				else if (column.equals("STATE")) state = TaskInstanceBean.intValue(resultSet.getInteger(col));
				else if (column.equals("ACTION")) action = TaskInstanceBean.intValue(resultSet.getInteger(col));
				else if (column.equals("ACTIVATION_STATE")) activationState = TaskInstanceBean.intValue(resultSet.getInteger(col));
				else if (column.equals("AT_LEAST_EXP_STATE")) atLeastExpectedState = TaskInstanceBean.intValue(resultSet.getInteger(col));
				else if (column.equals("INCREASE_PRIORITY")) increasePriority = TaskInstanceBean.intValue(resultSet.getInteger(col));
				else if (column.equals("ACTIVATION_TIME")) activationTime = TaskInstanceBean.calendarValue(resultSet.getTimestampAsLong(col));
			} else if (table.equals("TASK")) {
				if (column.equals("NAME")) taskName = resultSet.getString(col);
				else if (column.equals("OWNER")) taskOwner = resultSet.getString(col);
				else if (column.equals("TKTID")) taskTemplateID = (TKTID) resultSet.getOID(col);
			} else if (table.equals("WORK_ITEM")) {
				// The flag is only noted here and applied after the loop, because EVERYBODY may
				// come before or after OWNER_ID.
				if (column.equals("EVERYBODY")) everybody = resultSet.getBoolean(col);
				else if (column.equals("OWNER_ID")) escalationReceiver = resultSet.getString(col);
			}
		}
		// A work item for everybody has no owner; the receiver is then the empty string, which
		// the receiver converter shows as everybody.
		if (everybody != null && everybody.booleanValue()) {
			escalationReceiver = "";
		}
	}

	/**
	 * Standard constructor taking an escalation from the HTM.
	 */
	public EscalationBean(Escalation escalation, HTMConnection connection) {
		// The escalation is kept, so getOriginal never calls the service for a bean built this
		// way.
		this.connection = connection;
		this.escalation = escalation;
		id = escalation.getID();
		escalationTemplateID = escalation.getEscalationTemplateID();
		firstEscalationID = escalation.getFirstEscalationID();
		taskID = escalation.getTaskID();
		name = escalation.getName();
		state = escalation.getState();
		action = escalation.getAction();
		activationState = escalation.getActivationState();
		atLeastExpectedState = escalation.getAtLeastExpectedState();
		increasePriority = escalation.getIncreasePriority();
		activationTime = escalation.getActivationTime();
		// The escalation names neither its receiver nor the owner of its task: read them as an escalation query does.
		try {
			// The query is limited to this escalation and to work items with the escalation
			// receiver reason, so read fills in the task owner and the receiver.
			QueryResultSet row = connection.getHumanTaskManagerService().query(
				"ESCALATION.ESIID, TASK.OWNER, WORK_ITEM.EVERYBODY, WORK_ITEM.OWNER_ID",
				"ESCALATION.ESIID=" + QueryUtils.convertToIDStringList(id.toString()) + " AND "
					+ QueryUtils.getWorkItemReasonsCondition(String.valueOf(WorkItem.REASON_ESCALATION_RECEIVER)),
				null, null, null);
			// Only the first row is read, and it sets id again to the same value. With no row,
			// taskOwner and escalationReceiver stay null.
			if (row.first()) {
				read(row);
			}
		} catch (Exception e) {
			// Any failure of the query makes the constructor fail unchecked.
			throw new RuntimeException("Could not load the receiver of ESIID " + id, e);
		}
	}

	/**
	 * Loads the escalation once on first use; a failure is rethrown unchecked.
	 */
	private Escalation getOriginal() {
		// A bean read from a query row has no escalation until one of the getters below needs a
		// field the row did not hold.
		if (escalation == null) {
			try {
				HumanTaskManagerService htm = connection.getHumanTaskManagerService();
				escalation = htm.getEscalation(id);
			} catch (Exception e) {
				throw new RuntimeException("Could not load original data from ESIID " + id, e);
			}
		}
		return escalation;
	}

	public ESIID getID() { return id; }
	public ESIID getFirstEscalationID() { return firstEscalationID; }
	public String getName() { return name; }
	public int getState() { return state; }
	public int getAction() { return action; }
	public int getActivationState() { return activationState; }
	public int getAtLeastExpectedState() { return atLeastExpectedState; }
	public int getIncreasePriority() { return increasePriority; }
	public Calendar getActivationTime() { return activationTime; }

	/** The name of the escalated task; read from the task if the query did not return it. */
	public String getTaskName() {
		// getTask calls the service each time; the name is kept once read, so the task is fetched
		// again only while the name is still null.
		if (taskName == null) {
			taskName = getTask().getName();
		}
		return taskName;
	}

	/** The owner of the escalated task. */
	public String getTaskOwner() { return taskOwner; }

	/** The user who receives the escalation, or "" for everybody. */
	public String getEscalationReceiver() { return escalationReceiver; }

	public TKIID getTaskID() {
		// A bean whose row had no TKIID loads the whole escalation to find its task.
		if (taskID == null) {
			taskID = getOriginal().getTaskID();
		}
		return taskID;
	}

	/** The same as getTaskID. */
	public TKIID getTaskInstanceID() {
		return getTaskID();
	}

	public ESTID getEscalationTemplateID() {
		if (escalationTemplateID == null) {
			escalationTemplateID = getOriginal().getEscalationTemplateID();
		}
		return escalationTemplateID;
	}

	/** The template of the escalated task; read from the task if the query did not return it. */
	public TKTID getTaskTemplateID() {
		if (taskTemplateID == null) {
			taskTemplateID = getTask().getTaskTemplateID();
		}
		return taskTemplateID;
	}

	/**
	 * Nothing is kept here, so every call fetches the task again; any failure is rethrown
	 * unchecked.
	 */
	private com.ibm.task.api.Task getTask() {
		try {
			return connection.getHumanTaskManagerService().getTask(getTaskID());
		} catch (Exception e) {
			throw new RuntimeException("Could not load original data from TKIID " + getTaskID(), e);
		}
	}

	/**
	 * The query row never holds localized texts, so these always come from the service escalation
	 * and may load it here.
	 */
	public String getDisplayName(Locale locale) { return getOriginal().getDisplayName(locale); }
	public String getDescription(Locale locale) { return getOriginal().getDescription(locale); }
	public List getLocalesOfDisplayNames() { return getOriginal().getLocalesOfDisplayNames(); }
	public List getLocalesOfDescriptions() { return getOriginal().getLocalesOfDescriptions(); }

	public String toString() {
		// Only fields are used, so the trace in the constructor never triggers a service call.
		return "EscalationBean [(id: " + id + "), (name: " + name + "), (state: " + state + "), (taskID: " + taskID
			+ "), (receiver: " + escalationReceiver + ")]";
	}
}
