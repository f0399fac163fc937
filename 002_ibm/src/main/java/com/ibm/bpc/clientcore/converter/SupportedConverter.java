package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Locale;

public class SupportedConverter implements SimpleConverter
{
  public static final String COPYRIGHT =
    "\n\n(C) Copyright Example Vendor Ltd. 2005, 2007.\n\n";

  public SupportedConverter(){
  }

  /**
   * This method converts a Boolean object to the localized resource property SUPPORTED or NOT_SUPPORTED
   * depending on its value. Example:
   * The statement
   *  converter.getAsString(Boolean.TRUE, locale);
   *  will produce the localized string for "SUPPORTED"
   * The statement
   *  converter.getAsString(Boolean.FALSE, locale);
   * will produce the localized string for "NOT_SUPPORTED"
   *
   * @param obj a Boolean Object
   *
   * @return the localized String for SUPPORTED or NOT_SUPPORTED
   * @throws IllegalArgumentException if obj is not a Boolean
   */
  public String getAsString(Object obj, Locale locale) {
    // TRUE maps to the SUPPORTED key and FALSE to NOT_SUPPORTED. Any other value, including null,
    // goes to the else branch.
    if (obj instanceof Boolean) {
      return (((Boolean) obj).booleanValue()) ?
    		  LocaleUtils.getLocalizedString(SUPPORTED,locale) :
    		  LocaleUtils.getLocalizedString(NOT_SUPPORTED,locale);
    }
    else {
      // A null obj throws a NullPointerException here from getClass() instead of the documented
      // IllegalArgumentException.
      throw new IllegalArgumentException("Boolean expected but "
                                         + obj.getClass().getName() + " encountered");
    }
  }

  /**
   * This method is not supported. It does nothing
   * and returns null.
   *
   * @param value a string value
   *
   * @return an Object - returns null
   */
  public Object getAsObject(String value, Locale l) {
	if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "This SimpleConverter does not support getAsObject()" ); }
    return null;
  }

  /**
   * These constants are resource keys that LocaleUtils resolves for the given locale.
   */
  private static final String SUPPORTED = "SUPPORTED";
  private static final String NOT_SUPPORTED = "NOT_SUPPORTED";
}
