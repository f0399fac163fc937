package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command continues the navigation after a stopped activity: it follows the selected links,
 * or executes the selected case of a switch activity. The context is an
 * {@link ActivityForceNavigateContext}.
 */
public class ActivityForceNavigateCommand extends ActivityInstanceCommand
{
    public ActivityForceNavigateCommand()
    {
        this("forceNavigate", null);
    }

    public ActivityForceNavigateCommand(String apiCall, String successView)
    {
        super(apiCall, successView);
    }

    /**
     * @see ActivityInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ActivityInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ActivityInstanceBean activity) throws ClientException, ProcessException,
            RemoteException, EJBException
    {
        ActivityForceNavigateContext context = (ActivityForceNavigateContext) getContext(ActivityForceNavigateContext.class);
        if (context.isForceNavigateLinks())
        {
            bfmService.forceNavigate(activity.getID(), context.getLinksToBeFollowed(), false);
        }
        else if (context.isForceNavigateBranch())
        {
            bfmService.forceNavigate(activity.getID().toString(), context.getPositionOfBranch());
        }
        setSuccessView(context.getSuccessTarget());
    }
}
