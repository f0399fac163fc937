package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.CorrelationSetInstanceData;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.CorrelationPropertyBean;
import com.ibm.bpe.clientmodel.bean.CorrelationSetInstanceBean;
import com.ibm.bpe.clientmodel.command.ActivityInitializeCorrelationSetCommand;
import com.ibm.bpe.clientmodel.command.ActivityUninitializeCorrelationSetCommand;
import com.ibm.bpe.clientmodel.command.CorrelationSetContext;
import com.ibm.bpe.clientmodel.exception.CorrelationSetEmptyException;
import com.ibm.bpe.clientmodel.exception.CorrelationSetException;
import com.ibm.bpe.clientmodel.exception.CorrelationSetValidationErrorsException;
import com.ibm.bpe.clientmodel.exception.NoMessageTypeNameException;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

/**
 * Bean for handling a set of correlation sets for one activity instance.
 */
@SuppressWarnings("unchecked")
public class CorrelationSetBean implements CorrelationSetContext {

    /** The copyright statement */
    public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor Ltd. 2009.\n\n";

    /** Message type name key for the input message */
    private static final String INPUT = "Input";

    /** Message type name key for the output message */
    private static final String OUTPUT = "Output";

    /** List of correlation set names of the current activity - base list for select menu */
    private List<String> correlationSetNames = null;

    /** List of {@link CorrelationSetInstanceBean}s for the current activity */
    private List<CorrelationSetInstanceBean> correlationSetInstanceBeans = null;

    /** list of {@link CorrelationPropertyBean}s for the current correlation set */
    private List<CorrelationPropertyBean> properties = null;

    /** Selected correlation set name */
    private String selectedCorrelationSetName = null;

    /** list of {@link SelectItem}s for the list of correlation sets in a select menu */
    private List<SelectItem> selectItemsCorrelationSetNames = null;

    /** Current activity */
    private ActivityInstanceBeanExt activity = null;

    /** Current correlation set */
    private CorrelationSetInstanceBean correlationSetInstanceBean = null;

    /** Name of the current correlation set */
    private String correlationSetName = null;

    /** Navigation target */
    private String navigationTarget = null;

    /** Error message */
    private String errorMessage = null;

    /** UI component for the correlation properties */
    private UIComponent propertiesGroup = null;

    /** Flag for the correlation properties error message box */
    boolean messagePropertiesBox = true;

    /** UI component for the correlation sets */
    private UIComponent correlationSetBox = null;

    /** Flag for the correlation sets error message box */
    boolean messageCorrelationSetBox = true;

