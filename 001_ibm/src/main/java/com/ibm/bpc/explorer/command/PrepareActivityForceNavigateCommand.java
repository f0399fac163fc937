/*
 * Prepares the repair of an activity's navigation by initializing the NavigationRepairBean behind
 * the "navigationRepairDialog" view that the constructor names. The context is looked up under the
 * ActivityForceNavigateContext class and cast to NavigationRepairBean.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.NavigationRepairBean;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.command.ActivityForceNavigateCommand;
import com.ibm.bpe.clientmodel.command.ActivityForceNavigateContext;
import com.ibm.bpe.util.Assert;

public class PrepareActivityForceNavigateCommand extends ActivityForceNavigateCommand {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";
	
    public PrepareActivityForceNavigateCommand() {
    	super("prepareForceNavigate", "navigationRepairDialog");
    }

    protected void executeBFMCommand(BusinessFlowManagerService bflMgr,
            ActivityInstanceBean activity) throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(activity.getName());
        }
        NavigationRepairBean dialogCtx = (NavigationRepairBean) getContext(ActivityForceNavigateContext.class);
        // The assertion is checked before the cast on the next line, and that cast requires an
        // ActivityInstanceBeanExt. The bean is then initialized with "activityInstanceDetails" as
        // its second argument.
        Assert
                .assertion(activity instanceof ActivityInstanceBeanExt,
                        "activity must be of type "
                                + ActivityInstanceBeanExt.class.getName());
        dialogCtx.init((ActivityInstanceBeanExt) activity, "activityInstanceDetails");
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
    }
}
