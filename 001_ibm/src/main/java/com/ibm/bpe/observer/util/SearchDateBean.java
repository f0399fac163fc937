package com.ibm.bpe.observer.util;

import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * One date and time in the current user's time zone and locale. It is edited field by field from
 * strings and read back as zero-padded strings or as Timestamps without fractional seconds.
 */
public class SearchDateBean implements Serializable {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";
	
    private static final long serialVersionUID = 1L;
	private UserBean user= UserBean.getInstance();
    /**
     * Built from the user's zone ID; the constructor then copies the user's raw offset onto it.
     */
    private TimeZone tz=TimeZone.getTimeZone(user.getTimeZone().getID());
    private Calendar now;
    boolean selected;

    /**Constructor for a new SearchDate 
     */        
    public SearchDateBean() {
        //take the offset of the current users timezone
        this.tz.setRawOffset(this.user.getTimeZone().getRawOffset());
        //create a new calendar for this timezone
        this.now= new GregorianCalendar(this.tz,user.getLocale());
        //don't use the seconds
        this.now.set(Calendar.SECOND,0);
        if( ObserverTrace.isTracing )
            ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "SearchDate bean initialized to " + new Timestamp(this.now.getTimeInMillis()).toGMTString());

    }
    
    /**
     * Pads to two digits, so day 7 gives "07". The substring keeps at most two characters.
     */
    public String getDay(){
        String result  = String.valueOf(this.now.get(Calendar.DAY_OF_MONTH));
        if (result.length()<2){
        	    result = "0"+result;
        }
        return result.substring(0,2);
    }
    public void setDay(String day){
        // Integer.parseInt throws NumberFormatException on empty or non-numeric input. The ICU
        // calendar is lenient by default, so day 32 of January resolves to February 1.
        this.now.set(Calendar.DAY_OF_MONTH,Integer.parseInt(day));
    }
    public String getMonth(){
        String result  = String.valueOf(this.now.get(Calendar.MONTH)+1);
        if (result.length()<2){
        	    result = "0"+result;
        }
        return result.substring(0,2);
    }
    public void setMonth(String month){
        // UI months are 1-based and Calendar months are 0-based: "3" stores 2, which is March.
        this.now.set(Calendar.MONTH,Integer.parseInt(month)-1);
    }
    public String getYear(){
       		return String.valueOf(this.now.get(Calendar.YEAR));
    }
    public void setYear(String year){
        this.now.set(Calendar.YEAR,Integer.parseInt(year));
    }
    public String getHour(){
        String result  = String.valueOf(this.now.get(Calendar.HOUR_OF_DAY));
        if (result.length()<2){
        	    result = "0"+result;
        }
        return result.substring(0,2);
    }
    public void setHour(String hours){
    	this.now.set(Calendar.HOUR_OF_DAY,Integer.parseInt(hours));
    }
    public String getMinute(){
        String result  = String.valueOf(this.now.get(Calendar.MINUTE));
        if (result.length()<2){
        	    result = "0"+result;
        }
        return result.substring(0,2);
    }
    public void setMinute(String minute){
        this.now.set(Calendar.MINUTE,Integer.parseInt(minute));
    }
    public String getSecond(){
        String result  = String.valueOf(this.now.get(Calendar.SECOND));
        if (result.length()<2){
        	    result = "0"+result;
        }
        return result.substring(0,2);
    }
    public void setSecond(String second){
        this.now.set(Calendar.SECOND,Integer.parseInt(second));
    }
    
    public String getTime() {
        return this.getHour()+com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("SEARCH.TIME.DELIMITER")+this.getMinute()+com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("SEARCH.TIME.DELIMITER")+this.getSecond();
    }
    
    /**
     * Expects exactly three parts, for example "09:05:00" with ":" gives 9, 5, 0. Fewer parts
     * throw ArrayIndexOutOfBoundsException. String.split treats the localized delimiter as a
     * regular expression.
     */
    public void setTime(String currentTime) {
    	//split the time in its components
    	String[] timeElements = currentTime.split(com.ibm.bpc.explorer.util.LocaleUtils.getLocalizedString("SEARCH.TIME.DELIMITER"));
    	//set the received data
    	this.setHour(timeElements[0]);
    	this.setMinute(timeElements[1]);
    	this.setSecond(timeElements[2]);
    }
    
    /** 
     * return the current user specific timestamp 
     * @return Timestamp
     */
    public Timestamp getTimestamp() {
    	    Timestamp currentTimestamp = new Timestamp(this.now.getTimeInMillis());
    	    // Only seconds were cleared in the constructor, so this drops the leftover
    	    // milliseconds: 10:15:00.437 becomes 10:15:00.000.
    	    currentTimestamp.setNanos(0); 
        return currentTimestamp;
    }
    
    /** 
     * get a Timestamp for the time held by this object
     * @return Timestamp
     */
    public Timestamp getStartTimestamp() {
    	    Calendar cal=(Calendar) this.now.clone();
        Timestamp currentTimestamp = new Timestamp(cal.getTimeInMillis());
        currentTimestamp.setNanos(0); 
        return currentTimestamp;
    }
        
    /** 
     * get a Timestamp for the time held by this object
     * @return Timestamp
     */
    public Timestamp getEndTimestamp() {
    		Calendar cal=(Calendar) this.now.clone();
    		Timestamp currentTimestamp = new Timestamp(cal.getTimeInMillis());
    		currentTimestamp.setNanos(0);
    		return currentTimestamp;
    }
    
    /** 
     * get a Timestamp representing the time of this object increased by field and amount
     * @param field, a field of the calendar
     * @param amount, amount to be added/subtracted
     * @return Timestamp
     */
    public Timestamp getRolledEndTimestamp(int field, int amount) {
    		Calendar cal=(Calendar) this.now.clone();
    		// The clone keeps the bean's own time unchanged. For example, DAY_OF_MONTH with 1
    		// yields the same time on the next day.
    		cal.add(field, amount);
    		Timestamp currentTimestamp = new Timestamp(cal.getTimeInMillis());
    		currentTimestamp.setNanos(0);
    		return currentTimestamp;
    }

    
    /** 
     * @return String (formatted and locale dependent date)
     */
    public String getLocalizedTimestamp(){
    	    return com.ibm.bpc.explorer.util.LocaleUtils.
			getLocalizedDate(java.text.DateFormat.LONG,java.text.DateFormat.LONG,this.getTimestamp());
    }
}
