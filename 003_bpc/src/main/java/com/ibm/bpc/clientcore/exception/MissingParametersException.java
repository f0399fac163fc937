/*
 * Builds a CommandBarMessage client exception with its own fixed message key and ID that expects
 * one message parameter. Its constructors mirror the singular missing-parameter exception but use
 * a different key and ID.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class MissingParametersException extends ClientException implements CommandBarMessage
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public MissingParametersException(final Object[] params) {
    this(params, null); 
  }

  public MissingParametersException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.MissingParameters", params, "CWWBU0036E", cause);
    // The count check only writes a debug trace when tracing is enabled; an array of length 0, 2
    // or null still produces the exception.
    if (params == null || params.length != 1)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: "
            + (params == null ? 0 : params.length));
    }
  }

  MissingParametersException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
