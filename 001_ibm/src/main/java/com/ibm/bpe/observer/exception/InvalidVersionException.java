package com.ibm.bpe.observer.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * InvalidVersionException
 * 
 * Exception in case of an invalid version.
 * 
 */
public class InvalidVersionException extends
		BPCObserverException {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2001, 2009.\n\n";

	private static final long serialVersionUID = 1L;
	
	public InvalidVersionException(Object[] params) {
		this(params, null);
	}
	
	public InvalidVersionException(Object[] params, Throwable cause) {
		// Message key and ID are fixed here; this message expects exactly one parameter.
		super("observer.exception.InvalidVersion",
				params,
				"CWWBO2505E",
				cause);
		
		// A null array counts as zero parameters; a wrong count is only traced, never rejected.
		if ((params == null) || (params.length != 1)) {
			if (TraceLog.isTracing) {
				TraceLog.trace(TraceLogger.TYPE_DEBUG,
						"Wrong number of parameters - expected: 1, got: "
								+ ((params == null) ? 0 : params.length));
			}
		}
	}
	
	/**
	 * This constructor is package private and should only ever
	 * be used internally by subclasses
	 */
	InvalidVersionException(String keys, Object[] params, String messageID, Throwable cause) {
		 super(keys, params, messageID, cause);
	}

}
