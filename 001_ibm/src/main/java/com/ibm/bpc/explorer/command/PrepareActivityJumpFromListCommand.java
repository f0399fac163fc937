/*
 * Prepares the jump dialog when it is opened from an activity list. Unlike its parent, it checks
 * preconditions with the user's locale, and it initializes the context through
 * initFromActivityListView instead of init.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.ActivityJumpContextBean;
import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;

public class PrepareActivityJumpFromListCommand extends PrepareActivityJumpCommand {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";
	
	protected void executeBFMCommand(BusinessFlowManagerService bflMgr, ActivityInstanceBean activity) throws ClientException {
		if(BPCClientTrace.isTracing) {
			BPCClientTrace.entry(activity.getName());
		}
		ActivityJumpContextBean dialogCtx  = (ActivityJumpContextBean) getContext(ActivityJumpContextBean.class);
		// The check runs before the context is initialized, so a failing check stops the command
		// before initFromActivityListView is reached.
		checkPreconditions(activity, UserBean.getInstance().getLocale());
		dialogCtx.initFromActivityListView(activity);
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}		
	}
}
