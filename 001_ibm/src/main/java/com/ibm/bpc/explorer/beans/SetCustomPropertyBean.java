package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.command.SetBFMCustomPropertyCommand;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.EscalationBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.command.SetHTMCustomPropertyCommand;

import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * backing bean for the SetCustomProperty dialogs
 *
 */
public class SetCustomPropertyBean {

    public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007, 2009.\n\n"; //$NON-NLS-1$



    private BPCListHandler listHandler = null;
    private String newValues = null;
    private String errorMessage = null;

    /**
     * Get BPCListHandler
     * @return current instance of BPCListHandler
     */
    public BPCListHandler getCustomPropertiesHandler() {
        return listHandler;
    }

    /**
     * Set BPCListHandler
     * @param listHandler List handler
     */
    public void setCustomPropertiesHandler(BPCListHandler listHandler) {
        this.listHandler = listHandler;
    }

    /**
     * Get new custom property values
     * @return new custom property values
     */
    public String getNewValues() {
        // Always returns an empty string rather than the stored value, so the input field starts
        // blank on every render; the text the user submits still reaches newValues through the
        // setter.
        return ""; // //$NON-NLS-1$
    }

    /**
     * Set new custom property values
     * @param newValues new custom property values
     */
    public void setNewValues(String newValues) {
        this.newValues = newValues;
    }



    /**
     * change custom properties of an process instance
     * @return next JSF page to call
     * @throws ClientException
     */
    public String changeProcessInstanceCustomProperties() throws ClientException {
        return changeCustomProperties(Constants.getProcessInstanceDetailsBean().getProcessInstanceDetails().getModel());
    }

    /**
     * change custom properties of an activity instance
     * @return next JSF page to call
     * @throws ClientException
     */
    public String changeActivityInstanceCustomProperties() throws ClientException {
        return changeCustomProperties(Constants.getActivityInstanceDetailsBean().getActivityInstanceDetails().getModel());
    }

    /**
     * change custom properties of an task instance
     * @return next JSF page to call
     * @throws ClientException
     */
    public String changeTaskInstanceCustomProperties() throws ClientException {
        return changeCustomProperties(Constants.getTaskInstanceDetailsBean().getTaskInstanceDetails().getModel());
    }

    /**
     * change custom properties of an escalation
     * @return next JSF page to call
     * @throws ClientException
     */
    public String changeEscalationCustomProperties() throws ClientException {
        return changeCustomProperties(Constants.getEscalationDetailsBean().getEscalationDetails().getModel());
    }

    /**
     * Set custom property values of a given item (process instance, activity instance, task instance or escalation)
     * @param details Details object (process instance, activity instance, task instance or escalation details)
     * @return next JSF page to call
     * @throws ClientException Client exception
     */
    public String changeCustomProperties(Object details) throws ClientException {

        String nextPage = null;

        ArrayList selectedObject = new ArrayList();

        selectedObject.add(details);

        if (BPCClientTrace.isTracing)
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"Details object is of type: " + details.getClass().getName()); //$NON-NLS-1$

        try {

            // set custom property values
            if (details instanceof ProcessInstanceBean) {
                SetBFMCustomPropertyCommand cmd = new SetBFMCustomPropertyCommand();

                // for the command API requires a BFMConnection
                cmd.setBFMConnection(BFMUtils.getBFMConnection());

                // The split runs on every call, so newValues must have been set by the form before
                // this action fires.
                cmd.setNewValues(splitNewValues());
                cmd.execute(selectedObject);
            }

            // set custom property values on activity instance level
            if (details instanceof ActivityInstanceBean) {
                SetBFMCustomPropertyCommand cmd = new SetBFMCustomPropertyCommand();

                // for the command API requires a BFMConnection
                cmd.setBFMConnection(BFMUtils.getBFMConnection());

                cmd.setNewValues(splitNewValues());
                cmd.execute(selectedObject);
            }

            // set custom property values on task instance level
            if (details instanceof TaskInstanceBean) {
                SetHTMCustomPropertyCommand cmd = new SetHTMCustomPropertyCommand();

                // for the command API requires a HTMConnection
                cmd.setHTMConnection(HTMUtils.getHTMConnection());

                cmd.setNewValues(splitNewValues());
                cmd.execute(selectedObject);
            }

            // set custom property values on escalation level
            if (details instanceof EscalationBean) {
                SetHTMCustomPropertyCommand cmd = new SetHTMCustomPropertyCommand();

                // for the command API requires a HTMConnection
                cmd.setHTMConnection(HTMUtils.getHTMConnection());

                cmd.setNewValues(splitNewValues());
                cmd.execute(selectedObject);
            }
        }
        catch (ClientException ce) {
            // handle errors
            Throwable rootException = ce.getRootCause();
            String message = null;

            if (rootException instanceof ProcessException) { // process related exception
                message = ((ProcessException) rootException).getMessage(LocaleUtils.getLocale());
            } else { // task related exception
                if ( rootException instanceof TaskException)
                    message = ((TaskException) rootException).getMessage(LocaleUtils.getLocale());
                else
                    throw ce;
            }

            setErrorMessage(message);

        }

        // tell the listhandler to refresh data
        listHandler.refreshList();

        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry(nextPage);

        // nextPage is never assigned, so this always returns null and JSF stays on the same view.
        return nextPage;
    }


    /**
     * Dismantle new values string to a array of key/value pairs
     * @return array of key/value pairs
     */
    private Object[] splitNewValues() {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry("new custom property values: " + newValues);//$NON-NLS-1$

        Vector propertyPairs = new Vector();

        String keyValue[] = Pattern.compile("@;@").split(newValues); //$NON-NLS-1$

        for (int i = 0; i < keyValue.length; i++) {

            //Each new value is a tuple, separated by a "@=@" sign
            String pair[] = Pattern.compile("@=@").split(keyValue[i]); //$NON-NLS-1$

            String[] propertyPair = null;

            // key only (empty value)
            if (pair.length == 1) {

                propertyPair = new String[] { pair[0], "" }; //$NON-NLS-1$

            }
            // key and value
            if (pair.length > 1) {
                //Create a tuple (String array)
                propertyPair = new String[] { pair[0], pair[1]};
            }

            // propertyPair stays null only when split returns an empty array, for example when the
            // segment is exactly "@=@"; such segments are skipped.
            if (propertyPair != null) {
                propertyPairs.add(propertyPair);
            }
        }


        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit("new custom property values size: " +  propertyPairs.size());//$NON-NLS-1$

        return propertyPairs.toArray();
    }



    /**
     * Get error message for errors during custom property operations
     * @return error message
     */
    public String getErrorMessage() {

        // The message is cleared on read, so it is shown once and does not reappear on the next
        // page render.
        String temp = errorMessage;

        // erase message after read
        errorMessage = null;
        return temp;

    }

    /**
     * Set error message
     * @param errorMessage error message
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
