/*
 * Holds one point in time as the calendar now, kept in the user's time zone, and exposes it to JSF
 * pages as zero-padded date and time fields, a delimited time string, Timestamps, and display and
 * query strings. Every setter writes into now, so each getter reflects the latest value set.
 * Display values go through TimeStampJSFConverter, while query values use the ISO format in UTC.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.observer.beans.Parameterisable;
import com.ibm.bpe.observer.model.util.UDQueryOperator;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;

import javax.faces.context.FacesContext;

/**
 * Bean for display and conversion of timestamps
 */
public class DateTimeBean implements Serializable, Parameterisable {
  public static final String COPYRIGHT=
    "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";
  private static final long serialVersionUID = 1L;
    
  private UserBean user;
  private TimeZone timeZone;
  private Calendar now = null;
  private boolean selected = false;
  private String name = null;
  private String operator = UDQueryOperator.EQUAL.value();

  /**
   * The zone is looked up by the user's zone id and then given the user's raw offset, which
   * replaces the id's own; now starts at the current instant in that zone.
   */
  public DateTimeBean(String id) {
    user = UserBean.getInstance();
    timeZone = TimeZone.getTimeZone(user.getTimeZone().getID());
    timeZone.setRawOffset(user.getTimeZone().getRawOffset());
    now = Calendar.getInstance();
    now.setTimeZone(timeZone);
    this.name = id;
  }

  /** Returns the day of month (01-31) as a string */
  public String getDay() {
    // Days have one or two digits, so padding and keeping two characters yields 01 to 31; day 7
    // becomes 07.
    final String result = String.valueOf(now.get(Calendar.DATE));
    
    // add a leading zero
    String res = result;
    if (res.length() < 2)
      res = new StringBuilder().append("0").append(res).toString();
    
    return res.substring(0, 2);
  }
  
  public void setDay (String day) {
    now.set(Calendar.DATE, Integer.parseInt(day));
  }

  /** Returns the month (01-12) as a string */
  public String getMonth() {
    // Calendar months count from 0, hence +1 here and -1 in setMonth: January, stored as 0, shows
    // as 01.
    final String result = String.valueOf(now.get(Calendar.MONTH) + 1);
    
    // add a leading zero
    String res = result;
    if (res.length() < 2)
      res = new StringBuilder().append("0").append(res).toString();
    
    return res.substring(0, 2);
  }
  
  public void setMonth (String month) {
    now.set(Calendar.MONTH , (Integer.parseInt(month) - 1));
  }

  /** Returns the year */
  public String getYear() {
    return String.valueOf(now.get(Calendar.YEAR));
  }
  
  public void setYear (String year) {
    now.set(Calendar.YEAR , Integer.parseInt(year));
  }

  /** Returns the hour as a string */
  public String getHour() {
    String res = String.valueOf(now.get(Calendar.HOUR_OF_DAY));
    if (res.length() < 2)
      res = new StringBuilder().append("0").append(res).toString();
    return res.substring(0, 2);
  }
  
  public void setHour (String hour) {
    now.set (Calendar.HOUR_OF_DAY, (Integer.parseInt(hour)));
  }

  /** Returns the minute as a string */
  public String getMinute() {
    String res = String.valueOf(now.get(Calendar.MINUTE));
    if (res.length() < 2)
      res = new StringBuilder().append("0").append(res).toString();
    return res.substring(0, 2);
  }
  
  public void setMinute (String minute) {
    now.set (Calendar.MINUTE, (Integer.parseInt(minute)));
  }

  /** Returns the second as a string */
  public String getSecond() {
    String res = String.valueOf(now.get(Calendar.SECOND));
    if (res.length() < 2)
      res = new StringBuilder().append("0").append(res).toString();
    return res.substring(0, 2);
  }
  
  public void setSecond (String second) {
    now.set (Calendar.SECOND, (Integer.parseInt(second)));
  }

  /** Returns the time in the format HH:MM:SS as a string */
  public String getTime() {
    // The delimiter is a localized resource, and setTime splits on the same one: with a colon,
    // hour 9, minute 5 and second 0 give 09:05:00.
    return new StringBuilder()
      .append(getHour())
      .append(LocaleUtils.getLocalizedString("SEARCH.TIME.DELIMITER"))
      .append(getMinute())
      .append(LocaleUtils.getLocalizedString("SEARCH.TIME.DELIMITER"))
      .append(getSecond())
    .toString();
  }
  
  public void setTime (String time) {
    // String.split reads the delimiter as a regular expression, and the text needs at least three
    // parts or res[2] throws ArrayIndexOutOfBoundsException.
    String [] res = time.split(LocaleUtils.getLocalizedString("SEARCH.TIME.DELIMITER"));
    setHour(res[0]);
    setMinute(res[1]);
    setSecond(res[2]);
  }

  /** Returns the time as timestamp */
  public Timestamp getTimestamp() {
    final Timestamp ts = new Timestamp (now.getTimeInMillis());
    ts.setNanos(0);
    return ts;
  }

  public Timestamp getStartTimestamp() {
    final Calendar start = (Calendar) now.clone();
    final Timestamp ts = new Timestamp (start.getTimeInMillis());
    ts.setNanos(0);
    return ts;
  }

