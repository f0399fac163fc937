/*
 * Builds a client exception with a fixed message key and ID that expects two message parameters.
 * It also serves as the parent of the plural attributes-missing exception, which reaches this
 * class only through the package-private constructor.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class QueryTableAttributeMissingException extends ClientException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public QueryTableAttributeMissingException(final Object[] params) {
    this(params, null); 
  }

  public QueryTableAttributeMissingException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.QueryTableAttributeMissing", params, "CWWBU0106E", cause);
    // The check only traces a mismatch, with null counted as zero.
    if (params == null || params.length != 2)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 2, got: "
            + (params == null ? 0 : params.length));
    }
  }

  /**
   * Passes the caller's key and ID through unchanged and skips the two-parameter check, so a
   * subclass using it runs only its own check.
   */
  QueryTableAttributeMissingException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
