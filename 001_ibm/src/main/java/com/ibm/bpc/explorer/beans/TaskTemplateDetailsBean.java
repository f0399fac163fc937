package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCDetailsHandler;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.TKTID;
import com.ibm.task.api.Task;
import com.ibm.task.api.TaskTemplate;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;
import com.ibm.task.clientmodel.bean.TaskTemplateBeanExt;
import com.ibm.task.clientmodel.query.TaskInstanceQuery;

/**
 * This class implements the ItemListener interface to notify all registered
 * UI fragments of a selected Task Template
 */
public class TaskTemplateDetailsBean implements ItemListener
{
   public static final String COPYRIGHT = "\n\n(C) Copyright Acme Vendor 2005, 2009.\n\n";

   /* ------------------------------------------------------
    * Members 
    * ------------------------------------------------------ */
   private HTMConnection connection = null;
   private BPCDetailsHandler taskTemplateDetails = null;
   private BPCListHandler taskInstanceList = null;
   private BPCListHandler customPropertyHandler = null;
   /** the ad-hoc task-specific template details bean */
   private AdHocTaskTemplateBean adHocTaskTemplateBean = null;

   /** flag whether this is an ad-hoc template */
   private boolean adHoc = false;
   /** flag whether the selected ad-hoc task template is enabled/started */
   private boolean started = true;
   // --------------------------------------------------------
   
   /* ------------------------------------------------------
    * Constructors/Initialization 
    * ------------------------------------------------------ */
   public TaskTemplateDetailsBean()
   {
      adHocTaskTemplateBean = new AdHocTaskTemplateBean();
      // The list and dialog beans are resolved through JSF expressions, so this constructor needs
      // an active faces context.
      adHocTaskTemplateBean.setListHandler((BPCListHandler)FacesUtils.getValue("#{TaskTemplateList}"));
      adHocTaskTemplateBean.setDialogResponseBean((DialogResponseBean)FacesUtils.getValue("#{DialogResponseBean}"));
      adHocTaskTemplateBean.setTaskTemplateDetailsBean(this);
   }
   // --------------------------------------------------------

   /* ------------------------------------------------------
    * Getters/Setters 
    * ------------------------------------------------------ */
   public HTMConnection getConnection()
   {
      if (connection == null)
      {
         connection = HTMUtils.getHTMConnection();
      }
      
      return connection;
   }
   
   public void setConnection(HTMConnection connection)
   {
      this.connection = connection;
   }

   public ItemListener getAdHocTaskTemplateBean()
   {
      return this.adHocTaskTemplateBean;
   }

   public void setAdHocTaskTemplateBean(AdHocTaskTemplateBean adHocTaskTemplateBean)
   {
      this.adHocTaskTemplateBean = adHocTaskTemplateBean;
      // Sets the back reference so the ad-hoc bean can reach this details bean.
      this.adHocTaskTemplateBean.setTaskTemplateDetailsBean(this);
   }

   /**
    * Returns whether this details bean is associated to an ad-hoc task template.
    */
   public boolean isAdHocTemplate()
   {
      return this.adHoc;
   }

   /**
    * Returns whether this details bean is associated to a started/enabled ad-hoc task template.
    */
   public boolean isStartedAdHocTemplate()
   {
      return this.adHoc && this.started;
   }

   /**
    * Returns whether this details bean is associated to a stopped/disabled ad-hoc task template.
    */
   public boolean isStoppedAdHocTemplate()
   {
      return this.adHoc && !this.started;
   }

   public BPCDetailsHandler getTaskTemplateDetails()
   {
      return taskTemplateDetails;
   }
   
   public void setTaskTemplateDetails(BPCDetailsHandler taskTemplateDetails)
   {
      this.taskTemplateDetails = taskTemplateDetails;
   }

   public BPCListHandler getTaskInstanceList()
   {
      return taskInstanceList;
   }
   
   public void setTaskInstanceList(BPCListHandler taskInstancesList)
   {
      this.taskInstanceList = taskInstancesList;
   }

   public BPCListHandler getCustomProperties()
   {
      return customPropertyHandler;
   }

   public void setCustomProperties(BPCListHandler customPropertyHandler)
   {
      this.customPropertyHandler = customPropertyHandler;
   }
   // --------------------------------------------------------   
   
   /* ------------------------------------------------------
    * Methods 
    * ------------------------------------------------------ */ 
   /**
    * keeps all registered details UI fragments in sync
    */
   public void itemChanged(Object pBean) throws ClientException
   {
      if (BPCClientTrace.isTracing)
      {
         BPCClientTrace.entry();
      }
      
      Object tmpItem = null;
      
      if (pBean instanceof TaskTemplateBean)
      {
         // A template is used as is; for a task instance its own template is looked up below.
         tmpItem = (TaskTemplateBean) pBean;
      }
      
      if (pBean instanceof TaskInstanceBean)
      {
         TaskInstanceBean instanceBean = (TaskInstanceBean) pBean;
         
         if (BPCClientTrace.isTracing)
         {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "TKIID = " + instanceBean.getID());
         }
         
         // retrieve the task template
         tmpItem = HTMUtils.getTaskTemplateBean(instanceBean.getTaskTemplateID().toString());    
      }
      
