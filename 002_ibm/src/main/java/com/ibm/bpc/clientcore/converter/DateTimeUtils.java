/*
 * Converts between locale-formatted user text and values of the XML schema date, dateTime and time
 * types. createFrom and convertTo dispatch on the type name and return null for any other type.
 * Dates are parsed and formatted with the locale's SHORT date style in the JVM default time zone,
 * and dateTime uses the SHORT date and time styles in UTC. time values travel as "HH:mm:ss"
 * strings in UTC: parsing produces that string, and formatting reads it back, also accepting a
 * "T"-prefixed form, before rendering it in the locale's SHORT time style.
 */
package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.exception.InvalidDateInputException;
import com.ibm.bpc.clientcore.exception.InvalidDateTimeInputException;
import com.ibm.bpc.clientcore.exception.InvalidTimeInputException;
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

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

/**
 * Converts date, time and dateTime literals to objects and back.
 *
 */
public class DateTimeUtils implements XConverter {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor Ltd. 2007.\n\n";

	public Object createFrom(Locale locale, QName type, String literal)
			throws ProcessException {
		Object result = null;
		if (DATE.equals(type)) {
			result = createFrom4Date(locale, literal);
		} 
		else if (DATETIME.equals(type)) {
			result = createFrom4DateTime(locale, literal);
		} 
		else if (TIME.equals(type)) {
			result = createFrom4Time(locale, literal);
		}
		return result;
	}

	public String convertTo(Locale locale, QName type, Object object) {
		String result = null;
		if (DATE.equals(type)) {
			result = convertTo4Date(locale, object);
		} 
		else if (DATETIME.equals(type)) {
			result = convertTo4DateTime(locale, object);
		} 
		else if (TIME.equals(type)) {
			result = convertTo4Time(locale, object);
		}
		return result;
	}

	public boolean isSupported(final QName xsdType) {
		if (DATE_TIME_TYPES.contains(xsdType)) {
			return true;
		} else {
			return false;
		}
	}

	private static Object createFrom4Date(Locale locale, String literal)
			throws InvalidDateInputException {

		Object value = null;
		try {
		  DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT, locale);
			// Non-lenient parsing rejects out-of-range fields instead of rolling them over, so a
			// literal with a 13th month fails with ParseException.
			formatter.setLenient(false);
			formatter.setTimeZone(TimeZone.getDefault());
			value = formatter.parse(literal);
		} catch (ParseException exception) {
			// Today's date, formatted the same way, goes into the exception as an example of the
			// accepted input format.
			String example = convertTo4Date(locale, new Date());
			throw new InvalidDateInputException(new Object[] { literal, example }, exception);
		}
			
		return value;
	}

	private static Object createFrom4DateTime(Locale locale, String literal)
			throws InvalidDateTimeInputException {

		Object value = null;
		try {
			DateFormat formatter = DateFormat.getDateTimeInstance(
					DateFormat.SHORT, DateFormat.SHORT, locale);
			formatter.setLenient(false);
      // The literal is read as UTC, whereas date literals use the default zone, so the same text
      // can map to different instants for the two types.
      formatter.setTimeZone(UTC);
			value = formatter.parse(literal);
		} catch (ParseException exception) {
			String example = convertTo4DateTime(locale, new Date());
			throw new InvalidDateTimeInputException(
					new Object[] { literal, example }, exception);
		}

		return value;
	}

	private static Object createFrom4Time(Locale locale, String literal)
			throws InvalidTimeInputException {
		
		 DateFormat clientDataFormatter =  DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		 clientDataFormatter.setLenient(false);
		 clientDataFormatter.setTimeZone(UTC);
		 Object value = null;
		try {
		  Date date = clientDataFormatter.parse(literal);
		  // The result is the UTC "HH:mm:ss" string rather than a Date, so createFrom returns a
		  // String for the time type.
		  synchronized (serverDateFormatter) { value = serverDateFormatter.format(date); }
		  
		} catch (ParseException exception) {
			String example = clientDataFormatter.format(new Date());;
			throw new InvalidTimeInputException(new Object[] { literal, example }, exception);
		}
		return value;
	}

	private static String convertTo4Time(Locale locale, Object value) {
		
		if (BPCClientTrace.isTracing) { BPCClientTrace.entry("\"" + value + "\""); } //$NON-NLS-1$ //$NON-NLS-2$
	  DateFormat clientDataFormatter =  DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		clientDataFormatter.setLenient(false);
		clientDataFormatter.setTimeZone(UTC);
		String result = null;
		try {
			Date time;
			ParseException exception = null;
			try {
			  // The plain "HH:mm:ss" pattern is tried first and the "'T'HH:mm:ss" pattern second;
			  // if both fail, the first exception is rethrown, so the trace shows the error from
			  // the primary pattern.
			  synchronized (serverDateFormatter) { time = serverDateFormatter.parse((String) value); }
			} catch (ParseException e) {
				//try again with the old formatter
				exception = e;
				try {
  				synchronized (serverDateFormatterOld) { time = serverDateFormatterOld.parse((String) value); }
  			} catch (ParseException exp) {
  				//not able to handle time string, throw first exception for proper error message
  				throw exception;
  			}	
			}
			result = clientDataFormatter.format(time); 
		} catch (ParseException exception) {
			if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, exception); }
			// A time string that neither pattern can parse is returned unchanged instead of
			// raising an error.
			result = (String) value;
		}

		if (BPCClientTrace.isTracing) { BPCClientTrace.exit("\"" + result + "\""); } //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	private static String convertTo4DateTime(Locale locale, Object value) {
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT,
				DateFormat.SHORT, locale);
		formatter.setLenient(false);
		formatter.setTimeZone(UTC);
		// The value must be a java.util.Date, otherwise the cast raises ClassCastException.
		return formatter.format((Date) value);
	}

	private static String convertTo4Date(Locale locale, Object value) {

		DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		formatter.setLenient(false);
		formatter.setTimeZone(TimeZone.getDefault());
		return formatter.format((Date) value);
	}

  /**
   * The shared static SimpleDateFormat instances are mutable, so each use locks them.
   */
  static TimeZone UTC = TimeZone.getTimeZone("UTC");
  
  /**
   * Fallback pattern for time strings with a literal T before the hours; in this class it is only
   * used for parsing.
   */
  static DateFormat serverDateFormatterOld = new SimpleDateFormat(
      "'T'HH:mm:ss");

  static DateFormat serverDateFormatter = new SimpleDateFormat("HH:mm:ss");

  static {
    // initialize dateformatters used for internal representation
    serverDateFormatter.setTimeZone(UTC);
    // Both server formatters use UTC, like the client time formatters, so the clock value carries
    // over unchanged: "14:30:00" read here renders as the locale's short form of 14:30.
    serverDateFormatterOld.setTimeZone(UTC);
  }

  private static final QName DATETIME = new QName(
      XMLConstants.W3C_XML_SCHEMA_NS_URI, "dateTime");

  private static final QName TIME = new QName(
      XMLConstants.W3C_XML_SCHEMA_NS_URI, "time");

  private static final QName DATE = new QName(
      XMLConstants.W3C_XML_SCHEMA_NS_URI, "date");
  
  /**
   * Backs isSupported and holds exactly the dateTime, date and time type names.
   */
  static Set DATE_TIME_TYPES = new HashSet();

  static {
    DATE_TIME_TYPES.add(DATETIME);
    DATE_TIME_TYPES.add(DATE);
    DATE_TIME_TYPES.add(TIME);
  }

}
