package com.ibm.task.clientmodel.bean;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.task.api.TaskTemplate;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.util.HTMUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A task template bean with the custom properties of the template.
 */
public class TaskTemplateBeanPropertyExt extends TaskTemplateBeanExt {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so getCustomProperties returns an empty map until getCustomPropertiesMap has
	 * run.
	 */
	private Map customProperties = new HashMap();

	/**
	 * Standard constructor taking a task template from the HTM.
	 * 
	 * @param taskTemplate 
	 *      The template from the HTM.
	 * @param connection
	 * 		The connection to the HTM.
	 */
	public TaskTemplateBeanPropertyExt(TaskTemplate taskTemplate, HTMConnection connection) {
		super(taskTemplate, connection);
	}

	/**
	 * Return the custom properties of the task template read so far.
	 *
	 * @return The custom properties of a task template.
	 */
	public Map getCustomProperties() {
		// Returns the live map, so changes made by the caller affect this bean.
		return customProperties;
	}

	public Map getCustomPropertiesMap() throws ClientException {
		// Replaces the stored map with the result of HTMUtils for this template's ID, so
		// getCustomProperties afterwards returns that result.
		customProperties = HTMUtils.updateCustomPropertiesMap(getCustomProperties(), getID().toString(), getConnection());
		// Returns the same map instance that getCustomProperties now returns.
		return customProperties;
	}
}
