package com.ibm.bpe.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.FieldConverter;
import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.util.ActivityInstanceExecutionStateMapper;
import com.ibm.bpe.util.TraceLogger;

/**
 * The {@link ActivityInstanceExecutionStateConverter} is used in order to convert an activity instance execution state into its
 * text format
 */
public class ActivityInstanceExecutionStateConverter extends FieldConverter {

	/**
	 * returns the mapper which converts an activity instance execution state to its text format
	 * 
	 * @param object [Not used]
	 * @return a {@link ActivityInstanceExecutionStateMapper}
	 */
	protected FieldMapper getFieldMapper(Object object) {
		// A new mapper is created on each call; the object argument does not affect the choice.
		return new ActivityInstanceExecutionStateMapper();
	}

	/**
	 * Tracing for not able to modify objects
	 */
	protected void errorNoModification() {
		// An execution state cannot be set back from its text, so the attempt is only traced.
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Activity Instance State cannot be modified!");
		}
	}
}
