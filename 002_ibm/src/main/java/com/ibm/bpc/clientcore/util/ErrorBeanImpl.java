package com.ibm.bpc.clientcore.util;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Holds one exception and a locale and renders its messages and stack traces, following the cause
 * chain through getCause.
 */
public class ErrorBeanImpl implements ErrorBean {

  public static final String COPYRIGHT =
    "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";
  
  private Exception exception;
  /**
   * Used for localized messages and for the fallback strings until setException(Exception, Locale)
   * replaces it.
   */
  private Locale locale = new Locale("en", "us");
  
  /**
   * String resource key used when the user requests a value from an 
   * <code>ErrorBean</code>'s <code>getNestedException...()</code> family of methods, and
   * no nested exception can be found.
   */
  protected static final String NO_NESTED_EXCEPTION_KEY     =
  "ERROR.NO_NESTED_EXCEPTION";
  protected static final String NO_EXCEPTION_SET_KEY        =
  "ERROR.NO_EXCEPTION_SET";
  protected static final String NO_NESTED_STACK_KEY         =
  "ERROR.NO_NESTED_STACK";
  protected static final String NO_EXCEPTION_MESSAGE_KEY    =
  "ERROR.NO_EXCEPTION_MESSAGE";
  
  private static final String SEPARATOR_LINE =
  "--------------------------------------------------------\n";

