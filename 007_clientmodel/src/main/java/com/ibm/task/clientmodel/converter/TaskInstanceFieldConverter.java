package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.FieldConverter;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

/**
 * The {@link TaskInstanceFieldConverter} class is used for all the FieldConverter methods of the
 * {@link Task} objects.
 */
public abstract class TaskInstanceFieldConverter extends FieldConverter {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005.\n\n";

	/**
	 * Tracing
	 */
	protected void errorWrongObjectType() {
		if (BPCClientTrace.isTracing) {
			// This is trace output only; the caller decides what to return after the type check
			// fails.
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Object is not of class Task or Integer.");
		}
	}
}
