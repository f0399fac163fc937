/*
 * Builds a client exception with a fixed message key and message ID that expects two message
 * parameters. The single-argument constructor delegates with a null cause, and the count check
 * runs after the superclass call because that call must come first.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class InvalidTypeForQueryException extends ClientException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public InvalidTypeForQueryException(final Object[] params) {
    this(params, null); 
  }

  public InvalidTypeForQueryException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.InvalidTypeForQuery", params, "CWWBU0006E", cause);
    // A wrong count is only traced, never rejected; a null array counts as zero, so null traces
    // "expected: 2, got: 0".
    if (params == null || params.length != 2)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 2, got: "
            + (params == null ? 0 : params.length));
    }
  }

  InvalidTypeForQueryException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
