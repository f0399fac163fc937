package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.BPCQuery;
import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.BPCQueryFilterAttributes;
import com.ibm.bpc.explorer.ApplicationConfiguration;
import com.ibm.bpc.explorer.beans.ActivityInstanceListBean;
import com.ibm.bpc.explorer.beans.ProcessInstanceListBean;
import com.ibm.bpc.explorer.beans.ProcessTemplateListBean;
import com.ibm.bpc.explorer.beans.TaskInstanceListBean;
import com.ibm.bpc.explorer.beans.TaskTemplateListBean;
import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.query.CustomPropertiesBFMQuery;
import com.ibm.bpc.explorer.query.CustomPropertiesHTMQuery;
import com.ibm.bpc.explorer.query.QueryPropertiesQuery;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ActivityInstanceQuery;
import com.ibm.bpe.clientmodel.query.ActivityServiceTemplateQuery;
import com.ibm.bpe.clientmodel.query.BFMQuery;
import com.ibm.bpe.clientmodel.query.BFMQueryConstants;
import com.ibm.bpe.clientmodel.query.EventActivityQuery;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQuery;
import com.ibm.bpe.clientmodel.query.ProcessInstanceStaffQuery;
import com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateQuery;
import com.ibm.bpe.clientmodel.query.ProcessWorkItemQuery;
import com.ibm.bpe.clientmodel.query.RelatedProcessInstancesQuery;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.query.EscalationQuery;
import com.ibm.task.clientmodel.query.HTMQuery;
import com.ibm.task.clientmodel.query.HTMQueryConstants;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;
import com.ibm.task.clientmodel.query.TaskInstanceQuery;
import com.ibm.task.clientmodel.query.TaskTemplateFilterAttributes;
import com.ibm.task.clientmodel.query.TaskTemplateQuery;
import com.ibm.task.clientmodel.query.TaskWorkItemQuery;
import com.ibm.task.clientmodel.query.WorkItemQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection of utility methods for <code>{@link BPCQuery}</code>s.<p>
 */
public class QueryUtils {

	/** copyright notice */
	public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n"; 

	/**
	 * Creates and returns a query for retrieving process templates. The query
	 * is initialized with the query threshold, locale, and current user.
	 * 
	 * @param conn
	 * the connection to use
	 * @return
	 * the query for retrieving process templates
	 */
	public static ProcessTemplateQuery getProcessTemplateQuery(BFMConnection conn) {
		ProcessTemplateQuery query = new ProcessTemplateQuery();
		initializeQuery(query, conn);
		return query;
	}

	/**
	 * Creates and returns a query for retrieving process instances. The query
	 * is initialized with the query threshold, locale, and current user.
	 * 
	 * @param conn
	 * the connection to use
	 * @return
	 * the query for retrieving process instances
	 */
	public static ProcessInstanceQuery getProcessInstanceQuery(BFMConnection conn) {
		ProcessInstanceQuery query = new ProcessInstanceQuery();
		initializeQuery(query, conn);
		return query;
	}

	/**
	 * Creates and returns a query for retrieving related process instances. The 
	 * query is initialized with the query threshold, locale, and current user.
	 * 
	 * @param conn
	 * the connection to use
	 * @return
	 * the query for retrieving related process instances
	 */
	public static RelatedProcessInstancesQuery getRelatedProcessInstancesQuery(BFMConnection conn) {
		RelatedProcessInstancesQuery query = new RelatedProcessInstancesQuery();
		initializeQuery(query, conn);
		return query;
	}

	/**
	 * Creates and returns a query for retrieving activity instances. The query
	 * is initialized with the query threshold, locale, and current user.
	 * 
	 * @param conn
	 * the connection to use
	 * @return
	 * the query for retrieving activity instances
	 */
	public static ActivityInstanceQuery getActivityInstanceQuery(BFMConnection conn) {
		ActivityInstanceQuery query = new ActivityInstanceQuery();
		initializeQuery(query, conn);
		return query;
	}

	/**
	 * Creates and returns a query for retrieving activity instances whose
	 * process instance ID is in the given list of process instance IDs. The 
	 * query is initialized with the query threshold, locale, and current user.
	 * 
	 * @param conn
	 * the connection to use
	 * @param pids
	 * the process instance IDs
	 * @return
	 * the query for retrieving activity instances
	 */
	public static BPCQuery getActivityInstanceQueryForList(BFMConnection conn, List<String> pids) {
		BPCQuery query = null;
		// create the query 
		query = getActivityInstanceQuery(conn);
		// add the list of process instance IDs to the query
		((ActivityInstanceQuery) query).getActivityInstanceFilterAttributes().addProcessInstanceIds(pids);
		return query;
	}
	
