package com.ibm.task.clientmodel.util;

import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.LocalisedString;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.List;
import java.util.Locale;

/**
 * Default implementation of the <code>LocalisedString</code> interface for 
 * display names. A localised display name can be used to retrieve a 
 * display name string in a specified locale.
 * 
 */
public abstract class LocalisedDisplayName implements LocalisedString {
  
  public final static String COPYRIGHT = 
    "\n\n(C) Copyright IBM Corporation 2006.\n\n";


  private Locale currentLocale = null; 
  
  private String displayName = null;
    
  /**
   * Both fields stay null, so the first getString always resolves through the subclass.
   */
  public LocalisedDisplayName() {
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
          "Creating new empty display name.");
    }
  }
  
  public LocalisedDisplayName(String displayName, Locale currentLocale) {
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
          "Creating new display name for: " + currentLocale + 
          " - " + displayName);
    }
    this.displayName = displayName;
    this.currentLocale = currentLocale;
  }
  


  /**
   * Returns a display name string for the given locale. Returns the name
   * if no display name string exists for the given locale.
   * 
   * @param locale a locale
   * @return a display name string or the name if there does not exist a 
   *         display name string in the corresponding locale
   */
  public String getString(Locale locale) {
    // The display name is re-fetched whenever it is null or the locale differs. The result is
    // cached against the requested locale, so a later equal locale skips the lookup.
    if (displayName == null || 
        currentLocale == null || !currentLocale.equals(locale)) {
      if(BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
            "displayName is not set! retrieving...");
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
            "Current locale: " + currentLocale + " new locale " + locale);
      }

      Locale matchedLocale = LocaleUtils.getSupportedLocale(
          locale, getLocalesOfDisplayNames());

      if(matchedLocale != null) {
        // matchedLocale is passed here, unlike LocalisedDescription, which passes the requested
        // locale. For example, a request for de_CH that matches de asks the subclass for de.
        displayName = getDisplayName(matchedLocale);
        // The cache is keyed by the requested locale, so a repeat request for de_CH hits the cache
        // even though the text came from de.
        currentLocale = locale;

        if(BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
              "Setting display name (" + locale + "): " + displayName);
        }
      }
    }
    
    // With no match and no earlier value, getName() is the fallback, so a non-null result depends
    // only on getName. An earlier name from another locale is returned when the new locale has no
    // match.
    if(displayName != null) {
      if(BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
            "Returning display name (" + locale + "): " + displayName);
      }
      return displayName;
    }
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
          "No display name (" + locale + "), returning name: " + getName());
    }
    return getName();
  }

  /**
   * Returns true if the given locale is supported in this localised 
   * display name; false otherwise.
   * 
   * @param locale a given locale
   * @return true if the given locale is supported; false otherwise
   */
  public boolean isSupported(Locale locale) {
    Locale matchedLocale = LocaleUtils.getSupportedLocale(
        locale, getLocalesOfDisplayNames());
    return (matchedLocale != null);
  }

  /**
   * Returns the display name for the given locale or null if display name is not
   * supported in the given locale.
   * 
   * @param locale a locale to retrieve the display name for
   * @return the display name in the given locale or null if display names are not
   * supported in the given locale
   */
  protected abstract String getDisplayName(Locale locale);
  
  /**
   * Returns the name of this object.
   * 
   * @return the name
   */
  protected abstract String getName();
  
  /**
   * Returns all supported locales for the display name.
   * 
   * @return all supported locales for the display name.
   */
  protected abstract List getLocalesOfDisplayNames();
}
