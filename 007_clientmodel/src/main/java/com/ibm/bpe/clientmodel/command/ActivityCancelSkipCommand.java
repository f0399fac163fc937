package com.ibm.bpe.clientmodel.command;

import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command withdraws the request to skip an activity; it delegates to
 * {@link BusinessFlowManagerService#cancelSkipRequest(java.lang.String) BusinessFlowManagerService.cancelSkipRequest()}.
 */
public class ActivityCancelSkipCommand extends ActivityInstanceCommand
{
    /**
     * getRequiredActions is not overridden and executeBFMCommand does not call checkPreconditions,
     * so the BFM alone decides whether the request can be withdrawn.
     */
    public ActivityCancelSkipCommand()
    {
        super("cancelSkipRequest", null);
    }

    /**
     * @see ActivityInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ActivityInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ActivityInstanceBean activity) throws ProcessException,
            RemoteException, EJBException
    {
        // The ID is sent as a string.
        bfmService.cancelSkipRequest(activity.getID().toString());
        //Mark the bean so the model shows the request without a refresh.
        activity.setSkipRequested(false);
    }
}
