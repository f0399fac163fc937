package com.ibm.bpe.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Message catalog: the texts of a resource bundle in one locale, formatted with their
 * parameters.
 */
public class Catalog {

  private final ResourceBundle bundle;

  private final Locale locale;

  public Catalog(String bundleName, Locale locale) {
    // A null locale falls back to the JVM default, and that default is also used for formatting.
    this.locale = (locale != null) ? locale : Locale.getDefault();
    // Throws MissingResourceException here if the bundle cannot be found.
    this.bundle = ResourceBundle.getBundle(bundleName, this.locale);
  }

  /**
   * Returns the text of the key with the parameters put in; an unknown key is returned as
   * the key followed by its parameters.
   */
  public String get(String key, Object[] params) {
    String pattern;
    try {
      pattern = bundle.getString(key);
    } catch (MissingResourceException e) {
      // For example, key "a.b" with the parameters 5 and "x" gives "a.b 5 x".
      StringBuilder sb = new StringBuilder(key);
      if (params != null) {
        for (int i = 0; i < params.length; i++) {
          sb.append(' ').append(params[i]);
        }
      }
      return sb.toString();
    }
    // Without parameters the pattern is returned as written, without going through MessageFormat.
    if (params == null || params.length == 0) {
      return pattern;
    }
    // The locale controls how numbers and dates in the parameters are formatted.
    return new MessageFormat(pattern, locale).format(params);
  }
}
