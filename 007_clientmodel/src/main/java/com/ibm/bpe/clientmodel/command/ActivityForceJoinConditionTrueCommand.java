package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command sets the join condition of a stopped activity to true, so that the activity runs. The context is an {@link ActivityForceCommandContext}.
 */
public class ActivityForceJoinConditionTrueCommand extends ActivityInstanceCommand
{
    public ActivityForceJoinConditionTrueCommand()
    {
        super("forceJoinConditionTrue", null);
    }

    /**
     * @see ActivityInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ActivityInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ActivityInstanceBean activity) throws ClientException, ProcessException,
            RemoteException, EJBException
    {
        ActivityForceCommandContext context = (ActivityForceCommandContext) getContext(ActivityForceCommandContext.class);
        // No precondition check runs here, so the BFM alone decides whether the activity accepts
        // the change.
        bfmService.forceJoinCondition(activity.getID(), true);
        // Set only after forceJoinCondition returns without an exception.
        setSuccessView(context.getSuccessTarget());
    }
}
