package com.ibm.task.clientmodel.util;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.InvalidDateTimeInputException;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.Timer;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.TimeZone;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.Task;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Locale;

/**
 * A timer of a task instance (due, expiration or deletion). Its timestamp is either
 * DURATION_ZERO (fire now), DURATION_INFINITE (never fire) or a date and time in the short format
 * of the timer's locale and time zone.
 */
public abstract class TaskTimer extends Timer {

	/** The task this timer is related to */
	protected TaskInstanceBean taskInstanceBean = null;

	/** False once the task is known to be gone, so it is not read again. */
	private boolean taskReloadable = true;

	public TaskTimer(TaskInstanceBean taskInstanceBean, String id, String labelKey, Locale locale, TimeZone timeZone) {
		super(id, labelKey, locale, timeZone);
		// The bean is assigned before initializeAvailableActions runs. Any overridden method
		// reached from there therefore sees the bean, not null.
		this.taskInstanceBean = taskInstanceBean;
		initializeAvailableActions();
	}

	public boolean isTaskReloadable() {
		return taskReloadable;
	}

	public void setTaskReloadable(boolean taskReloadable) {
		this.taskReloadable = taskReloadable;
	}

	/**
	 * Returns the time of the timer in the short format of the timer's locale, or
	 * DURATION_INFINITE if the timer is not set.
	 */
	public String getTimestamp() {
		Calendar time = getTime();
		if (time != null) {
			// Rebuilt from the bean on every call. Any value written into timestamp but not yet
			// saved is overwritten.
			timestamp = LocaleUtils.formatDateTime(time, DateFormat.SHORT, DateFormat.SHORT, getLocale(), getTimeZone());
		} else {
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Timer not set, timestamp is DURATION_INFINITE");
			// A bean without a time shows as never firing.
			timestamp = DURATION_INFINITE;
		}
		return timestamp;
	}

	/**
	 * Sends the timestamp set on this timer to the task and updates the task instance bean.
	 */
	public void saveTaskTimer(HumanTaskManagerService htm) throws ClientException, TaskException, RemoteException {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry(getId() + ": " + timestamp);

		// The task is read again from the service, and only this timer is changed on that copy
		// before the update.
		Task originalTask = htm.getTask(taskInstanceBean.getID());
		// The two special values are sent as durations. Any other text must parse as a short date
		// and time in the timer's locale and time zone.
		if (DURATION_ZERO.equals(timestamp) || DURATION_INFINITE.equals(timestamp)) {
			setDuration(originalTask, timestamp);
			htm.update(originalTask);
			// the bean gets the same change, otherwise it keeps the old values
			setDuration(taskInstanceBean, timestamp);
		} else {
			Calendar time = LocaleUtils.parseDateTime(timestamp, DateFormat.SHORT, DateFormat.SHORT, getLocale(), getTimeZone());
			if (time == null) {
				// The message shows the current time in the accepted format. Nothing has been sent
				// to the task at this point.
				String sample = LocaleUtils.formatDateTime(Calendar.getInstance(), DateFormat.SHORT, DateFormat.SHORT, getLocale(), getTimeZone());
				throw new InvalidDateTimeInputException(new Object[] { timestamp, sample });
			}
			setTime(originalTask, time);
			htm.update(originalTask);
			// The bean changes only after the update succeeded. If htm.update throws, the bean
			// keeps its old time.
			setTime(taskInstanceBean, time);
		}
	}

	/** The current time of the timer in the task instance bean, or null if it is not set. */
	protected abstract Calendar getTime();

	/** Sets DURATION_ZERO or DURATION_INFINITE as the duration of this timer on the task. */
	protected abstract void setDuration(Task task, String duration);

	/** Sets the time of this timer on the task. */
	protected abstract void setTime(Task task, Calendar time);
}
