package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.SearchUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.util.ProcessInstanceExecutionStateMapper;

import java.util.ArrayList;
import java.util.List;

public class ProcessInstanceSearchFilterBean extends SearchFilterBean
{

  //@CRC.IGNORE[BEGIN]
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2009.\n\n";
  //@CRC.IGNORE[END]

  /** The possible process instance states */
  private static int[] possibleStateValues =
  {
      7,
      12,
      5,
      9,
      3,
      2,
      11,
      6,
      8
  };

  /**
   * The list is built lazily by getSelectableStates and then cached for the lifetime of this bean.
   */
  private List selectableStates = null;

  /** Possible user role values for the "instances for" selection */
  private static int[] possibleUserRoleValues =
  {
      7,
      3,
      6
  };

  private static final String USER_ROLES_USER = "SEARCH.DEFINE.PROCESS.INSTANCES.FOR";

  public ProcessInstanceSearchFilterBean(ProcessInstanceFilterAttributes filterAttributes)
  {
    super(filterAttributes);
  }

  // no defaults to initialize
  protected void initializeDefaults()
  {
  }

  /**
   * Creates the date criterias initialized with their defaults.
   *
   * @return The list contains the SearchDateCriteriaBeans
   */
  protected List<SearchDateCriteriaBean> getInitializedDateFilters()
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }

    // Started and completed are the two date criteria, each with a reference date, a reference
    // offset, an end date and an end offset.
    List<SearchDateCriteriaBean> result = new ArrayList<SearchDateCriteriaBean>(2);
    SearchDateCriteriaBean started  = new SearchDateCriteriaBean(
        "started",
        "SEARCH.DEFINE.STARTED");
    // The four values of each criterion are read from the attributes named by the criterion prefix
    // plus "Reference", "ReferenceOffset", "End" and "EndOffset".
    started.setReference(getSearchDate("startedReference"));
    started.setReferenceOffset(getSearchDuration("startedReferenceOffset"));
    started.setEnd(getSearchDate("startedEnd"));
    started.setEndOffset(getSearchDuration("startedEndOffset"));

    result.add(started);

    SearchDateCriteriaBean completed  = new SearchDateCriteriaBean(
        "completed",
        "SEARCH.DEFINE.COMPLETED");
    completed.setReference(getSearchDate("completedReference"));
    completed.setReferenceOffset(getSearchDuration("completedReferenceOffset"));
    completed.setEnd(getSearchDate("completedEnd"));
    completed.setEndOffset(getSearchDuration("completedEndOffset"));

    result.add(completed);

    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit();
    }
    return result;
  }

  /**
   * Retrieves the String array of the selected process instance states.
   *
   * @return The values of the state.
   */
  public String[] getExecutionStates()
  {
    // The "states" attribute is expected to hold a String array; any other type stored under this
    // key makes the cast fail.
    return (String[])getAttribute("states");
  }

  /**
   * Sets the process instance states.
   * @param value The value to set.
   */
  public void setExecutionStates(String[] value)
  {
    setAttribute("states",value);
  }

  /**
   * Retrieves the String for the currently selected process instance state.
   * For multiple selected states this gives back a comma separated list.
   * The texts are provided by the execution state converter of <code>ProcessInstanceBean</code>.
   *
   * @return The label for the current state.
   */
  public String getSummaryExecutionStates()
  {
    // The selected state values are joined with ", " using the execution state converter, so two
    // selected states give a label of the form "A, B".
    String execStates = SearchUtils.getSelectedValues(getExecutionStates(),
        ProcessInstanceBean.getConverter("executionState"),", ");
    return execStates;
  }

  /**
   * Retrieves the selectable states.
   * Constructs the list only once.
   * @return The list.
   */
  public List getSelectableStates()
  {
    if(selectableStates == null)
    {
      // The list is built only once for each bean, so changes to the possible state values after
      // the first call are not reflected.
      selectableStates = SearchUtils.getSelectableValues(getPossibleStateValues(),
          ProcessInstanceBean.getConverter("executionState"));
    }
    return selectableStates;
  }

  /**
   * @return String with label from selected criteria
   */
  public String getLabelExecutionState()
  {
    return ProcessInstanceBean.getLabel("executionState", LocaleUtils.getLocale());
  }

  /**
   * Custom getter.
   *
   * @return The name of the process instance.
   */
  public String getName()
  {
    return (String)this.getAttribute("processInstanceName");
  }

  /**
   * Custom setter.
   *
   * @param value The name of the process instance.
   */
  public void setName(String value)
  {
    this.setAttribute("processInstanceName",value);
  }

  /**
   * Retrieves the array of the possible state values.
   * If not yet set, the values are read from a <code>ProcessInstanceExecutionStateMapper</code>.
   *
   * @return In array containing the possible execution states.
   */
  public static int[] getPossibleStateValues()
  {
    // The array is initialized statically, so the mapper fallback runs only if the field has been
    // set to null.
    if (possibleStateValues == null)
    {
      possibleStateValues = SearchUtils.getPossibleValues(new ProcessInstanceExecutionStateMapper());
    }
    return possibleStateValues;
  }

  ////////////// label accessors /////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * This method returns the label for the "instances for" selection
   * @return String containing a localized label
   */
  public String getLabelInstancesFor()
  {
    return LocaleUtils.getLocalizedString(USER_ROLES_USER);
  }

  protected int[] getPossibleWIReasonValues()
  {
    return ProcessInstanceSearchFilterBean.possibleUserRoleValues;
  }

  public String getPiid()
  {
    return (String)this.getAttribute("piid");
  }

  public void setPiid(String value)
  {
    this.setAttribute("piid",value);
  }

  public String getLabelPIID()
  {
    return getLabelID();
  }
}
