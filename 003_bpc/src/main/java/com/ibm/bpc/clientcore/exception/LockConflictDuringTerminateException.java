/*
 * Builds a client exception with a fixed message key and ID that takes no message parameters and
 * is marked as a CommandBarMessage. Both public constructors end in the two-argument one, which
 * checks the count after the superclass call.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class LockConflictDuringTerminateException extends ClientException implements CommandBarMessage
{

  private static final long   serialVersionUID = 1L;

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2010.\n\n";

  public LockConflictDuringTerminateException(final Object[] params) {
    this(params, null); 
  }

  public LockConflictDuringTerminateException(final Object[] params, final Throwable cause)
  {
    super("clientcore.exception.LockConflictDuringTerminate", params, "CWWBU0018E", cause);
    // Null and empty arrays pass silently; a one-element array traces "expected: 0, got: 1" only
    // when tracing is on, and the exception is still created.
    if (params != null && params.length > 0)
    {
      if (TraceLog.isTracing)
        TraceLog.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 0, got: "
            + params.length);
    }
  }

  LockConflictDuringTerminateException(
    final String msgKey, final Object[] params, final String rmcId, final Throwable cause)
  {
    super(msgKey, params, rmcId, cause);
  };
}
