/*
 * Backs the task-instance list panels. Each show method sets panel data and builds a
 * TaskInstanceQuery from the current connection with the shared default ordering. It then adds
 * filter attributes or a hand-built where clause, attaches the command list registered for that
 * view in the static ActionRegistry, and hands the query to the inherited setQuery before
 * returning getNavigationResult. showDefaultList picks one of these show methods by the configured
 * default view. itemChanged instead builds a query restricted to IDs of process instances, task
 * templates or application components passed from another bean. All column, ordering, view and
 * action tables are static, filled once at class initialization and shared by every instance
 * through the overridden getters.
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
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.bean.ApplicationComponentBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;
import com.ibm.task.clientmodel.query.TaskInstanceQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backing bean for a list of task instances
 */
public class TaskInstanceListBean extends HTMListBean implements ItemListener 
{
    /**
     * Copyright notice.
     */
    public final static String COPYRIGHT = "\n\n" + //$NON-NLS-1$
            "(C) Copyright IBM Corporation 2005, 2009.\n\n"; //$NON-NLS-1$
    
    // panel views
    /** View: MyTasks panel */
    public static final String viewMyTasks = "MyTasks"; //$NON-NLS-1$
    /**
     * Set by showMyTasks; the third argument reuses the view constant declared just above, as in
     * the started-by-me and administered-by-me panels.
     */
    private static final PanelData panelDataMyTasks = new PanelData(
            "MY.TASKS", //$NON-NLS-1$
            "IHELP.MY.TODOS", //$NON-NLS-1$
            viewMyTasks,
            "taskInstanceList"); //$NON-NLS-1$
    
    /** View: AllTasks panel */
    public static final String viewAllTasks = "AllTasks"; //$NON-NLS-1$
    private static final PanelData panelDataAllTasks = new PanelData(
            "ALL.TASK.INSTANCES", //$NON-NLS-1$
            "IHELP.TASK.INSTANCES.ALL", //$NON-NLS-1$
            viewAllTasks, // uses the same view 
            "taskInstanceList"); //$NON-NLS-1$
    
    /** View: TaskInstancesStartedByMe */
    public static final String viewTaskInstancesStartedByMe = "TaskInstancesStartedByMe"; //$NON-NLS-1$
    private static final PanelData panelDataStartedByMe = new PanelData(
            "TITLE.TASK.INSTANCES.STARTED.BY.ME", //$NON-NLS-1$
            "IHELP.TASK.INSTANCES.STARTED.BY.ME", //$NON-NLS-1$
            viewTaskInstancesStartedByMe,
            "taskInstanceList"); //$NON-NLS-1$
    
    /** View: TaskInstancesAdministeredByMe */
    public static final String viewTaskInstancesAdministeredByMe = "TaskInstancesAdministeredByMe"; //$NON-NLS-1$
    private static final PanelData panelDataAdministeredByMe = new PanelData(
            "TITLE.TASK.INSTANCES.ADMINISTERED.BY.ME", //$NON-NLS-1$ 
            "IHELP.TASK.INSTANCES.ADMINISTERED.BY.ME", //$NON-NLS-1$
            viewTaskInstancesAdministeredByMe,
            "taskInstanceList"); //$NON-NLS-1$

    /** View: EscalatedTasks */
    public static final String viewEscalatedTasks = "EscalatedTasks"; //$NON-NLS-1$
    /**
     * Unlike the other panel constants, the third argument here is the literal "EscalationList"
     * rather than viewEscalatedTasks, so the view constant and the panel's own value differ.
     */
    private static final PanelData panelDataEscalatedTasks = new PanelData(
            "ESCALATED.TASKS", //$NON-NLS-1$ 
            "IHELP.ESCALATED.TASKS", //$NON-NLS-1$
            "EscalationList",
            "taskInstanceList"); //$NON-NLS-1$

    // work item reasons used to restrict the administered tasks list
    private static final int[] adminReasons = { 7, 9, 6, 4};

    
    /**
     * Stays null until setDefaultView is called; showDefaultList treats null like any unmatched
     * name and falls back to showMyTasks.
     */
    private String defaultView = null;
    
