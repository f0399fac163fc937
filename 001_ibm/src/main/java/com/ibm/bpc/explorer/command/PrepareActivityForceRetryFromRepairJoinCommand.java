package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.ActivityInstanceDetailsBean;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;

import java.rmi.RemoteException;

/**
 * Prepares the forced retry of activities and presents the 
 * corresponding views. This version retuns to the details
 * of the a repair join condition after repairing an activity.   
 *
 */
public class PrepareActivityForceRetryFromRepairJoinCommand extends
        PrepareActivityForceRetryCommand {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";
	
    /**
     * This is the view shown after a successful retry, fixed when the command is built. A null
     * value is passed on to the context unchanged.
     */
    private String successTarget = null;
    
    /**
     * Creates this command with the given success target.
     */
    public PrepareActivityForceRetryFromRepairJoinCommand(String successTarget) {
      super();
      this.successTarget = successTarget;
    }
    /* (non-Javadoc)
     * @see com.ibm.bpc.explorer.command.PrepareActivityForceRetryCommand#executeBFMCommand(com.ibm.bpe.api.BusinessFlowManagerService, com.ibm.bpe.clientmodel.bean.ActivityInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bflMgr,
            ActivityInstanceBean activity) throws ClientException,
            ProcessException, RemoteException {
    	if (BPCClientTrace.isTracing) {
    		BPCClientTrace.entry();
    	}
    	// The targets are set after the parent runs so that these values win over anything the
    	// parent put into the context.
    	super.executeBFMCommand(bflMgr,activity);
        ActivityInstanceDetailsBean context = (ActivityInstanceDetailsBean) getContext(ActivityInstanceDetailsBean.class);
        context.setSuccessTarget(successTarget);
        // Back navigation always returns to the repair join condition view, whatever success
        // target was given.
        context.setBackNavigationTarget("activityRepairJoinCondition");
    	if (BPCClientTrace.isTracing) {
    		BPCClientTrace.exit();
    	}
    }
}
