package com.ibm.task.clientmodel.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/** This exception is thrown if an action is requested on a task instance that is suspended.
 *
 */
public class TaskIsSuspendedException extends HTMClientException {

    private static final long serialVersionUID = 1L;

    /** Creates a new instance of TaskIsSuspendedException.
     *
     * @param args the parameters to be passed to the NLS resolver.
     */
    public TaskIsSuspendedException(Object[] args) {
        this(args, null);
    }

    /** Creates an instance of this class with the given thrown-object.
     *
     * @param args the parameters to be passed to the NLS resolver.
     * @param t the thrown-object (i.e. the exception) which led to this exception or error, or null.
     */
    public TaskIsSuspendedException(Object[] args, Throwable t) {
        // The message takes one argument. TaskRescheduleTimerCommand passes the task's display
        // name for the caller's locale.
        super("clientmodel.exception.TaskIsSuspended", args, "CWWBU0605E", t);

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
