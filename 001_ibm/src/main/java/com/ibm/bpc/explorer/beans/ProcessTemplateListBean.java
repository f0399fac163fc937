/*
 * Backs the process template list panels. A static block builds configuration shared by every
 * instance: panel data for each view, column and sort lists, the columns that link to an action,
 * and an action registry with one command set per query identifier. Each show action method
 * follows the same steps. It sets the panel data, builds a ProcessTemplateQuery on the current
 * connection and adds ordering, filters and commands. It then passes the query to setQuery and
 * returns getNavigationResult(), or "error" after recording a ClientException. itemChanged builds
 * a versions query for one template, and the overrides supply the base class with this bean's
 * query factory, columns and actions.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.BPCQuery;
import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.OrderInfo;
import com.ibm.bpc.explorer.util.Action;
import com.ibm.bpc.explorer.util.ActionRegistry;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpc.explorer.util.PredefinedQueries;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBeanExt;
import com.ibm.bpe.clientmodel.query.BFMQueryConstants;
import com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateQuery;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.Assert;
import com.ibm.task.clientmodel.bean.WorkItemBeanExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ItemListener so that itemChanged can receive a selected template or work item and
 * switch the list to that template's versions.
 */
public class ProcessTemplateListBean extends BFMListBean implements ItemListener {

    public final static String COPYRIGHT = "\n\n(C) Copyright Example Software Ltd. 2005, 2009.\n\n";

    /**
     * Shared by the "Default" view entry and showMyProcessTemplates.
     */
    private final static PanelData panelDataMyTemplates = new PanelData("TITLE.MY.PROCESS.TEMPLATES", "IHELP.MY.PROCESS.TEMPLATES", "ProcessTemplateList", "processTemplateList");

    private final static PanelData panelDataAllTemplateVersions = new PanelData("TITLE.ALL.PROCESS.TEMPLATES.VERSIONS", "IHELP.ALL.PROCESS.TEMPLATES.VERSIONS", "AllProcessTemplateVersionList", "processTemplateList");

    private final static PanelData panelDataTemplateVersions = new PanelData("TITLE.PROCESS.TEMPLATE.VERSIONS", "IHELP.PROCESS.TEMPLATE.VERSIONS", "ProcessTemplateVersionList", "processTemplateList");

    private final static PanelData panelDataBSM = new PanelData("TITLE.BSM.PROCESS.TEMPLATES", "IHELP.BSM.PROCESS.TEMPLATES", "BSMProcessTemplates", "processTemplateList");

    /**
     * Maps each view kind to its panel data and is handed to the superclass constructor. The
     * "SearchNavigationTarget" entry reuses the base class's process search panel data.
     */
    private static Map<String, PanelData> viewProperties;

    /**
     * Returned by getDefaultColumns. No show method in this class sets a column list from it
     * directly.
     */
    private static List<String> defaultColumns;

    /**
     * Column names for the all-versions panel. Unlike the default columns, this list adds
     * targetNamespace and applicationName and drops executionMode.
     */
    private static List<String> columnsAllProcessTemplateVersions;

    /**
     * Column names for one template's versions. It omits targetNamespace because itemChanged
     * already filters on a single namespace.
     */
    private static List<String> columnsProcessTemplateVersions;

    private static List<OrderInfo> defaultOrderElements;

    private static List<OrderInfo> allProcessTemplateVersionsOrderElements;

    private static List<OrderInfo> processTemplateVersionsOrderElements;

    /**
     * Properties offered for sorting, returned by getOrderProperties.
     */
    private static List<String> orderColumns;

    /**
     * Maps each column property to the action fired when its cell is clicked. A null value means
     * the column shows plain data.
     */
    private static Map<String, String> selectableColumns;

    /**
     * Public and static, so all instances read and extend the same registry.
     */
    public static ActionRegistry actionRegistry;

    // user defined commandset identifiers
    private static final String QUERY_MY_TEMPLATES = "AdministeredByMe";

    /**
     * Keys the command set that replaces the start and show-instances actions with
     * ShowAllVersionInstances.
     */
    private static final String QUERY_ALL_TEMPLATE_VERSIONS = "AllProcessTemplateVersions";

    private static final String QUERY_BSM_TEMPLATES = "BSMTemplates";

