package com.ibm.task.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.ContextNotSetException;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.InvalidContextException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.WrongTypeForCommandException;
import com.ibm.bpc.clientcore.util.ClientMessageImpl;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.TaskException;
import com.ibm.task.api.TaskResult;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.WorkItemBeanExt;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * The transfer work item command transfers selected work items of task instances
 * to the recipient given by the work item context.
 * One or several work items can be selected and transferred.
 *
 * <br><br><b> Supported work item list </b>
 * <li>Work item beans (WorkItemBeanExt) which contain work item information
 *
 */
public class TransferWorkitemOfTaskInstanceCommand extends HTMCommand
{

  /**
   * copyright info
   */
  public static final String COPYRIGHT =
    "\n\n(C) Copyright IBM Corporation 2007.\n\n";

  /**
   * Set through setHTMConnection and used without a null check in execute, so it must be set
   * before execute runs.
   */
  private HTMConnection connection;
  private Object context;
  // deferred class object initializer for class com.ibm.task.clientmodel.command.WorkItemContext
  static Class workItemContextClass;
  // deferred class object initializer for class com.ibm.task.clientmodel.bean.WorkItemBeanExt
  static Class workItemBeanExtClass;


  /** (Non-Javadoc)
   * @see com.ibm.task.clientmodel.command.HTMCommand#setHTMConnection(com.ibm.task.clientmodel.HTMConnection)
   */
  public void setHTMConnection(HTMConnection connection)
  {
    this.connection = connection;
  }

