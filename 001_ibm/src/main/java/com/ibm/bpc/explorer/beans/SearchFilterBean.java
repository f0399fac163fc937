package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.BPCQueryFilterAttributes;
import com.ibm.bpc.explorer.util.JavaScriptObject;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.SearchUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.bean.WorkItemBean;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;
import com.ibm.task.clientmodel.query.TaskTemplateFilterAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.model.SelectItem;

public abstract class SearchFilterBean {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2009.\n\n";

  /**
   * Filter criteria.
   */
  BPCQueryFilterAttributes filterAttributes = null;
  /**
   * Date filter fields
   */
  private List<SearchDateCriteriaBean> dateFilters = null;
  /**
   * Label name
   */
  private final String LABEL_NAME = "SEARCH.DEFINE.NAME";
  /**
   * Label id
   */
  private final String LABEL_ID = "SEARCH.DEFINE.ID";

  /**
   * Current user filter attributes
   */
  private List selectableCurrentUserFilters = null;
  private static final Map ATTRIBUTES_CURRENT_USER = new HashMap(3);
  static {
    ATTRIBUTES_CURRENT_USER.put("privateWIs", "SEARCH.DEFINE.CURRENT.USER.PRIVATE");
    ATTRIBUTES_CURRENT_USER.put("groupWIs", "SEARCH.DEFINE.CURRENT.USER.GROUPS");
    ATTRIBUTES_CURRENT_USER.put("everybodyWIs", "SEARCH.DEFINE.CURRENT.USER.EVERYBODY");
  }
  private final String CURRENT_USER_DEFAULT = "default";
  private final String CURRENT_USER_DEFAULT_HELP = "SEARCH.DEFINE.CURRENT.USER.DEFAULT";

  // WI reasons
  private List selectableWIReasons = null;

  /**
   * Creates a new filter bean with the specified filter attributes.
   * @param filterAttributes Filter criteria.
   */
  public SearchFilterBean(BPCQueryFilterAttributes filterAttributes) {
    // The filter attributes are required because every accessor dereferences them without a null
    // check.
    Assert.assertion(filterAttributes != null, "Filter attributes may not be null");
    this.filterAttributes = filterAttributes;

    // Initialize date fields
    this.dateFilters = getInitializedDateFilters();
  }

  abstract protected void initializeDefaults();

  /**
   * It initializes the date filters,returns a list deriving from the filter
   * criteria.
   * @return List with date filters
   */
  abstract protected List<SearchDateCriteriaBean> getInitializedDateFilters();

  /**
   * @return Returns the filter attributes.
   */
  public BPCQueryFilterAttributes getFilterAttributes() {
    return this.filterAttributes;
  }

