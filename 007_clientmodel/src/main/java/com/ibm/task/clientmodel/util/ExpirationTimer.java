/*
 * Binds the generic TaskTimer to a task instance's expiration timer. It reads the expiration time
 * and the updateability flags from the TaskInstanceBean, and writes a changed value onto a Task.
 */
package com.ibm.task.clientmodel.util;

import com.ibm.icu.util.TimeZone;
import com.ibm.task.api.Task;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.util.Calendar;
import java.util.Locale;

/**
 * The expiration timer of a task instance.
 */
public class ExpirationTimer extends TaskTimer {

	public ExpirationTimer(TaskInstanceBean taskInstanceBean, String id, String labelKey, Locale locale, TimeZone timeZone) {
		super(taskInstanceBean, id, labelKey, locale, timeZone);
	}

	protected boolean isTimerTimestampUpdateable() {
		return taskInstanceBean.isExpirationTimeUpdateable();
	}

	protected boolean isTimerDurationUpdateable() {
		return taskInstanceBean.isDurationUntilExpiresUpdateable();
	}

	protected Calendar getTime() {
		return taskInstanceBean.getExpirationTime();
	}

	/**
	 * The duration is set through setDurationUntilExpires and the timestamp through
	 * setExpirationTime, each on the given Task rather than the bean.
	 */
	protected void setDuration(Task task, String duration) {
		task.setDurationUntilExpires(duration);
	}

	protected void setTime(Task task, Calendar time) {
		task.setExpirationTime(time);
	}
}
