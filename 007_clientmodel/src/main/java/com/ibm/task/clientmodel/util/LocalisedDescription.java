package com.ibm.task.clientmodel.util;

import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.LocalisedString;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.List;
import java.util.Locale;

/**
 * Default implementation of the <code>LocalisedString</code> interface for 
 * descriptions. A localised description can be used to retrieve a 
 * description string in a specified locale.
 * 
 */
public abstract class LocalisedDescription implements LocalisedString {

  public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006.\n\n";

  private Locale currentLocale = null; 
  
  private String description = null;
	
	/**
	 * Both fields stay null, so the first getString call always fetches through the subclass.
	 */
	public LocalisedDescription() {
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
          "Creating new empty description.");
    }
  }
  
  public LocalisedDescription(String description, Locale currentLocale) {
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
          "Creating new description for: " + currentLocale + 
          " - " + description);
    }
    this.description = description;
    this.currentLocale = currentLocale;
  }

	/**
   * Returns a description string for the given locale. Returns null if no
   * description string exists for the given locale.
   * 
   * @param locale a locale
   * @return a description string or null if there does not exist a 
   *         description string in the corresponding locale
   */
  public String getString(Locale locale) {
    // The cached description is reused only for an exactly equal locale. A null description or a
    // locale change triggers another lookup.
    if (description == null || 
        currentLocale == null || !currentLocale.equals(locale)) {
      if(BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
            "description is not set! retrieving...");
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
            "Current locale: " + currentLocale + " new locale " + locale);
      }

      // If no supported locale matches, the cache is unchanged. The method then returns the
      // previous description, which may belong to another locale or be null.
      Locale matchedLocale = LocaleUtils.getSupportedLocale(
          locale, getLocalesOfDescriptions());

      if(matchedLocale != null) {
        // The requested locale, not matchedLocale, is passed to the subclass, so subclasses must
        // cope with locales that only match by fallback. LocalisedDisplayName passes the matched
        // one instead.
        description = getDescription(locale);
        currentLocale = locale;

        if(BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
              "Setting description (" + locale + "): " + description);
        }
      }
    }
    
    return description;
  }

  /**
   * Returns true if the given locale is supported in this localised 
   * description; false otherwise.
   * 
   * @param locale a given locale
   * @return true if the given locale is supported; false otherwise
   */
  public boolean isSupported(Locale locale) {
    // isSupported does not touch the cached description.
    Locale matchedLocale = LocaleUtils.getSupportedLocale(
        locale, getLocalesOfDescriptions());
    return (matchedLocale != null);
  }

  /**
   * Returns the description for the given locale or null if description is not
   * supported in the given locale.
   * 
   * @param locale a locale to retrieve the description for
   * @return the description in the given locale or null if descriptions are not
   * supported in the given locale
   */
  protected abstract String getDescription(Locale locale); 
  
  /**
   * Returns all supported locales for the description.
   * 
   * @return all supported locales for the description
   */
  protected abstract List getLocalesOfDescriptions();
}
