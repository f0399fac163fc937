/*
 * Backs the JSF pages that list process instances. Each show method builds a ProcessInstanceQuery
 * with a fixed filter, sort order, optional column list and action set, passes it to setQuery from
 * the base list bean, and returns the navigation outcome, or "error" when setQuery throws. The
 * panel data, view map, column lists, sort columns and action registry are static, built once per
 * class and shared by every bean instance; the base class reads them through the overridden
 * getters. itemChanged is a second entry point: a selection of templates or instances replaces the
 * current query with one for those templates or for their related processes. The only per-instance
 * state kept here is the configured default view, which showDefaultList reads to pick the first
 * list.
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
import com.ibm.bpc.explorer.util.PredefinedQueries;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.clientmodel.query.BFMQueryConstants;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQuery;
import com.ibm.bpe.clientmodel.query.RelatedProcessInstancesQuery;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessInstanceListBean extends BFMListBean implements ItemListener {

	// =======================================================================
	// Members
	// =======================================================================
	
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2009.\n\n";

	// -----------------------------------------------------------------------
	// Panel IDs and PanelData
	// -----------------------------------------------------------------------
	
	public static final String viewProcessInstancesStartedByMe = "ProcessInstancesStartedByMe";
	/**
	 * Panel data for the started-by-me list. The public constant above is also this panel's name,
	 * so setDefaultView must receive exactly that string for showDefaultList to open this list.
	 */
	private static final PanelData panelDataStartedByMe = new PanelData(
			"TITLE.PROCESS.INSTANCES.STARTED.BY.ME", "IHELP.PROCESS.INSTANCES.STARTED.BY.ME",
			viewProcessInstancesStartedByMe, "processInstanceList");

	/**
	 * Public name and panel data for the administered-by-me list, which is also the list
	 * showDefaultList falls back to.
	 */
	public static final String viewProcessInstancesAdministeredByMe = "ProcessInstancesAdministeredByMe";
	private static final PanelData panelDataAdministeredByMe = new PanelData(
			"TITLE.PROCESS.INSTANCES.ADMINISTERED.BY.ME", "IHELP.PROCESS.INSTANCES.ADMINISTERED.BY.ME",
			viewProcessInstancesAdministeredByMe, "processInstanceList");

	/**
	 * This and the following four panel data entries have no public view constant; each is set
	 * only by its own show method or, for templates and related processes, by itemChanged.
	 */
	private static final PanelData panelDataBSM = new PanelData(
			"TITLE.BSM.PROCESS.INSTANCES", "IHELP.BSM.PROCESS.INSTANCES",
			"BSMProcessInstances", "processInstanceList");

	private static final PanelData panelDataCritical = new PanelData(
			"TITLE.CRITICAL.PROCESS.INSTANCES", "IHELP.CRITICAL.PROCESS.INSTANCES",
			"CriticalProcessInstances", "processInstanceList");

	private static final PanelData panelDataTerminated = new PanelData(
			"TITLE.TERMINATED.PROCESS.INSTANCES", "IHELP.TERMINATED.PROCESS.INSTANCES",
			"TerminatedProcessInstances", "processInstanceList");

	private static final PanelData panelDataTemplates = new PanelData(
			"TITLE.PROCESS.INSTANCES.FOR.TEMPLATES", "IHELP.PROCESS.INSTANCES.FOR.TEMPLATES",
			"ProcessInstancesForTemplates", "processInstanceList");

	private static final PanelData panelDataRelatedProcesses = new PanelData(
			"TITLE.RELATED.PROCESSES", "IHELP.RELATED.PROCESSES",
			"RelatedProcessInstances", "processInstanceList");

	/**
	 * Stays null until setDefaultView is called; a null value makes showDefaultList fall back to
	 * the administered-by-me list.
	 */
	private String defaultView = null;

	// -----------------------------------------------------------------------
	// View properties
	// -----------------------------------------------------------------------

	private static Map<String, PanelData> viewProperties = new HashMap<String, PanelData>();

	static {
		// Maps view keys to panel data and is handed to the base constructor, so all beans share
		// this one map.
		viewProperties.put( "Default",
				new PanelData("TITLE.PROCESS.INSTANCE.LIST", "IHELP.PROCESS.INSTANCE.LIST",
						"ProcessInstanceList", "processInstanceList") );
		// Both stored-query keys give a null title key and the same panel name; only their help
		// keys differ.
		viewProperties.put( "StoredQuery",
				new PanelData(null, "IHELP.STOREDQUERY.PROCESS.INSTANCE.LIST",
						"StoredQueryProcessInstanceList", "processInstanceList") );
		viewProperties.put( "StoredPrivateQuery",
				new PanelData(null, "IHELP.STOREDQUERY.PRIVATE.PROCESS.INSTANCE.LIST",
						"StoredQueryProcessInstanceList", "processInstanceList") );
		viewProperties.put( "UserDefinedList",
				new PanelData("TITLE.USERDEFINED.PROCESS.INSTANCE.LIST",
						"IHELP.USERDEFINED.PROCESS.INSTANCE.LIST",
						"UserDefinedProcessInstanceList", "processInstanceList") );
		// The search target reuses the inherited PROCESS_SEARCH_PANEL_DATA instead of defining its
		// own panel.
		viewProperties.put( "SearchNavigationTarget",
				PROCESS_SEARCH_PANEL_DATA );
	}

	// -----------------------------------------------------------------------
	// Default columns and selectable columns, default order elements
	// -----------------------------------------------------------------------

	private static List<String> defaultColumns;
	/**
	 * Same columns as defaultColumns with validFromTime inserted third. Only the
	 * administered-by-me and critical lists set this as their column list; the other show methods
	 * set no column list.
	 */
	private static List<String> extendedDefaultColumns;
	/**
	 * One entry, startTime descending, so the newest started instance comes first. Every show
	 * method passes this same list object; the queries built in itemChanged set no order.
	 */
	private static List<OrderInfo> defaultOrderElements;
	/**
	 * Properties the list may be sorted by. It includes ID but leaves out executionState and
	 * resumptionTime, which are selectable for display only.
	 */
	private static List<String> orderColumns;
	/**
	 * Keys are column names. Each value is either a Constants action, for example the details
	 * action for ID and name, or null when the column carries no action.
	 */
	private static Map<String, String> selectableColumns;

	static {
		defaultColumns = new ArrayList<String>();
		defaultColumns.add( "name" );
		defaultColumns.add( "processTemplateDisplayName" );
		defaultColumns.add( "executionState" );
		defaultColumns.add( "startTime" );
		defaultColumns.add( "parentProcessInstanceName" );
		defaultColumns.add( "topLevelProcessInstanceName" );
		
		extendedDefaultColumns = new ArrayList<String>();
		extendedDefaultColumns.add( "name" );
		extendedDefaultColumns.add( "processTemplateDisplayName" );
		extendedDefaultColumns.add( "validFromTime" );
		extendedDefaultColumns.add( "executionState" );
		extendedDefaultColumns.add( "startTime" );
		extendedDefaultColumns.add( "parentProcessInstanceName" );
		extendedDefaultColumns.add( "topLevelProcessInstanceName" );

		defaultOrderElements = new ArrayList<OrderInfo>();
		defaultOrderElements.add(
				new OrderInfo("startTime", "DESC"));

		orderColumns = new ArrayList<String>();
		orderColumns.add( "ID" );
		orderColumns.add( "completionTime" );
		orderColumns.add( "creationTime" );
		orderColumns.add( "description" );
		orderColumns.add( "name" );
		orderColumns.add( "parentProcessInstanceName" );
		orderColumns.add( "startTime" );
		orderColumns.add( "starter" );
		orderColumns.add( "processTemplateDisplayName" );
		orderColumns.add( "validFromTime" );
		orderColumns.add( "topLevelProcessInstanceName" );

		selectableColumns = new HashMap<String, String>();
		selectableColumns.put(
				"ID",
				Constants.ACTION_SHOW_PROCESS_INSTANCE_DETAILS );
		selectableColumns.put(
				"completionTime", null );
		selectableColumns.put(
				"creationTime", null );
		selectableColumns.put(
				"description", null );
		selectableColumns.put(
				"name",
				Constants.ACTION_SHOW_PROCESS_INSTANCE_DETAILS );
		selectableColumns.put(
				"parentProcessInstanceName",
				Constants.ACTION_SHOW_PARENT_DETAILS );
		selectableColumns.put(
				"startTime", null );
		selectableColumns.put(
				"starter", null );
		selectableColumns.put(
				"executionState", null );
		selectableColumns.put(
				"resumptionTime", null );
		selectableColumns.put(
				"processTemplateDisplayName",
				Constants.ACTION_SHOW_PROCESS_TEMPLATE_DETAILS );
		selectableColumns.put(
				"validFromTime", null );
		selectableColumns.put(
				"topLevelProcessInstanceName",
				Constants.ACTION_SHOW_TOP_LEVEL_PROCESS_DETAILS );
	}

	// -----------------------------------------------------------------------
	// Available actions
	// -----------------------------------------------------------------------

	public static ActionRegistry actionRegistry;

	static {
		// Each addAction pairs an action name with a message key; the lists defined below refer to
		// actions by these names.
		actionRegistry = new ActionRegistry();
		actionRegistry.addAction("Migrate", "ACTION.MIGRATE.PROCESS");
		
		actionRegistry.addAction("Terminate","ACTION.TERMINATE.PROCESS" );
		actionRegistry.addAction("Delete", "ACTION.DELETE.PROCESS");
		actionRegistry.addAction("Suspend", "ACTION.SUSPEND.PROCESS");
		actionRegistry.addAction("Resume", "ACTION.RESUME.PROCESS");
		actionRegistry.addAction("Restart", "ACTION.RESTART.PROCESS");
		actionRegistry.addAction("Compensate", "ACTION.TERMINATE.COMPENSATE.PROCESS");
		actionRegistry.addAction("SetOwner", "ACTION.CLAIM.OWNERSHIP.PROCESS");
		actionRegistry.addAction("ManageWorkItems","ACTION.MANAGE.WORKITEMS" );
		actionRegistry.addAction("CreateWorkItems","ACTION.CREATE.WORKITEMS" );
		actionRegistry.addAction("ShowGraphicalInstance","PROCESS.STATE.VIEWING" );
		actionRegistry.addAction("ShowRelatedProcesses", "ACTION.SHOW.RELATED.PROCESSES");
		actionRegistry.addAction("ShowActivities", "ACTION.SHOW.ACTIVITIES");
		actionRegistry.addAction("ShowTasks", "ACTION.SHOW.TASKS");
		actionRegistry.addAction("Refresh", "ACTION.REFRESH");

		// Each defineQueryActionList groups action names under a key. The show methods later fetch
		// a list with getCommandInfoList using the QUERY_ constants, so those constants must spell
		// the keys exactly as given here.
		actionRegistry.defineQueryActionList(
				"USER",
				new String [] {
						"ShowGraphicalInstance",
						"ShowRelatedProcesses",
						"ShowActivities",
						"ShowTasks",
						"Refresh"
				} );
		actionRegistry.defineQueryActionList(
				"ADMIN",
				new String [] {
						"Terminate",
						"Delete",
						"Suspend",
						"Resume",
						"Restart",
						"Compensate",
						"SetOwner",
						"ManageWorkItems",
						"CreateWorkItems",
						"ShowGraphicalInstance",
						"ShowRelatedProcesses",
						"ShowActivities",
						"ShowTasks",
						"Refresh"
				} );
		actionRegistry.defineQueryActionList(
				"BSMInstances",
				new String [] {
						"Terminate",
						"Delete",
						"Suspend",
						"Resume",
						"Restart",
						"Compensate",
						"SetOwner",
						"ShowGraphicalInstance",
						"ShowRelatedProcesses",
						"ShowActivities",
						"ShowTasks",
						"Refresh"
				} );
		// For critical and terminated instances, Delete is the only action offered besides the
		// viewing actions and Refresh.
		actionRegistry.defineQueryActionList(
				"CriticalInstances",
				new String [] {
						"Delete",
						"ShowGraphicalInstance",
						"ShowRelatedProcesses",
						"ShowActivities",
						"ShowTasks",
						"Refresh"
				} );
		actionRegistry.defineQueryActionList(
				"AdministeredByMe",
				new String [] {
						"Terminate",
						"Delete",
						"Suspend",
						"Resume",
						"Restart",
						"Compensate",
						"SetOwner",
						"ManageWorkItems",
						"CreateWorkItems",
						"ShowGraphicalInstance",
						"ShowRelatedProcesses",
						"ShowActivities",
						"ShowTasks",
						"Refresh"
				} );
		actionRegistry.defineQueryActionList(
				"TerminatedByMe",
				new String [] {
						"Delete",
						"ShowGraphicalInstance",
						"ShowRelatedProcesses",
						"ShowActivities",
						"ShowTasks",
						"Refresh"
				} );
		// The started-by-me list offers only viewing actions and Refresh.
		actionRegistry.defineQueryActionList(
				"StartedByMe",
				new String [] {
						"ShowGraphicalInstance",
						"ShowRelatedProcesses",
						"ShowActivities",
						"ShowTasks",
						"Refresh"
				} );
	}

	// -----------------------------------------------------------------------
	// Query names

	private static final String QUERY_BSM_INSTANCES = "BSMInstances";
	/**
	 * These strings must equal the keys passed to defineQueryActionList above.
	 */
	private static final String QUERY_CRITICAL_INSTANCES = "CriticalInstances";
	private static final String QUERY_ADMINISTERED_BY_ME = "AdministeredByMe";
	private static final String QUERY_STARTED_BY_ME = "StartedByMe";
	private static final String QUERY_TERMINATED_BY_ME = "TerminatedByMe";

	// =======================================================================
	// Methods
	// =======================================================================

	/**
	 * Constructor
	 */
	public ProcessInstanceListBean() {
		// Hands the shared static view map to the base class.
		super(viewProperties);
	}

	/**
	 * Set the default view name
	 */
	public void setDefaultView(String viewName) {
		// Stored as given, with no check. An unknown name is only noted in the trace when
		// showDefaultList runs.
		defaultView = viewName;
	}
	
	/**
	 * Return the default view name
	 */
	public String getDefaultView(){
		return defaultView;
	}

	/**
	 * Show default list.
	 * 
	 * @return String value used for JSF navigation
	 */
	@Override
	public String showDefaultList() {
		if ( BPCClientTrace.isTracing ) BPCClientTrace.entry();
		String result;
		
		Object item = null;
		// This local shadows the field but reads the same value through the getter.
		String defaultView = getDefaultView();
		// Calling equals on the constant, not on the view name, lets a null view reach the else
		// branch without throwing.
		if ( viewProcessInstancesStartedByMe.equals(defaultView) ) {
			result = showProcessInstancesStartedByMe();
		} else if ( viewProcessInstancesAdministeredByMe.equals(defaultView) ) {
			result = showProcessInstancesAdministeredByMe();
		} else {
			if ( BPCClientTrace.isTracing ) BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
					"Invalid value for default view is ignored: " + defaultView);
			// Any other value, null included, falls back to the administered-by-me list, so that
			// list is the default when nothing valid is configured.
			result = showProcessInstancesAdministeredByMe();
		}
		
		if ( BPCClientTrace.isTracing ) BPCClientTrace.exit(result);
		return result;
	}

	/**
	 * Show process instances that the current user started.
	 * 
	 * @return String value used for JSF navigation
	 */
	public String showProcessInstancesStartedByMe() {
		if ( BPCClientTrace.isTracing ) BPCClientTrace.entry();

		// Stays "error" unless setQuery succeeds. When it fails, the ClientException is stored
		// through ErrorUtils.setException and not rethrown.
		String result = "error";

		// Panel data is set before the query is built, so the bean already holds this list's panel
		// data even when setQuery fails.
		setPanelData(panelDataStartedByMe);

		ProcessInstanceQuery processInstanceQuery =
			QueryUtils.getProcessInstanceQuery(getConnection());
		// Passes the shared static order list itself, not a copy.
		processInstanceQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);

		// Filters on work item reason 6 only.
		processInstanceQuery.getProcessInstanceFilterAttributes().addWorkItemReasons(
				new int [] { 6 } );
		// The other show methods set this flag to false; this list is the only one that sets it to
		// true.
		processInstanceQuery.getQueryAttributes().setAdminAsUser(true);
		// Switching off the default command set leaves only the actions from the StartedByMe list
		// in the registry.
		processInstanceQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
		processInstanceQuery.getQueryAttributes().setCommandInfoList(
				actionRegistry.getCommandInfoList(QUERY_STARTED_BY_ME));
		
		try {
			setQuery(processInstanceQuery);
			// On success the outcome comes from the base class through getNavigationResult.
			result = getNavigationResult();

		} catch (ClientException e) {
			ErrorUtils.setException(e);
		}

		if ( BPCClientTrace.isTracing ) BPCClientTrace.exit(result);
		return result;
	}

	/**
	 * Show process instances that are administered by the current user.
	 * 
	 * @return String value used for JSF navigation
	 */
	public String showProcessInstancesAdministeredByMe() {
		if ( BPCClientTrace.isTracing ) BPCClientTrace.entry();

		String result = "error";

		setPanelData(panelDataAdministeredByMe);

		ProcessInstanceQuery processInstanceQuery =
			QueryUtils.getProcessInstanceQuery(getConnection());
		processInstanceQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);

		// a BFM administrator sees all instances
		if ( ! UserBean.getInstance().isAdminBFM() ) {
			processInstanceQuery.getProcessInstanceFilterAttributes().addWorkItemReasons(
					new int [] { 7 } );
		}

		processInstanceQuery.getQueryAttributes().setAdminAsUser(false);
		processInstanceQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
		processInstanceQuery.getQueryAttributes().setCommandInfoList(
				actionRegistry.getCommandInfoList(QUERY_ADMINISTERED_BY_ME));

		// Uses the extended column set and the selectable map, which supplies the action for each
		// linked column.
		processInstanceQuery.getQueryAttributes().setColumnInfoList(
				getColumnInfoList(extendedDefaultColumns, getSelectableColumns()));
		
		try {
			setQuery(processInstanceQuery);
			result = getNavigationResult();

		} catch (ClientException e) {
			ErrorUtils.setException(e);
		}

		if ( BPCClientTrace.isTracing ) BPCClientTrace.exit(result);
		return result;
	}

	/**
	 * Show BSM process instances.
	 * 
	 * @return String value used for JSF navigation
	 */
	public String showBSMProcessInstances() {
		if ( BPCClientTrace.isTracing ) BPCClientTrace.entry();

		String result = "error";

		setPanelData(panelDataBSM);

		ProcessInstanceQuery processInstanceQuery =
			QueryUtils.getProcessInstanceQuery(getConnection());
		processInstanceQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);

		processInstanceQuery.getQueryAttributes().setAdminAsUser(false);
		
		// The custom properties come from PredefinedQueries for the process instance entity type.
		processInstanceQuery.getQueryAttributes().setCustomProperties(
			PredefinedQueries.getBSMCustomProperties(BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE));

		// Only the BSMInstances actions apply here; that list leaves out ManageWorkItems and
		// CreateWorkItems.
		processInstanceQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
		processInstanceQuery.getQueryAttributes().setCommandInfoList(
				actionRegistry.getCommandInfoList(QUERY_BSM_INSTANCES));

		try {
			setQuery(processInstanceQuery);
			result = getNavigationResult();

		} catch (ClientException e) {
			ErrorUtils.setException(e);
		}

		if ( BPCClientTrace.isTracing ) BPCClientTrace.exit(result);
		return result;
	}

