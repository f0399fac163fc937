package com.ibm.bpc.clientcore.util;

import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.converter.TimezoneConverter;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.Collator;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.TimeZone;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocaleUtils
{
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";

	/** Name of the ResourceBundle file that holds the translations of the 
	    Model. This is only needed for building a nonPII version of an string to
		find the corresponding correct translatable UI string. */
	static String MODEL_RESOURCE = new String("com.ibm.bpc.clientcore.resources.bpcclientcorePIINonMessages");


	public static String getLocalizedApplicationString(final String nlsKey, ResourceBundle bundle, final Locale locale)
	{

		String value = null;

		try {
			if (bundle == null) {
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.entry( nlsKey );
					BPCClientTrace.trace( TraceLogger.TYPE_EVENT, 
										  "No resource bundle provided for " + nlsKey );
				}

				bundle = lookupResourceBundle(LocaleUtils.MODEL_RESOURCE, locale);
			}
			else {
				if (BPCClientTrace.isTracing) {
					BPCClientTrace.entry( nlsKey, bundle.getLocale().getDisplayName() );
				}
			}
			// A key missing from the bundle throws MissingResourceException, which is caught below
			// so the method can fall back to returning the key.
			value = bundle.getString( nlsKey );

		} catch (MissingResourceException e) {
			// no translation available; the key itself is returned below
		}

		if (BPCClientTrace.isTracing && value == null) {
			BPCClientTrace.trace( TraceLogger.TYPE_EVENT, 
								  "No localized string found for key " + nlsKey );
		}

		// This method never returns null for a non-null key: the key itself is returned when no
		// translation exists.
		return (value != null ? value : nlsKey );
	}


	public static String getLocalizedString(final String nlsKey, final Locale locale)
	{
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry( nlsKey, locale.getDisplayName() );
		}

		final ResourceBundle messages = lookupResourceBundle( LocaleUtils.MODEL_RESOURCE, locale );
		return getLocalizedApplicationString(nlsKey, messages, locale);
	}


	/**
	 * Returns the value of a calendar date in the format appropriate to the
	 * specified locale including the dateStyle for date and timeStyle for time
	 * 
	 * @param calendar
	 *            the date to be formatted
	 * @param locale
	 *            the Local to format the date in
	 * @return returns the value of a calendar date localized
	 */
	public static String formatDateTime(Calendar calendar, int dateStyle, int timeStyle,
			Locale locale, TimeZone timeZone) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(new StringBuffer()
					.append("Entry formatDateTime for ")
					.append(calendar.toString())
					.append(" using dateStyle ").append(dateStyle)
					.append(" using timeStyle ").append(timeStyle)
					.append(" using Locale ").append(locale.getDisplayName())
					.append(" timeZone ").append(timeZone).toString());
		}

		DateFormat df = DateFormat.getDateTimeInstance(dateStyle, timeStyle,
				locale);
		// When timeZone is null, the formatter keeps its default zone.
		if (timeZone != null)
			df.setTimeZone(timeZone);
		
		String value = df.format(calendar.getTime());
		
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>> formatted date is "
					+ value);
		}
		
		return value;
	}

	/**
	 * Returns a Calendar object that represents the value of a date in the
	 * specified format for the locale given and the dateStyle parameter
	 * and timeStyle parameter.
	 * 
	 * @param dateTime
	 *            The date that needs to be parsed
	 * @param locale
	 *            The locale in which the date is in
	 * @param dateStyle
	 			  the style used to format date
	 * @param timeStyle
	 			  the style used to format time
	 * @return a Calendar object representing the date passed in
	 */
	public static Calendar parseDateTime(String dateTime, int dateStyle, int timeStyle,
			Locale locale, TimeZone timeZone) {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(new StringBuffer()
					.append("Entry parseDate for ").append(dateTime)
					.append(" using dateStyle ").append(dateStyle)
					.append(" using timeStyle ").append(timeStyle)
					.append(" using Locale ").append(locale.getDisplayName())
					.append(" timeZone ").append(timeZone).toString());
		}

		try {
			DateFormat df = DateFormat
					.getDateTimeInstance(dateStyle, timeStyle, locale);
			if (timeZone != null)
				df.setTimeZone(timeZone);
			
			// turn lenient parsing off. This makes sure to get an
			// exception for invalid time/date parameter.
			df.setLenient(false);

			Date date = df.parse(dateTime);
			// The Calendar uses the JVM default zone and locale. It holds the same instant as the
			// parsed Date, but its fields are not in the timeZone argument.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
						">>> parsed date is " + calendar.toString());
			}
			return calendar;

		} catch (ParseException pe) {
			// for invalid dates, null is just returned
			return null;
		}
	}

	public static String getLocalizedLabel(ColumnInfo columnInfo, final Locale locale)
	{
		String label = columnInfo.getLabel();
		if (label == null) {
			final String labelKey = columnInfo.getLabelKey();
			label = (labelKey != null) ? getLocalizedString(labelKey, locale) : null;
			// getLocalizedString falls back to the key rather than returning null, so this branch
			// is reached only if the label key itself is null.
			if (label == null) {
				label = columnInfo.getPropertyName();
			}
		}
		return label;
	}


	/**
	 * Returns the String representation of the specified property map, with
	 * all properties sorted by their names. Properties are formatted as <name>=<value>
	 * pairs, separated by a ", ". The whole map is enclosed by {}.
	 * 
	 * @param propertiesMap the map to be converted
	 * @param locale the locale used to sort the property names
	 * @return The String representation of the properties map
	 */
	public static String getSortedPropertiesMap(final Map propertiesMap, final Locale locale)
	{
		return getSortedPropertiesMap(propertiesMap, null, locale, null);
	}


	/**
	 * Returns the String representation of the specified property map, with
	 * all properties sorted by their names. Properties are formatted as <name>=<value>
	 * pairs, separated by a ", ". The whole map is enclosed by {}.
	 * 
	 * @param propertiesMap the map to be converted
	 * @param converter the converter used to convert the non-string property values
	 * @param locale the local used to convert the non-string property values
	 * @param timezone the time zone used by a TimezoneConverter to convert the property values
	 * @return The String representation of the properties map
	 */
	public static String getSortedPropertiesMap(final Map propertiesMap, final SimpleConverter converter, final Locale locale, final java.util.TimeZone timezone)
	{
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}
		StringBuffer result = new StringBuffer();
		boolean hasEntries = false;
		result.append("{");

		// sort the entries using the locale's collator
		List propertyNames = new ArrayList(propertiesMap.keySet());
		// The names are ordered with the locale's ICU collator rather than by natural String
		// order, so the output order depends on the locale. Keys must be values the collator can
		// compare.
		Collections.sort(propertyNames, Collator.getInstance(locale));

		for (Iterator it = propertyNames.iterator(); it.hasNext(); ) {
			Object key = it.next();
			Object value = propertiesMap.get(key);
			
			Object convertedValue = value;
			if (converter != null) {
				// A TimezoneConverter receives the time zone as an extra argument, while any other
				// converter is called without it.
				if (converter instanceof TimezoneConverter)
				{
					convertedValue = ((TimezoneConverter) converter).getAsString(value, locale, timezone);
				}
				else {
					convertedValue = converter.getAsString(value, locale);
				}
			}

			// starting with the second entry, prefix each entry with a ", "
			if (hasEntries)
				result.append(", ");
			else
				hasEntries = true;

			// When no converter is given, the raw value is appended through its toString(). An
			// empty map gives the result "{}".
			result.append(key).append("=").append(convertedValue);
		}
		result.append("}");
		
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(result);
		}
		return result.toString();
	}

	/** 
	 * Utility to retrieve the best matching Locale of a given locale and a list of
	 * Locales. The <code>locale</code> argument will be matched against the Locales 
	 * in the list.
	 * 
	 * The best match is assumed to be: the most specific match. So for example
	 * if the given <code>locale</code> is "en_US_WIN" and the 
	 * <code>supportedLocales</code> list contains the Locales "de_DE", "zh_CN", 
	 * "fr", "en_US" and "en" then the returned Locale is "en_US". If the <code>
	 * supportedLocales</code> did not contain a "en_US" Locale the match would 
	 * have been "en" and if "en" was also not available the returned match may 
	 * have been the "default" Locale entry. Note a call to this method with a 
	 * <code>supportedLocales</code> list not containing a "default", a "en_US" 
	 * and a "en" Locale will allways return null as result.
	 * 
	 * @param locale a Locale which should be matched against a list of Locales
	 * @param supportedLocales a list of Locales which should be matched against the Locale
	 * @return a best match Locale or null if not match found.
	 */
	public static Locale getSupportedLocale(final Locale locale, final List supportedLocales) {
		// The comparison is a plain string prefix test on lowercased locale strings. For example,
		// "en_us_win".startsWith("en") is true, but a supported "e" would also match.
		String localeString = locale.toString().toLowerCase();
		
		Iterator locales = supportedLocales.iterator();
		Locale foundLocale = null;
		
		// iterate all locales of the session
		while (locales.hasNext()) {
			Locale loc = (Locale)locales.next();
			String locString = loc.toString().toLowerCase();
			// if the actual locale has a match with the locale of the session
			if (localeString.startsWith(locString) && ((foundLocale==null) || foundLocale.toString().toLowerCase().equals("default"))) {
				foundLocale = loc;
				continue;
			}
			// if actual locale is a "default" one we set it as found locale
			else if (locString.equals("default") && foundLocale==null) {
				foundLocale = loc;
				continue;
			}
			// we found a locale which matches exactly
			else if (locString.equalsIgnoreCase(localeString)) {
				foundLocale = loc;
			}
		}
		return foundLocale;
	}
	
	static ResourceBundle lookupResourceBundle(final String path, final Locale locale)
	{
		// The cache key joins the locale and the bundle path with "#", so the same path loaded for
		// two locales is cached as two separate entries.
		final String key = locale.toString() + "#" + path;
		ResourceBundle result = (ResourceBundle)RESOURCE_BUNDLE_CACHE.get(key);
		// A bundle is only ever added here and never evicted, so the map grows by one entry for
		// each distinct locale and path pair. A missing bundle makes getBundle throw
		// MissingResourceException before anything is put into the map.
		if (null == result) {
			result = ResourceBundle.getBundle(path, locale);
			RESOURCE_BUNDLE_CACHE.put(key, result);
		}
		return result;
	}
	/**
	 * This is a synchronized HashMap, so concurrent callers can share it; each single access is
	 * locked.
	 */
	private static Map RESOURCE_BUNDLE_CACHE = Collections.synchronizedMap(new HashMap());

}
