/*
 * Wraps the failure to create a given element in a ClientException with the key
 * clientcore.exception.ElementCreationFailure and the ID CWWBU0023E. The single-argument
 * constructor forwards with no cause, and subclasses in the package can reach ClientException
 * through the four-argument constructor with their own key and ID.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * This exception is thrown if the element specified could not be created
 * 
 * MessageID: CWWBU0023E
 */
public class ElementCreationFailureException extends ClientException 
{
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2001, 2008.\n\n"; 
	
	private static final long serialVersionUID = 1L;
	
	public ElementCreationFailureException( Object[] params )
	{
		this( params, null );
	}

	public ElementCreationFailureException( Object[] params, Throwable cause )
	{
		super( "clientcore.exception.ElementCreationFailure", params, "CWWBU0023E", cause );

		// One parameter is expected. A mismatch is only traced and never thrown, so for a null
		// array the trace reads "got: 0".
		if( ( params == null || params.length != 1 ) && TraceLog.isTracing )
			TraceLog.trace( TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: " +
				( params == null ? 0 : params.length ) );
	}

	/**
	 * Special constructor for subclasses of ElementCreationFailureException
	 */
	ElementCreationFailureException( String exceptionID, Object[] params, String bundleID, Throwable cause )
	{
		super( exceptionID, params, bundleID, cause );
	}
}
