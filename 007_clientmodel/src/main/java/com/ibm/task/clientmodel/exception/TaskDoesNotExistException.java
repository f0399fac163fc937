package com.ibm.task.clientmodel.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/** This exception is thrown if a task instance that a client works on does not exist (any more).
 *
 */
public class TaskDoesNotExistException extends HTMClientException {

    private static final long serialVersionUID = 1L;

    /** Creates a new instance of TaskDoesNotExistException.
     *
     * @param args the parameters to be passed to the NLS resolver.
     */
    public TaskDoesNotExistException(Object[] args) {
        this(args, null);
    }

    /** Creates an instance of this class with the given thrown-object.
     *
     * @param args the parameters to be passed to the NLS resolver.
     * @param t the thrown-object (i.e. the exception) which led to this exception or error, or null.
     */
    public TaskDoesNotExistException(Object[] args, Throwable t) {
        // The message key and ID are fixed for this class. The message takes exactly one argument
        // from args.
        super("clientmodel.exception.TaskDoesNotExist", args, "CWWBU0604E", t);

        // make sure args are correct
        if ((args == null) || (args.length != 1)) {
            // ...and that we are tracing anyway
            if (TraceLog.isTracing) {
                // A wrong count is only traced, never rejected, so the exception is still built
                // with the args given. Null counts as zero.
                TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: " + ((args == null) ? 0 : args.length));
            }
        }
    }

}
