/*
 * Builds a client exception with a fixed message key and ID that takes no message parameters.
 * Unlike several sibling exceptions it is not marked as a CommandBarMessage. Both public
 * constructors end in the same two-argument constructor.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class NoSVGDataException extends ClientException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public NoSVGDataException(final Object[] params) {
    this(params, null); 
  }

  public NoSVGDataException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.NoSVGData", params, "CWWBU0017E", cause);
    // Null or empty input is silent; any element at all produces a debug trace, never an error.
    if (params != null && params.length > 0)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 0, got: "
            + params.length);
    }
  }

  NoSVGDataException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
