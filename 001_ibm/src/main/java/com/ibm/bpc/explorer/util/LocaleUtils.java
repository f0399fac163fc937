package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.bean.PropertyBean;
import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.component.ContextHelp;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.Collator;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;

import java.sql.Timestamp;
import java.text.Format;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

/**
 * Locale-dependent helpers for the JSF client: localized strings,
 * layout direction, style names and date formatting.
 */
public class LocaleUtils{
  public static final String COPYRIGHT =
    "\n\n" + "(C) Copyright Sample Vendor 2005, 2009." + "\n\n";
  
  /**
   * Returns the display name of the language of the request locale,
   * localized in that locale.
   * @return The localized display language.
   */
  public static String getDisplayLanguage(){
    Locale locale = getLocale();
    return locale.getDisplayLanguage(locale);
  }

  /**
   * Returns the language code as defined by ISO-639
   * that corresponds to the request Locale.
   * @return The language code that corresponds to the request locale.
   */
  public static String getLanguage(){
    return getLocale().getLanguage();
  }
  
  /**
   * Returns the request Locale if the client sent a Locale.
   * Otherwise the Locale "en_US" is returned.
   * @return The locale of the request.
   */
  public static Locale getLocale(){
	  Locale locale = null;
	  FacesContext context = FacesContext.getCurrentInstance();
	  if(context != null){
		  ExternalContext extContext = context.getExternalContext();
	      if(extContext != null){
	          locale = extContext.getRequestLocale();
	      }
	  }
	  if (locale == null){
	      if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No context to retrieve locale, using default en-Us"); }
	      // The country code is lowercase here, but Locale normalizes it to "US", so getCountry()
	      // returns "US".
	      locale = new Locale("en", "us");
	     }
	  return locale;
  }
  
  /**
   * Returns the user's time zone that was configured in the UI settings.
   */
  public static TimeZone getTimeZone(){
	  java.util.TimeZone userTimeZone = 
		  UserBean.getInstance().getTimeZone();
	  TimeZone icuTimeZone =
		  TimeZone.getTimeZone( userTimeZone.getID() );
	  // The raw offset is copied from the user's zone, so a custom offset overrides the one the
	  // ICU zone ID would give.
	  icuTimeZone.setRawOffset( userTimeZone.getRawOffset() );
	  return icuTimeZone;
  }
  
  /**
   * Returns the CSS style name used by the view based on the
   * orientation specified in the request Locale.
   * @return The style name used by the view. 
   */
  public static String getStyleName(){
    
    if(BPCClientTrace.isTracing) { BPCClientTrace.entry(); }    
    String style = "style";
    
    // Identity comparison works only because getLayoutDir returns the literal "rtl", which is
    // interned. Replacing it with a computed string would always yield "style".
    if (getLayoutDir() == "rtl"){
      style = "rtl-style";
    }
    
    return style;
  }

  
  /**
   * Returns the CSS style name used by the view based on the
   * country or language of the request Locale.
   * @return The locale-specific style name used by the view. 
   */
  public static String getLocaleStyleName(){
	  Locale locale =getLocale();
	    
	  // Taiwan and Brazil get a country-qualified style. Every other locale, including other
	  // Chinese or Portuguese variants, falls back to a language-only name such as "en-style".
	  if("TW".equalsIgnoreCase(locale.getCountry())) {
		  return "zh_TW-style";
	  }
	  else if("BR".equalsIgnoreCase(locale.getCountry())) {
		  return "pt_BR-style";
	  }
	  else{
		  return getLanguage()+"-style";
	  }
  }
  