    static {
        viewProperties = new HashMap<String, PanelData>();
        viewProperties.put("Default", panelDataMyTemplates);
        viewProperties.put("StoredQuery", new PanelData(null, "IHELP.STOREDQUERY.PROCESS.TEMPLATE.LIST", "StoredQueryProcessTemplateList", "processTemplateList"));
        viewProperties.put("StoredPrivateQuery", new PanelData(null, "IHELP.STOREDQUERY.PRIVATE.PROCESS.TEMPLATE.LIST", "StoredQueryProcessTemplateList", "processTemplateList"));
        viewProperties.put("UserDefinedList", new PanelData("TITLE.USERDEFINED.PROCESS.TEMPLATE.LIST", "IHELP.USERDEFINED.PROCESS.TEMPLATE.LIST", "UserDefinedProcessTemplateList", "processTemplateList"));
        viewProperties.put("SearchNavigationTarget", BFMListBean.PROCESS_SEARCH_PANEL_DATA);

        defaultColumns = new ArrayList<String>();
        defaultColumns.add("displayName");
        defaultColumns.add("validFromTime");
        defaultColumns.add("executionMode");
        defaultColumns.add("state");
        defaultColumns.add("description");

        columnsAllProcessTemplateVersions = new ArrayList<String>();
        columnsAllProcessTemplateVersions.add("displayName");
        columnsAllProcessTemplateVersions.add("validFromTime");
        columnsAllProcessTemplateVersions.add("state");
        columnsAllProcessTemplateVersions.add("targetNamespace");
        columnsAllProcessTemplateVersions.add("applicationName");
        columnsAllProcessTemplateVersions.add("description");

        columnsProcessTemplateVersions = new ArrayList<String>();
        columnsProcessTemplateVersions.add("displayName");
        columnsProcessTemplateVersions.add("validFromTime");
        columnsProcessTemplateVersions.add("state");
        columnsProcessTemplateVersions.add("applicationName");
        columnsProcessTemplateVersions.add("description");

        defaultOrderElements = new ArrayList<OrderInfo>();
        defaultOrderElements.add(new OrderInfo("displayName"));

        allProcessTemplateVersionsOrderElements = new ArrayList<OrderInfo>();
        allProcessTemplateVersionsOrderElements.add(new OrderInfo("displayName"));
        allProcessTemplateVersionsOrderElements.add(new OrderInfo("targetNamespace"));
        // Sorts by displayName, then targetNamespace, then validFromTime descending. For example,
        // two versions of template "Order" in one namespace appear next to each other, with the
        // newest valid-from first.
        allProcessTemplateVersionsOrderElements.add(new OrderInfo("validFromTime", "DESC"));

        processTemplateVersionsOrderElements = new ArrayList<OrderInfo>();
        // Only validFromTime is needed here, because itemChanged already narrows the list to one
        // name and namespace, leaving just that template's versions to sort newest first.
        processTemplateVersionsOrderElements.add(new OrderInfo("validFromTime", "DESC"));

        orderColumns = new ArrayList<String>();
        orderColumns.add("ID");
        orderColumns.add("applicationName");
        orderColumns.add("creationTime");
        orderColumns.add("description");
        orderColumns.add("displayName");
        orderColumns.add("targetNamespace");
        orderColumns.add("validFromTime");
        orderColumns.add("version");

        selectableColumns = new HashMap<String, String>();
        // Only ID and displayName link to the template details action; every other selectable
        // column maps to null.
        selectableColumns.put("ID", Constants.ACTION_SHOW_PROCESS_TEMPLATE_DETAILS);
        selectableColumns.put("applicationName", null);
        selectableColumns.put("creationTime", null);
        selectableColumns.put("description", null);
        selectableColumns.put("executionMode", null);
        selectableColumns.put("displayName", Constants.ACTION_SHOW_PROCESS_TEMPLATE_DETAILS);
        selectableColumns.put("targetNamespace", null);
        selectableColumns.put("state", null);
        selectableColumns.put("validFromTime", null);
        selectableColumns.put("version", null);
        selectableColumns.put("autonomy", null);
        selectableColumns.put("documentation", null);
        selectableColumns.put("lastModificationTime", null);
        selectableColumns.put("processAdministrators", null);
        selectableColumns.put("autoDeletionMode", null);

        actionRegistry = new ActionRegistry();

        // actions offered for process templates
        actionRegistry.addAction("StartInstance", "ACTION.START");
        actionRegistry.addAction("ShowInstances", "ACTION.SHOW.INSTANCES");
        actionRegistry.addAction("ShowProcessStructure", "PROCESS.STRUCTURE.VIEWING");
        actionRegistry.addAction("Refresh", "ACTION.REFRESH");

        // Registered as hidden with the same label as ShowInstances. It is used only by the
        // all-versions command set.
        actionRegistry.addHiddenAction("ShowAllVersionInstances", "ACTION.SHOW.INSTANCES");

        // Every command set refers to action names registered above.
        actionRegistry.defineQueryActionList("USER", new String[] { // the predefined user commandset
                        "StartInstance", "ShowInstances", "ShowProcessStructure", "Refresh"
                });

        actionRegistry.defineQueryActionList("ADMIN", new String[] { // the predefined administrator commandset
                        "StartInstance", "ShowInstances", "ShowProcessStructure", "Refresh"
                });

        actionRegistry.defineQueryActionList(QUERY_MY_TEMPLATES, new String[] { // the user defined commandset
                        "StartInstance", "ShowInstances", "ShowProcessStructure", "Refresh"
                });

        // Used both by showAllProcessTemplateVersions and by the single-template versions list
        // built in itemChanged.
        actionRegistry.defineQueryActionList(QUERY_ALL_TEMPLATE_VERSIONS, new String[] { // the user defined commandset
                        "ShowAllVersionInstances", "ShowProcessStructure", "Refresh"
                });

        actionRegistry.defineQueryActionList(QUERY_BSM_TEMPLATES, new String[] { // the user defined commandset
                        "StartInstance", "ShowInstances", "ShowProcessStructure", "Refresh"
                });
    }

