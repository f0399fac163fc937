package com.ibm.task.clientmodel.bean;

import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.api.WorkItem;
import com.ibm.task.clientmodel.HTMConnection;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WorkItemBeanExt extends com.ibm.task.clientmodel.bean.WorkItemBean {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2006, 2007.\n\n";

	private static final long serialVersionUID = 1L;

	/**
	 * A DB table name
	 * WORK_ITEM.
	 */
	public static final String TABLE_NAME = "WORK_ITEM";
	
	/**
	 * A DB column name 
	 * ID = WORK_ITEM.WIID.
	 */
	public final static String ID_COLUMN_NAME = "WIID";
	
	/**
	 * Maps property names to qualified database columns; only creation time has a mapping, so
	 * other properties have no column to sort or filter on.
	 */
	public static Map propertyNameToDBMap = new HashMap ();
	static {
		propertyNameToDBMap.put(CREATIONTIME_PROPERTY, TABLE_NAME + "." + "CREATION_TIME");
	}
	
	public static SimpleConverter getConverter (String propertyName) {
		return WorkItemBean.getConverter(propertyName);
	}

	public static String getLabel (String propertyName) {
		return WorkItemBean.getLabel (propertyName);
	}

	public static String getLabel (String propertyName, Locale locale) {
		String label = LocaleUtils.getLocalizedString (getLabel(propertyName), locale);
		return label;
	}

	public static boolean isValid (String propertyName) {
		// Goes through getLabel, so validity follows the same label table as the parent class.
		boolean propertyExists = (getLabel (propertyName) != null);
		return propertyExists;		
	}
	

	/**
	 * Get ColumnInfo corresponding with a property
	 * 
	 * @param propertyName
	 * @param linkTarget The link target passed to the ColumnInfo
	 *
	 * @return ColumnInfo Returns the corresponding ColumnInfo object for this property name or null if there is none
	 */
	public static ColumnInfo getColumnInfo (String propertyName, String linkTarget) {
		ColumnInfo info = null;
		// Returns null for properties without a label; a valid property may still carry a null
		// converter.
		if (isValid(propertyName)) {
			info = new ColumnInfo(propertyName, getLabel(propertyName), getConverter(propertyName), linkTarget);
		}
		return info;
	}

	public WorkItemBeanExt (QueryResultSet resultSet, HTMConnection htmConnection, Locale locale) {
		super (resultSet, htmConnection, locale);
	}	

	/**
	 * Create a WorkItem bean entity based on a WorkItem.
	 * 
	 * @param workitem The used workitem.
	 * @param htmconnection The htm connection.
	 * @param locale 
	 */
	public WorkItemBeanExt (WorkItem workitem, HTMConnection htmconnection, Locale locale) {
		// The null result set skips column parsing, so every field is copied from the work item
		// through the setters; the task ID and name are left to lazy lookup.
		super (null, htmconnection, locale);
		setID(workitem.getID());
		setCreationTime(workitem.getCreationTime());
		// The work item's flag becomes a non-null Boolean, so isAssignedToEverybody no longer uses
		// its default of false.
		setAssignedToEverybody(workitem.getIsAssignedToEverybody());
		setObjectID(workitem.getObjectID());
		setObjectType(workitem.getObjectType());
		setOwner(workitem.getOwnerID());
		setReason(workitem.getAssignmentReason());
		setGroupName(workitem.getGroupName());
		if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,this.toString());
	}

	// Resets the localised task display name of this bean
	public void setLocalisedTaskDisplayName(String newTaskDisplayName, Locale locale) {
		this.setLocalisedDisplayName(newTaskDisplayName, locale);
	}

	/**
	 * The process instance this work item is for, as the query that read the work item set it;
	 * null for work items of other objects.
	 */
	private ProcessInstanceBean processInstance = null;

	public ProcessInstanceBean getProcessInstance() {
		return processInstance;
	}

	public void setProcessInstance(ProcessInstanceBean processInstance) {
		this.processInstance = processInstance;
	}

	public String getProcessInstanceName() {
		return processInstance == null ? null : processInstance.getName();
	}

	public String getProcessTemplateDisplayName() {
		return processInstance == null ? null : processInstance.getProcessTemplateDisplayName();
	}
}
