/*
 * Builds a client exception with a fixed message key and ID that expects two message parameters.
 * The single-argument constructor supplies a null cause; the two-argument one calls the superclass
 * first because Java requires it, then checks the count.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class PredefinedQueryTableMissingException extends ClientException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public PredefinedQueryTableMissingException(final Object[] params) {
    this(params, null); 
  }

  public PredefinedQueryTableMissingException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.PredefinedQueryTableMissing", params, "CWWBU0120W", cause);
    // For example, one parameter traces "expected: 2, got: 1", and null traces "got: 0"; neither
    // case throws.
    if (params == null || params.length != 2)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 2, got: "
            + (params == null ? 0 : params.length));
    }
  }

  PredefinedQueryTableMissingException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
