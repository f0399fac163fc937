package com.ibm.bpe.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.FieldConverter;
import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.util.ActivityInstanceStopReasonMapper;
import com.ibm.bpe.util.TraceLogger;

/**
 * The {@link ActivityInstanceStopReasonConverter} is used in order to convert an activity instance stop reason into its
 * text format
 */
public class ActivityInstanceStopReasonConverter extends FieldConverter {

	/**
	 * returns the mapper which converts an activity instance stop reason to its text format
	 * 
	 * @param object [Not used]
	 * @return a {@link ActivityInstanceStopReasonMapper}
	 */
	protected FieldMapper getFieldMapper(Object object) {
		// A new mapper is created on each call; the object argument is ignored.
		return new ActivityInstanceStopReasonMapper();
	}

	/**
	 * Tracing for not able to modify objects
	 */
	protected void errorNoModification() {
		// A stop reason cannot be set back from its text, so the attempt is only traced.
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Activity Instance Stop Reason cannot be modified!");
		}
	}
}
