package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command restarts (force-retries) a stopped activity, with the input message of the context
 * if it holds one. The context is an {@link ActivityMessageContext}; the success view is its
 * success target.
 */
public class ActivityForceRetryCommand extends ActivityInstanceCommand
{
    /** Action code: force retry. */
    public static final int ACTION_FORCERETRY = 3018;

    public ActivityForceRetryCommand()
    {
        super("forceRetry", null);
    }

    protected int[] getRequiredActions()
    {
        // checkPreconditions accepts the activity only when ACTION_FORCERETRY is available.
        return new int[] { ACTION_FORCERETRY };
    }

    /**
     * @see ActivityInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ActivityInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ActivityInstanceBean activity) throws ClientException, ProcessException,
            RemoteException, EJBException
    {
        ActivityMessageContext context = (ActivityMessageContext) getContext(ActivityMessageContext.class);
        // The state is checked before the input is read. If it fails, nothing is sent.
        checkPreconditions(activity, context.getLocale());
        MessageWrapper input = null;
        try
        {
            input = context.getInputMessageWrapper();
        }
        catch (PropertyNotSetException e)
        {
            // no input message given: the activity is retried with its current input
        }
        // A wrapper without a message counts as no input, so the activity is retried with its
        // current input instead of with null.
        if (input != null && input.getMessage() != null)
        {
            bfmService.forceRetry(activity.getID(), new ClientObjectWrapper(input.getMessage()), context.isContinueOnError());
        }
        else
        {
            bfmService.forceRetry(activity.getID(), context.isContinueOnError());
        }
        // Set only after forceRetry returns without an exception.
        setSuccessView(context.getSuccessTarget());
    }
}
