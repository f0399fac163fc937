package com.ibm.bpe.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.FieldConverter;
import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.util.ActivityInstanceSubStateMapper;
import com.ibm.bpe.util.TraceLogger;

/**
 * The {@link ActivityInstanceSubStateConverter} is used in order to convert an activity instance sub state into its
 * text format
 */
public class ActivityInstanceSubStateConverter extends FieldConverter {

	/**
	 * returns the mapper which converts an activity instance sub state to its text format
	 * 
	 * @param object [Not used]
	 * @return a {@link ActivityInstanceSubStateMapper}
	 */
	protected FieldMapper getFieldMapper(Object object) {
		// A new mapper is created on each call; the object argument is ignored.
		return new ActivityInstanceSubStateMapper();
	}

	/**
	 * Tracing for not able to modify objects
	 */
	protected void errorNoModification() {
		// A sub state cannot be set back from its text, so the attempt is only traced.
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Activity Instance Sub State cannot be modified!");
		}
	}
}
