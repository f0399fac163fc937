package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.ESTID;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.api.TKTID;
import com.ibm.task.clientmodel.bean.EscalationBeanExt;

import java.util.List;
import java.util.Map;

/**
 * Implements all the Query methods for a new object instance
 * of class {@link EscalationSummary}.
 * <p>
 * A query operation consists
 * of the query attributes type, filter, authorization, orders, etc.. <br>
 * If several object instances of class EscalationQuery for various types 
 * of <code>EscalationSummaries</code> and filters (see {@link EscalationFilterAttributes})
 * were instantiated, several
 * query requests may be performed, either at the same time or subsequent
 * to one another. Each of these queries may be used independently and concurrently.
 * <br>
 * To select matching EscalationSummaries from the entire persistence:
 * <ol>
 * <li>Instantiate a Query</li>
 * <li>Set query attributes like the type to be selected</li>
 * <li>Set filter attributes like different authorization types or results of a query set</li>
 * <li>Fill criteria arguments on {@link EscalationQuery} object</li>
 * <li>Invoke execute() to specify that execute is ready to call the server
 * when the results are queried</li>
 * </ol>
 * <br>
 * Example: <br>
 * 
 * <pre><code>  
 * 	try {	
 *	  int access = HTMConnection.QUERY_ACCESSTYPES.INSTANCE_ADMIN;
 *	  EscalationQuery query = new EscalationQuery();
 *	  query.setAccessType(access);
 *    query.setConnection(connection);
 *	  java.util.List resultList = query.execute();
 *	  for (int i = 0; i < resultList.size(); i++) {
 *		EscalationBeanExt escBean = (EscalationBeanExt)resultList.get(i);
 *		System.out.println(escBean.getOwner());
 * 	  }
 *	} catch (HTMException htme) {
 *	  // Exception handling
 *	}
 * </code> </pre>
 * 
 * Example for paging (how to get Escalation interval 11-30 sorted): <br>
 * <pre><code>
 *    try {
 *     EscalationQuery query = new EscalationQuery();
 *     query.setOrderBy("ALERTTIME");
 *     query.setIncluding(11, 30, 20);
 *     java.util.List resultList = query.execute();
 *   } catch (HTMException htme) {
 *     // Exception handling
 *   }
 * </code> </pre> 
 * @see com.ibm.task.api.EscalationSummary
 * @see com.ibm.task.clientmodel.query.EscalationQueryAttributes
 * @see com.ibm.task.clientmodel.query.EscalationFilterAttributes
 */
public class EscalationQuery extends HTMQuery {
    public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2005, 2007." + "\n\n";

    /** The fully qualified type name of this query */
    public static final String TYPE = HTMQueryConstants.ESCALATIONSQUERYTYPE;

    /** Default select clause for the
     * escalation query: escalation columns plus task name, task owner
     * and the work item owner columns.
     */
    private static final String SELECT_CLAUSE =
          "DISTINCT ESCALATION.ESIID, ESCALATION.ACTION, ESCALATION.ACTIVATION_STATE, ESCALATION.ACTIVATION_TIME, ESCALATION.AT_LEAST_EXP_STATE, ESCALATION.INCREASE_PRIORITY, ESCALATION.NAME, ESCALATION.STATE, ESCALATION.TKIID, TASK.NAME, TASK.OWNER, WORK_ITEM.EVERYBODY, WORK_ITEM.OWNER_ID";
        
    /**
     * Creates a new instance of <code> EscalationQuery </code>.
     * <p>
     * The instance of <code> EscalationQuery </code> contains query attributes
     * and filter attributes.
     * @see com.ibm.task.clientmodel.query.EscalationQueryAttributes
     * @see com.ibm.task.clientmodel.query.EscalationFilterAttributes
     * 
     */
    public EscalationQuery() {
        // The query attributes also install the escalation filter, so work item reason 10 is
        // filtered by default.
        super(new EscalationQueryAttributes());
        
        // set single result type of this query
        this.setType(TYPE);
    }
    
    
  /**
     * @inheritDoc
     */
    protected String getQueryString() {
        // This is a diagnostic string only. It is the text attached to an HTMQueryException when a
        // query fails.
        StringBuffer buf = new StringBuffer(super.getQueryString());

        
        buf.append("\nSelectEscalationDesc clause: ");
        buf.append(getSelectClauseEscalationDesc());
        buf.append("\nSelectEscalationTemplateDesc clause: ");
        buf.append(getSelectClauseEscalationTemplateDesc());
        buf.append("\nSelectTaskDesc clause: ");
        buf.append(getSelectClauseTaskInstanceDesc());
        buf.append("\nSelectTaskTemplateDesc clause: ");
        buf.append(getSelectClauseTaskTemplateDesc());
        
        return buf.toString();        
    }
    
