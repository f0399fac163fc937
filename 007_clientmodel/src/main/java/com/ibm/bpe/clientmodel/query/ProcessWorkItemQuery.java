package com.ibm.bpe.clientmodel.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.util.BFMUtils;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.clientmodel.bean.WorkItemBeanExt;
import com.ibm.task.clientmodel.query.HTMQuery;
import com.ibm.task.clientmodel.query.HTMQueryConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A query implementation 
 * for retrieving all workitems for several process instances.
 */
public class ProcessWorkItemQuery extends HTMQuery 
{
  // the type of this query
  private static final String TYPE = HTMQueryConstants.WORKITEMQUERYTYPE;

  /**
   * Returned by getSelectClause in every case, whatever the query attributes hold.
   */
  private static final String SELECT_CLAUSE = "DISTINCT WORK_ITEM.WIID, WORK_ITEM.OBJECT_ID, WORK_ITEM.OBJECT_TYPE, "
    + "WORK_ITEM.OWNER_ID, WORK_ITEM.GROUP_NAME, WORK_ITEM.EVERYBODY, WORK_ITEM.REASON, WORK_ITEM.CREATION_TIME";

  /**
   * OBJECT_ID comes first, so the work items of one process instance arrive together, then sorted
   * by reason and owner.
   */
  private static final String ORDER_CLAUSE = "WORK_ITEM.OBJECT_ID, WORK_ITEM.REASON, WORK_ITEM.OWNER_ID";

  // the process instances for which all workitems should be retrieved, keyed by their PIID string
  private Map processInstanceBeans = null;

  // the connection to the BFM (the work items are read through the HTM connection)
  private BFMConnection bfmConnection = null;

  public String getType() 
  {
    return TYPE;
  }

  public void setBfmConnection(BFMConnection connection)
  {
    this.bfmConnection = connection;
  }

  public BFMConnection getBfmConnection()
  {
    return bfmConnection;
  }

  /**
   * Sets a list of process instance beans for which all workitems should be retrieved.
   * 
   * @param beans must be of type {@link ProcessInstanceBean}
   */
  public void setProcessInstanceBeans(List beans) 
  {
    // Insertion order is kept. A duplicate PIID keeps its first position but maps to the last bean
    // given. The key is piid.toString(), which must match String.valueOf(getObjectID()) in
    // executeHTMQuery.
    processInstanceBeans = new LinkedHashMap(beans.size());
    for (Iterator it = beans.iterator(); it.hasNext();)
    {
      Object bean = it.next();
      Assert.assertion(bean instanceof ProcessInstanceBean, 
                       "Expected type is ProcessInstanceBean, actual type is " + bean.getClass().getName());
      PIID piid = ((ProcessInstanceBean) bean).getID();
      processInstanceBeans.put(piid.toString(), bean); 
    }
  }

  public String getSelectClause()
  {
    return SELECT_CLAUSE;
  }

  /**
   * Restricts the work items to those of the process instances. Business process administrators
   * see the work items of all users.
   */
  public String getWhereClause()
  {
    // Each call also sets the current user and the administrator flag on the query attributes, so
    // they match the connection at the time the query runs.
    getQueryAttributes().setCurrentUser(getCurrentUser());
    getQueryAttributes().setSystemAdmin(BFMUtils.isBusinessProcessAdministrator(getBfmConnection()));
    // Needs setProcessInstanceBeans first; executeHTMQuery asserts this before it builds the
    // clause.
    List piids = new ArrayList(processInstanceBeans.keySet());
    return "WORK_ITEM.OBJECT_ID IN (" + QueryUtils.convertToIDStringList(piids) + ")";
  }

  public String getOrderClause()
  {
    return ORDER_CLAUSE;
  }

  /**
   * Executes the query and returns the work items of the process instances as a list of
   * {@link WorkItemBeanExt} instances, each linked to its process instance.
   * 
   * @return the result set as a NON-NULL list of extended WorkItemBeans (may be empty)
   */
  protected List executeHTMQuery() throws ClientException
  {
    if (BPCClientTrace.isTracing) BPCClientTrace.entry();
    // At least one process instance is required, unlike ProcessInstanceStaffQuery, which accepts
    // an empty list.
    Assert.postcondition(processInstanceBeans != null && processInstanceBeans.size() > 0, 
                         "Process instances required as parameter! Use method 'setProcessInstanceBeans()'.");
    List resultList = new ArrayList();
    // getWhereClause runs here, after the assertion, so processInstanceBeans is set.
    QueryResultSet resultSet = executeGenericHTMQuery(getSelectClause(), getWhereClause(), getOrderClause(), getThreshold());
    if (resultSet != null)
    {
      // next() is called before each read, once per row, size times.
      int size = resultSet.size();
      for (int i = 0; i < size; i++)
      {
        resultSet.next();
        WorkItemBeanExt bean = new WorkItemBeanExt(resultSet, getConnection(), getLocale());
        // The where clause restricts OBJECT_ID to the map keys. A work item with no matching key
        // is still listed, only without a process instance.
        ProcessInstanceBean processInstance = (ProcessInstanceBean) processInstanceBeans.get(String.valueOf(bean.getObjectID()));
        if (processInstance != null)
        {
          bean.setProcessInstance(processInstance);
          // The process instance name serves as the localised task display name.
          bean.setLocalisedTaskDisplayName(processInstance.getName(), getLocale());
        }
        resultList.add(bean);
      }
    }
    if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "returning " + resultList.size() + " work items");
    return resultList;
  }
}
