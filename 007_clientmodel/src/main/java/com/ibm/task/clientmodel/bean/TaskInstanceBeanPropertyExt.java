package com.ibm.task.clientmodel.bean;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.api.Task;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.util.HTMUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TaskInstanceBeanPropertyExt extends TaskInstanceBeanExt {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2004, 2006.\n\n";

	private static final long serialVersionUID = 1L;
	
	private Map customProperties = null;
	
	/**
	 * Standard constructor.
	 * 
	 * @param resultSet
	 		The resultset for a given task.
	 * @param connection
	 		The connection the task belongs to.
	 */
	public TaskInstanceBeanPropertyExt(QueryResultSet resultSet, HTMConnection connection) {
		this(resultSet, connection, Locale.getDefault());		
	}
	
	public TaskInstanceBeanPropertyExt(QueryResultSet resultSet, HTMConnection connection, Locale locale) {
		super(resultSet, connection, locale);
		// The map is created in both three-argument constructors so customProperties is never null
		// after construction.
		customProperties = new HashMap();
	}
	/**
	 * Standard constructor taking a task instance from the HTM.
	 * 
	 * @param task 
	 *      The instance from the HTM.
	 * @param connection
	 * 		The connection to the HTM.
	 */
	public TaskInstanceBeanPropertyExt(Task task, HTMConnection connection) {
		this(task, connection, Locale.getDefault());
	}
	
	public TaskInstanceBeanPropertyExt(Task task, HTMConnection connection, Locale locale) {
		super(task, connection, locale);
		customProperties = new HashMap();
	}
	
	public void addCustomProperties(Map updateMap) {
		// Entries with existing keys are overwritten by updateMap; a null updateMap throws
		// NullPointerException.
		customProperties.putAll(updateMap);
	}	
	
	/**
	 * Return the custom properties of the task instance.
	 *
	 * @return The custom properties of a task instance.
	 */
	public Map getCustomProperties() {
		// Returns the live map, so changes made by the caller affect this bean.
		return customProperties;
	}
	
	public void setCustomProperties(Map map) {
		// Copies the map, so later changes to the argument do not reach this bean; a null map
		// throws NullPointerException.
		Map newMap = new HashMap(map);
		this.customProperties = newMap;
	}

	public Map getCustomPropertiesMap() throws ClientException {
        // Replaces the stored map with the result of HTMUtils for this task's ID, so
        // getCustomProperties afterwards returns that result.
        customProperties = HTMUtils.updateCustomPropertiesMap(getCustomProperties(), getID().toString(), getConnection());
        
		return customProperties;
	}	
}
