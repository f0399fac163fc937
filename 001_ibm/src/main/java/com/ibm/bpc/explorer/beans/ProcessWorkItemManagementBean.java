package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanExt;
import com.ibm.bpe.clientmodel.query.ProcessWorkItemQuery;
import com.ibm.task.clientmodel.bean.WorkItemBeanExt;

import java.util.ArrayList;
import java.util.List;

/**
 * Administration of process work items. 
 */
public class ProcessWorkItemManagementBean extends WorkItemManagementBean {

	public static final String COPYRIGHT = 
	"\n\n" +
	"(C) Copyright IBM Corporation 2009.\n\n";

	/* ###########
	 *   FIELDS
	 * ###########
	 */

	/**
	 * This table contains the definition of the headline of the data table
	 * to render the list of work items.
	 */
	private static PanelData viewProperties = new PanelData(
			"TITLE.PROCESS.WORKITEMS",
			"IHELP.PROCESS.WORKITEMS",
			"ProcessWorkItems",
			"processWorkItemAdministrationView");

	/**
	 * Contains the table columns displayed in the process instance work item list.
	 */
	private static List<ColumnInfo> listColumns = new ArrayList<ColumnInfo>();
	
	static {
		// initialize columns
		ProcessWorkItemManagementBean.listColumns.add(WorkItemBeanExt.getColumnInfo(
				"reason", null));
		// Column order here is the display order of the work item table; every bean shares this
		// one static list.
		ProcessWorkItemManagementBean.listColumns.add(WorkItemBeanExt.getColumnInfo(
				"owner", null));
		ProcessWorkItemManagementBean.listColumns.add(WorkItemBeanExt.getColumnInfo(
				"groupName", null));
		ProcessWorkItemManagementBean.listColumns.add(WorkItemBeanExt.getColumnInfo(
				"assignedToEverybody", null));
		// Only the instance and template name columns carry an action, so only they act as links
		// to their detail views.
		ProcessWorkItemManagementBean.listColumns.add(WorkItemBeanExt.getColumnInfo(
				"processInstanceName", Constants.ACTION_SHOW_PROCESS_INSTANCE_DETAILS));
		ProcessWorkItemManagementBean.listColumns.add(WorkItemBeanExt.getColumnInfo(
				"processTemplateDisplayName", Constants.ACTION_SHOW_PROCESS_TEMPLATE_DETAILS));
	}

	/* ###############
	 *   CONSTRUCTOR
	 * ###############
	 */

	public ProcessWorkItemManagementBean() {
		// All three prepare methods navigate with these static view properties.
		super(viewProperties);
	}

	

	/* #################
	 *   PUBLIC METHODS
	 * #################
	 */

	public String prepareWorkItems() throws ClientException {
		if(BPCClientTrace.isTracing){ BPCClientTrace.entry(); }

		// retrieve selected process instance beans from process instance list
		List<ProcessInstanceBeanExt> beans = getListHandlerInstances().getSelectedItems();
		// Throws NoObjectsSelectedException before any navigation is set up when nothing is
		// selected in the instance list.
		String result = prepareWorkItems(beans);
		
		// prepare back navigation from work item list to this view
		super.setBackToList();
		
		if(BPCClientTrace.isTracing){ BPCClientTrace.exit(result); }
		return result;
	}
	
	/**
	 * Like prepareWorkItems, but the selection comes from the create list and the back link points
	 * to the create view.
	 */
	public String prepareWorkItemsFromCreateList() throws ClientException {
		
		if(BPCClientTrace.isTracing){ BPCClientTrace.entry(); }
		
		// retrieve selected process instance beans from process instance list
		List<ProcessInstanceBeanExt> beans = getListHandlerCreate().getSelectedItems();
		// The back navigation is set only after the query succeeds, so a failed query leaves the
		// previous back target in place.
		String result = prepareWorkItems(beans);
		
		// prepare back navigation from work item list to create view
		super.setBackToCreate("processWorkItemCreateView", Constants.getProcessWorkItemCreateBean());
		
		if(BPCClientTrace.isTracing){ BPCClientTrace.exit(result); }
		return result;
	}
	
	/**
	 * Navigates to the work item list corresponding to the process instance
	 * displayed in the process instance details. 
	 * 
	 * @return String navigation result defined in the faces configuration
	 * @throws ClientException
	 */
	public String prepareWorkItemsFromDetails() throws ClientException {
		
		if(BPCClientTrace.isTracing){ BPCClientTrace.entry(); }

		// put process instance displayed in the details into a new list
		// of process instance beans.
		List<ProcessInstanceBeanExt> beans = new ArrayList<ProcessInstanceBeanExt>(1);
		// The details view always supplies exactly one instance, so this list is never empty
		// unless that bean returns null.
		beans.add(Constants.getProcessInstanceDetailsBean().getProcessInstanceBean());
		String result = prepareWorkItems(beans);
		
		// prepare back navigation from work item list to details
		super.setBackToDetails("processInstanceDetails");
		
		if(BPCClientTrace.isTracing){ BPCClientTrace.exit(result); }
		return result;
	}


	/* ####################
	 *   PRIVATE METHODS
	 * ####################
	 */
	
	/**
	 * Resets the list handler of the work items, runs the query for the process instances and
	 * returns the navigation result.
	 * 
	 * @param processInstances the process instance beans to display the work items for.
	 * @return String navigation result defined in the faces configuration
	 * @throws ClientException
	 */
	private String prepareWorkItems(List<ProcessInstanceBeanExt> processInstances)
		throws ClientException
	{
		// check inputs
		if (processInstances.isEmpty()) {
			// An empty selection aborts before reset(), so the previous query state and results
			// stay as they were.
			throw new NoObjectsSelectedException(null);
		}
		
		// reset query parameters
		this.reset();
		
		// create the work item query
		ProcessWorkItemQuery query =
			QueryUtils.getProcessWorkItemQuery(HTMUtils.getHTMConnection(),
					BFMUtils.getBFMConnection());

		// set parameters specific for process instance work items
		query.setProcessInstanceBeans(processInstances);
		// The column list is shared across instances and requests, so the query must not change
		// it.
		query.setColumnInfoList(ProcessWorkItemManagementBean.listColumns);
		
		// run the query
		runQuery(query);

		// return navigation result
		return viewProperties.getNavigationResult();
	}
}
