package com.ibm.bpc.clientcore.converter;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.GregorianCalendar;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * US specific implementation of the convert methods for Calendarentries
 */
public class TimeStampConverter implements TimezoneConverter, Serializable
{
    private static final long serialVersionUID = 1L;

    public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2007.\n\n";

    public static final String ISO_PATTERN  = "yyyy-MM-dd HH:mm:ss.SSS";

    @SuppressWarnings("deprecation")
    public String getAsString(Object obj, Locale l) {
        if(BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        return getAsString(obj, l, null);
    }

    @SuppressWarnings("deprecation")
    public Object getAsObject(String value, Locale l) {
        
    	if(BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        return getAsObject(value, l, null);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.bpc.clientcore.converter.TimezoneConverter#getAsString(java.lang.Object, java.util.Locale, java.util.TimeZone)
     */
    public String getAsString(Object obj, Locale l, TimeZone zone) {
    	
    	
        if ( !(obj instanceof Timestamp) ) 
        	{
        	//A String that consists only of the part from its first to its last '-' is passed through unchanged
        	if (obj instanceof String)
        		{
        		String timeString = (String) obj;
        		// Throws StringIndexOutOfBoundsException when the string has no '-', since indexOf
        		// returns -1.
        		String comp = timeString.substring(timeString.indexOf("-"), timeString.lastIndexOf("-") + 1);
        		
        		// Only a string that starts and ends with '-' can equal this slice, so any other
        		// string falls through to the exception.
        		if (timeString.equalsIgnoreCase(comp))
        			{
        			return timeString;
        			}
        		}
        	throw new IllegalArgumentException("TimeStampConverter expects a java.sql.Timestamp object. Object passed is of type " + obj.getClass());
        	}
        
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry( ((Timestamp)obj).toGMTString() );

        String result="";
        
        //if users timezone is null use the default timezone
        if(zone == null)
        	zone = TimeZone.getDefault();
        
        //set icu timezone to users time zone including rawOffset
        com.ibm.icu.util.TimeZone aTZ = com.ibm.icu.util.TimeZone.getTimeZone( zone.getID() );
        // The raw offset is copied from the caller's zone so the ICU zone uses the same standard
        // offset even if its own data differs.
        aTZ.setRawOffset(zone.getRawOffset());
        
        // Copies only the millisecond value; Timestamp nanoseconds beyond milliseconds are
        // dropped, so the pattern shows at most three fraction digits.
        Date utcSQLDate = (Date) new Date( ((Timestamp)obj).getTime() );
        
        //create a calendar instance in UTC timezone
        GregorianCalendar cal = new GregorianCalendar(com.ibm.icu.util.TimeZone.getTimeZone( "UTC" ), l);
        cal.setTime( utcSQLDate );
        
        //set a UTC based calendar to the users defined timezone 
        cal.setTimeZone(aTZ);

        // The calendar carries the target zone into the formatter, so the pattern output is
        // wall-clock time in that zone; Locale.US keeps digits and pattern letters fixed.
        DateFormat aDateFormat = DateFormat.getDateTimeInstance(cal, DateFormat.LONG, DateFormat.LONG, java.util.Locale.US);
        aDateFormat.setLenient(false);
        try {
            ((SimpleDateFormat)aDateFormat).applyPattern(ISO_PATTERN);
            //convert the UTC date to the users time using the calendar UTC aware calendar
            result = ((SimpleDateFormat)aDateFormat).format(cal.getTime());
        } catch (Exception e) {
            if (BPCClientTrace.isTracing){
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "value = " + ((Timestamp)obj).toGMTString());
            }
            // Any formatting failure yields this placeholder instead of an exception.
            result = "????-??-?? ??:??:??"; //TODO: language specific patterns??
        }
        if(BPCClientTrace.isTracing)
            BPCClientTrace.exit(result);
        return result;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpc.clientcore.converter.TimezoneConverter#getAsObject(java.lang.String, java.util.Locale, java.util.TimeZone)
     */
    public Object getAsObject(String value, Locale l, TimeZone zone) {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();

        // Parsing uses the default zone, so the parsed instant treats the text as server local
        // time.
        DateFormat aDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, java.util.Locale.US);
        ((SimpleDateFormat)aDateFormat).applyPattern(ISO_PATTERN);
        // Lenient parsing accepts out-of-range fields, for example month 13 rolls into the next
        // year.
        aDateFormat.setLenient(true);

        try {
            Date aDate = aDateFormat.parse(value);

            //try to get the server timezone
            TimeZone serverTz = TimeZone.getDefault();
            // With no zone nothing is removed; with a zone only the difference of the raw offsets
            // is, e.g. zone +2h and server +1h subtracts one hour. Raw offsets ignore daylight
            // saving.
            long offset = 0;
            if(zone == null) //default timezone
                offset = 0;
            else 
                offset = zone.getRawOffset() - serverTz.getRawOffset();
                        
            //time stamp relative to the server clock
            Timestamp sTimeStamp = new Timestamp(aDate.getTime() - offset);

            return sTimeStamp;
        } catch (ParseException e) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "value = " + value + " locale = " + l.toString() + " Tz = " + (zone == null ? null : zone.getDisplayName()));
            }
            //A value that consists only of the part from its first to its last '-' yields no time stamp
            if (value.indexOf("-") >= 0 && value.equals(value.substring(value.indexOf("-"), value.lastIndexOf("-") + 1)))
            	{
            	// A string that starts and ends with '-' is treated as an empty date, and null is
            	// returned.
            	return null;
            	}
            else
            	throw new IllegalArgumentException("The String " + value +" could not be parsed as a valid date");
        }
    }
}
