package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.api.TKTID;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanPropertyExt;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * SDK class representing the task instance query.
 * 
 * <p>
 * Retrieves task instances according to the given filter/sort criteria. If a locale is set, the localized
 * display names and descriptions are added to the resulting beans.
 * </p>
 */
public class TaskInstanceQuery extends PropertyHTMQuery {

	public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2007.\n\n";

	/** Type constant for task instance query */
	public static final String TYPE = HTMQueryConstants.TASKINSTANCEQUERYTYPE;

	private static final String SELECT_CLAUSE =
			"DISTINCT TASK.TKIID, TASK.ACTIVATED, TASK.APPLIC_DEFAULTS_ID, TASK.APPLIC_NAME, "
		+ "TASK.BUSINESS_RELEVANCE, TASK.COMPLETED, TASK.CONTAINMENT_CTX_ID, "
		+ "TASK.CTX_AUTHORIZATION, TASK.DUE, TASK.EXPIRES, "
		+ "TASK.FIRST_ACTIVATED, TASK.FOLLOW_ON_TKIID, TASK.HIERARCHY_POSITION, "
        + "TASK.IS_AD_HOC, TASK.IS_ESCALATED, "
		+ "TASK.IS_INLINE, TASK.IS_WAIT_FOR_SUB_TK, TASK.KIND, "
		+ "TASK.LAST_MODIFIED, TASK.LAST_STATE_CHANGE, TASK.NAME, "
        + "TASK.NAME_SPACE, TASK.ORIGINATOR, TASK.OWNER, "
		+ "TASK.PARENT_CONTEXT_ID, TASK.PRIORITY, TASK.RESUMES, "
		+ "TASK.STARTED, TASK.STARTER, TASK.STATE, "
		+ "TASK.SUPPORT_AUTOCLAIM, TASK.SUPPORT_CLAIM_SUSP, TASK.SUPPORT_DELEGATION, "
		+ "TASK.SUPPORT_SUB_TASK, TASK.SUSPENDED, TASK.TKTID, "
		+ "TASK.TOP_TKIID, TASK.TYPE";

	/**
	 * Name of the database table holding names of the custom properties.
	 */
	private static final String CUSTOM_PROPERTY_TABLE_NAME = "TASK_CPROP";

	/**
	 * Default constructor.
	 * 
	 */
	public TaskInstanceQuery() {
		// Custom property names are read from TASK_CPROP; the third argument names the column used
		// for the property query.
		super(new TaskInstanceQueryAttributes(), CUSTOM_PROPERTY_TABLE_NAME, "QUERY_PROPERTY");
		setType(TYPE);
	}

	/*
	 * Extends the query string with the select clauses of the description queries.
	 */
	protected String getQueryString() {
		// Adds the two description select clauses after the base query text, so trace and error
		// messages show every statement involved.
		StringBuffer buffer= new StringBuffer(super.getQueryString());
		buffer.append("\nSelectTaskDesc clause: ")
			.append(getSelectClauseTaskInstanceDesc());
		buffer.append("\nSelectTaskTemplateDesc clause: ")
			.append(getSelectClauseTaskTemplateDesc());
		return buffer.toString();
	}

	/**
	 * Returns the select clause to be used in task instance query statement.
	 * 
	 * @return the select clause
	 */
    public String getSelectClause() {
		// A select clause set on the base query overrides the fixed column list.
		String select=super.getSelectClause();
		if ( select != null ) {
	        return select;
		}
		else {
	        return TaskInstanceQuery.SELECT_CLAUSE;
	    }
    }

	/**
	 * Implementation of executeHTMQuery.
	 */
	protected List executeHTMQuery() throws ClientException {
		if(BPCClientTrace.isTracing) BPCClientTrace.entry();

		// fetch the instances
		List resultList = super.executeHTMQuery();

		// Description queries run only when a locale is set; without one the beans keep the values
		// they were built with and no extra queries are issued.
		if (getLocale() != null)
		{
			// Tables to hold display names + descriptions
			QueryResultSet resultTaskDesc = null;
			QueryResultSet resultTaskTemplateDesc = null;

			// execute the task instance description query
			resultTaskDesc = executeTaskInstanceDescQuery();
			// only execute the template description query if requested
			if (getQueryForTaskTemplateDesc())
			{
			    resultTaskTemplateDesc = executeTaskTemplateDescQuery();
			} 

			// if all descriptions are not null (if performed the queries
			// the template desc could be null!)
			if (resultTaskDesc != null && (resultTaskTemplateDesc != null || !getQueryForTaskTemplateDesc())) 
			{
				resultList = addDisplayNames(resultList, resultTaskDesc, resultTaskTemplateDesc);

			}
			else
			{
				// Exit is traced here too, so a null description result leaves two exit records
				// for one entry.
				if(BPCClientTrace.isTracing) BPCClientTrace.exit("display name queries returned null!");
			}

		}

		if(BPCClientTrace.isTracing) BPCClientTrace.exit("returning " + resultList.size() + " instances");
		return resultList;
	}

