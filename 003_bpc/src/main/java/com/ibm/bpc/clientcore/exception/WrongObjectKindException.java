package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * Exception which is thrown to indicate that an object is of a wrong kind for a requested operation.
 * It contains message key<br>
 * <tt>clientcore.exception.WrongObjectKind</tt>
 * with message code <tt>CWWBU0030E</tt>.
 */
public class WrongObjectKindException extends ClientException implements CommandBarMessage
{
	private static final long serialVersionUID = 1L;
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2001, 2010.\n\n";
    /**
     * Constructor
     * 
     * @param parms
     *            the message parameters
     */
    public WrongObjectKindException(Object[] parms)
    {
        // Delegates with no cause, so both public constructors share the key, code and parameter
        // check below.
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
    public WrongObjectKindException(Object[] parms, Throwable th)
    {
        super("clientcore.exception.WrongObjectKind", parms, "CWWBU0030E", th);
        // The message expects exactly two parameters; a null array counts as zero. A wrong count
        // is only traced when tracing is on and the exception is still created.
        if (parms == null || parms.length != 2)
        {
            if (TraceLog.isTracing)
                TraceLog.trace(TraceLogger.TYPE_DEBUG,  
                    "Wrong number of parameters - expected: 2, got: " + (parms == null ? 0 : parms.length) );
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
    WrongObjectKindException(String propertyKey, Object[] objects,
        String messageCode, Throwable th)
    {
        // Package-private constructor for subclasses in this package; it skips the two-parameter
        // check, so callers own the parameter count for their own key.
        super( propertyKey, objects, messageCode, th );
    }

}
