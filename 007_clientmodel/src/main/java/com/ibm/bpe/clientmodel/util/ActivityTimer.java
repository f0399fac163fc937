package com.ibm.bpe.clientmodel.util;

import com.ibm.bpc.clientcore.util.Timer;
import com.ibm.bpe.api.EngineParameterNullException;
import com.ibm.bpe.api.TimerSpecification;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.command.ActivityRescheduleTimerCommand;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.TimeZone;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The timer of an activity: the alarm of an invoke, pick or staff activity, or the wait time of a
 * wait activity. The timestamp is the expiration time as text in the locale and time zone of the
 * user, DURATION_ZERO to let the timer fire now, or DURATION_INFINITE for a timer that does not
 * fire.
 */
public class ActivityTimer extends Timer {

	private ActivityInstanceBean activity = null;

	/**
	 * @param activity the activity whose timer is changed
	 * @param id the timer id, "Alarm" or "Wait"
	 * @param labelKey the key of the timer label
	 * @param locale the locale of the user
	 * @param timeZone the time zone of the user
	 */
	public ActivityTimer(ActivityInstanceBean activity, String id, String labelKey, Locale locale, TimeZone timeZone) {
		super(id, labelKey, locale, timeZone);
		this.activity = activity;
		// Runs after activity is assigned, so any of the overridden checks below that it calls see
		// the activity rather than null.
		initializeAvailableActions();
	}

	/**
	 * The timer can be changed if the activity offers the action, or, for a bean that cannot tell,
	 * if the activity has an expiration time.
	 */
	protected boolean isTimerTimestampUpdateable() {
		if (activity instanceof ActivityInstanceBeanExt) {
			return ((ActivityInstanceBeanExt) activity).isActionAvailable(ActivityRescheduleTimerCommand.ACTION_RESCHEDULETIMER);
		}
		// A bean without an action list gives no permission to ask for, so a set expiration time
		// decides instead.
		return activity.getExpirationTime() != null;
	}

	protected boolean isTimerDurationUpdateable() {
		return isTimerTimestampUpdateable();
	}

	private DateFormat getDateFormat() {
		// Formatting and parsing both use this format, so text shown by getTimestamp parses back
		// in getTimerSpecification; without a time zone the format keeps its default zone.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
		if (getTimeZone() != null) {
			df.setTimeZone(getTimeZone());
		}
		return df;
	}

	/**
	 * Returns the expiration time of the activity as text, or DURATION_INFINITE if the timer is
	 * not set.
	 */
	public String getTimestamp() {
		Calendar expiration = activity.getExpirationTime();
		if (expiration != null) {
			timestamp = getDateFormat().format(expiration.getTime());
		} else {
			// getTimestamp also stores its result in timestamp, so getTimerSpecification without
			// new user input returns the current timer.
			timestamp = DURATION_INFINITE;
		}
		if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Timestamp: " + timestamp);
		return timestamp;
	}

	/**
	 * Returns the timer as set by the user: fire now (DURATION_ZERO), never (DURATION_INFINITE) or
	 * at the expiration time given by the timestamp.
	 * 
	 * @throws EngineParameterNullException if no timestamp is set or it is not a valid time
	 */
	public TimerSpecification getTimerSpecification() throws EngineParameterNullException {
		// Blank input is reported with the same exception as an unparsable time.
		if (timestamp == null || timestamp.trim().length() == 0) {
			throw new EngineParameterNullException(new Object[] { "timestamp" });
		}
		// The two special values become a duration with no expiration time; they are compared
		// exactly, without trimming.
		if (DURATION_ZERO.equals(timestamp) || DURATION_INFINITE.equals(timestamp)) {
			return new Specification(null, timestamp);
		}
		try {
			Date date = getDateFormat().parse(timestamp.trim());
			// The parsed Date is an instant, so a UTC calendar holds the same moment whatever zone
			// the user typed it in.
			Calendar expiration = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
			expiration.setTime(date);
			return new Specification(expiration, null);
		} catch (ParseException e) {
			throw new EngineParameterNullException(new Object[] { "timestamp" }, e);
		}
	}

	/**
	 * A timer given either by an expiration time or by a duration.
	 */
	static class Specification implements TimerSpecification {

		private static final long serialVersionUID = 1L;

		private Calendar expirationTime = null;
		private String duration = null;

		/**
		 * Callers set exactly one of the two; the other stays null.
		 */
		Specification(Calendar expirationTime, String duration) {
			this.expirationTime = expirationTime;
			this.duration = duration;
		}

		public Calendar getExpirationTime() {
			return expirationTime;
		}

		public String getDuration() {
			return duration;
		}

		public String toString() {
			return "TimerSpecification [(expirationTime: " + (expirationTime != null ? expirationTime.getTime() : null)
				+ "), (duration: " + duration + ")]";
		}
	}
}
