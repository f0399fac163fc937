package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCDetailsHandler;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.ItemProvider;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract helper bean for generic Suspend dialogs to abstract the differences of processes and tasks.
 *
 */
public abstract class  SuspendBean implements ItemProvider {

    /**
     * Shared state for the process and task suspend dialogs. suspendType holds one of SUSPEND_NOW,
     * SUSPEND_UNTIL or SUSPEND_FOR and is passed unchanged to the suspend commands, so these
     * values must match what the commands expect.
     */
    public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007, 2008.\n\n"; //$NON-NLS-1$

    BPCListHandler listHandler = null;
    BPCDetailsHandler detailsHandler = null;
    DateTimeBean startTime = new DateTimeBean();
    DurationBean duration = new DurationBean();
    int suspendType = 0;
    List selectedObjects = null;
    Object item = null;
    boolean fromList = true;
    DialogResponseBean dialogResponse = null;

    // Suspend now
    public static final int SUSPEND_NOW = 0;
    // Suspend until
    public static final int SUSPEND_UNTIL = 1;
    // Suspend for
    public static final int SUSPEND_FOR = 2;


    /**
     * Constructor
     */
    public SuspendBean(){
    }

    /**
     * Get start time
     * @return the start time as DateTimeBean
     */
    public DateTimeBean getStartTime() {
        return startTime;
    }

    /**
     * Set start time
     * @param startTime the start time as DateTimeBean
     */
    public void setStartTime(DateTimeBean startTime) {
        this.startTime = startTime;
    }

    /**
     * Get duration
     * @return the duration as DurationBean
     */
    public DurationBean getDuration() {
        return duration;
    }

    /**
     * Set duration
     * @param duration of suspension as DurationBean
     */
    public void setDuration(DurationBean duration) {
        this.duration = duration;
    }


    /**
     * Returns Suspend now label for checkbox selection
     *
     * @return Suspend now label for checkbox selection
     */
    public String getSuspendNow() {
        // The returned string is the value a checkbox compares against. The "Yes" form marks the
        // option as selected, and any other value leaves it unselected.
        if (suspendType == SUSPEND_NOW)
            return "suspendNowYes"; //$NON-NLS-1$
        else
            return "suspendNowNoHidden"; //$NON-NLS-1$
    }


    /**
     * Return the suspend until label for checkbox selection
     *
     * @return the suspend until label for checkbox selection
     */
    public String getSuspendUntil() {
        if (suspendType == SUSPEND_UNTIL)
            return "suspendUntilYes"; //$NON-NLS-1$
        else
            return "suspendUntilNoHidden"; //$NON-NLS-1$
    }


    /**
     * Returns the suspend for label for checkbox selection
     *
     * @return the suspend for label for checkbox selection
     */
    public String getSuspendFor() {
        if (suspendType == SUSPEND_FOR)
            return "suspendForYes"; //$NON-NLS-1$
        else
            return "suspendForNoHidden"; //$NON-NLS-1$
    }


    /**
     * Sets the suspend type to 'now'
     *
     * @param suspendNow the suspend now flag
     */
    public void setSuspendNow(String suspendNow) {
        // Only the exact "Yes" value changes the type. Null or any other value is ignored, so when
        // several checkbox setters fire, the last one carrying a "Yes" wins.
        if (suspendNow != null) {
            if (suspendNow.equals("suspendNowYes")) { //$NON-NLS-1$
                suspendType = SUSPEND_NOW;
                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Suspend type set to " + suspendType); //$NON-NLS-1$
            }
        }
    }


    /**
     * Sets the suspend type to 'until'
     *
     * @param suspendUntil the suspend until flag
     */
    public void setSuspendUntil(String suspendUntil) {
        if (suspendUntil != null) {
            if (suspendUntil.equals("suspendUntilYes")) { //$NON-NLS-1$
                suspendType = SUSPEND_UNTIL;
                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Suspend type set to " + suspendType); //$NON-NLS-1$
            }
        }
    }


