/*
 * Prepares a forced completion of one activity by choosing the next view and filling the
 * ForceCompleteContextBean that this view reads. The activity is stored in the context first, and
 * then the inherited precondition check runs with the user's locale. Two kinds of activity go to a
 * complete-only view: waiting activities, and stopped activities whose follow-on navigation
 * failed. All others either go to a fault selection view when faults are defined, or get an output
 * message created if needed and go to the force complete view. The chosen view name is handed to
 * setSuccessView at the end.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.explorer.beans.ForceCompleteContextBean;
import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.command.ActivityForceCompleteCommand;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

/**
 * 
 * Command to force complete activities.  
 *
 */

public class PrepareActivityForceCompleteCommand extends ActivityForceCompleteCommand {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";
	
    protected void executeBFMCommand(BusinessFlowManagerService bflMgr,
            ActivityInstanceBean activity) throws ClientException,
            RemoteException, EJBException {
        /*
         * get association context
         */
        ForceCompleteContextBean context = (ForceCompleteContextBean) getContext(ForceCompleteContextBean.class);
        // The activity is recorded in the context before the precondition check runs, so the
        // context already holds it even when checkPreconditions throws.
        context.setNewItem(activity);
        /*
         * check selection criterion
         */
        checkPreconditions( activity, UserBean.getInstance().getLocale());

        String target = null;

        // The execution state picks the first target, and the fault and message handling below
        // runs only while the target is still "activityForceComplete".
        switch (activity.getExecutionState()) {
        case ActivityInstanceData.STATE_WAITING:
            target = "activityForceCompleteOnly";
            break;
        case ActivityInstanceData.STATE_STOPPED:
            // For a stopped activity, only the follow-on-navigation-failed stop reason leads to
            // the complete-only view, and any other stop reason takes the full force complete
            // path.
            if (activity.getStopReason() == ActivityInstanceData.STOP_REASON_FOLLOW_ON_NAVIGATION_FAILED) {
                target = "activityForceCompleteOnly";
            }
            else {
                target = "activityForceComplete";
            }
            break;
        default:
            target = "activityForceComplete";    
        }

        /*
         * check for faults
         */
        if ("activityForceComplete".equals(target)) {

            // open fault selection view if faults are defined
            List faultNames = activity.getFaultNames();
            // A null list and an empty list are treated alike as no faults, so the output message
            // path runs. With two fault names, for example, the trace reports 2 and the list goes
            // into the context for the selection view.
            if ((faultNames != null) && (!faultNames.isEmpty())) {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace
                            .trace(
                                   TraceLogger.TYPE_DEBUG,
                                   faultNames.size()
                                           + " faults defined for activity continue with "
                                           + "activityForceCompleteSelection");
                }
                context.setFaultNames(faultNames);
                target = "activityForceCompleteSelection";
            } else {

                /*
                 * create the output message if it does not exist yet
                 */
                MessageWrapper wrapper = activity.getOutputMessageWrapper();
                // A message the wrapper already holds is reused as it is, and a new one is created
                // only when the wrapper holds none.
                if (wrapper.getMessage() == null) {
                    ClientObjectWrapper objectWrapper = null;
                    // create message object for output message
                    try {
                        String outputMessageTypeName = activity
                                .getOutputMessageTypeName();
                        // With a type name, the message is first created with correlation sets.
                        // Any exception there is traced and the plain createMessage call is tried
                        // instead, and a ProcessException from that call reaches the outer catch
                        // and is wrapped as a BFMCommandException.
                        if (outputMessageTypeName != null) {
                            try {
                                objectWrapper = bflMgr
                                        .createMessageWithCorrelationSets(
                                                 activity
                                                    .getID(),
                                                 outputMessageTypeName);
                            } catch (Exception e) {
                                // fall back to creating the message without correlation sets
                                if (BPCClientTrace.isTracing) {
                                    BPCClientTrace
                                            .trace(
                                                   TraceLogger.TYPE_DEBUG,
                                                   "Error when creating message with correlation set: "
                                                           + e
                                                                .getMessage());
                                }
                                objectWrapper = bflMgr.createMessage(activity
                                        .getID(), outputMessageTypeName);
                            }
                        }
                        else {
                        	// Without a type name, the correlation-set variant is not attempted.
                        	objectWrapper = bflMgr.createMessage(activity
                                            .getID(), outputMessageTypeName);
                        }
                        
                        /*
                         * store wrapper for command execution in persistent bean
                         */
                        wrapper.setMessage(objectWrapper.getObject());
                    } catch (ProcessException exc) {
                        // wrap as BFM command exception
                        throw new BFMCommandException(
                                new Object[] { "BusinessFlowManagerService.createMessage("
                                        + activity.getID()
                                        + ","
                                        + activity.getOutputMessageTypeName()
                                        + ")" }, exc);
                    }
                }

                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
                            "No faults defined for activity" + " continue with "
                                    + "activityForceComplete");
                }
                // The same wrapper, which now holds a message, goes into the context, where the
                // force complete view works on it.
                context.setOutputMessageWrapper(wrapper);
                target = "activityForceComplete";
            }
        }
        setSuccessView(target);
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
    }
}
