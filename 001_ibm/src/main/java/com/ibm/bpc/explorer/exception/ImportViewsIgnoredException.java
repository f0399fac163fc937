/*
 * Reports a view that was skipped during import, with key explorer.exception.ImportViewsIgnored
 * and code CWWBU2025W. Because it is an ImportViewsException, it can be caught together with the
 * other import outcomes.
 */
package com.ibm.bpc.explorer.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * Exception type that is thrown when a view to be imported is ignored.
 */
public class ImportViewsIgnoredException extends ImportViewsException {

	/** Copyright */
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n"; //$NON-NLS-1$

	/** Serial version id */
	private static final long serialVersionUID = 1L;

	public ImportViewsIgnoredException(Object[] replacements) {
		this(replacements, null);
	}

	public ImportViewsIgnoredException(Object[] replacements, Throwable innerException) {
		// Goes through the package-private parent constructor, so only the one-replacement check
		// below is traced, not the parent's.
		super("explorer.exception.ImportViewsIgnored", replacements, "CWWBU2025W", innerException); //$NON-NLS-1$ //$NON-NLS-2$
		// A null array is logged as "got: 0" rather than causing an error here.
		if ((replacements==null || replacements.length != 1) && TraceLog.isTracing) {
			TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: " + //$NON-NLS-1$
					(replacements != null ? replacements.length : 0));
		}
	}

	ImportViewsIgnoredException(String id, Object[] replacements, String code, Throwable innerException) {
		super(id, replacements, code, innerException);
	}
	
}
