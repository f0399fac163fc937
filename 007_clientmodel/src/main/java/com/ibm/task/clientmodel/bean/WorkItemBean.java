package com.ibm.task.clientmodel.bean;

import com.ibm.bpc.clientcore.converter.BooleanConverter;
import com.ibm.bpc.clientcore.converter.CalendarConverter;
import com.ibm.bpc.clientcore.converter.LocalisedStringConverter;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.LocalisedString;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.WIID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.TKTID;
import com.ibm.task.api.Task;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.converter.WorkItemReasonConverter;
import com.ibm.task.clientmodel.util.LocalisedDisplayName;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Contains the data of a work item
 */
public class WorkItemBean {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2007.\n\n";

	/**
	 * Helper class for localised names
	 */
	private class LocalisedTaskDisplayName extends LocalisedDisplayName {
		
		public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2006, 2007.\n\n";
		
		public LocalisedTaskDisplayName (String displayName, Locale currentLocale) {
			super (displayName, currentLocale);
		}

	    protected String getDisplayName (Locale locale) {
			return getTask().getDisplayName(locale);
	    }
	    
		protected String getName () {
			return getTaskName();	
		}
		
	    protected List getLocalesOfDisplayNames () {
			return getTask().getLocalesOfDisplayNames();	    	
	    }
	}	
	private static Map labels = new HashMap ();
	private static Map converters = new HashMap ();
	
	/**
	 * Property name for WORK_ITEM.CREATION_TIME.
	 */
	public final static String CREATIONTIME_PROPERTY = "creationTime";

	/*
	 * Same value as CREATIONTIME_PROPERTY.
	 */
	public final static String CREATIONIME_PROPERTY = "creationTime";
	
	/*
	 * Property name for WORK_ITEM.WIID.
	 */
	public final static String ID_PROPERTY = "ID";

	/**
	 * Property name for WORK_ITEM.OBJECT_ID.
	 */
	public final static String OBJECTID_PROPERTY = "objectID";

	/**
	 * Property name for WORK_ITEM.OBJECT_TYPE.
	 */
	public final static String OBJECTTYPE_PROPERTY = "objectType";

	/**
	 * Property name for WORK_ITEM.OWNER_ID.
	 */
	public final static String OWNER_PROPERTY = "owner";
		
	/**
	 * Property name for WORK_ITEM.REASON.
	 */
	public final static String REASON_PROPERTY = "reason";

	/**
	 * Property name for WORK_ITEM.EVERYBODY.
	 */
	public final static String ASSIGNEDTOEVERYBODY_PROPERTY = "assignedToEverybody";
	
	/**
	 * Property name for TASK.NAME.
	 */
	public final static String TASKNAME_PROPERTY = "taskName";

	/**
	 * Property name for the task display name.
	 */
	public final static String TASKDISPLAYNAME_PROPERTY = "taskDisplayName";

	/**
	 * Property name for WORK_ITEM.GROUP_NAME.
	 */
	public final static String GROUPNAME_PROPERTY = "groupName";

	private static final TimeZone UTC_TIMEZONE = TimeZone.getTimeZone("UTC");
	
	private HTMConnection connection;

	
	private WIID workitemID = null; 
	private long creationTime;
	private boolean creationTimeSet = false;
	private Boolean assignedToEverybody = null;
	private OID objectID = null;
	private int objectType;
	private String owner = null;
	private int reason;
	
	private TKIID taskID = null;
	private String taskName = null; 
	private String groupName = null;
	private LocalisedDisplayName localisedTaskDisplayName = null;

	private Locale initialLocale = null;
	private Task task = null;
	private byte[] tktid = null; // only created from db layer
	boolean tktidSet = false;
	
	/**
	 * Returns null for properties that have no converter, for example ID, owner or group name.
	 */
	public static SimpleConverter getConverter (String propertyName) {
		SimpleConverter converter = (SimpleConverter) converters.get(propertyName);
		return converter;
	}

	public static String getLabel (String propertyName) {
		String label = (String) labels.get (propertyName);
		return label;
	}

