package com.ibm.bpc.explorer.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * This exception gets thrown if no view data was found in imported file.
 * 
 */
public class ParseViewNoDataException extends ParseViewException {
	public final static String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n"; //$NON-NLS-1$

	private static final long serialVersionUID = 1L;

	public ParseViewNoDataException(Object[] params) {
		this(params, null);
	}

	public ParseViewNoDataException(Object[] params, Throwable cause) {
		super("explorer.exception.ParseViewNoData", //$NON-NLS-1$
				params, "CWWBU2012E", cause); //$NON-NLS-1$
		// The message expects exactly one parameter; a mismatch, including null, is only traced
		// when tracing is on and does not stop construction.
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
	ParseViewNoDataException(String msgKey, Object[] params, String id, Throwable cause) {
		// Lets subclasses supply their own message key and message id while reusing this type.
		super(msgKey, params, id, cause);
	}
}
