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
 * This command force-completes an activity with the output message of the context or, if the
 * context holds a fault message with a fault name, with that fault. The context is an
 * {@link ActivityMessageContext}; the success view is its success target.
 */
public class ActivityForceCompleteCommand extends ActivityInstanceCommand
{
    /** Action code: force complete. */
    public static final int ACTION_FORCECOMPLETE = 3017;

    public ActivityForceCompleteCommand()
    {
        // The success view is null until a successful run sets it from the context's success
        // target.
        super("forceComplete", null);
    }

    /**
     * One activity is force completed at a time: its output or fault is entered for it.
     */
    public boolean isMultiSelectEnabled()
    {
        return false;
    }

    protected int[] getRequiredActions()
    {
        return new int[] { ACTION_FORCECOMPLETE };
    }

    /**
     * @see ActivityInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ActivityInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ActivityInstanceBean activity) throws ClientException, ProcessException,
            RemoteException, EJBException
    {
        ActivityMessageContext context = (ActivityMessageContext) getContext(ActivityMessageContext.class);
        // Runs before any message is read. It throws ActivityWrongStateException unless
        // ACTION_FORCECOMPLETE is available, and then nothing is sent.
        checkPreconditions(activity, context.getLocale());
        MessageWrapper fault = getMessageWrapper(context, true);
        // A fault takes precedence over the output. A fault wrapper without a fault name falls
        // back to the output message.
        if (fault != null && fault.getFaultName() != null)
        {
            bfmService.forceComplete(activity.getID(), fault.getFaultName(),
                new ClientObjectWrapper(fault.getMessage()), context.isContinueOnError());
        }
        else
        {
            MessageWrapper output = getMessageWrapper(context, false);
            // With no output wrapper, a wrapper holding null is sent.
            bfmService.forceComplete(activity.getID(),
                new ClientObjectWrapper(output != null ? output.getMessage() : null), context.isContinueOnError());
        }
        // Reached only when forceComplete did not throw, so a failed call leaves the previous
        // success view.
        setSuccessView(context.getSuccessTarget());
    }

    /**
     * Returns the fault or the output message wrapper of the context, or null if it has none.
     */
    static MessageWrapper getMessageWrapper(ActivityMessageContext context, boolean fault) throws ClientException
    {
        try
        {
            // A missing message is reported as null so the caller can take the other path. Any
            // other ClientException propagates.
            return fault ? context.getFaultMessageWrapper() : context.getOutputMessageWrapper();
        }
        catch (PropertyNotSetException e)
        {
            return null;
        }
    }
}
