package com.ibm.bpc.clientcore.util;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;

/**
 * Implementation bean for retrieving exception information.
 * <br>
 * The exception information is represented as a top down arrangement of
 * 
 * <pre>
 * ----Root Exception----
 * |
 * ----   ---Nested Exception 1----
 *            |
 *            ---   ---Nested Exception 2----
 *      ...          |
 *                   ---   ---Nested Exception n----
 * </pre>
 * 
 * Nested exceptions are found with getCause, which uses 'getRootCause' for JSP, servlet and naming exceptions
 * and 'getCause' for all other exceptions.<br>
 * <br>
 */
public class ErrorBeanImpl implements ErrorBean
{

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";

  /** The exception related to this bean. */
  private Exception exception;

  /** The locale to be used to determine the locale-specific text. */
  private Locale locale = new Locale("en", "us");

  // Internal keys to access message resource bundle
  /** The key to receive the NO_NESTED_EXCEPTION message. */
  protected static final String NO_NESTED_EXCEPTION_KEY = "ERROR.NO_NESTED_EXCEPTION";

  /** The key to receive the NO_EXCEPTION_SET message. */
  protected static final String NO_EXCEPTION_SET_KEY = "ERROR.NO_EXCEPTION_SET";

  /** The key to receive the NO_NESTED_STACK message. */
  protected static final String NO_NESTED_STACK_KEY = "ERROR.NO_NESTED_STACK";

  /** The key to receive the NO_EXCEPTION_MESSAGE message. */
  protected static final String NO_EXCEPTION_MESSAGE_KEY = "ERROR.NO_EXCEPTION_MESSAGE";

  /** Seperator line used within each single exception stack. */
  private static final String SEPARATOR_LINE = "--------------------------------------------------------\n";

  /** Constructor. Returns the bean but does not initialize it. */
  public ErrorBeanImpl()
  {
  }

  /**
   * Returns the exception that is currently set in this ErrorBean.
   * 
   * @return The Exception this ErrorBean is set up with.
   * @see com.ibm.bpc.clientcore.util.ErrorBean#getException()
   */
  public Exception getException()
  {
    return exception;
  }

