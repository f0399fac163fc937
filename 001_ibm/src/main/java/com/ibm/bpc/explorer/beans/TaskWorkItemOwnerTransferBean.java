package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.NotAuthorizedException;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.util.SelectionWrapper;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;
import com.ibm.task.clientmodel.bean.WorkItemBean;
import com.ibm.task.clientmodel.bean.WorkItemBeanExt;
import com.ibm.task.clientmodel.exception.TaskTransferNotClaimedException;
import com.ibm.task.clientmodel.query.WorkItemFilterAttributes;
import com.ibm.task.clientmodel.query.WorkItemQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bean used for transferring the owner work items of claimed tasks.
 */
public class TaskWorkItemOwnerTransferBean extends WorkItemManagementBean {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";

	private static PanelData viewProperties = new PanelData("TITLE.TASK.WORKITEM.OWNER.TRANSFER", "IHELP.TASK.WORKITEM.OWNER.TRANSFER",
	        "TaskWorkItemsOwnerTransfer", "taskWorkItemOwnerTransferView");

	static private List<ColumnInfo> listColumns = new ArrayList<ColumnInfo>();

	static {
		// The column order here is the order in which the query returns and the view shows work
		// item columns; only the task name column links to the task details.
		listColumns.add(WorkItemBeanExt.getColumnInfo("reason", null));
		listColumns.add(WorkItemBeanExt.getColumnInfo("owner", null));
		listColumns.add(WorkItemBeanExt.getColumnInfo("groupName", null));
		listColumns.add(WorkItemBeanExt.getColumnInfo("taskDisplayName",
		        Constants.ACTION_SHOW_TASK_INSTANCE_DETAILS));
	}

	public TaskWorkItemOwnerTransferBean() {
		super(viewProperties);
	}

	/**
	 * Prepares the owner transfer for the task instance shown in the details
	 * view.
	 * 
	 * @return String navigationResult for work item owner transfer view
	 */
	public String prepareWorkItemTransferFromDetails() throws ClientException {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry();

		// A single-element list lets the details view share the validation and query path with the
		// list view.
		List<TaskInstanceBean> selectedTaskInstances = new ArrayList<TaskInstanceBean>(1);

		selectedTaskInstances.add(Constants.getTaskInstanceDetailsBean().getTaskInstanceBean());

		String exitValue = prepareWorkItemTransfer(selectedTaskInstances);

		// This is set after the preparation succeeds, because prepareWorkItemTransfer throws
		// before it on any invalid selection.
		setBackToDetails("taskInstanceDetails");

		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit(exitValue);
		return exitValue;
	}

	/**
	 * Prepares the owner transfer for the task instances selected in the
	 * list.
	 * 
	 * The tasks should initially be properly claimed.
	 * 
	 * @return String navigationResult for work item owner transfer view
	 */
	public String prepareWorkItemTransferFromList() throws ClientException {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry();

		String exitValue = prepareWorkItemTransfer(getListHandlerInstances().getSelectedItems());

		setBackToList();

		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit(exitValue);
		return exitValue;
	}

	/**
	 * Prepares the owner transfer for the provided task instances.
	 * 
	 * The tasks should initially be properly claimed.
	 * 
	 * @return String navigationResult for work item owner transfer view
	 */
	private String prepareWorkItemTransfer(List<TaskInstanceBean> selectedTaskInstances) throws ClientException {

		// An empty selection is reported as its own error, before reset() clears any earlier
		// state.
		if (selectedTaskInstances.isEmpty())
			throw new NoObjectsSelectedException(null);

		reset();

		Map<Object,Exception> errors = new HashMap<Object,Exception>();

		// validate
		// - task state property value must be claimed (8)
		List<TaskInstanceBean> tasksToBeTransferred = new ArrayList<TaskInstanceBean>();
		// Tasks that are not claimed are collected as per-task errors rather than thrown at once,
		// so a single ErrorsInCommandException can report every bad task together.
		for (int i = 0; i < selectedTaskInstances.size(); i++) {
			TaskInstanceBeanExt task = (TaskInstanceBeanExt) selectedTaskInstances.get(i);
			if (8 != task.getState()) {
				Object[] substitutions = new Object[] { task.getDisplayName(getLocale()) };
				errors.put(task.getID(), new TaskTransferNotClaimedException(substitutions));
			} else {
				tasksToBeTransferred.add(task);
			}
		}

		// If no selected task is claimed, the query is skipped and the collected errors are thrown
		// below.
		if (tasksToBeTransferred.size() > 0) {
			// query for potential owner work items of selected tasks
			// (administration view)
			WorkItemQuery query = QueryUtils.getWorkItemQuery(HTMUtils.getHTMConnection());
			query.setTaskInstanceBeans(tasksToBeTransferred);
			WorkItemFilterAttributes filterAttributes = query.getWorkItemAdministrationFilterAttributes();
			// Only owner work items are listed, and the query is further limited to claimed tasks,
			// matching the check above.
			filterAttributes.addWorkItemReasons(new int[] { 4 });
			// only work items of claimed tasks can be transferred
			filterAttributes.addTaskStates(new int[] { 8 });
			query.setColumnInfoList(listColumns);

			runQuery(query);

			// the rows of the list handler wrap the work items
			List<WorkItemBean> workItems = new ArrayList<WorkItemBean>();
			for (Object row : getListHandler().getItems())
				workItems.add((WorkItemBean) ((SelectionWrapper) row).getObject());
			// Fewer work items than tasks means some claimed task returned no owner work item in
			// the administration view. Each such task is reported as not authorized; for example,
			// 3 claimed tasks and 2 items leave one task flagged.
			if (workItems.size() < tasksToBeTransferred.size()) {
				List<String> tasksWithWorkItems = new ArrayList<String>();
				if (workItems.size() > 0)
					for (WorkItemBean wi : workItems)
						tasksWithWorkItems.add(wi.getObjectID().toString());

				for (TaskInstanceBean bean : tasksToBeTransferred) {
					TaskInstanceBeanExt task = (TaskInstanceBeanExt) bean;
					// IDs are compared as strings, matching each work item's object ID against the
					// task ID.
					if (!tasksWithWorkItems.contains(task.getID().toString()))
						errors.put(task.getID(), new NotAuthorizedException(new Object[] {}));
				}
			}
		}

		// Any single error, from either the state check or the authorization check, aborts the
		// whole transfer with no navigation.
		if (errors.size() != 0)
			throw new ErrorsInCommandException(errors);

		return viewProperties.getNavigationResult();
	}
}
