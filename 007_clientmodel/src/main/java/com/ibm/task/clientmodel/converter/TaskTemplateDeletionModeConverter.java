package com.ibm.task.clientmodel.converter;

import com.ibm.bpc.clientcore.converter.FieldConverter;
import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.task.clientmodel.util.TaskTemplateAutoDeletionModeMapper;

/**
 * The {@link TaskTemplateDeletionModeConverter} is used in order to map an ATTR_DELETION_MODE
 * attribute of {@link TaskTemplate} objects unto its descriptive value.
 */
public class TaskTemplateDeletionModeConverter extends FieldConverter {

	/**
	 * This class extends FieldConverter directly instead of TaskTemplateFieldConverter, so it does
	 * not get that class's wrong-type trace.
	 */
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007.\n\n";

	/**
	 * Returns a {@link TaskTemplateAutoDeletionModeMapper}.
	 * 
	 * @param object for which the Field mapper should be produced.
	 * @return a {@link TaskTemplateAutoDeletionModeMapper}.
	 */
	protected FieldMapper getFieldMapper(Object object) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}

		// The object argument is ignored, and a new mapper is returned on every call.
		return new TaskTemplateAutoDeletionModeMapper();
	}
}
