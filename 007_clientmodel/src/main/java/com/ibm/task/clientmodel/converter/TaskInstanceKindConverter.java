package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.util.TaskInstanceKindMapper;

/**
 * The {@link TaskInstanceKindConverter} is used to give the Human Task kinds back in their text
 * format
 */
public class TaskInstanceKindConverter extends TaskInstanceFieldConverter {
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005.\n\n";

	/**
	 * returns the {@link TaskInstanceKindMapper}
	 * 
	 * @param object which is in this case not used
	 * @return {@link TaskInstanceKindMapper}
	 */
	protected FieldMapper getFieldMapper(Object object) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		// The argument is ignored, so every object gets the same kind mapper.
		return new TaskInstanceKindMapper();
	}

	/**
	 * Tracing for not able to modify objects
	 */
	protected void errorNoModification() {
		if (BPCClientTrace.isTracing) {
			// This only writes a trace event; nothing is thrown, so the field stays read-only
			// without any notice to the user.
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Task Instance Kind cannot be modified!");
		}
	}
}
