package com.ibm.bpc.clientcore.util;

import com.ibm.icu.util.TimeZone;

import java.util.Locale;

/**
 * Class represents a timer.
 */
public  abstract class Timer {
	/**
	 * Base for timers whose timestamp and duration may or may not be editable; subclasses decide
	 * this through the abstract isTimer... methods.
	 */
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2009.\n\n";
	
	private String id = null;

	private String label = null;

	/** Default locale of this timer. */
	private java.util.Locale locale = java.util.Locale.getDefault();

	/** Default time zone of this timer.  */
	private com.ibm.icu.util.TimeZone timeZone = null;
	
	/** Flag whether timer timestamp can be updated. */   
	protected boolean timeUpdateable = true;

	/** Flag whether timer duration can be updated. */   
	protected boolean durationUpdateable = true;
	
	public static final String DURATION_ZERO = "DURATION_ZERO";	
	public static final String DURATION_INFINITE = "DURATION_INFINITE";	

	/** The settable timestamp of this timer (UI). */ 
	protected String timestamp = "";

	
	/**
	 * Creates a timer
	 * 
	 * @param id timer id
	 * @param label key of the label of this timer
	 * @param locale locale
	 * @param timeZone the time zone of this timer 
	 */
	public Timer(String id, String label, Locale locale, TimeZone timeZone) {
		super();
		this.id = id;
		// The label argument is a key; it is resolved once against the given locale, so a later
		// locale change does not relabel the timer. setLabel, by contrast, stores its text
		// unresolved.
		this.label = LocaleUtils.getLocalizedString(label,locale);
		this.locale = locale;
		this.timeZone = timeZone;
	}
	
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public boolean isTimeUpdateable() {
		return this.timeUpdateable;
	}
	public boolean isDurationUpdateable() {
		return this.durationUpdateable;
	}
 
	/** 
	 * Method sets the updateable state of timer instance , 
	 * i. e. it is not permitted to reset the timestamp if not
	 * timer updateable and it is impossible to update the duration
	 * if not duration updateable.
	 */ 
	protected void initializeAvailableActions() {
		if (isTimerTimestampUpdateable()) {
			// set updateable flag for timer time
			this.timeUpdateable = true;

			// initialize the settable timestamp with the current timestamp
			this.timestamp = this.getTimestamp();
								
		} else {
			this.timeUpdateable = false;
		}
		
		// set the updateable flag for timer duration depending on 
		// the duration updateable flag for the timerInstance 
		this.durationUpdateable=isTimerDurationUpdateable();
		
	}
	
	/**
	 * True if either part can change, so one updateable part is enough to make the whole timer
	 * updateable.
	 */
	protected boolean isTimerUpdateable() {
		// a timer can be updateable at all 
		// if either the time stamp or the duration can be set
		return isTimerDurationUpdateable() || isTimerTimestampUpdateable(); 
	}
	
	/**
	 * Method returns the updateable flag for the timer time.
	 */  
	protected abstract boolean isTimerTimestampUpdateable();
	
	/**
	 * Method returns the update flag for timer duration.
	 */
	protected abstract boolean isTimerDurationUpdateable();

	/**
	 * Returns the timestamp in a human readable format
	 */
	public abstract String getTimestamp();

	public Locale getLocale() {
		return locale;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}


}
