package com.ibm.bpe.clientmodel.command;

/**
 * Context of {@link ActivityForceForEachCounterValuesCommand}: the new counter values of a
 * for-each activity.
 */
public interface ActivityForceForEachCounterValuesContext extends ActivityForceCommandContext
{
	/**
	 * Passed unchanged to forceForEachCounterValues.
	 */
	public Integer getStartCounter();

	public Integer getFinalCounter();

	/**
	 * @return the number of iterations to run, or null for all
	 */
	public Integer getIterations();
}