  /** (Non-Javadoc)
   * @see com.ibm.bpc.clientcore.command.BpcCommand#execute(java.util.List)
   */
  public String execute(List objects) throws ClientException
  {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry();
    // objects must not be null and must contain at least one element
    if (objects == null || objects.size() == 0)
      throw new NoObjectsSelectedException(new Object[] { getClass() });
    if (context == null)
      throw new ContextNotSetException(new Object[] { getClass()});

    WorkItemContext workItemContext = null;
    if (context instanceof WorkItemContext)
      workItemContext = (WorkItemContext) context;
    else
      throw new InvalidContextException(new Object[] { context.getClass(), workItemContextClass == null ?
              (workItemContextClass = lookupClass("com.ibm.task.clientmodel.command.WorkItemContext")) : workItemContextClass, getClass()});

    // Every bean must be WorkItemBeanExt; one wrong element throws before any transfer is made, so
    // a mixed list transfers nothing.
    try {
      HumanTaskManagerService service = connection.getHumanTaskManagerService();

      List messages = new ArrayList();

      // initialize maps to collect results
      Map errorMap = new HashMap();
      // map containing all workitem beans, key is workitem id
      Map workItemBeans = new HashMap();
      // map containing mapping to the workItemId, needed to match the returned results;
      // a composed key is used: taskInstanceId@owner@reason
      Map workItemId4licenseMap = new HashMap();
      // map containing mapping from license to taskIds
      // complete license information: owner@reason
      Map licence2taskIdsMap = new HashMap();
      // potential key (to match taskInstanceId)
      Map id2taskId = new HashMap();

      // loop through workitems
      for (int i = 0; i < objects.size(); i++)
      {
        Object o = objects.get(i);
        if (o instanceof WorkItemBeanExt)
        {
          // remember workitem
          WorkItemBeanExt wi = (WorkItemBeanExt) o;
          workItemBeans.put(wi.getID(), wi);
          TKIID tkiId = (TKIID)wi.getObjectID();
          int priority = wi.getReason();
          String license = null;
          // Work items assigned to everybody are grouped under the literal "EVERYBODY"; otherwise
          // the owner is used, falling back to the group name when the owner is null.
          if(wi.isAssignedToEverybody()){
            license = "EVERYBODY";
          }
          else{
            // set owner only
            license = wi.getOwner();
            if(license == null){
              // set group name
              license = wi.getGroupName();
            }
          }
          
          // taskInstanceId + owner(or group) + reason
          // -> id
          workItemId4licenseMap.put(getKeyForWorkItemIdMap(tkiId, license, wi.getReason()), wi.getID());

          // owner(or group) + reason
          // -> list of taskInstanceIds
          String key = getKeyForTaskIdsMap(license, wi.getReason());
          // Work items sharing the same license and reason are collected so that one
          // bulkTransferWorkItem call covers them all, e.g. owner "a" with reason 1 on three tasks
          // gives key "a@1" and one call with three TKIIDs.
          List tkiids = (List) licence2taskIdsMap.get(key);
          if (tkiids == null)
          {
            // Sized to the whole selection, since in the worst case all work items share one
            // license and reason.
            int max = objects.size();
            tkiids = new ArrayList(max);
            licence2taskIdsMap.put(key, tkiids);
          }
          tkiids.add(tkiId);
          // taskInstanceId
          // -> taskInstanceId
          id2taskId.put(tkiId.toString(), tkiId);
        }
        else
        {
          throw new WrongTypeForCommandException(new Object[] { getClass(), o.getClass(), workItemBeanExtClass == null ?
                  (workItemBeanExtClass = lookupClass("com.ibm.task.clientmodel.bean.WorkItemBeanExt")) : workItemBeanExtClass});
        }
      }

      // loop through tkis for transfer for same reason AND same owner
      Iterator it = licence2taskIdsMap.entrySet().iterator();
      while (it.hasNext())
      {
        Map.Entry entry = (Map.Entry) it.next();
        String key = (String) entry.getKey();
        List taskInstanceIdList = (List) entry.getValue();
        TKIID[] taskInstanceIds = (TKIID[]) taskInstanceIdList.toArray(new TKIID[0]);
        // The key is split at its last "@", so a license that itself contains "@" is still read
        // back whole, e.g. "x@y@2" gives license "x@y" and reason 2.
        int priority = getPriorityFromKeyForTaskIdsMap(key);
        // retrieve license from key - optional
        String sLicense = getLicenseFromKeyForTaskIdsMap(key);

        String workitemRecipient = workItemContext.getRecipient();
        // transfer
        List taskResults = null;

        // list to remember ids of tasks where exception occured.
        List idsWithException = new ArrayList();
        try
        {
          if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"About to call bulkTransferWorkItem for selected workitems");
          // If the call itself throws, every work item of this group is recorded as failed with
          // the same exception; otherwise only results carrying a TaskException are recorded.
          taskResults = service.bulkTransferWorkItem(taskInstanceIds, priority, sLicense, workitemRecipient);
        }
        catch (TaskException ex)
        {
          // loop through task ids and collect exception for all
          if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT,"Exception from HumanTaskManagerService.bulkTransferWorkItem", ex);
          Iterator ids = taskInstanceIdList.iterator();
          while (ids.hasNext())
          {
            TKIID idTki = (TKIID) ids.next();
            // Must be built from the same parts as when the map was filled; a null license becomes
            // "null" on both sides, so the lookup still matches.
            String keyId = getKeyForWorkItemIdMap(idTki, sLicense, priority);
            // work item id
            Object workItemId = workItemId4licenseMap.get(keyId);
            // Keyed by work item id, so a later failure for the same work item replaces the
            // earlier exception.
            errorMap.put(workItemId, ex);
            idsWithException.add(idTki.toString());
          }
        }

        if (taskResults != null)
        {
          // loop through task results, check for exceptions, put corresponding ones to errorMap
          Iterator tri = taskResults.iterator();
          while (tri.hasNext())
          {
            TaskResult taskResult = (TaskResult) tri.next();
            String keyId = getKeyForWorkItemIdMap(taskResult.getTKIID(), sLicense, priority);
            // check result
            TaskException te = taskResult.getTaskException();
            if (te != null)
            {
              // work item id
              if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT,"Exception for "+keyId+": "+te);
              Object workItemId = workItemId4licenseMap.get(keyId);
              errorMap.put(workItemId, taskResult.getTaskException());
              // remember id from result as one specific workitem cannot get transferred
              idsWithException.add(taskResult.getTKIID().toString());
            }
          }
        }

