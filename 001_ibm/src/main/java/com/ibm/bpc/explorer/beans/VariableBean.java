package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.util.MessageWrapperImpl;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.EngineWrongKindException;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.command.GetVariableCommand;
import com.ibm.bpe.clientmodel.command.SaveVariableCommand;
import com.ibm.bpe.clientmodel.command.VariableContext;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;
import com.ibm.bpe.jsf.util.FacesIntrospector;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.faces.component.UIComponent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

/**
 * This class presents runtime variables information in the BPCExplorer.
 * <p>
 * Variables are identified by the process instance and the activity
 * of that process instance.
 * </p>
 */
public class VariableBean implements VariableContext {

  public static final String COPYRIGHT =
    "\n\n(C) Copyright Example Vendor 2008, 2009.\n\n";

  private static final boolean TEST_ERROR_HANDLING = false;

  /**
   * Process instance ID of the variable to be presented.
   */
  private PIID piid = null;

  /**
   * Activity instance ID of the variable to be presented. This field is
   * <code>null</code> if the variable to be presented for an entire process
   * instance.
   */
  private String aiid = null;

  /**
   * ProcessInstanceBean representing the relevant process instance.
   */
  private ProcessInstanceBean processInstanceBean = null;
  /**
   * ActivityInstanceBean representing the relevant activity instance.
   */
  private ActivityInstanceBean activityInstanceBean = null;

  /**
   * target page when navigating back to a caller
   */
  private String navigationTarget = null;

  /**
   * Name of the variable to be presented.
   */
  private String variableName = null;
  
  /**
   * Name of the activity to be presented.
   */
  private String activityName = null;

  /**
   * Flag whether this is a single activity or not.
   */
  private boolean singleActivityName = false;

  /**
   * List of SelectItem representing the activities which might be selected for presenting variables.
   */
  private List<SelectItem> selectItemsActivityNames = null;

  /**
   * List of SelectItem representing the variable names.
   */
  private List<SelectItem> selectItemsVariableNames = null;
  private List<SelectItem> inputVariableNames = null;
  private List<SelectItem> outputVariableNames = null;

  /**
   * Value of the currently selected variable.
   */
  private MessageWrapper variable = null;

  /**
   * Flag that boolean is set to <code>true</code> if this bean is about to
   * show variable information.
   */
  private boolean showVariables = true;

  /**
   * Flag to disable the save button if exception occur while retrieving variable
   * information.
   */
  private boolean disableSaveButton = false;

  /**
   * UI group containing the activity selection
   */
  private UIComponent activityGroup = null;

  /**
   * UI group wrapping variable form and variable details text boxes
   */
  private UIComponent variablesGroup = null;

  /**
   * UI group containing input variables dropdown
   */
  private UIComponent inputGroup = null;
  boolean messageInputGroup = true;
  /**
   * UI group containing output variables dropdown
   */
  private UIComponent outputGroup = null;
  boolean messageOutputGroup = true;

  /**
   * UI group containing navigation buttons and variables drop down and variable details text box
   */
  private UIComponent variablesBox = null;
  boolean messageVariablesBox = true;

  /**
   * UI group containing error/confirmation messages
   */
  private UIComponent msgGroup = null;

  /**
   * @return PIID of the variable to be presented.
   */
  public PIID getProcessId() {
  	return this.piid;
  }

  /**
   * @return ActivityInstance-ID of the variable to be presented. This field is
   * <code>null</code> if the variable to be presented for an entire process
   * instance.
   */
  public String getActivityId() {
  	return this.aiid;
  }

  /**
   * Update the ProcessInstanceBean representing the relevant process
   * instance.
   *
   * @return ProcessInstanceBean representing the relevant process instance.
   */
  public ProcessInstanceBean getProcessInstanceBean() throws ClientException {
  	// This is loaded lazily once per piid. clearActivities resets it to null, so the next call
  	// fetches it again.
  	if (processInstanceBean == null && piid != null)
  	  processInstanceBean = BFMUtils.getProcessInstanceBean(piid);

  	return processInstanceBean;
  }

