package com.ibm.bpe.clientmodel.exception;

import com.ibm.bpc.clientcore.exception.CommandBarMessage;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/** This exception is thrown if more iterations are requested for a for-each activity repair than its counters allow.
 *
 */
public class ActivityForEachInvalidIterationsException extends BFMClientException implements CommandBarMessage {

    private static final long serialVersionUID = 1L;

    /** Creates a new instance of ActivityForEachInvalidIterationsException.
     *
     * @param args the parameters to be passed to the NLS resolver.
     */
    public ActivityForEachInvalidIterationsException(Object[] args) {
        // Same as the two-argument form with no cause.
        this(args, null);
    }

    /** Creates an instance of this class with the given thrown-object.
     *
     * @param args the parameters to be passed to the NLS resolver.
     * @param t the thrown-object (i.e. the exception) which led to this exception or error.
     */
    public ActivityForEachInvalidIterationsException(Object[] args, Throwable t) {
        // Fixed key and code CWWBU0511E. Unlike the counters exception, this message expects three
        // arguments.
        super("clientmodel.exception.ActivityForEachInvalidIterations", args, "CWWBU0511E", t);
        // make sure args are correct
        if ((args == null) || (args.length != 3)) {
            // ...and that we are tracing anyway
            if (TraceLog.isTracing) {
                // A wrong argument count is only traced, and only when tracing is on; it never
                // throws. A null array counts as zero.
                TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 3, got: " + ((args == null) ? 0 : args.length));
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
    ActivityForEachInvalidIterationsException(String key, Object[] args, String error_code, Throwable t) {
        // Only callable from this package; key and code pass through with no argument check.
        super(key, args, error_code, t);
    }
}
