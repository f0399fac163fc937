/*
 * Prepares the repair of a for-each activity's counter values by initializing a
 * NavigationRepairBean, with "activityRepairForEach" as the view name given to the parent
 * constructor. The context lookup, the assertion and the init call match those of the navigation
 * repair preparation.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.NavigationRepairBean;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.command.ActivityForceForEachCounterValuesCommand;
import com.ibm.bpe.clientmodel.command.ActivityForceNavigateContext;
import com.ibm.bpe.util.Assert;

public class PrepareActivityRepairForEachCommand extends ActivityForceForEachCounterValuesCommand {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";
	
	public PrepareActivityRepairForEachCommand() {
		super("prepareRepairForEach","activityRepairForEach");
	}

	protected void executeBFMCommand(BusinessFlowManagerService bflMgr, ActivityInstanceBean activity) throws ClientException {
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.entry(activity.getName());
		}
		NavigationRepairBean dialogCtx  = (NavigationRepairBean) getContext(ActivityForceNavigateContext.class);
        // The assertion is checked before the cast on the next line, which needs an
        // ActivityInstanceBeanExt.
        Assert.assertion(activity instanceof ActivityInstanceBeanExt, "activity must be of type " + ActivityInstanceBeanExt.class.getName());
		dialogCtx.init( (ActivityInstanceBeanExt)activity, "activityInstanceDetails");
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}		
	}
}
