/*
 * Deletes a task instance by passing its ID, converted to a string, to the human task manager's
 * delete call. The constructor hands the name "delete" and a null second argument to TaskCommand.
 */
package com.ibm.task.clientmodel.command;

import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

public class DeleteTaskInstanceCommand extends TaskCommand 
{
	public static final String COPYRIGHT = 
	    "\n\n(C) Copyright IBM Corporation 2005.\n\n";

	public DeleteTaskInstanceCommand() 
	{
		super("delete", null);
	}
	protected void executeTaskCommand(HumanTaskManagerService htm, TaskInstanceBean task) 
	throws 
		TaskException, 
		RemoteException,
		EJBException
	{
		String taskID = task.getID().toString();
		htm.delete(taskID);
	}
}
