package com.ibm.task.clientmodel.command;

import com.ibm.bpc.clientcore.MessageContext;

/**
 * @see SubmitTaskInputMessageCommand
 * 
 *
 */

public interface TaskMessageContext extends MessageContext 
{

    /**
     * Interface fields are implicitly public static final.
     */
    String COPYRIGHT =

        "\n\n" +
        "(C) Copyright IBM Corporation 2005.\n\n";

	/**
	 * Method to find out method to be used for
	 * calling the HTM API.
	 * createTask, createAndStartTask or startTask
	 * 
	 * @return int constant
	 */
	public int getCallMode();

	
}//interface TaskMessageContext