        // loop through rest which are not within error map and were transferred
        Iterator ids = taskInstanceIdList.iterator();
        // Work items not reported as failed are counted as transferred, including ones missing
        // from the returned results.
        while (ids.hasNext())
        {
          TKIID idTki = (TKIID) ids.next();
          if (!idsWithException.contains(idTki.toString()))
          {
            // successful transfer
            String keyId = getKeyForWorkItemIdMap(idTki, sLicense, priority);
            // work item id
            Object workItemId = workItemId4licenseMap.get(keyId);
            WorkItemBeanExt taskData = (WorkItemBeanExt) workItemBeans.get(workItemId);
            String taskDisplayName = taskData.getTaskDisplayName().getString(workItemContext.getLocale());
            messages.add(new ClientMessageImpl("WORKITEM.TRANSFERED.MSG", new Object[] {taskDisplayName, new Integer(priority), workitemRecipient}));
          }
        }
      }
      // Success messages are passed to the context before the error check, so partial success is
      // still shown when ErrorsInCommandException is thrown.
      if(messages.size() > 0){
        if (BPCClientTrace.isTracing)
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Messages set. List contains: "+messages.size()+" entries");
        workItemContext.setMessages(messages);
      }
      // if sth. was added to the map throw exception
      if (errorMap.size() != 0)
        throw new ErrorsInCommandException(errorMap);
    }
    catch (RemoteException ex)
    {
      // Connection, lookup and creation failures all become CommunicationException and stop the
      // whole command, unlike per-task failures, which are collected.
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.bulkTransferWorkItem(...)" }, ex);
    }
    catch (CreateException ex)
    {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.bulkTransferWorkItem(...)" }, ex);
    }
    catch (NamingException ex)
    {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.bulkTransferWorkItem(...)" }, ex);
    }
    // return null, since messages are passed to the context
    return null;
  }

  /** (Non-Javadoc)
   * @see com.ibm.bpc.clientcore.command.BpcCommand#isMultiSelectEnabled()
   */
  public boolean isMultiSelectEnabled()
  {
    return true;
  }

  /** (Non-Javadoc)
   * @see com.ibm.bpc.clientcore.command.BpcCommand#isApplicable(java.util.List)
   */
  public boolean[] isApplicable(List objects)
  {
    // Returns null for any selection instead of a per-element array.
    return null;
  }

  /** (Non-Javadoc)
   * @see com.ibm.bpc.clientcore.command.BpcCommand#setContext(java.lang.Object)
   */
  public void setContext(Object context)
  {
    this.context = context;
  }

  /**
   * Generates the key for the workItem id map
   *
   * @param tki
   * @param owner
   * @param priority
   * @return String
   */
  private String getKeyForWorkItemIdMap(TKIID tki, String owner, int priority)
  {
    // Example: task "T1", owner "bob", reason 2 gives "T1@bob@2".
    return tki.toString() + "@" + owner + "@" + priority;
  }

  /**
   * Generates the key for the taskID map
   *
   * @param owner
   * @param priority
   * @return String
   */
  private String getKeyForTaskIdsMap(String owner, int priority)
  {
    // A null owner is concatenated as the text "null".
    return owner + "@" + priority;
  }

  /**
   * Retrieves the owner from given key
   *
   * @param key
   * @return String
   */
  private String getLicenseFromKeyForTaskIdsMap(String key)
  {
    String owner = key.substring(0, key.lastIndexOf("@"));
    // Undoes the "null" text produced when the key was built from a null license.
    if ("null".equals(owner))
      owner = null;
    return owner;
  }

  /**
   * Retrieves the reason from given key
   *
   * @param key
   * @return int
   */
  private int getPriorityFromKeyForTaskIdsMap(String key)
  {
    // Throws NumberFormatException if the text after the last "@" is not an integer; keys built
    // here always end in an int.
    return Integer.parseInt(key.substring(key.lastIndexOf("@") + 1));

  }
  // loads the class object for the given class name
  static Class lookupClass(String className)
  {
    try
    {
      return Class.forName(className) ;
    }
    catch (ClassNotFoundException ex)
    {
      // A missing class is reported as an Error that keeps the ClassNotFoundException as its
      // cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex) ;
    }
  }

}