  /**
   * Returns the layout direction used by the view based on the
   * orientation specified in the request Locale.
   * @return The layout direction specified.
   *         The valid layout directions are "ltr" for left-to-right
   *         languages like English or "rtl" for right-to-left
   *         languages like Arabic.
   */
  public static String getLayoutDir(){
    
    if(BPCClientTrace.isTracing) { BPCClientTrace.entry(); }    
    
    Locale locale = getLocale();
    String language = locale.getLanguage();
    String layoutDir = "ltr";
    
    // "iw" is the legacy Hebrew code that Locale returns for "he", so both are checked.
    if("ar".equals(language)||
       "iw".equals(language)||
       "he".equals(language)){
      layoutDir = "rtl";
    }
    
    if(BPCClientTrace.isTracing) { 
      BPCClientTrace.trace(
        TraceLogger.TYPE_DEBUG, "Request locale : " + locale.toString());
      BPCClientTrace.exit(layoutDir);
    }
    
    return layoutDir;
  }
  
  
  // panel resource bundle name
  final static String RESOURCE =
    new String("com.ibm.bpe.jsf.application.resources.ClientUI");
  
  /**
   * Returns the localized String that matches key.
   * <p>The value is looked up in the panel resource bundle for the
   * specified locale, following the usual ResourceBundle fallback.
   * If no value exists, the key is returned.
   * @param key The key of the string to retrieve.
   * @param locale The desired locale of the String.
   * @return The matching string in the specified locale or, if not
   * found, then the text of the key.
   */
  public static String getLocalizedString(String key, Locale locale){
	  
	  // Throws MissingResourceException if the bundle itself cannot be found. Only a missing key
	  // falls back to the key text.
	  ResourceBundle resources = ResourceBundle.getBundle(RESOURCE, locale);
	  String localized = key;
	  
    try
    {
    	localized = resources.getString(key);
    }
    catch(MissingResourceException e)
    {
        if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No matching string found for key " + key + ". Using " + key); }
    }
    return localized;
  }
  
  /**
   * Returns the localized String that matches key retrieving
   * the Locale from the current request context.
   * @param key The key of the string to retrieve.
   * @return The matching string.
   */
  public static String getLocalizedString(String key){
    // retrieve locale from JSF context
    Locale locale = getLocale();
    return getLocalizedString(key, locale);
  }

  /**
   * Returns the localized and parsed String that matches the key specified
   * in the context of the request Locale. 
   * <p>The method will format the localized String using the MessageFormat
   * argument {<em>n</em>} with <em>n</em> being the index of the argument provided.
   * For more information see the API javadoc information for java.text.MessageFormat.<p>
   * @param key The key of the string to retrieve.
   * @param arguments The arguments to use in string formatting for the localized string.
   * @return The matching string in the context of the request locale
   * or the default locale if no match was found. If no match was found 
   * in the context of the default locale, then the key is returned.
   */
  public static String getLocalizedString(String key, Object[] arguments){
    return getLocalizedString(key, arguments, getLocale());
  }
  
  /**
   * Returns the localized and parsed String that matches the key specified
   * in the context of the Locale specified. 
   * <p>The method will format the localized String using the MessageFormat
   * argument {<em>n</em>} with <em>n</em> being the index of the argument provided.
   * For more information see the API javadoc information for java.text.MessageFormat.<p>
   * e.g.
   * <li>localize("key.with.parm", locale) == "This key takes a parameter {0}";</li>
   * <li>localize("key.with.parm", "Hello", locale) == "This key takes a parameter Hello";</li>
   * @param key The key of the string to retrieve.
   * @param arguments The arguments to use in string formatting for the localized string.
   * @param locale The locale of the desired String to retrieve.
   * @return The matching string in the context of the specified locale
   * or the default locale if no match was found. If no match was found 
   * in the context of the default locale, then the key is returned.
   */
  public static String getLocalizedString(
    String key, Object[] arguments, Locale locale)
  {
    if (BPCClientTrace.isTracing) { BPCClientTrace.entry(key, locale.getDisplayName()); } 

    // get the localized string
    String string = getLocalizedString(key, locale);
    
    if ((arguments != null) && BPCClientTrace.isTracing) 
    {
    	for (int i = 0; i< arguments.length; i++)
    	{
    		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,  ">>> argument " + (i+1) + " = " + String.valueOf(arguments[i]));
    	}
    }
    
