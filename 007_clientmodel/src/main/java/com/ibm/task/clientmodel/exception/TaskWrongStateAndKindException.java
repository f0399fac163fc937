package com.ibm.task.clientmodel.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/** This exception is thrown if the timers of a task instance cannot be changed in its state and for its kind.
 *  The parameters are the state and the kind as text and the name of the task.
 *
 */
public class TaskWrongStateAndKindException extends HTMClientException {

    private static final long serialVersionUID = 1L;

    /** Creates a new instance of TaskWrongStateAndKindException.
     *
     * @param args the parameters to be passed to the NLS resolver.
     */
    public TaskWrongStateAndKindException(Object[] args) {
        this(args, null);
    }

    /** Creates an instance of this class with the given thrown-object.
     *
     * @param args the parameters to be passed to the NLS resolver.
     * @param t the thrown-object (i.e. the exception) which led to this exception or error, or null.
     */
    public TaskWrongStateAndKindException(Object[] args, Throwable t) {
        // Unlike its sibling exceptions, this one takes three arguments, in order: state text,
        // kind text and task name.
        super("clientmodel.exception.TaskWrongStateAndKind", args, "CWWBU0607E", t);

        // make sure args are correct
        if ((args == null) || (args.length != 3)) {
            // ...and that we are tracing anyway
            if (TraceLog.isTracing) {
                // A wrong count is only traced, never rejected, so the exception is still built
                // with the args given. Null counts as zero.
                TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 3, got: " + ((args == null) ? 0 : args.length));
            }
        }
    }

}
