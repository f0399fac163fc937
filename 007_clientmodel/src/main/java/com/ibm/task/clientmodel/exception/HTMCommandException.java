package com.ibm.task.clientmodel.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/** This exception is thrown if a HTM Client Command fails.
 *
 */
public class HTMCommandException extends HTMClientException {

    public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2001, 2008." + "\n\n";

    private static final long serialVersionUID = 1L;

    /** Creates a new instance of HTMCommandException.
     *
     * @param args the parameters to be passed to the NLS resolver.
     */
    public HTMCommandException(Object[] args) {
        // A null cause marks an exception that does not wrap another one.
        this(args, null);
    }
        
    /** Creates an instance of this class with the given thrown-object.
     *
     * @param args the parameters to be passed to the NLS resolver.
     * @param t the thrown-object (i.e. the exception) which led to this exception or error.
     *          If it is null, the creation of the exception has not been caused by another 
     *          exception and at most a stack trace for tracing is generated.
     *          The thrown-object or one of its causing-objects should always provide meaningful error trace.
     */
    public HTMCommandException(Object[] args, Throwable t) {
        // The key and the error code are fixed for command failures. The error code keeps this
        // failure searchable in traces apart from query failures.
        super("clientmodel.exception.HTMCommand", args, "CWWBU0601E", t);

        // make sure args are correct
        if ((args == null) || (args.length != 1)) {
            // ...and that we are tracing anyway
            if (TraceLog.isTracing) {
                // A wrong argument count only produces a debug trace and never stops construction.
                // A null args array is counted as 0.
                TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: " + ((args == null) ? 0 : args.length));
            }
        }
    }

    /** Creates an instance of this class with the given message key and message parameter list.
     * 
     * @param key the message key to be resolved
     * @param args the parameters to be passed to the NLS resolver.
     * @param error_code unique client-wide code to pinpoint location in client library code
     *              to make errors easier searchable in traces
     * @param t the thrown-object (i.e. the exception) which led to this exception or error
     */
    HTMCommandException(String key, Object[] args, String error_code, Throwable t) {
        // This constructor is package-private so that only classes in this package can override
        // the key and the code.
        super(key, args, error_code, t);
    }
    
}
