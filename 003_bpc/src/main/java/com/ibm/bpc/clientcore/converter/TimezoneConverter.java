package com.ibm.bpc.clientcore.converter;

import java.util.Locale;
import java.util.TimeZone;

/**
 * A {@link SimpleConverter} for points in time, which are shown in the user's time zone.
 */
public interface TimezoneConverter extends SimpleConverter {

  /**
   * @return the text of the value in the locale and time zone
   */
  public String getAsString(Object value, Locale locale, TimeZone timeZone);

  /**
   * @return the value of the text in the locale and time zone
   */
  public Object getAsObject(String value, Locale locale, TimeZone timeZone);
}
