package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.SearchUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.util.ActivityInstanceExecutionStateMapper;
import com.ibm.bpe.clientmodel.util.ActivityInstanceStopReasonMapper;
import com.ibm.bpe.clientmodel.util.ActivityInstanceSubStateMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean class that holds the filter criteria for the activity instance search. 
 */ 
 
public class ActivityInstanceSearchFilterBean
  extends SearchFilterBean
{
  
   public final static String COPYRIGHT = 
    "\n\n(C) Copyright Example Software 2007, 2009.\n\n"; 
   /**
    * List of selectable execution state values
    */
   private List selectableStates = null;

   /** List of selectable substates */
   private List selectableSubStates = null;
   
   /** List of selectable stop reasons */
   private List selectableStopReasons = null;
   
   /** List of selectable kinds */
   private List selectableKinds = null;
   
   /** activity kind values offered to administrators and monitors */
   private static int[] possibleKindValues4Admin = {
     44, 29, 45, 3, 21, 36, 23, 24, 46, 42, 43, 26, 25, 27
   };
   
   /** activity kind values offered to other users */
   private static int[] possibleKindValues = {
     21, 23, 43
   };
   
   /** activity instance execution state values */
   private static int[] activityInstanceStateValues = new int[] {
     8, 12, 6, 5, 1, 2, 3, 4, 13, 7, 11
   };
   
   
   /** activity instance substate values */
   private static int[] activityInstanceSubStateValues = new int[] {
     1, 5, 4, 3, 2
   };      
   
   
   /** stop reason values */
   private static int[] activityInstanceStopReasonValues = new int[] {  
     2, 5, 4, 3
   };  
   
   
   /** Allowed role values */
   private static int[] possibleUserRoleValues = {
     7, 3
   };
   
   
   private final static String USER_ROLES_USER =
     "SEARCH.DEFINE.ACTIVITY.INSTANCES.FOR";
  /**
   * Constructor
   * @param attributes
   */
  public ActivityInstanceSearchFilterBean(ActivityInstanceFilterAttributes attributes)
  {
    super(attributes);
  }

  /**
   * No values to initialize at the beginning
   */
  @Override
  protected void initializeDefaults() {  }
  
  /**
   * @return List of <code>SearchDateCriteriaBean</code> with initialized values.
   */ 
  @Override
  protected List<SearchDateCriteriaBean> getInitializedDateFilters() {
     if (BPCClientTrace.isTracing) BPCClientTrace.entry();
      
     // Holds three filters, for activation, expiration and completion time, in that order.
     List dateFilters = new ArrayList(3);

     // Add search dates activation time.
     SearchDateCriteriaBean searchDatesActivationTime = 
         new SearchDateCriteriaBean("activated",
             "SEARCH.DEFINE.ACTIVATED");
     // Each date filter reads four attributes named after its prefix: Reference, ReferenceOffset,
     // End and EndOffset.
     searchDatesActivationTime.setReference(getSearchDate("activatedReference"));
     searchDatesActivationTime.setReferenceOffset(getSearchDuration("activatedReferenceOffset"));    
     searchDatesActivationTime.setEnd(getSearchDate("activatedEnd"));
     searchDatesActivationTime.setEndOffset(getSearchDuration("activatedEndOffset"));    
     dateFilters.add(searchDatesActivationTime);
     // Add search dates expiration time. 
     SearchDateCriteriaBean searchDatesExpirationTime = 
         new SearchDateCriteriaBean("expires",
         "SEARCH.DEFINE.EXPIRES");
     searchDatesExpirationTime.setReference(getSearchDate("expiresReference"));
     searchDatesExpirationTime.setReferenceOffset(getSearchDuration("expiresReferenceOffset")); 
     searchDatesExpirationTime.setEnd(getSearchDate("expiresEnd"));
     searchDatesExpirationTime.setEndOffset(getSearchDuration("expiresEndOffset"));     
     dateFilters.add(searchDatesExpirationTime);
     // Add search dates completion time.
     SearchDateCriteriaBean searchDatesCompletionTime = 
         new SearchDateCriteriaBean("completed",
         "SEARCH.DEFINE.COMPLETED");
     searchDatesCompletionTime.setReference(getSearchDate("completedReference"));
     searchDatesCompletionTime.setReferenceOffset(getSearchDuration("completedReferenceOffset"));
     searchDatesCompletionTime.setEnd(getSearchDate("completedEnd"));
     searchDatesCompletionTime.setEndOffset(getSearchDuration("completedEndOffset"));
     dateFilters.add(searchDatesCompletionTime);                                                        
     if (BPCClientTrace.isTracing) BPCClientTrace.exit();
     return dateFilters;
  }
  
  /**
   * Gets the <code>String</code> array of the activity instance execution states
   * @return String[]
   */
  public String[] getExecutionStates()
  {
    // The attribute must hold a String array, or this cast fails with a ClassCastException.
    return (String[])getAttribute("states");
  }
  
  /**
   * Sets the execution states
   * @param executionStates
   */
  public void setExecutionStates(String[] executionStates)
  {
    setAttribute("states", executionStates);
  }
  /**
   * Gets the <code>String</code> of the selected execution states
   * @return <code>String</code> of the selected execution values.
   */
  public String getSummaryExecutionStates()
  {
     // Joins the display names of the selected states with ", " for the search summary.
     return SearchUtils.getSelectedValues(getExecutionStates(), ActivityInstanceBean.getConverter("executionState"), ", ");
  }
  public List getSelectableStates() {
    return getSelectableStateValues();
  }

  public List getSelectableStateValues()
  {
    // The list is built once for each bean instance and cached, so later changes to the possible
    // values do not reach an existing bean.
    if (selectableStates == null)
    {
      selectableStates = SearchUtils.getSelectableValues(
          getPossibleStateValues(),
          ActivityInstanceBean.getConverter("executionState"));
    }
    return selectableStates;
  }

  public String getLabelExecutionState() {
    return ActivityInstanceBean.getLabel("executionState", LocaleUtils.getLocale());
  }
  
  public String[] getSubStates()
  {
    return (String[])getAttribute("subStates");
  }
  
  public void setSubStates(String[] subStates)
  {
    setAttribute("subStates", subStates);
  }
  
  public String getSummarySubStates()
  {
    return SearchUtils.getSelectedValues(getSubStates(), ActivityInstanceBean.getConverter("subState"), ", ");
  }
  
  public List getSelectableSubStates() {
    return getSelectableSubStateValues();
  }
  
  public List getSelectableSubStateValues()
  {
    if (selectableSubStates == null)
    {
      selectableSubStates = SearchUtils.getSelectableValues(
          getPossibleSubStateValues(),
          ActivityInstanceBean.getConverter("subState"));
    }
    return selectableSubStates;
  }
  
  public String getLabelSubState() {
    return ActivityInstanceBean.getLabel("subState", LocaleUtils.getLocale());
  }

  public String[] getStopReasons()
  {
    return (String[])getAttribute("stopReasons");
  }
  
  public void setStopReasons(String[] stopReasons)
  {
    setAttribute("stopReasons", stopReasons);
  }
  
  public String getSummaryStopReasons()
  {
    return SearchUtils.getSelectedValues(getStopReasons(), ActivityInstanceBean.getConverter("stopReason"), ", ");
  }
  
  public List getSelectableStopReasons() {
    return getSelectableStopReasonValues();
  }
  
  public List getSelectableStopReasonValues()
  {
    if (selectableStopReasons == null)
    {
      selectableStopReasons = SearchUtils.getSelectableValues(
          getPossibleStopReasonValues(),
          ActivityInstanceBean.getConverter("stopReason"));
    }
    return selectableStopReasons;
  }
  
  public String getLabelStopReason() {
    return ActivityInstanceBean.getLabel("stopReason", LocaleUtils.getLocale());
  }
  public String[] getKinds()
  {
    return (String[])getAttribute("kinds");
  }
  
  public void setKinds(String[] kinds)
  {
    setAttribute("kinds", kinds);
  }
  
  public String getSummaryKinds()
  {
    return SearchUtils.getSelectedValues(getKinds(), ActivityInstanceBean.getConverter("kind"), ", ");
  }
  
  public List getSelectableKinds() {
    return getSelectableKindValues();
  }
  
  /**
   * The kind list is cached on the first call, so if the user's admin or monitor role changes
   * later, this bean still shows the kinds chosen at that first call.
   */
  public List getSelectableKindValues()
  {
    if (selectableKinds == null)
    {
      selectableKinds = SearchUtils.getSelectableValues(
          getPossibleKindValues(),
          ActivityInstanceBean.getConverter("kind"));
    }
    return selectableKinds;
  }
  
  public String getLabelKind() {
    return ActivityInstanceBean.getLabel("kind", LocaleUtils.getLocale());
  }
 
  /**
   * Gets the activity instance name
   * @return the activity instance name
   */
  public String getName() {
    return (String)getAttribute("activityInstanceName");
  }
  
  /**
   * Sets the activity instance name.
   * @param name the activity instance name
   */
  public void setName(String name) {
    setAttribute("activityInstanceName", name);
  }
  
  /**
   * Gets the allowed values for kind
   * @return The allowed values for kind
   */
 
  public static int[] getPossibleKindValues() {
     // Administrators and monitors see the full kind list; every other user gets only three kinds.
     if (UserBean.getInstance().isAdminBFM() || UserBean.getInstance().isMonitorBFM()) {
      return possibleKindValues4Admin; 
    }
     return possibleKindValues; 
  }
   
  /**
   * Gets the allowed values for state
   * @return The allowed values for state
   */
  public static int[] getPossibleStateValues() {
    // Static lazy initialisation without synchronisation; two threads may both build the array,
    // and the last assignment wins.
    if (activityInstanceStateValues == null)
      activityInstanceStateValues = SearchUtils.getPossibleValues(new ActivityInstanceExecutionStateMapper());
    return activityInstanceStateValues;
  }
  
  /**
   * Gets the allowed values for substate
   * @return The allowed values for substate
   */
  public static int[] getPossibleSubStateValues()
  {
    if (activityInstanceSubStateValues == null)
      activityInstanceSubStateValues = SearchUtils.getPossibleValues(new ActivityInstanceSubStateMapper());
    return activityInstanceSubStateValues;
  }
  
  /**
   * Gets the allowed values for stop reason
   * @return The allowed values for stop reason
   */
  public static int[] getPossibleStopReasonValues()
  {
    if (activityInstanceStopReasonValues == null)
      activityInstanceStopReasonValues = SearchUtils.getPossibleValues(new ActivityInstanceStopReasonMapper());
    return activityInstanceStopReasonValues;
  }
  
  @Override
  public String getLabelInstancesFor()
  {
    return LocaleUtils.getLocalizedString(USER_ROLES_USER);
  }
  
  @Override
  protected int[] getPossibleWIReasonValues()
  {
    // Role values offered for the "instances for" choice in the search form.
    return possibleUserRoleValues;
  }

  /**
   * Gets the activity instance ID.
   * @return the activity instance ID
   */
  public String getAiid() {
    return (String)getAttribute("aiid");
  }
  
  /**
   * Sets the activity instance ID
   * @param AIID - the activity instance ID
   */
  public void setAiid(String AIID) {
    setAttribute("aiid", AIID);
  }

  public String getLabelAIID() {
    // AIID uses the same label as the generic ID.
    return getLabelID();
  }
}
