package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.ActivityInstanceDetailsBean;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;

import java.rmi.RemoteException;

/**
 * Prepares the forced retry of activities and presents the corresponding
 * views. This version returns to the details view after finishing the command
 * execution in the input message view. 
 *
 */
public class PrepareActivityForceRetryFromDetailsCommand extends
		PrepareActivityForceRetryCommand {
    
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";
	
    protected void executeBFMCommand(BusinessFlowManagerService bflMgr, ActivityInstanceBean activity)
    throws ClientException, ProcessException, RemoteException {
    	if (BPCClientTrace.isTracing) {
    		BPCClientTrace.entry();
    	}
    	// The parent decides the view first. The navigation targets are then overwritten so that
    	// both success and back return to the activity details.
    	super.executeBFMCommand(bflMgr, activity);
		ActivityInstanceDetailsBean context = (ActivityInstanceDetailsBean) getContext(ActivityInstanceDetailsBean.class);
		context.setSuccessTarget("activityInstanceDetails");
		context.setBackNavigationTarget("activityInstanceDetails");
    	if (BPCClientTrace.isTracing) {
    		BPCClientTrace.exit();
    	}
	}
}
