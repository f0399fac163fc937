/*
 * Backs the activity-instance list panel. Each show method builds an activity instance query from
 * the current connection and sets its sort order, state filter and command list. It then hands the
 * query to the inherited setQuery and returns the navigation outcome, or "error" after recording a
 * ClientException. Static tables filled at class load supply panel data per view, the default and
 * stopped-panel column lists, sortable and selectable columns, and the action registry whose named
 * lists choose the commands each query offers. itemChanged narrows the list to the activity
 * instances of one or more selected process instances.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.BPCQuery;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.OrderInfo;
import com.ibm.bpc.clientcore.exception.WrongTypeForCommandException;
import com.ibm.bpc.explorer.util.Action;
import com.ibm.bpc.explorer.util.ActionRegistry;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.query.ActivityInstanceQuery;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.Assert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bean that handles the list of activity instances.
 */

public class ActivityInstanceListBean extends BFMListBean implements ItemListener {
  
  public static final String COPYRIGHT = "\n\n(C) Copyright Example Software 2005, 2009\n\n";
  
  /**
   * Panel data for the failed-instances panel, set directly through setPanelData rather than
   * looked up in viewProperties; its preferences key equals QUERY_FAILED_INSTANCES.
   */
  private final static PanelData panelDataFailed = 
    new PanelData("TITLE.FAILED.ACTIVITY.INSTANCES", 
                  "IHELP.FAILED.ACTIVITY.INSTANCES", 
                  "FailedActivityInstances", 
                  "activityInstanceList");
  
  private final static PanelData panelDataStopped = 
    new PanelData("TITLE.STOPPED.ACTIVITY.INSTANCES", 
                  "IHELP.STOPPED.ACTIVITY.INSTANCES", 
                  "StoppedActivityInstances", 
                  "activityInstanceList");
  /**
   * Static map from view name to PanelData, shared by every instance and handed to the BFMListBean
   * constructor; the arguments follow the order title, help id, preferences key, bean id.
   */
  private static Map<String, PanelData> viewProperties = new HashMap<>();  
  static { 
    viewProperties.put("Default", 
                       new PanelData(
                         "TITLE.ACTIVITY.INSTANCE.LIST",   // title 
                         "IHELP.ACTIVITY.INSTANCE.LIST",   // ihelpId
                         "ActivityInstanceList",           // preferencesKey
                         "activityInstanceList"));         // beanId
    // Both stored-query views have a null title and share one preferences key; they differ only in
    // their help id.
    viewProperties.put("StoredQuery", 
                       new PanelData(
                         null,                                                // title 
                         "IHELP.STOREDQUERY.ACTIVITY.INSTANCE.LIST",          // ihelpId
                         "StoredQueryActivityInstanceList",                   // preferencesKey
                         "activityInstanceList"));                            // beanId
    viewProperties.put("StoredPrivateQuery", 
                       new PanelData(
                         null,                                                  // title 
                         "IHELP.STOREDQUERY.PRIVATE.ACTIVITY.INSTANCE.LIST",    // ihelpId
                         "StoredQueryActivityInstanceList",                     // preferencesKey
                         "activityInstanceList"));                              // beanId
    viewProperties.put("UserDefinedList", 
                       new PanelData(
                         "TITLE.USERDEFINED.ACTIVITY.INSTANCE.LIST",         // title 
                         "IHELP.USERDEFINED.ACTIVITY.INSTANCE.LIST",         // ihelpId
                         "UserDefinedActivityInstanceList",                  // preferencesKey
                         "activityInstanceList"));                           // beanId
    // This view reuses the inherited PROCESS_SEARCH_PANEL_DATA instead of activity-specific panel
    // data.
    viewProperties.put("SearchNavigationTarget",
                       PROCESS_SEARCH_PANEL_DATA);
  }  
  
  /** list of displayed properties for the default activity instance list panel. */  
  private static List<String> defaultColumns;
  static { 
    // Columns are added in display order, so name appears first and processTemplateDisplayName
    // last.
    defaultColumns = new ArrayList<>();
    defaultColumns.add("name");
    defaultColumns.add("executionState");
    defaultColumns.add("skipRequested");
    defaultColumns.add("kind");
    defaultColumns.add("owner");
    defaultColumns.add("activationTime");
    defaultColumns.add("processInstanceName");
    defaultColumns.add("processTemplateDisplayName");
  }
 
