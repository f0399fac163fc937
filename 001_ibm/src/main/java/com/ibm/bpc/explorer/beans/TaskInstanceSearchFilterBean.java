package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.SearchUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;
import com.ibm.task.clientmodel.util.TaskInstanceKindMapper;
import com.ibm.task.clientmodel.util.TaskInstanceStateMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the task instance specific criteria of a search filter as specified by the user
 * in the specify query UI. The criteria shared with other filters are handled by the
 * base class search filter bean (SearchFilterBean).
 */
public class TaskInstanceSearchFilterBean extends SearchFilterBean
{
   public static final String COPYRIGHT = "\n\n(C) Copyright Acme Vendor 2007, 2009.\n\n";

   /* ------------------------------------------------------
    * Members 
    * ------------------------------------------------------ */
   /** all states which are possible to be used in search filters NOT available for other filters * */
   private static int [] possibleStateValues = new int []{8,
                                                         12,
                                                         6,
                                                         5,
                                                         101,
                                                         1,
                                                         2,
                                                         3,
                                                         7
                                                         };
   /** selectable states for the UI * */
   private List       selectableStates         = null;

   /** all kinds which are possible to be used in search filters NOT available for other filters * */
   private static int [] possibleKindValues = new int []{101,
                                                      103,
                                                      105
   };
   /** selectable kinds for the UI * */
   private List       selectableKinds          = null;

   /** all user roles which are possible to be used in search filters NOT available for other filters * */
   private static int[] possibleUserRoleValues = new int[] { 7,
                                                             3,
                                                             2,
                                                             1,
                                                             4,
                                                             5,
                                                             6,
                                                             9
                                                             };

   /** the resource bundle key for the instances for label */
   private static final String USER_ROLES_USER = "SEARCH.DEFINE.TASK.INSTANCES.FOR";
   /** the resource bundle key for the sub state label */
   private static final String SUBSTATE = "SEARCH.DEFINE.TASK.SUBSTATE";
   /** the resource bundle key yes for the substates * */
   private static final String SUBSTATE_YES = "SEARCH.DEFINE.SUBSTATE.YES";
   /** the resource bundle key no for the substates * */
   private static final String SUBSTATE_NO = "SEARCH.DEFINE.SUBSTATE.NO";

   /* ------------------------------------------------------
    * Constructors
    * ------------------------------------------------------ */
   public TaskInstanceSearchFilterBean(TaskInstanceFilterAttributes filter)
   {
         super(filter);
   }

   /* ------------------------------------------------------
    * Methods
    * ------------------------------------------------------ */   
   /*
    * (non-Javadoc)
    * @see com.ibm.bpc.explorer.beans.SearchFilterBean#initializeDefaults()
    */
   protected void initializeDefaults()
   {
   }

   /*
    * (non-Javadoc)
    * @see com.ibm.bpc.explorer.beans.SearchFilterBean#getInitializedDateFilters()
    */
   protected List<SearchDateCriteriaBean> getInitializedDateFilters()
   {                 
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.entry();
     }
      
      // create the necessary date filters
      List<SearchDateCriteriaBean> dateFilters = new ArrayList<SearchDateCriteriaBean>(4); 
      SearchDateCriteriaBean filter;
      
      // create the search date filter object for first activated date conditions
      filter = new SearchDateCriteriaBean("firstActivated", 
                                          "SEARCH.DEFINE.FIRSTACTIVATED");
      filter.setReference(getSearchDate("firstActivatedReference"));
      filter.setReferenceOffset(getSearchDuration("firstActivatedReferenceOffset"));
      filter.setEnd(getSearchDate("firstActivatedEnd"));
      filter.setEndOffset(getSearchDuration("firstActivatedEndOffset"));
      dateFilters.add(filter);
      
      // create the search date filter object for due date conditions
      filter = new SearchDateCriteriaBean("due", 
                                          "SEARCH.DEFINE.DUE");
      filter.setReference(getSearchDate("dueReference"));
      filter.setReferenceOffset(getSearchDuration("dueReferenceOffset"));
      filter.setEnd(getSearchDate("dueEnd"));
      filter.setEndOffset(getSearchDuration("dueEndOffset"));
      dateFilters.add(filter);
      