    /**
     * Returns the select clause string for the query result set.
     * If the superclass provides a select clause, that one is returned;
     * otherwise the default escalation select clause is used.
     * @return a SELECT clause for this query
     */
    public String getSelectClause() {
        // A select clause supplied by the superclass wins over the default. The default is used
        // only when the superclass returns null.
        String clause = super.getSelectClause();
        if (clause != null) {
            return clause;
        }
        return SELECT_CLAUSE;
    }

    /**
     * This is the actual implementation of the query.
     * @return a valid result list of the query result set transformed into escalation beans.
     * @throws ClientException if an exception happens.
     */
    protected List executeHTMQuery() throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        
        QueryResultSet generalResult = null;
        
        // execute database call, and return List with matching Query result entries
        generalResult = executeGenericHTMQuery();
        
        List result = null;

        // transform QueryResultSet into a List
        result = this.transformToBeans(generalResult);

        // Check, if locale was set. If yes, additional queries against the
        // description tables must be made to get task object name, description,
        // escalation object name, description and escalation template name, description
        // in the right locale
        if (this.getLocale() != null) {
            // The description queries run only when a locale is set. Without a locale the beans
            // keep their unlocalised values.
            QueryResultSet resultEscalationDesc = null;
            QueryResultSet resultEscalationTemplateDesc = null;
            QueryResultSet resultTaskDesc = null;
            QueryResultSet resultTaskTemplateDesc = null;
            
            resultEscalationDesc = executeEscalationDescQuery();
            
            if (this.getQueryForEscTemplateDesc()) {
                resultEscalationTemplateDesc = executeEscalationTemplateDescQuery();
            }

            resultTaskDesc = executeTaskInstanceDescQuery();

            if (this.getQueryForTaskTemplateDesc()) {
                resultTaskTemplateDesc = executeTaskTemplateDescQuery();
            }

            // A skipped escalation template query is tolerated. A skipped task template query
            // is tolerated in the same way.
            if (   (resultEscalationDesc != null) 
                    && (   (resultEscalationTemplateDesc != null) || ( ! this.getQueryForEscTemplateDesc()))
                    && (resultTaskDesc != null)
                    && (   (resultTaskTemplateDesc != null) || ( ! this.getQueryForTaskTemplateDesc()))) {
                // Set name, description and templateName in the
                // items beans.

                result = addDisplayNames(result, resultEscalationDesc, resultEscalationTemplateDesc, 
                                            resultTaskDesc, resultTaskTemplateDesc);
            } else if (BPCClientTrace.isTracing) {
                BPCClientTrace.exit("display name queries returned null!");
            }            
        }

        
        
        if (BPCClientTrace.isTracing) {
            // This call uses result.size(), so it relies on transformToBeans never returning null.
            BPCClientTrace.exit("returning " + result.size() + " instances");
        }
        
