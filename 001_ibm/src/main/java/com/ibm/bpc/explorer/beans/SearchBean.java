package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.OrderInfo;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpc.explorer.util.FacesMessageWrapper;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.JavaScriptObject;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;
import com.ibm.task.clientmodel.query.TaskTemplateFilterAttributes;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

/**
 * backing bean for search dialog
 * class contains methods for processing data from search dialog
 */
public class SearchBean extends SearchAttributesBean {

  // ************************************************************************************************
  // * Constants
  // ************************************************************************************************

  /**
   * Standard copyright clause
   */
  public static final String COPYRIGHT = "\n\n" + "(C) Copyright Acme Software 2005, 2009.\n\n"; //$NON-NLS-1$;

  // *****************************
  // * JavaScript
  // *****************************

  /**
   * Separator used between the entries of the search summary.
   *
   * @see getJavaScriptConstants
   */
  public static final String SEPARATOR_SUMMARY = ", "; //$NON-NLS-1$

  /**
   * Key of the message, which is shown, if an input value of a number field is not valid.
   */
  public static final String MESSAGE_VALID_NUMBER = "MESSAGE.SEARCH.VALID.NUMBER";

  /**
   * Key of the message, which is shown in combination with a stop activity state filter and which
   * is only shown, if no stop reason is selected.
   */
  public static final String MESSAGE_ACTIVITY_STATE_FILTER_STOP_REASON = "MESSAGE.ACTIVITY.STATE.FILTER.STOP.REASON";

  // ************************************************************************************************
  // * Properties
  // ************************************************************************************************

  /**
   * Entity type for which the search is painted
   */
  private String entityType = null;

  /**
   * List bean which is the current data source for the tables.
   * That's the super type of all list beans involved
   * to show results.
   */
  private ListBean listBean = null;

  /**
   * Determines if the current search is a new one or a previously stored one.
   */
  private boolean newSearch = false;

  /**
   * Determines if the search was opened from the view management, to which the search page then
   * leads back.
   */
  private boolean backToManageViews = false;

  /**
   * Initial query attributes. Attributes are stored here
   * to be able to reset input fields.
   */
  private BPCQueryAttributes initialQueryAttributes = null;

  /**
   * Id of the initial pane, which is shown when the search page is accessed for the first time.
   */
  private String initialPaneId = null;

  /**
   * Id of the panes, which are shown when the search page is accessed for the first time for a
   * process entity.
   */
  private String initialPaneIdProcessFilter = null;

  /**
   * Id of the panes, which are shown when the search page is accessed for the first time for a task
   * entity.
   */
  private String initialPaneIdTaskFilter = null;

  /**
   * Pane ids used for <code>initialPaneId</code>
   */
  private static final String PANE_FILTER = "paneFilter"; //$NON-NLS-1$

  private static final String PANE_PROCESS_FILTERS = "paneProcessFilters"; //$NON-NLS-1$

  private static final String PANE_TASK_FILTERS = "paneTaskFilters"; //$NON-NLS-1$

  private static final String PANE_SUMMARY = "paneSearchSummary"; //$NON-NLS-1$

  /**
   * JSF components to access values by binding.
   */
  UIComponent componentMain = null;

  UIComponent componentSubTaskFilters = null;

  UIComponent componentSubProcessFilters = null;

  UIComponent componentSubPropertyFilters = null;

  UIComponent componentSubUserRoles = null;

  UIComponent componentSubViewProperties = null;

  // ************************************************************************************************
  // * Panel strings
  // ************************************************************************************************

