package com.ibm.task.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.api.WorkItem;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.exception.TaskIsSuspendedException;
import com.ibm.task.clientmodel.exception.TaskWrongStateException;

import java.rmi.RemoteException;
import java.util.Locale;

/**
 * This command saves the timer of a task instance that the
 * {@link TaskRescheduleTimerContext TaskRescheduleTimerContext} holds: it fires the timer now,
 * disables it or sets it to a new time, and then shows the context's follow-on view.
 */
public class TaskRescheduleTimerCommand extends TaskCommand
{

    public TaskRescheduleTimerCommand()
    {
        super("rescheduleTimer", null);
    }

    /**
     * The timers of one task are changed at a time.
     */
    public boolean isMultiSelectEnabled()
    {
        return false;
    }

    /**
     * @see TaskCommand#executeTaskCommand(HumanTaskManagerService, TaskInstanceBean)
     */
    protected void executeTaskCommand(HumanTaskManagerService htmService,
            TaskInstanceBean taskInstanceBean) throws TaskException,
            RemoteException, ClientException
    {
        TaskRescheduleTimerContext context = (TaskRescheduleTimerContext) getContext(TaskRescheduleTimerContext.class);

        // checkPreconditions here uses the work items only in its trace line. Subclasses that
        // override it get them too.
        WorkItem[] workItems = htmService.getWorkItems(taskInstanceBean.getID());
        // Checks run before the save, so a suspended or wrong-state task is rejected without
        // touching its timer.
        checkPreconditions(taskInstanceBean, workItems, context.getLocale());

        // Saves through the same service instance that supplied the work items.
        context.getTaskTimer().saveTaskTimer(htmService);

        // Set only after the save returned. On any exception the success view stays unchanged.
        setSuccessView(context.followOnView());
    }

    /**
     * Checks that the timers of the task can be changed: the task must not be suspended and must
     * be in a state in which one of its timers runs.
     *
     * @param task the task whose timers are changed
     * @param workItems the caller's work items on the task
     * @param locale the locale of the messages
     */
    protected void checkPreconditions(TaskInstanceBean task, WorkItem[] workItems, Locale locale)
            throws ClientException
    {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Task " + task.getID() + ", work items of the caller: " + workItems.length);

        // Suspension is checked first, so a suspended task reports suspension even if its state
        // also forbids a timer change.
        if (task.isSuspended())
        {
            throw new TaskIsSuspendedException(new Object[] { task.getDisplayName(locale) });
        }
        if (!task.isTimerChangeable())
        {
            // The argument order is the state as text, then the display name.
            throw new TaskWrongStateException(new Object[] { getStateAsString(task.getState(), locale),
                    task.getDisplayName(locale) });
        }
    }
}
