package com.ibm.bpe.clientmodel.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/** This exception is thrown if a process instance is to be migrated, but no started version of its
 * process template is newer than the one it runs on.
 *
 */
public class ProcessTemplateNotNewerException extends BFMClientException {

    private static final long serialVersionUID = 1L;

    /** Creates a new instance of ProcessTemplateNotNewerException.
     *
     * @param args the parameters to be passed to the NLS resolver.
     */
    public ProcessTemplateNotNewerException(Object[] args) {
        // Same as the two-argument form with no cause.
        this(args, null);
    }

    /** Creates an instance of this class with the given thrown-object.
     *
     * @param args the parameters to be passed to the NLS resolver.
     * @param t the thrown-object (i.e. the exception) which led to this exception or error.
     */
    public ProcessTemplateNotNewerException(Object[] args, Throwable t) {
        // Fixed key and code CWWBU0513E. The message expects two arguments.
        super("clientmodel.exception.ProcessTemplateNotNewer", args, "CWWBU0513E", t);
        // make sure args are correct
        if ((args == null) || (args.length != 2)) {
            // ...and that we are tracing anyway
            if (TraceLog.isTracing) {
                // A wrong argument count is only traced, and only when tracing is on; it never
                // throws. A null array is reported as zero arguments.
                TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 2, got: " + ((args == null) ? 0 : args.length));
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
    ProcessTemplateNotNewerException(String key, Object[] args, String error_code, Throwable t) {
        // Only callable from this package; key and code pass through unchecked.
        super(key, args, error_code, t);
    }
}
