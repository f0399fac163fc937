package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.clientmodel.util.ProcessTemplateStateMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JavaBean that provides data for the process template search criteria
 * panel. The panel displays attributes of ProcessTemplateBean that can be
 * selected.
 */
public class ProcessTemplateSearchBean extends SearchBean {

  /** copyright */
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2006.\n\n";

  /** maps for values displayed in panel title and panel help. */
  private static Map panelStringsPrivateSearch = new HashMap();
  /**
   * Private search and view definition use different title, help and help ID keys, chosen in the
   * base class.
   */
  private static Map panelStringsPublicSearch = new HashMap();

  /** build all strings used in panel. */
  static {
    panelStringsPrivateSearch.put("panelTitle", "TITLE.SEARCH.PROCESS.TEMPLATES");
    panelStringsPublicSearch.put("panelTitle", "TITLE.DEFINE.VIEWS.PROCESS.TEMPLATES");
    panelStringsPrivateSearch.put("panelHelp", "IHELP.SEARCH.PROCESS.TEMPLATES");
    panelStringsPublicSearch.put("panelHelp", "IHELP.DEFINE.VIEWS.PROCESS.TEMPLATES");
    panelStringsPrivateSearch.put("panelHelpId", "ProcessTemplateSearch");
    panelStringsPublicSearch.put("panelHelpId", "ProcessTemplateDefineViews");
  }

  /** list of all possible state values. */
  private static int[] possibleStateValues = null;

  /**
   * @see SearchBean#setPanelStrings()
   */
  protected void setPanelStrings() {
    setPanelStrings(panelStringsPrivateSearch, panelStringsPublicSearch);
  }

  /**
   * List of selectable state values.
   */
  private List selectableStates = null;

  /**
   * Initialize attribute settings with initial values.
   */
  protected void initializeAttributes() {
    // initialize list of process template names
    setAttribute("processTemplateName", "");
    // initialize list of states with all possible states
    setAttribute("states", getStringValues(getPossibleStateValues()));
    setAttribute("validFromAfter", "");
    setAttribute("validFromBefore", "");
  }

  /**
   * Initialize date filters.
   */
  protected void initializeDateFilters() {
    // The two date entries match the validFromAfter and validFromBefore attributes set in
    // initializeAttributes.
    List searchDates = new ArrayList(2);
    // search dates for valid from time
    searchDates.add(getSearchDate("validFromAfter",
        "SEARCH.DEFINE.VALID.AFTER"));
    searchDates.add(getSearchDate("validFromBefore",
        "SEARCH.DEFINE.VALID.BEFORE"));
    getDateFiltersBean().initialize(searchDates);
  }

  /**
   * Return filter of selected state values in panel. If no filter is set,
   * all possible states are selected.
   * 
   * @return current filter of selected state values.
   */
  public String[] getStates() {
    // Restores the full state list if the attribute was cleared, so the view never gets null.
    if (getAttribute("states") == null)
      setAttribute("states", getStringValues(getPossibleStateValues()));
    return (String[]) getAttribute("states");
  }

  /**
   * Set current filter of selected state values.
   * 
   * @param states
   *            array of state representations.
   */
  public void setStates(String[] states) {
    setAttribute("states", states);
  }

  /**
   * Get array of integers representing possible state values.
   * 
   * @return array of integers representing possible state values.
   */
  private int[] getPossibleStateValues() {
    // Computed once and cached in a static field shared by all instances; it is not synchronized,
    // so concurrent first calls may each compute it.
    if (possibleStateValues == null) {
      possibleStateValues = getPossibleValues(new ProcessTemplateStateMapper());
    }
    return possibleStateValues;
  }

  /**
   * Return possible selectable state string values.
   * 
   * @return List of enum entries for selectable state values.
   */
  public List getSelectableStates() {
    // Cached per instance after the first call.
    if (selectableStates == null)
      selectableStates = getSelectableValues(getPossibleStateValues(), ProcessTemplateBean
          .getConverter("state"));
    return selectableStates;
  }

  /**
   * Get the label for state.
   * 
   * @return label for state.
   */
  public String getLabelState() {
    return ProcessTemplateBean.getLabel("state", LocaleUtils.getLocale());
  }

  /**
   * Getter for property processTemplateName.
   * 
   * @return Value of the property processTemplateName.
   */
  public String getProcessTemplateName() {
    return (String) getAttribute("processTemplateName");
  }

  /**
   * Setter for property processTemplateName.
   * 
   * @param processTemplateName
   *            new value of the property processTemplateName.
   */
  public void setProcessTemplateName(String processTemplateName) {
    setAttribute("processTemplateName", processTemplateName);
  }

  /**
   * Get the label for ProcessTemplateName
   * 
   * @return label for ProcessTemplateName
   */
  public String getLabelName() {
    return ProcessTemplateBean.getLabel("name", LocaleUtils.getLocale());
  }

}
