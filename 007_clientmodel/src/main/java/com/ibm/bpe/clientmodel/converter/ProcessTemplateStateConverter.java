package com.ibm.bpe.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.FieldConverter;
import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.util.ProcessTemplateStateMapper;
import com.ibm.bpe.util.TraceLogger;

/**
 * The {@link ProcessTemplateStateConverter} is used in order to convert a process template state into its
 * text format
 */
public class ProcessTemplateStateConverter extends FieldConverter {

	/**
	 * returns the mapper which converts a process template state to its text format
	 * 
	 * @param object [Not used]
	 * @return a {@link ProcessTemplateStateMapper}
	 */
	protected FieldMapper getFieldMapper(Object object) {
		// A new mapper is created on each call; the object argument is ignored.
		return new ProcessTemplateStateMapper();
	}

	/**
	 * Tracing for not able to modify objects
	 */
	protected void errorNoModification() {
		// A template state cannot be set back from its text, so the attempt is only traced.
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Process Template State cannot be modified!");
		}
	}
}
