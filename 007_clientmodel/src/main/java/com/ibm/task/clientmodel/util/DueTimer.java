/*
 * Binds the generic TaskTimer to a task instance's due timer. It reads the due time from the
 * TaskInstanceBean, along with whether the timestamp or the duration may be updated.
 */
package com.ibm.task.clientmodel.util;

import com.ibm.icu.util.TimeZone;
import com.ibm.task.api.Task;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.util.Calendar;
import java.util.Locale;

/**
 * The due timer of a task instance.
 */
public class DueTimer extends TaskTimer {

	public DueTimer(TaskInstanceBean taskInstanceBean, String id, String labelKey, Locale locale, TimeZone timeZone) {
		super(taskInstanceBean, id, labelKey, locale, timeZone);
	}

	protected boolean isTimerTimestampUpdateable() {
		return taskInstanceBean.isDueTimeUpdateable();
	}

	protected boolean isTimerDurationUpdateable() {
		return taskInstanceBean.isDurationUntilDueUpdateable();
	}

	protected Calendar getTime() {
		return taskInstanceBean.getDueTime();
	}

	/**
	 * Both setters write onto the passed Task, not onto the bean; the bean only supplies the
	 * current due time.
	 */
	protected void setDuration(Task task, String duration) {
		task.setDurationUntilDue(duration);
	}

	protected void setTime(Task task, Calendar time) {
		task.setDueTime(time);
	}
}
