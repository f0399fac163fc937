/*
 * Builds a CommandBarMessage client exception with a fixed message key and ID that needs no
 * message parameters. The public constructors chain to the two-argument one, which passes the key,
 * parameters, ID and cause to the superclass.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class NoFaultsExistException extends ClientException implements CommandBarMessage
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public NoFaultsExistException(final Object[] params) {
    this(params, null); 
  }

  public NoFaultsExistException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.NoFaultsExist", params, "CWWBU0015E", cause);
    // Only a non-empty array is traced as a mismatch; null is accepted without a trace because the
    // length test is skipped.
    if (params != null && params.length > 0)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 0, got: "
            + params.length);
    }
  }

  NoFaultsExistException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
