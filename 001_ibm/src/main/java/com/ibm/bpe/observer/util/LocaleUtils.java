/*
 * Resolves the locale of the current JSF request and uses it to look up texts in the ClientUI
 * resource bundle, to show timestamps in the user's time zone, and to choose left-to-right or
 * right-to-left layout. getLocale is the shared starting point for the string lookups, the display
 * language and the layout direction, and getStyleName builds on getLayoutDir. The two-argument
 * getLocalizedString is the base that the other lookups call.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.GregorianCalendar;

import java.sql.Timestamp;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

public class LocaleUtils {
    public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2009.\n\n";

    // jsf resource bundle
    public static final String RESOURCE = new String(
            "com.ibm.bpe.jsf.application.resources.ClientUI");

    // display name of the request language, in that language
    public static String getDisplayLanguage() {
        Locale locale = getLocale();
        return locale.getDisplayLanguage(locale);
    }

    public static String getLanguage() {
        Locale locale = getLocale();
        return locale.getLanguage();
    }

    /**
     * Outside a JSF request FacesContext.getCurrentInstance() returns null; that case, or a null
     * request locale, falls back to Locale.US, so the result is never null.
     */
    public static Locale getLocale() {
        Locale locale = null;
        FacesContext facesContext = FacesContext.getCurrentInstance();
        if (facesContext != null) {
            ExternalContext externalContext = facesContext
                    .getExternalContext();
            if (externalContext != null) {
                locale = externalContext.getRequestLocale();
            }
        }
        if (locale == null) {
            if (com.ibm.bpe.observer.monitor.ObserverTrace.isTracing) {
                com.ibm.bpe.observer.monitor.ObserverTrace.trace(
                    TraceLogger.TYPE_DEBUG,
                        "No context to retrieve locale, using default en_US");
            }
            locale = Locale.US;
        }
        return locale;
    }

    public static String getLocalizedDate(int style, int timeStyle,
            Timestamp timestamp) {

        // A null timestamp returns "-" before any user or time zone lookup.
        if (timestamp == null) {
            return "-";
        }
        String retVal = "-";

        // get user's timezone
        TimeZone jdkTimezone = UserBean.getInstance().getTimeZone();
        // The ICU zone is looked up by the JDK zone ID and then given the JDK zone's raw offset,
        // so the formatted offset follows that raw offset.
        com.ibm.icu.util.TimeZone timezone = com.ibm.icu.util.TimeZone
                .getTimeZone(jdkTimezone.getID());
        timezone.setRawOffset(jdkTimezone.getRawOffset());

        // create date object
        Date date = new java.util.Date(timestamp.getTime());
        // create ICU gregorian calendar
        GregorianCalendar cal = new GregorianCalendar(com.ibm.icu.util.TimeZone.getTimeZone("UTC"),
                getLocale());
        // The calendar starts in UTC and gets the instant before switching zones; the switch keeps
        // the instant and only moves the fields, e.g. 12:00 UTC reads 14:00 in a zone at UTC+2
        // with no daylight time.
        cal.setTime(date);
        // set timezone
        cal.setTimeZone(timezone);

        DateFormat df = com.ibm.bpc.clientcore.util.LocaleUtils.getISODateFormat();
        df.setCalendar(cal);
        df.setLenient(false);
        // format
        try {
            retVal = ((SimpleDateFormat)df).format(cal.getTime());
        }
        catch (Exception e) {
            if (com.ibm.bpe.observer.monitor.ObserverTrace.isTracing) {
				com.ibm.bpe.observer.monitor.ObserverTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
				com.ibm.bpe.observer.monitor.ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "timestamp = "
								+ timestamp.toLocaleString() + " locale = "
								+ getLocale() + " Tz = "
								+ jdkTimezone.getDisplayName());
            }
            // Any failure in formatting, including a format that cannot be cast to
            // SimpleDateFormat, returns this placeholder instead of throwing.
            retVal = "????-??-?? ??:??:??";
        }
        if (com.ibm.bpe.observer.monitor.ObserverTrace.isTracing) {
            com.ibm.bpe.observer.monitor.ObserverTrace.exit(retVal);
        }
        return retVal;
    }

    public static String getLocalizedString(String key) {
		return getLocalizedString(key, getLocale());
    }

    /**
     * A missing key returns the key itself, e.g. an absent FILTER.DATE comes back as
     * "FILTER.DATE". Only the key lookup is inside the try, so a missing bundle still throws
     * MissingResourceException from getBundle.
     */
    public static String getLocalizedString(String key, Locale locale) {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(RESOURCE, locale);
        String retVal = key;
        try {
            retVal = resourceBundle.getString(key);
        }
        catch (MissingResourceException e) {
			if (com.ibm.bpe.observer.monitor.ObserverTrace.isTracing) {
				com.ibm.bpe.observer.monitor.ObserverTrace.trace(TraceLogger.TYPE_DEBUG,
						"No matching string found for key " + key + ". Using "
								+ key);
            }
            retVal = key;
        }

        return retVal;
    }

    /**
     * Fills in parameters with MessageFormat in the given locale, e.g. the text "Found {0} items"
     * with parameters {5} gives "Found 5 items". If the text has no argument placeholders,
     * getFormatsByArgumentIndex returns an empty array and the text is returned unchanged, so
     * quote characters are not treated as MessageFormat syntax.
     */
    public static String getLocalizedString(String key, Object[] parameters, java.util.Locale locale) {
        if (com.ibm.bpe.observer.monitor.ObserverTrace.isTracing) {
			com.ibm.bpe.observer.monitor.ObserverTrace.entry(key, locale
                    .getDisplayName());
        }
        String retVal = getLocalizedString(key, locale);

        if (parameters != null) {
            if (com.ibm.bpe.observer.monitor.ObserverTrace.isTracing) {
				com.ibm.bpe.observer.monitor.ObserverTrace.trace(TraceLogger.TYPE_DEBUG,
						">>> 1. argument: " + parameters[0]);
            }
            if (retVal != null) {
                // check whether parameters can be put into string
                MessageFormat formatter = new MessageFormat(retVal, locale);
                try {
                    Format[] formats = formatter.getFormatsByArgumentIndex();
                    if (formats != null && formats.length != 0) {
                        // An IllegalArgumentException here, such as a parameter that does not fit
                        // its format, keeps the unformatted text.
                        retVal = formatter.format(parameters);
                    }
                }
                catch (IllegalArgumentException e) {
                    // keep the unformatted string
                }
            }
        }
        if (com.ibm.bpe.observer.monitor.ObserverTrace.isTracing) {
            if (retVal != null) {
                com.ibm.bpe.observer.monitor.ObserverTrace.trace(TraceLogger.TYPE_DEBUG,
                        ">>> localized string is " + retVal);
            }
            else {
				com.ibm.bpe.observer.monitor.ObserverTrace.trace(TraceLogger.TYPE_EVENT,
						"No localized string found for key " + key);
            }
        }

        return retVal != null ? retVal : key;
    }

    public static String getLayoutDir() {
        if (com.ibm.bpe.observer.monitor.ObserverTrace.isTracing) {
            com.ibm.bpe.observer.monitor.ObserverTrace.entry();
        }
        // Right-to-left is chosen for Arabic and Hebrew; both "iw" and "he" are checked because
        // Java locales may report Hebrew with the older code "iw". Every other language gives
        // "ltr".
        String retVal = "ltr";
        Locale locale = getLocale();
        String language = locale.getLanguage();
        if ("ar".equals(language) || "iw".equals(language)
                || "he".equals(language)) {
            retVal = "rtl";
        }

        if (com.ibm.bpe.observer.monitor.ObserverTrace.isTracing) {
			com.ibm.bpe.observer.monitor.ObserverTrace
                    .trace(TraceLogger.TYPE_DEBUG, "Request locale : "
                            + locale.toString());
            com.ibm.bpe.observer.monitor.ObserverTrace.exit(retVal);

        }

        return retVal;
    }

    public static String getStyleName() {
        if (com.ibm.bpe.observer.monitor.ObserverTrace.isTracing) {
            com.ibm.bpe.observer.monitor.ObserverTrace.entry();
        }
        String retVal = "style";
        String styleName = getLayoutDir();
        // The == check works because getLayoutDir returns the literal "rtl", and identical string
        // literals are interned to one object; if getLayoutDir returned a string built at run
        // time, this check would always be false.
        if ("rtl" == styleName) { // NOSONAR
            retVal = "rtl-style";
        }
        return retVal;
    }
}
