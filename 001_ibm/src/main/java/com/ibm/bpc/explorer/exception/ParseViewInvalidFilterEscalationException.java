package com.ibm.bpc.explorer.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * Exception type that is thrown when a view could not be parsed because it
 * contains an invalid escalation filter.
 */
public class ParseViewInvalidFilterEscalationException extends
		ParseViewException {

	/** Copyright */
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n"; //$NON-NLS-1$

	/** Serial version id */
	private static final long serialVersionUID = 1L;

	/**
	 * Convenience form without a cause; it delegates so the parameter-count check still runs.
	 */
	public ParseViewInvalidFilterEscalationException(Object[] replacements) {
		this(replacements, null);
	}

	/**
	 * Expects exactly one replacement, the same as the parent ParseViewException. A null array is
	 * traced as 0 and a mismatch is only traced when tracing is on, never rejected.
	 */
	public ParseViewInvalidFilterEscalationException(Object[] replacements,
			Throwable innerException) {
		super("explorer.exception.ParseViewInvalidFilterEscalation", //$NON-NLS-1$
				replacements, "CWWBU2019E", innerException); //$NON-NLS-1$
		if ((replacements == null || replacements.length != 1)
				&& TraceLog.isTracing) {
			TraceLog.trace(TraceLogger.TYPE_DEBUG,
					"Wrong number of parameters - expected: 1, got: " + //$NON-NLS-1$
							(replacements != null ? replacements.length : 0));
		}
	}

	/**
	 * Package-private so subclasses can pass their own message id and code.
	 */
	ParseViewInvalidFilterEscalationException(String id,
			Object[] replacements, String code, Throwable innerException) {
		super(id, replacements, code, innerException);
	}
}