	/**
	 * Creates and returns a query for retrieving task templates. The query is
	 * initialized with the query threshold, locale, and current user.
	 * 
	 * @param conn
	 * the connection to use 
	 * @return
	 * the query for retrieving task templates
	 */
	public static TaskTemplateQuery getTaskTemplateQuery(HTMConnection conn) {
		TaskTemplateQuery query = null;
		query = new TaskTemplateQuery();
		initializeQuery(query, conn);
		return query;
	}

	/**
	 * Creates and returns a query for retrieving task instances. The query is
	 * initialized with the query threshold, locale, and current user.
	 * 
	 * @param conn
	 * the connection to use
	 * @return
	 * the query for retrieving task instances
	 */
	public static TaskInstanceQuery getTaskInstanceQuery(HTMConnection conn) {
		TaskInstanceQuery query = null;
		query = new TaskInstanceQuery();
		initializeQuery(query, conn);
		return query;
	}

	/**
	 * Creates and returns a query for retrieving escalations. The query is
	 * initialized with the query threshold, locale, and current user.
	 * 
	 * @param conn
	 * the connection to use
	 * @return
	 * the query for retrieving escalations
	 */
	public static EscalationQuery getEscalationQuery(HTMConnection conn) {
		EscalationQuery query = null;
		query = new EscalationQuery();
		initializeQuery(query, conn);
		return query;
	}
	
	/**
	 * Creates and returns a query for retrieving the custom properties of an object.
	 * The query is initialized with the query threshold.
	 * 
	 * @param conn
	 * the connection to use
	 * @param oid
	 * the ID of the object
	 * @return
	 * the query for retrieving the custom properties of an object
	 */
	public static CustomPropertiesBFMQuery getCustomPropertiesQuery(BFMConnection conn, OID oid) {
		CustomPropertiesBFMQuery query = null;
		query = new CustomPropertiesBFMQuery();
		// Unlike initializeQuery, this sets only the connection, the object ID and the threshold.
		// No current user, locale or list row count is set.
		query.setConnection(conn);
		query.setOid(oid);
		query.setThreshold(ApplicationConfiguration.getInstance().getQueryThreshold(query.getType()));
		return query;
	}
	/**
	 * HTM counterpart of the method above, with the same three settings, for an object reached
	 * through a HTM connection.
	 */
	public static CustomPropertiesHTMQuery getCustomPropertiesQuery(HTMConnection conn, OID oid) {
		CustomPropertiesHTMQuery query = null;
		query = new CustomPropertiesHTMQuery();
		query.setConnection(conn);
		query.setOid(oid);
		query.setThreshold(ApplicationConfiguration.getInstance().getQueryThreshold(query.getType()));
		return query;
	}
		
	
	/**
	 * Creates and returns a query for retrieving the query properties of a query.
	 * The query is initialized with the query threshold.
	 * 
	 * @param conn
	 * the connection to use
	 * @param oid
	 * the ID of the object
	 * @return
	 * the query for retrieving the query properties
	 */
	public static QueryPropertiesQuery getQueryPropertiesQuery(BFMConnection conn, OID oid) {
		QueryPropertiesQuery query = null;
		query = new QueryPropertiesQuery();
		// Same reduced setup as the custom properties queries: there is no current user, locale or
		// row count.
		query.setConnection(conn);
		query.setOid(oid);
		query.setThreshold(ApplicationConfiguration.getInstance().getQueryThreshold(query.getType()));
		return query;
	}

	/**
	 * Creates and returns a query for retrieving work items. The query is
	 * initialized with the query threshold, locale, and current user.
	 * 
	 * @param conn
	 * the connection to use
	 * @return
	 * the query for retrieving work items
	 */
	public static WorkItemQuery getWorkItemQuery(HTMConnection conn) {
		WorkItemQuery query = null;
		query = new WorkItemQuery();
		initializeQuery(query, conn);
		return query;
	}

