package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;
import com.ibm.task.clientmodel.command.SuspendTaskInstanceCommand;
import com.ibm.task.clientmodel.exception.TaskIsSuspendedException;
import com.ibm.task.clientmodel.exception.TaskWrongStateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * backing bean to suspend task instances (with commands)
 *
 */
public class SuspendTaskBean extends SuspendBean {

    public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2009.\n\n"; //$NON-NLS-1$

    private HTMConnection connection = null;

    /**
     * Constructor
     */
    public SuspendTaskBean() {
        super();
    }


    /**
     * Get HTM connection
     *
     * @return connection HTM connection
     */
    public HTMConnection getConnection() {
        if (connection == null) {
            connection = HTMUtils.getHTMConnection();
        }

        return connection;
    }


    /**
     * Set HTM connection
     *
     * @param connection HTM connection
     */
    public void setConnection(HTMConnection connection) {
        this.connection = connection;
    }


    /**
     * Set the task instance to suspend
     *
     * @return the jsf target to navigate
     * @throws ClientException from the client
     */
    @Override
    String prepareSuspend() throws ClientException{
        if (BPCClientTrace.isTracing) BPCClientTrace.entry();
        getDialogResponseBean().resetRedirectTarget();

        // Default value is the suspend dialog
        String next = "suspendTaskDialog"; //$NON-NLS-1$

        // check for selected items
        if (fromList) { // called with selected items from list
            selectedObjects = getListHandler().getSelectedItems();
            // Throw error if no object is selected
            if (selectedObjects == null || selectedObjects.size() == 0) {
                throw new NoObjectsSelectedException(null);
            }
            else if (selectedObjects.size() == 1) { // a single object is selected - check for valid states
                Object displayObject = selectedObjects.get(0);
                if (displayObject instanceof TaskInstanceBean) { // This is the default result
                    TaskInstanceBeanExt displayObjectExt = (TaskInstanceBeanExt) displayObject;

                    // Check if a suspend action is available on this object
                    if ( !(displayObjectExt.isActionAvailable(3057)
                            || displayObjectExt.isActionAvailable(3062)) || displayObjectExt.isSuspended() ) {
                        Throwable exception = null;

                        if ( displayObjectExt.isSuspended() )
                            exception = new TaskIsSuspendedException(new Object[] {displayObjectExt.getDisplayName(LocaleUtils.getLocale())});
                        else
                            exception = new TaskWrongStateException(new Object[] {
                                    SuspendTaskInstanceCommand.getStateAsString(displayObjectExt.getState(), LocaleUtils.getLocale()),
                                    displayObjectExt.getDisplayName(LocaleUtils.getLocale())});

                        // refresh the list and set the resulting messages in the list
                        Map errors = new HashMap();
                        errors.put(displayObjectExt.getID(), exception);

                        listHandler.setErrors(errors);
                        getDialogResponseBean().setRedirectTarget("/faces/pages/layouts/views/TaskInstanceListView.jsp"); //$NON-NLS-1$

                        // return to some empty page
                        next = "blank"; //$NON-NLS-1$
                    }
                }
            }
        }
        else { // called from details page
            selectedObjects = new ArrayList();
            selectedObjects.add(getDetailsHandler().getModel());
        }

        if (BPCClientTrace.isTracing) BPCClientTrace.entry(next);
        return next;
    }


    /**
     * Perform the suspend command
     *
     * @return the target to navigate
     * @throws ClientException from the client
     */
    public String performSuspend() throws ClientException{
        if (BPCClientTrace.isTracing) BPCClientTrace.entry();

        String next = null;
        if ((selectedObjects != null) && ( selectedObjects.size() != 0))  {
            if(BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Selected Objects for command: " + selectedObjects.size()); //$NON-NLS-1$
        }
        else{
            throw new NoObjectsSelectedException( null);
        }

        try{
            SuspendTaskInstanceCommand command = new SuspendTaskInstanceCommand();
            command.setHTMConnection(getConnection());

            // set command options and times
            command.setType(suspendType);
            command.setDuration(getDuration().getDurationInSeconds());
            command.setDate(getStartTime().getCalendar());

            // execute the command
            command.execute(selectedObjects);

            // refresh the list when called from the details page
            if (!fromList) {
                listHandler.refreshList(true);
                getDialogResponseBean().setRedirectTarget("/faces/pages/layouts/views/TaskInstanceListView.jsp"); //$NON-NLS-1$
            }

            // Set only after execute succeeds; after ErrorsInCommandException, next stays null.
            next = "blank"; //$NON-NLS-1$
        }
        catch (ErrorsInCommandException e) { // An errors in command exception has been caught--> display errors to the user
            // refresh the list and set the resulting messages in the list
            listHandler.setErrors(e.getErrors());
            // false here versus true on the success path: the two refresh calls are made with
            // different flags.
            listHandler.refreshList(false);
            getDialogResponseBean().setRedirectTarget("/faces/pages/layouts/views/TaskInstanceListView.jsp"); //$NON-NLS-1$
        }

        if (BPCClientTrace.isTracing) BPCClientTrace.entry("target" + next); //$NON-NLS-1$

        return next;
    }


    /**
     * Cancel the suspend command
     *
     * @return the jsf target to navigate
     */
    public String cancelSuspend() {
        if (BPCClientTrace.isTracing) BPCClientTrace.entry();

        String next = "blank"; //$NON-NLS-1$

        if (BPCClientTrace.isTracing) BPCClientTrace.entry(next);
        return next;
    }
}