	public static String getLabel (String propertyName, Locale locale) {
		String label = LocaleUtils.getLocalizedString ((String) labels.get(propertyName), locale);
		return label;
	}

	/**
	 * A property is valid only when it has a label; having a converter does not count.
	 */
	public static boolean isValid (String propertyName) {
		boolean propertyExists = (labels.get (propertyName) != null);
		return propertyExists;		
	}

	static {
		labels.put (ID_PROPERTY, "WORKITEM.ID");
		labels.put (REASON_PROPERTY, "WORKITEM.REASON");
		labels.put (OBJECTID_PROPERTY, "WORKITEM.OBJECTID");
		labels.put (OBJECTTYPE_PROPERTY, "WORKITEM.OBJECTTYPE");
		labels.put (CREATIONTIME_PROPERTY, "WORKITEM.CREATIONTIME");
		labels.put (OWNER_PROPERTY, "WORKITEM.OWNER");
		labels.put (ASSIGNEDTOEVERYBODY_PROPERTY, "STAFF.EVERYBODY");
		labels.put (TASKNAME_PROPERTY, "TASK.NAME");
		// The name and the display name share one label key, so both show the same column heading.
		labels.put (TASKDISPLAYNAME_PROPERTY, "TASK.NAME");
		labels.put (GROUPNAME_PROPERTY, "WORKITEM.GROUP.WORK.LIST");
		// read from the process instance of a process work item (WorkItemBeanExt)
		labels.put ("processInstanceName", "PROCESS.INSTANCE.NAME");
		labels.put ("processTemplateDisplayName", "PROCESS.TEMPLATE.NAME");
		
		converters.put(CREATIONTIME_PROPERTY, new CalendarConverter());
		converters.put(REASON_PROPERTY, new WorkItemReasonConverter());
		converters.put(ASSIGNEDTOEVERYBODY_PROPERTY, new BooleanConverter());
		converters.put(TASKDISPLAYNAME_PROPERTY, new LocalisedStringConverter());
	}

	public WorkItemBean(QueryResultSet resultSet, HTMConnection htmConnection) {
		this (resultSet, htmConnection, Locale.getDefault());
	}

