/*
 * Builds a client exception with a fixed message key and ID that expects one message parameter.
 * The one-argument constructor supplies a null cause, so both public forms use the same key and
 * ID.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class QueryException extends ClientException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public QueryException(final Object[] params) {
    this(params, null); 
  }

  public QueryException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.Query", params, "CWWBU0000E", cause);
    // A count other than one, null included, is only traced at debug level.
    if (params == null || params.length != 1)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: "
            + (params == null ? 0 : params.length));
    }
  }

  /**
   * Same-package code can reuse this class with another key and ID.
   */
  QueryException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
