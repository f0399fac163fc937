/*
 * Builds a client exception with a fixed message key and ID that expects two message parameters.
 * The one-argument constructor delegates with a null cause, and the count check follows the
 * superclass call.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class PropertyNotSetException extends ClientException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public PropertyNotSetException(final Object[] params) {
    this(params, null); 
  }

  public PropertyNotSetException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.PropertyNotSet", params, "CWWBU0010E", cause);
    // Null is treated as zero parameters in the trace text, so a missing array traces "expected:
    // 2, got: 0" without failing.
    if (params == null || params.length != 2)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 2, got: "
            + (params == null ? 0 : params.length));
    }
  }

  /**
   * Skips the count check entirely.
   */
  PropertyNotSetException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
