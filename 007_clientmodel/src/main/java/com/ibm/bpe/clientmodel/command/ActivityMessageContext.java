package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.MessageContext;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;

/**
 * Context of the commands that force-complete or force-retry an activity with a message.
 * 
 * @see ActivityForceCompleteCommand
 * @see ActivityForceRetryCommand
 */
public interface ActivityMessageContext extends MessageContext, ActivityForceCommandContext
{
	/**
	 * @return the activity the messages belong to
	 */
	public ActivityInstanceBeanExt getActivityInstanceBean();

	/**
	 * @return whether the process continues with the next activity when the activity fails again
	 */
	public boolean isContinueOnError();

	/**
	 * @return how the expiration of the activity is handled: 0 suppress, 1 reset, 2 continue
	 */
	public int getExpirationBehavior();
}
