/*
 * Binds the generic TaskTimer to a task instance's deletion timer. It reads the current deletion
 * time and the updateability flags from the TaskInstanceBean, and writes a new value onto a Task
 * either as a duration or as a timestamp.
 */
package com.ibm.task.clientmodel.util;

import com.ibm.icu.util.TimeZone;
import com.ibm.task.api.Task;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.util.Calendar;
import java.util.Locale;

/**
 * The deletion timer of a task instance.
 */
public class DeletionTimer extends TaskTimer {

	public DeletionTimer(TaskInstanceBean taskInstanceBean, String id, String labelKey, Locale locale, TimeZone timeZone) {
		super(taskInstanceBean, id, labelKey, locale, timeZone);
	}

	/**
	 * The bean is asked separately about the timestamp and about the duration.
	 */
	protected boolean isTimerTimestampUpdateable() {
		return taskInstanceBean.isDeletionTimeUpdateable();
	}

	protected boolean isTimerDurationUpdateable() {
		return taskInstanceBean.isDurationUntilDeletedUpdateable();
	}

	protected Calendar getTime() {
		return taskInstanceBean.getDeletionTime();
	}

	protected void setDuration(Task task, String duration) {
		task.setDurationUntilDeleted(duration);
	}

	protected void setTime(Task task, Calendar time) {
		task.setDeletionTime(time);
	}
}
