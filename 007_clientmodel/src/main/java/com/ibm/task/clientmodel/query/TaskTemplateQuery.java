/*
 * Runs task template queries against the task service. The WHERE clause, including custom property
 * conditions, is first rewritten by QueryUtils.replaceCurrentTimestamp. It is then passed to
 * queryTaskTemplates together with the order clause and threshold. Each returned template is
 * wrapped in a property bean that shares the query's connection. A null or empty result yields an
 * empty list, and any failure from the service surfaces as an HTMQueryException.
 */
package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.TaskTemplate;
import com.ibm.task.clientmodel.bean.TaskTemplateBeanPropertyExt;
import com.ibm.task.clientmodel.exception.HTMQueryException;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * SDK class representing the task template query.
 * 
 * <p>
 * Retrieves task templates according to the given filter/sort criteria.
 * </p>
 */
public class TaskTemplateQuery extends PropertyHTMQuery {
	public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";

	/** Type constant for task template query */
	public static final String TYPE = HTMQueryConstants.TASKTEMPLATEQUERYTYPE;

	/**
	 * Name of the database table holding names of the custom properties.
	 */
	private static final String CUSTOM_PROPERTY_TABLE_NAME = "TASK_TEMPL_CPROP";

	/**
	 * Default constructor.
	 * 
	 */
	public TaskTemplateQuery() {
		// Unlike the task instance query, only the custom property table name is passed to the
		// superclass here.
		super(new TaskTemplateQueryAttributes(), CUSTOM_PROPERTY_TABLE_NAME);
		setType(TYPE);
	}

	/**
	 * Implementation of execute HTM Query.
	 * 
	 * @see com.ibm.task.clientmodel.query.HTMQuery#executeHTMQuery()
	 */
    protected List executeHTMQuery() throws ClientException {
    	if(BPCClientTrace.isTracing) BPCClientTrace.entry(getQueryString());

    	TaskTemplate[] result = executeTaskTemplateQuery(getWhereClauseWithProperties());
    	List resultList = transform(result);

        if(BPCClientTrace.isTracing) BPCClientTrace.exit("returning " + resultList.size() + " templates");
        return resultList;
    }

    private TaskTemplate[] executeTaskTemplateQuery(String where) throws ClientException {
    	TaskTemplate[] result = null;

    	String updatedWhere = QueryUtils.replaceCurrentTimestamp(where);
			 try {
				 result = getService().queryTaskTemplates(updatedWhere,
						 getOrderClause(), getThreshold(), null);
			 }
			 catch (Exception ex) {
				 // Every exception, checked or runtime, is wrapped, so callers see only
				 // HTMQueryException, which carries the query string for diagnosis.
				 throw new HTMQueryException(new Object[] { getQueryString() }, ex);
			 }

    	return result;
    }

    private List transform(TaskTemplate[] result) {
    	if(BPCClientTrace.isTracing)BPCClientTrace.trace(
    			TraceLogger.TYPE_DEBUG, "Number of templates " + (result != null ? result.length : 0));

    	List beans = null;

    	// A null array from the service is treated like an empty one, so the caller always
    	// receives a non-null list.
    	if (result != null && result.length > 0) {
    		beans = new ArrayList(result.length);

    		for (int i = 0; i < result.length; i++) {
    			// Beans keep the service's result order, and each one holds the query's connection
    			// alongside its template.
    			beans.add(new TaskTemplateBeanPropertyExt(result[i], getConnection()));
    		}
    	} else {
    		beans = new ArrayList(0);
    	}

    	if(BPCClientTrace.isTracing) BPCClientTrace.exit("Returned templates " + beans.size());
    	return beans;
    }
}
