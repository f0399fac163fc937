package com.ibm.bpc.explorer.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * This exception gets thrown if an imported view uses user roles, which are not supported.
 * 
 */
public class ParseViewUserRolesNotSupportedException extends ParseViewException {
	public final static String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n"; //$NON-NLS-1$

	private static final long serialVersionUID = 1L;

	public ParseViewUserRolesNotSupportedException(Object[] params) {
		this(params, null);
	}

	public ParseViewUserRolesNotSupportedException(Object[] params, Throwable cause) {
		super("explorer.exception.ParseViewUserRolesNotSupported", //$NON-NLS-1$
				params, "CWWBU2018E", cause); //$NON-NLS-1$
		// The message expects exactly one parameter; a null or wrongly sized array is only traced
		// when tracing is on, and the exception is still created.
		if ((params == null || params.length != 1) && TraceLog.isTracing) {
			TraceLog
					.trace(
							TraceLogger.TYPE_DEBUG,
							"Wrong number of parameters - expected: 1, got: " + (params == null ? 0 : params.length)); //$NON-NLS-1$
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
	ParseViewUserRolesNotSupportedException(String msgKey, Object[] params, String id, Throwable cause) {
		// Lets subclasses supply their own message key and message id while reusing this type.
		super(msgKey, params, id, cause);
	}
}
