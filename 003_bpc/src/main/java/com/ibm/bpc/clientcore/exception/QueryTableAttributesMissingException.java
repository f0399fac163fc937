/*
 * Builds a subclass of the attribute-missing exception with its own message key and ID that
 * expects two message parameters. Calling the parent's package-private constructor means the
 * parent's check is skipped, so a mismatch is traced only once.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class QueryTableAttributesMissingException extends QueryTableAttributeMissingException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public QueryTableAttributesMissingException(final Object[] params) {
    this(params, null); 
  }

  public QueryTableAttributesMissingException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.QueryTableAttributesMissing", params, "CWWBU0107E", cause);
    // Null counts as zero; any mismatch is traced, never thrown.
    if (params == null || params.length != 2)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 2, got: "
            + (params == null ? 0 : params.length));
    }
  }

  QueryTableAttributesMissingException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };

}
