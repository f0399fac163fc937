package com.ibm.bpe.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.FieldConverter;
import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.util.ProcessInstanceExecutionStateMapper;
import com.ibm.bpe.util.TraceLogger;

/**
 * The {@link ProcessInstanceExecutionStateConverter} is used in order to convert a process instance execution state into its
 * text format
 */
public class ProcessInstanceExecutionStateConverter extends FieldConverter {

	/**
	 * returns the mapper which converts a process instance execution state to its text format
	 * 
	 * @param object [Not used]
	 * @return a {@link ProcessInstanceExecutionStateMapper}
	 */
	protected FieldMapper getFieldMapper(Object object) {
		// A new mapper is created on each call; the object argument does not affect the choice.
		return new ProcessInstanceExecutionStateMapper();
	}

	/**
	 * Tracing for not able to modify objects
	 */
	protected void errorNoModification() {
		// A process instance state cannot be set back from its text, so the attempt is only
		// traced.
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Process Instance State cannot be modified!");
		}
	}
}