	public WorkItemBean(QueryResultSet resultSet, HTMConnection htmConnection, Locale locale) {
		if(BPCClientTrace.isTracing)BPCClientTrace.entry();

		// A null result set leaves every data field at its default, so the setters must fill the
		// bean, as the WorkItem constructor of the subclass does; connection and locale are still
		// stored below.
		if (resultSet == null) {
			if (BPCClientTrace.isTracing)
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Parameter resultSet is null, returning directly from constructor.");
		}
		else {
			Long tempObject = null;
			byte[] tempByteArray = null;
			for (int col=1; col<=resultSet.numberColumns(); col++) {
				String table = resultSet.getTableDisplayName(col);
				String column = resultSet.getColumnDisplayName(col);
				if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Analyzing: (" + table + "," + column + ")");
				if (table.equalsIgnoreCase("WORK_ITEM")) {
					if (column.equalsIgnoreCase("WIID")) {
						this.workitemID = (WIID) resultSet.getOID(col);
					}
					else if (column.equalsIgnoreCase("CREATION_TIME")) {
						// A null timestamp leaves creationTimeSet false, so getCreationTime
						// returns null instead of a calendar at the epoch.
						tempObject = resultSet.getTimestampAsLong(col);
						if (tempObject != null) {
							this.creationTime = tempObject.longValue();
							this.creationTimeSet = true;
						}
					}
					else if (column.equalsIgnoreCase("EVERYBODY")) {
						this.assignedToEverybody = resultSet.getBoolean(col);
					}
					else if (column.equalsIgnoreCase("OBJECT_ID")) {
						this.objectID = resultSet.getOID(col);
					}
					else if (column.equalsIgnoreCase("OBJECT_TYPE")) {
						this.objectType = resultSet.getInteger(col);
					}
					else if (column.equalsIgnoreCase("OWNER_ID")) {
						this.owner = resultSet.getString(col);
					}
					else if (column.equalsIgnoreCase("REASON")) {
						this.reason = resultSet.getInteger(col);
					}
					else if (column.equalsIgnoreCase("GROUP_NAME")) {
						this.groupName = resultSet.getString(col);
					}
				}
				if(table.equalsIgnoreCase("TASK")) {
					if (column.equalsIgnoreCase("NAME")) {
						this.taskName = resultSet.getString(col);
					}
					else if (column.equalsIgnoreCase("TKIID")) {
						this.taskID = (TKIID) resultSet.getOID(col);
					}
					// Set the TKTID
					else if (column.equalsIgnoreCase("TKTID")) {
						// A null binary leaves tktidSet false, and getTaskTemplateID then falls
						// back to loading the task.
						tempByteArray = resultSet.getBinary(col);
						if (tempByteArray != null) {
							this.tktid = tempByteArray;
							this.tktidSet = true;
						}
					}
				}
			}
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,this.toString());
		}
		this.connection = htmConnection;
		this.initialLocale = locale;
		if(BPCClientTrace.isTracing)BPCClientTrace.exit();
	}

	
	
	/**
	 * When the query gave no TASK.TKIID column, the task ID is taken from the object ID, but only
	 * when that object is a task instance; otherwise it stays null and is looked up again on each
	 * call.
	 */
	private TKIID getTaskID() {
		if (taskID == null) {
			taskID = (objectID instanceof TKIID) ? (TKIID)objectID : null;
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Retrieved taskID from ObjectID: " + taskID);		
		}
		
		return taskID;
	}
	
	/**
	 * Loads the task once on first use and caches it; every later lazy lookup reuses it. Any
	 * failure, including a missing connection, is rethrown unchecked with the task ID in the
	 * message.
	 */
	private Task getTask() {
		
		if (task == null)
		{
			try {
				HumanTaskManagerService service = connection.getHumanTaskManagerService();

				task = service.getTask(getTaskID());
				if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Retrieving original for " + getTaskID());
			} catch (Exception exception) {
				throw new RuntimeException("Could not load original data from TKIID " + getTaskID(), exception);
			}
		}
		
		return task;
	}
	
	/**
	 * @return The template id of the task this workitem refers to
	 */
	public TKTID getTaskTemplateID () {
		// The template ID comes from the stored bytes only while no task has been loaded; once a
		// task is cached, its own template ID is used instead.
		TKTID oid;
		
		// set from db layer
		if (this.tktidSet && task == null) {
			oid = (TKTID)TaskInstanceBean.convertByteToOID(this.tktid);
		}
		// set from API layer
		else {
			oid = getTask().getTaskTemplateID();
		}
		
		return oid;
	}	


	/**
	 * @return The time when this WorkItem has been created
	 */
	public Calendar getCreationTime() {
		// The stored value is milliseconds since the epoch, so the calendar is built in UTC to
		// keep that instant without a local zone offset.
		if (creationTimeSet) {
			// Create a Calendar using the UTC timezone and set its time to our 
			// long specified in UTC.
			Calendar cal = Calendar.getInstance (UTC_TIMEZONE);
			cal.setTimeInMillis (creationTime);
			return cal;
		}
		else return null;
	}


	/**
	 * @return The unique database ID of this WorkItem
	 */
	public WIID getID() {
		return this.workitemID;
	}


	/**
	 * @return The ObjectID of the object that this WorkItem shall perform a
	 *         certain operation on
	 */
	public OID getObjectID() {
		return this.objectID;
	}


	/**
	 * @return The type of object that this WorkItem refers to
	 */
	public int getObjectType() {
		return this.objectType;
	}


	/**
	 * Set the task display name 
	 * 
	 * @param newTaskDisplayName
	 */
	public void setLocalisedDisplayName (String newTaskDisplayName, Locale locale) {
		this.localisedTaskDisplayName = this.new LocalisedTaskDisplayName(newTaskDisplayName, locale);
	}

	
	/**
	 * @return The display name of the task which is of interest for this WorkItem
	 */
	public LocalisedString getTaskDisplayName() {
		// Without a display name set, a holder with a null name is created on the initial locale;
		// it resolves names later through the loaded task, so asking for a string may trigger a
		// service call.
		if (this.localisedTaskDisplayName == null) {
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No taskDisplayName!");
			this.localisedTaskDisplayName = this.new LocalisedTaskDisplayName(null, this.initialLocale);
		}
		return this.localisedTaskDisplayName;
	}

	/**
	 * @return The display name of the task which is of interest for this WorkItem
	 */
	public String getTaskDisplayName(Locale loc) {
		return getTaskDisplayName().getString(loc);
	}

	/**
	 * @return The name of the task which is of interest for this WorkItem
	 */
	public String getTaskName() {
		// A null name loads the task and caches its name, so later calls do not reach the service
		// again.
		if (taskName == null) {
			taskName = getTask().getName();
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Retrieved taskName from Task: " + taskName);		
		}
		return this.taskName;
	}


	/**
	 * @return The owner of this WorkItem, i.e. the user that is allowed to 
	 *         perform the operation associated with this WorkItem
	 */
	public String getOwner() {
		return this.owner;
	}


	/**
	 * @return The reason that something must be done on the object of this
	 *         WorkItem
	 */
	public int getReason() {
		return this.reason;
	}


	/**
	 * @return Inspect whether this WorkItem is assigned to everybody
	 */
	public boolean isAssignedToEverybody() {
		// An unset value reads as false. This trace runs without checking the isTracing flag,
		// unlike the others in this class.
		if ( assignedToEverybody != null ) {
			return assignedToEverybody.booleanValue();
		} else {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "WORK_ITEM.EVERYBODY not set.");
			return false;
		}
	}
	 
	/**
	 * @return The groupName of the potentialOwner.
	 */
	public String getGroupName() {
		return this.groupName;
	}
    
	/**
	 * Set the groupName 
	 * @param newGroupName
	 */
	public void setGroupName(String newGroupName) {
		this.groupName = newGroupName;
	}
  
	public void setAssignedToEverybody(boolean newAssignedToEverybody) {
		// Storing a Boolean means the value counts as set from here on, even when false.
		this.assignedToEverybody = new Boolean(newAssignedToEverybody);
	}


	public void setCreationTime(Calendar newCreationTime) {
		if (newCreationTime != null) {
			this.creationTime = newCreationTime.getTimeInMillis();
			this.creationTimeSet = true;
		}
		else {
			// Setting null clears only the flag; the old milliseconds stay in the field but are no
			// longer returned.
			this.creationTimeSet = false;
		}
	}


	public void setID(WIID newWorkitemID) {
		this.workitemID = newWorkitemID;
	}


	public void setObjectID(OID newObjectID) {
		this.objectID = newObjectID;
	}


	public void setObjectType(int newObjectType) {
		this.objectType = newObjectType;
	}


	public void setOwner(String newOwner) {
		this.owner = newOwner;
	}
	

	public void setReason(int newReason) {
		this.reason = newReason;
	}

	/**
	 * Both derived fields appear here only after a lookup or the query has filled them, so a null
	 * means "not loaded yet" as well as "empty".
	 */
	public String toString() {
		String result = "WorkItemBean [";
		result += "(id: " + workitemID + "), ";
		result += "(creationTime: + " + creationTime + ")";
		result += "(assignedToEverybody: + " + (assignedToEverybody != null ? assignedToEverybody.toString() : null) + ")";
		result += "(objectId: + " + objectID + "), ";
		result += "(objectType: + " + objectType + "), ";
		result += "(owner: " + owner + "), ";
		result += "(reason: " + reason + "), ";
		result += "(groupName: + " + groupName + ")";
		result += "(taskID: + " + taskID + "), ";
		result += "(taskName: + " + taskName + "), ";
		result += "(localisedTaskDisplayName: + " + localisedTaskDisplayName + "), ";
		result += "]";
		
		return result;
	}	
}
