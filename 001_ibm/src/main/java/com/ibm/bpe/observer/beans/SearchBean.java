package com.ibm.bpe.observer.beans;

import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.SearchDateBean;
import com.ibm.bpe.observer.util.SearchUtils;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.DateFormatSymbols;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.faces.component.UIInput;
import javax.faces.model.SelectItem;

/**
 * The <code>SearchBean</code> represents the search definition.
 */
public abstract class SearchBean implements SearchContext {
    
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Software Co. 2005, 2009.\n\n";
    
    /**
     * Resource keys for translatable strings
     */
    private static final String SEARCH_RESULT_ORDER_FIRST = "SEARCH.RESULT.ORDER.FIRST";
    
    private static final String SEARCH_RESULT_ORDER_LAST = "SEARCH.RESULT.ORDER.LAST";

	/*
	 * English month names, used when the localized names cannot be resolved.
	 */
	private static SelectItem[] defaultMonthItems = { new SelectItem("1",
			"January"), new SelectItem("2", "February"), new SelectItem("3",
			"March"), new SelectItem("4", "April"), new SelectItem("5", "May"),
			new SelectItem("6", "June"), new SelectItem("7", "July"),
			new SelectItem("8", "August"), new SelectItem("9", "September"),
			new SelectItem("10", "October"), new SelectItem("11", "November"),
			new SelectItem("12", "December") };
    
	/**
	 * Time field for the <code>fromDate</code>.
	 */
	private SearchDateBean fromDate = new SearchDateBean();
	
	/**
	 * The fromDateUIDay component bound to from the UI 
	 */
	private UIInput fromDateUIDay;
	
	/**
	 * The fromDateUIMonth component bound to from the UI 
	 */
	private UIInput fromDateUIMonth;
	
	/**
	 * The fromDateUIYear component bound to from the UI
	 */
	private UIInput fromDateUIYear;
	
	/**
	 * The fromDateUIHour component bound to from the UI
	 */
	private UIInput fromDateUIHour;
	
	/**
	 * The fromDateUIMinute component bound to from the UI
	 */
	private UIInput fromDateUIMinute;
	
	/**
	 * The fromDateUISecond component bound to from the UI
	 */
	private UIInput fromDateUISecond;	
	
	/**
	 * System parameter field for the number of results. Default: 250.
	 */
	private int numberOfResults = 250;
	/**
	 * System parameter field for the number of skipped results.
	 */
	private int numberOfSkips = 0;
	/**
	 * System parameter field to denote a search in ascending order (i.e. oldest
	 * entries first as opposed to most recent entries first).
	 */
	private Boolean ascending = Boolean.FALSE;
	
	private Timestamp startTime;
	
	/**
	 * Error indication
	 */
	private boolean inError = false;
	
	/**
	 * Error message
	 */
	private String errorMsg = null;
		
	/**
	 * Returns a List containing the items for the days of the month.
	 * 
	 * @return List
	 */
	public List getDayItems() {
		return SearchUtils.dayItems;
	}
	
	/**
	 * Returns a List containing the items for the hours of a day.
	 * 
	 * @return List
	 */
	public List getHourItems(){
		return SearchUtils.hourItems;
	}
	
	/**
	 * Returns a List containing the items for the minutes of an hour.
	 * 
	 * @return List
	 */
	public List getMinuteItems(){
		return SearchUtils.minuteItems;
	}
	
	/**
	 * Returns a List containing the items for the seconds of a minute.
	 * 
	 * @return List
	 */
	public List getSecondItems(){
		return SearchUtils.secondItems;
	}
		
	/**
	 * Method to return the value of the <code>fromDate</code> search field of
	 * type <code>SearchDateBean</code>.
	 * 
	 * @return the value of <code>fromDate</code>
	 */
	public SearchDateBean getFromDate() {
		return fromDate;
	}
	
