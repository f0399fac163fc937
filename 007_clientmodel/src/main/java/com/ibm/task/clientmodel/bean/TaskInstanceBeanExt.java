/*
 * Extends the task instance bean for list and query views. Static helpers delegate label and
 * converter lookup to TaskInstanceBean and build column descriptions from them. A static map ties
 * bean property names to qualified TASK columns. Each instance keeps its connection in the
 * superclass and lets a caller-set owner override the stored one. It reports no parent context
 * when that ID is an EIID, and exposes the task template display name through a lazily created
 * inner LocalisedDisplayName that fetches the template over the connection on first use.
 */
package com.ibm.task.clientmodel.bean;

import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.LocalisedString;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.api.EIID;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.api.TKTID;
import com.ibm.task.api.Task;
import com.ibm.task.api.TaskTemplate;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.util.LocalisedDisplayName;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TaskInstanceBeanExt extends TaskInstanceBean {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2004, 2007.\n\n";    
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Converters come only from TaskInstanceBean; this subclass adds no converters of its own.
     */
    public static SimpleConverter getConverter(String name) {
        return TaskInstanceBean.getConverter(name);
    }
    
    public static String getLabel(String name) {
        return TaskInstanceBean.getLabel(name);
    }

    /**
     * The raw label from getLabel(name) is handed to LocaleUtils for translation into the given
     * locale.
     */
    public static String getLabel(String name, Locale locale) {
        return LocaleUtils.getLocalizedString(getLabel(name), locale);
    }
    
    /**
     * A property is valid exactly when TaskInstanceBean knows a label for it, so getColumnInfo
     * returns null for any name without a label.
     */
    public static boolean isValid(String name) {
        String label = getLabel(name);
        return (label != null);
    }

    public static ColumnInfo getColumnInfo(String name, String action) {
        if (isValid(name)) {
            return new ColumnInfo(name, getLabel(name), getConverter(name), action);
        } else {
            return null;
        }
    }
    
    public static final String TABLE_NAME_DESC = "TASK_DESC";
    public static final String TABLE_NAME = "TASK";

    /**
     * Public, mutable static map keyed by bean property name with "TABLE.COLUMN" values, for
     * example "dueTime" maps to "TASK.DUE" and "ID" to "TASK.TKIID".
     */
    public static Map propertyNameToDBMap = new HashMap();

    static {
    	propertyNameToDBMap.put("ID",
                TABLE_NAME + "." + "TKIID");
    	propertyNameToDBMap.put("activationTime",
                TABLE_NAME + "." + "ACTIVATED");
    	propertyNameToDBMap.put("containmentContextID",
                TABLE_NAME + "." + "CONTAINMENT_CTX_ID");
    	propertyNameToDBMap.put("completionTime",
                TABLE_NAME + "." + "COMPLETED");
    	propertyNameToDBMap.put("dueTime",
                TABLE_NAME + "." + "DUE");
    	propertyNameToDBMap.put("expirationTime",
                TABLE_NAME + "." + "EXPIRES");
    	propertyNameToDBMap.put("state",
                TABLE_NAME + "." + "STATE");
    	propertyNameToDBMap.put("firstActivationTime",
                TABLE_NAME + "." + "FIRST_ACTIVATED");
    	propertyNameToDBMap.put("lastModificationTime",
                TABLE_NAME + "." + "LAST_MODIFIED");    	
    	propertyNameToDBMap.put("lastStateChangeTime",
                TABLE_NAME + "." + "LAST_STATE_CHANGE");
    	propertyNameToDBMap.put("namespace",
                TABLE_NAME + "." + "NAME_SPACE");
    	propertyNameToDBMap.put("originator",
                TABLE_NAME + "." + "ORIGINATOR");
    	propertyNameToDBMap.put("owner",
                TABLE_NAME + "." + "OWNER");
    	propertyNameToDBMap.put("parentContextID",
                TABLE_NAME + "." + "PARENT_CONTEXT_ID");
    	propertyNameToDBMap.put("priority",
                TABLE_NAME + "." + "PRIORITY");
    	propertyNameToDBMap.put("startTime",
                TABLE_NAME + "." + "STARTED");
    	propertyNameToDBMap.put("starter",
                TABLE_NAME + "." + "STARTER");
    	propertyNameToDBMap.put("positionInHierarchy",
                TABLE_NAME + "." + "HIERARCHY_POSITION");
    	propertyNameToDBMap.put("type",
                TABLE_NAME + "." + "TYPE");
    	propertyNameToDBMap.put("applicationName",
                TABLE_NAME + "." + "APPLIC_NAME");
    }

    /**
     * Maps qualified TASK columns to bean property names, the reverse of propertyNameToDBMap.
     */
    public static Map getDBToPropertyNameMap() {
        // Delegates to QueryUtils on every call to turn propertyNameToDBMap around, so that query
        // columns can be mapped back to property names.
        return QueryUtils.getDBToPropertyNameMap(propertyNameToDBMap);
    }
    
	/*
	 * inner class to return local specific displayName, used in the template 
	 * bean
	 */
	private class LocalisedTaskTemplateDisplayName extends LocalisedDisplayName {
	
	    public LocalisedTaskTemplateDisplayName(String displayName, Locale locale) {
	        super(displayName, locale);
	    }
    
	    TaskTemplateBean taskTemplateBean = null;
	    
        /**
         * Get the TaskTemplateBean.
         * 
         * @return the TaskTemplateBean
         */
        private TaskTemplateBean getTaskTemplateBean() {
            // The template bean is cached after the first successful retrieval; on any exception
            // the error is only traced and the field stays null, so the next call tries the
            // retrieval again.
            if (taskTemplateBean == null) {
                try {
                    // getTaskTemplateID and getConnection belong to the enclosing task bean, since
                    // this inner class is not static.
                    TKTID tktid = getTaskTemplateID();
        			if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Retrieving template bean for " + tktid); }
                    taskTemplateBean = new TaskTemplateBean((TaskTemplate) getConnection().retrieve(tktid), getConnection());
                } catch (Exception e) {
        			if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e); }
                }
            }
    		return taskTemplateBean;
            
        }    

	    
	    @Override
		protected String getDisplayName(Locale locale) {
	    	String result = null;
			TaskTemplateBean taskTemplateBean = getTaskTemplateBean();			
			// When the template could not be loaded, the display name is null rather than an
			// exception.
			if (taskTemplateBean != null) {
				result = taskTemplateBean.getDisplayName(locale);
			}
			return result;
	    }
	
	    @Override
		protected String getName() {
	    	String result = null;
			TaskTemplateBean taskTemplateBean = getTaskTemplateBean();			
			if (taskTemplateBean != null) {
				result = taskTemplateBean.getName();
			}
			return result;
	    }
	
	    @Override
		protected List getLocalesOfDisplayNames() {
	    	List result = null;
			TaskTemplateBean taskTemplateBean = getTaskTemplateBean();			
			if (taskTemplateBean != null) {
				result = taskTemplateBean.getLocalesOfDisplayNames();
			}
			return result;
	    }
	
	}

	/**
	 * setOwner is the only place that sets shortcut and ownerSet, and it sets both to true
	 * together, so they act as one flag.
	 */
	private boolean shortcut = false;
    private String owner;
    private boolean ownerSet = false;
	
	private LocalisedDisplayName localisedTaskTemplateDisplayName = null;
	
	/**
	 * Locale used when the template display name object is created lazily in
	 * getTaskTemplateDisplayName().
	 */
	private Locale initialLocale;
	    
	/**
	 * Standard constructor.
	 * 
	 * @param resultSet
	 		The resultset for a given task.
	 * @param connection
	 		The connection the task belongs to.
	 */
	public TaskInstanceBeanExt(QueryResultSet resultSet, HTMConnection connection) {
		this(resultSet, connection, Locale.getDefault());		
	}
	
	public TaskInstanceBeanExt(QueryResultSet resultSet, HTMConnection connection, Locale locale) {
		// This constructor passes the locale on to the superclass, while the Task-based
		// constructor below does not.
		super(resultSet, connection, locale);
		// The connection is stored in the superclass; getConnection and setConnection read and
		// replace that same value.
		super.setHTMConnection(connection);
    	this.initialLocale = locale;
		
	}
	/**
	 * Standard constructor taking a task instance from the HTM.
	 * 
	 * @param task 
	 *      The instance from the HTM.
	 * @param connection
	 * 		The connection to the HTM.
	 */
	public TaskInstanceBeanExt(Task task, HTMConnection connection) {
		this(task, connection, Locale.getDefault());
	}

	public TaskInstanceBeanExt(Task task, HTMConnection connection, Locale locale) {
		super(task, connection);
		super.setHTMConnection(connection);
    	this.initialLocale = locale;
	}

	/**
	 * Retrieve the task instance connection
	 * @return Returns the connection.
	 */
	public HTMConnection getConnection() {
		return super.getHTMConnection();
	}
	/**
	 * Set the task instance connection 
	 * 
	 * @param connection The connection to set.
	 */
	public void setConnection(HTMConnection connection) {
		super.setHTMConnection(connection);
	}
	
	public String getOwner() { 
		// Once setOwner has been called, its value wins even if it was null. For example,
		// setOwner(null) makes getOwner return null regardless of the superclass owner.
		if (ownerSet && shortcut) {
			return owner;
		} else {
			return super.getOwner();
		}
	}
	
	public void setOwner(String owner) {
		this.owner = owner;
		this.ownerSet = true;
		this.shortcut = true;
	}
	
    @Override
	public OID getParentContextID() {
        // A parent context ID that is an EIID is replaced by null, so callers only see parent IDs
        // of other kinds.
        OID id = super.getParentContextID();
        if (id != null) {
            if (id instanceof EIID) {
                if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"EIID set to null."); }
                id = null;
            }
        }
        
        return id;
    }

	public void setLocalisedTaskTemplateDisplayName(String value, Locale locale) {
		// Replaces any display name object created earlier, including one made lazily by
		// getTaskTemplateDisplayName().
		this.localisedTaskTemplateDisplayName = new LocalisedTaskTemplateDisplayName(value, locale);
	}

	public LocalisedString getTaskTemplateDisplayName() {
		// Created on first use with a null value and initialLocale, so the names come from the
		// task template looked up through the connection.
		if (localisedTaskTemplateDisplayName == null) {
			localisedTaskTemplateDisplayName = new LocalisedTaskTemplateDisplayName(null, initialLocale);
		}
		return localisedTaskTemplateDisplayName;
	}

	/**
	 * Retrieve the task template display name for the locale
	 * 
	 * @param locale
	 * @return The display name of the task template for the given locale
	 */
	public String getTaskTemplateDisplayName(Locale locale) {
		// The first call may trigger retrieval of the task template over the connection; if that
		// fails, the inner class returns null names to LocalisedDisplayName.
		return getTaskTemplateDisplayName().getString(locale);
	}
	
}
