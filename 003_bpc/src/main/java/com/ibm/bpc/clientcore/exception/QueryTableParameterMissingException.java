/*
 * Builds a client exception with a fixed message key and ID that expects one message parameter.
 * Both public constructors share one path, while the package-private constructor passes any key
 * and ID straight through without the check.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class QueryTableParameterMissingException extends ClientException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public QueryTableParameterMissingException(final Object[] params) {
    this(params, null); 
  }

  public QueryTableParameterMissingException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.QueryTableParameterMissing", params, "CWWBU0108E", cause);
    // Null or any count other than one yields only a debug trace while tracing is enabled.
    if (params == null || params.length != 1)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: "
            + (params == null ? 0 : params.length));
    }
  }

  QueryTableParameterMissingException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
