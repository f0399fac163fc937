package com.ibm.bpc.clientcore.util;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The logged-in user of a client: name, roles, locale and time zone.
 */
public interface User {

  public String getName();

  public boolean isUserInRole(String role);

  /**
   * The locale and time zone are the user's own, not the server's.
   */
  public Locale getLocale();

  public TimeZone getTimeZone();
}
