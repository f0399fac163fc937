package com.ibm.task.clientmodel.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

/** This exception is thrown if a method command was issued where instead of a null
 *  parameter for taskTemplateName, a real adHoc task template name is required.
 *
 */
public class AdHocTaskTemplateRequiredException extends HTMClientException {

    public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2001, 2008." + "\n\n";

    private static final long serialVersionUID = 1L;

    /** Creates a new instance of AdHocTaskTemplateRequiredException.
     *
     * @param args the parameters to be passed to the NLS resolver.
     */
    public AdHocTaskTemplateRequiredException(Object[] args) {
        // A null cause means this exception is not wrapping another one.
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
    public AdHocTaskTemplateRequiredException(Object[] args, Throwable t) {
        // The message key and the error code are fixed here, so callers supply only the message
        // parameters. The key must exist in the catalog that HTMClientException passes on.
        super("clientmodel.exception.AdHocTaskTemplateRequired", args, "CWWBU0603E", t);

        // make sure args are correct
        if ((args == null) || (args.length != 1)) {
            // ...and that we are tracing anyway
            if (TraceLog.isTracing) {
                // A wrong argument count is only traced, never rejected, so the exception is still
                // built and thrown. A null array is reported as 0 parameters, for example
                // "expected: 1, got: 0".
                TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: " + ((args ==  null) ? 0 : args.length));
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
    AdHocTaskTemplateRequiredException(String key, Object[] args, String error_code, Throwable t) {
        // This constructor is package-private, so only classes in this package can choose a
        // different key or code.
        super(key, args, error_code, t);
    }
    
}
