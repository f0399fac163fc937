/*
 * Builds a client exception with a fixed message key and ID that expects three message parameters.
 * The public constructors chain together, and the package-private one passes any key and ID
 * straight to the superclass.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class NumberOutOfBoundsException extends ClientException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public NumberOutOfBoundsException(final Object[] params) {
    this(params, null); 
  }

  public NumberOutOfBoundsException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.NumberOutOfBounds", params, "CWWBU0033W", cause);
    // Null is counted as zero, so null or a two-element array traces "expected: 3" with the actual
    // count; construction is never stopped.
    if (params == null || params.length != 3)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 3, got: "
            + (params == null ? 0 : params.length));
    }
  }

  NumberOutOfBoundsException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
