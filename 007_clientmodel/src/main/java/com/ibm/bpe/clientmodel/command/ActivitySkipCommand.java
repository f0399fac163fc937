package com.ibm.bpe.clientmodel.command;

import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command requests that an activity is skipped; it delegates to
 * {@link BusinessFlowManagerService#skip(java.lang.String) BusinessFlowManagerService.skip()}.
 */
public class ActivitySkipCommand extends ActivityInstanceCommand
{
    public ActivitySkipCommand()
    {
        super("skip", null);
    }

    /**
     * @see ActivityInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ActivityInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ActivityInstanceBean activity) throws ProcessException,
            RemoteException, EJBException
    {
        // The activity is passed by its ID as text.
        bfmService.skip(activity.getID().toString());
        //Mark the bean so the model shows the request without a refresh.
        activity.setSkipRequested(true);
    }
}
