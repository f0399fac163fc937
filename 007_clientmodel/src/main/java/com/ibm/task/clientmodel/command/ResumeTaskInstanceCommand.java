/*
 * Resumes a task instance through the human task manager, then clears the bean's suspended flag so
 * the local copy matches the server without a reload. The constructor passes "resume" and
 * "taskInstanceList" to TaskCommand.
 */
package com.ibm.task.clientmodel.command;

import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

public class ResumeTaskInstanceCommand extends TaskCommand 
{
	public static final String COPYRIGHT = 
	    "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";

	public ResumeTaskInstanceCommand() 
	{
		super("resume", "taskInstanceList");
	}
	protected void executeTaskCommand(HumanTaskManagerService htm, TaskInstanceBean task) 
	throws 
		TaskException, 
		RemoteException,
		EJBException
	{
		String taskID = task.getID().toString();
		htm.resume(taskID);
		// Reached only if resume returned normally, so a failed resume leaves the flag unchanged.
		task.setSuspended(false);
	}
}