    /**
     * Static, so one map is shared by every instance; the constructor passes this same map to the
     * supertype, and it is already filled by the static block below because static initialization
     * finishes before any constructor runs.
     */
    private static Map<String, PanelData> viewProperties = new HashMap<String, PanelData>();
    static
    {
        // Each entry pairs a key with a PanelData; the two stored-query keys map to the same view
        // name "StoredQueryTaskInstanceList" and differ only in their second argument.
        viewProperties.put("Default", new PanelData(
                "TITLE.TASK.INSTANCE.LIST", //$NON-NLS-1$
                "IHELP.TASK.INSTANCE.LIST", //$NON-NLS-1$
                // this view needs to have the TaskInstanceQuery set entirely prepared
                "TaskInstanceList", // view name //$NON-NLS-1$
                "taskInstanceList")); //$NON-NLS-1$
        viewProperties.put("StoredQuery", new PanelData(
                null, // disable target label
                "IHELP.STOREDQUERY.TASK.INSTANCE.LIST", //$NON-NLS-1$
                "StoredQueryTaskInstanceList", //$NON-NLS-1$
                "taskInstanceList")); //$NON-NLS-1$
        viewProperties.put("StoredPrivateQuery", new PanelData(
                null, // disable target label
                "IHELP.STOREDQUERY.PRIVATE.TASK.INSTANCE.LIST", //$NON-NLS-1$
                "StoredQueryTaskInstanceList", //$NON-NLS-1$
                "taskInstanceList")); //$NON-NLS-1$
        viewProperties.put("UserDefinedList", new PanelData(
                "TITLE.USERDEFINED.TASK.INSTANCE.LIST", //$NON-NLS-1$
                "IHELP.USERDEFINED.TASK.INSTANCE.LIST", //$NON-NLS-1$
                // this view needs to have the TaskInstanceQuery set entirely prepared
                "UserDefinedTaskInstanceList", // view name //$NON-NLS-1$
                "taskInstanceList")); //$NON-NLS-1$
        
        // TASK_SEARCH_PANEL_DATA is not declared in this class, so it comes from a supertype; the
        // same object is stored under this key.
        viewProperties.put("SearchNavigationTarget", TASK_SEARCH_PANEL_DATA); //$NON-NLS-1$
    }
    
    /**
     * Returned by getDefaultColumns; every entry is also a key of selectableColumns, so each
     * default column has an entry, possibly null, there.
     */
    private static List<String> defaultColumns;
    /**
     * Used in itemChanged for the application-component case; compared with defaultColumns it
     * drops priority and description and adds containmentContextID and parentContextID, all of
     * which are keys of selectableColumns.
     */
    private static List<String> containmentColumns;
    /**
     * Applied to the query of each show method: priority first, then activationTime descending as
     * the second key.
     */
    private static List<OrderInfo> defaultOrderElements;
    /**
     * Columns offered for ordering, returned by getOrderProperties; each name is also a key of
     * selectableColumns.
     */
    private static List<String> orderColumns;
    // The keys contain the column names, the values the reference action.
    private static Map<String, String> selectableColumns;

    /**
     * Fixed where-clause fragment that showAllTasks ORs with the user-specific fragment; it
     * contains no user value and so needs no escaping.
     */
    private static final String myParticipating = 
            "(TASK.KIND IN (105)  AND WORK_ITEM.REASON IN (4,1,2) )"; //$NON-NLS-1$

    /**
     * Opens three parentheses and a quoted literal and ends inside the quotes; showAllTasks must
     * append the escaped user name, then "' )" and two more ")" to balance it.
     */
    private final static String myHumanAndOriginatingPreFix = 
            "(TASK.KIND IN (101,103 )  AND (WORK_ITEM.REASON IN (4,1,6,5,2)  OR TASK.ORIGINATOR = ('"; //$NON-NLS-1$

    /**
     * Public, static and mutable, so all instances share one registry; it is filled in the static
     * block below.
     */
    public static ActionRegistry actionRegistry;

    /**
     * Keys for defineQueryActionList and getCommandInfoList. QUERY_ALL_TASKS and QUERY_MY_TASKS
     * hold the same text as viewAllTasks and viewMyTasks but are separate constants, so registry
     * keys and view names can change independently.
     */
    private static final String QUERY_ALL_TASKS = "AllTasks"; //$NON-NLS-1$
    private static final String QUERY_MY_TASKS = "MyTasks"; //$NON-NLS-1$
    private static final String QUERY_ADMINISTERED_BY_ME = "AdministeredByMe"; //$NON-NLS-1$
    private static final String QUERY_STARTED_BY_ME = "StartedByMe"; //$NON-NLS-1$

