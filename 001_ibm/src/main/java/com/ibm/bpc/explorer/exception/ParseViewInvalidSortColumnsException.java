package com.ibm.bpc.explorer.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * Exception type that is thrown when a view could not be parsed because it contains invalid sort columns.
 */
public class ParseViewInvalidSortColumnsException extends ParseViewException {

	/** Copyright */
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n"; //$NON-NLS-1$

	/** Serial version id */
	private static final long serialVersionUID = 1L;

	/**
	 * Convenience form without a cause; it delegates so the two-parameter check still runs.
	 */
	public ParseViewInvalidSortColumnsException(Object[] replacements) {
		this(replacements, null);
	}

	/**
	 * This message takes two replacements, unlike the parent's one. A null array is traced as 0,
	 * and a mismatch is only traced when tracing is on, never rejected.
	 */
	public ParseViewInvalidSortColumnsException(Object[] replacements, Throwable innerException) {
		super("explorer.exception.ParseViewInvalidSortColumns", replacements, "CWWBU2015E", innerException); //$NON-NLS-1$ //$NON-NLS-2$
		if ((replacements==null || replacements.length != 2) && TraceLog.isTracing) {
			TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 2, got: " + //$NON-NLS-1$
					(replacements != null ? replacements.length : 0));
		}
	}

	/**
	 * Package-private so subclasses can pass their own message id and code.
	 */
	ParseViewInvalidSortColumnsException(String id, Object[] replacements, String code, Throwable innerException) {
		super(id, replacements, code, innerException);
	}
}
