/*
 * Builds a client exception with a fixed message key and ID that expects one message parameter.
 * Both public constructors chain to the two-argument one; the package-private one accepts any key
 * and ID.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class ServiceException extends ClientException
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public ServiceException(final Object[] params) {
    this(params, null); 
  }

  public ServiceException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.Service", params, "CWWBU0032E", cause);
    // A wrong count, with null counted as zero, is only traced, and the cause is still kept.
    if (params == null || params.length != 1)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: "
            + (params == null ? 0 : params.length));
    }
  }

  ServiceException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
