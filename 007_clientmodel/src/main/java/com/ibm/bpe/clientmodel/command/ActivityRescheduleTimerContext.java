package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.CommandContext;
import com.ibm.bpe.api.EngineParameterNullException;
import com.ibm.bpe.api.TimerSpecification;

/**
 * Context of {@link ActivityRescheduleTimerCommand}: the new timer of the activity.
 */
public interface ActivityRescheduleTimerContext extends CommandContext
{
	/**
	 * @return the new expiration time or duration of the timer
	 * @throws EngineParameterNullException if neither is given
	 */
	public TimerSpecification getTimerSpecification() throws EngineParameterNullException;

	/**
	 * @return true if the timer of the activity is set now
	 */
	public boolean isPreviousExpirationTimeSet();
}
