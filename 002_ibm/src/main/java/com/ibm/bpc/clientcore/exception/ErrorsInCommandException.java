/*
 * Gathers the separate failures of one command into a single ClientException. The constructor
 * passes the class name and no parameters to ClientException, then checks that each map key is an
 * OID or a String and each value an Exception, and only then keeps the map. getErrors hands that
 * map back.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Exception thrown when the command execution fails.  
 */
public class ErrorsInCommandException extends ClientException {

    public static final String COPYRIGHT =
        "\n\n(C) Copyright Sample Vendor 2005, 2007.\n\n";

    private static final long serialVersionUID = 1L;

    /**
     * This is the caller's map object itself, stored without a copy, so the caller's later changes
     * to it show through getErrors.
     */
    private Map errormap;


    /**
     * Constructor.
     * 
     * @param errors 
     *              keys:     OID or String
     *              values:    Exception
     */
    public ErrorsInCommandException( Map errors ) {

        super( ErrorsInCommandException.class.getName(), null, null );
        setErrors( errors );
    }


    private void setErrors( Map errors ) {

        // A null map fails at this point with NullPointerException, while an empty map passes with
        // no entries checked.
        Collection parameters = errors.entrySet();
        Iterator iter = parameters.iterator();
        while( iter.hasNext() )  {
            Map.Entry entry = (Map.Entry) iter.next();

            Object errorKey = entry.getKey();
            // The first entry with another key type, e.g. an Integer, ends construction with
            // IllegalArgumentException, and no map is kept.
            if(!( errorKey instanceof OID )  &&  !( errorKey instanceof String ))  {
                if( BPCClientTrace.isTracing )
                    BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "Error map key is not of type " + OID.class + " or " + String.class + "!" );
                throw new IllegalArgumentException("Expected type for error map keys is "+ OID.class + " or " + String.class +
                        ". Actual type is: "+ errorKey.getClass());
            }
            Object errorValue = entry.getValue();
            // A value such as a String message instead of an Exception is refused in the same way
            // as a bad key.
            if( !(errorValue instanceof Exception) ) {
                if( BPCClientTrace.isTracing )
                    BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "Error map value is not of type " + Exception.class + "!" );
                throw new IllegalArgumentException("Expected type for error map values is "+ Exception.class +
                        ". Actual type is: "+ errorValue.getClass());
            }
        }

        // The map is assigned only after the loop, so it is stored only when every entry has
        // passed both checks.
        this.errormap = errors;
    }

    /**
     * Get the map of errors which occured during command execution.
     * 
     * @return map of exceptions
     *              keys:    OID or String
     *              values:    Exception
     */
    public Map getErrors() {

        return errormap;
    }
}
