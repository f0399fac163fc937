package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.exception.InvalidDateInputException;
import com.ibm.bpc.clientcore.exception.InvalidDateTimeInputException;
import com.ibm.bpc.clientcore.exception.InvalidTimeInputException;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.TimeZone;

import java.text.ParseException;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Conversion utilities for xsd-datetime types
 * 
 */

public class DateTimeUtils implements XConverter {

	public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2009.\n\n";

	/**
	 * Returns null for any type other than date, dateTime or time.
	 */
	public Object createFrom(Locale locale, QName type, String literal) throws ProcessException {
		Object retVal = null;
		// handle date types

		if (DATE.equals(type)) {
			retVal = createFrom4Date(locale, literal);
		} else if (DATETIME.equals(type)) {
			retVal = createFrom4DateTime(locale, literal);
		} else if (TIME.equals(type)) {
			retVal = createFrom4Time(locale, literal);
		}
		return retVal;
	}

	public String convertTo(Locale locale, QName type, Object data) {
		// handle date types
		String retVal = null;

		if (DATE.equals(type)) {
			retVal = convertTo4Date(locale, data);
		} else if (DATETIME.equals(type)) {
			retVal = convertTo4DateTime(locale, data);
		} else if (TIME.equals(type)) {
			retVal = convertTo4Time(locale, data);
		}
		return retVal;
	}

	public  boolean isSupported(QName type) {
		if (DATE_TIME_TYPES.contains(type)) {
			return true;
		}
		return false;
	}

	/**
	 * A date-only value is parsed in the JVM default time zone, while dateTime and time values use
	 * UTC. convertTo4Date formats in the default zone as well, so the two stay consistent.
	 */
	private static Date createFrom4Date(Locale locale, String literal) throws InvalidDateInputException {
		// parse in the default time zone
		Date createdDate = null;
		try {
			DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
			df.setLenient(false);
			df.setTimeZone(TimeZone.getDefault());
			createdDate = df.parse(literal);
		} catch (ParseException x) {
			// The error message carries today's date in the expected format as an example.
			String sample = convertTo4Date(locale, new Date());
			throw new InvalidDateInputException(new Object[] { literal, sample }, x);
		}
		return createdDate;
	}

	/**
	 * Tries the time styles LONG, then MEDIUM, then SHORT, and finally a date with no time. Only
	 * the last failure propagates, and it carries the date-only context.
	 */
	private static Date createFrom4DateTime(Locale locale, String literal) throws InvalidDateTimeInputException {
		Date retVal = null;
		// first big job: determining the style (FULL, LONG, MEDIUM, SHORT)

		// try the long time style first
		try {
			retVal = createFrom4DateTime(locale, literal, Integer.valueOf(DateFormat.LONG));
		} catch (InvalidDateTimeInputException x) {
			// nop
		}
		// next the medium time style
		if (retVal == null)
			try {
				retVal = createFrom4DateTime(locale, literal, Integer.valueOf(DateFormat.MEDIUM));
			} catch (InvalidDateTimeInputException x) {
				// nop
			}
		// next the short time style
		if (retVal == null) {
			try {
				retVal = createFrom4DateTime(locale, literal, Integer.valueOf(DateFormat.SHORT));
			} catch (InvalidDateTimeInputException x) {
				// nop
			}
		}
		// finally a date without time; throws if this fails too
		if (retVal == null)
			retVal = createFrom4DateTime(locale, literal, null);
		return retVal;
	}

	/**
	 * Mapping the incoming literal into data-type.
	 * 
	 * @param locale
	 * @param literal
	 * @param stylesForTimeAndDateFormat
	 *            the time style to use; null to parse a date only
	 * @return the parsed date
	 * @throws InvalidDateTimeInputException
	 */
	private static Date createFrom4DateTime(Locale locale, String literal, Integer stylesForTimeAndDateFormat)
			throws InvalidDateTimeInputException {
		Date createdDate = null;
		try {
			DateFormat df;
			if (stylesForTimeAndDateFormat != null) {
				// The date part is always SHORT; only the time style varies between attempts.
				df = DateFormat.getDateTimeInstance(DateFormat.SHORT, stylesForTimeAndDateFormat.intValue(), locale);
			} else {
				df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
			}
			df.setLenient(false);
			// Parsed in UTC so that convertTo4DateTime, which also formats in UTC, shows the same
			// wall-clock time.
			df.setTimeZone(UTC);

			createdDate = df.parse(literal);
		} catch (ParseException x) {
			String sample = convertTo4DateTime(locale, new Date());
			throw new InvalidDateTimeInputException(new Object[] { literal, sample }, x);
		}
		return createdDate;
	}

	/**
	 * Same fallback order as for dateTime, but the SHORT attempt is last and its exception
	 * propagates.
	 */
	private static String createFrom4Time(Locale locale, String literal) throws InvalidTimeInputException {
		// first big job: determining the style (FULL, LONG, MEDIUM, SHORT)
		String sample = null;
		try {
			sample = createFrom4Time(locale, literal, DateFormat.LONG);
		} catch (InvalidTimeInputException x) {
			// nop
		}
		if (sample == null)
			try {
				sample = createFrom4Time(locale, literal, DateFormat.MEDIUM);
			} catch (InvalidTimeInputException x) {
				// nop
			}
		if (sample == null) {
			// will throw final call
			sample = createFrom4Time(locale, literal, DateFormat.SHORT);
		}
		return sample;
	}