  /**
   * Returns true if this bean has filter attributes, otherwise false.
   * @return Returns true if this bean has filter attributes, otherwise false.
   */
  public boolean getHasFilterAttributes() {
    // The attributes are stripped for the filter's type before counting, so only attributes that
    // survive stripAttributes count towards having a filter.
    boolean hasAttributes = BPCQueryFilterAttributes.stripAttributes(filterAttributes.getType(),
            filterAttributes.getAttributes()).size() > 0;
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, Boolean.toString(hasAttributes));
    }
    return hasAttributes;
  }

  /**
   * Sets the filter attribute value 
   * @param attributeName attribute name
   * @param value New filter attribute value
   */
  public void setAttribute(String attributeName, Object value) {
    Object newValue = value;
    // Empty strings and zero-length arrays are stored as null, so every "has filter" getter, which
    // only tests for null, treats a cleared form field as no filter at all.
    if ((value instanceof String && "".equals(value))
            || (value instanceof String[] && ((String[]) value).length == 0)) {
      newValue = null;
    }
    getFilterAttributes().setAttribute(attributeName, newValue);
  }

  /**
   * Returns the attribute value.
   * @param attributeName Attribute name
   * @return Attribute value
   */
  public Object getAttribute(String attributeName) {
    return getFilterAttributes().getAttribute(attributeName);
  }

  /**
   * Returns the label name
   * @return Returns the label name
   */
  public String getLabelName() {
    return LocaleUtils.getLocalizedString(LABEL_NAME);
  }

  /**
   * Returns the date filter fields.
   * @return Returns the date filter fields.
   */
  public List<SearchDateCriteriaBean> getDateFilters() {
    return dateFilters;
  }

  public List<SearchDateCriteriaBean> getDateFiltersSummary() {
    // Keeps only the selected date criteria, in their original order; the size of the full list is
    // just the initial capacity.
    List filters = new ArrayList(dateFilters.size());

    for (SearchDateCriteriaBean filter : dateFilters) {
      if (filter.getSelected()) {
        filters.add(filter);
      }
    }

    return filters;
  }

  /**
   * Returns a date bean for the given attribute.
   * @param attributeName Attribute name
   * @return Date bean
   */
  protected SearchDateBean getSearchDate(String attributeName) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("Key " + attributeName);
    }

    SearchDateBean bean = null;
    // Date attributes are held as strings; a non-string value here would throw a
    // ClassCastException.
    String timestamp = (String) getFilterAttributes().getAttribute(attributeName);
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Timestamp: " + timestamp);
    }

    // A null or empty timestamp yields a blank date bean, so callers always get a bean and never
    // null.
    if (timestamp == null || timestamp.length() == 0) {
      bean = new SearchDateBean(attributeName);
    }
    else {
      bean = new SearchDateBean(attributeName, timestamp);
    }

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit("Date " + bean.toString());
    }
    return bean;
  }

  /**
   * Returns a date duration for the given attribute.
   * @param attributeName Attribute name
   * @return Duration bean
   */
  protected SearchDurationBean getSearchDuration(String attributeName) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("Key " + attributeName);
    }

    SearchDurationBean bean = null;
    String duration = (String) getFilterAttributes().getAttribute(attributeName);
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Duration: " + duration);
    }

    // A null or empty duration yields a blank duration bean, so callers always get a bean and
    // never null.
    if (duration == null || duration.length() == 0) {
      bean = new SearchDurationBean(attributeName);
    }
    else {
      bean = new SearchDurationBean(attributeName, duration);
    }

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit("Duration " + bean.toString());
    }
    return bean;
  }

  /**
   * Updates the all date time attributes.
   */
  public void updateSearchDates() {
    // Writes every date criterion back into the filter attributes: reference date, reference
    // offset, end date and end offset, each under its own attribute name. Values that come back
    // empty are cleared to null by setAttribute.
    if (dateFilters != null) {
      for (SearchDateCriteriaBean criteria : dateFilters) {
        updateSearchDate(criteria.getReference());
        updateSearchDuration(criteria.getReferenceOffset());
        updateSearchDate(criteria.getEnd());
        updateSearchDuration(criteria.getEndOffset());
      }
    }
  }

  private void updateSearchDate(SearchDateBean bean) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("Date " + bean.toString());
    }
    String key = bean.getAttributeName();
    setAttribute(key, bean.getTimestampValue());
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(key + ": " + getAttribute(key));
    }
  }

  private void updateSearchDuration(SearchDurationBean bean) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("Duration " + bean.toString());
    }
    String key = bean.getAttributeName();
    setAttribute(key, bean.getValue());
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(key + ": " + getAttribute(key));
    }
  }

  /**
   * Creates a new search filter bean for the given filter attributes.
   * @param filter Filter attributes
   * @return New search filter bean
   */
  public static SearchFilterBean createAttributesForType(BPCQueryFilterAttributes filter) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(filter.getType());
    }

    SearchFilterBean bean = null;

    // The checks are independent ifs, so if a filter matched more than one type the last match
    // would win. A filter of none of these types gives null.
    if (filter instanceof ProcessTemplateFilterAttributes) {
      bean = new ProcessTemplateSearchFilterBean((ProcessTemplateFilterAttributes) filter);
    }
    if (filter instanceof ProcessInstanceFilterAttributes) {
      bean = new ProcessInstanceSearchFilterBean((ProcessInstanceFilterAttributes) filter);
    }
    if (filter instanceof ActivityInstanceFilterAttributes) {
      bean = new ActivityInstanceSearchFilterBean((ActivityInstanceFilterAttributes) filter);
    }
    if (filter instanceof TaskTemplateFilterAttributes) {
      bean = new TaskTemplateSearchFilterBean((TaskTemplateFilterAttributes) filter);
    }
    if (filter instanceof TaskInstanceFilterAttributes) {
      bean = new TaskInstanceSearchFilterBean((TaskInstanceFilterAttributes) filter);
    }

    return bean;
  }

  /**
   * Returns the label for instances
   * @return label for instances
   */
  public String getLabelInstancesFor() {
    // This label has to be specified in the
    // respective child class
    return "Not Set, method must be overwritten!";
  }

  /**
   * Returns true if this bean has a filter for current user filter attributes.
   * @return Returns true if this filter bean has a filter for current user filter attributes,
   * otherwise false.
   */
  public boolean getHasFilterCurrentUser() {
    return (getCurrentUserFilterAttribute() != null);
  }

  /**
   * Returns the possible current user filter attributes.
   * @return Returns the possible current user filter attributes.
   */
  public List getSelectableCurrentUserFilters() {
    // Built once per bean and cached. Entry 0 is the "default" choice, which stands for no
    // current-user attribute set, followed by the three work item scopes.
    if (selectableCurrentUserFilters == null) {
      selectableCurrentUserFilters = new ArrayList(4);

      SelectItem defaultValue = new SelectItem(CURRENT_USER_DEFAULT,
              LocaleUtils.getLocalizedString(CURRENT_USER_DEFAULT_HELP));
      selectableCurrentUserFilters.add(defaultValue);

      selectableCurrentUserFilters.add(getSelectItemCurrentUser("privateWIs"));
      selectableCurrentUserFilters.add(getSelectItemCurrentUser("groupWIs"));
      selectableCurrentUserFilters.add(getSelectItemCurrentUser("everybodyWIs"));
    }

    return selectableCurrentUserFilters;
  }

  private SelectItem getSelectItemCurrentUser(String key) {
    // The key must be one of the ATTRIBUTES_CURRENT_USER keys; otherwise the localization lookup
    // gets a null message key.
    return new SelectItem(key, LocaleUtils.getLocalizedString((String) ATTRIBUTES_CURRENT_USER.get(key)));
  }

  /**
   * Returns the set current user filter attribute, or null.
   * @return Returns the set filter attribute, or null.
   */
  public String getCurrentUserFilterAttribute() {
    String filterAttribute = null;
    // Stops at the first attribute whose value is the string "true". HashMap iteration order is
    // not defined, so if more than one were true, which one is returned is not fixed.
    for (Iterator iter = ATTRIBUTES_CURRENT_USER.keySet().iterator(); iter.hasNext() && filterAttribute == null; ) {
      String filter = (String) iter.next();
      String value = (String) getAttribute(filter);
      if ("true".equals(value)) {
        filterAttribute = filter;
      }
    }
    return filterAttribute;
  }

  /**
   * Sets the specified current user filter attribute, or removes all filter attributes
   * if the argument is null or empty.
   * @param filter 
   */
  public void setCurrentUserFilterAttribute(String filter) {
    // Ignored unless user role filters are rendered. When they are, exactly the matching attribute
    // is set to "true" and the others are cleared, so at most one stays set. A null, "default" or
    // unknown value clears all three.
    if (getRenderUserRoleFilters()) {
      Set filters = ATTRIBUTES_CURRENT_USER.keySet();
      for (Iterator iter = filters.iterator(); iter.hasNext(); ) {
        String attribute = (String) iter.next();
        if (attribute.equals(filter))
          setAttribute(attribute, "true");
        else
          setAttribute(attribute, null);
      }
    }
  }

  /**
   * Returns the current set filter for current user, or "default", if no filter is set.
   * @return Returns the current set filter for current user, or "default", if no filter is set.
   */
  public String getCurrentUserFilter() {
    String value = getCurrentUserFilterAttribute();
    if (value == null) {
      // "default" matches the value of the first select item, so the selection control shows the
      // default entry when no attribute is set.
      value = CURRENT_USER_DEFAULT;
    }
    return value;
  }

  /**
   * Sets the specified filter attribute for current user.
   * @param value
   */
  public void setCurrentUserFilter(String value) {
    setCurrentUserFilterAttribute(value);
  }

  /**
   * Returns a summary sentence for current user filter attribute, or null if no such
   * data is set.
   * @return Returns a summary sentence for current user filter attribute, or null if no such
   * data is set.
   */
  public String getSummaryCurrentUserFilter() {
    String summary = null;

    String attribute = getCurrentUserFilterAttribute();
    if (attribute != null) {
      summary = LocaleUtils.getLocalizedString((String) ATTRIBUTES_CURRENT_USER.get(attribute));
    }

    return summary;
  }

  //
  // WI OWNERS
  //

    /**
     * Returns true if this bean has a filter for work item owners, otherwise false.
     * @return Returns true if this bean has a filter for work item owners, otherwise false.
     */
    public boolean getHasFilterWIOwners() {
      return (getAttributeWIOwners() != null);
    }

    /**
     * Returns the work item owners filter attribute.
     * @return Returns the work item owners filter attribute.
     */
    public String[] getAttributeWIOwners() {
      return (String[]) getAttribute("wiOwners");
    }

    /**
     * Sets the work item owners for the filter attribute.
     * @param values
     */
    public void setAttributeWIOwners(String[] values) {
      // Writes only when user role filters apply; otherwise the call is silently ignored.
      if (getRenderUserRoleFilters()) {
        setAttribute("wiOwners", values);
      }
    }

    /**
     * Returns values for the work item owners, escaped for JavaScript.
     * @return Returns values for the work item owners, escaped for JavaScript.
     */
    public String getHiddenWIOwners() {
      return JavaScriptObject.getObjectStringForArray(JavaScriptObject.getJavaScriptObjectPrefix(),
              getAttributeWIOwners());
    }

    public void setHiddenWIOwners(String hiddenValues) {
      String[] owners = JavaScriptObject.getStringArray(JavaScriptObject.getJavaScriptObjectPrefix(),
              hiddenValues);
      // An empty decoded array is turned into null so that getHasFilterWIOwners reports no filter.
      if (owners == null || owners.length == 0) {
        owners = null;
      }
      setAttributeWIOwners(owners);
    }

    /**
     * Returns the summary sentence for work item owners filter attributes.
     * @return Returns the summary sentence for work item owners filter attributes.
     */
    public String getSummaryWIOwners() {
      return SearchUtils.convertToStringList(getAttributeWIOwners(), ", ");
    }

    //
    // WI GROUPS
    //

    /**
     * Returns true if this bean has a filter for work item groups, otherwise false.
     * @return Returns true if this bean has a filter for work item groups, otherwise false.
     */
    public boolean getHasFilterWIGroups() {
      return (getAttributeWIGroups() != null);
    }

    /**
     * Returns the work item groups filter attribute.
     * @return Returns the work item groups filter attribute.
     */
    public String[] getAttributeWIGroups() {
      return (String[]) getAttribute("wiGroups");
    }

    /**
     * Sets the work item groups for the filter attribute.
     * @param values
     */
    public void setAttributeWIGroups(String[] values) {
      if (getRenderUserRoleFilters()) {
        setAttribute("wiGroups", values);
      }
    }

    /**
     * Returns values for the work item groups, escaped for JavaScript.
     * @return Returns values for the work item groups, escaped for JavaScript.
     */
    public String getHiddenWIGroups() {
      return JavaScriptObject.getObjectStringForArray(JavaScriptObject.getJavaScriptObjectPrefix(),
              getAttributeWIGroups());
    }

    public void setHiddenWIGroups(String hiddenValues) {
      String[] groups = JavaScriptObject.getStringArray(JavaScriptObject.getJavaScriptObjectPrefix(),
              hiddenValues);
      // An empty decoded array is turned into null so that getHasFilterWIGroups reports no filter.
      if (groups == null || groups.length == 0) {
        groups = null;
      }
      setAttributeWIGroups(groups);
    }

    /**
     * Returns the summary sentence for work item groups filter attributes.
     * @return Returns the summary sentence for work item groups filter attributes.
     */
    public String getSummaryWIGroups() {
      return SearchUtils.convertToStringList(getAttributeWIGroups(), ", ");
    }

    //
    // WI REASONS
    //

    /**
     * Returns true, if there is a filter for WI reasons, otherwise false.
     * @return Returns true, if there is a filter for WI reasons, otherwise false.
     */
    public boolean getHasFilterWIReasons() {
      return (getFilterWIReasons() != null);
    }

    /**
     * Returns the filter for WI reasons.
     * @return Returns the filter for WI reasons.
     */
    public String[] getFilterWIReasons() {
      return (String[]) getAttribute("wiReasons");
    }

    /**
     * Sets the value for the WI reasons filter.
     * @param values
     */
    public void setFilterWIReasons(String[] values) {
      if (getRenderUserRoleFilters()) {
        setAttribute("wiReasons", values);
      }
    }

    /**
     * Returns a summary sentence for the WI reasons filter values.
     * @return Returns a summary sentence for the WI reasons filter values.
     */
    public String getSummaryWIReasons() {
      return SearchUtils.getSelectedValues(getFilterWIReasons(),
              WorkItemBean.getConverter("reason"),
              ", ");
    }

    /**
     * Returns the WI reason values this filter supports, or null if user role
     * filters are not supported.
     * @return Possible WI reason values, or null.
     */
    protected int[] getPossibleWIReasonValues() {
      // Null means this filter type has no user role filters; subclasses return their reason
      // values to switch on the reason list and all the user role setters.
      return null;
    }

    /**
     * Returns possible WI reason values.
     * @return Returns possible WI reason values.
     */
    public List getSelectableWIReasons() {
      // Remains null, and is tried again on the next call, while getPossibleWIReasonValues returns
      // null.
      if (selectableWIReasons == null) {
        final int[] values = getPossibleWIReasonValues();
        if (values != null) {
          selectableWIReasons = SearchUtils.getSelectableValues(values,
                  WorkItemBean.getConverter("reason"));
        }
      }

      return selectableWIReasons;
    }

    /**
     * Returns true, if user role filters must be rendered.
     * @return Returns true, if user role filters must be rendered.
     */
    public boolean getRenderUserRoleFilters() {
      // Every user role setter checks this, so for filter types without WI reasons those
      // attributes can never be changed through this bean.
      return (getPossibleWIReasonValues() != null);
    }

    /**
     * @return Returns the localized label for the ID.
     */
    public String getLabelID() {
      return LocaleUtils.getLocalizedString(LABEL_ID);
    }
}
