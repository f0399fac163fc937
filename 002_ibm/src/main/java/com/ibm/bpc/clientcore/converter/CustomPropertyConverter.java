package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This converter converts custom property maps or strings to a format
 * suitable for display.
 */
public class CustomPropertyConverter implements SimpleConverter {
  public static final String COPYRIGHT =
    "\n\n(C) Copyright Example Vendor Ltd. 2006, 2007.\n\n";
  
  /**
   * This method converts a HashMap of properties into a sorted, localized
   * string representation. A String is returned unchanged.
   * 
   * @param obj a HashMap or String Object
   * 
   * @return the string for display, or null if obj is null
   * @throws IllegalArgumentException if obj is neither a HashMap nor a String
   */
  public String getAsString(Object obj, Locale l) {
    if (obj != null) {
      // Only a HashMap is accepted as a map. Other Map implementations throw, even though the
      // helper takes a Map.
      if (obj instanceof HashMap) {
        // The helper sorts the properties and localizes them for display.
        return LocaleUtils.getSortedPropertiesMap((Map) obj, l);      
      } else if (obj instanceof String) {
        return (String) obj;
      }
      else {
        throw new IllegalArgumentException("HashMap or String expected but "
                                           + obj.getClass().getName() + " encountered");
      }
    }
    // Null passes through as null instead of throwing.
    return null;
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

}
