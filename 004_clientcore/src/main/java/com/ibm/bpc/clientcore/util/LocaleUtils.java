package com.ibm.bpc.clientcore.util;

import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.converter.TimezoneConverter;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.Collator;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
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

/**
 * Utilities to support internationalization.
 */
public class LocaleUtils {

  public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";  //$NON-NLS-1$

  static String MODEL_RESOURCE = new String("com.ibm.bpc.clientcore.resources.bpcclientcorePIINonMessages");; //$NON-NLS-1$

  /**
   * Falls back to the key itself when there is no bundle or no entry, so callers always get a
   * non-null label for a non-null key.
   */
  private static String getLabel(ResourceBundle resources, Locale locale, String colDesc) {
    String labelID = null;

    try {
      if (resources == null) {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.entry(colDesc);
          BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "No resource bundle provided for "
              + colDesc);
        }
        return colDesc;
      }

      // A missing key throws MissingResourceException, which is swallowed so that the key is
      // returned instead.
      labelID = resources.getString(colDesc);
    } catch (MissingResourceException e) {
      // This can happen if we have not yet defined the attribute in the
      // resource bundle
    }

    if (BPCClientTrace.isTracing && labelID == null) {
      BPCClientTrace
          .trace(TraceLogger.TYPE_EVENT, "No localized string found for key " + colDesc);
    }

    return (labelID != null) ? labelID : colDesc;
  }

  public static String getLocalizedString(String nlsKey, Locale locale) {
    return getLocalizedString(MODEL_RESOURCE, locale, nlsKey);
  }

  /**
   * The locale must be non-null; it is dereferenced for tracing and for the bundle cache key.
   */
  public static String getLocalizedString(String nlsResourceBundle, Locale locale, String nlsKey) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(nlsKey, locale.getDisplayName());
    }

    ResourceBundle bundle = lookupResourceBundle(nlsResourceBundle, locale);

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(nlsKey);
    }

    return getLabel(bundle, locale, nlsKey);
  }

  // ///////////////////////////////////////////////////////////////////////////////
  // Date Time format
  public static String formatDateTime(Calendar cal, int dateStyle, int timeStyle, Locale locale,
      TimeZone timeZone) {

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("Entry formatDateTime for " + cal.toString() + " using dateStyle "
          + dateStyle + " using timeStyle " + timeStyle + " using Locale " + locale.getDisplayName()
          + " timeZone " + timeZone);
    }

    // format a date/time according to the given Locale
    DateFormat df = DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale);

    if (timeZone != null)
      df.setTimeZone(timeZone);

    ((SimpleDateFormat) df).applyPattern(getAdjustedYearPattern(dateStyle, new Integer(timeStyle), locale));

    String value = df.format(cal.getTime());

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>> formatted date is " + value);
    }
    return value;
  }

  public static Calendar parseDateTime(String dateString, int dateStyle, int timeStyle,
      Locale locale, TimeZone timeZone) {

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("Entry parseDate for " + dateString + " using dateStyle " + dateStyle
          + " using timeStyle " + timeStyle + " using Locale " + locale.getDisplayName()
          + " timeZone " + timeZone);
    }

    try {
      DateFormat df = DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale);

      if (timeZone != null)
        df.setTimeZone(timeZone);

      // Strict parsing rejects out-of-range fields such as a 13th month instead of rolling them
      // over.
      df.setLenient(false);
      Date dateValue = df.parse(dateString);

      // The result uses the default time zone and locale, not the timeZone argument.
      Calendar cal = Calendar.getInstance();
      cal.setTime(dateValue);

      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>> parsed date is " + cal.toString());
      }
      return cal;
    } catch (ParseException pe) {
      // Unparseable input yields null rather than an exception; callers must check.
      return null;
    }
  }

  public static String getSortedPropertiesMap(Map props, Locale locale) {
    return getSortedPropertiesMap(props, null, locale, null);
  }

  // renders the map with its keys sorted by the locale's collation,
  // converting values with the given converter if there is one
  public static String getSortedPropertiesMap(Map props, SimpleConverter typeConverter,
      Locale locale, java.util.TimeZone timezone) {

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    StringBuffer buffer = new StringBuffer();
    buffer.append("{"); //$NON-NLS-1$

    List l = new ArrayList(props.keySet());

    // Keys are ordered by the locale's collation, so they must be comparable by the Collator,
    // normally strings.
    Collections.sort(l, Collator.getInstance(locale));
    boolean needComma = false;

    Iterator it = l.iterator();

    while (it.hasNext()) {
      Object oKey = it.next();

      Object oValue = props.get(oKey);
      if (typeConverter != null) {
        // Only a TimezoneConverter receives the timezone; other converters get just the locale.
        if (typeConverter instanceof TimezoneConverter) {
          oValue = ((TimezoneConverter) typeConverter).getAsString(oValue, locale, timezone);
        } else {
          oValue = typeConverter.getAsString(oValue, locale);
        }
      }

      if (needComma) {
        buffer.append(", "); //$NON-NLS-1$
      } else {
        needComma = true;
      }

      buffer.append(oKey);
      buffer.append("="); //$NON-NLS-1$
      buffer.append(oValue);
    }

    buffer.append("}"); //$NON-NLS-1$

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(buffer);
    }
    return buffer.toString();
  }

  /**
   * Matching is by lower-cased prefix of whole parts, so "de_DE" matches "de" ("default" does not). A prefix match replaces an
   * earlier "default" entry, and an exact match always wins; otherwise the first match stays.
   * Returns null if nothing matches and there is no "default" entry.
   */
  public static Locale getSupportedLocale(Locale locale, List supportedLocales) {
    String sCurrentLocale = locale.toString().toLowerCase();
    Locale result = null;
    for (Iterator it = supportedLocales.iterator(); it.hasNext();) {
      Locale supportedLocale = (Locale) it.next();
      String sSupportedLocale = supportedLocale.toString().toLowerCase();
      if ((sCurrentLocale + "_").startsWith(sSupportedLocale + "_")
          && (result == null || result.toString().equalsIgnoreCase("default"))) { //$NON-NLS-1$
        result = supportedLocale;
      } else if (sSupportedLocale.equals("default") && result == null) { //$NON-NLS-1$
        result = supportedLocale;
      } else if (sSupportedLocale.equalsIgnoreCase(sCurrentLocale)) {
        result = supportedLocale;
      }
    }
    return result;
  }

  static ResourceBundle lookupResourceBundle(String resourcePath, Locale locale) {
    // try to look up the resource bundle
    String sKey = locale.toString() + "#" + resourcePath; //$NON-NLS-1$
    ResourceBundle result = (ResourceBundle) RESOURCE_BUNDLE_CACHE.get(sKey);

    if (result == null) {
      // The context class loader comes first, with this class's own loader as the fallback when
      // the thread has none.
      ClassLoader clazzLoader = Thread.currentThread().getContextClassLoader();

      if (clazzLoader == null) {
        clazzLoader = LocaleUtils.class.getClassLoader();
      }

      // try to load the translated resource according to the locale
      result = ResourceBundle.getBundle(resourcePath, locale, clazzLoader);
      RESOURCE_BUNDLE_CACHE.put(sKey, result);
    }
    return result;
  }

  public synchronized static String getAdjustedYearPattern(Locale locale) {
    return getAdjustedYearPattern(DateFormat.SHORT, new Integer(DateFormat.SHORT), locale);
  }

  /**
   * Returns the pattern of the locale's date (timeStyle null) or date and time format of the
   * given styles, with a four-digit year.
   */
  public synchronized static String getAdjustedYearPattern(int dateStyle, Integer timeStyle, Locale locale) {

    // Assumes the ICU formatter is a SimpleDateFormat.
    DateFormat format = (timeStyle == null) ? DateFormat.getDateInstance(dateStyle, locale)
        : DateFormat.getDateTimeInstance(dateStyle, timeStyle.intValue(), locale);
    String pattern = ((SimpleDateFormat) format).toPattern();
    // Make sure the year is in yyyy format
    if (!pattern.contains("yyyy")) {
      // Only the first "yy" is widened, for example "M/d/yy h:mm a" becomes "M/d/yyyy h:mm a".
      pattern = pattern.replaceFirst("yy", "yyyy"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return pattern;
  }

  /**
   * Returns a new format of the ISO pattern yyyy-MM-dd HH:mm:ss.SSS in which the client
   * exchanges timestamps.
   */
  public static DateFormat getISODateFormat() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH); //$NON-NLS-1$
  }

  /**
   * Returns the label of a column: the label set, else the localized label key, else the
   * property name.
   */
  public static String getLocalizedLabel(ColumnInfo columnInfo, final Locale locale) {
    String label = columnInfo.getLabel();
    if (label == null) {
      final String labelKey = columnInfo.getLabelKey();
      label = (labelKey != null) ? getLocalizedString(labelKey, locale) : columnInfo.getPropertyName();
    }
    return label;
  }

  /**
   * This synchronized map is shared by all callers; entries are never evicted.
   */
  private static Map RESOURCE_BUNDLE_CACHE = Collections.synchronizedMap(new HashMap());

}
