package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.beans.TaskInputMessageBean;

import java.util.List;

/**
 * This command prepares the context (parameters and navigation) for the command
 * for starting a task.
 * 
 * After the context has been filled, the ui action will be invoked.
 * 
 * @see com.ibm.bpc.explorer.beans.TaskInputMessageBean
 */

public class PrepareTaskStartCommand extends PrepareTaskInputMessageCommand {

	public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2009.\n\n";

	/**
	 * This method sets the call mode for starting a task, then fills the
	 * context with the task and does the view navigation.
	 * 
	 * @param objects
	 *            a list with a single element (the selected task)
	 * 
	 * @return a String representing the next view to be shown
	 * 
	 * @exception ClientException
	 *                an irrecoverable error has occured
	 */
	@Override
	public String execute(final List objects) throws ClientException {
		final TaskInputMessageBean messageBean = (TaskInputMessageBean) getContext(TaskInputMessageBean.class);
		// The call mode must be set before super.execute, because the inherited template path
		// reads it to decide whether an empty message is submitted at once.
		messageBean.setCallMode(START_TASK);
		final String navigation = super.execute(objects);
		return navigation;
	}

}
