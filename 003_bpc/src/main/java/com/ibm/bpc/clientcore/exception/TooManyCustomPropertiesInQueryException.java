/*
 * Builds a client exception with a fixed message key and ID that takes no message parameters. The
 * one-argument constructor supplies a null cause; the two-argument one calls the superclass, then
 * checks that no parameters were given.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class TooManyCustomPropertiesInQueryException extends ClientException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public TooManyCustomPropertiesInQueryException(final Object[] params) {
    this(params, null); 
  }

  public TooManyCustomPropertiesInQueryException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.TooManyCustomPropertiesInQuery", params, "CWWBU0016E", cause);
    // Null and empty arrays are silent, while any non-empty array, such as a three-element one,
    // traces "expected: 0, got: 3" only when tracing is on.
    if (params != null && params.length > 0)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 0, got: "
            + params.length);
    }
  }

  TooManyCustomPropertiesInQueryException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
