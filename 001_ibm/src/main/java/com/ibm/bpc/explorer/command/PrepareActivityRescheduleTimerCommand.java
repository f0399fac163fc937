/*
 * Prepares the change-timer dialog for an activity, and it always leads to
 * "changeActivityTimerView". After the precondition check, the current JSF view id decides how
 * ChangeActivityTimerBean is initialized: either from the details view or from a list view.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.ChangeActivityTimerBean;
import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.command.ActivityRescheduleTimerCommand;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.faces.component.UIViewRoot;

public class PrepareActivityRescheduleTimerCommand extends ActivityRescheduleTimerCommand {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";
	
    protected void executeBFMCommand(BusinessFlowManagerService bflMgr, ActivityInstanceBean activity)
    throws ClientException, RemoteException, EJBException {
        /*
         * get dialog context
         */
        ChangeActivityTimerBean dialogCtx = (ChangeActivityTimerBean) getContext(ChangeActivityTimerBean.class);

        checkPreconditions(activity, UserBean.getInstance().getLocale());

        UIViewRoot viewRoot = FacesUtils.getFacesContext().getViewRoot();
        // With no view root, the id stays empty, so the substring test finds nothing and the
        // list-view init runs.
        String viewId = "";
        if (viewRoot != null) {
            viewId = viewRoot.getViewId();
        }
         
        // This is a plain substring test on the view id. An id such as one containing
        // "ActivityInstanceDetailsView" takes the details path, and every other id uses init.
        if (viewId.contains("ActivityInstanceDetailsView")) {
        	//initialize coming from activity details view
            dialogCtx.initFromDetailsView(activity); 	
        } else {
        	//initialize coming from list views
        	dialogCtx.init(activity);
        }
        
        String successView = "changeActivityTimerView";
        setSuccessView(successView);
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(successView);
        }
    }
}
