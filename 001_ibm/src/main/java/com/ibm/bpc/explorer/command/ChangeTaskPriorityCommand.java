/*
 * Sets a task's priority from the Priority parameter of the current JSF request. The task is
 * fetched by the bean's ID, changed, and passed back to the task service through update.
 */
package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.Task;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.command.TaskCommand;

import java.rmi.RemoteException;

import javax.faces.context.FacesContext;

/**
 * Command that updates the priority of a task
 *
 */
public class ChangeTaskPriorityCommand extends TaskCommand {

	public static final String COPYRIGHT =
		"\n\n" + "(C) Copyright IBM Corporation 2007." + "\n\n";
	
	/**
	 * Default constructor
	 */
	public ChangeTaskPriorityCommand() {
		super("changePriority", null);
	}

	protected void executeTaskCommand(HumanTaskManagerService service, TaskInstanceBean bean) throws TaskException, RemoteException, ClientException {
		String priorityStr = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get("Priority");
		// With no Priority parameter the command does nothing and the task is not fetched.
		if (priorityStr != null) {
			// For example "5" becomes 5, while a non-numeric value such as "high" throws
			// NumberFormatException, which is not caught here.
			int priority = Integer.parseInt(priorityStr);
			Task task = service.getTask(bean.getID());
			task.setPriority(new Integer(priority));
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Setting priority of task " + task.getID() +" to "+priority);
			}
			service.update(task);
		}
	}
}
