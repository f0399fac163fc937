/*
 * Tests converters under a fixed local zone. Before each test the JDK and ICU default zones are
 * set to Berlin, and after it they are restored. Timestamps are turned into strings in the user's
 * zone and parsed back to the same instant. Task state numbers are shown as localized state names.
 */
package com.ibm.bpc.clientcore.converter;

import static org.junit.Assert.assertEquals;

import com.ibm.task.api.Task;
import com.ibm.task.clientmodel.converter.TaskInstanceStateConverter;

import java.sql.Timestamp;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ConverterTest {

  private TimeZone defaultZone;

  private com.ibm.icu.util.TimeZone defaultIcuZone;

  @Before
  public void localZoneIsBerlin() {
    // These defaults are process-wide, so they are saved here for restoreZone; otherwise later
    // tests in the same JVM would run in Berlin time.
    defaultZone = TimeZone.getDefault();
    defaultIcuZone = com.ibm.icu.util.TimeZone.getDefault();
    // ICU keeps a default zone separate from the JDK's, so both are set.
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    com.ibm.icu.util.TimeZone.setDefault(com.ibm.icu.util.TimeZone.getTimeZone("Europe/Berlin"));
  }

  @After
  public void restoreZone() {
    TimeZone.setDefault(defaultZone);
    com.ibm.icu.util.TimeZone.setDefault(defaultIcuZone);
  }

  /** A timer shown in the user's time zone and entered back gives the same point in time, winter and summer. */
  @Test
  public void timestampRoundTripInTheUsersTimeZone() {
    TimezoneConverter converter = new TimeStampConverter();
    TimeZone newYork = TimeZone.getTimeZone("America/New_York");
    Timestamp winter = Timestamp.valueOf("2024-01-15 13:30:00.0");  // local (Berlin) 12:30 UTC
    Timestamp summer = Timestamp.valueOf("2024-07-15 14:30:00.0");  // local (Berlin) 12:30 UTC

    // Berlin is UTC+1 in January, so 13:30 local is 12:30 UTC. New York is UTC−5 then, which gives
    // 07:30. In July Berlin is UTC+2 and New York UTC−4, so 14:30 gives 08:30.
    assertEquals("2024-01-15 07:30:00.000", converter.getAsString(winter, Locale.ENGLISH, newYork));
    assertEquals("2024-07-15 08:30:00.000", converter.getAsString(summer, Locale.ENGLISH, newYork));
    // Parsing in the same zone must give back a Timestamp equal to the original.
    assertEquals(winter, converter.getAsObject("2024-01-15 07:30:00.000", Locale.ENGLISH, newYork));
    assertEquals(summer, converter.getAsObject("2024-07-15 08:30:00.000", Locale.ENGLISH, newYork));
  }

  /** A task state in a list column is the state's text in the user's language. */
  @Test
  public void fieldConverterShowsTheLocalizedStateName() {
    SimpleConverter converter = new TaskInstanceStateConverter();
    assertEquals("Ready", converter.getAsString(new Integer(Task.STATE_READY), Locale.ENGLISH));
    assertEquals("Bereit", converter.getAsString(new Integer(Task.STATE_READY), Locale.GERMAN));
    // A string holding the state number is accepted as well as an Integer.
    assertEquals("Inactive", converter.getAsString(String.valueOf(Task.STATE_INACTIVE), Locale.GERMAN));
    // A number with no state constant is expected to be shown as its digits.
    assertEquals("4711", converter.getAsString(new Integer(4711), Locale.ENGLISH));
  }
}