        return result;
    }
    
    /**
     * Add the locale specific escalation and task names and descriptions to the result
     * @param beans the escalation beans to enhance with descriptive data
     * @param resultEscalationDesc the resultset which contains the descriptions of escalation instances
     * @param resultEscalationTemplateDesc the resultset which contains the descriptions of escalation templates
     * @param resultTaskDesc the resultset which contains the descriptions of task instances
     * @param resultTaskTemplateDesc the resultset which contains the descriptions of task templates
     * @return the result list, all beans now contain additional descriptive data 
     */
    private List addDisplayNames(List beans, QueryResultSet resultEscalationDesc, QueryResultSet resultEscalationTemplateDesc, QueryResultSet resultTaskDesc, QueryResultSet resultTaskTemplateDesc) {
        // size() is called before the null check below, so a null list fails here rather than
        // being skipped.
        int beansSize = beans.size();
        Map escalationTemplateDescriptions = null;
        Map escalationDesc = null;
        Map taskTemplateDescriptions = null;
        Map taskDesc = null;
        
        if (beans != null) {
            if (beansSize > 0) {

                // create maps with keys = item ids and values descType descriptions, descInstance descriptions
                escalationDesc = getInstanceDescValues(resultEscalationDesc);
                
                taskDesc = getInstanceDescValues(resultTaskDesc);
                
                if (this.getQueryForEscTemplateDesc()) {
                    escalationTemplateDescriptions = getTemplateDescValues(resultEscalationTemplateDesc);
                }
                
                if (this.getQueryForTaskTemplateDesc()) {
                    taskTemplateDescriptions = getTemplateDescValues(resultTaskTemplateDesc);
                }
            
                for (int i = 0; i < beansSize; i++) {
                    EscalationBeanExt act = (EscalationBeanExt) beans.get(i);

                    // first fill the escalation fields 
                    String escInstId = act.getID().toString();
                    
                    // A missing escalation template ID is mapped to the marker "ADHOC". That
                    // marker is used as the cache key and also excludes the database lookup below.
                    ESTID tmpEsctid = act.getEscalationTemplateID();
                    String escalationTemplateId = null;
                    if (tmpEsctid == null) {
                        escalationTemplateId = "ADHOC";
                    } else {
                        escalationTemplateId = tmpEsctid.toString();
                    }
                    
                    Desc escalationTemplateDesc = getEscTemplateDescriptionFromCache(escalationTemplateId);
                    
                    // Only a template that misses the cache is looked up in the database. The
                    // description map is keyed by escalation instance ID, not by template ID.
                    if ((escalationTemplateDesc == null) && ( ! escalationTemplateId.equals("ADHOC"))) {
                        // the description of the escalation template is within the database
                        escalationTemplateDesc = 
                            (Desc) escalationTemplateDescriptions.get(escInstId);
                        
                        // The looked-up value is cached under the template ID even when it is
                        // null, so later beans sharing that template reuse the same lookup.
                        addEscTemplateDescriptionToCache(escalationTemplateId, escalationTemplateDesc);
                    }
                    
                    
                    // get the HTMQuery.Desc objects of the item instance
                    // and of the item template and create an
                    // HTMQuery.DescInstanceAndTemplate object out of it
                    // so we can obtain the correct displayName and description
                    DescInstanceAndTemplate escalationEntry = 
                        new DescInstanceAndTemplate(
                                (Desc) escalationDesc.get(escInstId),
                                escalationTemplateDesc);
                    
                    // Now get the localized displayName and description of 
                    // the given item instance
                    String displayName = escalationEntry.getResolvedInstanceDisplayName();
                    String description = escalationEntry.getResolvedInstanceDescription();

                    if (BPCClientTrace.isTracing) {
                        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
                                "Setting localized values for " + escInstId + 
                                " for locale " + getLocale().toString() + 
                                " -> displayName: " + displayName +
                                ", description: " + description);
                    }
                    
                    // set the localised attributes in the bean
                    act.setLocalisedDisplayName(displayName, this.getLocale());
                    act.setLocalisedDescription(description, this.getLocale());
                    
                    // second fill the task fields 
                    TKTID tmpTKTID = act.getTaskTemplateID();
                    String taskTemplateId = null;
                    // A task with no template ID is treated as "ADHOC" in the same way as
                    // escalations, and is never looked up in the database.
                    if (tmpTKTID == null) {
                        taskTemplateId = "ADHOC";
                    } else {
                        taskTemplateId = tmpTKTID.toString();
                    }
                    
                    Desc taskTemplateDesc = getTaskTemplateDescriptionFromCache(taskTemplateId);
                    
                    // The task template description map is also keyed by the escalation instance
                    // ID, because each row belongs to one escalation.
                    if ((taskTemplateDesc == null) && ( ! taskTemplateId.equals("ADHOC"))) {
                        // the description of the task template is within the database
                        taskTemplateDesc = 
                            (Desc) taskTemplateDescriptions.get(escInstId);
                        
                        addTaskTemplateDescriptionToCache(taskTemplateId, taskTemplateDesc);                        
                    }
                    
                    // get the HTMQuery.Desc objects of the item instance
                    // and of the item template and create an
                    // HTMQuery.DescInstanceAndTemplate object out of it
                    // so we can obtain the correct displayName and description
                    DescInstanceAndTemplate taskEntry = 
                        new DescInstanceAndTemplate(
                                (Desc) taskDesc.get(escInstId),
                                taskTemplateDesc);
                    
                    // Now get the localized displayName of 
                    // the given item instance
                    displayName = taskEntry.getResolvedInstanceDisplayName();

                    if (BPCClientTrace.isTracing) {
                        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
                                ", taskDisplayName: " + displayName);
                    }
                    
                    // set the localised attributes in the bean
                    act.setLocalisedTaskDisplayName(displayName, this.getLocale());
                }
            }
        }
        return beans;
    }
    
    /** Creates an escalation bean from the given result set.
     */
    protected Object createBean(QueryResultSet generalResult, Map descriptions) {
        // The descriptions argument is not used here. Localised names are added later by
        // addDisplayNames instead.
        EscalationBeanExt escalationBean = new EscalationBeanExt(generalResult, this.getConnection(), this.getLocale());

        return escalationBean;
    }
    
   
    
}
