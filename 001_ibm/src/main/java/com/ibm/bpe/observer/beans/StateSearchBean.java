/*
 * Holds the end-of-range date for the state view search and checks that a from/to date range
 * entered on the page is numeric and in order. The end date lives in a SearchDateBean, whose end
 * timestamp getEndTime exposes. Six UIInput fields are bound to the end date's day, month, year,
 * hour, minute and second inputs so that their submitted values can be read during validation.
 * validateDate pairs these with the start-date inputs inherited from SearchBean and rejects the
 * submission with a ValidatorException when any part is not a number or the start lies after the
 * end.
 */
package com.ibm.bpe.observer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.SearchDateBean;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.util.Calendar;

import java.sql.Timestamp;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

/**
 * This bean contains the search criteria for the state view search page.
 */
public class StateSearchBean extends SearchBean {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Corporation 2005, 2008.\n\n";

	
	/**
	 * Last activity to search at.
	 */
	private SearchDateBean toDate = new SearchDateBean();
	
	/**
	 * Component bindings for the end-date inputs stay null until a page binds them, and
	 * validateDate dereferences every one, so all six must be bound on any page that uses that
	 * validator.
	 */
	private UIInput toDateUIDay = null;
    private UIInput toDateUIMonth = null;
    private UIInput toDateUIYear = null;
    private UIInput toDateUIHour = null;
    private UIInput toDateUIMinute = null;
    private UIInput toDateUISecond = null;
    
	@Override
	public Timestamp getEndTime()
	{
		// Delegates to the SearchDateBean, so the search's upper bound comes entirely from that
		// bean's own fields, not from the bound UIInput components.
		return getToDate().getEndTimestamp();
	}
	   
   	public SearchDateBean getToDate() {
        return toDate;
    }   

	public void setToDate(SearchDateBean to) {
		toDate = to;
	}
	
    public UIInput getToDateUIDay() {
		return toDateUIDay;
	}
    public UIInput getToDateUIMonth() {
		return toDateUIMonth;
	}
    public UIInput getToDateUIYear() {
		return toDateUIYear;
	}
    public UIInput getToDateUIHour() {
		return toDateUIHour;
	}
    public UIInput getToDateUIMinute() {
		return toDateUIMinute;
	}
    public UIInput getToDateUISecond() {
		return toDateUISecond;
	}
	public void setToDateUIDay(UIInput toDateUIDay) {
		this.toDateUIDay = toDateUIDay;
	}
	public void setToDateUIMonth(UIInput toDateUIMonth) {
		this.toDateUIMonth = toDateUIMonth;
	}
	public void setToDateUIYear(UIInput toDateUIYear) {
		this.toDateUIYear = toDateUIYear;
	}
	public void setToDateUIHour(UIInput toDateUIHour) {
		this.toDateUIHour = toDateUIHour;
	}
	public void setToDateUIMinute(UIInput toDateUIMinute) {
		this.toDateUIMinute = toDateUIMinute;
	}
	public void setToDateUISecond(UIInput toDateUISecond) {
		this.toDateUISecond = toDateUISecond;
	}
   
	/**
	 * JSF validator whose incoming value is used as the end second, while the other eleven fields
	 * are read from their bound components' local values; those components must already hold
	 * converted values when this runs, or the reads fail.
	 */
	public void validateDate(FacesContext context, UIComponent component, Object value)
    {
    	FacesMessage msg = null;
    	Calendar startCal = Calendar.getInstance();
    	Calendar endCal = Calendar.getInstance();
    	try
		{
	    	// A missing field gives a null local value, which Integer.valueOf rejects with
	    	// NumberFormatException just like non-numeric text, so both cases end up in the
	    	// format-error branch.
	    	int day = Integer.valueOf((String) getFromDateUIDay().getLocalValue());
	    	// Calendar months are zero-based, so an entered 12 becomes 11, which is December; the
	    	// day, hour, minute and second fields are passed as typed.
	    	int month = Integer.valueOf((String) getFromDateUIMonth().getLocalValue())-1;
	    	int year = Integer.valueOf((String) getFromDateUIYear().getLocalValue());
	    	int hour = Integer.valueOf((String) getFromDateUIHour().getLocalValue());
	    	int minute = Integer.valueOf((String) getFromDateUIMinute().getLocalValue());        
	    	int second = Integer.valueOf((String) getFromDateUISecond().getLocalValue());
	    	int endDay = Integer.valueOf((String) getToDateUIDay().getLocalValue());
	    	int endMonth = Integer.valueOf((String) getToDateUIMonth().getLocalValue())-1;
	    	int endYear = Integer.valueOf((String) getToDateUIYear().getLocalValue());
	    	int endHour = Integer.valueOf((String) getToDateUIHour().getLocalValue());
	    	int endMinute = Integer.valueOf((String) getToDateUIMinute().getLocalValue());        
	    	int endSecond = Integer.valueOf((String) value);    	
	    	startCal.set(year, month, day, hour, minute, second);
	    	endCal.set(endYear, endMonth, endDay, endHour, endMinute, endSecond);
	    	// Strict comparison: the range is rejected only when the start instant lies beyond the
	    	// end, and the error detail shows both instants as Date strings.
	    	if (startCal.after(endCal))
	    	{
	    		msg = new FacesMessage(FacesMessage.SEVERITY_ERROR,
	    				LocaleUtils.getLocalizedString("VALIDATION.MESSAGE.INVALID.DATE"),
	    				startCal.getTime().toString() + " , " + endCal.getTime().toString());
	    		if ( ObserverTrace.isTracing )
	            {
	    			// we throw an error below. So we must ensure this is traced.
	                ObserverTrace.trace(TraceLogger.TYPE_EVENT, "Start date later than end date: " + msg.getDetail());
	            }
	    		throw new ValidatorException (msg);
	    	}
	    } catch (NumberFormatException e)
	    {
	    	// The detail joins the twelve raw inputs with no separators, so day 3, month 4 and
	    	// year 10 start it as 3410, and a null input appears as the text null.
	    	msg = new FacesMessage(FacesMessage.SEVERITY_ERROR,
	    			LocaleUtils.getLocalizedString("VALIDATION.MESSAGE.WRONG.DATE.FORMAT"),
	    			(String) getFromDateUIDay().getLocalValue() +
	    			(String) getFromDateUIMonth().getLocalValue() +
	    			(String) getFromDateUIYear().getLocalValue() +
	    			(String) getFromDateUIHour().getLocalValue() +
	    			(String) getFromDateUIMinute().getLocalValue() +
	    			(String) getFromDateUISecond().getLocalValue() +
	    			(String) getToDateUIDay().getLocalValue() +
	    			(String) getToDateUIMonth().getLocalValue() +
	    			(String) getToDateUIYear().getLocalValue() +
	    			(String) getToDateUIHour().getLocalValue() +
	    			(String) getToDateUIMinute().getLocalValue() + (String) value);
	    	if ( ObserverTrace.isTracing )
			{
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, "Illegal date format! " + msg.getDetail());
			}
	    	throw new ValidatorException (msg);
	    }
    }
  
}
