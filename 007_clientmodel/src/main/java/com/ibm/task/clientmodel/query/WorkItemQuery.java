package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.TKTID;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.WorkItemBeanExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A {@link com.ibm.bpc.clientcore.BPCQuery BPCQuery} implementation  
 * for work items.
 * 
 * <p>
 * The task display names of the work items can be retrieved as well, see
 * {@link #setRetrieveTaskDisplayNames(boolean)}.
 * <p>
 * Use the {@link #setTaskInstanceBeans(List)} method to provide a list of task instance 
 * beans from which the task display names can be extracted.    
 */
public class WorkItemQuery extends HTMQuery{
	
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2008.\n\n";

    public static final String TYPE = HTMQueryConstants.WORKITEMQUERYTYPE;
    
    /**
     * DISTINCT keeps one row per work item even when joins multiply rows.
     */
    private static final String SELECT_CLAUSE = "DISTINCT WORK_ITEM.WIID, WORK_ITEM.CREATION_TIME, " 
    												+ "WORK_ITEM.EVERYBODY, WORK_ITEM.GROUP_NAME, " 
    												+ "WORK_ITEM.OBJECT_ID, WORK_ITEM.OBJECT_TYPE, " 
    												+ "WORK_ITEM.OWNER_ID, WORK_ITEM.REASON, " 
    												+ "TASK.NAME, TASK.TKIID"; 
    
    // indicates if the display names for the task instance description and the task-
    // template description should be retrieved, either by executing extra queries or from
    // the provided task instance beans (setTaskInstanceBeans())
    private boolean retrieveTaskDisplayNames = false;
    private Map taskInstanceBeans = null;
    
    
    /**
     * <B>INTERNAL</B>
     */
    public WorkItemQuery ()
    {
        super (new WorkItemQueryAttributes ());
        setType (TYPE);

    }//WorkItemQuery
    
    /**
     * Set the flag to retrieve the task instance description and the task-template 
     * description for each workitem from the task instance bean if provided or by
     * aditional queries.
     * 
     * @param retrieveTaskDisplayNames 
     */
    public void setRetrieveTaskDisplayNames(boolean retrieveTaskDisplayNames)
    {
      this.retrieveTaskDisplayNames = retrieveTaskDisplayNames;
    }
    
    /**
     * Set a list of task instance beans for which all workitems should be retrieved.
     * The TaskInstanceBeans must contain the task instance description for the 
     * locale of the workitems. 
     * 
     * @param beans must be of type {@link com.ibm.task.clientmodel.bean.TaskInstanceBean  
     *              TaskInstanceBean}
     * 
     */
    public void setTaskInstanceBeans(List beans) 
    {
      // An empty list changes nothing, so an earlier bean map and tkiid filter stay in place.
      if (beans.size() > 0) {
        taskInstanceBeans = new HashMap(beans.size());
        List tkiids = new ArrayList(beans.size());
       
        for (Iterator it=beans.iterator() ;  it.hasNext() ; ) {
          Object bean = it.next();
          Assert.assertion( bean instanceof TaskInstanceBean, 
                            "Expected type is TaskInstanceBean, actual type is "+bean.getClass().getName());
          TKIID tkiid = ((TaskInstanceBean)bean).getID();
          taskInstanceBeans.put(tkiid, bean);
          tkiids.add( tkiid );
        }
        // also filter the query for these task instances

        getWorkItemAdministrationFilterAttributes().addTaskInstanceIds(tkiids);
      }
    }
     
    /**
     * <B>INTERNAL</B>
     * @return select clause
     */
    public String getSelectClause ()
    {
        return SELECT_CLAUSE;
    }
    
    /**
     * <B>INTERNAL</B>
     * Executes the query and returns the result set as a list of 
     * {@link com.ibm.task.clientmodel.bean.WorkItemBeanExt WorkItemBeanExt} instances.
     * 
     * @return the result set as a NON-NULL list of extended WorkItemBeans (may be empty)
     *
     * @exception ClientException 
     */
    protected List executeHTMQuery() throws ClientException
    {
    	if (BPCClientTrace.isTracing) BPCClientTrace.entry();
    	
    	// execute generic workitem query
      QueryResultSet result = null;
      result = executeGenericHTMQuery ();
      
      // transform query result into Java beans  
      List resultList = transformToBeans(result);

      // -------------------------------------------------------------------------------
      // retrieve the display names
      // -------------------------------------------------------------------------------      
      if (retrieveTaskDisplayNames) {
        // display names from task instance beans
        if (taskInstanceBeans!=null && taskInstanceBeans.size()>0) {
            // Bean-supplied names take priority over the extra description queries.
            if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "retrieving display names from task instance beans!");
          resultList = addDisplayNames(resultList);
        } else if (getLocale() != null) {
            if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "retrieving display names with additional queries!");
          // display names from additional queries
          QueryResultSet resultTaskDesc = null;
          QueryResultSet resultTaskTemplateDesc = null;

          // Query task instance description
          resultTaskDesc = executeTaskInstanceDescQuery();

          // Query task template description
          if (getQueryForTaskTemplateDesc())
            resultTaskTemplateDesc = executeTaskTemplateDescQuery();

          // Names are added only when the instance query returned data and, if templates are
          // queried, so did the template query.
          if ((resultTaskDesc != null) && 
              ((resultTaskTemplateDesc != null) || (!getQueryForTaskTemplateDesc()))) {
            // transform query results into Java beans
            resultList = addDisplayNames(resultList, resultTaskDesc, resultTaskTemplateDesc);
          } else {
            if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "display name queries returned null!");
          }
        }
      } else {
          if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "no retrieval of display names!");
      }
      
    	if (BPCClientTrace.isTracing) BPCClientTrace.exit("returning "+resultList.size()+" instances");
    	
      return resultList;
    
    }//executeHTMQuery
    
    /**
     * Returns the query string extended by the display name retrieval settings.
     */
    protected String getQueryString (String selectClause, String whereClause, String orderClause)
    {
      StringBuffer buffer = new StringBuffer(super.getQueryString (selectClause, whereClause, orderClause));
      buffer.append("\nretrieveTaskDisplayNames: ").append(retrieveTaskDisplayNames);
      if (retrieveTaskDisplayNames) {
        // Shows the tkiid filter in place of the description clauses, mirroring which name source
        // execution would use.
        if (taskInstanceBeans != null)
          buffer.append("\ntaskInstanceBeans: ").append(getWorkItemAdministrationFilterAttributes().getAttribute("tkiids"));
        else {
          buffer.append("\nSelectTaskDesc clause: ").append(getSelectClauseTaskInstanceDesc());
          buffer.append("\nSelectTaskTemplateDesc clause: ").append(getSelectClauseTaskTemplateDesc());
        }
      }
      return buffer.toString();
    }
    
    // -------------------------------------------------------------------------
    // This method adds the description of the task instance and task template
    // to the workitem beans retrieved by the second and third query.
    // -------------------------------------------------------------------------
    private List addDisplayNames(List beans, QueryResultSet resultTaskDesc,
          QueryResultSet resultTaskTemplateDesc)
    {
      HTMQuery.Desc tempDesc;
      HTMQuery.DescInstanceAndTemplate entry;

      // beans.size() is called before the null check, so a null list throws here.
      int beansSize = beans.size();
      Map taskDesc = null;
      Map taskTemplateDesc = null;

      if (beans != null && beansSize > 0) {
        taskDesc = getInstanceDescValues(resultTaskDesc);
        
        if (getQueryForTaskTemplateDesc())
          taskTemplateDesc = getTemplateDescValues(resultTaskTemplateDesc);

        for (int i = 0; i < beansSize; i++) {
          WorkItemBeanExt bean = (WorkItemBeanExt) beans.get(i);
          String wiid = bean.getID().toString();
          
          // For adhoc task instance, use "ADHOC"
          TKTID tmpTKTID = bean.getTaskTemplateID();
          String tktid = null;
          
          // Ad hoc tasks have no template, so "ADHOC" is used as key and no template description
          // is looked up.
          if (tmpTKTID == null)
            tktid = "ADHOC";
          else
            tktid = tmpTKTID.toString();
          
          // Load task template description from cache
          tempDesc = getTaskTemplateDescriptionFromCache(tktid);
          if (tempDesc == null && !tktid.equals("ADHOC")) {
            // Not in cache yet so get it from the hashmap that was built //
            // using the TaskTemplate description query results. //
            tempDesc = (HTMQuery.Desc) taskTemplateDesc.get(wiid);
            
            // Add description to list for later reference //
            addTaskTemplateDescriptionToCache(tktid, tempDesc);
          }
          
          HTMQuery.Desc instDesc = (HTMQuery.Desc) taskDesc.get(wiid);
          
          entry = new HTMQuery.DescInstanceAndTemplate(instDesc, tempDesc);

          // Resolve the localized display name //
          String displayName = entry.getResolvedInstanceDisplayName();
          if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Setting localized values for " + wiid + " for locale " + getLocale().toString()
                + " -> displayName: " + displayName);
          bean.setLocalisedTaskDisplayName(displayName, getLocale());
        }
      }
      return beans;
    }

    // -------------------------------------------------------------------------
    // This method uses the provided list of Task instance beans (value set with
    // setTaskInstanceBeans() to retrieve the display names. 
    // -------------------------------------------------------------------------
    private List addDisplayNames(List resultList)
    {
      // resultList: list of WorkItemBeanExt
      if (resultList != null) {
        for (Iterator it=resultList.iterator(); it.hasNext();) {
          WorkItemBeanExt bean = (WorkItemBeanExt)it.next();
          // only work items in the context of task instances have a display name
          OID oid = bean.getObjectID();
          // Only work items whose object is a task instance get a name; others keep theirs
          // unchanged.
          if ( oid != null && oid instanceof TKIID) {
            TaskInstanceBean taskInstanceBean = (TaskInstanceBean)taskInstanceBeans.get(oid);

            if (taskInstanceBean != null) {
               bean.setLocalisedTaskDisplayName(taskInstanceBean.getDisplayName().getString(getLocale()), 
                    getLocale());
            }
          }
        }
      }
      return resultList;
    }

    /**
     * <B>INTERNAL</B>
     */
    protected void updateExistingBean(Object bean, Map customPropertyValues)
    {
        // Nothing is updated; only the bean type is checked.
        Assert.assertion (bean instanceof WorkItemBeanExt, "Bean must be of type WorkItemBeanExt!");
    }
    
    /**
     * <B>INTERNAL</B> 
     */
    protected Object createBean (QueryResultSet resultSet, Map customPropertyValues) 
    {
         WorkItemBeanExt newBean = new WorkItemBeanExt (resultSet, getConnection(), getLocale());
         return newBean ;      
    }      
    
}
