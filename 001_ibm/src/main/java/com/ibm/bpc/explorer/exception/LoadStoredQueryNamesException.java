package com.ibm.bpc.explorer.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * Exception type that is thrown when stored query names could not be loaded.
 */
public class LoadStoredQueryNamesException extends ExplorerException {

	/** Copyright */
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n"; //$NON-NLS-1$

	/** Serial version id */
	private static final long serialVersionUID = 1L;

	/**
	 * Convenience form without a cause; it delegates so the check below still runs.
	 */
	public LoadStoredQueryNamesException(Object[] replacements) {
		this(replacements, null);
	}

	/**
	 * This message takes no replacements. Unlike its siblings, a null or empty array is accepted
	 * silently, and only a non-empty array is traced.
	 */
	public LoadStoredQueryNamesException(Object[] replacements, Throwable innerException) {
		super("explorer.exception.LoadStoredQueryNames", replacements, "CWWBU2006E", innerException); //$NON-NLS-1$ //$NON-NLS-2$
		if (replacements!=null && replacements.length > 0 && TraceLog.isTracing) {
			TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 0, got: " + //$NON-NLS-1$
					replacements.length);
		}
	}
	
	/**
	 * Package-private so subclasses can pass their own message id and code.
	 */
	LoadStoredQueryNamesException(String id, Object[] replacements, String code, Throwable innerException) {
		super(id, replacements, code, innerException);
	}
}
