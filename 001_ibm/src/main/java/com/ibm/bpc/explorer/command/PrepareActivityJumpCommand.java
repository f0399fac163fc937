/*
 * Prepares the jump dialog for an activity by initializing an ActivityJumpContextBean from it,
 * with "jump" and "activityJump" passed to the parent constructor. This method calls no
 * precondition check itself before the init.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.ActivityJumpContextBean;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.command.ActivityJumpCommand;

public class PrepareActivityJumpCommand extends ActivityJumpCommand {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";
	
	public PrepareActivityJumpCommand() {
		super("jump", "activityJump");
	}

	 protected void executeBFMCommand(BusinessFlowManagerService bflMgr, ActivityInstanceBean activity) throws ClientException {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(activity.getName());
		}
		ActivityJumpContextBean dialogCtx  = (ActivityJumpContextBean) getContext(ActivityJumpContextBean.class);
		dialogCtx.init(activity);		
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}
	}
}
