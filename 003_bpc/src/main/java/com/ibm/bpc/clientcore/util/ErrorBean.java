package com.ibm.bpc.clientcore.util;

import java.util.Locale;

/**
 * The bean behind the error page: it holds an exception and gives the messages and stacks of
 * it and of its nested exceptions in the user's locale.
 */
public interface ErrorBean {

  public Exception getException();

  public void setException(Exception exception);

  /**
   * The messages returned by the getters below are given in this locale.
   */
  public void setException(Exception exception, Locale locale);

  public String getExceptionMessage();

  public String getNestedExceptionMessage();

  public String getRootExceptionMessage();

  public String getAllExceptionMessages();

  /**
   * @return the message ID of the exception, null if it has none
   */
  public String getExceptionKey(Throwable exception);

  /**
   * The stack of the exception itself; the other stack getters cover its nested and root
   * exceptions.
   */
  public String getStack();

  public String getNestedExceptionStack();

  public String getRootExceptionStack();

  public String getAllExceptionStacks();
}