	/**
	 * Method to return the month items as an array of
	 * <code>SelectItem</code>.
	 * 
	 * @return the translated month items or
	 *         <code>defaultMonthItems</code>
	 */
	public SelectItem[] getMonthItems() {
        // The English defaults are the starting value, so they stay in use when resolving the
        // localized names throws.
        SelectItem[] items = defaultMonthItems;
        try {
			String[] months = new DateFormatSymbols(LocaleUtils.getLocale()).getMonths();
			if (months != null) {
				items = new SelectItem[months.length];
				for (int i = 0; i < months.length; i++) {
					// Values run 1 to 12 to match the month numbers in defaultMonthItems.
					// DateFormatSymbols may also return a thirteenth month name, which would
					// appear as an extra item.
					items[i] = new SelectItem(new Integer(i + 1).toString(),
							months[i]);
				}
			}
		} catch (Exception e) {
			if (ObserverTrace.isTracing) {
				ObserverTrace
						.trace(TraceLogger.TYPE_EVENT, "Cannot resolve localized month names, continuing with English month names instead");
				ObserverTrace.trace(TraceLogger.TYPE_EVENT,e);
			}
            items = defaultMonthItems;
		}
		return items;
	}
	
	/**
	 * Method to return the System parameter field for the number of results.
	 * the <code>numberOfResults</code> search field.
	 * 
	 * @return the value of <code>numberOfResults</code>
	 */
	public int getNumberOfResults() {
		return numberOfResults;
	}
	
	/**
	 * Method to return the System parameter<code>numberOfSkips</code>.
	 * 
	 * @return the value of <code>numberOfSkips</code>
	 */
	public int getNumberOfSkips() {
		return numberOfSkips;
	}
	
	/**
	 * Returns all keys defined in the given field mapper. In case that no mapping is defined an
	 * assertion is violated.
	 * 
	 * @param fieldMapper the field mapper
	 * @return array of strings
	 */
	protected String[] getPossibleValues(FieldMapper fieldMapper) {
    	// The assert runs only when assertions are enabled. A keySet is never null, so an empty
    	// mapping passes the assert and returns an empty array.
    	Set keys = fieldMapper.getMapping().keySet();
    	assert (keys != null) : "No entries in FieldMapper "+fieldMapper.getClass().getName(); // must not happen
    	String[] result = new String[keys.size()];
    	Iterator it = keys.iterator();
    	// The array order is the iteration order of the mapping's key set.
    	for (int i=0; it.hasNext(); ++i) {
    		result[i] = it.next().toString();
    	}
		return result;    	
    }
	
	/**
	 * Method to return the value of the <code>fromDate</code> start field.
	 * 
	 * @return the value of <code>fromDate</code>
	 */
	public Timestamp getStartTime() {
		// Start time is always taken from fromDate, not from the startTime field, so setStartTime
		// has no effect on searches.
		return getFromDate().getStartTimestamp();
	}
	
	/**
	 * Method to return the value of the <code>ascending</code> search flag.
	 * 
	 * @return the value of <code>ascending</code>
	 */
	public boolean isAscending() {
		return ascending.booleanValue();
	}
	
	/**
	 * Method to set the value of the <code>ascending</code> search flag.
	 * 
	 * @param ascending
	 *            denotes search for oldest entries first, otherwise the normal
	 *            search is done with the most recent entries first
	 */
	public void setAscending(boolean ascending) {
		this.ascending = new Boolean(ascending);
	}
	
	/**
	 * Method to set the value of the <code>fromDate</code> search field and
	 * also the startTime field.
	 * 
	 * @param fromDate
	 *            must be not null.
	 */
	public void setFromDate(SearchDateBean fromDate) {
		this.fromDate = fromDate;
		// fromDate must not be null, because its start timestamp is read straight away.
		startTime = fromDate.getStartTimestamp();
	}
	
	/**
	 * Method to set the value of the <code>numberOfResults</code> search field.
	 * 
	 * @param numberOfResults
	 */
	public void setNumberOfResults(int numberOfResults) {
		this.numberOfResults = numberOfResults;
	}
	
	/**
	 * Method to set the value of the <code>numberOfSkips</code> search field.
	 * 
	 * @param numberOfSkips
	 */
	public void setNumberOfSkips(int numberOfSkips) {
		this.numberOfSkips = numberOfSkips;
	}
	
