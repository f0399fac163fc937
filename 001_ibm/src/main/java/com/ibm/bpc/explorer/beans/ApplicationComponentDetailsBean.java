/*
 * Keeps a details handler and a task instance list in step with the selected application
 * component. itemChanged passes the component to the details handler. It also gives the list a
 * task instance query restricted to that component's ID and reloads it. A null item or one of
 * another type changes neither handler. A handler that was not injected only causes its own part
 * to be skipped, with a trace warning.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCDetailsHandler;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.bean.ApplicationComponentBean;
import com.ibm.task.clientmodel.query.TaskInstanceQuery;

/**
 * Bean class showing the details and task instances of an application
 * component.
 * 
 */
public class ApplicationComponentDetailsBean implements ItemListener {
	
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007.\n\n"; //$NON-NLS-1$

    /**
     * Receives the selected component so its details can be shown; may be null, in which case
     * details are skipped.
     */
    private BPCDetailsHandler applicationComponentDetails = null;
    /**
     * Receives a new query and refresh on each selection; may be null, in which case the instance
     * list is left as it was.
     */
    private BPCListHandler taskInstanceList = null;

    public ApplicationComponentDetailsBean() {
        super();
    }
    
    public void setApplicationComponentDetails(BPCDetailsHandler applicationComponentDetails) {
        this.applicationComponentDetails = applicationComponentDetails;
    }

    public BPCDetailsHandler getApplicationComponentDetails() {
        return this.applicationComponentDetails;
    }
    
    /**
     * Each handler is updated independently, so a missing details handler does not stop the
     * instance list from being refreshed, and the reverse.
     */
    public void itemChanged(Object item) throws ClientException {
        if (BPCClientTrace.isTracing) {  BPCClientTrace.entry(); }
        
        ApplicationComponentBean applicationComponent = null;
        
        if (item instanceof ApplicationComponentBean) {
            applicationComponent = (ApplicationComponentBean) item;
        }
        if (applicationComponent != null) {
            if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "ACOID = " + applicationComponent.getID()); }  //$NON-NLS-1$
            
            // Update the details handler
            if (applicationComponentDetails != null) {
                applicationComponentDetails.itemChanged(applicationComponent);
            } 
            else {
                if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! Did not find application component details handler and cannot show details for application component."); }  //$NON-NLS-1$
            }
            
            // update the task instance list handler
            if (taskInstanceList != null) {
            	// The query is obtained from QueryUtils using the connection from HTMUtils, then
            	// narrowed by adding the component's ID, as a string, as a containment context ID.
            	TaskInstanceQuery query = QueryUtils.getTaskInstanceQuery(HTMUtils.getHTMConnection()); 
                // add the application component's selected id to the instance query
            	query.getTaskInstanceFilterAttributes().addContainmentContextIds(applicationComponent.getID().toString());
            	// The query is set before refreshList so the reload uses the filter for the newly
            	// selected component.
            	taskInstanceList.setQuery(query);
            	taskInstanceList.refreshList();
            }
            else {
                if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! Did not find task instance list handler and cannot show activities for process instance."); }  //$NON-NLS-1$
            }
        }
        else {
            if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! No application component selected."); } //$NON-NLS-1$
        }
    }

    public BPCListHandler getTaskInstanceList() {
        return taskInstanceList;
    }
    
    public void setTaskInstanceList(BPCListHandler taskInstanceList) {
        this.taskInstanceList = taskInstanceList;
    }
}
