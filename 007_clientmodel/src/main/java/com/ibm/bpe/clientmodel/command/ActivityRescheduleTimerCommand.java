package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command reschedules the timer of a waiting activity (a wait activity, or the timeout of a
 * pick, invoke or staff activity) to the timer of the context. The context is an
 * {@link ActivityRescheduleTimerContext}.
 */
public class ActivityRescheduleTimerCommand extends ActivityInstanceCommand
{
    /** Action code: change the timer. */
    public static final int ACTION_RESCHEDULETIMER = 3044;

    public ActivityRescheduleTimerCommand()
    {
        // The success view stays null because this command never sets it from the context.
        super("rescheduleTimer", null);
    }

    /**
     * The timer of one activity is changed at a time.
     */
    public boolean isMultiSelectEnabled()
    {
        return false;
    }

    protected int[] getRequiredActions()
    {
        return new int[] { ACTION_RESCHEDULETIMER };
    }

    /**
     * @see ActivityInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ActivityInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ActivityInstanceBean activity) throws ClientException, ProcessException,
            RemoteException, EJBException
    {
        ActivityRescheduleTimerContext context = (ActivityRescheduleTimerContext) getContext(ActivityRescheduleTimerContext.class);
        // Throws ActivityWrongStateException unless ACTION_RESCHEDULETIMER is available. In that
        // case the timer is not changed.
        checkPreconditions(activity, context.getLocale());
        // The timer specification from the context is passed unchanged.
        bfmService.rescheduleTimer(activity.getID(), context.getTimerSpecification());
    }
}
