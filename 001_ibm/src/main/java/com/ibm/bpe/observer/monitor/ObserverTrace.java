package com.ibm.bpe.observer.monitor;

import com.ibm.bpe.util.TraceEventType;
import com.ibm.bpe.util.TraceLogger;

/**
 * Tracing utility of the observer (the reports web client and its audit facade).
 * Callers guard each call with {@link #isTracing}, so that no trace arguments are built while
 * tracing is off. Tracing follows the level of the java.util.logging logger named after this
 * class; {@link #start()} and {@link #stop()} switch it and refresh the cached flag.
 */
public class ObserverTrace {

  /**
   * Trace logger instance for this class
   */
  private static TraceLogger trace = TraceLogger.newTraceLogger(ObserverTrace.class);

  /**
   * Cached state of the trace logger; refreshed by {@link #start()}, {@link #stop()} and
   * {@link #refreshCachedSettings()}.
   */
  public static boolean isTracing = trace.isLogging(null);

  /**
   * Start the tracing
   */
  public static final void start() {
    // The flag is read back from the logger rather than set to true, so it always equals what
    // isLogging(null) reports, which is whether FINE is loggable.
    trace.setLogging(true);
    isTracing = trace.isLogging(null);
  }

  /**
   * Stop the tracing
   */
  public static final void stop() {
    // Turning tracing off lowers the logger only to INFO, so FINE is no longer loggable and the
    // re-read flag becomes false.
    trace.setLogging(false);
    isTracing = trace.isLogging(null);
  }

  /**
   * Refresh the cached information whether tracing is active
   */
  public static final void refreshCachedSettings() {
    // Needed when the logger level is changed from outside, for example by the logging
    // configuration, because nothing else updates the flag.
    isTracing = trace.isLogging(null);
  }

  /**
   * Trace entering a method
   */
  public static final void entry() {
    trace.entry();
  }

  /**
   * Trace entering a method
   *
   * @param o method parameter
   */
  public static final void entry(Object o) {
    trace.entry(o);
  }

  /**
   * Trace entering a method
   *
   * @param o array with method arguments
   */
  public static final void entry(Object[] o) {
    trace.entry(o);
  }

  /**
   * Trace entering a method
   *
   * @param o1 1st method parameter
   * @param o2 2nd method parameter
   */
  public static final void entry(String o1, String o2) {
    // The two texts are logged as two separate entry parameters.
    trace.entry(o1, o2);
  }

  /**
   * Trace exiting a method
   */
  public static final void exit() {
    trace.exit();
  }

  /**
   * Trace exiting a method
   *
   * @param o return value
   */
  public static final void exit(Object o) {
    trace.exit(o);
  }

  /**
   * Trace an event or debug entry; an exception is traced with its stack.
   *
   * @param type event type (event or debug)
   * @param o text or exception to be traced
   */
  public static final void trace(TraceEventType type, Object o) {
    // A Throwable is logged with its stack; anything else, including null, is logged as its text,
    // with null becoming "null".
    if (o instanceof Throwable) {
      trace.exception(type, (Throwable) o);
    } else {
      trace.trace(type, String.valueOf(o));
    }
  }
}
