package com.ibm.bpe.observer.ejb.exception;

/**
 * Raised by the audit facade when the observer database cannot answer a request: a failed
 * database access, or a report definition that cannot be read or turned into a query.
 */
public class AuditLogEJBException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * @param message what failed
   * @param cause the underlying exception, or null
   */
  public AuditLogEJBException(String message, Throwable cause) {
    // Keeps the cause chained, so the failing database or parser exception shows up in the stack
    // trace.
    super(message, cause);
  }
}