    /**
     * Runs after the first static block, in textual order, and fills the column, ordering and
     * action tables once at class initialization.
     */
    static
    {
        // default property selection
        defaultColumns = new ArrayList<String>();
        defaultColumns.add("priority"); //$NON-NLS-1$
        defaultColumns.add("displayName"); //$NON-NLS-1$
        defaultColumns.add("state"); //$NON-NLS-1$
        defaultColumns.add("kind"); //$NON-NLS-1$
        defaultColumns.add("owner"); //$NON-NLS-1$
        defaultColumns.add("originator"); //$NON-NLS-1$
        defaultColumns.add("escalated"); //$NON-NLS-1$
        defaultColumns.add("suspended"); //$NON-NLS-1$
        defaultColumns.add("activationTime"); //$NON-NLS-1$
        defaultColumns.add("lastModificationTime"); //$NON-NLS-1$
        defaultColumns.add("expirationTime"); //$NON-NLS-1$
        defaultColumns.add("description"); //$NON-NLS-1$
        
        containmentColumns = new ArrayList<String>();
        containmentColumns.add("displayName"); //$NON-NLS-1$
        containmentColumns.add("state"); //$NON-NLS-1$
        containmentColumns.add("kind"); //$NON-NLS-1$
        containmentColumns.add("owner"); //$NON-NLS-1$
        containmentColumns.add("originator"); //$NON-NLS-1$
        containmentColumns.add("escalated"); //$NON-NLS-1$
        containmentColumns.add("suspended"); //$NON-NLS-1$
        containmentColumns.add("activationTime"); //$NON-NLS-1$
        containmentColumns.add("lastModificationTime"); //$NON-NLS-1$
        containmentColumns.add("expirationTime"); //$NON-NLS-1$
        containmentColumns.add("containmentContextID"); //$NON-NLS-1$
        containmentColumns.add("parentContextID"); //$NON-NLS-1$

        // default ordering
        defaultOrderElements = new ArrayList<OrderInfo>();
        defaultOrderElements.add(new OrderInfo("priority")); //$NON-NLS-1$
        // Second ordering key: among tasks with equal priority, later activation times come first.
        defaultOrderElements.add(new OrderInfo("activationTime", "DESC")); //$NON-NLS-1$ //$NON-NLS-2$
        
        // supported ordering of columns
        orderColumns = new ArrayList<String>();
        orderColumns.add("ID"); //$NON-NLS-1$
        orderColumns.add("activationTime"); //$NON-NLS-1$
        orderColumns.add("completionTime"); //$NON-NLS-1$
        orderColumns.add("containmentContextID"); //$NON-NLS-1$
        orderColumns.add("dueTime"); //$NON-NLS-1$
        orderColumns.add("expirationTime"); //$NON-NLS-1$
        orderColumns.add("firstActivationTime"); //$NON-NLS-1$
        orderColumns.add("lastModificationTime"); //$NON-NLS-1$
        orderColumns.add("lastStateChangeTime"); //$NON-NLS-1$
        orderColumns.add("namespace"); //$NON-NLS-1$
        orderColumns.add("originator"); //$NON-NLS-1$
        orderColumns.add("owner"); //$NON-NLS-1$
        orderColumns.add("parentContextID"); //$NON-NLS-1$
        orderColumns.add("priority"); //$NON-NLS-1$
        orderColumns.add("startTime"); //$NON-NLS-1$
        orderColumns.add("starter"); //$NON-NLS-1$
        orderColumns.add("positionInHierarchy"); //$NON-NLS-1$
        orderColumns.add("type"); //$NON-NLS-1$
        
        // supported selectable columns
        selectableColumns = new HashMap<String, String>();
        // Values are action names linked to the column; null means the column carries no action.
        // ID and displayName both lead to the task instance details action.
        selectableColumns.put("ID", Constants.ACTION_SHOW_TASK_INSTANCE_DETAILS); //$NON-NLS-1$
        selectableColumns.put("activationTime", null); //$NON-NLS-1$
        selectableColumns.put("businessRelevant", null); //$NON-NLS-1$
        selectableColumns.put("completionTime", null); //$NON-NLS-1$
        selectableColumns.put("containmentContextID", Constants.ACTION_SHOW_CONTAINMENT_CONTEXT); //$NON-NLS-1$
        selectableColumns.put("displayName", Constants.ACTION_SHOW_TASK_INSTANCE_DETAILS);
        selectableColumns.put("dueTime", null); //$NON-NLS-1$
        selectableColumns.put("expirationTime", null); //$NON-NLS-1$
        selectableColumns.put("firstActivationTime", null); //$NON-NLS-1$
        selectableColumns.put("adHoc", null); //$NON-NLS-1$
        selectableColumns.put("escalated", null); //$NON-NLS-1$
        selectableColumns.put("inline", null); //$NON-NLS-1$
        selectableColumns.put("waitingForSubTask", null); //$NON-NLS-1$
        selectableColumns.put("kind", null); //$NON-NLS-1$
        selectableColumns.put("lastModificationTime", null); //$NON-NLS-1$
        selectableColumns.put("lastStateChangeTime", null); //$NON-NLS-1$
        selectableColumns.put("namespace", null); //$NON-NLS-1$
        selectableColumns.put("originator", null); //$NON-NLS-1$
        selectableColumns.put("owner", null); //$NON-NLS-1$
        selectableColumns.put("parentContextID", Constants.ACTION_SHOW_PARENT_CONTEXT); //$NON-NLS-1$
        selectableColumns.put("priority", null); //$NON-NLS-1$
        selectableColumns.put("startTime", null); //$NON-NLS-1$
        selectableColumns.put("starter", null); //$NON-NLS-1$
        selectableColumns.put("state", null); //$NON-NLS-1$
        selectableColumns.put("supportsAutomaticClaim", null); //$NON-NLS-1$
        selectableColumns.put("supportsClaimIfSuspended", null); //$NON-NLS-1$
        selectableColumns.put("supportsDelegation", null); //$NON-NLS-1$
        selectableColumns.put("supportsSubTasks", null); //$NON-NLS-1$
        selectableColumns.put("positionInHierarchy", null); //$NON-NLS-1$
        selectableColumns.put("suspended", null); //$NON-NLS-1$
        selectableColumns.put("type", null); //$NON-NLS-1$
        selectableColumns.put("taskTemplateDisplayName", Constants.ACTION_SHOW_TASK_TEMPLATE_DETAILS); //$NON-NLS-1$
        selectableColumns.put("description", null); //$NON-NLS-1$
        selectableColumns.put("resumptionTime", null); //$NON-NLS-1$

        // the action registry only registers the allowed action names of this list
        actionRegistry = new ActionRegistry();
        // the actions of the action menu are just maintained as an array: set it up here
        actionRegistry.addAction("Work on", "ACTION.WORK.ON"); //$NON-NLS-1$ //$NON-NLS-2$
        actionRegistry.addAction("Release", "ACTION.RELEASE"); //$NON-NLS-1$ //$NON-NLS-2$
        actionRegistry.addAction("OwnerTransfer", "ACTION.TRANSFER"); //$NON-NLS-1$ //$NON-NLS-2$
        actionRegistry.addAction("Terminate", "ACTION.TERMINATE"); //$NON-NLS-1$ //$NON-NLS-2$
        actionRegistry.addAction("Delete", "ACTION.DELETE"); //$NON-NLS-1$ //$NON-NLS-2$
        actionRegistry.addAction("Suspend", "ACTION.SUSPEND"); //$NON-NLS-1$ //$NON-NLS-2$
        actionRegistry.addAction("Resume", "ACTION.RESUME"); //$NON-NLS-1$ //$NON-NLS-2$
        actionRegistry.addAction("Start", "ACTION.START.INST"); //$NON-NLS-1$ //$NON-NLS-2$
        actionRegistry.addAction("Restart", "ACTION.RESTART"); //$NON-NLS-1$ //$NON-NLS-2$
        actionRegistry.addAction("ManageWorkItems", "ACTION.MANAGE.WORKITEMS"); //$NON-NLS-1$ //$NON-NLS-2$
        actionRegistry.addAction("CreateWorkItems", "ACTION.CREATE.WORKITEMS"); //$NON-NLS-1$ //$NON-NLS-2$
        actionRegistry.addAction("ChangePriority", "ACTION.CHANGE.PRIORITY"); //$NON-NLS-1$ //$NON-NLS-2$
        actionRegistry.addAction("ChangeType", "ACTION.CHANGE.BUSINESS.CATEGORY"); //$NON-NLS-1$ //$NON-NLS-2$
        actionRegistry.addAction("ChangeTimers", "ACTION.CHANGE.TIMERS"); //$NON-NLS-1$ //$NON-NLS-2$
        actionRegistry.addAction("Refresh", "ACTION.REFRESH"); //$NON-NLS-1$ //$NON-NLS-2$
        
        // maintain the action bindings for the different queries
        // add commands to act on the items found with the search query
        // it behaves slightly differently when the client is executed by a
        // administrator or user
        actionRegistry.defineQueryActionList("USER", new String[] { //$NON-NLS-1$
                "Work on", "Release", 
                "OwnerTransfer", "Start", 
                "ChangeType", "Refresh" });
        // Every name in these lists was registered above through addAction. ADMIN lacks Work on,
        // Release and OwnerTransfer, while USER has none of the terminate, suspend, work-item,
        // timer or priority actions.
        actionRegistry.defineQueryActionList("ADMIN", new String[] { //$NON-NLS-1$
                "Terminate", "Delete",
                "Suspend", "Resume",
                "Start",  "Restart",
                "ManageWorkItems", "CreateWorkItems",
                "ChangeTimers", "ChangePriority", 
                "ChangeType", "Refresh" });

        // Same names, in the same order, as the USER list; read by showAllTasks.
        actionRegistry.defineQueryActionList(QUERY_ALL_TASKS, new String[] {
                "Work on", "Release", 
                "OwnerTransfer", "Start",
                "ChangeType", 
                "Refresh" });

        // Also identical to USER; read by showMyTasks.
        actionRegistry.defineQueryActionList(QUERY_MY_TASKS, new String[] {
                "Work on", "Release", 
                "OwnerTransfer", "Start", 
                "ChangeType", 
                "Refresh" });

        // Identical to ADMIN; read by showTaskInstancesAdministeredByMe.
        actionRegistry.defineQueryActionList(QUERY_ADMINISTERED_BY_ME, new String[] {
                "Terminate", "Delete",
                "Suspend", "Resume",
                "Start",  "Restart",
                "ManageWorkItems", "CreateWorkItems",
                "ChangeTimers", "ChangePriority", 
                "ChangeType", "Refresh" });

        // USER's names plus Restart, ChangeTimers and ChangePriority; read by
        // showTaskInstancesStartedByMe.
        actionRegistry.defineQueryActionList(QUERY_STARTED_BY_ME, new String[] {
                "Work on", "Release",
                "OwnerTransfer", "Start", "Restart",
                "ChangeTimers", "ChangePriority",
                "ChangeType", "Refresh" });
    }        
    
