/*
 * Builds a ClientException with a fixed message key and message ID CWWBU0030E that is also typed
 * as a CommandBarMessage. The public constructors expect exactly two message parameters. When
 * tracing is on, any other count is only logged, and the exception is still created.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class WrongObjectKindException extends ClientException
  implements CommandBarMessage	
{
  public static final String COPYRIGHT =
    "\n\n(C) Copyright IBM Corporation 2001, 2008.\n\n";
  

  private static final long serialVersionUID = 1L;

  public WrongObjectKindException(Object[] msgParams) {
      this(msgParams, null);
    }

    public WrongObjectKindException(Object[] msgParams,  Throwable cause) {
      super("clientcore.exception.WrongObjectKind", msgParams, "CWWBU0030E", cause);
      // A null array is reported as zero parameters in the trace text.
      if ((msgParams == null || msgParams.length != 2) && (TraceLog.isTracing))
      {
        TraceLog.trace(TraceLogger.TYPE_DEBUG,
            "Wrong number of parameters - expected: 2, got: " + 
            (msgParams == null ? 0 : msgParams.length));
      }
    }

    /**
     * Lets code in this package pass its own message key and ID, which skips the count check.
     */
    WrongObjectKindException(String msgKey, Object[] msgParams, String messageID, Throwable cause) {
      super(msgKey, msgParams, messageID, cause);
    }
  }
