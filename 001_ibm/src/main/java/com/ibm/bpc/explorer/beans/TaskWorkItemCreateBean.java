package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;
import com.ibm.task.clientmodel.query.TaskInstanceQuery;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * Prepares the page for creating work items for selected task instances. The panel, the reason
 * choices and the columns are static and shared.
 */
public class TaskWorkItemCreateBean extends WorkItemCreateBean {

    public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2009.\n\n";

    private static PanelData viewProperties = new PanelData("TITLE.TASK.WORKITEM.CREATE", "IHELP.TASK.WORKITEM.CREATE", "TaskWorkItemsCreate",
        "taskWorkItemCreateView");

    private static List<ColumnInfo> listColumns = new ArrayList<ColumnInfo>();

    /**
     * The order of this array is the order shown in the reason selection, and reason 7 comes
     * first.
     */
    private final static SelectItem[] allReasonsAsSelectItems = new SelectItem[] {
        new SelectItem(Integer.toString(7), WorkItemCreateBean.getLocalizedReasonString(7)),
        new SelectItem(Integer.toString(1), WorkItemCreateBean.getLocalizedReasonString(1)),         
        new SelectItem(Integer.toString(2), WorkItemCreateBean.getLocalizedReasonString(2)), 
        new SelectItem(Integer.toString(3), WorkItemCreateBean.getLocalizedReasonString(3))};

    /**
     * Ctor
     */
    public TaskWorkItemCreateBean() {
        super(viewProperties, allReasonsAsSelectItems);
    }

    /**
     * Create task work items (work items for task instances) for all selected task instances
     * @return  navigation result for the next page
     * @throws ClientException in case of any failure
     */
    public String prepareTaskInstances() throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        // The return page is set only after the items are prepared. If preparing throws, the back
        // target stays as it was.
        String result = prepareTaskInstances(getListHandlerInstances().getSelectedItems());
        setBackToList();
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }
        return result;
    }
    /**
     * Create task work items (work items for task instances) for details task instance
     * @return  navigation result for the next page
     * @throws ClientException in case of any failure
     */
    public String prepareTaskInstancesFromDetails() throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        // Wraps the single task instance from the details page in a list so the shared preparation
        // method can be reused.
        List instanceBeans = new ArrayList(1);
        instanceBeans.add(Constants.getTaskInstanceDetailsBean().getTaskInstanceBean());
        
        String result = prepareTaskInstances(instanceBeans);
        
        setBackToDetails("taskInstanceDetails");
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(result);
        }
        return result;
    }
    
    /**
    * Queries the selected task instances and returns 
    * the navigation result of the work item creation page
    * @param selectedRows the selected task instances
    * @return  navigation result for the next page 
    * @throws NoObjectsSelectedException if no task instances were selected
    */
    private String prepareTaskInstances(List<TaskInstanceBean> selectedRows) throws ClientException {
        // An empty selection is rejected before reset, so the state of the previous page is kept.
        // A null list would throw NullPointerException here.
        if (selectedRows.isEmpty()) {
            throw new NoObjectsSelectedException(null);
        }

        // reset internal state
        reset();

        // initialize new query with user connection 
        TaskInstanceQuery taskInstanceQuery = QueryUtils.getTaskInstanceQuery(HTMUtils.getHTMConnection());
        
        List taskIDs = getTaskIDs(selectedRows);    // task instance ids
        taskInstanceQuery.getTaskInstanceFilterAttributes().addTaskInstanceIds(taskIDs);
        // The query runs with the user's rights, not admin rights.
        taskInstanceQuery.getQueryAttributes().setAdminAsUser(false);
        taskInstanceQuery.setColumnInfoList(listColumns);

        // run the query
        runQuery(taskInstanceQuery);
        
        return viewProperties.getNavigationResult();
    }

    /**
     * Converts each instance's ID to its string form and keeps the list order. A null list gives
     * an empty list, and an instance whose getID() returns null throws NullPointerException.
     */
    protected List<String> getTaskIDs(List<TaskInstanceBean> instanceList) {
        List taskIDs = new ArrayList();
        if (instanceList != null) {
            for (int i = 0; i < instanceList.size(); i++) {
                taskIDs.add(instanceList.get(i).getID().toString());
            }
        }
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, taskIDs.toString());
        }
        return taskIDs;
    }
    
    static {
        // The order of these columns is the order of the columns on the create page.
        listColumns.add(TaskInstanceBeanExt.getColumnInfo("displayName", Constants.ACTION_SHOW_TASK_INSTANCE_DETAILS));
        listColumns.add(TaskInstanceBeanExt.getColumnInfo("state", null));
        listColumns.add(TaskInstanceBeanExt.getColumnInfo("kind", null));
        listColumns.add(TaskInstanceBeanExt.getColumnInfo("owner", null));
    }

}
