package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.DateFormat;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.Task;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;
import java.util.Calendar;

/**
 * TaskTimerBean representing the DeletionTimer
 * 
 */
public class DeletionTimer extends TaskTimerBean {
	
	public final static String COPYRIGHT = "\n\n(C) Copyright Sample Company"
        + " 2008.\n\n";
	
	/**
	 * @param taskInstanceBean
	 * @param id
	 * @param labelKey
	 */
	public DeletionTimer(TaskInstanceBean taskInstanceBean,
			String id, String labelKey) {
		super(taskInstanceBean, id, labelKey);
		// The assertion runs after the superclass constructor, which has already received the
		// bean.
		Assert.assertion(taskInstanceBean != null, "Task Instance Bean not set");
        
		// task states in which the deletion timer is supported
        addSupportedTaskState(5);
        addSupportedTaskState(7);
        
        // Supported states must be registered before this call, because the available actions are
        // derived from them.
        initializeAvailableActions();
	}
	
    /**
     * Get the timestamp of the timer
     */
    @Override
    public String getTimestamp() {
        // A null deletion time is shown as "DURATION_INFINITE"; this is the same sentinel
        // saveTaskTimer accepts as the infinite option.
        Calendar calender = taskInstanceBean.getDeletionTime();
        if(calender != null){
            timestamp = LocaleUtils.getLocalizedDate(DateFormat.LONG,
                                                     DateFormat.LONG,
                                                     new java.sql.Timestamp(calender.getTimeInMillis()));
            if(BPCClientTrace.isTracing) BPCClientTrace.entry(calender);
        } else {
            if(BPCClientTrace.isTracing) BPCClientTrace.entry("Timer not set, set timestamp to DURATION_INFINITE to indicate this to the GUI");
            // The timestamp field is overwritten on every read, so a value the user entered is
            // replaced by the task's stored value when this getter runs.
            timestamp = "DURATION_INFINITE";
        }
            
        return timestamp;
    }
    
    /**
     * @see com.ibm.bpc.explorer.beans.TaskTimerBean#saveTaskTimer()
     */
    @Override
    protected void saveTaskTimer() throws ClientException, TaskException, 
		RemoteException {
    	if(BPCClientTrace.isTracing) BPCClientTrace.entry();
    	
        // Get the client access to the task
        HumanTaskManagerService htmService = HTMUtils.getHumanTaskManagerService();
        
        // Get the task with the actual task manager
        Task originalTask = htmService.getTask(taskInstanceBean.getID());
        
        // Set deletion timer for 'now'
        if (this.timestamp.equals("DURATION_ZERO")){
            if(BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Fire timer now");
            
            originalTask.setDurationUntilDeleted("DURATION_ZERO");
            
            // Update the task on the task engine
            htmService.update(originalTask);
            
            // this must also be set, otherwise the bean contains the old values
            taskInstanceBean.setDurationUntilDeleted("DURATION_ZERO");
        // Set deletion timer for 'infinite'
        } else if (this.timestamp.equals("DURATION_INFINITE")){
            if(BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Set time to infinite");
            
            originalTask.setDurationUntilDeleted("DURATION_INFINITE");
            
            // Update the task on the task engine
            htmService.update(originalTask);
            
            // this must also be set, otherwise the bean contains the old values
            taskInstanceBean.setDurationUntilDeleted("DURATION_INFINITE");
        } else {
            if(BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Set timer to new timestamp:" + this.timestamp);
            
            // parse the given input as localized date, time
            Calendar calender = 
                LocaleUtils.parseDateTime(this.timestamp,
                                         DateFormat.LONG,
                                         DateFormat.LONG, null);
            if(BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Calendar:" + calender);
            
            originalTask.setDeletionTime(calender);
            
            // Update the task on the task engine
            htmService.update(originalTask);
            
            // set the new deletion time on the task instance bean           
            taskInstanceBean.setDeletionTime(calender);
            
            if(BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "New deletion time was set");
        }  
    }
    
    /**
     * @see com.ibm.bpc.explorer.beans.TaskTimerBean#isDurationSetable()
     */
    @Override
    public boolean isDurationSetable() {
        // Duration setting is allowed exactly when the timer is resetable.
        return this.resetable;
    }
}
