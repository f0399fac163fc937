package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/**
 * Exception which is thrown when an object of the wrong type is used to 
 * retrieve and object property for a command.
 * It contains message key<br>
 * <tt>clientcore.exception.WrongTypeForCommand</tt>
 * with message code <tt>CWWBU0003E</tt>.
 */
public class WrongTypeForCommandException extends ClientException
{
	private static final long serialVersionUID = 1L;
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2001, 2010.\n\n";
    /**
     * Constructor
     * 
     * @param parms
     *            the message parameters
     */
    public WrongTypeForCommandException(Object[] parms)
    {
        // Delegates with no cause, so the three-parameter check below also runs for this
        // constructor.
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
    public WrongTypeForCommandException(Object[] parms, Throwable th)
    {
        super("clientcore.exception.WrongTypeForCommand", parms, "CWWBU0003E", th);
        // The message expects exactly three parameters; null is reported as zero. A mismatch is
        // only traced, never thrown, so the message may render with gaps.
        if (parms == null || parms.length != 3)
        {
            if (TraceLog.isTracing)
                TraceLog.trace(TraceLogger.TYPE_DEBUG,  
                    "Wrong number of parameters - expected: 3, got: " + (parms == null ? 0 : parms.length) );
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
    WrongTypeForCommandException(String propertyKey, Object[] objects,
        String messageCode, Throwable th)
    {
        // Package-private constructor for subclasses in this package; no parameter-count check is
        // applied to the supplied key and code.
        super( propertyKey, objects, messageCode, th );
    }

}