    public ProcessTemplateListBean() {
        super(viewProperties);
    }

    /**
     * 
     * action method to show the default list of process templates
     * 
     * @return navigation result for the default action
     */
    @Override
    public String showDefaultList() {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        // The default list is the same as the startable-templates list.
        String result = showMyProcessTemplates();

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    /**
     * 
     * action method to show the list of startable process templates
     * 
     * @return navigation result for this action, or "error"
     */
    public String showMyProcessTemplates() {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        // Stays "error" when setQuery or getNavigationResult throws a ClientException. The
        // exception is handed to ErrorUtils so the panel can report it.
        String result = "error";

        // Panel data is set before the query is built, so it changes even when the query later
        // fails.
        setPanelData(panelDataMyTemplates);

        ProcessTemplateQuery processTemplateQuery = QueryUtils.getProcessTemplateQuery(getConnection());

        // Only ordering is set here. Unlike showAllProcessTemplateVersions, no column list is
        // assigned.
        processTemplateQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);

        ProcessTemplateFilterAttributes processTemplateFilterAttributes = processTemplateQuery.getProcessTemplateFilterAttributes();
        // Restricts the list to templates with state code 1 and adds a valid-from filter.
        // showBSMProcessTemplates applies the same two filters.
        processTemplateFilterAttributes.addStates(new int[] { 1 });
        processTemplateFilterAttributes.addValidFromBeforeLast("");

        // Turns off the default command set so that the list for QUERY_MY_TEMPLATES is used
        // instead.
        processTemplateQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
        processTemplateQuery.getQueryAttributes().setCommandInfoList(actionRegistry.getCommandInfoList(QUERY_MY_TEMPLATES));

        try {
            setQuery(processTemplateQuery);
            result = getNavigationResult();
        } catch (ClientException exc) {
            ErrorUtils.setException(exc);
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    // ***************************************************************************
    // action method to show a list of all process template versions
    // ***************************************************************************

    public String showAllProcessTemplateVersions() {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        String result = "error";

        // No state or valid-from filter is added, so templates in any state and every version are
        // listed.
        setPanelData(panelDataAllTemplateVersions);

        ProcessTemplateQuery processTemplateQuery = QueryUtils.getProcessTemplateQuery(getConnection());

        // Builds an explicit column list from columnsAllProcessTemplateVersions together with the
        // selectable-column action map.
        processTemplateQuery.getQueryAttributes().setColumnInfoList(getAllProcessTemplateVersionsColumnInfoList());
        processTemplateQuery.getQueryAttributes().setOrderInfoList(allProcessTemplateVersionsOrderElements);

        processTemplateQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
        processTemplateQuery.getQueryAttributes().setCommandInfoList(actionRegistry.getCommandInfoList(QUERY_ALL_TEMPLATE_VERSIONS));

        try {
            setQuery(processTemplateQuery);
            result = getNavigationResult();
        } catch (ClientException exc) {
            ErrorUtils.setException(exc);
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    // ***************************************************************************
    // action method to show a list of the BSM process templates
    // ***************************************************************************

    public String showBSMProcessTemplates() {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        String result = "error";

        setPanelData(panelDataBSM);

        ProcessTemplateQuery processTemplateQuery = QueryUtils.getProcessTemplateQuery(getConnection());

        processTemplateQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);

        ProcessTemplateFilterAttributes processTemplateFilterAttributes = processTemplateQuery.getProcessTemplateFilterAttributes();
        processTemplateFilterAttributes.addStates(new int[] { 1 });
        processTemplateFilterAttributes.addValidFromBeforeLast("");

        processTemplateQuery.getQueryAttributes().setDefaultCommandSetUsed(false);
        processTemplateQuery.getQueryAttributes().setCommandInfoList(actionRegistry.getCommandInfoList(QUERY_BSM_TEMPLATES));
        // Apart from panel data and command set, these custom properties for the process template
        // entity type are the only difference from showMyProcessTemplates.
        processTemplateQuery.getQueryAttributes().setCustomProperties(PredefinedQueries.getBSMCustomProperties(BFMQueryConstants.PROCESSTEMPLATE_ENITITYTYPE));

        try {
            setQuery(processTemplateQuery);
            result = getNavigationResult();
        } catch (ClientException exc) {
            ErrorUtils.setException(exc);
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }

        return result;
    }

    /**
     * 
     * creates a new process template query
     * 
     * @return new query instance
     */
    @Override
    protected BPCQuery getQueryInstance() {
        // Returns a new query on the current connection for each call.
        return QueryUtils.getProcessTemplateQuery(getConnection());
    }

    /**
     * 
     * returns ColumnInfo object for this class
     * 
     * @param property
     *            - property name
     * @param action
     *            - action name
     * @return columnInfo object for this list bean
     */
    @Override
    protected ColumnInfo getColumnInfo(String property, String action) {
        // Delegates to ProcessTemplateBeanExt, so column labels and actions come from the template
        // bean model.
        return ProcessTemplateBeanExt.getColumnInfo(property, action);
    }

    /**
     * 
     * returns list of default columns for this class
     * 
     * @return list of default columns
     */
    @Override
    protected List<String> getDefaultColumns() {
        return defaultColumns;
    }

    @Override
    protected Map<String, String> getSelectableColumns() {
        return selectableColumns;
    }

    @Override
    protected List<String> getOrderProperties() {
        return orderColumns;
    }

    @Override
    protected List<Action> getAvailableActions() {
        return actionRegistry.getAvailableActionList();
    }

    protected List<ColumnInfo> getAllProcessTemplateVersionsColumnInfoList() {
        // Pairs each all-versions column name with its entry in the selectable-column map. For
        // example, displayName carries the details action and state carries null.
        return getColumnInfoList(columnsAllProcessTemplateVersions, getSelectableColumns());
    }

    protected List<ColumnInfo> getProcessTemplateVersionsColumnInfoList() {
        // Used by itemChanged for the single-template versions panel.
        return getColumnInfoList(columnsProcessTemplateVersions, getSelectableColumns());
    }

    /**
     * 
     * sets a query for all versions of the selected process template
     * 
     * @param item
     *            The selected process template, or a work item whose process
     *            instance determines the process template
     * @throws ClientException
     */
    public void itemChanged(Object item) throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        // Null items are rejected before any type checks.
        Assert.assertion(item!=null, "item != null");
        ProcessTemplateBean processTemplate = null;
        // Accepts a template bean directly. For a work item, the template is looked up through the
        // ID of its process instance. Any other item type, or a work item without a process
        // instance, leaves processTemplate null.
        if (item instanceof ProcessTemplateBean) {
            processTemplate = (ProcessTemplateBean) item;
        } else if (item instanceof WorkItemBeanExt) {
            ProcessInstanceBean processInstance = ((WorkItemBeanExt)item).getProcessInstance();
            if (processInstance!=null) {
                processTemplate = BFMUtils.getProcessTemplateBean(processInstance.getProcessTemplateID());
            }
        }
        // If nothing was resolved, the block below is skipped and setQuery receives a null query.
        Assert.assertion(processTemplate!=null, "No process template retrieved for "+item);
        BPCQuery query = null;
        if (processTemplate != null) {
            // Name and target namespace together pick out every version of the template, whatever
            // its valid-from time.
            String processTemplateName = processTemplate.getName();
            String targetNamespace = processTemplate.getTargetNamespace();
            ProcessTemplateQuery processTemplateQuery = QueryUtils.getProcessTemplateQuery(getConnection());
            query = processTemplateQuery;
            ProcessTemplateFilterAttributes processTemplateFilterAttributes = processTemplateQuery.getProcessTemplateFilterAttributes();
            processTemplateFilterAttributes.addName(processTemplateName);
            processTemplateFilterAttributes.addTargetNamespace(targetNamespace);

            BPCQueryAttributes queryAttributes = query.getQueryAttributes();
            // Runs the query with the caller's user rights rather than administrator rights.
            queryAttributes.setAdminAsUser(false);

            queryAttributes.setDefaultCommandSetUsed(false);
            queryAttributes.setCommandInfoList(actionRegistry.getCommandInfoList(QUERY_ALL_TEMPLATE_VERSIONS));

            queryAttributes.setColumnInfoList(getProcessTemplateVersionsColumnInfoList());
            queryAttributes.setOrderInfoList(processTemplateVersionsOrderElements);
            // The versions panel data is set only when a template was found.
            setPanelData(panelDataTemplateVersions);
        }
        // Called outside the null check, so a missing template passes null to setQuery.
        setQuery(query);

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
    }
}
