package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.util.WorkItemReasonMapper;

/**
 * The {@link WorkItemReasonConverter} is used to get the correct Reason of the workItem back as a
 * String
 */
public class WorkItemReasonConverter extends WorkItemFieldConverter {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005.\n\n";

	/**
	 * returns the mapper which converts a work item reason into its text
	 * 
	 * @param object which is in this case not used
	 * @return a {@link WorkItemReasonMapper}
	 */
	protected FieldMapper getFieldMapper(Object object) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}

		// The argument is ignored, and a new reason mapper is made on each call.
		return new WorkItemReasonMapper();
	}

	/**
	 * Tracing for not able to modify objects
	 */
	protected void errorNoModification() {
		if (BPCClientTrace.isTracing) {
			// This only writes a trace event, so an edited reason is dropped without any error.
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Work Item Reason cannot be modified!");
		}
	}
}
