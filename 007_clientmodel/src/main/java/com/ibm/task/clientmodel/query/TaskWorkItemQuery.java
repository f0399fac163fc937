package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.TaskException;
import com.ibm.task.api.WorkItem;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.WorkItemBeanExt;
import com.ibm.task.clientmodel.exception.HTMCommandException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;

/**
 * A query implementation 
 * for retrieving all workitems for several task instances.
 */
public class TaskWorkItemQuery extends HTMQuery 
{
  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2007.\n\n";
    
  // the type of this query
  private static final String TYPE = HTMQueryConstants.WORKITEMQUERYTYPE;
    
  // the task instances for which all workitems should be retrieved
  private Map taskInstanceBeans = null;
    

 /**
  * <B>INTERNAL</B>
  * <p> 
  * Method implementation.
  * 
  * @see com.ibm.bpc.clientcore.BPCQuery#getType()
  */
 public String getType() 
 {
   return TYPE;
 }
    
 /**
  * Sets a list of task instance beans for which all workitems should be retrieved.
  * 
  * @param beans must be of type {@link com.ibm.task.clientmodel.bean.TaskInstanceBean  
  *              TaskInstanceBean}
  * 
  */
 public void setTaskInstances(List beans) 
 {
   // An empty list leaves the map null, and a later executeHTMQuery then fails its postcondition;
   // a null list throws here.
   if (beans.size() > 0)
     taskInstanceBeans = new HashMap(beans.size());
     
   // Duplicate beans with the same TKIID collapse to one entry, the last one wins.
   for (Iterator it=beans.iterator() ;  it.hasNext() ; )
   {
     Object bean = it.next();
     // Any element that is not a TaskInstanceBean fails this assertion; with a null element the
     // message itself calls getClass on null.
     Assert.assertion( bean instanceof TaskInstanceBean, 
                       "Expected type is TaskInstanceBean, actual type is "+bean.getClass().getName());
     TKIID tkiid = ((TaskInstanceBean)bean).getID();
     taskInstanceBeans.put(tkiid, bean); 
   }
 }
    
 /**
  * Sets a list of task instance beans for which all workitems should be retrieved, under the
  * name WorkItemQuery uses for the same purpose.
  * 
  * @param beans must be of type {@link com.ibm.task.clientmodel.bean.TaskInstanceBean  
  *              TaskInstanceBean}
  */
 public void setTaskInstanceBeans(List beans) 
 {
   setTaskInstances(beans);
 }
    
 /**
  * <B>INTERNAL</B>
  * <p> 
  * Executes the query and returns the result set as a list of 
  * {@link com.ibm.task.clientmodel.bean.WorkItemBeanExt WorkItemBeanExt} instances.
  * 
  * @return the result set as a NON-NULL list of extended WorkItemBeans (may be empty)
  *
  * @exception ClientException 
  */
 public List executeHTMQuery() throws ClientException
 {
   if (BPCClientTrace.isTracing) BPCClientTrace.entry("getAllWorkitems");
  
   // setTaskInstances must have been called with at least one bean before execution.
   Assert.postcondition( taskInstanceBeans!=null && taskInstanceBeans.size()>0, 
                         "Task instances required as parameter! Use method 'setTaskInstances()'.");
   
   List resultList = null;
   
   try 
   { 
     HumanTaskManagerService service = getService();
      
     // retrieve workitems for each task
     resultList = new ArrayList ();
     WorkItem workitems[] = null;

     TKIID tkiid = null;
     // One service call per distinct TKIID; results are appended in key-set order, which a HashMap
     // does not keep stable relative to the input list.
     Set tkiids = taskInstanceBeans.keySet();
     for (Iterator it=tkiids.iterator(); it.hasNext(); )
     {
       tkiid = (TKIID) it.next();      
       if (BPCClientTrace.isTracing) 
         BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "getAllWorkitems for TKIID "+tkiid.toString());
       // Each call may throw, and the whole query then aborts with nothing returned, even for
       // tasks already read.
       workitems = service.getAllWorkItems(tkiid);
       if (BPCClientTrace.isTracing) 
         BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "getAllWorkitems returned: "+workitems.length+
                                                      " items for tkiid "+tkiid);
       resultList = transformAndAddWorkitems(resultList, tkiid, workitems);
     }
   }
   catch (TaskException e)
   {
     // Service failures are wrapped with the operation name so the caller sees which command
     // failed.
     throw new HTMCommandException(new Object[]{"HumanTaskManagerService.getAllWorkitems"}, e);
   }
   catch (RemoteException e) 
   {
     // Remote and EJB failures both become a CommunicationException; the original cause is not
     // passed on.
     throw new CommunicationException(new Object[]{getClass()});
   }
   catch (EJBException e)
   {
     throw new CommunicationException(new Object[]{getClass()});
   }
    
   if (BPCClientTrace.isTracing) 
     BPCClientTrace.exit("returning "+resultList.size()+" instances");
    
   return resultList;
   
 }//executeHTMQuery

 /**
  * <B>INTERNAL</B> 
  * 
  * Transfers the array of workitems to a list of WorkItemBeanExt instances and adds them
  * to the resultList.
  * 
  * @param resultList the list to which the beans are added or <I>null</I> if a new list
  *        should be generated
  * @param tkiid        TKIID of the task, for which the workitems are retrieved 
  * @param workitems    array with workitems for which WorkItemBeanExt instances have to be 
  *                     generated
  * 
  * @return             the result list with the new WorkItemBeanExt instances added
  */
 private List transformAndAddWorkitems(List resultList, TKIID tkiid, WorkItem workitems[]) 
 {
   // Callers here always pass a list, so this only matters for other callers.
   if (resultList == null)
     resultList = new ArrayList ();
    
   WorkItemBeanExt newBean = null;
   for (int windex=0; windex<workitems.length; windex++)
   {
     newBean = new WorkItemBeanExt(workitems[windex], getConnection(), getLocale());
     // The lookup uses the same TKIID the items were fetched with, so the bean is always present;
     // its display name is resolved in the query's locale.
     TaskInstanceBean taskInstanceBean = (TaskInstanceBean)taskInstanceBeans.get(tkiid);
     // set the localized taskDisplayName of the belonging task instances
     newBean.setLocalisedTaskDisplayName(taskInstanceBean.getDisplayName().getString(getLocale()), getLocale() );
     resultList.add(newBean);
   }
    
   return resultList;
 }//transformAndAddWorkitems
  
}