    /**
     * Backing bean constructor
     */
    public TaskInstanceListBean()
    {
        // Hands the shared static viewProperties map to the supertype rather than a per-instance
        // copy.
        super(viewProperties);
    }
    
    /**
     * Stores the name without checking it; an unknown name is only noticed, traced and replaced by
     * My Tasks when showDefaultList runs.
     */
    public void setDefaultView(String defaultViewName)
    {
        defaultView = defaultViewName;
    }
    
    public String getDefaultView()
    {
        return defaultView;
    }
    
    @Override
    public String showDefaultList()
    {
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.entry();
        }
        
        String result = null;
        
        // equals is called on the constants, so a null default view matches nothing and reaches
        // the fallback without a NullPointerException. viewAllTasks is not among the tested names,
        // so "AllTasks" also ends in the fallback.
        String defaultViewName = getDefaultView();
        if (viewMyTasks.equals(defaultViewName))
            result = showMyTasks();
        else if (viewTaskInstancesStartedByMe.equals(defaultViewName))
            result = showTaskInstancesStartedByMe();
        else if (viewTaskInstancesAdministeredByMe.equals(defaultViewName))
            result = showTaskInstancesAdministeredByMe();
        else if (viewEscalatedTasks.equals(defaultViewName))
            result = showEscalatedTasks();
        else
        {
            if (BPCClientTrace.isTracing)
            {
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid value for default view is ignored: " + defaultViewName); //$NON-NLS-1$
            }
            // Any unmatched name, for example "Unknown" or null, is traced and then shows My
            // Tasks, so the method always returns some navigation result.
            result = showMyTasks();
        }

        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.exit(result);
        }
        return result;
    }

    
    /**
     * Shows updated list of "MyTasks"
     * 
     * @return navigation result
     */
    public String showMyTasks()
    {
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.entry();
        }
        
        // Stays "error" when setQuery throws, because the assignment from getNavigationResult is
        // then skipped.
        String result = "error"; //$NON-NLS-1$

        // Panel data is switched before the query is built, so it is already the My Tasks panel
        // even if setQuery later fails.
        setPanelData(panelDataMyTasks);
        
        TaskInstanceQuery query = QueryUtils.getTaskInstanceQuery(getConnection());
        
        query.getQueryAttributes().setOrderInfoList(defaultOrderElements);

        TaskInstanceFilterAttributes filterAttributes = query.getTaskInstanceFilterAttributes();
        filterAttributes
            .addKinds(new int[] {105, 101, 102});

        filterAttributes
            .addWorkItemReasons(new int[] {4, 1, 5});

        // The state codes are collected in a local array and passed to addStates like the kind and
        // reason codes above.
        int validStates[] = new int[] {2, 8, 1};
        
        filterAttributes.addStates(validStates);
        filterAttributes.addExcludePotentialOwnerForClaimedWorkItem();
        
        // setAdminAsUser is true here, as in showAllTasks and showTaskInstancesStartedByMe;
        // showTaskInstancesAdministeredByMe sets it to false and showEscalatedTasks does not set
        // it.
        query.getQueryAttributes().setAdminAsUser(true);
        // The default command set is switched off so that the command list registered under
        // QUERY_MY_TASKS is the one attached.
        query.getQueryAttributes().setDefaultCommandSetUsed(false);
        query.getQueryAttributes().setCommandInfoList(actionRegistry.getCommandInfoList(QUERY_MY_TASKS));
        
        try
        {
            // setQuery may throw ClientException; the handler below passes it to ErrorUtils and
            // the method still returns normally with "error".
            setQuery(query);
            result = getNavigationResult();
        }
        catch (ClientException cex)
        {
            ErrorUtils.setException(cex);
        }
        
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.exit(result);
        }
        return result;
    }

    public String showAllTasks()
    {
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.entry();
        }
        String result = "error"; //$NON-NLS-1$
        setPanelData(panelDataAllTasks);
        
        // prepare the query
        TaskInstanceQuery tiQuery = QueryUtils.getTaskInstanceQuery(getConnection());
        tiQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);
        // Unlike showMyTasks, no filter attributes are added; the whole selection comes from the
        // raw where clause built below.
        tiQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
        
        // Completes the user prefix: the escaped user name ends the quoted literal, "' )" closes
        // the ORIGINATOR parenthesis, and the next two ")" close the reason group and the kind
        // group opened in the prefix. For user abc the fragment ends with ORIGINATOR = ('abc' ))).
        StringBuffer preWhereCondition = new StringBuffer(myHumanAndOriginatingPreFix);
        // escapeQuotes doubles each single quote, so a user name such as a'b becomes a''b and
        // cannot end the literal early.
        preWhereCondition.append(escapeQuotes(getUser()));
        preWhereCondition.append("' )"); //$NON-NLS-1$
        preWhereCondition.append(")"); // close kind and reason // $NON-NLS-1$
        preWhereCondition.append(")"); // close OR after contribution // $NON-NLS-1$
        
        // 75 is only the initial capacity; the buffer grows as the fragments are appended.
        StringBuffer tiWhereCondition = new StringBuffer(75);
        // The outer pair wraps both alternatives, giving ((myParticipating) OR (prefix ... ))) as
        // one parenthesized condition.
        tiWhereCondition.append("("); // $NON-NLS-1$
        tiWhereCondition.append(myParticipating);
        tiWhereCondition.append(" OR "); // $NON-NLS-1$
        tiWhereCondition.append(preWhereCondition);
        tiWhereCondition.append(")"); // $NON-NLS-1$
        
        // The condition goes in as raw where-clause text, so its parentheses and quoting must be
        // kept balanced by the appends above.
        tiQuery.setWhereClause(tiWhereCondition.toString());
        tiQuery.getQueryAttributes().setAdminAsUser(true);
        tiQuery.getQueryAttributes().setCommandInfoList(actionRegistry.getCommandInfoList(QUERY_ALL_TASKS));
        
        try
        {
            setQuery(tiQuery);
            result = getNavigationResult();
        }
        catch (ClientException cex)
        {
            ErrorUtils.setException(cex);
        }
        
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.exit(result);
        }
        return result;
        
    }

    
    /**
     * Shows updated list of TAIs started by the current user.
     * 
     * @return navigation result
     */
    public String showTaskInstancesStartedByMe()
    {
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.entry();
        }
        
        String result = "error"; //$NON-NLS-1$
        
        // set panel data
        setPanelData(panelDataStartedByMe);
        
        // prepare the query
        TaskInstanceQuery tiQuery = QueryUtils.getTaskInstanceQuery(getConnection());
        // Same shared ordering list as the other show methods; the selection itself comes from the
        // where clause built below.
        tiQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);

        // First alternative: kinds 101 and 103 with the user as originator. For user abc it reads
        // (TASK.KIND IN (101,103)  AND TASK.ORIGINATOR = ('abc' )).
        String originatedCondition = "(TASK.KIND IN (101,103)  AND " + //$NON-NLS-1$
            "TASK.ORIGINATOR = (\'"+ escapeQuotes(getUser()) +"\' )" + ")"; //$NON-NLS-1$ // $NON-NLS-2$
        // Second alternative: kind 103 with the user as starter, for user abc (TASK.KIND IN (103)
        // AND TASK.STARTER = ('abc')); both alternatives use escapeQuotes on the user name.
        String startedCondition = "(TASK.KIND IN (103)  AND " + //$NON-NLS-1$
            "TASK.STARTER = (\'"+ escapeQuotes(getUser()) +"\')" + ")"; //$NON-NLS-1$ // $NON-NLS-2$
        StringBuffer whereClause = new StringBuffer(75);
        // The two alternatives are joined with OR inside one outer pair of parentheses.
        whereClause.append("("); // $NON-NLS-1$
        whereClause.append(originatedCondition);
        whereClause.append(" OR "); // $NON-NLS-1$
        whereClause.append(startedCondition);
        whereClause.append(")"); // $NON-NLS-1$
        
        tiQuery.setWhereClause(whereClause.toString());
        tiQuery.getQueryAttributes().setAdminAsUser(true);
        tiQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
        tiQuery.getQueryAttributes().setCommandInfoList(
            actionRegistry.getCommandInfoList(QUERY_STARTED_BY_ME));
        
        try
        {
            setQuery(tiQuery);
            result = getNavigationResult();
        }
        catch (ClientException cex)
        {
            ErrorUtils.setException(cex);
        }
        
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.exit(result);
        }
        return result;
    }
    
    /**
     * Shows updated list of TAIs administered by the current user.
     * 
     * @return navigation result
     */
    public String showTaskInstancesAdministeredByMe()
    {
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.entry();
        }
        
        String result = "error"; //$NON-NLS-1$
        
        // set panel data
        setPanelData(panelDataAdministeredByMe);
        
        // prepare the query
        TaskInstanceQuery tiQuery = QueryUtils.getTaskInstanceQuery(getConnection());
        tiQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);

        // Only users for whom isAdminHTM is false get the work item reason restriction from
        // adminReasons; for others no filter is added here at all.
        if (!UserBean.getInstance().isAdminHTM()) 
        {        
            // limit the work item reasons for users who are not HTM administrators
            tiQuery.getTaskInstanceFilterAttributes().addWorkItemReasons(adminReasons);
        }            
        
        // false here, unlike the show methods that set it to true.
        tiQuery.getQueryAttributes().setAdminAsUser(false);
        tiQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
        tiQuery.getQueryAttributes().setCommandInfoList(
            actionRegistry.getCommandInfoList(QUERY_ADMINISTERED_BY_ME));
        
        try
        {
            setQuery(tiQuery);
            result = getNavigationResult();
        }
        catch (ClientException cex)
        {
            ErrorUtils.setException(cex);
        }
        
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.exit(result);
        }
        return result;
    }        
    
    /**
     * Shows updated list of escalated task instances.
     * 
     * @return navigation result
     */
    public String showEscalatedTasks()
    {
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.entry();
        }
        
        String result = "error"; //$NON-NLS-1$
        
        // set panel data
        setPanelData(panelDataEscalatedTasks);
        
        // prepare the query
        TaskInstanceQuery tiQuery = QueryUtils.getTaskInstanceQuery(getConnection());
        tiQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);

        // Filter values are passed as the strings "true" and "false", not as booleans.
        tiQuery.getTaskInstanceFilterAttributes().addEscalated("true"); // $NON-NLS-1$
        tiQuery.getTaskInstanceFilterAttributes().addJoinSubstates("false"); // $NON-NLS-1$

        tiQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
        // Attaches every command in the registry through getAllCommandInfoList instead of a
        // per-query list, and setAdminAsUser is never called for this query.
        tiQuery.getQueryAttributes().setCommandInfoList(actionRegistry.getAllCommandInfoList());
        
        try
        {
            // set query to the list bean
            setQuery(tiQuery);
            result = getNavigationResult();
        }
        catch (ClientException cex)
        {
            ErrorUtils.setException(cex);
        }
        
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.exit(result);
        }
        return result;
    }        
    
    /**
     * Get query instance of type TaskInstanceQuery
     */
    @Override
    protected BPCQuery getQueryInstance()
    {
        // Returns the query for the current connection with nothing added, unlike the show
        // methods, which add ordering, filters and commands.
        return QueryUtils.getTaskInstanceQuery(getConnection());
    }
    
    /**
     * Method to set the item list from another bean
     * 
     * @param item
     * @throws ClientException
     */
    public void itemChanged(Object item) throws ClientException
    {
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.entry();
        }

        
        // At most one flag ends up true: the list branch sets isFromPIL or isFromTTL only for the
        // first recognized element, and the single-item branch is an if-else chain.
        boolean isFromPIL = false;
        boolean isFromTTL = false;
        boolean isFromACL = false;
        
        // If Assert.assertion returns for a null item, the instanceof tests fail for null, so it
        // reaches the single-item branch, no flag is set and the ID list stays empty.
        Assert.assertion(item != null, "item != null");
        
        // Check if we have one item or a list to process
        Object selectedObject = null;
        List<String> idList;
        
        if (item != null && item instanceof List)
        {
            // if the item is a list, then "unwrap" it elementwise for checks
            List itemList = (List) item;
            int numberOfElements = itemList.size();
            idList = new ArrayList<String>(numberOfElements);
            for (int i = 0; i < numberOfElements; i++)
            {
                // Elements before the first ProcessInstanceBean or TaskTemplateBean are skipped.
                // After one is found, each later element is cast to that type without a check, so
                // a mixed list throws ClassCastException. Example: [other, P1, P2] of process
                // instances sets isFromPIL and yields the IDs of P1 and P2.
                selectedObject = itemList.get(i);
                
                String id = null;
                
                // once we know the list we can take the optimized direct access
                if (isFromPIL)
                {
                    id = ((ProcessInstanceBean)selectedObject).getID().toString();
                }
                else if (isFromTTL)
                {
                    id = ((TaskTemplateBean)selectedObject).getID().toString();
                }
                else
                {
                    // the element type is determined by the first recognized element
                    if (selectedObject instanceof ProcessInstanceBean)
                    {
                        if (BPCClientTrace.isTracing)
                        {
                            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Using ProcessInstanceBeans"); //$NON-NLS-1$
                        }
                        isFromPIL = true;
                        id = ((ProcessInstanceBean)selectedObject).getID().toString();
                    }
                    else if (selectedObject instanceof TaskTemplateBean)
                    {
                        if (BPCClientTrace.isTracing)
                        {
                            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Using TaskTemplateBeans"); //$NON-NLS-1$
                        }
                        isFromTTL = true;
                        id = ((TaskTemplateBean)selectedObject).getID().toString();
                    }
                }
                
                // id stays null only for unrecognized elements seen before the first match, so
                // those add nothing to the list.
                if (id != null)
                    idList.add(id);
            }
        }
        else
        {
            // Only this branch recognizes ApplicationComponentBean; such elements inside a list
            // are skipped by the loop above.
            idList = new ArrayList<String>(1);
            String id = null;
            if (item instanceof ProcessInstanceBean)
            {
                if (BPCClientTrace.isTracing)
                {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Using ProcessInstanceBeans"); //$NON-NLS-1$
                }
                isFromPIL = true;
                id = ((ProcessInstanceBean)item).getID().toString();
            }
            else if (item instanceof TaskTemplateBean)
            {
                if (BPCClientTrace.isTracing)
                {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Using TaskTemplateBeans"); //$NON-NLS-1$
                }
                isFromTTL = true;
                id = ((TaskTemplateBean)item).getID().toString();
            }
            else if (item instanceof ApplicationComponentBean)
            {
                if (BPCClientTrace.isTracing)
                {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Using ApplicationComponentBeans"); //$NON-NLS-1$
                }
                isFromACL = true;
                id = ((ApplicationComponentBean)item).getID().toString();
            }
            if (id != null)
            {
                idList.add(id);
            }
        }
        // Prepare a new query with the idList
        TaskInstanceQuery ttQuery = QueryUtils.getTaskInstanceQuery(getConnection());

        // With no flag set, for example for an empty list or an unknown type, no ID filter is
        // added. Unlike the show methods, a ClientException from setQuery below is not caught here
        // but propagates to the caller.
        if (isFromPIL)
        {
            ttQuery.getTaskInstanceFilterAttributes().addProcessInstanceIds(idList);
        }
        if (isFromTTL)
        {
            ttQuery.getTaskInstanceFilterAttributes().addTaskTemplateIds(idList);
        }
        if (isFromACL)
        {
            ttQuery.getTaskInstanceFilterAttributes().addContainmentContextIds(idList);
            // Only the containment case replaces the column set, combining containmentColumns with
            // selectableColumns so the context-ID columns carry their actions.
            ttQuery.setColumnInfoList(getColumnInfoList(getContainmentColumns(), getSelectableColumns()));
        }

        // set the query
        setQuery(ttQuery);

        // make sure the right panel is selected
        setViewPropertiesDefault();
        
        if (BPCClientTrace.isTracing)
        {
            BPCClientTrace.exit();
        }
    }

    /**
     * Doubles single quotes so that a value can be placed inside a quoted literal of a where clause.
     */
    private static String escapeQuotes(Object value)
    {
        // String.valueOf turns a null value into the text null, and replace swaps every single
        // quote for two, e.g. a'b'c becomes a''b''c.
        return String.valueOf(value).replace("'", "''"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * @see com.ibm.bpc.explorer.beans.HTMListBean#getColumnInfo(java.lang.String,java.lang.String)
     */
    @Override
    protected ColumnInfo getColumnInfo(String property, String link)
    {
        // Delegates to the static TaskInstanceBeanExt helper, passing the property and its action
        // name unchanged.
        return TaskInstanceBeanExt.getColumnInfo(property, link);
    }

    /**
     * @see com.ibm.bpc.explorer.beans.HTMListBean#getDefaultColumns()
     */
    @Override
    protected List<String> getDefaultColumns()
    {
        // Returns the shared static list itself, not a copy, so changes made by a caller would be
        // seen by every instance.
        return defaultColumns;
    }

    /**
     * @see com.ibm.bpc.explorer.beans.HTMListBean#getSelectableColumns()
     */
    @Override
    protected Map<String, String> getSelectableColumns()
    {
        // Returns the shared static map itself; its null values mark columns without an action.
        return selectableColumns;
    }
    
    public List<String> getContainmentColumns()
    {
        // Public, unlike the other column getters, and read by itemChanged when building the
        // containment query.
        return containmentColumns;
    }
    
    /**
     * @see com.ibm.bpc.explorer.beans.HTMListBean#getOrderProperties()
     */
    @Override
    protected List<String> getOrderProperties()
    {
        // Returns the shared static list itself, not a copy, so changes made by a caller would be
        // seen by every instance.
        return orderColumns;
    }

    /**
     * @see com.ibm.bpc.explorer.beans.HTMListBean#getAvailableActions()
     */
    @Override
    protected List<Action> getAvailableActions()
    {
        // Actions come from the shared static registry, so every instance offers the same list.
        return actionRegistry.getAvailableActionList();
    }
}
