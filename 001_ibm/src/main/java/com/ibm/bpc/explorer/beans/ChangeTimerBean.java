package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.util.Timer;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCDetailsHandler;
import com.ibm.bpe.util.TraceLogger;

/**
 * Base for timer change dialogs; holds the active timer and the details handler, and defers the
 * follow-on view to subclasses.
 */
public abstract class ChangeTimerBean {

    public static final String COPYRIGHT =
        "\n\n(C) Copyright Example Vendor 2009.\n\n";

    /* indicates which element is currently active */
    protected Timer activeTimer = null;


    /* task instance details view handler for a selected activity task instance */
    protected BPCDetailsHandler detailsHandler = new BPCDetailsHandler();

    /** Getter method of the details handler */
    public BPCDetailsHandler getDetailsHandler() {
        return detailsHandler;
    }

    /* specifies return view for followOnView() */
    protected boolean returnToDetailsView = false;

    /* error message to display */
    private String errorMessage = null;

    /**
     * @return Returns the label of the active timer.
     */
    public String getActiveTimerLabel() {
        // Label, timestamp and updateability accessors assume a non-null active timer.
        return this.activeTimer.getLabel();
    }

    /**
     * @param currentTimer The label of the active timer to set.
     */
    public void setActiveTimerLabel(String currentTimer) {
        this.activeTimer.setLabel(currentTimer);
    }

    /**
     * @return Returns the activeTimer.
     */
    public Timer getActiveTimer() {
        return activeTimer;
    }

    /**
     * @param activeTimer The activeTimer to set.
     */
    public void setActiveTimer(Timer activeTimer) {
        this.activeTimer = activeTimer;
    }


    /**
     * @return Returns the timestamp.
     */
    public String getTimestamp() {
        String timestamp = activeTimer.getTimestamp();
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, timestamp);
        }

        return timestamp;
    }


    /**
     * @param timestamp The timestamp to set.
     */
    public void setTimestamp(String timestamp) {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "setTimeStamp" + timestamp);
        }
        activeTimer.setTimestamp(timestamp);
    }


    /**
     * @return Returns the errorMessage.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @return whether the time of the active timer can be updated
     */
    public boolean isTimeUpdateable() {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, Boolean.toString(activeTimer.isTimeUpdateable()));

        }
        return activeTimer.isTimeUpdateable();
    }

    /**
     * @return whether the duration of the active timer can be updated
     */
    public boolean isDurationUpdateable() {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, Boolean.toString(activeTimer.isDurationUpdateable()));

        }
        return this.activeTimer.isDurationUpdateable();
    }

    public boolean isRenderRadioBox() {
        boolean renderRadioBox = false;
        // The one accessor that tolerates a null active timer, so a page can test it before
        // showing timer fields.
        if (this.activeTimer != null) {
            if (this.activeTimer.isDurationUpdateable() || 
                    this.activeTimer.isTimeUpdateable()) {
                renderRadioBox = true;    
            }
            
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "timeUpdateable: " +
                    Boolean.toString(activeTimer.isTimeUpdateable())
                    + "durationUpdateable: " + 
                    Boolean.toString(this.activeTimer.isDurationUpdateable()));
            }

        }
        else {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Active timer is null. changetimer: " +
                    this);
            }
        }
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, Boolean.toString(renderRadioBox));

        }
        return renderRadioBox;
    }

    /**
     * @param errorMessage The errorMessage to set.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the view to show after the timer change.
     * @throws ClientException
     */
    public abstract String followOnView() throws ClientException;

}
