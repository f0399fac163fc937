/*
 * Builds a ClientException with a fixed message key and message ID CWWBU0108E from caller-supplied
 * message parameters. The public constructors expect exactly one parameter. When tracing is on,
 * any other count is only logged as a debug note, and the exception is still created.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class QueryTableParameterMissingException extends ClientException 
{
  public static final String COPYRIGHT =
    "\n\n(C) Copyright IBM Corporation 2001, 2008.\n\n";
  

  private static final long serialVersionUID = 1L;

  public QueryTableParameterMissingException(Object[] msgParams) {
      this(msgParams, null);
    }

    public QueryTableParameterMissingException(Object[] msgParams,  Throwable cause) {
      super("clientcore.exception.QueryTableParameterMissing", msgParams, "CWWBU0108E", cause);
      // A null array is reported as zero parameters in the trace text.
      if ((msgParams == null || msgParams.length != 1) && (TraceLog.isTracing))
      {
        TraceLog.trace(TraceLogger.TYPE_DEBUG,
            "Wrong number of parameters - expected: 1, got: " + 
            (msgParams == null ? 0 : msgParams.length));
      }
    }

    /**
     * Lets code in this package pass its own message key and ID, which skips the parameter-count
     * check.
     */
    QueryTableParameterMissingException(String msgKey, Object[] msgParams, String messageID, Throwable cause) {
      super(msgKey, msgParams, messageID, cause);
    }
  }