/**
	 * Show process instances that are in critical state (i.e. they have an activity
	 * in critical state).
	 * 
	 * @return String value used for JSF navigation
	 */
	public String showCriticalProcessInstances() {
		if ( BPCClientTrace.isTracing ) BPCClientTrace.entry();

		String result = "error";

		setPanelData(panelDataCritical);

		ProcessInstanceQuery processInstanceQuery =
			QueryUtils.getProcessInstanceQuery(getConnection());
		processInstanceQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);

		// Two filters apply together: process instance state 2 and activity instance state 13.
		processInstanceQuery.getProcessInstanceFilterAttributes().addStates(
				new int [] { 2 } );
		processInstanceQuery.getActivityInstanceFilterAttributes().addStates(
				new int [] { 13 } );

		processInstanceQuery.getQueryAttributes().setColumnInfoList(
				getColumnInfoList(extendedDefaultColumns, getSelectableColumns()));
		
		processInstanceQuery.getQueryAttributes().setAdminAsUser(false);
		processInstanceQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
		processInstanceQuery.getQueryAttributes().setCommandInfoList(
				actionRegistry.getCommandInfoList(QUERY_CRITICAL_INSTANCES));
		
		try {
			setQuery(processInstanceQuery);
			result = getNavigationResult();

		} catch (ClientException e) {
			ErrorUtils.setException(e);
		}

		if ( BPCClientTrace.isTracing ) BPCClientTrace.exit(result);
		return result;
	}

	/**
	 * Show terminated process instances.
	 * 
	 * @return String value used for JSF navigation
	 */
	public String showTerminatedProcessInstances() {
		if ( BPCClientTrace.isTracing ) BPCClientTrace.entry();

		String result = "error";

		setPanelData(panelDataTerminated);

		ProcessInstanceQuery processInstanceQuery =
			QueryUtils.getProcessInstanceQuery(getConnection());
		processInstanceQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);

		// Filters on process instance state 6 only, and offers the TerminatedByMe actions.
		processInstanceQuery.getProcessInstanceFilterAttributes().addStates(
				new int [] { 6 } );
		processInstanceQuery.getQueryAttributes().setAdminAsUser(false);
		processInstanceQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
		processInstanceQuery.getQueryAttributes().setCommandInfoList(
				actionRegistry.getCommandInfoList(QUERY_TERMINATED_BY_ME));
		
		try {
			setQuery(processInstanceQuery);
			result = getNavigationResult();

		} catch (ClientException e) {
			ErrorUtils.setException(e);
		}

		if ( BPCClientTrace.isTracing ) BPCClientTrace.exit(result);
		return result;
	}

	/**
	 * Get a process instance query.
	 * 
	 * @return BPCQuery
	 */
	@Override
	protected BPCQuery getQueryInstance() {
		// Returns a new, unconfigured process instance query bound to the current connection on
		// each call.
		return QueryUtils.getProcessInstanceQuery(getConnection());
	}

	/**
	 * Notification of items changed. Selected process templates lead to a
	 * list of their process instances; selected process instances lead to
	 * a list of their related processes.
	 */
	public void itemChanged(Object item) throws ClientException {
		if ( BPCClientTrace.isTracing ) BPCClientTrace.entry();
		// The later item != null test still guards the list branch when assertions do nothing.
		Assert.assertion(item != null, "item != null");

		ArrayList<String> templateIDs = null;
		String [] topLevelNames = null;

		try {
			// A list is read element by element. A single template or single instance bean is
			// handled by the else-if branches below.
			if ( item != null && item instanceof List ) {
				List<?> items = (List<?>)item;
				int length = items.size();
				for ( int i = 0; i < length; i++ ) {
					// templateIDs is allocated on the first element whatever its type, so any
					// non-empty list leaves it non-null and the template branch below runs even
					// when no element is a template.
					if ( templateIDs == null )
						templateIDs = new ArrayList<String>(length);
					item = items.get(i);
					if ( item instanceof ProcessTemplateBean ) {
						templateIDs.add(((ProcessTemplateBean)item).getID().toString());
					}
					if ( item instanceof ProcessInstanceBean ) {
						// Sized to the whole list and filled at each element's own index, so slots
						// for non-instance elements stay null; for example [template, instance]
						// yields {null, instance's top-level name}.
						if ( topLevelNames == null )
							topLevelNames = new String[length];
						topLevelNames[i] = ((ProcessInstanceBean)item).getTopLevelProcessInstanceName();
					}
				}
			}
			else if ( item instanceof ProcessTemplateBean ) {
				templateIDs = new ArrayList<String>(1);
				templateIDs.add(((ProcessTemplateBean)item).getID().toString());
			}
			else if ( item instanceof ProcessInstanceBean ) {
				topLevelNames = new String [] {
						((ProcessInstanceBean)item).getTopLevelProcessInstanceName() };
			}

		} catch ( ClassCastException e ) {
			// In the list case, item now holds the element being read, so the exception names that
			// element's class, this bean's class and ProcessTemplateBean.
			throw new WrongTypeForCommandException(
					new Object [] {
							getClass().getName(),
							item.getClass().getName(),
							ProcessTemplateBean.class },
					e);
		}

		// Stays null when neither array was built, as with an empty list or an item of another
		// type; setQuery then receives null.
		BPCQuery query = null;

		// Lists the instances of the selected templates with the administered-by-me actions and
		// the templates panel.
		if ( templateIDs != null ) {
			query = QueryUtils.getProcessInstanceQuery(getConnection());
			((ProcessInstanceQuery)query).getProcessInstanceFilterAttributes().addProcessTemplateIds(templateIDs);
	
			query.getQueryAttributes().setAdminAsUser(false);
			query.getQueryAttributes().setDefaultCommandSetUsed(false);
			query.getQueryAttributes().setCommandInfoList(
					actionRegistry.getCommandInfoList(QUERY_ADMINISTERED_BY_ME));
	
			setPanelData(panelDataTemplates);
		}

		// Runs after the template branch, so when both arrays exist the related-processes query
		// and panel replace the template ones.
		if ( topLevelNames != null ) {
			// Unlike the template query, this one gets no admin-as-user setting, but it uses the
			// same administered-by-me actions.
			query = QueryUtils.getRelatedProcessInstancesQuery(getConnection());
			((RelatedProcessInstancesQuery)query).addTopLevelNames(topLevelNames);

			query.getQueryAttributes().setDefaultCommandSetUsed(false);
			query.getQueryAttributes().setCommandInfoList(
					actionRegistry.getCommandInfoList(QUERY_ADMINISTERED_BY_ME));

			setPanelData(panelDataRelatedProcesses);
		}

		// A ClientException from setQuery propagates to the caller here instead of being stored,
		// as the show methods do.
		setQuery(query);
		if ( BPCClientTrace.isTracing ) BPCClientTrace.exit();
	}

	// =======================================================================
	// Implementation of abstract methods in BFMListBean
	// =======================================================================

	/**
	 * @see BFMListBean.getColumnInfo()
	 */
	@Override
	protected ColumnInfo getColumnInfo(String entityType, String columnName) {
		// Column metadata is delegated to ProcessInstanceBeanExt for the given entity type.
		return ProcessInstanceBeanExt.getColumnInfo(entityType, columnName);
	}

	/**
	 * @see BFMListBean.getDefaultColumns()
	 */
	@Override
	protected List<String> getDefaultColumns() {
		// Returns the shared static list itself, so any change a caller makes is seen by every
		// bean.
		return defaultColumns;
	}

	/**
	 * @see BFMListBean.getSelectableColumns()
	 */
	@Override
	protected Map<String, String> getSelectableColumns() {
		return selectableColumns;
	}

	/**
	 * @see BFMListBean.getOrderProperties()
	 */
	@Override
	protected List<String> getOrderProperties() {
		return orderColumns;
	}

	/**
	 * @return A list of available actions
	 */
	@Override
	protected List<Action> getAvailableActions() {
		// Returns every registered action, not one query's list.
		return actionRegistry.getAvailableActionList();
	}

}
