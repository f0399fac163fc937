package com.ibm.bpe.ffdc;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * First failure data capture: records an exception with where it happened and the data at
 * hand to the log.
 */
public final class FFDCFilter {

  private static final Logger LOGGER = Logger.getLogger(FFDCFilter.class.getName());

  private FFDCFilter() {
  }

  /**
   * @param t the exception
   * @param sourceId the method it was caught in
   * @param probeId the place in that method
   * @param callerThis the object that caught it
   * @param data objects that help to understand the failure
   */
  public static void processException(Throwable t, String sourceId, String probeId, Object callerThis,
      Object[] data) {
    // The text is built only when WARNING is loggable, so the cost of formatting the data is
    // avoided when the log is off.
    if (LOGGER.isLoggable(Level.WARNING)) {
      StringBuilder sb = new StringBuilder("FFDC ").append(sourceId).append(" probe ").append(probeId);
      if (callerThis != null) {
        sb.append(" in ").append(callerThis.getClass().getName());
      }
      if (data != null) {
        // deepToString prints the contents of nested arrays instead of their identity.
        sb.append(" data ").append(Arrays.deepToString(data));
      }
      // Passing the exception as the thrown object makes the handlers print its stack.
      LOGGER.log(Level.WARNING, sb.toString(), t);
    }
  }
}
