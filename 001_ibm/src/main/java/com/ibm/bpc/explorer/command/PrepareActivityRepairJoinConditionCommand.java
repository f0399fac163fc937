/*
 * Prepares the repair of an activity's join condition, naming "activityRepairJoinCondition" as the
 * view in the constructor. It initializes the NavigationRepairBean looked up under the
 * ActivityForceNavigateContext class.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.NavigationRepairBean;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.command.ActivityForceNavigateContext;
import com.ibm.bpe.util.Assert;

/**
 * Prepares the repair of an activity's join condition.
 *
 */
public class PrepareActivityRepairJoinConditionCommand extends ActivityRepairJoinConditionCommand {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";
	
	public PrepareActivityRepairJoinConditionCommand() {
		super("prepareRepairJoinCondition", "activityRepairJoinCondition");
	}

	protected void executeBFMCommand(BusinessFlowManagerService bflMgr, ActivityInstanceBean activity) throws ClientException {
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.entry(activity.getName());
		}
		NavigationRepairBean dialogCtx  = (NavigationRepairBean) getContext(ActivityForceNavigateContext.class);
        // The assertion runs before the cast to ActivityInstanceBeanExt, and init then receives
        // the same "activityInstanceDetails" name as in the other repair preparations.
        Assert.assertion(activity instanceof ActivityInstanceBeanExt, "activity must be of type " + ActivityInstanceBeanExt.class.getName());
		dialogCtx.init((ActivityInstanceBeanExt)activity,"activityInstanceDetails");
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}		
	}
}
