/*
 * Builds a client exception with a fixed message key and ID that expects one message parameter.
 * The single-argument constructor delegates with a null cause, and the count check runs only after
 * the superclass has stored the parameters.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class QueryTableParameterValueInvalidException extends ClientException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public QueryTableParameterValueInvalidException(final Object[] params) {
    this(params, null); 
  }

  public QueryTableParameterValueInvalidException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.QueryTableParameterValueInvalid", params, "CWWBU0140E", cause);
    // For example, passing a parameter name and its value as two elements traces "expected: 1,
    // got: 2"; null traces "got: 0", and neither case throws.
    if (params == null || params.length != 1)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: "
            + (params == null ? 0 : params.length));
    }
  }

  QueryTableParameterValueInvalidException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
