package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.Task;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;
import java.util.Calendar;

/**
 * Extends the timer bean with the expiration timer specific extensions.
 */
public class ExpirationTimer extends TaskTimerBean 
{
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2008.\n\n";
	
	/**
	 * @param taskInstanceBean
	 * @param id
	 * @param labelKey
	 */
	public ExpirationTimer(TaskInstanceBean taskInstanceBean, String id, String labelKey) {
		// call the super constructor
		super(taskInstanceBean, id, labelKey);
		// Checked after super() because Java allows no statement before the super constructor
		// call.
		Assert.assertion(taskInstanceBean != null, "Task Instance Bean not set");
		// task states for which this timer is supported
		addSupportedTaskState(2);
		addSupportedTaskState(3);
		addSupportedTaskState(8);
		addSupportedTaskState(101);
		initializeAvailableActions();
	}
	
	/**
	 * Get the timestamp in the locale format
	 */
	public String getTimestamp() {
		Calendar ts;
		ts = taskInstanceBean.getExpirationTime();
		if (ts != null)
		{
			// The 1, 1 style arguments must match those used by parseDateTime in saveTaskTimer, or
			// the string will not parse back.
			timestamp = LocaleUtils.getLocalizedDate(1, 1, new java.sql.Timestamp(ts.getTimeInMillis()));
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.entry(ts);
			}
		}
		else
		{
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.entry("Timer not set, set timestamp to DURATION_INFINITE to indicate this to the GUI");
			}
			// No expiration time is shown as the sentinel "DURATION_INFINITE", which saveTaskTimer
			// recognizes.
			timestamp = "DURATION_INFINITE";
		}
		return timestamp;
	}
	
	/**
	 * Sets the timer of a task
	 * @throws ClientException
	 * @throws TaskException
	 * @throws RemoteException
	 */
	protected void saveTaskTimer() throws ClientException,
			TaskException, RemoteException 
	{
		if (BPCClientTrace.isTracing) 
		{
			BPCClientTrace.entry();
		}
		HumanTaskManagerService htmService = HTMUtils.getHumanTaskManagerService();
		Task originalTask = htmService.getTask(taskInstanceBean.getID());
       	// the timestamp is either "DURATION_ZERO" (fire now), "DURATION_INFINITE"
       	// or a localized date and time
      	if (timestamp.equals("DURATION_ZERO"))
       	{
      		if (BPCClientTrace.isTracing) 
      		{
      			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Fire timer now");
      		}
      		// The task is updated with the new duration, before the bean field is changed.
      		originalTask.setDurationUntilExpires("DURATION_ZERO");
      		htmService.update(originalTask);
      		taskInstanceBean.setDurationUntilExpires("DURATION_ZERO");
       	}
       	else if (timestamp.equals("DURATION_INFINITE"))
       	{
       		if (BPCClientTrace.isTracing) 
       		{
       			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Set time to infinite");
       		}
       		originalTask.setDurationUntilExpires("DURATION_INFINITE");
       		htmService.update(originalTask);
      		taskInstanceBean.setDurationUntilExpires("DURATION_INFINITE");
       	}
       	else // retrieve and set the timestamp
       	{
       		if (BPCClientTrace.isTracing) 
       		{
       			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Set timer to new timestamp:" + timestamp);
       		}
           	// Parses with the same 1, 1 style used for display in getTimestamp.
           	Calendar calendar = LocaleUtils.parseDateTime(timestamp, 1, 1, null);
 			if (BPCClientTrace.isTracing) 
 			{
 				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Calendar:" + calendar);
 			}
 			originalTask.setExpirationTime(calendar);
 			htmService.update(originalTask);
			taskInstanceBean.setExpirationTime(calendar);
 			if (BPCClientTrace.isTracing) 
 			{
 				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "New expiration was set");
 			}
       	}
	}
	
	public boolean isDurationSetable() {		
		// Setting the duration follows the same flag as resetting.
		return resetable;
	}
}