  /**
   * panel string resources: title, help and help id; the maps are keyed by entity type
   */
  private PanelData panelStrings = null;
  /**
   * Both maps are filled once in the static block and only read afterwards; the key is the entity
   * type from QueryUtils.getEntityType, and an entity type with no entry yields null panel data.
   */
  private static Map<String, PanelData> panelStringsPrivateSearch = new HashMap<String, PanelData>();
  private static Map<String, PanelData> panelStringsPublicSearch = new HashMap<String, PanelData>();
  static {
    // PROCESS TEMPLATES
    String type = ProcessTemplateFilterAttributes.TYPE;
    panelStringsPrivateSearch.put(type, new PanelData("TITLE.SEARCH.PROCESS.TEMPLATES", //$NON-NLS-1$
        "IHELP.SEARCH.PROCESS.TEMPLATES", "ProcessTemplateSearch")); //$NON-NLS-1$ //$NON-NLS-2$
    panelStringsPublicSearch.put(type, new PanelData("TITLE.DEFINE.VIEWS.PROCESS.TEMPLATES",
        "IHELP.DEFINE.VIEWS.PROCESS.TEMPLATES", "ProcessTemplateDefineViews")); //$NON-NLS-1$
    // PROCESS INSTANCES
    type = ProcessInstanceFilterAttributes.TYPE;
    panelStringsPrivateSearch.put(type, new PanelData("TITLE.SEARCH.PROCESS.INSTANCES", //$NON-NLS-1$
        "IHELP.SEARCH.PROCESS.INSTANCES", "ProcessInstanceSearch")); //$NON-NLS-1$ //$NON-NLS-2$
    panelStringsPublicSearch.put(type, new PanelData("TITLE.DEFINE.VIEWS.PROCESS.INSTANCES",
        "IHELP.DEFINE.VIEWS.PROCESS.INSTANCES", "ProcessInstanceDefineViews")); //$NON-NLS-1$
    // ACTIVITY INSTANCES
    type = ActivityInstanceFilterAttributes.TYPE;
    panelStringsPrivateSearch.put(type, new PanelData("TITLE.SEARCH.ACTIVITY.INSTANCES", //$NON-NLS-1$
        "IHELP.SEARCH.ACTIVITY.INSTANCES", "ActivityInstanceSearch")); //$NON-NLS-1$ //$NON-NLS-2$
    panelStringsPublicSearch.put(type, new PanelData("TITLE.DEFINE.VIEWS.ACTIVITY.INSTANCES",
        "IHELP.DEFINE.VIEWS.ACTIVITY.INSTANCES", "ActivityInstanceDefineViews")); //$NON-NLS-1$
    // TASK TEMPLATES
    type = TaskTemplateFilterAttributes.TYPE;
    panelStringsPrivateSearch.put(type, new PanelData("TITLE.SEARCH.TASK.TEMPLATES", //$NON-NLS-1$
        "IHELP.SEARCH.TASK.TEMPLATES", "TaskTemplateSearch")); //$NON-NLS-1$ //$NON-NLS-2$
    panelStringsPublicSearch.put(type, new PanelData("TITLE.DEFINE.VIEWS.TASK.TEMPLATES",
        "IHELP.DEFINE.VIEWS.TASK.TEMPLATES", "TaskTemplateDefineViews")); //$NON-NLS-1$
    // TASK INSTANCES
    type = TaskInstanceFilterAttributes.TYPE;
    panelStringsPrivateSearch.put(type, new PanelData("TITLE.SEARCH.TASK.INSTANCES", //$NON-NLS-1$
        "IHELP.SEARCH.TASK.INSTANCES", "TaskInstanceSearch")); //$NON-NLS-1$ //$NON-NLS-2$
    panelStringsPublicSearch.put(type, new PanelData("TITLE.DEFINE.VIEWS.TASK.INSTANCES",
        "IHELP.DEFINE.VIEWS.TASK.INSTANCES", "TaskInstanceDefineViews")); //$NON-NLS-1$
  }