	/**
	 * Creates and returns a query for retrieving work items. The query is
	 * initialized with the query threshold, locale, and current user.
	 * 
	 * @param conn
	 * the connection to use
	 * @return
	 * the query for retrieving work items
	 */
	public static TaskWorkItemQuery getTaskWorkItemQuery(HTMConnection conn) {
		TaskWorkItemQuery query = null;
		query = new TaskWorkItemQuery();
		initializeQuery(query, conn);
		return query;
	}
	

	/**
	 * Creates and returns a query for retrieving work items for a process template. The query is
	 * initialized with the query threshold, locale, and current user.
	 * 
	 * @param conn
	 * the connection to use for the query
	 * @param bfmconn
	 * the connection to be used for retreiving the process template details
	 * @return
	 * the query for retrieving work items for process
	 */
	public static ProcessWorkItemQuery getProcessWorkItemQuery(HTMConnection conn, BFMConnection bfmconn) {
		ProcessWorkItemQuery query = null;
		query = new ProcessWorkItemQuery();
		// Standard HTM setup. The extra BFM connection is used to read the process template
		// details.
		initializeQuery(query, conn);
		query.setBfmConnection(bfmconn);
		return query;
	}
	

	/**
	 * Creates and returns a query for retrieving staff information for a process instance. 
	 * The query is initialized with the query threshold, locale, and current user.
	 * 
	 * @param conn
	 * the connection to use for the query
	 * @param bfmconn
	 * the connection to be used for retreiving the process instance details
	 * @return
	 * the query for retrieving staff information for process instances
	 */
	public static ProcessInstanceStaffQuery getProcessInstanceStaffQuery(HTMConnection conn, BFMConnection bfmconn) {
		ProcessInstanceStaffQuery query = null;
		query = new ProcessInstanceStaffQuery();
		// Standard HTM setup. The extra BFM connection is used to read the process instance
		// details.
		initializeQuery(query, conn);
		query.setBfmConnection(bfmconn);
		return query;
	}
	

	/**
	 * Checks if the given query is a BFM query. 
	 * 
	 * @param type
	 *            the type of the query, such as <code>{@link BFMQueryConstants}</code>
	 * @return
	 *	true if the given query is a BFM query, false otherwise
	 */
	public static boolean isBFMQuery(String type) {
		// This is an exact, case-sensitive match against Constants.bfmQueries. A null type matches
		// no entry and gives false.
		boolean is = false;
		for (int i = 0; i < Constants.bfmQueries.length;i++) {
			if (Constants.bfmQueries[i].equals(type)){
				is = true;
				break;
			}
		}
		return is;
	}

	/**
	 * Checks if the given query is a HTM query. 
	 * 
	 * @param type
	 *            the type of the query, such as <code>{@link HTMQueryConstants}</code>
	 * @return
	 *	true if the given query is a HTM query, false otherwise
	 */
	public static boolean isHTMQuery(String type) {
		// This is an exact, case-sensitive match against Constants.htmQueries. A null type matches
		// no entry and gives false.
		boolean is = false;
		for (int i = 0; i < Constants.htmQueries.length;i++) {
			if (Constants.htmQueries[i].equals(type)){
				is = true;
				break;
			}
		}
		return is;
	}

	/**
	 * Initializes the given BFM query with the given connection, the query
	 * threshold, locale, and the current user.
	 * 
	 * @param query
	 * the query to initialize
	 * @param conn
	 * the connection to set
	 */
	private static void initializeQuery(BFMQuery query, BFMConnection conn) {
		// Every BFM query built here goes through this method, so a change here reaches all of
		// them. The threshold is set last and is looked up by query.getType(), which gives one
		// configured value per query type.
		query.setConnection(conn);
		query.setCurrentUser(UserBean.getInstance().getUser());
		query.setLocale(LocaleUtils.getLocale());
		// The row count is passed as a string. Every query built here starts with 20 list rows.
		query.getQueryAttributes().setListRows("20");
		query.setThreshold(ApplicationConfiguration.getInstance().getQueryThreshold(query.getType()));
	}

	/**
	 * Initializes the given HTM query with the given connection, the query
	 * threshold, locale, and the current user.
	 * 
	 * @param query
	 * the query to initialize
	 * @param conn
	 * the connection to set
	 */
	private static void initializeQuery(HTMQuery query, HTMConnection conn) {
		// HTM counterpart of the BFM overload above. Keep the two in step so that both kinds of
		// query start with the same user, locale, row count and threshold.
		query.setConnection(conn);
		query.setCurrentUser(UserBean.getInstance().getUser());
		query.setLocale(LocaleUtils.getLocale());
		query.getQueryAttributes().setListRows("20");
		query.setThreshold(ApplicationConfiguration.getInstance().getQueryThreshold(query.getType()));
	}

