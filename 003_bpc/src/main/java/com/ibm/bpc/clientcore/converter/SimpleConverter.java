package com.ibm.bpc.clientcore.converter;

import java.util.Locale;

/**
 * Converts the value of a bean property into the text shown to the user in a locale, and
 * back.
 */
public interface SimpleConverter {

  /**
   * @return the text of the value in the locale
   */
  public String getAsString(Object value, Locale locale);

  /**
   * @return the value of the text in the locale
   */
  public Object getAsObject(String value, Locale locale);
}