      // create the search date filter object for expires date conditions
      filter = new SearchDateCriteriaBean("expires", 
                                          "SEARCH.DEFINE.EXPIRES");
      filter.setReference(getSearchDate("expiresReference"));
      filter.setReferenceOffset(getSearchDuration("expiresReferenceOffset"));
      filter.setEnd(getSearchDate("expiresEnd"));
      filter.setEndOffset(getSearchDuration("expiresEndOffset"));
      dateFilters.add(filter);
      
      // create the search date filter object for completed date conditions
      filter = new SearchDateCriteriaBean("completed", 
                                          "SEARCH.DEFINE.COMPLETED");
      filter.setReference(getSearchDate("completedReference"));
      filter.setReferenceOffset(getSearchDuration("completedReferenceOffset"));
      filter.setEnd(getSearchDate("completedEnd"));
      filter.setEndOffset(getSearchDuration("completedEndOffset"));
      dateFilters.add(filter);
      
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.exit();
      }
      
      return dateFilters;
   }
   
   /* ------------------------------------------------------
    * Getter/Setter methods 
    * ------------------------------------------------------ */
   
   /**
    * Get the selected states from the filter bean 
    * @return the states the user has selected
    */
   public String[] getStates()
   {
      // The cast assumes the attribute is either unset (null) or was stored as a String array by
      // setStates.
      return (String[])getAttribute("states");
   }
   
   /**
    * Set the states the user has selected in the filter bean 
    * @param states the states the user has selected
    */
   public void setStates(String[] states)
   {
      setAttribute("states", states);
   }
   
   /**
    * Get the selected states to be displayed in the filter summary.
    * @return the selected states to be displayed in the filter summary
    */
   public String getSummaryStates()
   {
      // Joins the selected state codes as converted display names, separated by a comma and a
      // space; the summary shows only what the user picked.
      return SearchUtils.getSelectedValues(getStates(), TaskInstanceBean.getConverter("state"), ", ");
   }

   /**
    * Get all possible states from the selectable states list object
    * @return all possible states from the selectable states list object
    */
   public List getSelectableStates()
   {
      // The list is built once per bean and cached, so later changes to the possible values are
      // not reflected in an existing bean.
      if (selectableStates == null)
      {      
         selectableStates = SearchUtils.getSelectableValues(getPossibleStateValues(), 
                                                            TaskInstanceBean.getConverter("state"));
      }
      
      return selectableStates;
   }   
   
   /**
    * Get the label to be displayed, since this is a SelectItem object.
    * @return the label to be displayed, since this is a SelectItem object.
    */
   public String getLabelState()
   {
      return TaskInstanceBean.getLabel("state", LocaleUtils.getLocale());  
   }

   /**
    * Return the string used in the user interface as label for the substates
    * @return the localized label for the substates
    */
   public String getLabelSubstate()
   {
      return LocaleUtils.getLocalizedString(TaskInstanceSearchFilterBean.SUBSTATE);
   }   

   /**
    * Get the label to be displayed, since this is a SelectItem object.
    * @return the label to be displayed, since this is a SelectItem object.
    */
   public String getLabelRadioWaitForSubTk()
   {
      // A radio value of "true" gives the yes label; any other value, including the "false"
      // default for an unset attribute, gives the no label.
      if (getRadioWaitForSubTk().equals("true"))
      {
         return LocaleUtils.getLocalizedString(TaskInstanceSearchFilterBean.SUBSTATE_YES);
      }
      return LocaleUtils.getLocalizedString(TaskInstanceSearchFilterBean.SUBSTATE_NO);  
   }
   
   /**
    * Get the label to be displayed, since this is a SelectItem object.
    * @return the label to be displayed, since this is a SelectItem object.
    */
   public String getLabelRadioSuspended()
   {
      // Same rule as for the wait-for-subtask label: only the exact string "true" maps to yes.
      if (getRadioSuspended().equals("true"))
      {
         return LocaleUtils.getLocalizedString(TaskInstanceSearchFilterBean.SUBSTATE_YES);
      }
      return LocaleUtils.getLocalizedString(TaskInstanceSearchFilterBean.SUBSTATE_NO);   
   }

   /**
    * Get the label to be displayed, since this is a SelectItem object.
    * @return the label to be displayed, since this is a SelectItem object.
    */
   public String getLabelRadioEscalated()
   {
      // Same rule as for the other substates: only the exact string "true" maps to yes.
      if (getRadioEscalated().equals("true"))
      {
         return LocaleUtils.getLocalizedString(TaskInstanceSearchFilterBean.SUBSTATE_YES);
      }
      return LocaleUtils.getLocalizedString(TaskInstanceSearchFilterBean.SUBSTATE_NO);   
   }
   
   /**
    * Get the selected kinds from the filter bean 
    * @return the kinds the user has selected
    */
   public String[] getKinds()
   {
      return (String[])getAttribute("kinds");
   }
   
   /**
    * Set the kinds the user has selected in the filter bean 
    * @param kinds the kinds the user has selected
    */
   public void setKinds(String[] kinds)
   {
      setAttribute("kinds", kinds);
   }
   
   /**
    * Get the selected kinds to be displayed in the filter summary.
    * @return the selected kinds to be displayed in the filter summary
    */
   public String getSummaryKinds()
   {
      return SearchUtils.getSelectedValues(getKinds(), TaskInstanceBean.getConverter("kind"), ", ");
   }
   
   /**
    * Get all possible kinds from the selectable kinds list object
    * @return all possible kinds from the selectable kinds list object
    */
   public List getSelectableKinds()
   {
      // Delegates to getSelectableKindValues, so both getters return the same cached list.
      return getSelectableKindValues();
   }
   
   /**
    * Get all possible kinds from the selectable kinds list object
    * @return all possible kinds from the selectable kinds list object
    */
   public List getSelectableKindValues()
   {
      // Built once per bean from the possible kind values and cached, like the selectable states.
      if (selectableKinds == null)
      {      
         selectableKinds = SearchUtils.getSelectableValues(getPossibleKindValues(), 
                                                           TaskInstanceBean.getConverter("kind"));
      }
      
      return selectableKinds;
   }
   
   /**
    * Get the label to be displayed, since this is a SelectItem object.
    * @return the label to be displayed, since this is a SelectItem object.
    */
   public String getLabelKind()
   {
      return TaskInstanceBean.getLabel("kind", LocaleUtils.getLocale());  
   }

   /**
    * Get the name of the task instance which has to be seached for
    * @return the name of the task instance which has to be seached for
    */
   public String getTaskInstanceName()
   {
      return (String)getAttribute("taskInstanceDisplayName"); 
   }      
   
   /**
    * Set the name of the task instance which has to be seached for
    * @param instanceName the name of the task instance which has to be seached for
    */
   public void setTaskInstanceName(String instanceName)
   {
      setAttribute("taskInstanceDisplayName",
                   instanceName);
   }   

   /**
    * sets if escalated tasks should be shown or not
    * @param escalated
    */
   public void setEscalated(String escalated)
   {
      setAttribute("escalated",
                   escalated);
   }

   /**
    * returns if escalated tasks should be shown
    * @return if escalated tasks should be shown
    */
   public String getEscalated()
   {
      return (String)getAttribute("escalated");
   }

   /**  Returns the label for the escalated property of a task instance
   @return The escalated label 
    */   
   public String getLabelEscalated() 
   {
      return TaskInstanceBean.getLabel("escalated", LocaleUtils.getLocale());
   }

   /**
    * sets if suspended tasks should be shown or not
    * @param suspended
    */
   public void setSuspended(String suspended)
   {
      setAttribute("suspended",
                   suspended);
   }

   /**
    * returns if suspended tasks should be shown
    * @return if suspended tasks should be shown
    */
   public String getSuspended()
   {
      return (String)getAttribute("suspended");
   }

   /**  Returns the label for the suspended property of a task instance
   @return The suspended label 
    */   
   public String getLabelSuspended() 
   {
      return TaskInstanceBean.getLabel("suspended", LocaleUtils.getLocale());
   }

   /**
    * helper method that sets the wrapping attribute whether there are substates in the search condition or not...
    */
   private void setJoinSubstates()
   {
      // substates are only joined when at least one of them is set
      if ((getWaitForSubTk() == null) &&
          (getSuspended() == null) && 
          (getEscalated() == null))
      {
         // Clearing the join attribute when no substate is set leaves the query without an empty
         // substate group.
         setAttribute("joinSubstates", null);
      }
      else
      {
         // Any single substate set, whether to "true" or "false", is enough to mark the substates
         // for joining.
         setAttribute("joinSubstates", "true");
      }
   }
   
   /**
    * sets the check box state for the substate wait for a sub task
    * @param active the state of the check box
    */
   public void setCheckBoxWaitForSubTk(boolean active)
   {
      // Read the radio value before changing the attribute: re-enabling the check box restores it,
      // and an unset attribute yields "false".
      String radio = getRadioWaitForSubTk(); 
      if (active)
      {
         setWaitForSubTk(radio);
      }
      else
      {
         setWaitForSubTk(null);
      }
      
      // Must run after the substate attribute changes so the join flag matches the new set of
      // substates.
      setJoinSubstates();
   }
   
   /**
    * sets the check box state for the substate suspended
    * @param active the state of the check box
    */
   public void setCheckBoxSuspended(boolean active)
   {
      // Read before the update so that checking the box stores the current radio value, or "false"
      // if none was set.
      String radio = getRadioSuspended(); 
      if (active)
      {
         setSuspended(radio);
      }
      else
      {
         setSuspended(null);
      }
      
      // Keeps the join flag consistent with the suspended attribute just written.
      setJoinSubstates();      
   }
   
   /**
    * sets the check box state for the substate excalated
    * @param active the state of the check box
    */
   public void setCheckBoxEscalated(boolean active)
   {
      // Read before the update so that checking the box stores the current radio value, or "false"
      // if none was set.
      String radio = getRadioEscalated(); 
      if (active)
      {
         setEscalated(radio);
      }
      else
      {
         setEscalated(null);
      }
      
      // Keeps the join flag consistent with the escalated attribute just written.
      setJoinSubstates();      
   }
   
   /**
    * sets the radion button state for the substate wait for sub task
    * @param active the radio button state
    */
   public void setRadioWaitForSubTk(String active)
   {
      // The check box state is derived from whether the attribute is non-null, so a radio change
      // is ignored while the box is unchecked, which keeps the substate out of the filter.
      boolean checkbox  = getCheckBoxWaitForSubTk();
      if (checkbox)
      {
         // A null argument throws here when the box is checked; any value other than "true" is
         // stored as "false".
         if (active.equals("true"))
         {
            setWaitForSubTk("true");
         }
         else
         {
            setWaitForSubTk("false");
         }         
      }
   }   
   
   /**
    * sets the radion button state for the substate escalated
    * @param active the radio button state
    */
   public void setRadioEscalated(String active)
   {
      boolean checkbox = getCheckBoxEscalated();
      if (checkbox)
      {
         // Only the exact string "true" is stored as true; everything else becomes "false".
         if (active.equals("true"))
         {
            setEscalated("true");
         }
         else
         {
            setEscalated("false");
         }         
      }
   }   
   
   /**
    * sets the radion button state for the substate suspended
    * @param active the radio button state
    */
   public void setRadioSuspended(String active)
   {
      boolean checkbox = getCheckBoxSuspended();
      if (checkbox)
      {
         // Only the exact string "true" is stored as true; everything else becomes "false".
         if (active.equals("true"))
         {
            setSuspended("true");
         }
         else
         {
            setSuspended("false");
         }         
      }
   }   
   
   /**
    * sets the value of waitForSubTk
    * @param waitForSubTk
    */
   public void setWaitForSubTk(String waitForSubTk)
   {
      setAttribute("waitForSubTk",
                   waitForSubTk);
   }
   
   /**
    * gets the state of the waitForSubTk checkbox
    * @return the state of the waitForSubTk checkbox
    */
   public boolean getCheckBoxWaitForSubTk()
   {
      // The check box has no attribute of its own; it is checked exactly when the substate
      // attribute holds a value.
      boolean checkBoxWaitForSubTk = false;
      if (getAttribute("waitForSubTk") != null)
      {
         checkBoxWaitForSubTk = true;
      }
      return checkBoxWaitForSubTk;
   }
   
   /**
    * gets the state of the suspended checkbox
    * @return the state of the suspended checkbox
    */
   public boolean getCheckBoxSuspended()
   {
      boolean checkBoxSuspended = false;
      if (getAttribute("suspended") != null)
      {
         checkBoxSuspended = true;
      }
      return checkBoxSuspended;
   }
   
   /**
    * gets the state of the escalated checkbox
    * @return the state of the escalated checkbox
    */
   public boolean getCheckBoxEscalated()
   {
      boolean checkBoxEscalated = false;
      if (getAttribute("escalated") != null)
      {
         checkBoxEscalated = true;
      }
      return checkBoxEscalated;
   }

   /**
    * retrieves the state whether any substate is set or not...
    * @return true if any substate is set
    */
   public boolean getSubstatesSet()
   {
      boolean substatesSet = false;
      if (getCheckBoxEscalated() ||
          getCheckBoxSuspended() ||
          getCheckBoxWaitForSubTk())
      {
         substatesSet = true;   
      }

      return substatesSet;
   }

   /**
    * gets the state of the wait for a sub task radiobutton
    * @return the state of the wait for a sub task radiobutton
    */
   public String getRadioWaitForSubTk()
   {
      // An unset attribute reads as "false" so callers can compare with equals without a null
      // check.
      String radioStateWaitForSubTk = "false";
      if (getAttribute("waitForSubTk") != null)
      {
         radioStateWaitForSubTk = (String)getAttribute("waitForSubTk");
      }
      return radioStateWaitForSubTk;
   }   
   
   /**
    * gets the state of the suspended radiobutton
    * @return the state of the suspended radiobutton
    */   
   public String getRadioSuspended()
   {
      String radioStateSuspended = "false";
      if (getAttribute("suspended") != null)
      {
         radioStateSuspended = (String)getAttribute("suspended");
      }
      return radioStateSuspended;
   }
      
   /**
    * gets the state of the escalated radiobutton
    * @return the state of the escalated radiobutton
    */   
   public String getRadioEscalated()
   {
      String radioStateEscalated = "false";
      if (getAttribute("escalated") != null)
      {
         radioStateEscalated = (String)getAttribute("escalated");
      }
      return radioStateEscalated;
   }
   
   /**
    * gets the value of waitForSubTk
    * @return the value of waitForSubTk
    */
   public String getWaitForSubTk()
   {
      return (String)getAttribute("waitForSubTk");
   }   
   
   /** Returns the label for the waiting for sub task property of a task instance
   @return The waiting for sub task label 
    */   
   public String getLabelWaitForSubTk() 
   {
      return TaskInstanceBean.getLabel("waitingForSubTask", LocaleUtils.getLocale());
   }   

   /** 
    * Return all possible values for the attribute task state. 
    * @return All possible task state values (int).
    */
   public static int [] getPossibleStateValues()
   {
      // The array is initialized statically, so this fallback to the mapper runs only if the field
      // has been set to null.
      if (possibleStateValues == null)
      {
         possibleStateValues = SearchUtils.getPossibleValues(new TaskInstanceStateMapper());
      }
      return possibleStateValues;
   }
   
   /** 
    * Return all possible values for the attribute task kind.
    * @return All possible task kind values (int).
    */
   public static int [] getPossibleKindValues()
   {
      // Unlike the state values, this fallback result is not stored, so the mapper would be asked
      // again on every call.
      if (possibleKindValues == null)
      {
         return SearchUtils.getPossibleValues(new TaskInstanceKindMapper());
      }
      return possibleKindValues;
   }
   
   /**
    * Get the localized instances for label in
    * the specify query UI
    * 
    * @return the localized label
    */
   public String getLabelInstancesFor()
   {
      return LocaleUtils.getLocalizedString(TaskInstanceSearchFilterBean.USER_ROLES_USER);
   }

   /**
    * Get the work item reason values which are possible in the search filter bean 
    * @return the possible work item reason values
    */
   protected int [] getPossibleWIReasonValues()
   {
      // Work item reasons offered by this filter are the user role values declared above.
      return TaskInstanceSearchFilterBean.possibleUserRoleValues;
   }

   /**
    * gets the start of the priority range
    * @return the start of the priority range
    */
   private String getPriorityFrom()
   {
      return (String) getAttribute("priorityFrom");
   }

   /**
    * Set the start of the priority range
    * 
    * @param priority the start of the priority range
    */
   private void setPriorityFrom(String priority)
   {
      setAttribute("priorityFrom", priority);
   }

   /**
    * Get the end of the priority range
    * 
    * @return the end of the priority range
    */
   private String getPriorityTo()
   {
      return (String) getAttribute("priorityTo");
   }

   /**
    * Set the end of the priority range
    * 
    * @param priority the end of the priority range
    */
   private void setPriorityTo(String priority)
   {
      setAttribute("priorityTo", priority);
   }

   /**
    * Returns if there is a filter on the priority 
    * @return if there is a filter on the priority
    */
   public boolean getHasFilterPriority()
   {
      // A filter exists when either bound is set; an open-ended range such as "from 3" counts.
      return getPriorityFrom() != null || getPriorityTo() != null;
   }

   /**
    * Returns if there is a filter for a priority range
    * @return if there is a filter for a priority range
    */
   public boolean getHasFilterPriorityRange()
   {
      // Both bounds are needed for a closed range.
      return getPriorityFrom() != null && getPriorityTo() != null;
   }

   /**
    * returns the lower limit of the priority
    * @return the lower limit of the priority
    */
   public Integer getPriorityLowerLimit()
   {
      String lowerPriorityStr = getPriorityFrom();
      Integer lowerPriority = null;
      if (lowerPriorityStr != null)
      {
          // The string was written by setPriorityFrom from an Integer, so it parses back; a
          // non-numeric value stored some other way would throw NumberFormatException.
          lowerPriority = Integer.valueOf(lowerPriorityStr);
      }
      return lowerPriority;
   }
   
   /**
    * Sets the lower limit of the priority range
    * @param lowerPriority the lower priority limit
    */
   public void setPriorityLowerLimit(Integer lowerPriority)
   {
      // Null clears the lower bound; priorities are stored as strings, for example 5 becomes "5".
      setPriorityFrom(lowerPriority!=null?lowerPriority.toString():null);
   }
   
   /**
    * returns the upper limit of the priority
    * @return the upper limit of the priority
    */
   public Integer getPriorityUpperLimit()
   {
      String upperPriorityStr = getPriorityTo();
      Integer upperPriority = null;
      if (upperPriorityStr != null)
      {
          // The same round trip as the lower limit: the stored string came from Integer.toString.
          upperPriority = Integer.valueOf(upperPriorityStr);
      }
      return upperPriority;
   }
   
   /**
    * Sets the upper limit of the priority range
    * @param upperPriority the upper priority limit
    */
   public void setPriorityUpperLimit(Integer upperPriority)
   {
      // Null clears the upper bound.
      setPriorityTo(upperPriority!=null?upperPriority.toString():null);
   }

   /**  Returns the order widget label for the priotity property of a task instance
   @return The priority label 
    */   
   public String getLabelPriority() 
   {
      return TaskTemplateBean.getLabel("priority", LocaleUtils.getLocale());
   }
   
   /**
    * returns the task type to search for
    * @return the task type to search for
    */
   public String getTaskType()
   {
      return (String) getAttribute("type");
   }

   /**
    * sets the task type to search for
    * @param type the task type to search for
    */
   public void setTaskType(String type)
   {
      setAttribute("type", type);

   }
   
   /**  Returns the order widget label for the task type value
   @return The template type label 
    */   
   public String getLabelType() 
   {
      return TaskTemplateBean.getLabel("type", LocaleUtils.getLocale());
   }
   
   /**
    * returns the task id to search for
    * @return the task id to search for
    */
   public String getTkiid()
   {
      return (String) getAttribute("tkiid");
   }


   /**
    * sets the task id to search for
    * @param taskid the task id to search for
    */
   public void setTkiid(String taskid)
   {
      setAttribute("tkiid", taskid);

   }

   public String getLabelTKIID()
   {
      return getLabelID();
   }
}
