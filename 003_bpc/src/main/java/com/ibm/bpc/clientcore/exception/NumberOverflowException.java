/*
 * Builds an exception that extends the invalid-number-input exception with its own message key and
 * ID and expects two message parameters. Its constructors reach the parent's four-argument
 * constructor rather than its public ones.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class NumberOverflowException extends InvalidNumberInputException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public NumberOverflowException(final Object[] params) {
    this(params, null); 
  }

  public NumberOverflowException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.NumberOverflow", params, "CWWBU0034E", cause);
    // A mismatch, null counted as zero, is only traced, and only while tracing is enabled.
    if (params == null || params.length != 2)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 2, got: "
            + (params == null ? 0 : params.length));
    }
  }

  NumberOverflowException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
