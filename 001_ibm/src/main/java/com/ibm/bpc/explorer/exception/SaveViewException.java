package com.ibm.bpc.explorer.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * This exception gets thrown when saving a view has failed
 * 
 */
public class SaveViewException extends ExplorerException {
	public final static String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n"; //$NON-NLS-1$

	private static final long serialVersionUID = 1L;

	public SaveViewException(Object[] params) {
		this(params, null);
	}

	public SaveViewException(Object[] params, Throwable cause) {
		super("explorer.exception.SaveView", //$NON-NLS-1$
				params, "CWWBU2002E", cause); //$NON-NLS-1$
		// One parameter is expected; a mismatch is traced only when tracing is on and never
		// prevents the exception from being built.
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
	SaveViewException(String msgKey, Object[] params, String id, Throwable cause) {
		// Lets subclasses supply their own message key and message id while reusing this type.
		super(msgKey, params, id, cause);
	}
}
