package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.TaskInputMessageBean;

import java.util.List;

/**
 * Prepares the task input message for creating a task.
 *
 */
public class PrepareTaskCreateCommand extends PrepareTaskInputMessageCommand {
    
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";

	public String execute(List items) throws ClientException {
		TaskInputMessageBean ctx = (TaskInputMessageBean) getContext(TaskInputMessageBean.class);
		// Call mode CREATE_TASK is set before the shared preparation runs, and marks this path as create
		// only, without starting the task.
		ctx.setCallMode(CREATE_TASK);
	
		return super.execute(items);
	}	
}
