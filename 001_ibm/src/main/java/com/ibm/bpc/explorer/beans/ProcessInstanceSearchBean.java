/*
 * Backs a process-instance search panel whose filter values live in the inherited attribute store
 * under fixed string keys, with getter/setter pairs exposing each one as a bean property. The
 * superclass hooks setPanelStrings, initializeAttributes and initializeDateFilters supply the
 * panel message keys, the default filter values and the date filters. Execution-state choices are
 * built lazily from a state mapper: the raw values are cached in a static field shared by all
 * instances, and the selectable list is cached per instance. Activity-kind choices come from an
 * ActivityInstanceSearchBean that must be injected through setActivityInstanceSearchBean before
 * getSelectableActivityKinds is called.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.util.ProcessInstanceExecutionStateMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JavaBean that handles search views for a list of process instances.
 *
 */
public class ProcessInstanceSearchBean extends SearchBean {

  public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2006.\n\n";

  /**
   * Both maps use the same three keys; the private map holds the search-panel variant and the
   * public map the define-views variant. Title and help values are message keys, while panelHelpId
   * is a plain identifier.
   */
  private static Map panelStringsPrivateSearch = new HashMap();
  private static Map panelStringsPublicSearch = new HashMap();

  static {
    panelStringsPrivateSearch.put("panelTitle", "TITLE.SEARCH.PROCESS.INSTANCES");
    panelStringsPublicSearch.put("panelTitle", "TITLE.DEFINE.VIEWS.PROCESS.INSTANCES");

    panelStringsPrivateSearch.put("panelHelp", "IHELP.SEARCH.PROCESS.INSTANCES");
    panelStringsPublicSearch.put("panelHelp", "IHELP.DEFINE.VIEWS.PROCESS.INSTANCES");

    panelStringsPrivateSearch.put("panelHelpId", "ProcessInstanceSearch");
    panelStringsPublicSearch.put("panelHelpId", "ProcessInstanceDefineViews");
  }

  private ActivityInstanceSearchBean activityInstanceSearchBean = null;

  /**
   * Filled on the first call to getPossibleStateValues and then reused by every instance of this
   * class.
   */
  private static int[] possibleStateValues = null;

  /**
   * Per-instance cache built by getSelectableStates from the shared state values.
   */
  private List selectableStates = null;

  /* (non-Javadoc)
   * @see com.ibm.bpc.explorer.beans.SearchBean#setPanelStrings()
   */
  protected void setPanelStrings() {

    // Hands both variants to the inherited setter, which receives them as a pair.
    setPanelStrings(panelStringsPrivateSearch, panelStringsPublicSearch);
  }

  /* (non-Javadoc)
   * @see com.ibm.bpc.explorer.beans.SearchBean#initializeAttributes()
   */
  protected void initializeAttributes() {

    setAttribute("processTemplateName", "");
    setAttribute("processInstanceStarter", "");

    setAttribute("startedAfter", "");
    setAttribute("startedBefore", "");

    // by default search for all process instances
    setAttribute("states", getStringValues(getPossibleStateValues()));
    // Activity states and kinds start as empty arrays, unlike states, which starts with every
    // possible value.
    setAttribute("activityStates", new String[] {});
    setAttribute("activityKinds", new String[] {});
    setAttribute("activityName", "");

    setAttribute("activityActivatedAfter", "");
    setAttribute("activityActivatedBefore", "");

    // Stored as the string "false"; getAdminView parses it back into a boolean.
    setAttribute("adminView", "false");
  }

  /* (non-Javadoc)
   * @see com.ibm.bpc.explorer.beans.SearchBean#initializeDateFilters()
   */
  protected void initializeDateFilters() {

    List processInstanceDateFilters = new ArrayList(2);

    processInstanceDateFilters.add(getSearchDate("startedAfter", "SEARCH.DEFINE.STARTED.AFTER"));
    processInstanceDateFilters.add(getSearchDate("startedBefore", "SEARCH.DEFINE.STARTED.BEFORE"));

    List activityInstanceDateFilters = new ArrayList(2);

    activityInstanceDateFilters.add(getSearchDate("activityActivatedAfter",
            "SEARCH.DEFINE.ACTIVITY.ACTIVATED.AFTER"));
    activityInstanceDateFilters.add(getSearchDate("activityActivatedBefore",
            "SEARCH.DEFINE.ACTIVITY.ACTIVATED.BEFORE"));

    // Process-level and activity-level date filters go in as separate lists of two entries each,
    // an after and a before bound.
    getDateFiltersBean().initialize(processInstanceDateFilters, activityInstanceDateFilters);
  }

