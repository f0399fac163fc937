package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.FieldConverter;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

/**
 * The {@link WorkItemFieldConverter} class is used for all the FieldConverter methods of the
 * {@link com.ibm.task.api.WorkItem} objects.
 */
public abstract class WorkItemFieldConverter extends FieldConverter {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005.\n\n";

	protected void errorWrongObjectType() {
		if (BPCClientTrace.isTracing) {
			// This only writes a trace event; the caller decides what result to give for a wrong
			// type.
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Object is not of class WorkItemData or Integer.");
		}
	}
}
