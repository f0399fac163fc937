/*
 * Holds one editable point in time as an ICU calendar set to the current user's time zone, and
 * exposes it to JSF pages as separate zero-padded date and time fields, as combined strings and as
 * whole-second timestamps. The field setters change the shared calendar in place, so every later
 * getter, timestamp and formatted value reflects them. Values can also be set and read through the
 * timestamp converter or in UTC ISO form, and static helpers build date or time strings from any
 * bean.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.TimeStampJSFConverter;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import javax.faces.context.FacesContext;

public class DateTimeBean implements Serializable {

    public static final String COPYRIGHT = "\n\n" +
		"(C) Copyright Example Software 2005, 2008.\n\n";
    
/////////////////////////////////////////////////////
    ///  Constants section                        ///
    /////////////////////////////////////////////////////
    
    private static final long serialVersionUID = 1L;
    
    public static final String ISO_PATTERN_602 = "yyyy-MM-dd"; //$NON-NLS-1$
    
    
    /**
     * Read only in the constructor, to copy the user's time zone.
     */
    private UserBean user;
    private TimeZone tz;

    /**
     * The single mutable calendar that every getter, setter and timestamp method reads or changes.
     */
    private Calendar now = null;

    public DateTimeBean() {
        super();
        user = UserBean.getInstance();
        // Builds the zone from the user's zone ID and then copies the user's raw offset onto it,
        // so the bean's zone matches the user's offset.
        tz = TimeZone.getTimeZone(user.getTimeZone().getID());
        tz.setRawOffset(user.getTimeZone().getRawOffset());
        // Starts at the current moment, which setters and parsers may later overwrite.
        now = Calendar.getInstance();

        now.setTimeZone(tz);
    }

    public String getDay() {
        String day = String.valueOf(now.get(Calendar.DAY_OF_MONTH));
        if (day.length() < 2) {
            day = "0" + day; //$NON-NLS-1$
        }
        // Padding gives at least two digits, for example day 7 becomes "07"; the two-character cut
        // only matters for longer values.
        return day.substring(0, 2);
    }

    public void setDay(String newDay) {
        // Integer.parseInt throws NumberFormatException on empty or non-numeric input, and the
        // same holds for the other field setters.
        now.set(Calendar.DAY_OF_MONTH, Integer.parseInt(newDay));
    }

    public String getMonth() {
        // Calendar months are zero-based, so one is added for display: March is stored as 2 and
        // shown as "03".
        String month = String.valueOf(now.get(Calendar.MONTH) + 1);
        if (month.length() < 2) {
            month = "0" + month; //$NON-NLS-1$
        }
        return month.substring(0, 2);
    }

    public void setMonth(String newMonth) {
        // Reverses the display offset of getMonth: "03" is stored as 2.
        now.set(Calendar.MONTH, Integer.parseInt(newMonth) - 1);
    }

    public String getYear() {
        // Unlike the other fields, the year is neither padded nor cut.
        String year = String.valueOf(now.get(Calendar.YEAR));
        return year;
    }

    public void setYear(String newYear) {
        now.set(Calendar.YEAR, Integer.parseInt(newYear));
    }

    public String getHour() {
        String hour = String.valueOf(now.get(Calendar.HOUR_OF_DAY));
        if (hour.length() < 2) {
            hour = "0" + hour; //$NON-NLS-1$
        }
        return hour.substring(0, 2);
    }

    public void setHour(String newHour) {
        now.set(Calendar.HOUR_OF_DAY, Integer.parseInt(newHour));
    }

    public String getMinute() {
        String minute = String.valueOf(now.get(Calendar.MINUTE));
        if (minute.length() < 2) {
            minute = "0" + minute; //$NON-NLS-1$
        }
        return minute.substring(0, 2);
    }

    public void setMinute(String newMinute) {
        now.set(Calendar.MINUTE, Integer.parseInt(newMinute));
    }

    public String getSecond() {
        String second = String.valueOf(now.get(Calendar.SECOND));
        if (second.length() < 2) {
            second = "0" + second; //$NON-NLS-1$
        }
        return second.substring(0, 2);
    }

    public void setSecond(String newSecond) {
        now.set(Calendar.SECOND, Integer.parseInt(newSecond));
    }

    public String getTime() {
        return getHour()
                + LocaleUtils.getLocalizedString("TIMECONTROL.TIME.DELIMITER") + getMinute() //$NON-NLS-1$
                + LocaleUtils.getLocalizedString("TIMECONTROL.TIME.DELIMITER") + getSecond(); //$NON-NLS-1$
    }

    public void setTime(String newTime) {
        String[] values = newTime
                .split(LocaleUtils.getLocalizedString("TIMECONTROL.TIME.DELIMITER")); //$NON-NLS-1$
        // Hour, minute and second are set in the same order that getTime writes them.
        setHour(values[0]);
        setMinute(values[1]);
        setSecond(values[2]);
    }

    public Timestamp getTimestamp() {
        Timestamp out = new Timestamp(now.getTimeInMillis());
        // in milliseconds
        out.setNanos(0);
        // mask out milliseconds
        return out;
    }

    public Timestamp getStartTimestamp() {
        // Works on a clone, so the result equals getTimestamp and the bean's calendar is left
        // unchanged.
        Calendar calendar = (Calendar) now.clone();
        Timestamp out = new Timestamp(calendar.getTimeInMillis());
        // in milliseconds
        out.setNanos(0);
        // mask out milliseconds
        return out;
    }

    public Timestamp getRolledEndTimestamp(int units, int amount) {
        // The clone keeps the bean's own calendar unchanged while the end time is computed.
        Calendar calendar = (Calendar) now.clone();

        calendar.add(units, amount);
        // Day-level units or larger give a result at midnight: DAY_OF_MONTH with 1 from the 3rd at
        // 14:35:20 gives the 4th at 00:00:00.
        if ((units != Calendar.HOUR_OF_DAY) && (units != Calendar.MINUTE)) {

            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        }

        // For HOUR_OF_DAY with 2, 14:35:20 becomes 16:00:00; MINUTE with 5 skips both resets and
        // gives 14:40:20.
        if (units != Calendar.MINUTE)
            calendar.set(Calendar.MINUTE, 0);

        if (units != Calendar.MINUTE)
            calendar.set(Calendar.SECOND, 0);

        Timestamp out = new Timestamp(calendar.getTimeInMillis());
        // in milliseconds
        out.setNanos(0);
        // mask out milliseconds
        return out;
    }

    /**
     * Takes a date value and sets it to the calendar
     * 
     * This method uses the TimeStampJSFConverter
     */
    public void setValue(String newValue) {

        Timestamp ts = (Timestamp) new TimeStampJSFConverter().getAsObject(
                FacesContext.getCurrentInstance(), null, newValue);
        // Milliseconds are dropped to match the whole-second precision of the other timestamps.
        ts.setNanos(0);       
        now.setTimeInMillis(ts.getTime()); 

    }

    /**
     * uses the timestampConverter to get the value of this DateTimeBean as String
     */
    public String getValue() {
        return new TimeStampJSFConverter().getAsString(FacesContext
                .getCurrentInstance(), null, getTimestamp());
    }

    /**
     * Takes an ISO 8601 date value and sets it to the calendar
     */
    public void setUTCValue(String newValue) {

	        // init SimpleDateFormat UTC / ISO8601
	        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"), LocaleUtils.getLocale()); //$NON-NLS-1$

	        // use ISO8601 format
	        DateFormat formater = com.ibm.bpc.clientcore.util.LocaleUtils.getISODateFormat();
			formater.setCalendar(calendar);
	        formater.setLenient(true);

	        Date date = null;
	        try {
				
				// The lenient ISO format is parsed in UTC, so the stored instant is independent of
				// the user's zone.
				date = formater.parse(newValue);
				now.setTimeInMillis(date.getTime());

			} catch (ParseException e1) {
				
				if(BPCClientTrace.isTracing){
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Trying 6.02 Date Pattern"); //$NON-NLS-1$
				}
				
				// try compatibility mode for BPC 6.0.2 Date Pattern
				try{
					
					// The fallback pattern, date only, uses the same UTC calendar, so a value such
					// as "2008-03-04" maps to midnight UTC on that day.
					SimpleDateFormat sdf = (SimpleDateFormat)DateFormat.getDateTimeInstance(calendar, DateFormat.LONG, DateFormat.LONG, Locale.US);
					sdf.applyPattern(ISO_PATTERN_602);	
					date = sdf.parse(newValue);
					now.setTimeInMillis(date.getTime());
					
				}catch(ParseException e2){
					
					// If both formats fail, the calendar keeps its previous value and only the
					// first parse error's message is traced.
					if(BPCClientTrace.isTracing){
						BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e1.getMessage());
					}
					
				}
				
			}	      
        
    }

    /**
     * gets the value of this DateTimeBean as String in UTC format
     */
    public String getUTCValue() {
    	
        // The time is formatted in UTC with milliseconds removed, so it pairs with setUTCValue.
        Timestamp ts = new Timestamp(now.getTimeInMillis());
        ts.setNanos(0);

        // init Gregorian calendar for UTC
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"), LocaleUtils.getLocale()); //$NON-NLS-1$
        calendar.setTimeInMillis(ts.getTime());
        
        DateFormat sdf = com.ibm.bpc.clientcore.util.LocaleUtils.getISODateFormat();        
        sdf.setCalendar(calendar);
        sdf.setLenient(false);
        
        // Returned as is when formatting throws.
        String dateStr = "-"; //$NON-NLS-1$
        
        try{
        	dateStr = ((SimpleDateFormat) sdf).format(calendar.getTime());
        }catch(Exception e){
        	if(BPCClientTrace.isTracing){
        		BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Format error: "+e.getMessage()); //$NON-NLS-1$
        	}
        }

        if(BPCClientTrace.isTracing){
        	BPCClientTrace.exit(" --> "+dateStr); //$NON-NLS-1$
        }
        
        return dateStr;
    }
    
    public java.util.Calendar getCalendar() {
        // Gives a java.util calendar in the JVM default zone that carries the same instant; later
        // changes to it do not affect the bean.
        java.util.Calendar out = java.util.Calendar.getInstance();
        out.setTimeInMillis(now.getTimeInMillis());
        return out;
    }

    /**
     * Gives year, month and day joined by the localized date delimiter, or null when the bean is
     * null.
     */
    public static String extractDate(DateTimeBean dtb) {
        String date = null;
        
        if (dtb != null)
            date = dtb.getYear()
                + LocaleUtils.getLocalizedString("TIMECONTROL.DATE.DELIMITER") + dtb.getMonth() //$NON-NLS-1$
                + LocaleUtils.getLocalizedString("TIMECONTROL.DATE.DELIMITER") + dtb.getDay(); //$NON-NLS-1$
        return date;
    }

    /**
     * Gives the same string as the bean's getTime, or null when the bean is null.
     */
    public static String extractTime(DateTimeBean dtb) {
        String time = null;
        if (dtb != null)
            time = dtb.getHour()
                + LocaleUtils.getLocalizedString("TIMECONTROL.TIME.DELIMITER") + dtb.getMinute() //$NON-NLS-1$
                + LocaleUtils.getLocalizedString("TIMECONTROL.TIME.DELIMITER") + dtb.getSecond(); //$NON-NLS-1$
        return time;
    }

}
