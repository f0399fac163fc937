package com.ibm.bpe.observer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.jsf.util.FacesUtils;
import com.ibm.bpe.jsf.util.SelectionWrapper;
import com.ibm.bpe.observer.model.beans.ActivityInstanceBean;
import com.ibm.bpe.observer.model.beans.ProcessInstanceBean;
import com.ibm.bpe.observer.model.query.ActivityInstanceDetailsQueryDefinition;
import com.ibm.bpe.observer.model.query.ProcessInstanceDetailsQueryDefinition;
import com.ibm.bpe.observer.model.query.QueryDefinition;
import com.ibm.bpe.observer.model.util.Constants;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.query.ActivityInstancesOfProcessInstanceQuery;
import com.ibm.bpe.observer.query.ProcessInstanceDetailsQuery;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.DecimalFormat;

import java.text.DateFormat;
import java.util.Iterator;
import java.util.List;

import javax.faces.context.FacesContext;

/**
 * This class provides the backing bean for the process details panel. 
 */
public class ProcessInstanceDetailsBean extends ListBean implements ItemListener
{
   public static final String COPYRIGHT = "\n\n(C) Copyright Example Corporation 2005, 2009.\n\n"; 

   private static final String PANEL_HELP_DEFAULT = "PROCESS.INSTANCE.DETAIL.IHELP";

   private static final String TITLE_DEFAULT = "PROCESS.INSTANCE.DETAIL.TITLE"; //$NON-NLS-1$   
   private ProcessInstanceBean processInstance = null;

   /**
    * Constructor.
    */
   public ProcessInstanceDetailsBean()
   {
      super(TITLE_DEFAULT, PANEL_HELP_DEFAULT); 
   }

   /**
    * Returns the query in order to fill the parameters of the pager.
    * @return QueryDefinition the returned query definition
    */
   @Override
   protected QueryDefinition createQueryDefinition()
   {
      ActivityInstanceDetailsQueryDefinition detailsQueryDefinition = new ActivityInstanceDetailsQueryDefinition();
      // The search context has to be a StateSearchBean, or this cast throws a ClassCastException.
      // Its time range limits the activity query.
      StateSearchBean searchBean = (StateSearchBean)getSearchContext();

      detailsQueryDefinition.setAscending(isAscending());
      detailsQueryDefinition.setEndTime(searchBean.getEndTime());
      detailsQueryDefinition.setStartTime(searchBean.getStartTime());
      detailsQueryDefinition.setSkip(getNumberOfSkips());
      detailsQueryDefinition.setThreshold(getNumberOfResults());

      return detailsQueryDefinition;
   }

   /**
    * Returns the query in order to fill the parameters of the pager.
    * @return QueryDefinition the returned query definition
    */
   protected QueryDefinition createProcessQueryDefinition()
   {
      ProcessInstanceDetailsQueryDefinition detailsQueryDefinition = new ProcessInstanceDetailsQueryDefinition();
      // This uses the same cast and time range as createQueryDefinition, so the process query and
      // the activity query cover the same window.
      StateSearchBean searchBean = (StateSearchBean)getSearchContext();

      detailsQueryDefinition.setAscending(isAscending());
      detailsQueryDefinition.setEndTime(searchBean.getEndTime());
      detailsQueryDefinition.setStartTime(searchBean.getStartTime());
      detailsQueryDefinition.setSkip(getNumberOfSkips());
      detailsQueryDefinition.setThreshold(getNumberOfResults());

      return detailsQueryDefinition;
   }

   /**
    * Return the calculated elapsed time.
    * @return elapsed Time
    */
   public String getElapsedTime()
   {
      // Throws a NullPointerException when no process instance has been set. The "#0" pattern
      // prints the value as a whole number with no grouping.
      double d = new Long(getProcessInstance().getElapsedTime()).doubleValue();

      return new DecimalFormat("#0").format(d); //$NON-NLS-1$
   }

   /**
    * @return the localized end date
    */
   public String getEnded()
   {
      // These date getters dereference processInstance directly, so they must not be called before
      // itemChanged or setProcessInstance has set it.
      return LocaleUtils.getLocalizedDate(DateFormat.LONG, DateFormat.LONG, processInstance.getEnded());
   }

   /**
    * @return the process instance
    */
   public ProcessInstanceBean getProcessInstance()
   {
      return processInstance;
   }

   /**
    * @return the localized start date
    */
   public String getStarted()
   {
      return LocaleUtils.getLocalizedDate(DateFormat.LONG, DateFormat.LONG, processInstance.getStarted());
   }