  /**
   * Update the ActivityInstanceBean representing the relevant activity instance.
   *
   * @return ActivityInstanceBean representing the relevant activity instance.
   */
  public ActivityInstanceBean getActivityInstanceBean() throws ClientException {
  	if (activityInstanceBean == null && aiid != null)
  	  activityInstanceBean = BFMUtils.getActivityInstanceBean(aiid);

  	return activityInstanceBean;
  }

  /**
   * Clears all this object properties.
   */
  private void clear() {
    clearActivities();
    clearVariables();
    clearActivityGroup();
  	clearVariablesGroup();
  }

  /**
   * Clears all properties belonging to the variable of this activity.
   */
  private void clearVariables() {
    if (BPCClientTrace.isTracing)
	  BPCClientTrace.entry();

  	variableName = null;
  	// This is reset to an empty list rather than null, so the getters treat it as "no variables"
  	// until a load fills it.
  	selectItemsVariableNames = new ArrayList<SelectItem>();
  	inputVariableNames = null;
  	outputVariableNames = null;
  	showVariables = true;
  	disableSaveButton = false;

  	variable = null;

  	// reset input and output group rendering
  	messageInputGroup = false;
  	messageOutputGroup = false;
  	messageVariablesBox = false;

  	if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit();
  }

  /**
   * Clears all properties belonging to this process and activity.
   */
  private void clearActivities() {
    if (BPCClientTrace.isTracing)
	  BPCClientTrace.entry();

	this.piid = null;
	this.aiid = null;
	this.processInstanceBean = null;
	this.activityInstanceBean = null;
	this.navigationTarget = null;
  	this.activityName = null;
  	this.singleActivityName = false;
  	this.selectItemsActivityNames = new ArrayList<SelectItem>();

  	if (BPCClientTrace.isTracing)
  	  BPCClientTrace.exit();
  }

