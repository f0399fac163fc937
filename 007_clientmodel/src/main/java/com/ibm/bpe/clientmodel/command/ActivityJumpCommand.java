package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command completes an activity, with the output message of the context if one is given,
 * and continues the process at the target activity of the context. The context is an
 * {@link ActivityJumpContext}.
 */
public class ActivityJumpCommand extends ActivityInstanceCommand
{
    /** Action codes: skip and jump, complete and jump, force complete and jump. */
    public static final int ACTION_SKIPANDJUMP = 3036;
    public static final int ACTION_COMPLETEANDJUMP = 3037;
    public static final int ACTION_FORCECOMPLETEANDJUMP = 3038;

    public ActivityJumpCommand()
    {
        // Uses "jump" as the API call name that is given to failure exceptions.
        this("jump", null);
    }

    /**
     * One activity jumps at a time: its target and output are chosen for it.
     */
    public boolean isMultiSelectEnabled()
    {
        return false;
    }

    public ActivityJumpCommand(String apiCall, String successView)
    {
        super(apiCall, successView);
    }

    protected int[] getRequiredActions()
    {
        // Any one of the three jump actions satisfies checkPreconditions.
        return new int[] { ACTION_SKIPANDJUMP, ACTION_COMPLETEANDJUMP, ACTION_FORCECOMPLETEANDJUMP };
    }

    /**
     * @see ActivityInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ActivityInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ActivityInstanceBean activity) throws ClientException, ProcessException,
            RemoteException, EJBException
    {
        ActivityJumpContext context = (ActivityJumpContext) getContext(ActivityJumpContext.class);
        // A ClientException from the context propagates. This differs from
        // ActivityForceCompleteCommand, which maps a missing message to null.
        MessageWrapper output = context.getOutputMessageWrapper();
        // forceCompleteAndJumpTo is used whichever jump action the activity offers. Without an
        // output, a wrapper holding null is sent.
        bfmService.forceCompleteAndJumpTo(activity.getID(),
            new ClientObjectWrapper(output != null ? output.getMessage() : null), context.getTargetActivityName());
    }
}
