package com.ibm.bpe.util;

import java.io.Serializable;
import java.util.logging.Level;

/**
 * Kind of a trace or message entry (event, debug, warning, error ...). Each type is written to
 * java.util.logging with its own level; the constants are held by {@link TraceLogger} and
 * {@link MessageLogger}.
 */
public final class TraceEventType implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String name;

  private final Level level;

  /**
   * Package private, so only this package creates types.
   */
  TraceEventType(String name, Level level) {
    this.name = name;
    this.level = level;
  }

  /**
   * @return the java.util.logging level entries of this type are logged with
   */
  public Level getLevel() {
    return level;
  }

  /**
   * No equals is defined, so a deserialized copy is not equal to the constant.
   */
  public String toString() {
    return name;
  }
}
