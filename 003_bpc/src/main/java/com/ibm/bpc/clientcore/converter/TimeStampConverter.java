package com.ibm.bpc.clientcore.converter;

import com.ibm.bpc.clientcore.util.LocaleUtils;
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
 * TimestampConverter is responsible converting Timestamp objects
 * into formatted ISO string dates, and vice versa.
 */
public class TimeStampConverter implements TimezoneConverter,Serializable {

    private static final long serialVersionUID = 1L;

    public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009."
            + "\n\n";

    public String getAsString(Object value, Locale locale) {
        if (BPCClientTrace.isTracing) BPCClientTrace.entry();
        return getAsString(value, locale, null);
    }

    public Object getAsObject(String value, Locale locale) {
        if (BPCClientTrace.isTracing) BPCClientTrace.entry();
        return getAsObject(value, locale, null);
    }

    public String getAsString(Object value, Locale l, TimeZone tz) {
        if (!(value instanceof Timestamp)) {
            // a string equal to its part between the first and last dash is returned unchanged
            if (value instanceof String) {
                String tmpStr = (String) value;
                // A string equal to its own slice from the first dash to the last dash inclusive
                // is returned unchanged; a string with no dash makes substring throw.
                if (tmpStr.equalsIgnoreCase(tmpStr.substring(tmpStr.indexOf("-"), 
                        tmpStr.lastIndexOf("-")+1))) {
                    return tmpStr;
                }
            }
            throw new IllegalArgumentException(
                "TimeStampConverter expects a java.sql.Timestamp object. "
                    + "Object passed is of type "
                    + value.getClass());
        }

        if (BPCClientTrace.isTracing) BPCClientTrace.entry(((Timestamp) value).toGMTString());
        //Default to local timezone, if null.
        if (tz == null) {
        	// With no zone given, the output uses the JVM default zone.
        	tz = TimeZone.getDefault();
        }
        String sDate = "";
        
        // The ICU zone is looked up by ID, then given the java.util raw offset, so both agree on
        // the standard offset.
        com.ibm.icu.util.TimeZone temporaryTimeZone = com.ibm.icu.util.TimeZone.getTimeZone(tz.getID());
        temporaryTimeZone.setRawOffset(tz.getRawOffset());
        
        Date date  = new Date(((Timestamp) value).getTime());
        // Get a the UTC timezone as is used in the Timestamp
        // because we want to get a GregorianCalendar with the same time but with a new timezone.
        GregorianCalendar cal = new GregorianCalendar(com.ibm.icu.util.TimeZone.getTimeZone("UTC"), l);
        cal.setTime(date);
        cal.setTimeZone(temporaryTimeZone);
        // cal now contains our correct time but it has a new timezone
        
        DateFormat format=LocaleUtils.getISODateFormat();
        format.setCalendar(cal);
        
        try {
            // Use the ICU4J class
            sDate=((SimpleDateFormat)format).format(cal.getTime());
        } catch (Exception e) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, (e.getMessage()));
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
                    "value = " + ((Timestamp) value).toGMTString());
            }
            // Formatting errors produce this placeholder rather than an exception.
            sDate = "????-??-?? ??:??:??";
        }
        if (BPCClientTrace.isTracing) BPCClientTrace.exit(sDate);
        return sDate;
    }

    /**
     * Returned Timestamps are GMT Timestamp objects
     */
    public Object getAsObject(String value, Locale l, TimeZone tz) {
        if (BPCClientTrace.isTracing) BPCClientTrace.entry();
        
        DateFormat localeDF = LocaleUtils.getISODateFormat();
        try {
            Date dateParseLocal = localeDF.parse(value); 
            
            // The time that we get is created by parsing in the local timezone.
            // We need to adjust this time to be consistent with UTC as used in the timestamp
            TimeZone localTZ = TimeZone.getDefault();
            long offSet=0;
            if (tz==null){
            	// Without a zone, the time was parsed in the local zone, as getAsString formats it,
            	// so no shift is needed.
            	offSet=0;
            }else{
            	// With a zone, only the difference is removed; for a target of UTC+2 and a local
            	// zone of UTC+1, one hour is subtracted. The offsets at that time include daylight
            	// saving time, as getAsString does when it formats in the zone.
            	long time = dateParseLocal.getTime();
            	offSet=tz.getOffset(time)-localTZ.getOffset(time);
            }
            
            Timestamp returnedTimestamp = new Timestamp(dateParseLocal.getTime()- offSet);
            return returnedTimestamp;
            
        } catch (ParseException e) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e.getMessage());
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
                    "value = " + value +
                    " locale = " + l.toString() + " Tz = " + (tz != null ? tz.getDisplayName() : null));
            }
            // a string equal to its part between the first and last dash yields null
            if (value.indexOf("-") >= 0 && value.equals(value.substring(value.indexOf("-"), 
               value.lastIndexOf("-")+1))) {
               return null;
            } else {
               throw new IllegalArgumentException("The String " + value + 
                  " could not be parsed as a valid date");
            }
        }
    }
    
}
