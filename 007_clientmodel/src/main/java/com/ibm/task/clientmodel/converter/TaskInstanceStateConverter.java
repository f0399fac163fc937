package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.util.TaskInstanceStateMapper;

/**
 * The {@link TaskInstanceStateConverter} is used in order to convert a Human Task State into its
 * text format
 */
public class TaskInstanceStateConverter extends TaskInstanceFieldConverter {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005.\n\n";

	/**
	 * returns the mapper which converts a Human Task State to its text format
	 * 
	 * @param object [Not used]
	 * @return a {@link TaskInstanceStateMapper}
	 */
	protected FieldMapper getFieldMapper(Object object) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}

		// The argument is ignored, and a fresh state mapper is made on each call.
		return new TaskInstanceStateMapper();
	}

	/**
	 * Tracing for not able to modify objects
	 */
	protected void errorNoModification() {
		if (BPCClientTrace.isTracing) {
			// This only writes a trace event, so a changed state value is dropped without any
			// error.
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Task Instance State cannot be modified!");
		}
	}
}
