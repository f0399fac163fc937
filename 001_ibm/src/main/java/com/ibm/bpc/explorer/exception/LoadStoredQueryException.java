package com.ibm.bpc.explorer.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * Exception type that is thrown when a stored query could not be loaded.
 */
public class LoadStoredQueryException extends ExplorerException {
	
	/** Copyright */
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n"; //$NON-NLS-1$

	/** Serial version id */
	private static final long serialVersionUID = 1L;

	/**
	 * Convenience form without a cause; it delegates so the parameter-count check still runs.
	 */
	public LoadStoredQueryException(Object[] replacements) {
		this(replacements, null);
	}

	/**
	 * Expects exactly one replacement. A null array or wrong count is traced only when tracing is
	 * on; the exception is still constructed.
	 */
	public LoadStoredQueryException(Object[] replacements, Throwable innerException) {
		super("explorer.exception.LoadStoredQuery", replacements, "CWWBU2000E", innerException); //$NON-NLS-1$ //$NON-NLS-2$
		if ((replacements==null || replacements.length != 1) && TraceLog.isTracing) {
			TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: " + //$NON-NLS-1$
					(replacements != null ? replacements.length : 0));
		}
	}
	
	/**
	 * Package-private so subclasses can pass their own message id and code.
	 */
	LoadStoredQueryException(String id, Object[] replacements, String code, Throwable innerException) {
		super(id, replacements, code, innerException);
	}
}
