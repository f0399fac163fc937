package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.CommandContext;

/**
 * Context of the commands that repair a stopped activity.
 */
public interface ActivityForceCommandContext extends CommandContext
{
	/**
	 * @return the navigation target after the command succeeded
	 */
	public String getSuccessTarget();
}
