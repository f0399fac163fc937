package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * This exception is thrown if a literal cannot be parsed as a number.
 * 
 * MessageID: CWWBU0019E
 */
public class InvalidNumberInputException extends ClientException
{
	private static final long serialVersionUID = 1L;
	
	public InvalidNumberInputException( Object[] params )
	{
		this( params, null );
	}

	public InvalidNumberInputException( Object[] params, Throwable cause )
	{
		super( "clientcore.exception.InvalidNumberInput", params, "CWWBU0019E", cause );

		// A wrong parameter count is only traced; the exception is still created.
		if( ( params == null || params.length != 2 ) && TraceLog.isTracing )
			TraceLog.trace( TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 2, got: " +
				( params == null ? 0 : params.length ) );
	}

	/**
	 * Special constructor for subclasses of InvalidNumberInputException
	 */
	InvalidNumberInputException( String exceptionID, Object[] params, String bundleID, Throwable cause )
	{
		// The arguments go to ClientException as key, parameters and message ID. So bundleID
		// becomes the message ID, and the text still comes from the client core catalog.
		super( exceptionID, params, bundleID, cause );
	}
}
