/*
 * Signals an invalid expression in a query, as a ClientException with the key
 * clientcore.exception.InvalidExpression and the ID CWWBU0029E. The single-argument constructor
 * passes a null cause, and the package-level constructor lets subclasses supply their own key and
 * ID.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * This exception is thrown if a query uses an invalid expression
 * 
 * MessageID: CWWBU0029E
 */
public class InvalidExpressionException extends ClientException 
{
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2001, 2008.\n\n"; 
	
	private static final long serialVersionUID = 1L;
	
	public InvalidExpressionException( Object[] params )
	{
		this( params, null );
	}

	public InvalidExpressionException( Object[] params, Throwable cause )
	{
		super( "clientcore.exception.InvalidExpression", params, "CWWBU0029E", cause );

		// Three parameters are expected. If the count differs, the exception is still created, and
		// with tracing on the actual count (0 for null) is logged.
		if( ( params == null || params.length != 3 ) && TraceLog.isTracing )
			TraceLog.trace( TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 3, got: " +
				( params == null ? 0 : params.length ) );
	}

	/**
	 * Special constructor for subclasses of InvalidExpressionException
	 */
	InvalidExpressionException( String exceptionID, Object[] params, String bundleID, Throwable cause )
	{
		super( exceptionID, params, bundleID, cause );
	}
}
