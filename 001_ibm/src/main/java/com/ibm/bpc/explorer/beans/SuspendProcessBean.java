package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanExt;
import com.ibm.bpe.clientmodel.command.SuspendProcessInstanceCommand;
import com.ibm.bpe.clientmodel.exception.ProcessWrongStateException;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * backing bean to suspend process instances (with commands)
 *
 */
public class SuspendProcessBean extends SuspendBean {

    public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007, 2009.\n\n"; //$NON-NLS-1$

    private BFMConnection connection = null;

    /**
     * Initialize the suspension
     */
    public SuspendProcessBean() {
        super();
    }

    /**
     * Get BFM connection
     *
     * @return BFM connection
     */
    public BFMConnection getConnection() {
        if(connection == null) {
            connection = BFMUtils.getBFMConnection();
        }

        return connection;
    }


    /**
     * Sets the BFM connection
     *
     * @param connection BFM connection
     */
    public void setConnection(BFMConnection connection) {
        this.connection = connection;
    }


    /**
     * Selects which jsf target to go and checks for input
     *
     * @return the jsf target to go
     */
    @Override
    public String prepareSuspend() throws ClientException{
        if (BPCClientTrace.isTracing) BPCClientTrace.entry();
        // Clears any redirect left from an earlier invocation before deciding the target.
        getDialogResponseBean().resetRedirectTarget();

        String next = "suspendProcessDialog"; //$NON-NLS-1$

        // check for selected items
        if (fromList) {    // called with selected items from list
            selectedObjects = getListHandler().getSelectedItems();
            // Throw error if no object is selected
            if (selectedObjects == null || selectedObjects.size() == 0) {
                // no errors in command error
                throw new NoObjectsSelectedException(null);
            }
            else if (selectedObjects.size() == 1) {    // a single object is selected - check for valid states
                Object displayObject = selectedObjects.get(0);
                if (displayObject instanceof ProcessInstanceBean) { // This is the default result
                    ProcessInstanceBeanExt displayObjectExt = (ProcessInstanceBeanExt) displayObject;
                    // Check if the suspend action is available on this object
                    if (!displayObjectExt.isActionAvailable(2021)) {

                        ProcessWrongStateException exception = new ProcessWrongStateException(new Object[] {
                                SuspendProcessInstanceCommand.getStateAsString(displayObjectExt.getExecutionState(), LocaleUtils.getLocale()),
                                displayObjectExt.getDisplayName()});

                        // refresh the list and set the resulting messages in the list
                        Map errors = new HashMap();
                        errors.put(displayObjectExt.getID(), exception);

                        listHandler.setErrors(errors);
                        getDialogResponseBean().setRedirectTarget("/faces/pages/layouts/views/ProcessInstanceListView.jsp"); //$NON-NLS-1$

                        // return to some empty page
                        next = "blank"; //$NON-NLS-1$
                    }
                }
            }
        } else {    // called from details page
            // The details path builds its own one-item list, so an empty selection is not possible
            // here.
            selectedObjects = new ArrayList();
            selectedObjects.add(getDetailsHandler().getModel());
        }

        if (BPCClientTrace.isTracing) BPCClientTrace.entry(next);
        return next;
    }


    /**
     * Perform the suspension
     *
     * @return the next jsf target
     */
    public String performSuspend() throws ClientException{
        if (BPCClientTrace.isTracing) BPCClientTrace.entry();

        String next = null;
        // selectedObjects is filled only by prepareSuspend, so performing without preparing first
        // throws NoObjectsSelectedException.
        if ((selectedObjects != null) && ( selectedObjects.size() != 0)) {
            if (BPCClientTrace.isTracing)
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Selected Objects for command: " + selectedObjects.size()); //$NON-NLS-1$
        }
        else {
            throw new NoObjectsSelectedException(null);
        }

        try {
            // create the desired command and execute it
            SuspendProcessInstanceCommand command = new SuspendProcessInstanceCommand();

            // for the command API requires a BFMConnection
            command.setBFMConnection(getConnection());

            // set the suspension parameters
            command.setType(suspendType);
            // Duration and date are both always sent; which one applies depends on the type.
            command.setDuration(getDuration().getDurationInSeconds());
            command.setDate(getStartTime().getCalendar());

            // excecute the command
            command.execute(selectedObjects);
            next = "blank"; //$NON-NLS-1$
            // refresh the list when called from the details view
            if (!fromList) {
                // The details page is left for the list view because the suspended instance's
                // details are now stale.
                listHandler.refreshList(true);
                getDialogResponseBean().setRedirectTarget("/faces/pages/layouts/views/ProcessInstanceListView.jsp"); //$NON-NLS-1$
            }
        }
        // An errors in command exception has been caught--> display errors to the user
        catch (ErrorsInCommandException e) {
            // refresh the list and set the resulting messages in the list
            listHandler.setErrors(e.getErrors());
            listHandler.refreshList(false);
            getDialogResponseBean().setRedirectTarget("/faces/pages/layouts/views/ProcessInstanceListView.jsp"); //$NON-NLS-1$
        }

        if (BPCClientTrace.isTracing) BPCClientTrace.entry(next);
        return next;
    }


    /**
     * Cancel the suspension
     *
     * @return the next jsf target to go
     */
    public String cancelSuspend() {
        if (BPCClientTrace.isTracing) BPCClientTrace.entry();

        String next = "blank"; //$NON-NLS-1$

        if (BPCClientTrace.isTracing) BPCClientTrace.entry(next);
        return next;
    }
}
