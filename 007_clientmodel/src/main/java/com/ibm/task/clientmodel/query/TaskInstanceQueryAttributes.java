/*
 * Configures the query attributes for task instance queries, based on the TASK table and its TKIID
 * column. Filter sets for process templates, process instances, activity instances, task templates
 * and task instances are all registered, so a single query can combine conditions on any of them.
 * Sort columns are resolved through the task instance bean's property-to-column map.
 */
package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;

import java.util.Map;

/**
 * QueryAttributes for TaskInstance queries.   
 */
public class TaskInstanceQueryAttributes extends BPCQueryAttributes {
	
	public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007.\n\n";
	
	public TaskInstanceQueryAttributes() {
		super( TaskInstanceFilterAttributes.TYPE, 
                "TASK",
				"TKIID");
		
		setFilterAttributes( new ProcessTemplateFilterAttributes());
		setFilterAttributes( new ProcessInstanceFilterAttributes());
		setFilterAttributes( new ActivityInstanceFilterAttributes());
		setFilterAttributes( new TaskTemplateFilterAttributes());
		setFilterAttributes( new TaskInstanceFilterAttributes());
	}
	
	/**
	 * Builds the new instance through the constructor, so it gets the same five filter sets.
	 */
	protected BPCQueryAttributes getNewInstance() {
		return new TaskInstanceQueryAttributes();
	}

	protected Map getOrderColumnsMap() {
        return TaskInstanceBeanExt.propertyNameToDBMap;
	}	
	
}
