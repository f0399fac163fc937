package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.FieldConverter;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

/**
 * the {@link TaskTemplateFieldConverter} class is used for all the FieldConverter methods of the
 * {@link TaskTemplate} objects.
 */
public abstract class TaskTemplateFieldConverter extends FieldConverter {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007.\n\n";

	/**
	 * This only writes a trace event; callers handle the wrong type themselves.
	 */
	protected void errorWrongObjectType() {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Object is not of class TaskTemplate or Integer.");
		}
	}
}