   /**
    * Returns the state string.
    * @return String
    */
   public String getStateString()
   {
      // When Constants has no key for the state, the raw numeric state is shown instead of a
      // localized name.
      String modelState = Constants.getProcessStateString(new Integer(processInstance.getState()));

      if (modelState != null)
      {
         String url = LocaleUtils.getLocalizedString(modelState);

         return url;
      }
      else
      {
         return (new Integer(processInstance.getState())).toString();
      }
   }

   /**
    * @return the localized valid-from date
    */
   public String getValidFrom()
   {
      return LocaleUtils.getLocalizedDate(DateFormat.LONG, DateFormat.LONG, processInstance.getValidFrom());
   }

   /**
    * Return the working time, i.e. the sum of working time of all activities.
    * @return working time
    */
   public String getWorkingTime()
   {
      long working = 0;
      // The sum covers only the items the list handler currently holds, so it follows the last
      // refresh and the skip and threshold paging. An empty list gives "0".
      List items = getListHandler().getItems();

      for (Iterator j = items.iterator(); j.hasNext();)
      {
         SelectionWrapper selectionWrapper = (SelectionWrapper)j.next();

         working = working + ((ActivityInstanceBean)selectionWrapper.getObject()).getWorkingTime();
      }

      double d = new Long(working).doubleValue();

      return new DecimalFormat("#0").format(d); //$NON-NLS-1$
   }

   /**
    * Accept a changed item; can by a <CODE>ProcessInstanceBean</CODE> for the process instance details panel.
    * In this case the activity instance pager is refreshed and the details query executed.
    * @param item The item that has been changed.
    */
   public void itemChanged(Object item)
   {
      if (ObserverTrace.isTracing) ObserverTrace.entry(item);
      if (item instanceof ProcessInstanceBean)
      {
         processInstance = (ProcessInstanceBean)item;

         if (ObserverTrace.isTracing) ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "PIID = " + processInstance.getID()); //$NON-NLS-1$

         // get list handler
         BPCListHandler lh = getListHandler();

         // create query
         ActivityInstancesOfProcessInstanceQuery q = null;
         // the list handler may hold a query of another type; show the error page in that case
         try
         { 
            // A null query passes the cast and is replaced below, while a query of another type
            // leaves this method after the error page is shown.
            q = (ActivityInstancesOfProcessInstanceQuery)lh.getQuery();    
         }
         catch (ClassCastException ce)
         {
            FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), ce, "errorObserver");
            return;
         }  
         if (q == null)
         {
            q = new ActivityInstancesOfProcessInstanceQuery();
         }
         ActivityInstanceDetailsQueryDefinition queryDef = (ActivityInstanceDetailsQueryDefinition)createQueryDefinition();
         q.setQueryDefinition(queryDef);
         // The PIID must be set after the query definition, and before setQuery and refreshList,
         // so the refresh runs against this process instance.
         q.setPIID(processInstance.getPIID());

         // set query in list handler and refresh
         lh.setQuery(q);
         // The activity list is refreshed before the details query runs, so it is keyed by the
         // PIID of the incoming item, not by the reloaded bean.
         lh.refreshList();

         // re-execute the process instance details query
         ProcessInstanceDetailsQuery transientQuery = new ProcessInstanceDetailsQuery();
         ProcessInstanceDetailsQueryDefinition detailsQueryDefinition = (ProcessInstanceDetailsQueryDefinition)createProcessQueryDefinition();

         transientQuery.setQueryDefinition(detailsQueryDefinition);
         transientQuery.setPiid(processInstance.getPIID());

         try
         {
            // When the details query returns nothing, the item passed in is kept. When it returns
            // several, only the first is used.
            List l = transientQuery.execute();

            if (null != l && l.size() > 0)
            {
               processInstance = (ProcessInstanceBean)l.get(0);
            }
         }
         catch (ClientException e)
         {
            // The list has already been refreshed when this fails, so the activity list can show
            // newer data than processInstance.
            FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, "errorObserver"); 
         }
      }
      else
      if (ObserverTrace.isTracing) ObserverTrace.trace(TraceLogger.TYPE_EVENT, "Warning! Did not find process instance details handler and cannot show details for process instance."); //$NON-NLS-1$

      // This exit trace is reached on every path except the ClassCastException return above.
      if (ObserverTrace.isTracing) ObserverTrace.exit();
   }

   /**
    * @param processInstance The processInstance to set.
    */
   public void setProcessInstance(ProcessInstanceBean processInstance)
   {
      this.processInstance = processInstance;
   }

   @Override
   public List getContent(BPCListHandler handler)
   {
      // Returns null for every handler, so content for this panel does not come from this method.
      return null;
   }
}
