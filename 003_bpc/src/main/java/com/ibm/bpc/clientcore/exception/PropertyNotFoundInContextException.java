/*
 * Builds a client exception with a fixed message key and ID that expects three message parameters.
 * Both public constructors end in the two-argument one; the package-private constructor lets
 * same-package code pass a different key and ID.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class PropertyNotFoundInContextException extends ClientException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public PropertyNotFoundInContextException(final Object[] params) {
    this(params, null); 
  }

  public PropertyNotFoundInContextException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.PropertyNotFoundInContext", params, "CWWBU0002E", cause);
    // Any count other than three, including null counted as zero, writes a debug trace when
    // tracing is on, yet the array is still kept as given.
    if (params == null || params.length != 3)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 3, got: "
            + (params == null ? 0 : params.length));
    }
  }

  PropertyNotFoundInContextException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
