package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.TaskInputMessageBean;

import java.util.List;

/**
 * Prepares the task input message for creating and starting a task.
 *
 */
public class PrepareTaskCreateAndStartCommand extends PrepareTaskInputMessageCommand {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2009.\n\n";

	public String execute(List items) throws ClientException {
		TaskInputMessageBean ctx = (TaskInputMessageBean) getContext(TaskInputMessageBean.class);	
		// Call mode CREATE_AND_START_TASK is set before the shared preparation runs, and marks this path as create and
		// start.
		ctx.setCallMode(CREATE_AND_START_TASK);
		
		return super.execute(items);
	}

}
