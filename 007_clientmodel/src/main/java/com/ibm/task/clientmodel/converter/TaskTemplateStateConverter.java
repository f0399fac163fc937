package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.util.TaskTemplateStateMapper;

/**
 * The {@link TaskTemplateStateConverter} is used in order to convert a {@link TaskTemplate} State
 * into its text format
 */
public class TaskTemplateStateConverter extends TaskTemplateFieldConverter {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007.\n\n";

	/**
	 * returns the mapper which converts a Human Task Template State to its text format
	 * 
	 * @param object [Not used]
	 * @return a {@link TaskTemplateStateMapper}
	 */
	protected FieldMapper getFieldMapper(Object object) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}

		// The argument is ignored, and every call returns a new template state mapper.
		return new TaskTemplateStateMapper();
	}

	/**
	 * Tracing for not able to modify objects
	 */
	protected void errorNoModification() {
		if (BPCClientTrace.isTracing) {
			// This only writes a trace event; the template state stays read-only and no exception
			// is thrown.
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Task Template State cannot be modified!");
		}
	}
}
