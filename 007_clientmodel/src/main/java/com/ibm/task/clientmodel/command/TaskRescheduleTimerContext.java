package com.ibm.task.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.CommandContext;
import com.ibm.task.clientmodel.util.TaskTimer;

/**
 * Context of {@link TaskRescheduleTimerCommand}: the timer of the task to save and the view
 * shown afterwards.
 */
public interface TaskRescheduleTimerContext extends CommandContext
{
	/**
	 * The timer to save, with the timestamp the user set on it.
	 */
	public TaskTimer getTaskTimer();

	/**
	 * The view to show once the timer is saved.
	 */
	public String followOnView() throws ClientException;
}