  /**
   * Set the exception of this ErrorBean.
   */
  public void setException(Exception ex) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    exception = ex;
  }
  
  
  /**
   * Set the exception of this ErrorBean and the Locale for which to
   * display the exception (or exception chain) 
   */
  public void setException(Exception ex, Locale newLocale) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    this.setException(ex);
    // If newLocale is null, later getMessage(Locale) calls receive null as their argument.
    locale = newLocale;
  }
  
  
  /**
   * Get the exception of this ErrorBean.
   * @return the stored exception, or <code>null</code> if 
   *         <code>setException()</code> was never called.
   */
  public Exception getException() {
    return exception;
  }
  
  
  /** All exception message getters return strings **/
  
  /** get the exception's message **/
  public String getExceptionMessage() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    if (exception != null) {
      return getExceptionMessage(exception);
    } else {
      return LocaleUtils.getLocalizedString(NO_EXCEPTION_SET_KEY,
          locale);
    }		

  }
  
  /** get the message of the nested exception (if there is one) **/
  public String getNestedExceptionMessage() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    if (exception != null) {
      // Only the direct cause is used here, not the root.
      Throwable cause = getCause(exception);
      if (cause != null) {
        return getExceptionMessage(cause);
      }
    }
    // no nested exception, or no exception
    return LocaleUtils.getLocalizedString(NO_NESTED_EXCEPTION_KEY,
        locale);					
  }

  /** get the messages of the all the exceptions in the exception chain exception it's
   * nested exceptions. The returned String will contain the existing messages separated by
   * new lines.
   */
  public String getAllExceptionMessages() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    if (exception != null){
      String messages = getExceptionMessage(exception);
      Throwable cause = getCause(exception);
      while (cause != null){
        // Messages go outermost first, each cause preceded by a newline and a separator line. A
        // cause chain that loops back on itself never ends this loop.
        messages = messages + "\n" + SEPARATOR_LINE + getExceptionMessage(cause);
        cause = getCause(cause);
      }
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.exit("Exception Messages:\n"+messages);
      }
      return messages;
    } else {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.exit(NO_EXCEPTION_SET_KEY);
      }
      return LocaleUtils.getLocalizedString(NO_EXCEPTION_SET_KEY,
          locale);
    }   
  }


  /**
  * Get the message of the root exception (if there is one). 
  * If the exception can't be located returns the String of the NO_EXCEPTION_SET_KEY
  * 
  * @return the message of the root exception
  */
  public String getRootExceptionMessage() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    if (exception != null) {
      // With no cause, getRootCause returns the exception itself, so its own message is shown.
      return this.getExceptionMessage(getRootCause(exception));
    } else {
      return LocaleUtils.getLocalizedString(NO_EXCEPTION_SET_KEY,
          locale);
    }
  }
  
  
  
  /**
   * Retrieve the correctly localized exception's message
   */
  private String getExceptionMessage(Throwable exc) {
    // Prefers a public getMessage(Locale) on the exception's class; any reflection failure falls
    // back to the plain getMessage() below.
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    if (exc != null) {
      //return an exceptions message, localized if we can	
      Method getLocalizedMessage = null;
      try {
        getLocalizedMessage = exc.getClass().getMethod("getMessage",
            (localeClass == null) ? (localeClass = ErrorBeanImpl.classForName("java.util.Locale")) : localeClass);
        return (String) getLocalizedMessage.invoke(exc,
            locale);

      } catch (SecurityException e) {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
          "No 'getMessage(Locale)' Method found -> localized message not available");
        }
      } catch (NoSuchMethodException e) {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
          "No 'getMessage(Locale)' Method found -> localized message not available");
        }
      } catch (IllegalArgumentException e) {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
          "No 'getMessage(Locale)' Method found -> localized message not available");
        }
      } catch (IllegalAccessException e) {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
          "No 'getMessage(Locale)' Method found -> localized message not available");
        }
      } catch (InvocationTargetException e) {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
          "No 'getMessage(Locale)' Method found -> localized message not available");
        }
      }
      // Also reached when getMessage(Locale) itself threw, which is wrapped as
      // InvocationTargetException.
      return exc.getMessage();
    } else {
      return LocaleUtils.getLocalizedString(NO_EXCEPTION_MESSAGE_KEY,
          locale);
    }
  }
  
  /* (non-Javadoc)
   * @see com.ibm.bpc.clientcore.util.ErrorBean#getExceptionKey(java.lang.Throwable)
   */
  public String getExceptionKey(Throwable exc) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(exc);
    }
    String key = null;
    if (exc != null) {
      //return an exceptions key (via call to getMessageID if possible)
      Method getLocalizedMessage = null;
      try {
        getLocalizedMessage = exc.getClass().getMethod("getMessageID",
            null);
        key = (String)getLocalizedMessage.invoke(exc,null);
      } catch (Exception e) {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
                               "No message key available.");
        }
      } 
    }
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(key);
    } 
    return key;
    
  }
  
  
  
  /** all get methods that return stack traces return Strings **/
  
  /**
   * Return a String representation of the full stack for the exception managed
   * by this ErrorBean, or a <code>String</code> indicating that no exceptions
   * were found, if <code>setException()</code> was never called.
   */
  
  public String getStack() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    if (exception != null) {
      return getExceptionStack(exception);
    } else {
      return LocaleUtils.getLocalizedString(NO_EXCEPTION_SET_KEY,
          locale);
    } 
  }
  
  
  /**
   * Returns a String representation of this exception's nested exception stack trace.  If the
   * exception doesn't have a nested exception or if <code>setException()</code> was never
   * called, then this method returns a <code>String</code> indicating that no exception
   * was found.
   */
  public String getNestedExceptionStack() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }			
    if (exception != null) {
      Throwable cause = getCause(exception);
      if (cause != null) {
        return getExceptionStack(cause);
      }
    }		
    return LocaleUtils.getLocalizedString(NO_NESTED_STACK_KEY,
        locale);
  }	
  
  
  /**
   * Returns a String representation of the root exception's stack trace, or a 
   * <code>String</code> indicating that no exception was found if 
   * <code>setException()</code> was never called.
   */
  public String getRootExceptionStack() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }		
    // First, check to see if the ErrorBean has been set.
    Throwable cause = getRootCause(exception);
    if (cause != null) {
      return getExceptionStack(cause);
    }
    // Throwable is null - the ErrorBean was not properly populated.
    return LocaleUtils.getLocalizedString(NO_EXCEPTION_SET_KEY,
        locale);
  }
  
  
  /**
   * Returns a string representation of all the stack traces of this 
   * ErrorBean's exception, directly nested exceptions, or root exception
   * depending on what it's encapsulating.
   */
  public String getAllExceptionStacks() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }			
    // First, check to see if the ErrorBean has been set.
    if (exception != null) {
      String exceptionStacks =  getExceptionStack(exception);
      Throwable cause = getCause(exception);
      while (cause != null) {
        // Unlike getAllExceptionMessages, no newline is added, because printStackTrace output
        // already ends with one.
        exceptionStacks = exceptionStacks + SEPARATOR_LINE + getExceptionStack(cause); 	 		
        cause = getCause(cause);
      }					
      return exceptionStacks;
    } else {
      return LocaleUtils.getLocalizedString(NO_EXCEPTION_SET_KEY,
          locale);
    } 		
  }
  
  
  /**
   * Checks if the ErrorBean's exception is nested, and returns true if so;
   * returns false if not nested or no exception object has been set.
   */
  public boolean isNestedExceptionAvailable() {
    if (exception != null) {
      return (getCause(exception) != null);
    } else {
      return false;
    }
  }
  
  
  /**
   * Dump a <code>Throwable</code>'s stack to a byte stream, then convert and return
   * the byte stream as a String.
   * @return  String representation of a the <code>Throwable</code>'s stack trace.
   */
  private String getExceptionStack(Throwable th) {	
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }			
    // Input error. Check for null.
    if (th == null) {
      // Callers check for null first, so this only fires on a direct misuse.
      throw (new IllegalArgumentException());
    }	    
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(2048);
    PrintWriter pw = new PrintWriter(buffer);	  	    
    th.printStackTrace(pw);
    // Closing flushes the PrintWriter; without it the buffer could be empty or truncated.
    pw.close();	    	    	    
    // Converts the bytes with the platform default charset.
    return (buffer.toString());
  }
  
  
  /**
   * Returns the root exception contained within the supplied exception.  The
   * root exception is the last exception in the chain obtained by calling
   * <code>getCause()</code> repeatedly until the result is null.
   * <p>
   */
  public Throwable getRootCause(Throwable th) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    // Returns th itself when it has no cause, and null for null.
    Throwable rootCause = th;
    Throwable cause = getCause(th);
    while (cause != null) {
      rootCause = cause;
      cause = getCause(cause);
    }
    return rootCause;
  }
  
  
  /**
   * Returns the nested exception contained in the supplied exception.
   * <p>
   */
  public Throwable getCause(Throwable th) {
    if (th == null) {
      return null;
    }
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(th.getClass().getName());
    }
    Throwable cause = null;
    // These types keep their nested exception in getRootCause(), so they are checked before the
    // generic Throwable.getCause().
    if (th instanceof javax.servlet.jsp.JspException) {
      cause = ((javax.servlet.jsp.JspException)th).getRootCause();
    } else if (th instanceof javax.servlet.ServletException) {	   	
      cause = ((javax.servlet.ServletException)th).getRootCause();
    } else if (th instanceof javax.naming.NamingException) {	  
      cause = ((javax.naming.NamingException)th).getRootCause();
    } else {	    	
      cause = th.getCause();
    }
    if (BPCClientTrace.isTracing) {
      if (cause == null) {
        BPCClientTrace.exit(cause);
      } else {
        BPCClientTrace.exit(cause.getClass().getName());
      }
    }
    return cause;
  }

  /**
   * Cache for the Locale class used by the reflective getMessage(Locale) lookup; filled on first
   * use.
   */
  static Class localeClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      // The checked lookup failure becomes an Error, keeping the ClassNotFoundException as its
      // cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
    }
  }
}
