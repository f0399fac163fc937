package com.ibm.bpe.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Trace logger of the client code. It writes to the java.util.logging logger named after the
 * class it was created for: events at FINE, method entry and exit at FINER, debug entries at
 * FINEST. Whether it traces follows that logger's level.
 */
public class TraceLogger {

  /** trace type for events (logged at FINE) */
  public static final TraceEventType TYPE_EVENT = new TraceEventType("EVENT", Level.FINE);

  /** trace type for debug entries (logged at FINEST) */
  public static final TraceEventType TYPE_DEBUG = new TraceEventType("DEBUG", Level.FINEST);

  /** trace level fine */
  public static final TraceEventType LEVEL_FINE = new TraceEventType("FINE", Level.FINE);

  /** trace level finest */
  public static final TraceEventType LEVEL_FINEST = new TraceEventType("FINEST", Level.FINEST);

  private final Logger logger;

  /** file handlers added by {@link #addFileHandler(String)} */
  private final List<Handler> handlers = new ArrayList<Handler>();

  protected TraceLogger(Logger logger) {
    this.logger = logger;
  }

  /**
   * Creates a trace logger that writes to the logger named after the given class.
   */
  public static TraceLogger newTraceLogger(Class clazz) {
    return new TraceLogger(Logger.getLogger(clazz.getName()));
  }

  /**
   * Checks whether entries of the given type are written; for <code>null</code>, whether
   * any trace is written at all.
   */
  public boolean isLogging(Object type) {
    // Null or any other object checks FINE. So true can mean that events are written while entry
    // and exit, at FINER, are not.
    Level level = (type instanceof TraceEventType) ? ((TraceEventType) type).getLevel() : Level.FINE;
    return logger.isLoggable(level);
  }

  /**
   * Switches the trace on (all levels) or off (messages only).
   */
  public void setLogging(boolean on) {
    // Off means INFO, not OFF, so messages at INFO and above still pass. A level set here
    // overrides the level inherited from the parent logger.
    logger.setLevel(on ? Level.ALL : Level.INFO);
  }

  /**
   * Adds a handler that writes all entries of this logger to the given file (appending).
   */
  public void addFileHandler(String fileName) {
    try {
      // Appends to an existing file; an IOException is turned into an unchecked exception.
      FileHandler handler = new FileHandler(fileName, true);
      handler.setFormatter(new SimpleFormatter());
      // The handler passes everything, so filtering is left to the logger level.
      handler.setLevel(Level.ALL);
      logger.addHandler(handler);
      // Remembered, so that destroy removes only the handlers added here and leaves others on the
      // shared logger alone.
      handlers.add(handler);
    } catch (IOException e) {
      throw new IllegalArgumentException("Cannot open trace file " + fileName + ": " + e.getMessage(), e);
    }
  }

  /**
   * Removes and closes the handlers added by {@link #addFileHandler(String)}.
   */
  public void destroy() {
    for (Handler handler : handlers) {
      logger.removeHandler(handler);
      handler.close();
    }
    handlers.clear();
  }

  public void entry() {
    if (logger.isLoggable(Level.FINER)) {
      // The caller is looked up only when FINER is loggable, because building a stack trace is
      // costly.
      StackTraceElement caller = caller();
      logger.entering(caller.getClassName(), caller.getMethodName());
    }
  }

  public void entry(Object o) {
    if (logger.isLoggable(Level.FINER)) {
      StackTraceElement caller = caller();
      // An array is logged as separate parameters.
      if (o instanceof Object[]) {
        logger.entering(caller.getClassName(), caller.getMethodName(), (Object[]) o);
      } else {
        logger.entering(caller.getClassName(), caller.getMethodName(), o);
      }
    }
  }

  public void entry(Object o1, Object o2) {
    // Wrapped in an array, so the two objects appear as two parameters.
    entry(new Object[] { o1, o2 });
  }

  public void exit() {
    if (logger.isLoggable(Level.FINER)) {
      StackTraceElement caller = caller();
      logger.exiting(caller.getClassName(), caller.getMethodName());
    }
  }

  public void exit(Object o) {
    if (logger.isLoggable(Level.FINER)) {
      StackTraceElement caller = caller();
      logger.exiting(caller.getClassName(), caller.getMethodName(), o);
    }
  }

  public void trace(TraceEventType type, String text) {
    if (logger.isLoggable(type.getLevel())) {
      StackTraceElement caller = caller();
      logger.logp(type.getLevel(), caller.getClassName(), caller.getMethodName(), text);
    }
  }

  /**
   * Traces a text followed by a parameter, or by each element of a parameter array.
   */
  public void trace(TraceEventType type, String text, Object o) {
    if (logger.isLoggable(type.getLevel())) {
      // deepToString prints the contents of nested arrays.
      String params = (o instanceof Object[]) ? Arrays.deepToString((Object[]) o) : String.valueOf(o);
      // The overload finds the caller again; frames of this class are skipped, so the result is
      // the same.
      trace(type, text + " " + params);
    }
  }

  public void trace(TraceEventType type, String text, Object o1, Object o2) {
    trace(type, text, new Object[] { o1, o2 });
  }

  /**
   * Traces an exception with its stack.
   */
  public void exception(TraceEventType type, Throwable t) {
    if (logger.isLoggable(type.getLevel())) {
      StackTraceElement caller = caller();
      logger.logp(type.getLevel(), caller.getClassName(), caller.getMethodName(), String.valueOf(t), t);
    }
  }

  /**
   * @return the first stack frame outside this class and the trace class it was created for
   *         (e.g. BPCClientTrace, which TraceLog inherits)
   */
  private StackTraceElement caller() {
    // Starts at 1 to skip this method's own frame.
    StackTraceElement[] stack = new Throwable().getStackTrace();
    for (int i = 1; i < stack.length; i++) {
      String name = stack[i].getClassName();
      // The logger is named after the class it was created for, so frames of a facade such as
      // ObserverTrace are skipped too.
      if (!name.equals(TraceLogger.class.getName()) && !name.equals(logger.getName())) {
        return stack[i];
      }
    }
    // If every frame lies inside the tracing classes, the outermost frame is used.
    return stack[stack.length - 1];
  }
}
