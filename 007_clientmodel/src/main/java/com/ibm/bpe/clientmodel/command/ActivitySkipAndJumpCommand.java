package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command skips an activity and continues the process at the target activity of the
 * context. The context is an {@link ActivityJumpContext}.
 */
public class ActivitySkipAndJumpCommand extends ActivityInstanceCommand
{
    public ActivitySkipAndJumpCommand()
    {
        // The success view passed here is null.
        super("skipAndJumpTo", null);
    }

    /**
     * @see ActivityInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ActivityInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ActivityInstanceBean activity) throws ClientException, ProcessException,
            RemoteException, EJBException
    {
        // A missing context, or one that is not an ActivityJumpContext, throws before the server
        // is called.
        ActivityJumpContext context = (ActivityJumpContext) getContext(ActivityJumpContext.class);
        // The activity is passed by its ID as text, together with the name of the activity where
        // the process continues.
        bfmService.skipAndJumpTo(activity.getID().toString(), context.getTargetActivityName());
    }
}
