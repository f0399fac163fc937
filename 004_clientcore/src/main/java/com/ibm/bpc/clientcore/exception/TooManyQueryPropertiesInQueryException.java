/*
 * Builds a ClientException with a fixed message key and message ID CWWBU0024E. This message takes
 * no parameters, so a null or empty array passes silently. When tracing is on, a non-empty array
 * is only logged as a debug note.
 */
package com.ibm.bpc.clientcore.exception;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

public class TooManyQueryPropertiesInQueryException extends ClientException 
{
  public static final String COPYRIGHT =
    "\n\n(C) Copyright IBM Corporation 2001, 2008.\n\n";
  

  private static final long serialVersionUID = 1L;

  public TooManyQueryPropertiesInQueryException(Object[] msgParams) {
    this(msgParams, null);
  }

  public TooManyQueryPropertiesInQueryException(Object[] msgParams,  Throwable cause) {
    super("clientcore.exception.TooManyQueryPropertiesInQuery", msgParams, "CWWBU0024E", cause);
    // Null is checked first, so the length is read only when an array is present.
    if ((msgParams != null && msgParams.length > 0) && (TraceLog.isTracing))
    {
      TraceLog.trace(TraceLogger.TYPE_DEBUG,
          "Wrong number of parameters - expected: 0, got: " + 
          msgParams.length);
    }
  }

  /**
   * Lets code in this package pass its own message key and ID, which skips the parameter-count
   * check.
   */
  TooManyQueryPropertiesInQueryException(String msgKey, Object[] msgParams, String messageID, Throwable cause) {
    super(msgKey, msgParams, messageID, cause);
  }
}
