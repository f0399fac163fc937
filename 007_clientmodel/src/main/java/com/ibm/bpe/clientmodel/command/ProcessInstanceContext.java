package com.ibm.bpe.clientmodel.command;

import com.ibm.bpe.api.PIID;

/**
 * Context of the commands that work on activities of a process instance given by their names.
 * 
 * @see ProcessActivitiesSkipCommand
 */
public interface ProcessInstanceContext
{
	/**
	 * The process instance whose named activities the command works on.
	 */
	public PIID getProcessInstanceId();

	/**
	 * @return the navigation target after the command succeeded
	 */
	public String getSuccessTarget();
}
