package com.ibm.bpc.clientcore.util;

import java.util.Locale;

/**
 * A text that is available in several locales.
 */
public interface LocalisedString {

  /**
   * @return the text in the locale (or in the one that stands in for it)
   */
  public String getString(Locale locale);

  /**
   * @return whether the text is available in the locale
   */
  public boolean isSupported(Locale locale);
}
