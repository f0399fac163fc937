/*
 * Builds a CommandBarMessage client exception with a fixed message key and ID and no message
 * parameters. The one-argument constructor adds a null cause; the two-argument one calls the
 * superclass, then checks the count.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class NoObjectsSelectedException extends ClientException implements CommandBarMessage
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public NoObjectsSelectedException(final Object[] params) {
    this(params, null); 
  }

  public NoObjectsSelectedException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.NoObjectsSelected", params, "CWWBU0005E", cause);
    // For example, passing an array of two items traces "expected: 0, got: 2" when tracing is on,
    // but the exception is still returned normally.
    if (params != null && params.length > 0)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 0, got: "
            + params.length);
    }
  }

  NoObjectsSelectedException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
