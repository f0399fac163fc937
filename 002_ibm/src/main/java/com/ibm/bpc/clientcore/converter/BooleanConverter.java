package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.Locale;

/**
 * This converter converts Boolean objects to the localized strings for the
 * resource keys YES or NO.
 */
public class BooleanConverter
  implements SimpleConverter
{
  /**
   * This method converts a Boolean object to the localized resource property YES or NO
   * depending on its value. Example: 
   * The statement
   *  converter.getAsString(Boolean.TRUE, locale);
   *  will produce the localized string for "YES"
   * The statement
   *  converter.getAsString(Boolean.FALSE, locale);
   * will produce the localized string for "NO"
   * 
   * @param obj a Boolean Object
   * 
   * @return the localized String for YES or NO
   * @throws IllegalArgumentException if obj is not a Boolean
   */
  public String getAsString(Object obj, Locale locale) {
    // Only Boolean values are accepted; Boolean.TRUE maps to the YES key and Boolean.FALSE to the
    // NO key.
    if (obj instanceof Boolean) {
      return (((Boolean) obj).booleanValue()) ?
    		  LocaleUtils.getLocalizedString(YES_KEY,locale) :
    		  LocaleUtils.getLocalizedString(NO_KEY,locale);
    }
    else {
      // A null obj fails the instanceof test and reaches this branch, so obj.getClass() raises a
      // NullPointerException instead of the documented IllegalArgumentException.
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
    // The conversion is one way, so callers must accept null back from getAsObject.
    if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "This SimpleConverter does not support getAsObject()" ); }
    return null;
  }
  
  /**
   * These are resource keys, not display text; they are resolved per locale through LocaleUtils.
   */
  private static final String YES_KEY = "YES";
  private static final String NO_KEY = "NO";

}