  /*
   * returns the panel strings for the given entity type
   */
  private static PanelData getPanelStrings(String entityType, boolean isPublicSearch) {
    // With tracing on, an entity type missing from the chosen map makes panelData null, and the
    // toString call below then throws a NullPointerException; with tracing off, null is returned
    // quietly.
    PanelData panelData = null;
    if (isPublicSearch) {
      panelData = panelStringsPublicSearch.get(entityType);
    }
    else {
      panelData = panelStringsPrivateSearch.get(entityType);
    }
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Panel strings for type " + entityType //$NON-NLS-1$
          + "are " + panelData.toString()); //$NON-NLS-1$
    }
    return panelData;
  }

  /**
   * Returns the panel strings of the current search. If the search is not initialized, a redirect
   * to the context root is issued.
   *
   * @return panel strings
   */
  private PanelData getPanelStrings() throws IOException {
    // Panel strings are only null before initialize has run, for example when a session begins on
    // the search page itself; the redirect sends the user to the context root in that case.
    if (panelStrings == null) {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Search is not initialized!"); //$NON-NLS-1$
      }
      FacesUtils.redirectToContextRoot();
    }
    // The redirect does not end this method, so null is still returned, and the panel getters that
    // call it would then dereference null.
    return panelStrings;
  }

  /**
   * Sets the panel strings of the current search.
   *
   * @param panelStrings
   *          panel strings
   */
  private void setPanelStrings(PanelData panelStrings) {
    // With tracing on, a null argument throws here, before the field is assigned.
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, panelStrings.toString());
    }
    this.panelStrings = panelStrings;
  }

  // ********************************************************************
  // * Panel content, just forwarders to panel strings
  // ********************************************************************

  public String getPanelTitle() throws IOException {
    // The panel getters all go through getPanelStrings, so calling one before initialize triggers
    // the redirect described there.
    return getPanelStrings().getPanelTitle();
  }

  public String getPanelHelp() throws IOException {
    return getPanelStrings().getPanelHelp();
  }

  public String getPanelHelpId() throws IOException {
    return getPanelStrings().getPanelHelpId();
  }

  // ************************************************************************************************
  // * Lifecycle
  // ************************************************************************************************

  /**
   * Initialize the searchBean
   *
   * @param queryAttributes
   *          BPCQueryAttributes to provide initial values of query
   * @param listBean
   *          current list bean as data source
   * @param isPublicSearch
   *          determines if this is a search for a public or private query
   * @param newSearch
   *          determines if this is a search for a new query (true) or for a stored query (false)
   * @param keepComponents
   *          determines if the previous set of components and initial panes should be kept or if
   *          they will be cleared.
   */
  public void initialize(BPCQueryAttributes queryAttributes, ListBean listBean,
      boolean isPublicSearch, boolean newSearch, boolean keepComponents)
      throws PropertyNotSetException {

    // Both preconditions are checked before anything else, because the entity type is read from
    // the list bean's handler right after them.
    Assert.precondition(queryAttributes != null, "queryAttributes must be set!"); //$NON-NLS-1$
    Assert.precondition(listBean != null, "listBean must be set!"); //$NON-NLS-1$

    // derive the entity type from the list handler type to which the search page belongs
    entityType = QueryUtils.getEntityType(listBean.getListHandler().getType());
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(entityType + " , isPublic: " + Boolean.toString(isPublicSearch) //$NON-NLS-1$
          + " , newSearch: " + Boolean.toString(newSearch)); //$NON-NLS-1$
    }

    // This is stored before initializeAttributes runs, because that method reads it to decide
    // whether defaults are applied.
    this.newSearch = newSearch;
    this.backToManageViews = false;

    // reset attributes
    clearInitialPaneIds();
    // Pane ids are always cleared above, but with keepComponents true they are not set again, so
    // the page falls back to its own default panes.
    if (!keepComponents) {
      // Clear previously used components (in case there was another search)
      clearComponents();

      // Preselect the filter pane matching the entity type
      String filterPaneName = PANE_FILTER + entityType;

      // Entity types that start with "Task" get the task filter pane; all other types, including
      // activity instances, get the process filter pane. For example, a type "TaskInstance" gives
      // initialPaneId "paneTaskFilters" and a task filter pane id of "paneFilterTaskInstance".
      if (entityType.startsWith("Task")) { //$NON-NLS-1$
        initialPaneId = PANE_TASK_FILTERS;
        initialPaneIdTaskFilter = filterPaneName;
      }
      else {
        initialPaneId = PANE_PROCESS_FILTERS;
        initialPaneIdProcessFilter = filterPaneName;
      }
      // A stored search opens on the summary, but the task or process filter pane id picked above
      // is still kept for when the user switches to it.
      if (newSearch == false) {
        // Previously stored search: show the summary
        initialPaneId = PANE_SUMMARY;
      }
    }
    // Keep a copy of the attributes to be able to reset the search
    this.initialQueryAttributes = queryAttributes.getCopy();

    // set list bean
    this.listBean = listBean;

    // get searchdata for the entity
    setPanelStrings(getPanelStrings(entityType, isPublicSearch));

    // initialize attributes
    initializeAttributes(queryAttributes);

    // The copy is taken before initializeAttributes runs on the live attributes, so resetSearch
    // can restore the values as they were passed in, not as they were later edited.
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
  }

  /**
   * Initialize the attributes for this bean
   *
   * @param queryAttributes
   *          BPCQueryAttributes to provide initial values of query
   */
  private void initializeAttributes(BPCQueryAttributes queryAttributes)
      throws PropertyNotSetException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(entityType);
    }
    // initalize the super class attributes
    initialize(queryAttributes, listBean);
    // init defaults for a new search
    if (newSearch) {
      // Defaults are only applied to a new search; a stored search keeps exactly the values it was
      // saved with, and this holds for resetSearch too.
      initializeDefaults();
    }

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(super.toString());
    }
  }

  /**
   * Initialize the initial panes. This must be cleared before a new search form is shown.
   */
  public void clearInitialPaneIds() {
    // Called at the start of every initialize so pane ids from an earlier search cannot leak into
    // the next form.
    this.initialPaneId = null;
    this.initialPaneIdTaskFilter = null;
    this.initialPaneIdProcessFilter = null;
  }

  /**
   * Return the initial pane to be active. The parameter will be reset to null. This must be done to
   * avoid side effects for the next search.
   *
   * @return The id of the pane, which must be active.
   */
  public String getInitialPaneId() {
    // The pane id is returned once and then consumed: a second read gives null, so the
    // preselection only applies to the first render after initialize.
    String paneId = this.initialPaneId;
    this.initialPaneId = null;
    return paneId;
  }

  /**
   * Set the initial pane to be active.
   *
   * @param paneId
   *          id of the pane
   */
  public void setInitialPaneId(String paneId) {
    this.initialPaneId = paneId;
  }

  /**
   * Return the initial pane to be active for the process entity. The parameter will be reset to
   * null. This must be done to avoid side effects for the next search.
   *
   * @return The id of the pane, which must be active.
   */
  public String getInitialPaneIdProcessFilter() {
    // The id is consumed on the first read, just as in getInitialPaneId.
    String paneId = this.initialPaneIdProcessFilter;
    this.initialPaneIdProcessFilter = null;
    return paneId;
  }

  /**
   * Set the initial pane to be active for the process entity.
   *
   * @param paneId
   *          id of the pane
   */
  public void setInitialPaneIdProcessFilter(String paneId) {
    this.initialPaneIdProcessFilter = paneId;
  }

  /**
   * Return the initial pane to be active for the task entity. The parameter will be reset to null.
   * This must be done to avoid side effects for the next search.
   *
   * @return The id of the pane, which must be active.
   */
  public String getInitialPaneIdTaskFilter() {
    // The id is consumed on the first read, just as in getInitialPaneId.
    String paneId = this.initialPaneIdTaskFilter;
    this.initialPaneIdTaskFilter = null;
    return paneId;
  }

  /**
   * Set the initial pane to be active for the task entity.
   *
   * @param paneId
   *          id of the pane
   */
  public void setInitialPaneIdTaskFilter(String paneId) {
    this.initialPaneIdTaskFilter = paneId;
  }

  /**
   * Reset the search to the initial query attributes.
   */
  public void resetSearch() throws PropertyNotSetException {
    // This runs through initializeAttributes with the copy taken in initialize, so it relies on
    // initialize having been called first and on newSearch still holding the value set there.
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(entityType);
    }

    // initialize the attributes
    initializeAttributes(initialQueryAttributes);

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
  }

  // ************************************************************************************************
  // * members
  // ************************************************************************************************

  /**
   * Get the list bean which is the data source of the search.
   *
   * @return list bean
   */
  public ListBean getListBean() {
    return this.listBean;
  }

  public boolean isBackToManageViews() {
    return this.backToManageViews;
  }

  public void setBackToManageViews(boolean backToManageViews) {
    this.backToManageViews = backToManageViews;
  }

  // ************************************************************************************************
  // * Client messages
  // ************************************************************************************************
  /**
   * Returns the client messages
   * 
   * @return clients messages
   */
  public List<FacesMessageWrapper> getClientMessages() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    List<FacesMessageWrapper> messages = FacesUtils.getClientMessages();
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(messages);
    }
    return messages;
  }

  // ************************************************************************************************
  // * Constants (used from JavaScript)
  // ************************************************************************************************

  /**
   * Returns JavaScript definitions of constants and localized strings, so that they are maintained
   * in one place.
   *
   * @return JavaScript string with constant definitions
   */
  public static String getJavaScriptConstants() {
    // The platform line separator only splits the generated declarations for readability; the
    // JavaScript is valid with either line ending.
    String lineSeparator = System.getProperty("line.separator"); //$NON-NLS-1$
    // Localized texts are inserted between double quotes as they are, so a translation that
    // contains a double quote or a line break would end the JavaScript string early.
    StringBuffer jsConstants = new StringBuffer();
    // Error message for an invalid number input
    jsConstants.append("var MESSAGE_VALID_NUMBER = \"" //$NON-NLS-1$
        + LocaleUtils.getLocalizedString(MESSAGE_VALID_NUMBER) + "\";" //$NON-NLS-1$
        + lineSeparator);
    // Error message for defining stop reasons for activity state filter
    jsConstants.append("var MESSAGE_ACTIVITY_STATE_FILTER_STOP_REASON = \"" //$NON-NLS-1$
        + LocaleUtils.getLocalizedString(MESSAGE_ACTIVITY_STATE_FILTER_STOP_REASON) + "\";" //$NON-NLS-1$
        + lineSeparator);
    // 'Custom Property' ids
    jsConstants.append("var CUSTOM_PROPERTIES = \"customProperties\";" + lineSeparator); //$NON-NLS-1$
    jsConstants.append("var CUSTOM_PROPERTIES_MAP = \"customPropertiesMap\";" + lineSeparator); //$NON-NLS-1$
    jsConstants.append("var LABEL_CUSTOM_PROPERTIES_MAP = \"" //$NON-NLS-1$
        + LocaleUtils.getLocalizedString("TOPIC.CUSTOM.PROPERTIES") //$NON-NLS-1$
        + "\";" + lineSeparator); //$NON-NLS-1$
    jsConstants.append("var TOOLTIP_CUSTOM_PROPERTY = \"" //$NON-NLS-1$
        + LocaleUtils.getLocalizedString("SEARCH.DEFINE.CUSTOM.PROPERTY.TOOLTIP") //$NON-NLS-1$ 
        + "\";" + lineSeparator); //$NON-NLS-1$
    // The separators ":" and "@" join a custom property or query property name with its value on
    // the client side; a change here must match the code that splits those strings apart.
    jsConstants.append("var SEP_CUSTOM_PROPERTY = \":\";" + lineSeparator); //$NON-NLS-1$
    // 'Query Property' ids
    jsConstants.append("var QUERY_PROPERTIES = \"queryProperties\";" + lineSeparator); //$NON-NLS-1$ 
    jsConstants.append("var QUERY_PROPERTIES_MAP = \"queryPropertiesMap\";" + lineSeparator); //$NON-NLS-1$
    jsConstants.append("var LABEL_QUERY_PROPERTIES_MAP = \"" //$NON-NLS-1$
        + LocaleUtils.getLocalizedString("TOPIC.QUERY.PROPERTIES") //$NON-NLS-1$
        + "\";" + lineSeparator); //$NON-NLS-1$
    jsConstants.append("var TOOLTIP_QUERY_PROPERTY = \"" //$NON-NLS-1$
        + LocaleUtils.getLocalizedString("SEARCH.DEFINE.QUERY.PROPERTY.TOOLTIP") //$NON-NLS-1$
        + "\";" + lineSeparator); //$NON-NLS-1$
    jsConstants.append("var SEP_QUERY_PROPERTY = \"@\";" + lineSeparator); //$NON-NLS-1$
    // SEPARATOR_SUMMARY is emitted here so the client summary uses the same ", " separator as the
    // server.
    jsConstants.append("var SEP_SUMMARY = \"" + SEPARATOR_SUMMARY + "\";" + lineSeparator); //$NON-NLS-1$ 
    // Constants and localized labels for ascending and descending
    jsConstants.append("var ASCENDING = \"ASC\";" + lineSeparator); //$NON-NLS-1$
    jsConstants.append("var DESCENDING = \"DESC\";" + lineSeparator); //$NON-NLS-1$
    jsConstants.append("var ASCENDING_LABEL = \"" //$NON-NLS-1$
        + OrderInfo.getLabelAscending(LocaleUtils.getLocale()) + "\";" //$NON-NLS-1$
        + lineSeparator);
    jsConstants.append("var DESCENDING_LABEL = \"" //$NON-NLS-1$
        + OrderInfo.getLabelDescending(LocaleUtils.getLocale()) + "\";" //$NON-NLS-1$
        + lineSeparator);

    // General 
    jsConstants.append("var PREFIX = \"" + JavaScriptObject.getJavaScriptObjectPrefix() + "\";" //$NON-NLS-1$ //$NON-NLS-2$
        + lineSeparator);
    return jsConstants.toString();
  }

  // ************************************************************************************************
  // * JSF components
  // ************************************************************************************************

  public UIComponent getComponentMain() {
    return this.componentMain;
  }

  public void setComponentMain(UIComponent component) {
    this.componentMain = component;
  }

  public UIComponent getComponentSubTaskFilters() {
    return this.componentSubTaskFilters;
  }

  public void setComponentSubTaskFilters(UIComponent component) {
    this.componentSubTaskFilters = component;
  }

  public UIComponent getComponentSubProcessFilters() {
    return this.componentSubProcessFilters;
  }

  public void setComponentSubProcessFilters(UIComponent component) {
    this.componentSubProcessFilters = component;
  }

  public UIComponent getComponentSubPropertyFilters() {
    return this.componentSubPropertyFilters;
  }

  public void setComponentSubPropertyFilters(UIComponent component) {
    this.componentSubPropertyFilters = component;
  }
  
  public UIComponent getComponentSubUserRoles() {
    return this.componentSubUserRoles;
  }

  public void setComponentSubUserRoles(UIComponent component) {
    this.componentSubUserRoles = component;
  }
  
  public UIComponent getComponentSubViewProperties() {
    return this.componentSubViewProperties;
  }

  public void setComponentSubViewProperties(UIComponent component) {
    this.componentSubViewProperties = component;
  }
  
  /**
   * Clear previous use of components to make sure that the values really don't survive one use of a
   * search form
   */
  private void clearComponents() {
    // All bindings are reset together so that no value bound to one search form is carried over
    // into another search.
    this.componentMain = null;
    this.componentSubTaskFilters = null;
    this.componentSubProcessFilters = null;
    this.componentSubPropertyFilters = null;
    this.componentSubUserRoles = null; 
    this.componentSubViewProperties = null;
  }

}
