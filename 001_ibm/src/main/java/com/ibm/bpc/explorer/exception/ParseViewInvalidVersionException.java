package com.ibm.bpc.explorer.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * This exception gets thrown if invalid version parameter in imported view was found
 * 
 */
public class ParseViewInvalidVersionException extends ParseViewException {
	public final static String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n"; //$NON-NLS-1$

	private static final long serialVersionUID = 1L;

	public ParseViewInvalidVersionException(Object[] params) {
		this(params, null);
	}

	public ParseViewInvalidVersionException(Object[] params, Throwable cause) {
		super("explorer.exception.ParseViewInvalidVersion", //$NON-NLS-1$
				params, "CWWBU2013E", cause); //$NON-NLS-1$
		// The message is expected to carry exactly two parameters; a null or wrongly sized array
		// is only traced, never rejected, so the exception is still built and thrown with whatever
		// arguments were given.
		if ((params == null || params.length != 2) && TraceLog.isTracing) {
			TraceLog
					.trace(
							TraceLogger.TYPE_DEBUG,
							"Wrong number of parameters - expected: 2, got: " + (params == null ? 0 : params.length)); //$NON-NLS-1$
		}
	}

	/**
	 * for subclasses common constructor
	 * 
	 * @param msgKey
	 * @param params
	 * @param id
	 * @param cause
	 */
	ParseViewInvalidVersionException(String msgKey, Object[] params, String id, Throwable cause) {
		// Lets subclasses supply their own message key and message id while reusing this type.
		super(msgKey, params, id, cause);
	}
}
