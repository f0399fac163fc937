/*
 * Builds a CommandBarMessage client exception with a fixed message key and ID that expects one
 * message parameter. Both public constructors chain to the two-argument one, which calls the
 * superclass before checking the count.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class QueryPropertiesNotUniqueException extends ClientException implements CommandBarMessage
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public QueryPropertiesNotUniqueException(final Object[] params) {
    this(params, null); 
  }

  public QueryPropertiesNotUniqueException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.QueryPropertiesNotUnique", params, "CWWBU0031W", cause);
    // For example, passing two property names traces "expected: 1, got: 2" and passing null traces
    // "got: 0"; in both cases the exception is still constructed.
    if (params == null || params.length != 1)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: "
            + (params == null ? 0 : params.length));
    }
  }

  QueryPropertiesNotUniqueException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
