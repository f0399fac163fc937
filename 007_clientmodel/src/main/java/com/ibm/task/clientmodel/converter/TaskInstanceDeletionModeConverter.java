package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.task.clientmodel.util.TaskInstanceAutoDeletionModeMapper;

/**
 * The {@link TaskInstanceDeletionModeConverter} is used in order to map an ATTR_DELETION_MODE
 * attribute of {@link Task} objects unto its translated value.
 */
public class TaskInstanceDeletionModeConverter extends TaskInstanceFieldConverter {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007.\n\n";

	/**
	 * Returns a {@link TaskInstanceAutoDeletionModeMapper}.
	 * 
	 * @param object for which the Field mapper should be produced.
	 * @return a {@link TaskInstanceAutoDeletionModeMapper}.
	 */
	protected FieldMapper getFieldMapper(Object object) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}

		// A new mapper is built on every call, and the object argument is ignored.
		return new TaskInstanceAutoDeletionModeMapper();
	}
}