  /**
   * Set input variable information
   *
   * @throws ClientException
   */
  private void setInputVariables() throws ClientException {
    if (BPCClientTrace.isTracing)
	  BPCClientTrace.entry(activityName);

    try {
      // get input variables
      List inputVars;
      inputVars = BFMUtils.getBusinessFlowManagerService().getInputVariableNames(piid, activityName);
      // An empty result leaves inputVariableNames null rather than empty, and the page relies on
      // null to mean "no input variables".
      if (!inputVars.isEmpty()) {
        inputVariableNames = new ArrayList<SelectItem>();
        for (String varName : (List<String>) inputVars)
          inputVariableNames.add(new SelectItem(varName, varName));
      }

      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
          "Input variable names: " + inputVars);
      }
    }
    catch (EngineWrongKindException ewke) {
			// EngineWrongKindException is ignored on purpose. The activity then simply has no
			// input variable list, and inputVariableNames stays null.
			if (BPCClientTrace.isTracing) {
			  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
                "Ignored exception during getInputVariableNames(): " +
                  ewke.getClass().getName() + ": " +
                  ewke.getMessage(LocaleUtils.getLocale()));
			}
    } catch (Exception exc) {
      handleException(exc, "BusinessFlowManagerService.getInputVariableNames", getInputGroup());
      // The flag marks the input group as holding an error message, which keeps
      // clearVariablesGroup from wiping it. If no input group is bound, the error has nowhere to
      // be shown, so it is thrown instead.
      messageInputGroup = true;
      if (getInputGroup() == null)
        throw mapException(exc, "BusinessFlowManagerService.getInputVariableNames");
    }

    if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit();
  }

  /**
   * Set ouput variable information
   *
   * @throws ClientException
   */
  private void setOutputVariables() throws ClientException {
    if (BPCClientTrace.isTracing)
	  BPCClientTrace.entry();

    try {
      List outputVars;
      outputVars = BFMUtils.getBusinessFlowManagerService().getOutputVariableNames(piid, activityName);
      // As with the inputs, an empty result leaves outputVariableNames null.
      if (!outputVars.isEmpty()) {
        outputVariableNames = new ArrayList<SelectItem>();
        for (String varName : (List<String>) outputVars)
          outputVariableNames.add(new SelectItem(varName, varName));

        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
            "Output variable names: " + outputVars);
        }
      }
    }
    catch (EngineWrongKindException ewke) {
			if (BPCClientTrace.isTracing) {
			  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
                "Ignored exception during getOutputVariableNames(): " +
                  ewke.getClass().getName() + ": " +
                  ewke.getMessage(LocaleUtils.getLocale()));
			}
    }
    catch (Exception exc) {
      handleException(exc, "BusinessFlowManagerService.getOutputVariableNames", getOutputGroup());
      // The output group keeps its error message for the same reason as the input group. The
      // exception is thrown only when no output group component is bound.
      messageOutputGroup = true;
      if (getOutputGroup() == null)
        throw mapException(exc, "BusinessFlowManagerService.getOutputVariableNames");
    }

    if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit();
  }

  /**
   * Initialize with the given IDs of a process instance, an optional activity instance
   * and create a list of activity names.
   *
   * @param piid PIID indcating the process for which the activities are to be retrieved
   * @param aiid ActivityInstance-id indicating the activity instance to be displayed
   * @param activityName Name of the activity to be preselected or displayed
   * @param navigationTarget Page ID of the previous page
   * @param showActivitySelection <code>true</code> to offer a selection of all activities,
   * <code>false</code> to present the given activity only
   * @throws ClientException
   */
  public void initialize(PIID piid,
                         String aiid,
                         String activityName,
                         String navigationTarget,
                         boolean showActivitySelection) throws ClientException {
    if (BPCClientTrace.isTracing)
	  BPCClientTrace.entry(piid + " - " + aiid + " - " + activityName + " - " + navigationTarget + " - " + showActivitySelection);

    // reset all properties
    clear();

    this.piid = piid;
    this.aiid = aiid;
    this.navigationTarget = navigationTarget;

  	List<String> activityNames = getAllActivityNames();

  	if (showActivitySelection) {
  		selectItemsActivityNames = new ArrayList<SelectItem>();
  		if (!activityNames.isEmpty()) {
  			SelectItem theSelectItem = null;
  			for (String actName : activityNames) {
  				theSelectItem = new SelectItem(actName, actName);
  				selectItemsActivityNames.add(theSelectItem);
  			}
  		}
  		// A preselected activity is taken only when it appears among the process instance's basic
  		// activities. Otherwise activityName stays null and the placeholder is offered.
  		if (activityName != null && activityNames.contains(activityName)) {
  			this.setActivityName(activityName);
  		}
  	} else {
  		// In single-activity mode there is no selection list, so the caller must name the
  		// activity.
  		Assert.assertion(activityName != null, "activityName != null");

  		this.setSingleActivityName(true);
  		this.setActivityName(activityName);
  	}

  	// Variables are loaded only once an activity is known. Without a preselection the page waits
  	// for activityNameChanged.
  	if (this.activityName != null) {
  		initializeVariables();
  	}

    if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit(this.activityName);
  }

  /**
   * Retrieve all activity names with basic activity instance templates for this process instance.
   *
   * @return list of basic activity names
   * @throws ClientException
   */
  private List<String> getAllActivityNames() throws ClientException {
    if (BPCClientTrace.isTracing)
	  BPCClientTrace.entry(piid);

   	// This empty default is never returned on failure, because every exception is mapped and
   	// thrown.
   	List<String> activityNames = new ArrayList<String>(0);
    try {
    	activityNames = BFMUtils.getBusinessFlowManagerService().getAllBasicActivityNames(piid);
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
          "Activity names: " + activityNames);
      }
    }
    catch (Exception exc) {
        throw mapException(exc, "BusinessFlowManagerService.getAllBasicActivityNames");
    }

    if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit();

    return activityNames;
  }

  /**
   * Store the current variable persistently by executing a SaveVariableCommand.
   */
  public void save() throws CommunicationException {
    if (BPCClientTrace.isTracing)
	  BPCClientTrace.entry();

    Object nullValue = null;
    String okMsg;

    try {
      // The command receives the current variable as its only element. The process and activity
      // come from this bean through VariableContext.
      List<MessageWrapper> variables = new ArrayList<MessageWrapper>();
      variables.add(variable);

      // set variables
      SaveVariableCommand cmd = new SaveVariableCommand();
      cmd.setBFMConnection(BFMUtils.getBFMConnection());
      cmd.setContext(this);

      cmd.execute(variables);

      okMsg = LocaleUtils.getLocalizedString("MESSAGE.VARIABLE.SAVED");
      FacesUtils.addInfoMessage(getMsgGroup(), okMsg, okMsg);
    } catch (Exception exc) {
      handleException(exc, "BusinessFlowManagerService.setVariable", getVariablesBox());
      // On failure the variables box keeps its error message instead of the success message.
      messageVariablesBox = true;
    }

    if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit(nullValue);
  }

  /**
   * Get current variable name.
   *
   * @return Name of the current chosen variable
   */
  public String getVariableName() {
    if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit(variableName);

    if (variableName != null &&
    	  PhaseId.RENDER_RESPONSE.toString().equals(FacesIntrospector.getFacesIntrospector().getCurrentPhase()) &&
    	  com.ibm.bpe.jsf.util.FacesUtils.hasValidationMessages("variableForm")) {
	    String validationMsg = LocaleUtils.getLocalizedString("MESSAGE.VARIABLE.VALIDATION");
      FacesUtils.addErrorMessage(getMsgGroup(), validationMsg, validationMsg);
    }

    return variableName;
  }

  /**
   * Get flag of this bean indicating whether or not it is allowed to show variable information.
   *
   * @return <code>true</code> if the current process/activity instance has variable information presentable.
   */
  public boolean getShowVariables(){
    // The flag is derived lazily here. No variable names means nothing to show, and this holds
    // until clearVariables resets it to true.
    if (selectItemsVariableNames == null || selectItemsVariableNames.isEmpty())
      showVariables = false;

    if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit(new Boolean(showVariables));

    return showVariables;
  }

	/**
	 * Get current variable.
	 *
	 * @return the current chosen variable
   *
	 */
	public MessageWrapper getVariable(){

		return variable;
	}

  /**
   * Get select items for the variable values dropdown box.
   *
   * @return list of SelectItems
   */
  public List<SelectItem> getSelectItemsVariableNames(){
    // Saving is disabled as a side effect of rendering an empty variable list.
    if (selectItemsVariableNames == null || selectItemsVariableNames.isEmpty())
      disableSaveButton = true;

    if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit();

    return selectItemsVariableNames;
  }

  /**
   * Get input variable names that represent the select items for the input variable values dropdown box.
   *
   * @return list of SelectItems
   */
  public List<SelectItem> getInputVariableNames() {
  	return inputVariableNames;
  }

  /**
   * Get output variable names that represent the select items for the output variable dropdown box.
   *
   * @return list of SelectItems
   */
  public List<SelectItem> getOutputVariableNames() {
  	return outputVariableNames;
  }

  /**
   * Get flag to disable the save button as a result of retrieving variable object failed.
   *
   * @return <code>true</code> if save button needs to be disabled
   * based on exception during retrieving variables objects.
   */
  public boolean getDisableSaveButton() {

    if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit(new Boolean(disableSaveButton));

  	return disableSaveButton;
  }

  /**
   * Set current variable name to one of the variable to be presented.
   *
   * @param theVarName Variable name
   */
  public void setVariableName(String theVarName) {
    if (BPCClientTrace.isTracing)
	  BPCClientTrace.entry(theVarName);

    variableName = theVarName;
  }

  /**
   * Set variable value to one of the variables to be presented.
   *
   * @param var Variable value
   */
  public void setVariable(MessageWrapper var) {
	variable = var;
  }

  /**
   * @return the msgGroup
   */
  public UIComponent getMsgGroup() {
    return msgGroup;
  }

  /**
   * @param msgGroup the msgGroup to set
   */
  public void setMsgGroup(UIComponent msgGroup) {
    this.msgGroup = msgGroup;
  }

  /**
   * @return the activityGroup
   */
  public UIComponent getActivityGroup() {
    return activityGroup;
  }

  /**
   * @param activityGroup the activityGroup to set
   */
  public void setActivityGroup(UIComponent activityGroup) {
    this.activityGroup = activityGroup;
  }

  /**
   * @return the variablesGroup
   */
  public UIComponent getVariablesGroup() {
    return variablesGroup;
  }

  /**
   * @param variablesGroup the variablesGroup to set
   */
  public void setVariablesGroup(UIComponent variablesGroup) {
    this.variablesGroup = variablesGroup;
  }

  /**
   * @return the inputGroup
   */
  public UIComponent getInputGroup() {
	return inputGroup;
  }

  /**
   * @param inputGroup the inputGroup to set
   */
  public void setInputGroup(UIComponent inputGroup) {
	this.inputGroup = inputGroup;
  }

  /**
   * @return the outputGroup
   */
  public UIComponent getOutputGroup() {
	return outputGroup;
  }

  /**
   * @param outputGroup the outputGroup to set
   */
  public void setOutputGroup(UIComponent outputGroup) {
	this.outputGroup = outputGroup;
  }

  /**
   * @return the variablesBox
   */
  public UIComponent getVariablesBox() {
	return variablesBox;
  }

  /**
   * @param variablesBox the variablesBox to set
   */
  public void setVariablesBox(UIComponent variablesBox) {
	this.variablesBox = variablesBox;
  }

  /**
   * Triggered by the variable changed event in the variables dropdown.
   * The method triggers retrieval of the value of the selected variable.
   *
   * @param event Change event from the variables dropdown.
   * @throws ClientException
   */
  public void variableNameChanged(ValueChangeEvent event) throws ClientException, CommunicationException {
    String newVarName = event != null ? ((String)event.getNewValue()) : null;

  	if (BPCClientTrace.isTracing)
  	  BPCClientTrace.entry(newVarName + "- actual value: " + variableName);

  	// Choosing the same variable again does nothing, so the value the user is editing is not
  	// reloaded and overwritten.
  	if (newVarName != null && newVarName.equals(variableName)) {
  	  // no changes, do nothing
  	  if (BPCClientTrace.isTracing)
  	    BPCClientTrace.exit();
  	  return;
  	}

  	// remember new variable name and reset the current value
  	setVariableName(newVarName);
  	// The old value is dropped before the lookup. If retrieval fails, no stale variable from the
  	// previous selection can be saved.
  	variable = null;

  	if (newVarName != null) {
      String theRequest = "VariableBean.variableNameChanged";
      try {
    	  // initialize variable with value
    	  List<Object> selectedItems = new ArrayList<Object>();
        theRequest = "BusinessFlowManagerService.getVariable";
    	  GetVariableCommand cmd = new GetVariableCommand();
    	  cmd.setBFMConnection(BFMUtils.getBFMConnection());
    	  cmd.setContext(this);
    	  cmd.execute(selectedItems);

        // use new variable wrapped by ClientObjectWrapper
        ClientObjectWrapper variableWrapper = new ClientObjectWrapper();

        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
            "selectedItems = " + selectedItems + "piid = " + piid + "activityName = " + activityName);
        }

        if (selectedItems.size() > 0) {
          if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
              "Variable is initialized: " + variableName);
          }
          variableWrapper = (ClientObjectWrapper) selectedItems.get(0);
        }

        // uninitialized variable: initialize variable instead of getting it
        if (variableWrapper == null || variableWrapper.getObject() == null) {
          if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
              "Initialize uninitialized variable: " + variableName);
          }
      	  theRequest = "BusinessFlowManagerService.getInitialVariableValue";
        	variableWrapper = BFMUtils.getBusinessFlowManagerService().getInitialVariableValue(piid, this.activityName, variableName);
        }

        disableSaveButton = false;

        // create MessageWrapper to save variable
        String foundcorrectapp="NOTSET";
        // The activity instance's application is preferred. The process template's application is
        // used only when the variable belongs to a whole process instance, which is when aiid is
        // null.
        if (getActivityInstanceBean() != null) {
          foundcorrectapp=getActivityInstanceBean().getApplicationName();
        } else {
          if (getProcessInstanceBean() != null) {
            foundcorrectapp=BFMUtils.getBusinessFlowManagerService().getProcessTemplate(getProcessInstanceBean().getProcessTemplateID()).getApplicationName();
          }
        }

        // fill variable with retrieved value
        variable = new MessageWrapperImpl(foundcorrectapp);
        variable.setMessage(variableWrapper.getObject());

        // clear error messages
  		  clearMsgGroup();
	  }
	  catch (Exception exc) {
         // on error report the problem and disable saving
  	    handleException(exc, theRequest, getVariablesBox());
        messageVariablesBox = true;
  		  // After a failed lookup saving is disabled, because variable is null or incomplete.
  		  disableSaveButton = true;
        if (getVariablesBox() == null)
          throw mapException(exc, theRequest);
  	  }
  	}

    if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit();
  }

  /**
   * Get current list of available activity names as SelectItem.
   *
   * @return current list of available activity names as SelectItem
   */
  public List<SelectItem> getSelectItemsActivityNames(){
    if (BPCClientTrace.isTracing)
	  BPCClientTrace.entry();

	Assert.assertion(selectItemsActivityNames != null, "selectItemsActivityNames is not initialized - initializeActivities must be called before!");

 	// The placeholder entry is managed only when there is more than one activity to choose from. A
 	// single activity is shown without the "---- select ----" entry.
 	if (selectItemsActivityNames.size() > 1) {
	  String firstSelectItem = (String)selectItemsActivityNames.get(0).getValue();

	  if (activityName == null) {
		// The placeholder uses the literal string "null" as its value, so it can be told apart
		// from real activity names. Its presence is checked first so that repeated getter calls
		// during one render never insert it twice.
		if (!"null".equals(firstSelectItem)) {
		  BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
			"No activity preselected, add select item '--- Select an activity ---'");
		  SelectItem si = new SelectItem("null", "---- " + LocaleUtils.getLocalizedString("SELECT.ACTIVITY.NAME") + " ----");
		  selectItemsActivityNames.add(0, si);
		}
	  }
	  else if ("null".equals(firstSelectItem)){
		BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
		  "Activity is selected, remove select item '--- Select an activity ---'");
		selectItemsActivityNames.remove(0);
	  }
 	}

    if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit();

    return selectItemsActivityNames;
  }

  /**
   * Triggered by the activity-name changed event of the activity-name dropdown. The method
   * triggers retrieval of all new variable information.
   *
   * @param event Change event from the activity-name dropdown.
   * @throws ClientException
   */
  public void activityNameChanged(ValueChangeEvent event) throws ClientException, CommunicationException {
    String newActName = event != null ? ((String)event.getNewValue()) : null;

    if (BPCClientTrace.isTracing)
	  BPCClientTrace.entry(newActName + "- actual value: " + activityName);

	if (newActName != null && !newActName.equals(activityName)) {

		// set new activity name --> must be set before re-initialize variables
	  setActivityName(newActName);

	  initializeVariables();
	}

    if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit();
  }

  /**
   * Clears all variable-related information and loads it
   * dependent on the current value of the activity-name.
   *
   * @throws ClientException
   */
  private void initializeVariables() throws ClientException, CommunicationException {
    if (BPCClientTrace.isTracing)
	  BPCClientTrace.entry(activityName);

	// Lists and flags are reset before reloading, so a failed lookup for the new activity never
	// shows variables of the previous one.
	clearVariables();

	if (activityName != null) {

	  setInputVariables();
	  setOutputVariables();

 	  List<String> variableNames = getAllVariableNames(piid, activityName);

      selectItemsVariableNames = new ArrayList<SelectItem>();
      if (!variableNames.isEmpty()) {
      	SelectItem theSelectItem = null;
      	for (String varName : variableNames) {
      	  theSelectItem = new SelectItem(varName, varName);
      	  selectItemsVariableNames.add(theSelectItem);
        }
      }

      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
          "Number of visible variables: " + (selectItemsVariableNames == null ? 0 : selectItemsVariableNames.size()) +
          "\nNumber of input variables: " + (inputVariableNames == null ? 0 : inputVariableNames.size()) +
          "\nNumber of output variables: " + (outputVariableNames == null ? 0 : outputVariableNames.size()));
      }

      // This runs after loading so that groups holding fresh error messages, marked by the message
      // flags, are kept.
      clearVariablesGroup();
    }

    if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit();
  }

  /**
   * @return the piid
   */
  public PIID getPIID() {
		return piid;
	}

	/**
	 * @param piid the piid to set
	 */
	public void setPIID(PIID piid) {
		this.piid = piid;
	}

	/**
	 * @return the isSingleActivityName
	 */
	public boolean isSingleActivityName() {
		return singleActivityName;
	}

	/**
	 * @param singleActivityName the singleActivityName to set
	 */
	public void setSingleActivityName(boolean singleActivityName) {
		this.singleActivityName = singleActivityName;
	}

	/**
	 * @return the activityName
	 */
	public String getActivityName() {
		if (BPCClientTrace.isTracing)
	      BPCClientTrace.exit(activityName);

		return activityName;
	}

	/**
	 * @param activityName the activityName to set
	 */
	private void setActivityName(String activityName) {
      if (BPCClientTrace.isTracing)
		  BPCClientTrace.entry(activityName);

	    this.activityName = activityName;
	}

	/**
	 * @return the activityName
	 */
	public String getSelectedActivityName() {
  	  String theActivityName = getActivityName();
  	  // This mirrors setSelectedActivityName. A null activity is shown as the placeholder value
  	  // "null", which selects the placeholder entry in the dropdown.
  	  if (theActivityName == null){
  		theActivityName = "null";
  	  }

  	  if (BPCClientTrace.isTracing) {
  		BPCClientTrace.exit(theActivityName);
  	  }

	  return theActivityName;
	}

	/**
	 * @param selectedActivityName the selectedActivityName to set
	 */
	public void setSelectedActivityName(final String selectedActivityName) {
		if (BPCClientTrace.isTracing)
			  BPCClientTrace.entry(selectedActivityName);

  	    // The dropdown sends the placeholder value "null" as a string. It is mapped back to a real
  	    // null so that activityName stays null when nothing is selected.
  	    if ("null".equals(selectedActivityName)) {
  	  	  setActivityName(null);
  	    }
  	    else {
		  setActivityName(selectedActivityName);
  	    }
	}

	/**
	 * @return the navigationTarget
	 */
	public String getNavigationTarget() {
		if (BPCClientTrace.isTracing)
			  BPCClientTrace.exit(navigationTarget);

		return navigationTarget;
	}

	/**
	 * @param navigationTarget the navigationTarget to set
	 */
	public void setNavigationTarget(String navigationTarget) {
		if (BPCClientTrace.isTracing)
			  BPCClientTrace.entry(navigationTarget);

		this.navigationTarget = navigationTarget;
	}

	/**
	 * Getter for the success view to navigate to. This method additionally
	 * refreshes the activity instance list when navigating back to the
	 * process instance details.
	 *
	 * @return success view to navigate to
	 */
	public String getSuccessView() {
		if (BPCClientTrace.isTracing)
		  BPCClientTrace.entry(navigationTarget);

	    // Returning to the process instance details first refreshes its activity list, so changes
	    // saved here show up there.
	    if ("processInstanceDetails".equals(navigationTarget)) {
	      Constants.getProcessInstanceDetailsBean().getActivityInstanceList().refreshList();
	    }

      if (BPCClientTrace.isTracing)
        BPCClientTrace.exit(navigationTarget);

    return navigationTarget;
	}

	/**
	 * Retrieve all self-defined variable names of this process- or activity-instance.
	 *
	 * @param piid Process instance ID
	 * @param activityname Activity name
	 * @return List with all variable names
	 * @throws ClientException
	 */
	private List<String> getAllVariableNames(PIID piid, String activityname) throws ClientException {
	  List<String> ret = new ArrayList<String>();
      try {
        ret = BFMUtils.getBusinessFlowManagerService().getAllVariableNames(piid, activityname);
	    if (BPCClientTrace.isTracing) {
		  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
		    "Variable Names: " + ret);
		}
      }
      catch (Exception exc) {
        handleException(exc, "BusinessFlowManagerService.getAllVariableNames", getVariablesBox());
        // If the lookup fails and a variables box is bound, the error is reported there and an
        // empty list is returned, so the page still renders with no variables.
        messageVariablesBox = true;
        if (getVariablesBox() == null)
          throw mapException(exc, "BusinessFlowManagerService.getAllVariableNames");
     }

     return ret;
	}

	/**
	 * Map all exceptions to ClientException. Remote and EJB problems are
	 * mapped to CommunicationException.
	 */
	private ClientException mapException(Exception exc, String call) {
    if (BPCClientTrace.isTracing)
        BPCClientTrace.entry(exc.getClass().getName());

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
        "Exception caught in " + call + exc.toString() + ". " + exc.getMessage());
    }

    ClientException ce = null;
    // A ClientException is passed through unchanged. Remote and EJB failures become
    // CommunicationException, and everything else is wrapped as BFMCommandException with the
    // failed call name as its message argument.
    if (exc instanceof ClientException) {
      ce = (ClientException)exc;
    }
    else if (exc instanceof RemoteException || exc instanceof EJBException) {
      ce = new CommunicationException(new Object[] { call }, exc);
    }
    else {
      ce = new BFMCommandException(new Object[] { call }, exc);
    }

    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit(ce.getClass().getName() + " " + ce.getMessage());

    return ce;
  }

  /**
   * Map all exception to corresponding client exception. Handle communication
   * problem by rethrowing the exception to map to a redirect.
   */
  private void handleException(Exception exc, String call, UIComponent uiComp) throws CommunicationException {
    if (BPCClientTrace.isTracing)
	  BPCClientTrace.entry();

    ClientException ce = mapException(exc, call);
	// A communication failure is rethrown, not shown inline, so the caller can redirect. All other
	// failures become a message on uiComp, and the method then returns normally.
	if (ce instanceof CommunicationException) {
	  throw (CommunicationException)ce;
	}

	// get error message to report
	String msg = ce.getMessage(LocaleUtils.getLocale());
	String errorMsg = null;

	// get detail of error message to report
    Throwable rootCause = ce.getRootCause();
    if (rootCause != null) {
      // ProcessException gets the locale-specific message. Any other root cause falls back to
      // getLocalizedMessage(). With no root cause the detail text stays null.
      if (rootCause instanceof ProcessException)
        errorMsg = ((ProcessException) rootCause).getMessage(LocaleUtils.getLocale());
      else
        errorMsg = rootCause.getLocalizedMessage();
    }

    // report error message
  	FacesUtils.addErrorMessage(uiComp, msg, errorMsg);

    if (BPCClientTrace.isTracing)
	  BPCClientTrace.exit(msg + " - " + errorMsg);
  }

  public boolean getMessageInputGroup() {
    return this.messageInputGroup;
  }

  public boolean getMessageOutputGroup() {
    return this.messageOutputGroup;
  }

  public boolean getMessageVariablesBox() {
    return this.messageVariablesBox;
  }

	/**
	 * Clear all children of the activity group.
	 */
	private void clearActivityGroup() {
	  clearComponentGroup(getActivityGroup());
      // The binding is dropped after its children are removed, so JSF binds a fresh component on
      // the next render.
      this.activityGroup = null;
	}

	/**
	 * Clear the message group and those variable groups that do not show
	 * error messages. This way messages that belong to one action are cleared
	 * before the next action.
	 */
	private void clearVariablesGroup() {
	  // clear all messages from msg list
	  clearMsgGroup();

	  // The variables box is only cleared when it is not showing an error from the last action.
	  // Clearing it here unconditionally would drop the message that handleException just attached
	  // to it.
	  if (!messageVariablesBox) {
        clearComponentGroup(getVariablesBox());
        this.variablesBox = null;
	  }

      // The enclosing variables group keeps its children while any of the three message flags is
      // set, so an error just reported for the input list, output list or variables box stays
      // visible. The group is cleared only when none of them holds a message.
      if (!messageVariablesBox && !messageInputGroup && !messageOutputGroup) {
        clearComponentGroup(getVariablesGroup());
        this.variablesGroup = null;
      }

	}

    /**
     * Clear all messages from message group.
     */
    private void clearMsgGroup() {
      clearComponentGroup(getMsgGroup());
      this.msgGroup = null;
    }

    /**
     * Remove all children of the given component group.
     */
    private void clearComponentGroup(UIComponent comp) {
      if (comp != null) {
        String componentId = comp.getClientId(FacesUtils.getFacesContext());

        if (BPCClientTrace.isTracing)
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Clearing component tree for id " + componentId);

        // Only the children are removed. The component itself stays in the view tree.
        comp.getChildren().clear();
      }
    }

    /**
     * Get name of process instance to which this activity instance belongs.
     *
     * @return process instance name of given activity instance
     */
    public String getProcessInstanceName() throws ClientException {
      // The activity instance's process name is preferred. The process instance bean is the
      // fallback, and null is returned when neither is known.
      String ret = null;

      ActivityInstanceBean actBean = getActivityInstanceBean();
      if (actBean != null) {
        ret = actBean.getProcessInstanceName();
      }
      else if (getProcessInstanceBean() != null) {
        ret = getProcessInstanceBean().getName();
      }

      return ret;
    }
}