	/**
	 * Creates a query attributes object for the given entity type, e.g., 
	 * ProcessInstanceQueryAttributes when processInstance is specified as 
	 * the entity type.
	 * 
	 * @param entityType
	 *            the entity type
	 * @return
	 *            the related query attributes object, e.g.,
	 *            ProcessInstanceQueryAttributes
	 */
	public static BPCQueryAttributes createQueryAttributes(String entityType) {
		// This passes the call on unchanged to the clientcore class of the same name.
		return com.ibm.bpc.clientcore.util.QueryUtils.createQueryAttributes(entityType);
	}

	/**
	 * Creates a filter attributes object for the given entity type, e.g., 
	 * ProcessInstanceFilterAttributes when processInstance is specified as
	 * the entity type.
	 * 
	 * @param entityType
	 *            the entity type
	 * @return
	 *            the related filter attributes object, e.g.,
	 *            ProcessInstanceFilterAttributes
	 */
	public static BPCQueryFilterAttributes createAttributesForType(String entityType) {
		return com.ibm.bpc.clientcore.util.QueryUtils.createAttributesForType(entityType);
	}
	
	/**
	 * Returns the entity type, e.g., return processInstance for the 
	 * given query type or attribute type ProcessInstanceFilterAttributes.TYPE.
	 * 
	 * @param type
	 *              The type of the filter or query attribute
	 *                        
	 * @return
	 *              The entity type
	 */
	public static String getEntityType(String type) {
		return com.ibm.bpc.clientcore.util.QueryUtils.getEntityType(type);
	}

	/**
	 * Returns the query type, i.e., the value of attribute <code>type</code> 
	 * of the query object, for the given entity type.
	 * 
	 * @param E
	 *              The entity type.
	 *                        
	 * @return String
	 *              The query type
	 */
	public static String getQueryType(String E) {
		// Tries eight query types in a fixed order and returns the first one whose entity type
		// equals E. Returns null if none matches. Only these eight constants can ever be returned,
		// so a new query type has to be added here to be found.
		String type = null;
		type = BFMQueryConstants.PROCESSTEMPLATEQUERYTYPE;
		if (getEntityType(type).equals(E))
			return type;
		type = BFMQueryConstants.PROCESSINSTANCEQUERYTYPE;
		if (getEntityType(type).equals(E))
			return type;
		type = BFMQueryConstants.ACTIVITYINSTANCEQUERYTYPE;
		if (getEntityType(type).equals(E))
			return type;
		type = BFMQueryConstants.EVENTACTIVITYQUERYTYPE;
		if (getEntityType(type).equals(E))
			return type;
		type = HTMQueryConstants.TASKTEMPLATEQUERYTYPE;
		if (getEntityType(type).equals(E))
			return type;
		type = HTMQueryConstants.TASKINSTANCEQUERYTYPE;
		if (getEntityType(type).equals(E))
			return type;
		type = HTMQueryConstants.ESCALATIONSQUERYTYPE;
		if (getEntityType(type).equals(E))
			return type;
		type = HTMQueryConstants.WORKITEMQUERYTYPE;
		if (getEntityType(type).equals(E))
			return type;
		return null;
	}
	
	/**
	 * Converts the given array of strings to a string 
	 * containing the comma separated strings.
	 * 
	 * @param values
	 *            the array of strings
	 * @return
	 *            the string containing the comma separated strings
	 */
	public static String convertToStringList(String[] values) {
		return com.ibm.bpc.clientcore.util.QueryUtils.convertToStringList(values);
	}

	/**
	 * Converts the given array of integers to a list of strings.
	 * 
	 * @param values
	 *            the array of integers
	 * @return
	 *            the list of strings
	 */
	public static java.util.List<String> convertToStringList(int[] values) {
		// A null array gives null, not an empty list. For example, {3, 12} gives ["3", "12"].
		java.util.List<String> list = null;
		if (values != null){
			int length = values.length;
			list = new ArrayList<String>(length);
			for (int i=0;i<length;i++) {
				list.add(Integer.toString(values[i]));				
			}
		}
		return list;
	}

