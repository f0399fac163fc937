/*
 * Moves a task's due time between the human task manager service and the text shown to the user.
 * getTimestamp formats the bean's due time into the inherited timestamp field, or sets the
 * DURATION_INFINITE marker when no due time exists. saveTaskTimer reads that same field back. It
 * either passes a DURATION_ZERO or DURATION_INFINITE marker through as a duration or parses the
 * field as a date, then writes the value to a freshly fetched task through the service and copies
 * it onto the bean.
 */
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
 * Provides a time and state conditions for firing DUE timers.
 * 
 */
public class DueTimer extends TaskTimerBean {

    public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2008.\n\n";

    /**
     * Registers task states 2, 3 and 8 as supported, then calls initializeAvailableActions; a null
     * bean fails the assertion only after the superclass constructor has received it.
     */
    public DueTimer(TaskInstanceBean taskInstanceBean, final String timerId, final String titleText) {
        super( taskInstanceBean, timerId, titleText );
        Assert.assertion( taskInstanceBean != null, "Task Instance Bean not set" );
        addSupportedTaskState( 2 );
        addSupportedTaskState( 3 );
        addSupportedTaskState( 8 );
        initializeAvailableActions();
    }

    @Override
    public String getTimestamp() {
        final Calendar calender = taskInstanceBean.getDueTime();
        if (calender != null) {
            // The same 1, 1 arguments go to parseDateTime in saveTaskTimer, so a string produced
            // here has the form that method parses back.
            timestamp = LocaleUtils.getLocalizedDate( 1, 1, new java.sql.Timestamp(calender.getTimeInMillis()) );
            if (BPCClientTrace.isTracing)
                BPCClientTrace.entry( calender );
        } else {
            if (BPCClientTrace.isTracing)
                BPCClientTrace.entry( "Timer not set, set timestamp to DURATION_INFINITE to indicate this to the GUI" );
            // This is the marker saveTaskTimer recognizes, so saving a timer that had no due time
            // writes an infinite duration.
            timestamp = "DURATION_INFINITE";
        }
        return timestamp;
    }

    @Override
    protected void saveTaskTimer() throws ClientException, TaskException, RemoteException {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();

        final HumanTaskManagerService htmService = HTMUtils.getHumanTaskManagerService();

        // The task is read again from the service by ID, so the update sends the server's copy
        // with only the due value changed.
        final Task originalTask = htmService.getTask( taskInstanceBean.getID() );
        // The timestamp field must be set before this call, because equals is called on it
        // directly.
        if (timestamp.equals( "DURATION_ZERO" )) {
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "Fire timer now" );
            originalTask.setDurationUntilDue( "DURATION_ZERO" );
            htmService.update( originalTask );
            // Each branch changes the bean only after update returns, so a failing update leaves
            // the bean as it was.
            taskInstanceBean.setDurationUntilDue( "DURATION_ZERO" );
        } else if (timestamp.equals( "DURATION_INFINITE" )) {
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "Set time to infinite" );
            originalTask.setDurationUntilDue( "DURATION_INFINITE" );
            htmService.update( originalTask );
            taskInstanceBean.setDurationUntilDue( "DURATION_INFINITE" );
        } else {
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "Set timer to new timestamp:" + timestamp );
            final Calendar calender = LocaleUtils.parseDateTime( timestamp, 1, 1, null );
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "Calendar:" + calender );
            // In this branch the parsed calendar is set on originalTask before the update call
            // and on the local bean afterwards.
            originalTask.setDueTime( calender );
            htmService.update( originalTask );
            taskInstanceBean.setDueTime( calender );
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "New due was set" );
        }
    }

    @Override
    public boolean isDurationSetable() {
        // Whether the duration can be set is taken from the inherited resetable flag.
        return resetable;
    }

}
