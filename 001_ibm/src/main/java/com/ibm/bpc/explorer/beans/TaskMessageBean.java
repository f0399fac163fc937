package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;

/**
 * Message bean for the currently selected task instance. It provides the input, output
 * and fault messages of that task instance for displaying the message details.
 */
public abstract class TaskMessageBean extends HTMMessageBean
{
   public static final String COPYRIGHT = "\n\n(C) Copyright Acme Vendor 2005, 2008.\n\n";

   /**
    * when the selected taks has been changed in the task table, this method will be called
    * to update the messages of this bean.
    */
   public void itemChanged(Object pBean) throws ClientException
   {
      if (BPCClientTrace.isTracing)
      {
         BPCClientTrace.entry();
      }
      
      // The new item must be stored first, because every following getTaskInstanceBean call reads
      // it.
      setNewItem(pBean);
      
      setInputMessageWrapper(getTaskInstanceBean().getInputMessageWrapper());        
      setOutputMessageWrapper(getTaskInstanceBean().getOutputMessageWrapper());
      
      // If the task has no output message yet, a new wrapper is created so the output details
      // still have something to display and edit.
      if (getOutputMessageWrapper().getMessage() == null)
      {
         setOutputMessageWrapper(getTaskInstanceBean().createOutputMessageWrapper());     
      }
      
      setFaultMessageWrapper(getTaskInstanceBean().getFaultMessageWrapper());
      
      if (BPCClientTrace.isTracing)
      {
         BPCClientTrace.exit();
      }
   }

   /**
    * Returns the currently selected item as task instance bean.
    * @return the currently selected task instance
    */
   public TaskInstanceBeanExt getTaskInstanceBean()
   {
      // The cast assumes that only TaskInstanceBeanExt items are passed to itemChanged.
      return (TaskInstanceBeanExt) getNewItem();
   }
   
   /**
    * retrieve the taks name from the currently selected task instance
    * @return the taks name from the currently selected task instance
    */
   public String getTaskInstanceDisplayName()
   {
      TaskInstanceBean taskInstance = getTaskInstanceBean();
      String name = null;
      
      if (taskInstance != null)
      {
         // The display name is resolved in the current UI locale; the result is null when no task
         // is selected.
         name = taskInstance.getDisplayName(LocaleUtils.getLocale());
      }
      
      return name;
   }
}
