package com.ibm.bpe.clientmodel.command;

import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.CorrelationSetInstanceBean;

/**
 * Context of the commands that initialize or uninitialize a correlation set of an activity.
 * 
 * @see ActivityInitializeCorrelationSetCommand
 * @see ActivityUninitializeCorrelationSetCommand
 */
public interface CorrelationSetContext
{
	/**
	 * The activity the correlation set belongs to.
	 */
	public ActivityInstanceBean getActivity();

	/**
	 * The name identifies the correlation set within the activity.
	 */
	public String getCorrelationSetName();

	/**
	 * @return the correlation set with the new property values
	 */
	public CorrelationSetInstanceBean getCorrelationSetInstanceBean();
}
