package com.ibm.bpe.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger for messages meant for the administrator (errors and warnings), written to
 * java.util.logging whatever the trace settings are.
 */
public class MessageLogger {

  /** message type error (logged at SEVERE) */
  public static final TraceEventType TYPE_ERROR = new TraceEventType("ERROR", Level.SEVERE);

  /** message type warning (logged at WARNING) */
  public static final TraceEventType TYPE_WARNING = new TraceEventType("WARNING", Level.WARNING);

  private final Logger logger;

  /**
   * Protected, so subclasses can supply their own logger.
   */
  protected MessageLogger(Logger logger) {
    this.logger = logger;
  }

  public static MessageLogger newMessageLogger(String name) {
    return new MessageLogger(Logger.getLogger(name));
  }

  public void text(TraceEventType type, String text) {
    // The entry is written only if the logger's level lets that type's level through.
    logger.log(type.getLevel(), text);
  }

  public void exception(TraceEventType type, Exception e) {
    // The text is the exception's class and message; passing the exception itself makes its stack
    // appear.
    logger.log(type.getLevel(), String.valueOf(e), e);
  }
}
