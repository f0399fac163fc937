package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.LocaleUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class implements the methods getAsString and getAsObject used
 * for the conversion of Calendar values.
 *
 * For dates the returned string depends on the given timezone.
 */
public class CalendarConverter implements TimezoneConverter {
  public static final String COPYRIGHT = 
    "\n\n(C) Copyright Example Vendor Ltd. 2005, 2007.\n\n";
  
  /**
   * The defaults are a short date with a medium time; the setters accept any int and hand it to
   * LocaleUtils unchecked.
   */
  private int _dateStyle = DateFormat.SHORT;
  private int _timeStyle = DateFormat.MEDIUM;
  
  /**
   * The two-argument forms pass a null time zone, which leaves the zone choice to LocaleUtils.
   */
  public Object getAsObject(String value, Locale l) {
    return getAsObject(value, l, (TimeZone)null);
  }

  public String getAsString(Object obj, Locale l) {
    return getAsString(obj, l, (TimeZone)null);
  }

  public int getDateStyle() {
    return _dateStyle;
  }

  public int getTimeStyle() {
    return _timeStyle;
  }

  public void setDateStyle(int dateStyle) {
    _dateStyle = dateStyle;
  }

  public void setTimeStyle(int timeStyle) {
    _timeStyle = timeStyle;
  }


  /**
   * This methods creates a date/time text representation for the provided
   * Calendar object. If the given object is not a calendar, the method
   * object.toString() will be called.
   * 
   * @param obj the calendar object to convert
   * 
   * @return a string representation of the calendar object
   *         (or obj.toString(), if the given object
   *          is not a calendar object)
   */
  public String getAsString(final Object obj, Locale l, TimeZone tz) {
	// The java.util zone is turned into an ICU zone by ID, then its raw offset is copied over.
	// This keeps the offset the caller gave even when the ICU lookup resolves the ID differently.
	com.ibm.icu.util.TimeZone icuTz = null;
    if (tz!=null) {
      icuTz = com.ibm.icu.util.TimeZone.getTimeZone(tz.getID());
      icuTz.setRawOffset(tz.getRawOffset());
    }
  	
    String value = null;
	  if (obj instanceof Calendar) {	  
	    value = LocaleUtils.formatDateTime((Calendar) obj, 
	                                       getDateStyle(), 
	                                       getTimeStyle(), 
	                                       l, 
	                                       icuTz);
	  }
    // The toString fallback covers non-Calendar objects and a null result from the formatter. A
    // null obj still yields null.
    if (value == null &&  obj!=null) {
      value = obj.toString();
    }
    return value;
  }

  public Object getAsObject(final String value, Locale l, TimeZone tz) {
	// Parsing builds the ICU zone the same way as formatting, so a value that is formatted and
	// then parsed back uses the same offset.
	com.ibm.icu.util.TimeZone icuTz = null;
    if (tz!=null) {
      icuTz = com.ibm.icu.util.TimeZone.getTimeZone(tz.getID());
      icuTz.setRawOffset(tz.getRawOffset());
    }
  	  	
	java.util.Calendar obj = 
      LocaleUtils.parseDateTime(value, getDateStyle(), getTimeStyle(), l, icuTz);
   
    return obj;
  }

}
