package com.ibm.task.clientmodel.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/** This exception is thrown if an action is requested on a task instance whose state does not allow it.
 *  The parameters are the state as text and the display name of the task.
 *
 */
public class TaskWrongStateException extends HTMClientException {

    private static final long serialVersionUID = 1L;

    /** Creates a new instance of TaskWrongStateException.
     *
     * @param args the parameters to be passed to the NLS resolver.
     */
    public TaskWrongStateException(Object[] args) {
        this(args, null);
    }

    /** Creates an instance of this class with the given thrown-object.
     *
     * @param args the parameters to be passed to the NLS resolver.
     * @param t the thrown-object (i.e. the exception) which led to this exception or error, or null.
     */
    public TaskWrongStateException(Object[] args, Throwable t) {
        // The message key and message ID are fixed for this exception. Only the arguments vary:
        // the state as text first, then the task's display name.
        super("clientmodel.exception.TaskWrongState", args, "CWWBU0606E", t);

        // make sure args are correct
        if ((args == null) || (args.length != 2)) {
            // ...and that we are tracing anyway
            if (TraceLog.isTracing) {
                // A null or wrongly sized argument array does not stop construction. It is only
                // reported when tracing is on, and a null array is reported as 0.
                TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 2, got: " + ((args == null) ? 0 : args.length));
            }
        }
    }

}