  public String[] getExecutionStates() {
    
    // If the attribute is missing or was set to null, the all-states default from
    // initializeAttributes is put back before returning.
    if(getAttribute("states")==null)
      setAttribute("states", getStringValues(getPossibleStateValues()));
      
    return (String[]) getAttribute("states");
  }

  public void setExecutionStates(String[] states) {

    setAttribute("states", states);
  }

  private int[] getPossibleStateValues() {

    if (possibleStateValues == null) {
      // The mapper is consulted only once, because the result is kept in the static field.
      possibleStateValues = getPossibleValues(new ProcessInstanceExecutionStateMapper());
    }
    return possibleStateValues;
  }

  public List getSelectableStates() {

    if (selectableStates == null) {
      // Combines the cached state values with the executionState converter of ProcessInstanceBean
      // to produce the entries the view can choose from.
      selectableStates = getSelectableValues(getPossibleStateValues(), ProcessInstanceBean.getConverter("executionState"));
    }

    return selectableStates;
  }

  public String getLabelExecutionState() {

    return ProcessInstanceBean.getLabel("executionState", LocaleUtils.getLocale());
  }

  public String getStarter() {

    return (String) getAttribute("processInstanceStarter");
  }

  public void setStarter(String starter) {

    setAttribute("processInstanceStarter", starter);
  }

  public String getProcessTemplateName() {

    return (String) getAttribute("processTemplateName");
  }

  public void setProcessTemplateName(String processTemplateName) {

    setAttribute("processTemplateName", processTemplateName);
  }

  public String getLabelProcessTemplateName() {

    return ProcessInstanceBean.getLabel("processTemplateName", LocaleUtils.getLocale());
  }

  public String getLabelStarter() {

    return ProcessInstanceBean.getLabel("starter", LocaleUtils.getLocale());
  }

  public boolean getAdminView() {

    boolean adminView = false;
    if (getAttribute("adminView") != null) {
      // The comparison is case-insensitive, so "true" and "True" both give true. Any other text,
      // or a missing attribute, gives false.
      adminView = ((String) getAttribute("adminView")).toUpperCase().equals("TRUE");
    }
    return adminView;
  }

  public void setAdminView(boolean adminView) {

    // Stored as "true" or "false", the same string form that initializeAttributes uses.
    setAttribute("adminView", new Boolean(adminView).toString());
  }

  public String[] getActivityStates() {

    return (String[]) getAttribute("activityStates");
  }

  public void setActivityStates(String[] states) {

    setAttribute("activityStates", states);
  }

  public List getSelectableActivityStates() {

    // A new ActivityInstanceSearchBean is created on each call, so this list does not depend on
    // the injected bean.
    return new ActivityInstanceSearchBean().getSelectableStateValues();
  }

  public String getLabelActivityState() {

    return LocaleUtils.getLocalizedString("SEARCH.DEFINE.ACTIVITY.STATE");
  }

  public String[] getActivityKinds() {

    return (String[]) getAttribute("activityKinds");
  }

  public void setActivityKinds(String[] kinds) {

    setAttribute("activityKinds", kinds);
  }

  public List getSelectableActivityKinds() {

    // Uses the injected bean, so setActivityInstanceSearchBean must have been called first; the
    // field starts as null.
    return activityInstanceSearchBean.getSelectableKindValues();
  }

  public String getLabelActivityKind() {

    return LocaleUtils.getLocalizedString("SEARCH.DEFINE.ACTIVITY.KIND");
  }

  public String getActivityName() {

    return (String) getAttribute("activityName");
  }

  public void setActivityName(String activityName) {

    setAttribute("activityName", activityName);
  }

  public String getLabelActivityName() {

    return LocaleUtils.getLocalizedString("SEARCH.DEFINE.ACTIVITY.NAME");
  }

  public ActivityInstanceSearchBean getActivityInstanceSearchBean() {

    return this.activityInstanceSearchBean;
  }

  public void setActivityInstanceSearchBean(ActivityInstanceSearchBean pActivityInstanceSearchBean) {
    
    this.activityInstanceSearchBean = pActivityInstanceSearchBean;
  }
}
