package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * Exception which is thrown to indicate that the search criteria of a query 
 * contains too many query properties.
 * It contains message key<br>
 * <tt>clientcore.exception.TooManyQueryPropertiesInQuery</tt>
 * with message code <tt>CWWBU0024E</tt>.
 */
public class TooManyQueryPropertiesInQueryException extends ClientException
{
	private static final long serialVersionUID = 1L;
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2001, 2010.\n\n";
    /**
     * Constructor
     * 
     * @param parms
     *            the message parameters
     */
    public TooManyQueryPropertiesInQueryException(Object[] parms)
    {
        // Delegates with no cause, so a call with only parameters behaves the same as the
        // two-argument constructor with a null Throwable.
        this(parms, null);
    }

    /**
     * Constructor.
     * 
     * @param parms
     *            the message parameters
     * @param th
     *            the Throwable
     */
    public TooManyQueryPropertiesInQueryException(Object[] parms, Throwable th)
    {
        super("clientcore.exception.TooManyQueryPropertiesInQuery", parms, "CWWBU0024E", th);
        // This message takes no parameters; passing any is tolerated and only traced, never
        // rejected, so the exception is still built with whatever array was given.
        if (parms != null && parms.length > 0)
        {
            if (TraceLog.isTracing)
                TraceLog.trace(TraceLogger.TYPE_DEBUG,  "Wrong number of parameters - expected: 0, got: " + parms.length);
        }
    }
    /**
     * Constructor for subclasses that supply their own message key and code.
     * 
     * @param propertyKey 
     *            the message key
     * @param objects 
     *            the message parameters
     * @param messageCode 
     *            the message code
     * @param th 
     *            the Throwable
     */
    TooManyQueryPropertiesInQueryException(String propertyKey, Object[] objects,
        String messageCode, Throwable th)
    {
        // Package-private, so only classes in this package can reuse the hierarchy with a
        // different key and code; no parameter-count check is made here.
        super( propertyKey, objects, messageCode, th );
    }

}
