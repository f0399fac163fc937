package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * This exception is thrown if a query uses an attribute type which does not match the real attribute type
 * 
 * MessageID: CWWBU0021W
 */
public class InvalidAttributeTypeForQueryException extends ClientException 
{
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2001, 2008.\n\n"; 
	
	private static final long serialVersionUID = 1L;
	
	public InvalidAttributeTypeForQueryException( Object[] params )
	{
		this( params, null );
	}

	public InvalidAttributeTypeForQueryException( Object[] params, Throwable cause )
	{
		super( "clientcore.exception.InvalidAttributeTypeForQuery", params, "CWWBU0021W", cause );

		// Four message parameters are expected; a different count is only traced and the exception
		// is still created.
		if( ( params == null || params.length != 4 ) && TraceLog.isTracing )
			TraceLog.trace( TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 4, got: " +
				( params == null ? 0 : params.length ) );
	}

	/**
	 * Special constructor for subclasses of InvalidAttributeTypeForQueryException
	 */
	InvalidAttributeTypeForQueryException( String exceptionID, Object[] params, String bundleID, Throwable cause )
	{
		// Lets subclasses supply their own message key and message ID instead of the fixed ones.
		super( exceptionID, params, bundleID, cause );
	}
}