    /**
     * Sets the suspend type to 'for'
     *
     * @param suspendFor the suspend for flag
     */
    public void setSuspendFor(String suspendFor) {
        if (suspendFor != null) {
            if (suspendFor.equals("suspendForYes")) { //$NON-NLS-1$
                suspendType = SUSPEND_FOR;
                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Suspend type set to " + suspendType); //$NON-NLS-1$
            }
        }
    }


    /**
     * Prepare a suspend from the list
     *
     * @return the next jsf target to go
     * @throws ClientException from the client
     */
    public String prepareSuspendFromList() throws ClientException {
        // default suspend now
        suspendType = SUSPEND_NOW;
        // fromList decides whether prepareSuspend reads the selection from the list handler or the
        // details handler, and whether getModel returns the list or the details handler.
        fromList = true;

        return prepareSuspend();
    }


    /**
     * Prepare a suspend from the details
     *
     * @return the next jsf target to go
     * @throws ClientException from the client
     */
    public String prepareSuspendFromDetails() throws ClientException {
        // default suspend now
        suspendType = SUSPEND_NOW;
        fromList = false;

        return prepareSuspend();
    }


    /**
     * Prepare a suspend, abstract function to be implemented by the task/process sub classes
     *
     * @return the next jsf target to go
     * @throws ClientException from the client
     */
    abstract String prepareSuspend() throws ClientException;


    /**
     * Get the list of selected objects
     *
     * @return the list of selected items
     */
    public List getSelectedItems() {
        // return instance of this item provider as the selected item:
        List selectedItems = new ArrayList();

        // The bean offers itself as the single selected item so the dialog can reach the suspend
        // options through the ItemProvider interface.
        selectedItems.add(this);

        return selectedItems;
    }


    /**
     * Add a listhandler currently performing the suspend
     *
     * @param listHandler the list handler to add
     */
    public void setListHandler(BPCListHandler listHandler) {
        this.listHandler = listHandler;
    }


    /**
     * Get the list handler
     *
     * @return listHandler the list handler
     */
    public BPCListHandler getListHandler() {
        // A missing handler shows an error page, but null is still returned, so callers must
        // handle null.
        if (listHandler == null) {
            Object[] inserts = new Object[] { 
                    "listHandler", //$NON-NLS-1$
                    this.getClass() };

            // show error
            ErrorUtils.showErrorPage(new PropertyNotSetException(inserts));
        }

        return listHandler;
    }


    /**
     * Add the  detailsHandler performing the suspend
     *
     * @param detailsHandler the details handler to add
     */
    public void setDetailsHandler(BPCDetailsHandler detailsHandler) {
        this.detailsHandler = detailsHandler;
    }


    /**
     * Get the details handler
     *
     * @return the details handler
     */
    public BPCDetailsHandler getDetailsHandler() {
        if (detailsHandler == null) {
            Object[] inserts = new Object[] { 
                    "detailsHandler", //$NON-NLS-1$
                    this.getClass() };

            // show error
            ErrorUtils.showErrorPage(new PropertyNotSetException(inserts));
        }

        return detailsHandler;
    }


    /**
     * Set the dialogResponseBean to change buttons and redirect targets
     *
     * @param dialogResponse the dialog response bean for this invocation
     */
    public void setDialogResponseBean(DialogResponseBean dialogResponse) {
        this.dialogResponse = dialogResponse;
    }


    /**
     * Gets the dialogResponseBean to change buttons and redirect targets
     *
     * @return the dialog response bean for this invocation
     */
    public DialogResponseBean getDialogResponseBean() {
        return dialogResponse;
    }


    /**
     * Gets the model to be used in the suspend dialog
     *
     * @return the model to be used in the dialog
     */
    public Object getModel() {
        // Returns the handler matching the entry point recorded by the last prepare call.
        if (fromList) {
            return listHandler;
        }
        else {
            return detailsHandler;
        }
    }
}
