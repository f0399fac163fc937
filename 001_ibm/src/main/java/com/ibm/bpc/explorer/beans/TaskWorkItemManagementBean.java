package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;
import com.ibm.task.clientmodel.bean.WorkItemBeanExt;
import com.ibm.task.clientmodel.query.TaskWorkItemQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Prepares the administration view of work items for selected task instances, which can come from
 * the list, the create page or the details page.
 */
public class TaskWorkItemManagementBean extends WorkItemManagementBean  {

    public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2009.\n\n";

    private static PanelData viewProperties = new PanelData("TITLE.TASK.WORKITEMS", "IHELP.TASK.WORKITEMS", "TaskWorkItems",
        "taskWorkItemAdministrationView");

    private static List<ColumnInfo> listColumns = new ArrayList<ColumnInfo>();

    /**
     * Ctor
     */
    public TaskWorkItemManagementBean() {
        super(viewProperties);
    }
    
    /**
     * Show the work item administration list for the work items of all selected task instances.
     * @return  navigation result for the next page (in case of success: shows work item administration list)
     * @throws ClientException in case of any failure
     */
    public String prepareWorkItems() throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        // The selection comes from the instance list handler, and the back target points to the
        // list.
        String result = prepareWorkItems(getListHandlerInstances().getSelectedItems());
        setBackToList();
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }
        return result;
    }

    /**
     * Show the work item administration list for the work items of all task instances selected in the task work item creation list.
     * @return  navigation result for the next page (in case of success: shows work item administration list)
     * @throws ClientException in case of any failure
     */
    public String prepareWorkItemsFromCreateList() throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        // The selection comes from the create page's handler, so the back target is that view and
        // its bean.
        String result = prepareWorkItems(getListHandlerCreate().getSelectedItems());
        setBackToCreate("taskWorkItemCreateView", Constants.getTaskWorkItemCreateBean());
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }
        return result;
    }
    
    /**
     * Show the work item administration list for the work items of the task instance on the details page.
     * @return  navigation result for the next page (in case of success: shows work item administration list)
     * @throws ClientException in case of any failure
     */
    public String prepareWorkItemsFromDetails() throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        List instanceBeans = new ArrayList(1);
        // A one-element list holding the instance shown on the details page.
        instanceBeans.add(Constants.getTaskInstanceDetailsBean().getTaskInstanceBean());
        
        String result = prepareWorkItems(instanceBeans);
        setBackToDetails("taskInstanceDetails");
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }
        return result;
    } 
    
    /**
     * Shows the work item administration list 
     * with a query to get the work items for the selected instances
     * @param selectedRows the selected task instances
     * @return  navigation result for the next page 
     * @throws NoObjectsSelectedException if no task instances were selected
     */
    private String prepareWorkItems(List<TaskInstanceBeanExt> selectedRows) throws ClientException {
        // An empty selection is rejected before any state is reset. A null selection throws
        // NullPointerException.
        if (selectedRows.isEmpty()) {
            throw new NoObjectsSelectedException(null);
        }

        // reset internal state
        reset();

        // initialize new query with user connection 
        TaskWorkItemQuery taskWorkItemQuery = QueryUtils.getTaskWorkItemQuery(HTMUtils.getHTMConnection());
        // The query is driven by the instance beans themselves rather than by an ID filter as in
        // the create bean.
        taskWorkItemQuery.setTaskInstanceBeans(selectedRows);   // query the work items of these task instances
        taskWorkItemQuery.setColumnInfoList(listColumns);

        // run the query
        runQuery(taskWorkItemQuery);
        
        return viewProperties.getNavigationResult();
    }

    static {
        // Fixed column order for the administration list. Only the task display name is a link,
        // and it goes to the instance details.
        listColumns.add(WorkItemBeanExt.getColumnInfo("reason", null));
        listColumns.add(WorkItemBeanExt.getColumnInfo("owner", null));
        listColumns.add(WorkItemBeanExt.getColumnInfo("groupName", null));
        listColumns.add(WorkItemBeanExt.getColumnInfo("assignedToEverybody", null));
        listColumns.add(WorkItemBeanExt.getColumnInfo("taskDisplayName", Constants.ACTION_SHOW_TASK_INSTANCE_DETAILS));
    }
}
