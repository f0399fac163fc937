package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;

/**
 * Context of the commands that leave an activity and continue the process at another activity.
 * 
 * @see ActivityJumpCommand
 * @see ActivitySkipAndJumpCommand
 */
public interface ActivityJumpContext
{
	/**
	 * @return the name of the activity to continue with
	 */
	public String getTargetActivityName();

	/**
	 * @return the output message of the activity that is left, or null if none is given
	 */
	public MessageWrapper getOutputMessageWrapper() throws ClientException;
}
