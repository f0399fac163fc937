package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * This exception is thrown if a command is executed on more items than it accepts.
 * 
 * MessageID: CWWBU0007E
 */
public class InvalidNumberOfObjectsSelectedException extends ClientException implements CommandBarMessage
{
	private static final long serialVersionUID = 1L;
	
	public InvalidNumberOfObjectsSelectedException( Object[] params )
	{
		this( params, null );
	}

	public InvalidNumberOfObjectsSelectedException( Object[] params, Throwable cause )
	{
		// Implementing CommandBarMessage shows this message in the command bar instead of on the
		// error page.
		super( "clientcore.exception.InvalidNumberOfObjectsSelected", params, "CWWBU0007E", cause );

		// A wrong parameter count is only traced; the exception is still created.
		if( ( params == null || params.length != 2 ) && TraceLog.isTracing )
			TraceLog.trace( TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 2, got: " +
				( params == null ? 0 : params.length ) );
	}

	/**
	 * Special constructor for subclasses of InvalidNumberOfObjectsSelectedException
	 */
	InvalidNumberOfObjectsSelectedException( String exceptionID, Object[] params, String bundleID, Throwable cause )
	{
		// The arguments go to ClientException as key, parameters and message ID, so bundleID ends
		// up as the message ID.
		super( exceptionID, params, bundleID, cause );
	}
}
