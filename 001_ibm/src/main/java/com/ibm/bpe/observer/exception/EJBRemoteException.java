package com.ibm.bpe.observer.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * EJBRemoteException
 * 
 * Exception in case of an EJB remote exception.
 * 
 */
public class EJBRemoteException extends
		BPCObserverException {

	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2001, 2009.\n\n";
	private static final long serialVersionUID = 1L;
	
	public EJBRemoteException(Object[] params) {
		this(params, null);
	}
	public EJBRemoteException(Object[] params, Throwable cause) {
		// Message key and ID are fixed here; this message takes no parameters.
		super("observer.exception.EJBRemote",
				params,
				"CWWBO2501E",
				cause);
		
		// A non-empty params array is only traced at debug level, never rejected.
		if ((params != null) && (params.length > 0)) {
			if (TraceLog.isTracing) {
				TraceLog.trace(TraceLogger.TYPE_DEBUG,
						"Wrong number of parameters - expected: 0, got: "
								+ params.length);
			}
		}
	}
	
	/**
	 * This constructor is package private and should only ever
	 * be used internally by subclasses
	 */
	EJBRemoteException(String keys, Object[] params, String messageID, Throwable cause) {
		 super(keys, params, messageID, cause);
	}

}