  /** list of displayed properties for the panel with stopped activity instances. */  
  private static List<String> columnsStoppedActivityInstances;
  static { 
    // Same as the default columns plus stopReason right after executionState; only
    // getStoppedActivityInstancesColumnInfoList reads this list.
    columnsStoppedActivityInstances = new ArrayList<>();
    columnsStoppedActivityInstances.add("name");
    columnsStoppedActivityInstances.add("executionState");
    columnsStoppedActivityInstances.add("stopReason");
    columnsStoppedActivityInstances.add("skipRequested");
    columnsStoppedActivityInstances.add("kind");
    columnsStoppedActivityInstances.add("owner");
    columnsStoppedActivityInstances.add("activationTime");
    columnsStoppedActivityInstances.add("processInstanceName");
    columnsStoppedActivityInstances.add("processTemplateDisplayName");
  }
  
  /**
   * A single ordering with the newest activation first; the same list object is given to both the
   * failed and stopped queries, so changing it affects both.
   */
  private static List<OrderInfo> defaultOrderElements;
  static { 
    defaultOrderElements = new ArrayList<>();
    defaultOrderElements.add(new OrderInfo("activationTime", "DESC"));
  }  
    
  private static List<String> orderColumns; // order by columns to appear in drop down list
    static { 
    // executionState, kind and skipRequested are default columns but are missing here, so they are
    // not offered for sorting.
    orderColumns = new ArrayList<>();
    orderColumns.add("ID");
    orderColumns.add("activationTime");
    orderColumns.add("completionTime");
    orderColumns.add("description");
    orderColumns.add("expirationTime");
    orderColumns.add("owner");
    orderColumns.add("startTime");
    orderColumns.add("name");
    orderColumns.add("processInstanceName");
    orderColumns.add("processTemplateDisplayName");    
  }
  
  // list of columns that can be selected by the user for display 
  private static Map<String, String> selectableColumns; 
  static {
   // Each value is the action constant tied to that column: ID and name map to activity instance
   // details, the process columns to process instance or template details, and every other column
   // to null.
   selectableColumns = new HashMap<>();    
    selectableColumns.put("ID", Constants.ACTION_SHOW_ACTIVITY_INSTANCE_DETAILS);
    selectableColumns.put("activationTime", null);
    selectableColumns.put("completionTime", null);
    selectableColumns.put("description", null);
    selectableColumns.put("expirationTime", null);
    selectableColumns.put("kind", null);
    selectableColumns.put("owner", null);
    selectableColumns.put("skipRequested", null);
    selectableColumns.put("startTime", null);

    selectableColumns.put("executionState", null);
    selectableColumns.put("stopReason", null);
    selectableColumns.put("subState", null);
    selectableColumns.put("name", Constants.ACTION_SHOW_ACTIVITY_INSTANCE_DETAILS);
    selectableColumns.put("processInstanceName", Constants.ACTION_SHOW_PROCESS_INSTANCE_DETAILS);
    selectableColumns.put("processTemplateDisplayName", Constants.ACTION_SHOW_PROCESS_TEMPLATE_DETAILS);
  }
    
  /**
   * Public static registry shared by all instances: addAction registers an action key with its
   * message key, and defineQueryActionList groups keys under a name that getCommandInfoList later
   * looks up.
   */
  public static ActionRegistry actionRegistry = new ActionRegistry(); // available actions
  static 
  {
    actionRegistry.addAction("Restart", "ACTION.RESTART");
    actionRegistry.addAction("ForceComplete", "ACTION.FORCE.COMPLETE");
    actionRegistry.addAction("Skip", "ACTION.SKIP");
    actionRegistry.addAction("CancelSkip", "ACTION.CANCEL.SKIP");
    actionRegistry.addAction("Jump", "ACTION.JUMP");
    actionRegistry.addAction("Variables", "ACTION.VARIABLES");
    actionRegistry.addAction("Reschedule", "ACTION.RESCHEDULE");
    actionRegistry.addAction("ShowGraphicalInstance", "PROCESS.STATE.VIEWING");
    actionRegistry.addAction("Refresh", "ACTION.REFRESH");
    
    // The USER list is the ADMIN list without Reschedule.
    actionRegistry.defineQueryActionList(
        "USER",
        new String[] { "Restart",
                       "ForceComplete",
                       "ShowGraphicalInstance", 
                       "Refresh" });

    actionRegistry.defineQueryActionList(
        "ADMIN", 
        new String[] { "Restart",
                       "ForceComplete",
                       "Reschedule",
                       "ShowGraphicalInstance", 
                       "Refresh" });

    // Failed instances offer Variables but not Restart or ForceComplete, unlike the stopped list
    // below.
    actionRegistry.defineQueryActionList(
        "FailedActivityInstances", 
        new String[] { "Variables",
                       "ShowGraphicalInstance", 
                       "Refresh" });
    
    actionRegistry.defineQueryActionList(
        "StoppedActivityInstances", 
        new String[] { "Restart",
                       "ForceComplete",
                       "Skip",
                       "CancelSkip",
                       "Jump",
                       "Variables",
                       "ShowGraphicalInstance", 
                       "Refresh" });

  }
    
