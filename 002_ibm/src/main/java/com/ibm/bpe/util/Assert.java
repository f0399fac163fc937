package com.ibm.bpe.util;

/**
 * Checks of conditions the code relies on. A condition that does not hold is a programming
 * error and ends the current action with an unchecked exception carrying the given text.
 */
public final class Assert {

  private Assert() {
  }

  /**
   * @throws IllegalStateException if the condition does not hold
   */
  public static void assertion(boolean condition, String text) {
    // Unchecked exceptions, so callers need no throws clause.
    if (!condition) {
      throw new IllegalStateException("Assertion failed: " + text);
    }
  }

  /**
   * @throws IllegalArgumentException if the condition on the input does not hold
   */
  public static void precondition(boolean condition, String text) {
    // IllegalArgumentException points at the caller's input; the other two checks throw
    // IllegalStateException, which points at the state of this code.
    if (!condition) {
      throw new IllegalArgumentException("Precondition failed: " + text);
    }
  }

  /**
   * @throws IllegalStateException if the condition on the result does not hold
   */
  public static void postcondition(boolean condition, String text) {
    if (!condition) {
      throw new IllegalStateException("Postcondition failed: " + text);
    }
  }
}
