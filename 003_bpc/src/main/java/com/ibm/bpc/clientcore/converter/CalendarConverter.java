/*
 * Converts between Calendar values and localized date-time text, using a date style and a time
 * style that callers can change through the setters (SHORT date and LONG time by default). The
 * two-argument methods pass a null time zone to the three-argument ones. Those turn a
 * java.util.TimeZone into an ICU time zone and hand the formatting or parsing to LocaleUtils.
 */
package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.icu.text.DateFormat;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarConverter implements TimezoneConverter {

	public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";

	private int _dateStyle = DateFormat.SHORT;
	private int _timeStyle = DateFormat.LONG;

	public CalendarConverter() {

	}

	public Object getAsObject(String s, Locale l) {
		return getAsObject(s, l, null);
	}

	public String getAsString(Object o, Locale l) {
		return getAsString(o, l, null);
	}

	public int getDateStyle() {
		return _dateStyle;
	}

	public int getTimeStyle() {
		return _timeStyle;
	}

	public void setDateStyle(int style) {
		_dateStyle = style;
	}

	public void setTimeStyle(int style) {
		_timeStyle = style;
	}

	public String getAsString(Object o, Locale l, TimeZone timeZone) {

		com.ibm.icu.util.TimeZone icuTimeZone = null;
		// A null time zone leaves icuTimeZone null, and LocaleUtils receives it that way.
		// Otherwise the raw offset is copied so that the ICU zone's base offset equals the Java
		// zone's, whatever the lookup by ID returned.
		if (timeZone != null) {
			icuTimeZone = com.ibm.icu.util.TimeZone.getTimeZone(timeZone.getID());
			icuTimeZone.setRawOffset(timeZone.getRawOffset());
		}

		String ret = null;

		if (o instanceof Calendar)
			ret = LocaleUtils.formatDateTime((Calendar) o, getDateStyle(), getTimeStyle(), l, icuTimeZone);
		
		// Non-Calendar values, and Calendars for which LocaleUtils returned null, fall back to
		// toString(). A null input yields null.
		if (ret == null && o != null)
			ret = o.toString();

		return ret;
	}

	public Object getAsObject(String s, Locale l, TimeZone timeZone) {

		com.ibm.icu.util.TimeZone icuTimeZone = null;
		if (timeZone != null) {
			icuTimeZone = com.ibm.icu.util.TimeZone.getTimeZone(timeZone.getID());
			icuTimeZone.setRawOffset(timeZone.getRawOffset());
		}

		return LocaleUtils.parseDateTime(s, getDateStyle(), getTimeStyle(), l, icuTimeZone);
	}
}