    /*******************************************************************************************************************
     * Get the correlation sets which are used by the current activity
     ******************************************************************************************************************/
    public List<CorrelationSetInstanceBean> getCorrelationSetInstanceBeans() {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(correlationSetInstanceBeans == null ? "null" : correlationSetInstanceBeans.size());
        }
        return correlationSetInstanceBeans;
    }

    /*******************************************************************************************************************
     * Get the correlation properties for the current correlation set.
     ******************************************************************************************************************/
    public List<CorrelationPropertyBean> getCorrelationSetProperties() {
        return properties;
    }

    /*******************************************************************************************************************
     * @return the selectedCorrelationSetName
     ******************************************************************************************************************/
    public String getSelectedCorrelationSetName() {
        return selectedCorrelationSetName;
    }

    /*******************************************************************************************************************
     * @param selectedCorrelationSetName
     *            the selectedCorrelationSetName to set
     ******************************************************************************************************************/
    public void setSelectedCorrelationSetName(final String selectedCorrelationSetName) {
        this.selectedCorrelationSetName = selectedCorrelationSetName;
    }

    /*******************************************************************************************************************
     * Initialization method - call when an action related to the correlation set bean is called.
     * 
     ******************************************************************************************************************/
    public void init(final ActivityInstanceBeanExt activity, final String navigationTarget)
            throws CommunicationException, ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry("Init request from " + navigationTarget + " - " + activity.getName());
        }
        // reset everything
        this.activity = activity;
        this.navigationTarget = navigationTarget;
        this.correlationSetInstanceBeans = null;
        this.selectedCorrelationSetName = null;
        this.properties = null;
        this.correlationSetInstanceBean = null;
        this.correlationSetName = null;
        this.selectItemsCorrelationSetNames = null;
        // Dropping the properties error box flag here is repeated by clearUIComponent below. Both
        // run before any new messages can set it again.
        this.messagePropertiesBox = false;
        this.errorMessage = null;

        // clear the components
        clearUIComponent(getCorrelationSetBox());
                
        // check whether the correlation set content may be read for this activity
        if (activity.isActionAvailable(3050)) {
            // get the correlation sets
            loadAllCorrelationSets();
            // Only the first set is chosen automatically. Its name is at index 0 because
            // correlationSetNames and correlationSetInstanceBeans are filled in the same order by
            // loadAllCorrelationSets.
            if (correlationSetInstanceBeans != null && correlationSetInstanceBeans.size() > 0) {
                String correlationSetname = correlationSetNames.get(0);
                // The selected name is written only when there is more than one set, because the
                // select menu exists only in that case. With a single set,
                // selectedCorrelationSetName stays null.
                if (correlationSetInstanceBeans.size() > 1) {
                    setSelectedCorrelationSetName(correlationSetname); // we have to pick a valid name
                }
                // This must come after the reset, where correlationSetName was set to null.
                // Otherwise the private listener could see an unchanged name and skip loading the
                // properties.
                correlationSetNameChanged(correlationSetname);
            }
        }
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
    }

    /**
     * Load all correlation sets of the current activity and build the name and select item lists.
     * 
     * @throws CommunicationException
     *             if an error during remote communication occurs
     */
    private void loadAllCorrelationSets() throws CommunicationException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        // get the correlation set instances data objects
        List correlationSetInstances = loadCorrelationSets();

        // create the list of correlation set names and CorrelationSetInstanceBeans
        if (correlationSetInstances.size() > 0) {
            // Names and beans are added in step, so an index into correlationSetNames also selects
            // the matching bean. The lookups in reloadCorrelationSets and
            // correlationSetNameChanged depend on this.
            correlationSetNames = new ArrayList<String>(correlationSetInstances.size());
            correlationSetInstanceBeans = new ArrayList<CorrelationSetInstanceBean>();
            Iterator it = correlationSetInstances.iterator();
            while (it.hasNext()) {
                CorrelationSetInstanceData csInstance = (CorrelationSetInstanceData) it.next();
                correlationSetNames.add(csInstance.getCorrelationSetName());
                correlationSetInstanceBeans.add(new CorrelationSetInstanceBean(csInstance, LocaleUtils.getLocale()));
            }
            // A select menu is built only for two or more sets. For a single set the getter
            // returns null.
            if (correlationSetInstances.size() > 1) {
                selectItemsCorrelationSetNames = new ArrayList<SelectItem>();
                it = correlationSetNames.iterator();
                while (it.hasNext()) {
                    String correlationSetName = (String) it.next();
                    selectItemsCorrelationSetNames.add(new SelectItem(correlationSetName, correlationSetName));
                }
            }
        }

        if (BPCClientTrace.isTracing && correlationSetInstanceBeans != null) {
            BPCClientTrace.exit("CorrelationSet list size: "
                    + (correlationSetInstanceBeans != null ? correlationSetInstanceBeans.size()
                            : "No CorrelationSet list."));
        }
    }

    /**
     * Reload the correlation sets of the current activity and update the existing beans.
     */
    private void reloadCorrelationSets() throws CommunicationException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        // get the correlation set instances data objects
        List correlationSetInstances = loadCorrelationSets();

        // update the original values of the existing beans
        if (correlationSetInstances.size() > 0) {
            // The existing beans are updated in place rather than replaced. This keeps the current
            // selection and the edited property beans.
            Iterator it = correlationSetInstances.iterator();
            while (it.hasNext()) {
                CorrelationSetInstanceData csInstance = (CorrelationSetInstanceData) it.next();
                // This relies on correlationSetNames from the last full load. A set that is not in
                // that list fails the assertion.
                int index = correlationSetNames.indexOf(csInstance.getCorrelationSetName());
                Assert.assertion(index != -1, "Correlation set '" + csInstance.getCorrelationSetName()
                        + "' is not in list!");
                correlationSetInstanceBeans.get(index).updateOriginal(csInstance, LocaleUtils.getLocale());
            }
        }

        if (BPCClientTrace.isTracing && correlationSetInstanceBeans != null) {
            // This prints the current set, which is set before either command runs. The guard
            // tests the list, not this field.
            BPCClientTrace.exit(correlationSetInstanceBean.toString());
        }
    }

    /**
     * Load the correlation sets of the current activity from BFM
     * 
     * @throws CommunicationException
     *             if an error during remote communication occurs
     */
    private List<CorrelationSetInstanceData> loadCorrelationSets()
            throws CommunicationException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(activity.getDisplayName());
        }
        List<CorrelationSetInstanceData> allInstances = new ArrayList<CorrelationSetInstanceData>();
        String aMessage = "CorrelationSetBean." + "loadCorrelationSets";

        try {
            final BusinessFlowManagerService bfm = BFMUtils.getBusinessFlowManagerService();
            final Map<String, String> messageTypeNames = getMessageTypeName();
            // check message type name
            if (messageTypeNames == null || messageTypeNames.isEmpty()) {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No MessageTypeName found for activity "
                            + activity.getDisplayName());
                }
                String[] params = { activity.getDisplayName() };
                throw new NoMessageTypeNameException(params);
            }
            // get the correlation set data objects
            String messageTypeName = messageTypeNames.get(INPUT);
            if (messageTypeName != null) {
                allInstances.addAll(bfm.getCorrelationSetInstances(activity.getID(), messageTypeName));
            }
            messageTypeName = messageTypeNames.get(OUTPUT);
            if (messageTypeName != null) {
                allInstances.addAll(bfm.getCorrelationSetInstances(activity.getID(), messageTypeName));
            }
            // The message type logged here is the output type name, or null, not the input one.
            if (allInstances.size() == 0 && BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No CorrelationSets found for message type "
                        + messageTypeName);
            }

        } catch (ClientException x) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, x.getMessage());
            }
            // Client and process errors leave an empty or partial list and only set errorMessage.
            // Remote failures are the only ones passed to the caller.
            errorMessage = x.getLocalizedMessage();
        } catch (RemoteException x) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, x.getMessage());
            }
            throw new CommunicationException(new Object[] { aMessage }, x);
        } catch (ProcessException x) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, x.getMessage());
            }
            errorMessage = x.getLocalizedMessage();
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit("CorrelationSet list size: "
                    + (allInstances != null ? allInstances.size() : "No CorrelationSet list."));
        }
        return allInstances;
    }

    /**
     * Load properties of the current correlation set.
     * 
     * @throws CorrelationSetEmptyException
     *             if the current correlation set does not have any properties
     */
    private void loadProperties() throws CorrelationSetEmptyException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(correlationSetName);
        }
        // update the correlation set and property list
        if (correlationSetInstanceBean != null) {
            this.properties = correlationSetInstanceBean.getCorrelationPropertyBeans();
            // A null list means the set has no properties. An empty list is treated as valid.
            if (properties == null) {
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "CorrelationSet does not contain any properties!");
                }
                throw new CorrelationSetEmptyException(new Object[] { correlationSetInstanceBean
                        .getCorrelationSetName() });
            }
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, properties.toString());
            }
        }
        if (BPCClientTrace.isTracing) {
            // If correlationSetInstanceBean is null and properties is null, this trace call throws
            // a NullPointerException.
            BPCClientTrace.exit("Correlation properties list size: " + properties.size());
        }
    }

    /**
     * Returns a Map with the input and output message type names of the current activity, depending on its kind.
     * 
     * @return map with the type names on the correct keys, so it can be used for further queries through bfm
     */
    private Map<String, String> getMessageTypeName() {
        Map<String, String> types = new HashMap<String, String>();
        // activity kinds with an input message
        if (activity.getKind() == ActivityInstanceData.KIND_RECEIVE || activity.getKind() == ActivityInstanceData.KIND_INVOKE) {
            String inputMessageType = activity.getInputMessageTypeName();
            if (inputMessageType != null) {
                types.put(INPUT, inputMessageType);
            }
        }
        // activity kinds with an output message
        if (activity.getKind() == ActivityInstanceData.KIND_REPLY || activity.getKind() == ActivityInstanceData.KIND_INVOKE) {
            String ouputMessageType = activity.getOutputMessageTypeName();
            if (ouputMessageType != null) {
                types.put(OUTPUT, ouputMessageType);
            }
        }
        return types;
    }

    /**
     * Reinitialize the bean and navigate back to the navigation target
     */
    public String getBack() throws CommunicationException, ClientException {
        // This reloads everything from the server, so unsaved property edits are lost before
        // navigating.
        init(activity, navigationTarget);
        return getSuccessView();
    }

    /**
     * Get the success view. The success view depends on the navigation target.
     * 
     */
    private String getSuccessView() {
        return navigationTarget;
    }

    /*******************************************************************************************************************
     * @return the errorMessage
     ******************************************************************************************************************/
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @return the UI component for the correlation properties
     */
    public UIComponent getPropertiesGroup() {
        return propertiesGroup;
    }

    /**
     * @param compTree
     *            the UI component for the correlation properties
     */
    public void setPropertiesGroup(UIComponent compTree) {
        this.propertiesGroup = compTree;
    }

    /**
     * @return the UI component for the correlation sets
     */
    public UIComponent getCorrelationSetBox() {
        return correlationSetBox;
    }

    /**
     * @param compTree
     *            the UI component for the correlation sets
     */
    public void setCorrelationSetBox(UIComponent compTree) {
        this.correlationSetBox = compTree;
    }

    /**
     * @return current {@link ActivityInstanceBean}.
     */
    public ActivityInstanceBean getActivity() {
        return activity;
    }

    public void setCorrelationSetInstanceBean(CorrelationSetInstanceBean correlationSetInstanceBean) {
        this.correlationSetInstanceBean = correlationSetInstanceBean;
    }

    /**
     * @return current {@link CorrelationSetInstanceBean}
     */
    public CorrelationSetInstanceBean getCorrelationSetInstanceBean() {
        return correlationSetInstanceBean;
    }

    /**
     * Set the correlation set name
     * 
     * @param correlationSetName
     *            the name, do not set an empty string
     */
    public void setCorrelationSetName(String correlationSetName) {
        this.correlationSetName = correlationSetName;
    }

    /**
     * @return the name of the current correlation set.
     */
    public String getCorrelationSetName() {
        return correlationSetName;
    }

    /**
     * Value change listener when the correlation set name is changed.<br>
     * Please notice: do not reload/reset/recreate the properties in outer managed beans (use lazy loading instead) as a
     * correlation set name changed event would activate namely the last value change listener between navigations -
     * this would lead to a unwanted property values loss.
     * 
     */
    public void correlationSetNameChanged(ValueChangeEvent correlationSetNameChangedEvent) throws CommunicationException {
        // A null event is treated as deselecting, which clears the current set.
        correlationSetNameChanged((correlationSetNameChangedEvent != null ? (String) correlationSetNameChangedEvent
                .getNewValue() : null));
    }

    /**
     * Value change listener when the correlation set name is changed.<br>
     * Please notice: do not reload/reset/recreate the properties in outer managed beans (use lazy loading instead) as a
     * correlation set name changed event would activate namely the last value change listener between navigations -
     * this would lead to a unwanted property values loss.
     * 
     */
    private void correlationSetNameChanged(String correlationSetName) throws CommunicationException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(correlationSetName + "- actual value: " + this.correlationSetName);
        }
        // This is a null-safe comparison. Nothing is reloaded when the name has not changed, so
        // properties already edited are kept.
        if (correlationSetName == null ? this.correlationSetName != null
                : !correlationSetName.equals(this.correlationSetName)) {
            setCorrelationSetName(correlationSetName);
            correlationSetInstanceBean = null;
            if (correlationSetName != null) {
                int index = correlationSetNames.indexOf(correlationSetName);
                Assert.assertion(index != -1, "Correlation set '" + correlationSetName + "' is not in list!");
                // The index is valid for the beans list because both lists are built in parallel.
                correlationSetInstanceBean = correlationSetInstanceBeans.get(index);
                try {
                    loadProperties();
                } catch (CorrelationSetEmptyException e) {
                    // An empty set leaves properties null. The error is attached to the properties
                    // group.
                    String message = e.getMessage(LocaleUtils.getLocale());
                    FacesUtils.addErrorMessage(getPropertiesGroup(), message, null);
                    messagePropertiesBox = true;
                }
            }
            // Empty the UI component - otherwise the new UI components would be added
            clearUIComponent(getPropertiesGroup());
        }
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
    }

    /**
     * Get the list with correlation set names
     * 
     * @return correlationSetNames the list or null if the list has not been set.
     */
    public List<SelectItem> getSelectItemsCorrelationSetNames() {

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit(selectItemsCorrelationSetNames == null ? 0 : selectItemsCorrelationSetNames.size());
        }
        return selectItemsCorrelationSetNames;
    }

    /**
     * Initialize correlation set
     * 
     * @throws ClientException
     *             if the correlation set could not be initialized
     */
    public void initializeCorrelationSet() throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(this.correlationSetName);
        }
        if (correlationSetInstanceBean != null && properties != null) {
            // The flag is cleared first so that only this run's validation decides whether the
            // command is executed.
            this.messagePropertiesBox = false;
            // Initialize correlation properties
            try {
                validateAndUpdateProperties();
            } catch (CorrelationSetValidationErrorsException e) {
                messagePropertiesBox = true;
                String message = e.getMessage(LocaleUtils.getLocale());
                FacesUtils.addErrorMessage(null, message, null);
                if (BPCClientTrace.isTracing) {
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, correlationSetName + " - " + message);
                }
            }
            if (!messagePropertiesBox) {
                // Initialize a correlation set
                String aMessage = "initializeCorrelationSet";
                ActivityInitializeCorrelationSetCommand command = new ActivityInitializeCorrelationSetCommand();
                command.setBFMConnection(BFMUtils.getBFMConnection());
                command.setContext(this);
                try {
                    command.executeBFMCommand(BFMUtils.getBusinessFlowManagerService(), activity);
                } catch (RemoteException remoteX) {
                    String[] params = { aMessage, correlationSetName };
                    throw new CorrelationSetException(params, remoteX);
                } catch (EJBException ejbX) {
                    String[] params = { aMessage, correlationSetName };
                    throw new CorrelationSetException(params, ejbX);
                } catch (ProcessException bpX) {
                    String[] params = { aMessage, correlationSetName };
                    throw new CorrelationSetException(params, bpX);
                }
                // This runs only after the server accepted the command. Then the current values
                // are shown instead of the originals, before the originals are refreshed.
                this.correlationSetInstanceBean.setShowOriginalValues(false);
                reloadCorrelationSets();
            }

        }
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
    }

    /**
     * Uninitialize correlation set. Correlation set properties are not validated.
     * 
     * @throws ClientException
     *             if the correlation set could not be uninitialized
     */
    public void uninitializeCorrelationSet() throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(this.correlationSetName);
        }
        if (correlationSetInstanceBean != null) {
            // Uninitialize a correlation set only if no property errors occurred
            if (!messagePropertiesBox) {
                String aMessage = "uninitializeCorrelationSet";
                ActivityUninitializeCorrelationSetCommand command = new ActivityUninitializeCorrelationSetCommand();
                command.setBFMConnection(BFMUtils.getBFMConnection());
                command.setContext(this);
                try {
                    command.executeBFMCommand(BFMUtils.getBusinessFlowManagerService(), activity);
                } catch (RemoteException remoteX) {
                    // The order of these parameters is the reverse of the one in
                    // initializeCorrelationSet.
                    String[] params = { correlationSetName, aMessage };
                    throw new CorrelationSetException(params, remoteX);
                } catch (EJBException ejbX) {
                    String[] params = { correlationSetName, aMessage };
                    throw new CorrelationSetException(params, ejbX);
                } catch (ProcessException bpX) {
                    String[] params = { correlationSetName, aMessage };
                    throw new CorrelationSetException(params, bpX);
                }
                // After uninitializing, the bean shows the original values again.
                this.correlationSetInstanceBean.setShowOriginalValues(true);
                reloadCorrelationSets();
            }
        }
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
    }

    /*******************************************************************************************************************
     * Clear UI component tree before messages are added.
     ******************************************************************************************************************/
    private void clearUIComponent(UIComponent compTree) {
        if (compTree != null) {
            String id = compTree.getClientId(FacesUtils.getFacesContext());
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Clearing component tree for id " + id);
            }
            compTree.getChildren().clear();
        }
        // Both error box flags are reset even when compTree is null.
        messageCorrelationSetBox = false;
        messagePropertiesBox = false;
    }

    /**
     * @return true if correlation set is initialized.
     */
    public boolean isCorrelationSetInitialized() {
        if (correlationSetInstanceBean == null) {
            return false;
        }
        return correlationSetInstanceBean.isInitialized();
    }

    /**
     * @return true if correlation set is uninitialized.
     */
    public boolean isCorrelationSetUninitialized() {
        if (correlationSetInstanceBean == null) {
            return false;
        }
        return !correlationSetInstanceBean.isInitialized();
    }

    /**
     * @return true if original values should be displayed
     */
    public boolean isShowOriginalValues() {
        if (correlationSetInstanceBean == null) {
            return false;
        }
        return correlationSetInstanceBean.isShowOriginalValues();
    }

    /**
     * Validate and update properties
     * 
     * @throws CorrelationSetValidationErrorsException
     *             if an exception occurs.
     */
    private void validateAndUpdateProperties() throws CorrelationSetValidationErrorsException {
        // just validate all correlation set properties to show up all errors at once
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, correlationSetName
                    + ": Validating correlation set properties...");
        }

        boolean errorCaught = false;
        // The first pass converts every property and does not stop at the first failure, so every
        // conversion is attempted and errors can show up together. No value is written unless all
        // conversions succeed.
        for (final Iterator correlationSetPropertyIter = this.properties.iterator(); correlationSetPropertyIter
                .hasNext();) {
            final CorrelationPropertyBean property = (CorrelationPropertyBean) correlationSetPropertyIter.next();
            try {
                property.convertStringToObject();
            } catch (ProcessException e) {
                errorCaught = true;
            }
        }

        // update the correlation property values if no errors so far
        if (!errorCaught) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, correlationSetName
                        + ": Updating correlation set properties...");
            }

            // If one update fails, earlier properties may already have been updated.
            for (final Iterator iterator = this.properties.iterator(); iterator.hasNext();) {
                final CorrelationPropertyBean cPropertyBean = (CorrelationPropertyBean) iterator.next();
                try {
                    cPropertyBean.updateValue();
                } catch (ProcessException e) {
                    errorCaught = true;
                }
            }
        }
        // throw exception if an error occured.
        if (errorCaught) {
            // there are errors but we do not know which property is the origin
            throw new CorrelationSetValidationErrorsException(new Object[0]);
        }
    }

}