  /**
   * These names must equal the list names given to defineQueryActionList above, because the show
   * methods look up their command lists with them.
   */
  private static final String QUERY_FAILED_INSTANCES = "FailedActivityInstances";
  private static final String QUERY_STOPPED_INSTANCES = "StoppedActivityInstances";
    
    
  /**
   * Constructor.
   */  
  public ActivityInstanceListBean() {
    super(viewProperties);
  }


  @Override
  public String showDefaultList()
  {
    if (BPCClientTrace.isTracing) BPCClientTrace.entry();
    
    // Stays "error" unless both setQuery and getNavigationResult complete without a
    // ClientException.
    String result = "error";
    
    setViewPropertiesDefault();
    ActivityInstanceQuery activityInstanceQuery = QueryUtils.getActivityInstanceQuery(getConnection());

    // Turning off the default command set lets the ADMIN list from the registry decide which
    // commands the query offers.
    activityInstanceQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
    activityInstanceQuery.getQueryAttributes().setCommandInfoList(
        ActivityInstanceListBean.actionRegistry.getCommandInfoList("ADMIN"));      
    try
    {
      setQuery(activityInstanceQuery);
      result = getNavigationResult();
    }
    catch ( ClientException ex )
    {
      // The exception is recorded through ErrorUtils and not rethrown, so the caller only sees the
      // "error" outcome.
      ErrorUtils.setException(ex);
    }
    
    if (BPCClientTrace.isTracing) BPCClientTrace.exit(result);
    return result;
  }
  
    
  public String showFailedActivityInstances() {

    if (BPCClientTrace.isTracing) BPCClientTrace.entry();
    
    String result = "error";
    
    // Setting panel data directly, rather than through setViewPropertiesDefault, gives this panel
    // the failed-instances title and help.
    setPanelData(panelDataFailed);    
    ActivityInstanceQuery activityInstanceQuery = 
      QueryUtils.getActivityInstanceQuery(getConnection());

    // Unlike the stopped panel, no column list is set here.
    activityInstanceQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);    
    // 6: failed execution state
    activityInstanceQuery.getActivityInstanceFilterAttributes().addStates(
        new int[] { 6 });    
    activityInstanceQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
    activityInstanceQuery.getQueryAttributes().setCommandInfoList(
        ActivityInstanceListBean.actionRegistry.getCommandInfoList(QUERY_FAILED_INSTANCES));
        
    try 
    {
      setQuery(activityInstanceQuery);
      result = getNavigationResult();
    }   
    catch ( ClientException ex )
    {
      ErrorUtils.setException(ex);
    }
    
