/*
 * Backs the panel that creates work items on process instances. A static block builds the result
 * columns and the reason options that are shared by all instances. Two public actions collect the
 * instances, either from the list selection or from the details panel's current instance, and pass
 * them to the private prepareProcessInstances. They then record where to return to. The private
 * method clears cached state and rejects an empty selection. It then runs a staff query for the
 * instances and returns this panel's navigation result.
 */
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
import com.ibm.bpe.clientmodel.query.ProcessInstanceStaffQuery;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

public class ProcessWorkItemCreateBean extends WorkItemCreateBean {

    public final static String COPYRIGHT = "\n\n(C) Copyright Example Software Ltd. 2009.\n\n";

    private static final PanelData viewProperties = new PanelData("TITLE.PROCESS.WORKITEM.CREATE", "IHELP.PROCESS.WORKITEM.CREATE", "ProcessWorkItemsCreate", "processWorkItemCreateView");

    /**
     * Result columns for the staff query. The name column links to instance details and the
     * template name column links to template details.
     */
    private static List<ColumnInfo> listColumns = new ArrayList<ColumnInfo>();

    private static final SelectItem[] allReasonsAsSelectItems;
    
    static {
        listColumns.add(ProcessInstanceBeanExt.getColumnInfo("name", Constants.ACTION_SHOW_PROCESS_INSTANCE_DETAILS));
        listColumns.add(ProcessInstanceBeanExt.getColumnInfo("processTemplateDisplayName", Constants.ACTION_SHOW_PROCESS_TEMPLATE_DETAILS));
        listColumns.add(ProcessInstanceBeanExt.getColumnInfo("executionState", null));
        listColumns.add(ProcessInstanceBeanExt.getColumnInfo("starter", null));
        
        // work item reasons offered for process instances
        final int[] possibleReasons = new int[] { 7, 3 };
        // One select item per reason code, in array order. The value is the code as a decimal
        // string, so code 7 becomes "7", and the label is the localized reason text.
        allReasonsAsSelectItems = new SelectItem[possibleReasons.length];
        for (int i = 0; i < possibleReasons.length; i++) {
            allReasonsAsSelectItems[i] = new SelectItem(Integer.toString(possibleReasons[i]), getLocalizedReasonString(possibleReasons[i]));
        }
            
    }

    public ProcessWorkItemCreateBean() {
        // Hands the panel data and the reason options to the superclass.
        super(viewProperties, allReasonsAsSelectItems);
    }

    public String prepareProcessInstances() throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        // setBackToList runs only after preparation succeeds. A thrown ClientException skips it.
        String navResult = prepareProcessInstances(getListHandlerInstances().getSelectedItems());
        setBackToList();
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(navResult);
        }
        return navResult;
    }

    public String prepareProcessInstancesFromDetails() throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        // Wraps the details panel's single instance in a one-element list so it takes the same
        // path as a list selection.
        List selectedItems = new ArrayList(1);
        selectedItems.add(Constants.getProcessInstanceDetailsBean().getProcessInstanceBean());
        String navResult = prepareProcessInstances(selectedItems);
        setBackToDetails("processInstanceDetails");
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(navResult);
        }
        return navResult;
    }

    private String prepareProcessInstances(List<ProcessInstanceBeanExt> processInstances) throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        // invalidate the cache of this bean
        reset();

        // check whether something has been selected
        if (processInstances.isEmpty()) {
            throw new NoObjectsSelectedException(null);
        }

        // create a staff query for the selected process instances, not using
        // administrator rights as user
        ProcessInstanceStaffQuery query = QueryUtils.getProcessInstanceStaffQuery(HTMUtils.getHTMConnection(), BFMUtils.getBFMConnection());
        query.setProcessInstanceBeans(processInstances);
        query.getQueryAttributes().setAdminAsUser(false);
        query.setColumnInfoList(listColumns);

        // execute the query
        runQuery(query);

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(viewProperties.getNavigationResult());
        }

        // Returns the same navigation result whatever the query returned.
        return viewProperties.getNavigationResult();
    }

}