	/**
	 * Method to set the value for the start time search field.
	 * 
	 * @param startTime
	 */
	public void setStartTime(Timestamp startTime) {
		this.startTime = startTime;
	}
	
	/**
	 * Method to return a list of possible result orders.
	 * 
	 * @return list of possible result orders.
	 */
	public SelectItem[] getResultOrders() {
		// Item value false means most recent entries first and true means oldest first, matching
		// the ascending flag.
		return new SelectItem[] {
				new SelectItem(new Boolean(false), LocaleUtils.getLocalizedString(SEARCH_RESULT_ORDER_FIRST)),
				new SelectItem(new Boolean(true), LocaleUtils.getLocalizedString(SEARCH_RESULT_ORDER_LAST))
		};
	}
	
	/**
	 * Method to return the order information label.
	 * 
	 * @return orderInfo
	 */
	public String getOrderInfo() {
		String orderInfo = null;
		// Ascending order shows the LAST label, which is the same label as the true item in
		// getResultOrders.
		if (ascending.booleanValue()) {
			orderInfo = LocaleUtils.getLocalizedString(SEARCH_RESULT_ORDER_LAST);
		} else {
			orderInfo = LocaleUtils.getLocalizedString(SEARCH_RESULT_ORDER_FIRST);
		}
		return orderInfo;
	}

	/**
	 * Method to return the end time.
	 * 
	 * @return the end time.
	 */
	public abstract Timestamp getEndTime();
	
	public UIInput getFromDateUIDay() {
		return fromDateUIDay;
	}
	
	public void setFromDateUIDay (UIInput fromDateUIDay){
		this.fromDateUIDay = fromDateUIDay;
	}
	
	public UIInput getFromDateUIMonth() {
		return fromDateUIMonth;
	}
	
	public void setFromDateUIMonth (UIInput fromDateUIMonth){
		this.fromDateUIMonth = fromDateUIMonth;
	}
	
	public UIInput getFromDateUIYear() {
		return fromDateUIYear;
	}
	
	public void setFromDateUIYear (UIInput fromDateUIYear){
		this.fromDateUIYear = fromDateUIYear;
	}
	
	public UIInput getFromDateUIHour() {
		return fromDateUIHour;
	}
	
	public void setFromDateUIHour (UIInput fromDateUIHour){
		this.fromDateUIHour = fromDateUIHour;
	}
	
	public UIInput getFromDateUIMinute() {
		return fromDateUIMinute;
	}
	
	public void setFromDateUIMinute (UIInput fromDateUIMinute){
		this.fromDateUIMinute = fromDateUIMinute;
	}
	
	public UIInput getFromDateUISecond() {
		return fromDateUISecond;
	}
	
	public void setFromDateUISecond (UIInput fromDateUISecond){
		this.fromDateUISecond = fromDateUISecond;
	}
	
	public boolean getInError() {
		return this.inError;
	}
	
	public void setInError(boolean inError) {
		this.inError = inError;
	}
	
	public String getErrorMsg() {
		return this.errorMsg;
	}
	
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	/**
	 * Check if the dates are consistent 
	 * @return true if the dates are OK, false if the start time is not before the end time
	 */
	public boolean checkDates() {
		// Both timestamps must be non-null. Equal start and end times count as invalid because the
		// start must be strictly before the end. The error state is cleared on success, so a
		// previous message does not stay on the page.
		if (ObserverTrace.isTracing) ObserverTrace.entry();
		Timestamp endTime = this.getEndTime();
		Timestamp startTime = this.getStartTime();
		if(!startTime.before(endTime)) {
			String errorMsg = LocaleUtils.getLocalizedString("VALIDATION.MESSAGE.INVALID.DATE");
			setInError(true);
			setErrorMsg(errorMsg);
			if (ObserverTrace.isTracing) ObserverTrace.trace(TraceLogger.TYPE_EVENT,"Start date later than end date: " + errorMsg);
			return false;
		} else {
			setInError(false);
			setErrorMsg(null);
			return true;
		}
	}
}
