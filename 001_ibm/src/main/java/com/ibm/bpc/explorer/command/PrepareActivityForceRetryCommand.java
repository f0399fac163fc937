/*
 * Prepares a forced retry of an activity, either by running it at once or by setting up the
 * restart dialog. After the precondition check, a selection of several activities is retried
 * directly with the context's continue-on-error flag, and the refreshed list is shown. A single
 * activity is instead passed to ActivityInstanceDetailsBean, and a restart view is chosen from its
 * state.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.ActivityInstanceDetailsBean;
import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.command.ActivityForceRetryCommand;

import java.rmi.RemoteException;

/**
 * Prepares the forced retry of activities and presents the corresponding
 * views. 
 *
 */
public class PrepareActivityForceRetryCommand extends ActivityForceRetryCommand {
    
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";
	
    protected void executeBFMCommand(BusinessFlowManagerService bflMgr, ActivityInstanceBean activity)
            throws ClientException, ProcessException, RemoteException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        ActivityInstanceDetailsBean context = (ActivityInstanceDetailsBean) getContext(ActivityInstanceDetailsBean.class);
        
        checkPreconditions(activity, UserBean.getInstance().getLocale());

	    // With several activities selected, no dialog is shown for each one: each is retried at
	    // once and the success view is set to null after the list refresh.
	    if ( isMultipleActivitiesSelected() ) {
	        /*
	         * execute directly
	         */
	        bflMgr.forceRetry(activity.getID(),context.isContinueOnError());
	        /*
	         * show refreshed list
	         */
	        Constants.getNavigationBean().showRefreshedList();
	        setSuccessView( null );
	    }
	    else {
		    /*
		     * prepare the dialog beans for activity input handling view
		     */
	        context.itemChanged(activity);
		    
	        String successView = null;
	        if (activity.getExecutionState() == ActivityInstanceData.STATE_STOPPED) {
	            // Only a stopped activity whose activation failed gets the restart-only view.
	            // Every other stop reason, and every state other than stopped, gets
	            // "activityRestart".
	            switch (activity.getStopReason()) {
	            case ActivityInstanceData.STOP_REASON_ACTIVATION_FAILED:
	                successView = "activityRestartOnly";
	                break;
	            default:
	                successView = "activityRestart";
	            }
	        } else  {
	            successView = "activityRestart";
	        }
	        setSuccessView(successView);
	    }
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
    }
}
