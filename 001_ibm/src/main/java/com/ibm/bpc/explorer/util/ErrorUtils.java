/*
 * Error helpers. setException stores an exception and the current locale in the shared error bean,
 * unwrapping a command error that holds exactly one exception. transformToList splits a message
 * into lines for display.
 */
package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.faces.context.FacesContext;

public class ErrorUtils {

  public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n"; //$NON-NLS-1$

  public final static String ERROR_VIEW = "error";

  public static void setException(Exception exception) {
    if (exception instanceof ErrorsInCommandException)
    {
      // An ErrorsInCommandException with one error stores that inner error; with two or more
      // errors the wrapper itself is stored.
      Collection exceptions = ((ErrorsInCommandException)exception).getErrors().values();
      if (exceptions != null && exceptions.size() == 1)
         exception = (Exception)exceptions.iterator().next();
    }
    Constants.getErrorBean().setException(exception, LocaleUtils.getLocale());
  }
  
  /**
   * Creates the error page view with a given exception.
   * 
   * @param ex the exception to show
   */
  public static void showErrorPage(Exception ex) {
    com.ibm.bpe.jsf.util.FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), ex, true);
  }

  public static List<String> transformToList(String message) {
    List<String> lines = new ArrayList<String>();
    if (message != null) {
      int start = 0;
      int end = 0;
      // Splits on '\n': "a\n\nb" gives ["a", "", "b"], a trailing newline adds no empty last line,
      // and "" gives an empty list.
      end = message.indexOf("\n", start);
      while (end != -1) {
        lines.add(message.substring(start, end));
        start = end + 1;
        end = message.indexOf("\n", start);
      }
      if (start < message.length()) {
        lines.add(message.substring(start));
      }
    } else {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No message.");
      }
      // A null message gives one empty line rather than an empty list.
      lines.add("");
    }
    return lines;
  }
  
}