    // sort out the parameters
    if(string != null)
    {
      MessageFormat messageFormat = new MessageFormat(string, locale);
                  
      try 
      {
        Format[] formats = messageFormat.getFormatsByArgumentIndex();
        // A pattern without {n} arguments is returned as is, so single quotes in it are not
        // processed by MessageFormat.
        if (formats != null && formats.length != 0) 
        {
          string = messageFormat.format(arguments);
        }
      } 
      catch(IllegalArgumentException e1)
      {
    	  if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Illegal argument!", e1); }
      }
      
      if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>> localized string with arguments is " + string); }
    } 
    else if (BPCClientTrace.isTracing)
    {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No localized string found for key " + key);
    	// This fallback runs only when tracing is on. getLocalizedString(key, locale) returns the
    	// key rather than null in any case.
    	string = key;
    }

    return string;
  }

  /**
   * Sort a list of properties by ascending lexicographic order
   * @param properties The list of PropertyBeans to be sorted.
   * @return The sorted list.
   */
  public static List sortProperties(List properties){
    Collections.sort(
        properties,
        new PropertyBean.PropertyBeanComparator(
              UserBean.getInstance().getLocale()));
    return properties;
  }
  
  /**
   * Sort a list of SelectItem objects by ascending lexicographic order
   * @param items The list of SelectItem objects to be sorted.
   * @return The sorted list.
   */
  public static List sortSelectItems(List items){
    Collections.sort(
        items,
        itemComparator);
    return items;
  }
  
  /**
   * Sort an array of SelectItem objects by ascending lexicographic order
   * @param items The array of SelectItem objects to be sorted.
   * @return The sorted array.
   */
  public static SelectItem[] sortSelectItems(SelectItem[] items){
    Arrays.sort(items,itemComparator);
    return items;
  }
  
  /**
   * static instance of the SelectItemComparator class
   */
  static private SelectItemComparator itemComparator=new SelectItemComparator();
  
  /**
   * The SelectItemComparator class implements the Comparator interface to
   * provide a method for sorting arrays or lists of SelectItem objects, based
   * on the labels of those objects, in ascending lexicographic order. <br>
   * The comparison method used is specific to the current request Locale.
   * @see java.util.Comparator  
   */
  private static class SelectItemComparator implements Comparator{
    public static final String COPYRIGHT =
      "\n\n" + "(C) Copyright Sample Vendor 2005, 2009." + "\n\n";

    /**
     * 
     * @param item1 A SelectItem object, or null.
     * @param item2 Another SelectItem object, or null.
     * @return The collator comparison of the labels, or 0 if either
     * object is null, not a SelectItem, or has no label.
     */      
    public int compare (Object item1,Object item2) {
        // Returning 0 for nulls, non-SelectItems or missing labels treats them as equal to
        // everything. Sorting order among such items is therefore not well defined.
        if(item1==null||item2==null) return 0;
      
      // make sure the objects are actually SelectItem instances
      if(!(item1 instanceof SelectItem)||
         !(item2 instanceof SelectItem)){
        return 0;
      }
      
      String label1 = ((SelectItem)item1).getLabel();
      String label2 = ((SelectItem)item2).getLabel();
      
      if(label1 == null||label2 == null){
        return 0;
      }else{
          // A new Collator is fetched per comparison, using the request locale at call time.
          return Collator.getInstance(getLocale()).compare(label1,label2);
      }
    }
  }
  
  /**
   * Formats the timestamp with the ISO date format in the context of the
   * java.util.TimeZone object configured as the user's TimeZone in the UI preferences.
   * 
   * @param dateStyle The style of the date portion of the string.
   * @param timeStyle The style of the time portion of the string.
   * @param timestamp The Timestamp instance that corresponds to the date/time of the calendar.
   * @return The String representation of the date/time.
   */
  public static String getLocalizedDate(
      int dateStyle,
      int timeStyle,
      Timestamp timestamp){
    
    if(timestamp == null){
      return "-";
    }
    
    String formatted = "-";
    
    // get user's timeZone preference
    java.util.TimeZone userTimeZone = UserBean.getInstance().getTimeZone();
    
    // convert UI timeZone to ICU TimeZone
    TimeZone icuTimeZone =
        TimeZone.getTimeZone( userTimeZone.getID() );
    icuTimeZone.setRawOffset( userTimeZone.getRawOffset() );
    
    // create a date object and calendar to format the timestamp
    Date date = new Date(timestamp.getTime());
    // The calendar is created in UTC and then switched to the user's zone. The instant stays the
    // same; only the displayed fields change.
    GregorianCalendar tempTime = new GregorianCalendar(TimeZone.getTimeZone("UTC"), getLocale());
    tempTime.setTime(date);
    tempTime.setTimeZone(icuTimeZone);

    // apply the calendar and format the string
    DateFormat tempTimeFormat = com.ibm.bpc.clientcore.util.LocaleUtils.getISODateFormat();
    tempTimeFormat.setCalendar(tempTime);
    tempTimeFormat.setLenient(false);        
    try
    {
    	// The dateStyle and timeStyle arguments are not used; the output always follows the ISO
    	// format.
    	formatted = ((SimpleDateFormat)tempTimeFormat).format(tempTime.getTime());
    } 
    catch (Exception e)
	{
		if (BPCClientTrace.isTracing) 
		{
			BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "timestamp = "
					+ timestamp.toLocaleString() + " locale = " + getLocale()
					+ " Tz = " + userTimeZone.getDisplayName());
		}
		formatted = "????-??-?? ??:??:??"; // problem: fill formatted with 'question marks'
	}
    // Wraps Arabic output with HTML entities for a left-to-right mark and a directional-formatting
    // terminator, keeping digits in order. The result is meant for HTML, not plain text.
    if ("ar".equals(getLocale().getLanguage())) {
		formatted = "&lrm; "
				.concat(formatted).concat(" &#x202C; ");		
	}
    if (BPCClientTrace.isTracing) 
  	BPCClientTrace.exit(formatted);

    return formatted;
  }
  
  /**
   * Formats the calendar in the context of the request Locale. Further,
   * the formatted date/time string is derived in the context of the java.util.TimeZone object
   * configured as the user's TimeZone in the UI preferences.
   * 
   * @param calendar The calendar that references the date/time to be formatted.
   * @return The String representation of the date/time.
   */
  public static String getLocalizedDate(
	      Calendar calendar)
  {
    
    // get user's timeZone preference
    java.util.TimeZone userTimeZone = UserBean.getInstance().getTimeZone();
    
    // convert UI timeZone to ICU TimeZone
    TimeZone icuTimeZone =
        TimeZone.getTimeZone( userTimeZone.getID() );
    icuTimeZone.setRawOffset( userTimeZone.getRawOffset() );
    
    // format and return the calendar
    String formatted = 
    	LocaleUtils.formatDateTime(
    			calendar,
			    DateFormat.SHORT,
			    DateFormat.LONG,
			    getLocale(),
			    icuTimeZone);
    
    if(BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>> formatted date is " + formatted); }
    return formatted;
  }
  
  /**
  * Parses the date/time string with the ISO date format in the context of the specified timezone. 
  * 
  * @param dateString The date or date/time string to parse.
  * @param dateStyle The style of the date format.
  * @param timeStyle The style of the time format.
  * @param timeZone The timezone on which to parse, if null then the current timezone is used.
  * @return The calendar of the parsed date/time. Null if dateString could not be parsed.
  */
  public static Calendar parseDateTime(
		  		String  dateString,
		  		int     dateStyle,
		  		int     timeStyle,
		  		TimeZone timeZone)
  {
    if (BPCClientTrace.isTracing) 
    { BPCClientTrace.entry("Entry parseDate for " + dateString + " using dateStyle " + dateStyle + " using " +
                           "timeStyle " + timeStyle + " timeZone " + timeZone); }
    Calendar calendar = null;
    try
    {
    	DateFormat format = com.ibm.bpc.clientcore.util.LocaleUtils.getISODateFormat();
    	if(timeZone != null){
    		format.setTimeZone(timeZone);
    	}
    	format.setLenient(false);
        // Non-lenient parsing rejects out-of-range fields, which yields null rather than a
        // rolled-over date. Both style arguments are unused.
        Date date = ((SimpleDateFormat) format).parse(dateString);
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        if(BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>> parsed date is " + calendar.toString()); }
    }
    catch(ParseException e)
    {
      return null;
    }
    return calendar;
  }
  
  /**
  * Formats the calendar in the context of the provided date styles, time styles, Locale, and TimeZone.
  * <p/>
  * The dateStyle and timeStyle parameters must be one of the DateFormat style constants provided by ICU.
  * The pattern actually applied is the one returned by {@link #getAdjustedYearPattern(Locale)}.
  * 
  * @param calendar The calendar that refers to the date/time for which the string will be created.
  * @param dateStyle The style of the date portion of the string.
  * @param timeStyle The style of the time portion of the string.
  * @param locale The Locale to consider when constructing the string.
  * @param timeZone The TimeZone to format in, or null for the default.
  * @return The String representation of the date/time.
  */
  public static String formatDateTime(
		  Calendar calendar,
		  int dateStyle,
		  int timeStyle,
		  Locale locale,
		  TimeZone timeZone)
  {
	if(BPCClientTrace.isTracing) { BPCClientTrace.entry("Entry formatDateTime for " + calendar.toString() + " using dateStyle " + dateStyle + " using " +
                                           	 "timeStyle " + timeStyle + " using " +
                                           	 "Locale " + locale.getDisplayName() + " timeZone " + timeZone); }
		  
	DateFormat dateFormat = DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale);
    if(timeZone != null){
    	dateFormat.setTimeZone(timeZone);
    }
    ((SimpleDateFormat)dateFormat).applyPattern(getAdjustedYearPattern(locale));
    
    String formatted = dateFormat.format(calendar.getTime());
    if ("ar".equals(locale.getLanguage())) {
		formatted = "&lrm; "
				.concat(formatted).concat(" &#x202C; ");		
	}
    if(BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, ">>> formatted date is " + formatted); }
    return formatted;
  }
  
  /**
   * Shared across threads; it is read and written only inside the synchronized
   * getAdjustedYearPattern. It grows by one entry per distinct locale.
   */
  static Map<Locale, String> PATTERNS = new HashMap<Locale, String>();
  
  /**
   * Returns the short date / long time pattern of the locale with the
   * year widened to four digits, so the year always has four digits.
   * For Arabic a fixed pattern is used. Patterns are cached per locale.
   * @param locale the locale for which the date/time format is needed 
   * @see DateFormat
   * @see SimpleDateFormat 
   * @return The adjusted pattern.
   */
  public static synchronized String getAdjustedYearPattern(Locale locale) {
	  String result = null;
	  if (PATTERNS.containsKey(locale)) {
		  result = PATTERNS.get(locale);		  
	  } else {
	      SimpleDateFormat dateFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance(
	    		  DateFormat.SHORT, DateFormat.LONG, locale);
	      result = dateFormat.toPattern();
	      // Only the first "yy" is widened. For example, "M/d/yy h:mm:ss a z" becomes "M/d/yyyy
	      // h:mm:ss a z".
	      if (!result.contains("yyyy")) {
	    	  result = result.replaceFirst("yy", "yyyy");
	      }
	      if ("ar".equals(locale.getLanguage())) {
	    	  // The Arabic pattern replaces the adjusted one entirely and uses a 24-hour "HH" clock.
	    	  result = "yyyy/MM/dd HH:mm:ss";
	      }
	      if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
						"Creating formatting pattern for locale "
								+ locale.getLanguage() + ": " + result);
			}
	      PATTERNS.put(locale, result);
	  }
	  return result;
  }
  
  public static String getResourceName() {
	  return RESOURCE;
  }
  
  /**
   * Method retrieves the language and country localized directory in a JSF context
   */
  public static String getLocaleDirectory(Locale locale) {
      return ContextHelp.getLocaleDirectory(locale);
  }
}
