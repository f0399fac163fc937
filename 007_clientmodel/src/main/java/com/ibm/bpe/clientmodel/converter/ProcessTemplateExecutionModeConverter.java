package com.ibm.bpe.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.FieldConverter;
import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.util.ProcessTemplateExecutionModeMapper;
import com.ibm.bpe.util.TraceLogger;

/**
 * The {@link ProcessTemplateExecutionModeConverter} is used in order to convert a process template execution mode into its
 * text format
 */
public class ProcessTemplateExecutionModeConverter extends FieldConverter {

	/**
	 * returns the mapper which converts a process template execution mode to its text format
	 * 
	 * @param object [Not used]
	 * @return a {@link ProcessTemplateExecutionModeMapper}
	 */
	protected FieldMapper getFieldMapper(Object object) {
		// A new mapper is created on each call; the object argument does not affect the choice.
		return new ProcessTemplateExecutionModeMapper();
	}

	/**
	 * Tracing for not able to modify objects
	 */
	protected void errorNoModification() {
		// An execution mode cannot be set back from its text, so the attempt is only traced.
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Process Template Execution Mode cannot be modified!");
		}
	}
}