      if (BPCClientTrace.isTracing)
      {
         // This cast assumes pBean was a template or an instance; for any other type tmpItem is
         // null and no ID is traced.
         BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "TKTID = " + (tmpItem != null ? ((TaskTemplateBean) tmpItem).getID() : null));
      }
      
      // notify the registered task details UI
      if (taskTemplateDetails != null)
      {
         taskTemplateDetails.itemChanged(tmpItem);
      }
      else
      {
         if (BPCClientTrace.isTracing)
         {
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! Did not find task template details handler and cannot show details for task template.");
         }
      }
      
      if (taskInstanceList != null)
      {
         // A fresh query is limited to this template's ID, so the list shows only instances of the
         // selected template.
         if (tmpItem != null)
         {
            TaskInstanceQuery query = QueryUtils.getTaskInstanceQuery(HTMUtils.getHTMConnection());
            query.getTaskInstanceFilterAttributes().addTaskTemplateIds(((TaskTemplateBean) tmpItem).getID().toString());
            taskInstanceList.setQuery(query);
            taskInstanceList.refreshList();    
         }
      }
      else
      {
         if (BPCClientTrace.isTracing)
         {
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! Did not find task instance list handler and cannot show task instances for task template.");
         }
      }
      
      if(customPropertyHandler != null)
      {
         if (tmpItem != null)
         {
            TKTID tktid = ((TaskTemplateBean) tmpItem).getID();
            customPropertyHandler.setQuery(QueryUtils.getCustomPropertiesQuery(getConnection(), tktid));
         }
      }
      else
      {
         if (BPCClientTrace.isTracing)
         {
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! Did not find list handler for displaying the custom properties.");
         }
      }
      
      // A null item resets the flags to non-ad-hoc and started, which are the field defaults.
      this.adHoc = tmpItem != null ? ((TaskTemplateBean) tmpItem).isAdHoc() : false;

      // state 1 is the enabled/started template state
      this.started = tmpItem != null ? ((TaskTemplateBean) tmpItem).getState() == TaskTemplate.STATE_STARTED : true;

      if (this.adHocTaskTemplateBean != null)
      {
         // Runs after the flags are updated, so the ad-hoc bean sees this bean's state for the new
         // template.
         this.adHocTaskTemplateBean.itemChanged(tmpItem);
      }
   }

   /**
    * Generates displayable text that represents the instance life-cycle
    * property. Life-cycle does not directly map to a TaskInstance property.
    * 
    * @return Instance life-cycle data for displaying in task instance details.
    */
   public String getDeletes() 
   {
      String retVal = "";
      TaskTemplateBean taskTemplate = (TaskTemplateBean) taskTemplateDetails.getModel();
      String durationLoc = taskTemplate.getDurationUntilDeleted();
      // An infinite duration means instances are never deleted automatically, so the result stays
      // empty.
      if (durationLoc != null && durationLoc.equals("DURATION_INFINITE"))
      {
         durationLoc = null;         
      }
      else if (durationLoc == null || durationLoc.equals("DURATION_ZERO"))
      {
         // 1: delete on completion, 2: delete on successful completion
         switch (taskTemplate.getAutoDeletionMode()) 
         {
            case Task.AUTO_DELETE_ON_COMPLETION : 

                retVal = LocaleUtils.getLocalizedString("TASK.INSTANCE.DETAIL.DELETES.ON.COMPLETION");
                break;
            case Task.AUTO_DELETE_ON_SUCCESSFUL_COMPLETION : 
                retVal = LocaleUtils.getLocalizedString("TASK.INSTANCE.DETAIL.DELETES.ON.SUCCESSFUL.COMPLETION");
                break;
         }
      }
      else
      {
         // For a finite duration the localized text takes the duration as its argument; other
         // deletion modes give an empty string.
         switch (taskTemplate.getAutoDeletionMode()) 
         {
            case Task.AUTO_DELETE_ON_COMPLETION : 
               retVal = LocaleUtils.getLocalizedString("TASK.INSTANCE.DETAIL.DELETES.ON.COMPLETION.ARG", new String[]{durationLoc});
               break;
           case Task.AUTO_DELETE_ON_SUCCESSFUL_COMPLETION : 
               retVal = LocaleUtils.getLocalizedString("TASK.INSTANCE.DETAIL.DELETES.ON.SUCCESSFUL.COMPLETION.ARG", new String[]{durationLoc});
               break;
         }         
      }
      return retVal;
   }

   /**
    * @return True, if a new instance can be started for the task template shown in
    *         the details view.
    */
   public boolean isInstanceStartable() 
   {
      // 10004 is the action code checked for starting an instance; taskTemplateDetails must be
      // set, otherwise this throws.
      return ((TaskTemplateBeanExt)taskTemplateDetails.getModel()).isActionAvailable(10004);
   }

   /**
    * @return True, if a new instance can be created for the task template shown in
    *         the details view.
    */
   public boolean isInstanceCreateable()
   {
      // 10003 is the action code checked for creating an instance.
      return ((TaskTemplateBeanExt)taskTemplateDetails.getModel()).isActionAvailable(10003);
   }
   // --------------------------------------------------------    
}
