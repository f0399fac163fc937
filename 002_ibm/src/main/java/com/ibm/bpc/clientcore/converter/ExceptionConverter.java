package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.ErrorBeanImplExt;
import com.ibm.bpe.api.ProcessException;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Used to localize exceptions appearing in model objects. 
 */
public class ExceptionConverter implements SimpleConverter
{
  public static final String COPYRIGHT =
    "\n\n(C) Copyright Example Vendor Ltd. 2008.\n\n";
   
  /**
   * Reverse converts a String in an Object. 
   */
  public Object getAsObject(String value, Locale l) {	  
	  return getAsObject(value,l,(TimeZone)null);
  }

  /**
   * Converts an Object in a String.
   * 
   * @param obj (This can be an exception with or without chained exceptions)
   * @param l the locale
   * 
   * @return the string for display
   */
  public String getAsString(Object obj, Locale l) {	 
	  return getAsString(obj,l,(TimeZone)null);
  }

  /**
   * Converts an Object in a String which is the localized 
   * message of the passed exception.
   * 
   * @param obj (This can be an exception with or without chained exceptions)
   * @param l the locale
   * 
   * @return the string for display, or "---" if obj is not an Exception
   */
	public String getAsString(Object obj, Locale l, TimeZone tz) {
		// Null and non-Exception inputs give "---" instead of null.
		String value = "---"; //$NON-NLS-1$
		if (obj instanceof Exception) {
			// ProcessExceptions are expanded through ErrorBeanImplExt so that chained messages are
			// included. Other exceptions give only their own localized message, which may be null.
			if (obj instanceof ProcessException) {
				ErrorBeanImplExt exp = new ErrorBeanImplExt();
				exp.setException((ProcessException) obj, l);
				value = exp.getAllExceptionMessages();
			} else {
				value = ((Exception) obj).getLocalizedMessage();
			}
		}
		return value;
	}
  
  /**
   * Reverse converts a String in an Object by wrapping it
   * into a new Exception.
   */
  public Object getAsObject(String value, Locale l, TimeZone tz) {
	  // The string becomes the message of a plain Exception; the original exception type is not
	  // restored.
	  return new Exception(value);
  }
}
