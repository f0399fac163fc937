package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command sets new counter values for a stopped for-each activity and continues it. The
 * context is an {@link ActivityForceForEachCounterValuesContext}; the success view is its
 * success target.
 */
public class ActivityForceForEachCounterValuesCommand extends ActivityInstanceCommand
{
    /** Action code: repair the counters of a for-each activity. */
    public static final int ACTION_FORCEFOREACH = 3049;

    public ActivityForceForEachCounterValuesCommand()
    {
        // Uses "forceForEachCounterValues" as the API call name that is given to failure
        // exceptions.
        this("forceForEachCounterValues", null);
    }

    public ActivityForceForEachCounterValuesCommand(String apiCall, String successView)
    {
        super(apiCall, successView);
    }

    protected int[] getRequiredActions()
    {
        return new int[] { ACTION_FORCEFOREACH };
    }

    /**
     * @see ActivityInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ActivityInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ActivityInstanceBean activity) throws ClientException, ProcessException,
            RemoteException, EJBException
    {
        ActivityForceForEachCounterValuesContext context =
            (ActivityForceForEachCounterValuesContext) getContext(ActivityForceForEachCounterValuesContext.class);
        // Throws ActivityWrongStateException unless ACTION_FORCEFOREACH is available. In that case
        // no counters are sent.
        checkPreconditions(activity, context.getLocale());
        // The Integer values from the context are passed unchanged, including null.
        bfmService.forceForEachCounterValues(activity.getID(), context.getStartCounter(),
            context.getFinalCounter(), context.getIterations());
        // Set only after the BFM call returns without an exception.
        setSuccessView(context.getSuccessTarget());
    }
}
