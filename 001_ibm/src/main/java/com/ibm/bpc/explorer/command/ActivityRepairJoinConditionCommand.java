/*
 * Repairs the join condition of one activity instance. It reads the chosen repair action from the
 * command context and hands the work to one of three nested commands. The reevaluate action runs a
 * force-retry preparation command whose context is the activity instance details bean, and it
 * copies that command's success view. The true and false actions run the force-join-condition
 * commands with this command's own context and take the context's success target as the view. Each
 * nested command gets a connection from BFMUtils and is executed on a one-element list holding the
 * activity.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.command.ActivityForceJoinConditionFalseCommand;
import com.ibm.bpe.clientmodel.command.ActivityForceJoinConditionTrueCommand;
import com.ibm.bpe.clientmodel.command.ActivityInstanceCommand;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;

public class ActivityRepairJoinConditionCommand extends ActivityInstanceCommand {

    public static final String COPYRIGHT =
        "\n\n" + "(C) Copyright IBM Corporation 2009.\n\n"; 

    
    /**
     * Default constructor
     */
    public ActivityRepairJoinConditionCommand() {
        // Passes no success view; one of the repair branches in executeBFMCommand sets it later.
        super("repairJoinCondition", null);
    }


    /**
     * Constructor
     * 
     * @param label
     * @param successView
     */
    public ActivityRepairJoinConditionCommand(String label, String successView) {
        super(label, successView);
    }
    

    /**
     * Executes the repair action selected in the context on the activity.
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfm, ActivityInstanceBean activityInstanceBean) throws ClientException, ProcessException, RemoteException, EJBException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry( activityInstanceBean.getName() );
        }

        // The cast requires the configured context to implement
        // ActivityRepairJoinConditionContext, because the selected action and the success target
        // are both read from it.
        ActivityRepairJoinConditionContext context = (ActivityRepairJoinConditionContext) getContext(ActivityRepairJoinConditionContext.class);

        String selectedRepairAction = context.getSelectedRepairAction();
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "selectedRepairAction="+selectedRepairAction);
        }
        // The nested commands receive the bean as the extended type, so its type is checked here
        // before any of them runs.
        Assert.assertion(activityInstanceBean instanceof ActivityInstanceBeanExt, "activity must be of type " + ActivityInstanceBeanExt.class.getName());
        // Capacity 1, since the nested commands take a list and this command only wraps the single
        // activity it was given.
        List activityInstanceBeanList = new ArrayList(1);
        activityInstanceBeanList.add( (ActivityInstanceBeanExt)activityInstanceBean );

        // Calling equals on the constant keeps a null selection from throwing; a null action falls
        // through every branch to the trace in the last branch.
        if(ActivityRepairJoinConditionContext.REPAIR_ACTION_REEVALUATE.equals(selectedRepairAction)) {
            PrepareActivityForceRetryFromRepairJoinCommand prepareActivityForceRetryFromRepairJoinCommand = new PrepareActivityForceRetryFromRepairJoinCommand( context.getSuccessTarget());
            prepareActivityForceRetryFromRepairJoinCommand.setBFMConnection( BFMUtils.getBFMConnection() );
            // This branch uses the activity instance details bean as context, not this command's
            // repair context.
            prepareActivityForceRetryFromRepairJoinCommand.setContext(Constants.getActivityInstanceDetailsBean());
            prepareActivityForceRetryFromRepairJoinCommand.execute( activityInstanceBeanList );
            // The view comes from the nested command, which was built with the context's success
            // target.
            this.setSuccessView(prepareActivityForceRetryFromRepairJoinCommand.getSuccessView());
        }
        else if(ActivityRepairJoinConditionContext.REPAIR_ACTION_CONDITION_TRUE.equals(selectedRepairAction)) {
            ActivityForceJoinConditionTrueCommand activityForceJoinConditionTrueCommand = new ActivityForceJoinConditionTrueCommand();
            activityForceJoinConditionTrueCommand.setBFMConnection( BFMUtils.getBFMConnection());
            activityForceJoinConditionTrueCommand.setContext(context);
            activityForceJoinConditionTrueCommand.execute( activityInstanceBeanList );
            this.setSuccessView( context.getSuccessTarget() );
        }
        else if (ActivityRepairJoinConditionContext.REPAIR_ACTION_CONDITION_FALSE.equals(selectedRepairAction)) {
            ActivityForceJoinConditionFalseCommand activityForceJoinConditionFalseCommand = new ActivityForceJoinConditionFalseCommand();
            activityForceJoinConditionFalseCommand.setBFMConnection( BFMUtils.getBFMConnection());
            activityForceJoinConditionFalseCommand.setContext(context);
            activityForceJoinConditionFalseCommand.execute( activityInstanceBeanList );
            this.setSuccessView( context.getSuccessTarget() );
        }
        else {
            // An unknown action runs no repair and only traces, so the success view keeps whatever
            // value it already had.
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid repairAction=" + selectedRepairAction);
            }
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(this.getSuccessView());
        }
    }


    /* (non-Javadoc)
     * @see com.ibm.bpc.clientcore.Command#isMultiSelectEnabled()
     */
    public boolean isMultiSelectEnabled() {
        // Single selection only, matching the one-element list built in executeBFMCommand.
        return false;
    }
}
