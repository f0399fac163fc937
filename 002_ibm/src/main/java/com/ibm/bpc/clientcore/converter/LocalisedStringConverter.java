package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.LocalisedString;

import java.util.Locale;

/**
 * Converts LocalisedString objects into strings.
 * This converter doesn't convert strings back into LocalisedString objects!
 */
public class LocalisedStringConverter implements SimpleConverter
{
  public static final String COPYRIGHT =
    "\n\n(C) Copyright Example Vendor Ltd. 2005.\n\n";

  /**
   * Gets your localised string from the LocalisedString object for the specified
   * locale.
   *
   * @param value the object that is a reference to the localised string
   * @param locale the locale that indicates what language string is required
   * @return the localised string for the desired locale, null if the passed value object
   *         is null.
   */
  public String getAsString (Object value, Locale locale)
  {
    // A non-LocalisedString argument throws ClassCastException. Null is allowed and returns null.
    LocalisedString localisedString = (LocalisedString) value;
    if (localisedString != null) {
      return localisedString.getString(locale);
    }
    return null;
  }

  /**
   * Converting a string into a LocalisedString object is not supported.
   *
   * @param value the string value
   * @param l the locale
   * @return null
   *
   */
  public Object getAsObject(String value, Locale l) {
    return null;
  }
}
