/*
 * JSF list bean that shows task templates; a static initializer builds the tables that every
 * instance shares: the view map passed to the superclass constructor, the default and selectable
 * columns, the sort settings and the action registry. The protected getters hand these tables to
 * the base HTMListBean. showDefaultList delegates to showMyTaskTemplates. That method builds a
 * template query on the user's connection, adds a filter and the default order, and attaches the
 * action list registered under QUERY_MY_TASK_TEMPLATE. It then passes the query to setQuery and
 * returns the navigation result, or "error" if a ClientException occurs.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.BPCQuery;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.OrderInfo;
import com.ibm.bpc.explorer.util.Action;
import com.ibm.bpc.explorer.util.ActionRegistry;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;
import com.ibm.task.clientmodel.bean.TaskTemplateBeanExt;
import com.ibm.task.clientmodel.query.TaskTemplateFilterAttributes;
import com.ibm.task.clientmodel.query.TaskTemplateQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskTemplateListBean extends HTMListBean {

    public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2009.\n\n";

    /**
     * Panel for the "Default" view, also selected explicitly by showMyTaskTemplates.
     */
    private final static PanelData panelDataMyTemplates = new PanelData("TITLE.MY.TASK.TEMPLATES",
        "IHELP.TASK.TEMPLATE.LIST", "TaskTemplateList", "taskTemplateList");

    /**
     * Keyed by view name and filled in the static block, which runs after the field initializers
     * above it, so panelDataMyTemplates is already non-null when stored under "Default".
     */
    private static Map<String, PanelData> viewProperties = new HashMap<String, PanelData>();

    private static List<String> defaultColumns;
    /**
     * Value is the click action passed to getColumnInfo for that column; null for columns that get
     * no action.
     */
    private static Map<String, String> selectableColumns;
    private static List<OrderInfo> defaultOrderElements;
    private static List<String> orderColumns;
    /**
     * Shared by all instances; showMyTaskTemplates reads its action list by the
     * QUERY_MY_TASK_TEMPLATE name, so that list must be defined here.
     */
    public static ActionRegistry actionRegistry;
    private static final String QUERY_MY_TASK_TEMPLATE = "MyTaskTemplates";
    

    /**
     * Ctor
     */
    public TaskTemplateListBean() {
        // Hands the shared static view map to the superclass, so every instance sees the same view
        // entries.
        super(viewProperties);
    }

    /**
     * Shows the default list for navigation. 
     * @return the navigation result
     */
    public String showDefaultList() {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        String result = showMyTaskTemplates();
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }
        return result;
    }

    /** 
     * Run the personal task templates query, show result page
     * @return the navigation result
     */
    public String showMyTaskTemplates() {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        // Stays "error" when setQuery or getNavigationResult throws a ClientException; the
        // exception goes to ErrorUtils instead of being propagated.
        String result = "error";

        // Set before the query runs, so getNavigationResult is read after this panel is in place.
        setPanelData(panelDataMyTemplates);

        // initialize new query with user connection 
        TaskTemplateQuery taskTemplateQuery = QueryUtils.getTaskTemplateQuery(getConnection());

        // define query criteria
        taskTemplateQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);

        TaskTemplateFilterAttributes taskTemplateFilterAttributes = taskTemplateQuery.getTaskTemplateFilterAttributes();
        // Filters on the single state code 1.
        taskTemplateFilterAttributes.addStates(new int[] {1});
        taskTemplateFilterAttributes.addValidFromBeforeLast("");
          
        // Default command set is switched off, and the explicit list registered for this query is
        // set on the next line.
        taskTemplateQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
        taskTemplateQuery.getQueryAttributes().setCommandInfoList(actionRegistry.getCommandInfoList(QUERY_MY_TASK_TEMPLATE));

        // run the query and store the result in the jsf data model of the query
        try {
            // setQuery may throw ClientException, leaving result at "error".
            setQuery(taskTemplateQuery);
            result = getNavigationResult();
        } catch (ClientException ex) {
            ErrorUtils.setException(ex);
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }
        return result;
    }

    /**
     * Builds a new, unfiltered template query on the current connection for each call.
     */
    protected BPCQuery getQueryInstance() {
        return QueryUtils.getTaskTemplateQuery(getConnection());
    }

    protected ColumnInfo getColumnInfo(String propertyName, String clickAction) {
        return TaskTemplateBeanExt.getColumnInfo(propertyName, clickAction);
    }

    protected List<String> getDefaultColumns() {
        return defaultColumns;
    }

    protected Map<String, String> getSelectableColumns() {
        return selectableColumns;
    }

    protected List<String> getOrderProperties() {
        return orderColumns;
    }
    
    /**
     * Returns the registry's whole action list, not one of the per-query lists.
     */
    protected List<Action> getAvailableActions() {
        return actionRegistry.getAvailableActionList();
    }
    
    static {
        viewProperties.put("Default", panelDataMyTemplates);
        // Both stored-query views pass a null title and share the same view ID; they differ only
        // in their help key.
        viewProperties.put("StoredQuery", new PanelData(null, "IHELP.STOREDQUERY.TASK.TEMPLATE.LIST", "StoredQueryTaskTemplateList",
            "taskTemplateList"));
        viewProperties.put("StoredPrivateQuery", new PanelData(null, "IHELP.STOREDQUERY.PRIVATE.TASK.TEMPLATE.LIST", "StoredQueryTaskTemplateList",
            "taskTemplateList"));
        viewProperties.put("UserDefinedList", new PanelData("TITLE.USERDEFINED.TASK.TEMPLATE.LIST", "IHELP.USERDEFINED.TASK.TEMPLATE.LIST",
            "UserDefinedTaskTemplateList", "taskTemplateList"));
        // Inherited search panel, stored under the search navigation key.
        viewProperties.put("SearchNavigationTarget", TASK_SEARCH_PANEL_DATA);

        // task template list default columns
        defaultColumns = new ArrayList<String>();
        // These seven entries are all also keys of selectableColumns below.
        defaultColumns.add("displayName");
        defaultColumns.add("validFromTime");
        defaultColumns.add("namespace");
        defaultColumns.add("kind");
        defaultColumns.add("state");
        defaultColumns.add("type");
        defaultColumns.add("description");
                
        // task template all available columns as names
        selectableColumns = new HashMap<String, String>();
        // ID and displayName both link to template details, and containmentContextID links to the
        // containment context; every other column has no action.
        selectableColumns.put("ID", Constants.ACTION_SHOW_TASK_TEMPLATE_DETAILS);
        selectableColumns.put("applicationName", null);
        selectableColumns.put("businessRelevant", null);
        selectableColumns.put("containmentContextID", Constants.ACTION_SHOW_CONTAINMENT_CONTEXT);
        selectableColumns.put("adHoc", null);
        selectableColumns.put(TaskTemplateBean.INLINE_PROPERTY, null);
        selectableColumns.put("kind", null);
        selectableColumns.put("displayName", Constants.ACTION_SHOW_TASK_TEMPLATE_DETAILS);
        selectableColumns.put("namespace", null);
        selectableColumns.put("priorityDefinitionOrPriority", null);
        selectableColumns.put("state", null);
        selectableColumns.put("supportsAutomaticClaim", null);
        selectableColumns.put("supportsClaimIfSuspended", null);
        selectableColumns.put("supportsDelegation", null);
        selectableColumns.put("supportsSubTasks", null);
        selectableColumns.put("type", null);
        selectableColumns.put("validFromTime", null);
        selectableColumns.put("description", null);
        selectableColumns.put("durationUntilDeleted", null);
        selectableColumns.put("durationUntilDue", null);
        selectableColumns.put("durationUntilExpires", null);

        // order by clause (default)
        defaultOrderElements = new ArrayList<OrderInfo>();
        // Default sort is on "name", which is not one of the user-selectable orderColumns.
        defaultOrderElements.add(new OrderInfo("name"));
       
        // order by clause (user selectable)
        orderColumns = new ArrayList<String>();
        orderColumns.add("ID");
        orderColumns.add("applicationName");
        orderColumns.add("containmentContextID");
        orderColumns.add("namespace");
        orderColumns.add("validFromTime");
        orderColumns.add("type");

        // register actions and define action lists 
        actionRegistry = new ActionRegistry();
        // Each action ID is mapped to its message key; the lists defined below refer to these IDs.
        actionRegistry.addAction("StartInstance", "ACTION.START");
        actionRegistry.addAction("CreateInstance", "ACTION.CREATE.INST");
        actionRegistry.addAction("ShowInstances", "ACTION.SHOW.INSTANCES");
        actionRegistry.addAction("Refresh", "ACTION.REFRESH");
 
        // All three lists (USER, ADMIN and the my-templates query) hold the same four actions in
        // the same order.
        actionRegistry.defineQueryActionList("USER", new String[] { "StartInstance",
            "CreateInstance", "ShowInstances", "Refresh" });
        actionRegistry.defineQueryActionList("ADMIN", new String[] { "StartInstance",
            "CreateInstance", "ShowInstances", "Refresh" });
        actionRegistry.defineQueryActionList(QUERY_MY_TASK_TEMPLATE, new String[] { "StartInstance",
            "CreateInstance", "ShowInstances", "Refresh" });
    }
}