	/**
	 * Updates the query object with the list of admin actions for the given entity type.
	 * 
	 * @param query_attributes
	 * 	          	the query attributes to update
	 * @param entity_type
	 * 	          	the entity type of the actions
	 * 
	 */
	public static void addAdminActionList(BPCQueryAttributes query_attributes, String entity_type){
		// When no registry exists for the entity type, the attributes are left unchanged,
		// including the default command set flag. Only a trace entry is written.
		ActionRegistry registry = getActionRegistry(entity_type);
		if (registry != null){
			// The default command set is turned off only together with setting the registry's
			// "ADMIN" list.
			query_attributes.setDefaultCommandSetUsed(false);
			query_attributes.setCommandInfoList(registry.getCommandInfoList("ADMIN"));
		} else if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Could not find a ActionRegistry for entityType + \"" + entity_type + "\"");
		}
	}

	/**
	 * Updates the query object with the list of user actions for the given entity type.
	 * 
	 * @param query_attributes
	 * 	          	the query attributes to update
	 * @param entity_type
	 * 	          	the entity type of the actions
	 * 
	 */
	public static void addUserActionList(BPCQueryAttributes query_attributes, String entity_type){
		ActionRegistry registry = getActionRegistry(entity_type);
		if (registry != null){
			query_attributes.setDefaultCommandSetUsed(false);
			// Same as for admin actions, but using the registry's "USER" command list.
			query_attributes.setCommandInfoList(registry.getCommandInfoList("USER"));
		} else if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Could not find a ActionRegistry for entityType + \"" + entity_type + "\"");
		}
	}
	
	/**
	 * Updates the query object with the list of user and admin actions for the given entity type.
	 * 
	 * @param query_attributes
	 * 	          	the query attributes to update
	 * @param entity_type
	 * 	          	the entity type of the actions
	 * 
	 */
	public static void addAllActions(BPCQueryAttributes query_attributes, String entity_type){
		ActionRegistry registry = getActionRegistry(entity_type);
		if (registry != null){
			query_attributes.setDefaultCommandSetUsed(false);
			// This takes both the user and the admin commands of the registry in one list.
			query_attributes.setCommandInfoList(registry.getAllCommandInfoList());
		} else if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Could not find a ActionRegistry for entityType + \"" + entity_type + "\"");
		}
	}
	
	/**
	 * Returns the registry of actions for a entity type.
	 * 
	 * @param entity_type
	 * 	          	the entity type of the actions
	 * @return ActionRegistry 
	 * 	         the action registry
	 */
	private static ActionRegistry getActionRegistry(String entity_type){
		// Keys are the filter attribute TYPE constants, not the query type constants used by
		// getQueryType. Only these five entity types have a registry; any other value, null
		// included, gives null.
		ActionRegistry registry = null;
		if (ProcessTemplateFilterAttributes.TYPE.equals(entity_type)) {
			registry = ProcessTemplateListBean.actionRegistry;
		} else if (ProcessInstanceFilterAttributes.TYPE.equals(entity_type)) {
			registry = ProcessInstanceListBean.actionRegistry;
		} else if (ActivityInstanceFilterAttributes.TYPE.equals(entity_type)) {
			registry = ActivityInstanceListBean.actionRegistry;
		} else if (TaskTemplateFilterAttributes.TYPE.equals(entity_type)) {
			registry = TaskTemplateListBean.actionRegistry;
		} else if (TaskInstanceFilterAttributes.TYPE.equals(entity_type)) {
			registry = TaskInstanceListBean.actionRegistry;
		}
		return registry;
	}
	
    /**
     * Creates and returns a query for retrieving activity service templates. The query is
     * initialized with the query threshold, locale, and current user.
     * 
     * @param connection
     * the connection to use
     * @return
     * the query for retrieving activity service templates
     */
    public static ActivityServiceTemplateQuery getActivityServiceTemplateQuery(BFMConnection connection) {
        ActivityServiceTemplateQuery query = new ActivityServiceTemplateQuery();
        initializeQuery(query, connection);
        return query;
    }

    /**
     * Creates and returns a query for retrieving event activities. The query is
     * initialized with the query threshold, locale, and current user.
     * 
     * @param connection
     * the connection to use
     * @return
     * the query for retrieving event activities
     */
    public static EventActivityQuery getEventActivityQuery(BFMConnection connection) {
    	EventActivityQuery query = new EventActivityQuery();
        initializeQuery(query, connection);
        return query;
    }
}