	private static String createFrom4Time(Locale locale, String literal, int style) throws InvalidTimeInputException {
		DateFormat df = DateFormat.getTimeInstance(style, locale);
		df.setLenient(false);
		df.setTimeZone(UTC);

		Date createdTime = null;
		try {
			createdTime = df.parse(literal);
			// Normalized to the server form "HH:mm:ss" in UTC. For example "3:05:00 PM" in en_US
			// becomes "15:05:00".
			synchronized (serverDateFormatter) {
				return serverDateFormatter.format(createdTime);
			}
		} catch (ParseException x) {
			String sample = df.format(new Date());
			throw new InvalidTimeInputException(new Object[] { literal, sample }, x);
		}
	}

	/**
	 * Converts a server time value into a localized time.
	 * 
	 * @param locale
	 *            the locale to use for converting
	 * @param data
	 *            the Object must be a String in TIME-form
	 * @return time representation of given string
	 */
	private static String convertTo4Time(Locale locale, Object data) {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry("\"" + data + "\"");
		DateFormat df = DateFormat.getTimeInstance(DateFormat.LONG, locale);
		df.setLenient(false);
		df.setTimeZone(UTC);
		String result = null;
		try {
			Date parsedDate;
			try {
				// The current "HH:mm:ss" form is tried first, then the form with a leading 'T'. If
				// both fail, the first error is rethrown.
				synchronized (serverDateFormatter) {
					parsedDate = serverDateFormatter.parse((String) data);
				}
			} catch (ParseException x) {
				try {
					synchronized (serverDateFormatterOld) {
						parsedDate = serverDateFormatterOld.parse((String) data);
					}
				} catch (ParseException x2) {
					// we are done
					throw x;
				}
			}
			result = df.format(parsedDate);
		} catch (ParseException x) {
			if (BPCClientTrace.isTracing)
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, x);
			// Unparseable data is shown unchanged instead of failing.
			result = (String) data;
		}

		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit("\"" + result + "\"");

		return result;
	}

	private static String convertTo4DateTime(Locale locale, Object data) {
		// output: SHORT DATE + LONG TIME (localized)
		DateFormat du = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, locale);
		du.setLenient(false);
		du.setTimeZone(UTC);

		((SimpleDateFormat) du).applyPattern(LocaleUtils.getAdjustedYearPattern(DateFormat.SHORT, DateFormat.LONG, locale));
		String result = du.format((Date) data);
		// Arabian...
		if ("ar".equals(locale.getLanguage())) {
			result = "&lrm; " + result + " &#x202C; ";
		}
		return result;
	}

	private static String convertTo4Date(Locale locale, Object data) {
		// output: SHORT DATE (localized)
		DateFormat du = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		du.setTimeZone(TimeZone.getDefault());
		du.setLenient(false);

		((SimpleDateFormat) du).applyPattern(LocaleUtils.getAdjustedYearPattern(DateFormat.SHORT, null, locale));
		String result = du.format((Date) data);
		// Arabian...
		if ("ar".equals(locale.getLanguage())) {
			result = "&lrm; " + result + " &#x202C; ";
		}

		return result;
	}

	/**
	 * Formats the day of month of the given date as an xsd gDay literal in UTC.
	 * 
	 * @param dateV
	 *            the Date to take the day of month from
	 * @return the formatted string
	 */
	public static String createGDaySample(Date dateV) {

		// These shared SimpleDateFormat instances are not thread-safe, and concurrent callers
		// would share their state.
		return gDayFormatter.format(dateV);
	}

	/**
	 * Formats the month of the given date as an xsd gMonth literal in UTC.
	 * 
	 * @param dateV
	 *            the Date to take the month from
	 * @return the formatted string
	 */
	public static String createGMonthSample(Date dateV) {
		return gMonthFormatter.format(dateV);
	}

	/**
	 * Formats month and day of the given date as an xsd gMonthDay literal in UTC.
	 * 
	 * @param dateV
	 *            the Date to take month and day from
	 * @return the formatted string
	 */
	public static String createGMonthDaySample(Date dateV) {
		return gMonthDayFormatter.format(dateV);
	}

	static TimeZone UTC = TimeZone.getTimeZone("UTC");

	/**
	 * Second parse format for time values with a leading 'T'; used only when parsing with
	 * serverDateFormatter fails.
	 */
	static DateFormat serverDateFormatterOld = new SimpleDateFormat("'T'HH:mm:ss");

	static DateFormat serverDateFormatter = new SimpleDateFormat("HH:mm:ss");

	static DateFormat gDayFormatter = new SimpleDateFormat("---dd");

	static DateFormat gMonthFormatter = new SimpleDateFormat("--MM");

	static DateFormat gMonthDayFormatter = new SimpleDateFormat("--MM-dd");

	static {
		serverDateFormatter.setTimeZone(UTC);
		serverDateFormatterOld.setTimeZone(UTC);
		gDayFormatter.setTimeZone(UTC);
		gMonthFormatter.setTimeZone(UTC);
		gMonthDayFormatter.setTimeZone(UTC);
	}

	private static final QName DATETIME = new QName("http://www.w3.org/2001/XMLSchema", "dateTime");

	private static final QName TIME = new QName("http://www.w3.org/2001/XMLSchema", "time");

	private static final QName DATE = new QName("http://www.w3.org/2001/XMLSchema", "date");

	static Set<QName> DATE_TIME_TYPES = new HashSet();

	static {
		DATE_TIME_TYPES.add(DATETIME);
		DATE_TIME_TYPES.add(DATE);
		DATE_TIME_TYPES.add(TIME);
	}
}