  public Timestamp getEndTimestamp() {
    final Calendar end = (Calendar) now.clone();
    // Adds one calendar day without truncation, so the end keeps the time of day of now.
    end.add(Calendar.DATE, 1);
    final Timestamp ts = new Timestamp (end.getTimeInMillis());
    ts.setNanos(0);
    return ts;
  }

  /**
   * Adds the offset to a copy, then clears smaller fields: any field other than HOUR_OF_DAY or
   * MINUTE lands at midnight, HOUR_OF_DAY at the full hour, and MINUTE keeps its seconds. At
   * 14:37:22, DATE +1 gives 00:00:00 next day and HOUR_OF_DAY +2 gives 16:00:00.
   */
  public Timestamp getRolledEndTimestamp(final int calenderField, final int calenderOffset) {
    final Calendar end = (Calendar) now.clone();
    end.add(calenderField, calenderOffset);
    if (calenderField != Calendar.HOUR_OF_DAY && calenderField != Calendar.MINUTE) {
      end.set(Calendar.HOUR_OF_DAY, 0);
      end.set(Calendar.MINUTE, 0);
    }
    if (calenderField != Calendar.MINUTE)
      end.set(Calendar.MINUTE, 0);
    if (calenderField != Calendar.MINUTE)
      end.set(Calendar.SECOND, 0);
    
    final Timestamp ts = new Timestamp (end.getTimeInMillis());
    ts.setNanos(0);
    return ts;
  }

  public String getName() {
    return name;
  }

  public String getDisplayName() {
    return LocaleUtils.getLocalizedString("DYNAMIC.DATE." + name);
  }
  
  public String getOperator() {
    return UDQueryOperator.EQUAL.value();
  }
  
  public String getOperatorDisplayName() {
    return LocaleUtils.getLocalizedString("FILTER.OPERATOR." + operator.toUpperCase());
  }

  /**
   * This method sets a timestamp from a String representation
   * 
   * @param value String as timestamp
   */
  public void setValue(String value) {
    // The converter decides which text is accepted; its nanos are zeroed and its instant replaces
    // now wholesale.
    Timestamp ts = (Timestamp) new TimeStampJSFConverter().getAsObject(FacesContext.getCurrentInstance(), null, value);
    ts.setNanos(0);
    now.setTimeInMillis(ts.getTime());
  }

  /**
   * This method will return the timestamp in a string representation
   */
  public String getValue() {
    return new TimeStampJSFConverter().getAsString(FacesContext.getCurrentInstance(), null, getTimestamp());
  }
  
  /**
   * Set value with Timestamp ISO representation where value is already in UTC time
   * 
   * @param value Date in ISO format
   */
  public void setUTCValue (String value) {
    // Parsing on a UTC calendar reads the text as UTC, and lenient parsing rolls out-of-range
    // fields over; a ParseException leaves now unchanged and is only traced.
    GregorianCalendar gcal = new GregorianCalendar(
        TimeZone.getTimeZone("UTC"),
        LocaleUtils.getLocale());
    DateFormat res = com.ibm.bpc.clientcore.util.LocaleUtils.getISODateFormat();
    res.setCalendar(gcal);
    res.setLenient(true);
    try {
      java.util.Date d = res.parse(value);
      now.setTimeInMillis(d.getTime());
    } catch (ParseException e) {
      if (ObserverTrace.isTracing) {
        ObserverTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());      
        ObserverTrace.trace(TraceLogger.TYPE_DEBUG,
            "value = " + value + " locale = " + LocaleUtils.getLocale().toString());
      }
    }
  }
  
  /**
   * Get value as Timestamp ISO representation where value is already in UTC time
   * 
   * @return Date in ISO format
   */
  public String getUTCValue () {
    String ret = "-";
    Timestamp ts = new Timestamp(now.getTimeInMillis());
    ts.setNanos(0);
    
    GregorianCalendar gcal = new GregorianCalendar(
        TimeZone.getTimeZone("UTC"),
        LocaleUtils.getLocale());
    gcal.setTimeInMillis(ts.getTime());
    
    DateFormat res = com.ibm.bpc.clientcore.util.LocaleUtils.getISODateFormat();
    res.setCalendar(gcal);
    res.setLenient(false);
    try {
      // Formatting on a UTC calendar renders the instant in UTC regardless of now's zone; any
      // exception yields the question-mark placeholder.
      ret = ((SimpleDateFormat) res).format(gcal.getTime());
    }
    catch (Exception e) {
      if (ObserverTrace.isTracing) {
        ObserverTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());      
        ObserverTrace.trace(TraceLogger.TYPE_DEBUG,
            "timestamp = " + ts.toGMTString());
      }
      ret = "????-??-?? ??:??:??";
    }
        
    if (ObserverTrace.isTracing) ObserverTrace.exit(" --> "+ret);
   
    return ret;
  }

  public void setDisplayValue(String value) {
    setValue(value);
  } 
  
  public String getDisplayValue() {
    return getValue();
  } 

  /**
   * Query values use the UTC ISO form, while display values use the converter form, and both read
   * and write the same now.
   */
  public String getQueryValue() {
    return getUTCValue();
  } 

  public void setQueryValue(String value) {
    setUTCValue(value);
  } 
}