    if (BPCClientTrace.isTracing) BPCClientTrace.exit(result);
    return result;
  }
  
  public String showStoppedActivityInstances() {

    if (BPCClientTrace.isTracing) BPCClientTrace.entry();
    
    String result = "error";
    
    setPanelData(panelDataStopped);    
    ActivityInstanceQuery activityInstanceQuery = 
      QueryUtils.getActivityInstanceQuery(getConnection());

    // The explicit column list adds stopReason, which the default columns lack.
    activityInstanceQuery.getQueryAttributes().setColumnInfoList(
        getStoppedActivityInstancesColumnInfoList() );
    
    activityInstanceQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);    
    // 13: stopped execution state
    activityInstanceQuery.getActivityInstanceFilterAttributes().addStates(
        new int[]{13});  
    activityInstanceQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
    activityInstanceQuery.getQueryAttributes().setCommandInfoList(
        ActivityInstanceListBean.actionRegistry.getCommandInfoList(QUERY_STOPPED_INSTANCES));

    try 
    {
      setQuery(activityInstanceQuery);
      result = getNavigationResult();
    }   
    catch ( ClientException ex )
    {
      ErrorUtils.setException(ex);
    }
    
    if (BPCClientTrace.isTracing) BPCClientTrace.exit(result);
    return result;
  }  
  
  
  
  /** 
   * Returns a new instance of the query.
   */
  @Override
  protected BPCQuery getQueryInstance()
  {
    // Builds a fresh query from the current connection on each call, with no filter, ordering or
    // command list applied.
    return QueryUtils.getActivityInstanceQuery(getConnection());
  }
  
  
  /** 
   * When the item changes, the list will show activity instances of the process.
   * Implements ItemListener interface of com.ibm.bpe.jsf.handler 
   * The item might be a ProcessInstanceBean or a List of ProcessInstanceBeans.
   */
  public void itemChanged(Object item) throws ClientException {
        
    if (BPCClientTrace.isTracing) BPCClientTrace.entry();
    // The null check below still guards the List branch in case the assertion does not stop
    // execution.
    Assert.assertion(item != null, "item != null");

    // store the selected process instance IDs
    List processInstanceIDs = new ArrayList<>();  
    // The try covers the casts to ProcessInstanceBean, so a wrongly typed item or list element
    // becomes a WrongTypeForCommandException.
    try {    
      if ( item != null &&
           item instanceof List )
      {  
        List itemList = (List)item;        
        int count = itemList.size();
        for ( int i=0; i < count; i++ )
        {
          // item is reassigned to each element, so a failed cast reports the element's class: for
          // a list holding a ProcessInstanceBean and then a String, the first ID is collected and
          // the exception names java.lang.String, not the list.
          item = itemList.get(i);
          processInstanceIDs.add(((ProcessInstanceBean)item).getID());
        }
      }   
      else if ( item instanceof ProcessInstanceBean )
      {  
        processInstanceIDs.add(((ProcessInstanceBean)item).getID());
      }
    }
    catch ( ClassCastException ex )
    {
      throw new WrongTypeForCommandException( new Object[]{ getClass().getName(), item.getClass().getName(), ProcessInstanceBean.class }, ex );
    }    
 
    // An empty list, or an item that is neither a List nor a ProcessInstanceBean, leaves the ID
    // list empty, so the current query and view stay unchanged.
    if ( processInstanceIDs.size() > 0 ) 
    {
      BPCQuery activityInstanceQuery = QueryUtils.getActivityInstanceQueryForList(
          getConnection(), 
          processInstanceIDs);

      // The command settings below are applied to the same object already passed to setQuery.
      setQuery(activityInstanceQuery);      
      activityInstanceQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
      activityInstanceQuery.getQueryAttributes().setCommandInfoList(
          ActivityInstanceListBean.actionRegistry.getCommandInfoList("ADMIN"));
      // Resets the panel data to the Default view after the new query is installed.
      setViewPropertiesDefault();      
    } 
    
    if (BPCClientTrace.isTracing) BPCClientTrace.exit();
  }

  @Override
  protected ColumnInfo getColumnInfo(String name, String locale) {
    // Column metadata for each name and locale comes from ActivityInstanceBeanExt.
    return ActivityInstanceBeanExt.getColumnInfo(name, locale);
  }
  
  @Override
  protected List<String> getDefaultColumns()
  {
    return defaultColumns;
  }

  @Override
  protected Map<String, String> getSelectableColumns()
  {
    return selectableColumns;
  }

  @Override
  protected List<String> getOrderProperties()
  {
    return orderColumns;
  }

  /**
   * Returns the list of actions that can be executed.
   */
  @Override
  protected List<Action> getAvailableActions()
  {
    // Returns every registered action, not one of the named query lists.
    return actionRegistry.getAvailableActionList();
  }
  
  
  /**
   * @return the column info list for the panel with stopped activity instances
   */
  protected List<ColumnInfo> getStoppedActivityInstancesColumnInfoList()
  {
    // ActivityInstanceListBean.this is the current instance here, so this passes the stopped-panel
    // column names together with the selectable-column map.
    return getColumnInfoList(
        ActivityInstanceListBean.columnsStoppedActivityInstances,
        ActivityInstanceListBean.this.getSelectableColumns() ); 
  }

  
}
