/*
 * Builds a CommandBarMessage client exception with a fixed message key and ID and no message
 * parameters. The one-argument constructor delegates with a null cause, so both public forms share
 * the same key, ID and check.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class NotAuthorizedException extends ClientException implements CommandBarMessage
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public NotAuthorizedException(final Object[] params) {
    this(params, null); 
  }

  public NotAuthorizedException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.NotAuthorized", params, "CWWBU0011E", cause);
    // A non-empty array, such as one holding a user name, traces a count mismatch when tracing is
    // on, but it is still handed to the superclass with the exception.
    if (params != null && params.length > 0)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 0, got: "
            + params.length);
    }
  }

  NotAuthorizedException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