	private List addDisplayNames(List beans, QueryResultSet resultTaskDesc, QueryResultSet resultTaskTemplateDesc)
	{
		// all bean display names should be set to this locale
		Locale locale = getLocale();

		// beans.size() runs before the null check, so a null list fails here rather than being
		// skipped; an empty list returns unchanged.
		int beansSize=beans.size();		
		if (beans != null && beansSize > 0) 
		{
			Map taskDesc = null;
			Map taskTemplateDesc = null; 

			// if template descriptions should be fetched 
			if (getQueryForTaskTemplateDesc())
			{
				taskTemplateDesc = getTemplateDescValues(resultTaskTemplateDesc);
			} 

			taskDesc = getInstanceDescValues(resultTaskDesc);

			for (int i = 0; i < beansSize; i++) 
			{
				TaskInstanceBeanPropertyExt bean = (TaskInstanceBeanPropertyExt) beans.get(i);

				// Both description maps are keyed by task instance ID, including the template map,
				// so lookups use tkiid rather than tktid.
				String tkiid = bean.getID().toString();

				// check the cached template descriptions first, before fetching the description!
				// the cache holds ADHOC tasks too!
				TKTID tmpTktid = bean.getTaskTemplateID();
				String tktid = null;
				// A task without a template ID is cached under the fixed key "ADHOC", so all such
				// tasks share one cache entry.
				if (tmpTktid == null)
				{
					// special handling for ADHOC task!
					tktid = "ADHOC";
				}
				else
				{
					tktid  = tmpTktid.toString();
				}

				HTMQuery.Desc tempDesc = getTaskTemplateDescriptionFromCache(tktid);

				// ADHOC tasks never read the template map; their template description comes only
				// from the cache, otherwise it stays null.
				if (tempDesc == null && !tktid.equals("ADHOC") && taskTemplateDesc != null)
				{
					// template description is not cached by now

					// extract template desc for bean from template resultset
					tempDesc = (HTMQuery.Desc) taskTemplateDesc.get(tkiid);

					// cache the template descriptions to speed up further queries
					addTaskTemplateDescriptionToCache(tktid, tempDesc);
				}

				// extract instance desc for bean from instance resultset
				HTMQuery.Desc instDesc = (HTMQuery.Desc) taskDesc.get(tkiid);

				// build and fill the DescInstanceAndTemplate
				HTMQuery.DescInstanceAndTemplate entry = 
					new HTMQuery.DescInstanceAndTemplate(instDesc, tempDesc);

				// the (maybe) localized values
				String displayName = entry.getResolvedInstanceDisplayName();
				// Values come from the combined instance and template entry, so either part may be
				// null and resolution still yields a value.
				String description = entry.getResolvedInstanceDescription();
				String taskTemplateDisplayName = entry.getResolvedTemplateDisplayName();

				if(BPCClientTrace.isTracing)BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Setting localized values for " + tkiid + 
						" for locale " + locale.toString() + " -> displayName: " + displayName + ", description: " + description +
						", taskTemplateDisplayName: " + taskTemplateDisplayName);

				// synchronized records with query locale
				bean.setLocalisedDisplayName(displayName, locale);
				// All three values are tagged with the query locale so the bean records which
				// language they belong to.
				bean.setLocalisedDescription(description, locale);
				bean.setLocalisedTaskTemplateDisplayName(taskTemplateDisplayName, locale);
			}
		}

		return beans;

	}

	/**
	 * Update existing bean with custom properties. Does not create a new bean.
	 * 
	 * @param currentBean
	 *            to which the custom property should be added.
	 * @param customProperties
	 *            Map of custom properties.
	 */
	protected void updateExistingBean(Object currentBean, Map customProperties) {
		// Do not create a new bean but update the given one
		Assert.assertion((currentBean instanceof TaskInstanceBeanPropertyExt),
				"Bean must be of type TaskInstanceBeanPropertyExt!");
		((TaskInstanceBeanPropertyExt) currentBean).addCustomProperties(customProperties);
	}

	/**
	 * Create a bean and fill it with the data from the resultset.
	 * @param resultSet
	 *            pointing to the entry to fill into the bean. The bean gets
	 *            filled with all the task instance columns in resultset as well
	 *            as with all custom properties from customProperties Map.
	 * @param customProperties
	 *            Map with custom property name/value pairs for the TaskInstance
	 *            bean.
	 * @return created bean with properties filled.
	 */
	protected Object createBean(QueryResultSet resultSet, Map customProperties) {
		// New bean behind the cursor.
		TaskInstanceBeanPropertyExt beanProperty = new TaskInstanceBeanPropertyExt(
				resultSet, getConnection(), getLocale());
		// Add custom properties to bean.
		beanProperty.addCustomProperties(customProperties);
		// The bean keeps the connection and locale, so its values follow the locale in effect when
		// the row was read.
		return beanProperty;
	}
}
