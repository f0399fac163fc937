package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * This exception is thrown if a literal cannot be parsed as a QName.
 * 
 * MessageID: CWWBU0028E
 */
public class InvalidQNameException extends ClientException
{
	private static final long serialVersionUID = 1L;
	
	public InvalidQNameException( Object[] params )
	{
		this( params, null );
	}

	public InvalidQNameException( Object[] params, Throwable cause )
	{
		super( "clientcore.exception.InvalidQName", params, "CWWBU0028E", cause );

		// A wrong parameter count is only traced; the exception is still created.
		if( ( params == null || params.length != 1 ) && TraceLog.isTracing )
			TraceLog.trace( TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: " +
				( params == null ? 0 : params.length ) );
	}

	/**
	 * Special constructor for subclasses of InvalidQNameException
	 */
	InvalidQNameException( String exceptionID, Object[] params, String bundleID, Throwable cause )
	{
		// The arguments go to ClientException as key, parameters and message ID. So bundleID ends
		// up as the message ID, and the text comes from the client core catalog.
		super( exceptionID, params, bundleID, cause );
	}
}