  /**
   * Sets the exception the ErrorBean will later on access.
   * 
   * @param ex
   *          The exception the ErrorBean will later on access.
   * @see com.ibm.bpc.clientcore.util.ErrorBean#setException(Exception)
   */
  public void setException(Exception ex)
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }
    exception = ex;
  }

  /**
   * Sets the exception the ErrorBean will later on access. Also the locale that will
   * be used for output is set.
   * 
   * @param ex
   *          The exception the ErrorBean will later on access.
   * @param newLocale
   *          The locale that will be used for output later on.
   * @see com.ibm.bpc.clientcore.util.ErrorBean#setException(Exception,Locale)
   */
  public void setException(Exception ex, Locale newLocale)
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }
    setException(ex);
    // The locale is replaced as given, including null, and is used by every later message lookup.
    locale = newLocale;
  }

  /**
   * Retrieve the message of the current exception. This is determined by calling the getMessage(Locale) method. If this fails, the class name is returned together with the value from getMessage(). If the current exception is not set, a corresponding message is returned.
   * 
   * @return The message of this exception.
   * @see com.ibm.bpc.clientcore.util.ErrorBean#getExceptionMessage()
   */
  public String getExceptionMessage()
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry(exception);
    }
    if (exception != null)
    {
      return getExceptionMessage(exception);
    }
    else
    {
      return LocaleUtils.getLocalizedString(NO_EXCEPTION_SET_KEY, locale);
    }
  }

  /**
   * Retrieve all messages of the first nested exception. It is determined by calling the getMessage(Locale) method. If this fails, the class name is returned together with the value from getMessage(). If the first nested exception is not set, a corresponding message is returned.
   * 
   * @return The messages from the first nested exception or a corresponding message if no exception was thrown.
   * @see com.ibm.bpc.clientcore.util.ErrorBean#getNestedExceptionMessage()
   */
  public String getNestedExceptionMessage()
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }
    if (exception != null)
    {
      // Only the direct cause is used, not the whole chain.
      Throwable cause = getCause(exception);
      if (cause != null)
      {
        return getExceptionMessage(cause);
      }
    }
    return LocaleUtils.getLocalizedString(NO_NESTED_EXCEPTION_KEY, locale);
  }

  /**
   * Retrieve all messages of the last exception in the exception stack. The exception messages are determined by calling the getMessage(Locale) method. If this fails, the class name is returned together with the value from getMessage().
   * 
   * @return The messages from the last stack in the exception stack or a corresponding message if no exception was provided.
   * @see com.ibm.bpc.clientcore.util.ErrorBean#getRootExceptionMessage()
   */
  public String getRootExceptionMessage()
  {

    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }
    if (exception != null)
    {
      // getRootCause returns the exception itself when it has no cause, so this always shows a
      // message.
      return getExceptionMessage(getRootCause(exception));
    }
    else
    {
      return LocaleUtils.getLocalizedString(NO_EXCEPTION_SET_KEY, locale);
    }
  }

  /**
   * Retrieve all messages of the exception stack. Each filled with a separator line. The exception message is determined by calling the getMessage(Locale) method. If this fails, the class name is returned together with the value from getMessage().
   * 
   * @return All messages from the exception stack or a corresponding message if no exception was thrown.
   * @see com.ibm.bpc.clientcore.util.ErrorBean#getAllExceptionMessages()
   */
  public String getAllExceptionMessages()
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry(exception);
    }
    if (exception != null)
    {
      String messages = getExceptionMessage(exception);
      Throwable cause = getCause(exception);
      while (cause != null)
      {
        // Messages are joined top-down, root exception first, each separated by a newline and
        // SEPARATOR_LINE.
        messages = messages + "\n" + SEPARATOR_LINE + getExceptionMessage(cause);
        cause = getCause(cause);
      }
      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.exit("Exception Messages:\n" + messages);
      }
      return messages;
    }
    else
    {
      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.exit(NO_EXCEPTION_SET_KEY);
      }
      return LocaleUtils.getLocalizedString(NO_EXCEPTION_SET_KEY, locale);
    }
  }

  /**
   * Retrieves the message of the provided exception. The exception message is determined by calling the getMessage(Locale) method. If this fails, the class name is returned together with the value from getMessage().
   * 
   * @param th
   *          The provided exception.
   * @return The message of the exception issued at the current level.
   */
  private String getExceptionMessage(Throwable th)
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }
    if (th != null)
    {
      try
      {
        // Exceptions that provide getMessage(Locale) give a localized text; any other exception
        // falls through to the class name and plain message.
        Method m = th.getClass().getMethod("getMessage", new Class[] { Locale.class });
        if (BPCClientTrace.isTracing)
        {
          // Under tracing the method is invoked twice, once for the trace and once for the result.
          BPCClientTrace.exit((String)m.invoke(th, new Object[] { locale }));
        }
        return (String)m.invoke(th, new Object[] { locale });
      }
      catch (SecurityException e)
      {
        if (BPCClientTrace.isTracing)
        {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
              "No 'getMessage(Locale)' Method found -> localized message not available");
        }
      }
      catch (NoSuchMethodException e)
      {
        if (BPCClientTrace.isTracing)
        {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
              "No 'getMessage(Locale)' Method found -> localized message not available");
        }
      }
      catch (IllegalArgumentException e)
      {
        if (BPCClientTrace.isTracing)
        {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
              "No 'getMessage(Locale)' Method found -> localized message not available");
        }
      }
      catch (IllegalAccessException e)
      {
        if (BPCClientTrace.isTracing)
        {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
              "No 'getMessage(Locale)' Method found -> localized message not available");
        }
      }
      catch (InvocationTargetException e)
      {
        if (BPCClientTrace.isTracing)
        {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
              "No 'getMessage(Locale)' Method found -> localized message not available");
        }
      }
      // Used when no localized message could be obtained, for example "java.io.IOException - null"
      // when getMessage returns null.
      String message = th.getClass().getName() + " - " + th.getMessage();
      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.exit(message);
      }
      return message;
    }
    return LocaleUtils.getLocalizedString(NO_EXCEPTION_MESSAGE_KEY, locale);
  }

  /**
   * Returns the value of getMessageID when the exception defines one, otherwise null; any
   * reflection failure is swallowed.
   */
  public String getExceptionKey(Throwable th)
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry(th);
    }
    String key = null;
    if (th != null)
    {
      try
      {
        Method m = th.getClass().getMethod("getMessageID", (Class[])null);
        key = (String)m.invoke(th, (Object[])null);
      }
      catch (Exception e)
      {
        if (BPCClientTrace.isTracing)
        {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No message key available.");
        }
      }
    }
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit(key);
    }
    return key;
  }

  /**
   * Retrieve the stack trace of the current exception.
   * If no exception is available, a corresponding message is returned.
   * 
   * @return The stack of the current exception.
   * @see com.ibm.bpc.clientcore.util.ErrorBean#getStack()
   */
  public String getStack()
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }
    if (exception != null)
    {
      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.exit();
      }
      return getExceptionStack(exception);
    }
    else
    {
      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.exit();
      }
      return LocaleUtils.getLocalizedString(NO_EXCEPTION_SET_KEY, locale);
    }
  }

  /**
   * Retrieve the stack trace of the first nested exception. If no exception is available, a corresponding message is returned.
   * 
   * @return The stack of the first nested exception as returned by getCause.
   * @see com.ibm.bpc.clientcore.util.ErrorBean#getNestedExceptionStack()
   */
  public String getNestedExceptionStack()
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }
    if (exception != null)
    {
      Throwable cause = getCause(exception);
      if (cause != null)
      {
        if (BPCClientTrace.isTracing)
        {
          BPCClientTrace.exit();
        }
        return getExceptionStack(cause);
      }
    }
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit();
    }
    return LocaleUtils.getLocalizedString(NO_NESTED_STACK_KEY, locale);
  }

  /**
   * Retrieve the stack trace of the last exception in the exception stack. If no exception is available, a corresponding message is returned.
   * 
   * @return The last stack in the exception stack.
   * @see com.ibm.bpc.clientcore.util.ErrorBean#getRootExceptionStack()
   */
  public String getRootExceptionStack()
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }
    // Unlike the other getters there is no null check first; getRootCause returns null for a null
    // exception, which leads to the no-exception message.
    Throwable cause = getRootCause(exception);
    if (cause != null)
    {
      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.exit();
      }
      return getExceptionStack(cause);
    }
    else
    {
      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.exit();
      }
      return LocaleUtils.getLocalizedString(NO_EXCEPTION_SET_KEY, locale);
    }
  }

  /**
   * Retrieve the stack traces of all nested exceptions. Each of them filled with a separator line. If no exception is available, a corresponding message is returned.
   * 
   * @return All the stacks in the exception stack.
   * @see com.ibm.bpc.clientcore.util.ErrorBean#getAllExceptionStacks()
   */
  public String getAllExceptionStacks()
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }
    if (exception != null)
    {
      // First Exception
      String exceptionStacks = getExceptionStack(exception);
      // Nested Exceptions
      Throwable cause = getCause(exception);
      while (cause != null)
      {
        // No newline is added here because each printed stack already ends with a line break.
        exceptionStacks = exceptionStacks + SEPARATOR_LINE + getExceptionStack(cause);
        cause = getCause(cause);
      }

      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.exit();
      }
      return exceptionStacks;
    }
    else
    {
      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.exit();
      }
      return LocaleUtils.getLocalizedString(NO_EXCEPTION_SET_KEY, locale);
    }
  }

  public boolean isNestedExceptionAvailable()
  {
    if (exception != null)
    {
      return getCause(exception) != null;
    }
    return false;
  }

  /**
   * Generates a string representing a stack trace.
   * 
   * @param th
   *          The exception that must not be null.
   * @return A String representing a stack trace.
   */
  private String getExceptionStack(Throwable th)
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }
    if (th == null)
    {
      // Callers check for null first; a null here would otherwise fail inside printStackTrace.
      throw new IllegalArgumentException();
    }

    // 2048 bytes is only the starting size; the buffer grows as needed.
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(2048);
    PrintWriter pw = new PrintWriter(buffer);
    th.printStackTrace(pw);
    // Closing flushes the PrintWriter, without which the buffer could be missing the trace.
    pw.close();
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit(buffer.toString());
    }
    return buffer.toString();
  }

  /**
   * Follows the cause chain of th and returns its last element, or th itself if it has no cause.
   */
  public static Throwable getRootCause(Throwable th)
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }
    Throwable rootCause = th;
    Throwable cause = getCause(th);
    // A cause chain that loops back on itself would never end here.
    while (cause != null)
    {
      rootCause = cause;
      cause = getCause(cause);
    }
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit(rootCause);
    }
    return rootCause;
  }

  /**
   * Returns the direct cause of th; JSP, servlet and naming exceptions provide it through getRootCause.
   */
  public static Throwable getCause(Throwable th)
  {
    if (th == null)
    {
      return null;
    }
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry(th.getClass().getName());
    }
    Throwable cause = null;
    // These exception types keep their nested exception in getRootCause, which getCause may not
    // return; the JSP check comes first as it is the narrower type.
    if (th instanceof JspException)
    {
      cause = ((JspException)th).getRootCause();
    }
    else if (th instanceof ServletException)
    {
      cause = ((ServletException)th).getRootCause();
    }
    else if (th instanceof NamingException)
    {
      cause = ((NamingException)th).getRootCause();
    }
    else
    {
      cause = th.getCause();
    }

    if (BPCClientTrace.isTracing)
    {
      if (cause == null)
      {
        BPCClientTrace.exit(cause);
      }
      else
      {
        BPCClientTrace.exit(cause.getClass().getName());
      }
    }
    return cause;
  }

}
