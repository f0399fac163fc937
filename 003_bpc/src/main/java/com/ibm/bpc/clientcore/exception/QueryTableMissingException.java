/*
 * Builds a client exception with a fixed message key and ID that expects one message parameter.
 * The one-argument constructor delegates with a null cause; the two-argument one calls the
 * superclass, then checks the count.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class QueryTableMissingException extends ClientException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public QueryTableMissingException(final Object[] params) {
    this(params, null); 
  }

  public QueryTableMissingException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.QueryTableMissing", params, "CWWBU0105E", cause);
    // For example, an empty array traces "expected: 1, got: 0" when tracing is on; the exception
    // is still created.
    if (params == null || params.length != 1)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: "
            + (params == null ? 0 : params.length));
    }
  }

  QueryTableMissingException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
