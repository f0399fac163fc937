/*
 * Builds a client exception, also marked as a CommandBarMessage, with a fixed message key and ID
 * that expects exactly one message parameter. The one-argument constructor passes a null cause to
 * the two-argument one.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class MissingParameterException extends ClientException implements CommandBarMessage
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public MissingParameterException(final Object[] params) {
    this(params, null); 
  }

  public MissingParameterException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.MissingParameter", params, "CWWBU0035E", cause);
    // Null is reported as zero, so null or a two-element array traces a mismatch, but construction
    // always completes.
    if (params == null || params.length != 1)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: "
            + (params == null ? 0 : params.length));
    }
  }

  /**
   * Lets same-package code supply its own key and ID while skipping the count check.
   */
  MissingParameterException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
