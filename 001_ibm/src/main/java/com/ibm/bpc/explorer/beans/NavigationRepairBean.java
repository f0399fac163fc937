package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.converter.NumberUtils;
import com.ibm.bpc.clientcore.exception.NotAuthorizedException;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.command.ActivityRepairJoinConditionContext;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.BranchTemplateData;
import com.ibm.bpe.api.LinkTemplateData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.command.ActivityForceForEachCounterValuesCommand;
import com.ibm.bpe.clientmodel.command.ActivityForceForEachCounterValuesContext;
import com.ibm.bpe.clientmodel.command.ActivityForceNavigateCommand;
import com.ibm.bpe.clientmodel.command.ActivityForceNavigateContext;
import com.ibm.bpe.clientmodel.exception.ActivityForEachInvalidCountersException;
import com.ibm.bpe.clientmodel.exception.ActivityForEachInvalidIterationsException;
import com.ibm.bpe.jsf.handler.BPCDetailsHandler;
import com.ibm.bpe.jsf.handler.ItemProvider;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

/**
 * Backing bean for the repair dialogs of a stopped activity. It is also the context handed to the
 * force-navigate command, so its getters supply the command's input.
 */
public class NavigationRepairBean implements ItemProvider,
												ActivityForceNavigateContext,
												ActivityRepairJoinConditionContext,
												ActivityForceForEachCounterValuesContext {

	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2005, 2009.\n\n"; //$NON-NLS-1$
	
	/**
	 * These outcome strings must match the navigation rules that lead to each dialog.
	 */
	public static final String NAVIGATION_TARGET_REPAIR_DIALOG = "navigationRepairDialog";
	public static final String NAVIGATION_TARGET_REPAIR_JOIN_CONDITION = "activityRepairJoinCondition";
	public static final String NAVIGATION_TARGET_REPAIR_FOR_EACH = "activityRepairForEach";
	
	/*
	 * Determines the currently shown dialog, the default 
	 * value initializes the bean in force navigation mode. 
	 */
	private int mode = FORCE_NAVIGATION_MODE;
	/**
	 * Modes are chosen in init in this priority order: navigation, case execution, join condition,
	 * for-each.
	 */
	public static final int FORCE_NAVIGATION_MODE = 1;
	public static final int FORCE_CASE_EXECUTION_MODE = 2;
	public static final int FORCE_JOIN_CONDITION_MODE = 3;
	public static final int FORCE_FOR_EACH_MODE = 4;
	
	// Identifies the repaired activity
	private BPCDetailsHandler activityDetails = new BPCDetailsHandler();
	private DialogResponseBean dialogResponse = null;
	
	// The list of links and cases available for Force Navigation/Case Execution
	private List<SelectItem> availableLinks = null;
	private List<String> selectedLinks = new ArrayList<String>();
	private List<SelectItem> availableCases = null;
	private int selectedCase = 0;
	
	// Labels that must be changed depending on action
	private String titleKey;
	private String usageKey;
	private String listLabelKey;
	
	// The selected repair action (only for Join Condition repair actions)
	private String selectedRepairAction = null;
	// Indicates whether variables have been changed in sub-dialog or not 
	private boolean variablesHaveBeenChanged = false;
	// Control values and labels for repair for each dialog
	private Integer startCounter = null;
	private Integer finalCounter = null;
	private Integer iterations = null;
	
	/*
	 * View Id of the view from which this dialog was called.
	 */
	private String backNavigationTarget = null;
	
    // initialize with default item instance class name
    public NavigationRepairBean() {
        super();
        // The details handler needs its item type before init passes it an activity.
        getActivityDetails().setType(ActivityInstanceBean.class.getName());
    }
    
	/**
	 * Sets a new {@link DialogResponseBean}.
     * @param responseBean a {@link DialogResponseBean} instance
	 */
	public void setDialogResponseBean(DialogResponseBean responseBean) {
		this.dialogResponse = responseBean;
	}
	
	/**
	 * Returns the {@link DialogResponseBean}.
     * @return a {@link DialogResponseBean} instance
	 */
	public DialogResponseBean getDialogResponseBean() {
		return this.dialogResponse;
	}
    	
	/**
	 * Initializes the underlying activity bean and the model for this dialog.
	 *
	 * @param ai the underlying activity
     * @param
     *                    backNavigationTarget view Id of the view from which this dialog was called
	 */
	public void init(ActivityInstanceBeanExt ai, String backNavigationTarget) throws NotAuthorizedException {
		if (BPCClientTrace.isTracing) { BPCClientTrace.entry(ai.getName()); }
        // The activity becomes the handler's selected item; getActivity reads it back from there.
        getActivityDetails().itemChanged(ai);
		// setup related model
		if (isForceLinksAvailable(ai)) {
			setMode(FORCE_NAVIGATION_MODE);
		} else if (isForceBranchAvailable(ai)) {
			setMode(FORCE_CASE_EXECUTION_MODE);
		} else if (isForceJoinConditionAvailable(ai)) {
			setMode(FORCE_JOIN_CONDITION_MODE);
		} else if (isForceForEachAvailable(ai)) {
			setMode(FORCE_FOR_EACH_MODE);
		} else {
			// we have no supported action, check if not authorized
			if (ai.getExecutionState() == ActivityInstanceData.STATE_STOPPED) {
				int kind = ai.getKind();
				int stopReason = ai.getStopReason();
				if ((stopReason == ActivityInstanceData.STOP_REASON_FOLLOW_ON_NAVIGATION_FAILED) ||
					((kind == ActivityInstanceData.KIND_SWITCH) && (stopReason == ActivityInstanceData.STOP_REASON_IMPLEMENTATION_FAILED)) ||
					(ai.getStopReason() == ActivityInstanceData.STOP_REASON_ACTIVATION_FAILED) ||
					(kind == ActivityInstanceData.KIND_FOR_EACH_PARALLEL) ||
					(kind == ActivityInstanceData.KIND_FOR_EACH_SERIAL)) {
					// Thrown before any dialog state is reset, so the previous dialog's data stays
					// as it was.
					throw new NotAuthorizedException(new Object[0]);
				}
			}
			// this should never happen
			Assert.assertion(false, "Invalid mode! None of the supported actions is available."); //$NON-NLS-1$
		}

        this.backNavigationTarget = backNavigationTarget;
        
        // clear all input data
		this.availableLinks = null;
        this.availableCases = null;
        this.selectedLinks = new ArrayList<String>();
        this.selectedCase = 0;
		this.selectedRepairAction = null;
		this.variablesHaveBeenChanged = false;
		this.startCounter = null;
		this.finalCounter = null;
		this.iterations = null;
		if (BPCClientTrace.isTracing) { BPCClientTrace.exit("mode=" + mode); } //$NON-NLS-1$
	}

    // -------------------------------------------------------------------------
    // Getter / Setter for JSF
    // -------------------------------------------------------------------------	
	public BPCDetailsHandler getActivityDetails() {
		if (this.activityDetails == null) {
			ErrorUtils.showErrorPage(new PropertyNotSetException(new Object[] {"activityDetails", this.getClass()})); //$NON-NLS-1$
		}
		return this.activityDetails;
	}
	
	/**
	 * Sets details of the activity instance bean that was selected in the list.
	 * @param details details bean
	 */
	public void setActivityDetails(BPCDetailsHandler details) {
		this.activityDetails = details;
	}

	/**  
	 * @return the mode
	 */
	public int getMode() {
		return this.mode;
	}

    /**
     * Sets the state of the object.
     * @param mode
     */
	public void setMode(int mode) {
		this.mode = mode;
		// Every mode other than force navigation gets the case-execution labels, including the
		// join-condition and for-each modes.
		if (NavigationRepairBean.FORCE_NAVIGATION_MODE == mode) {
			this.titleKey = "FORCE.NAVIGATION.DIALOG.TITLE";
			this.usageKey = "FORCE.NAVIGATION.DIALOG.USAGE";
			this.listLabelKey = "FORCE.NAVIGATION.DIALOG.LINKLIST";
		} else {
			this.titleKey = "FORCE.CASE.EXECUTION.DIALOG.TITLE";
			this.usageKey = "FORCE.CASE.EXECUTION.DIALOG.USAGE";
			this.listLabelKey = "FORCE.CASE.EXECUTION.DIALOG.LINKLIST";
		}
	}

	/**
	 * @return the selected activity
	 */
	public ActivityInstanceBeanExt getActivity() {
		// Assumes the handler holds at least one selected item; with an empty list, get(0) throws.
		return (ActivityInstanceBeanExt) this.getSelectedItems().get(0);
	}
	
	/**  
	 * @return Returns true if the mode is FORCE_NAVIGATION_MODE.
	 */
	public boolean isForceNavigationMode() {
		if (NavigationRepairBean.FORCE_NAVIGATION_MODE == this.mode) {
			return true;
		} else {
			return false;
		}
	}
	
	/**  
	 *  @return Returns true if the mode is FORCE_CASE_EXECUTION.
	 */
	public boolean isForceCaseExecutionMode() {
		if (NavigationRepairBean.FORCE_CASE_EXECUTION_MODE == this.mode) {
			return true;
		} else {
			return false;
		}
	}	

	/**
	 * Determines the key for the label of the list of available
	 * links or branches depending on the mode.
	 * 
	 * @return the label key
	 */
	public String getListLabelKey() {
		return this.listLabelKey;
	}

	/**
	 * Determines the key for the title of the dialog depending on the mode.
	 * 
	 * @return the label key
	 */
	public String getTitleKey() {
		return this.titleKey;
	}
	
	/**
	 * Determines the key for the usage of the dialog depending on the mode.
	 * 
	 * @return the usage key
	 */
	public String getUsageKey() {
		return this.usageKey;
	}
	
	/**
	 * @return list of links of an activity in the form label=<linkName>, value=<linkName>
	 * @throws ClientException
	 */
	public List<SelectItem> getAvailableLinks() throws ClientException {
		ActivityInstanceBeanExt activity = getActivity();
		// The list is built once per init, because init sets it to null again. If no activity is
		// present, null is returned.
		if ((this.availableLinks == null) && (activity != null)) {
			this.availableLinks = new ArrayList<SelectItem>();
			LinkTemplateData[] links = activity.getOutgoingLinks();
			if (links != null) {
				for (int i = 0; i < links.length; i++) {
					String linkName = links[i].getName();
					// The link name serves as both label and value, so the selected values are
					// link names passed on to getLinksToBeFollowed.
					availableLinks.add(new SelectItem(linkName, linkName));
				}
			}
		}
		return this.availableLinks;
	}

	/**
	 * Returns the List with the names of all selected links
	 * @return list
	 */
	public List<String> getSelectedLinks() {
		return this.selectedLinks;
	}

	/**
	 * Sets the List with the names of all selected Links.
	 * @param linkList list
	 */
	public void setSelectedLinks(List<String> linkList) {
		this.selectedLinks = linkList;
	}

	/**
	 * get the selected Case (a zero-based index).
	 * 
	 * @return selected Case
	 */
	public int getSelectedCase() {
		return this.selectedCase;
	}

	/**
	 * Set the selected Case (a zero-based index).
	 * @param selectedCase
	 *            selected Case
	 */
	public void setSelectedCase(int selectedCase) {
		this.selectedCase = selectedCase;
	}

	/**
	 * Get a List of all Cases available in the specified ActivityInstance. If this is the first call,
	 * the List of the Cases is generated.
	 * @return List of available Cases
	 * @throws ClientException
	 */
	public List<SelectItem> getAvailableCases() throws ClientException {
		
		ActivityInstanceBeanExt activity = getActivity();
		if ((this.availableCases == null) && (activity != null)) {
			this.availableCases = new ArrayList<SelectItem>();
			BranchTemplateData[] branches = activity.getBranches();
			if (branches != null) {

				Locale locale = LocaleUtils.getLocale();
				String descriptionIdentifier = LocaleUtils
						.getLocalizedString("FORCE.CASE.EXECUTION.BRANCH", locale); //$NON-NLS-1$

				for (int i = 0; i < branches.length; i++) {
					// Always null at this point, so every case gets the generated label.
					String description = null;
					if ((description == null) || ("".equals(description))) { //$NON-NLS-1$
						// The label shows a one-based number while the item value stays
						// zero-based. For example, the third branch is labelled "<label>: 3" with
						// value 2.
						description = descriptionIdentifier
								+ ": " + NumberUtils.getAsString("java.lang.Integer", new Integer(i + 1), locale); //$NON-NLS-1$ //$NON-NLS-2$
					}
					// The Integer value is bound to selectedCase and passed to the command as
					// getPositionOfBranch.
					availableCases.add(new SelectItem(new Integer(i), description));
				}
			}
		}
		return this.availableCases;
	}

	/**
	 * only used in conjunction with repair join condition
	 */
	public String getRepairActionReevaluate() {
		return "reevaluate";
	}

	/**
	 * only used in conjunction with repair join condition
	 */
	public String getRepairActionConditionTrue() {
		return "true";
	}

	/**
	 * only used in conjunction with repair join condition
	 */
	public String getRepairActionConditionFalse() {
		return "false";
	}

	/**
	 * return the string identifying the selected repair action (only for Join Condition repair)
	 * 
	 * @return string identifying the repair action
	 */
	public String getSelectedRepairAction() {
		if (this.selectedRepairAction == null) {
			// use REEVALUATE as default
			this.selectedRepairAction = "reevaluate";
		}
		return this.selectedRepairAction;
	}

	/**
	 * set the string identifying the selected repair action (only for Join Condition repair)
	 * 
	 * @param selectedRepairAction
	 *            as set by the radio button group component.
	 */
	public void setSelectedRepairAction(String selectedRepairAction) {
		this.selectedRepairAction = selectedRepairAction;
	}
	
	/**
	 * @return start counter of repair for each
	 */
	public Integer getStartCounter() {
		return this.startCounter;
	}

	/**
	 * @param startCounter
	 *            as set by the GUI
	 */
	public void setStartCounter(Integer startCounter) {
		this.startCounter = startCounter;
	}

	/**
	 * @return final counter of
	 *            repair for each
	 */
	public Integer getFinalCounter() {
		return this.finalCounter;
	}

	/**
	 * @param finalCounter
	 *            as set by the GUI
	 */
	public void setFinalCounter(Integer finalCounter) {
		this.finalCounter = finalCounter;
	}

	/**
	 * @return iterations of repair for each
	 */
	public Integer getIterations() {
		return this.iterations;
	}

	/**
	 * @param iterations as set by the GUI
	 */
	public void setIterations(Integer iterations) {
		this.iterations = iterations;
	}

	/**
	 * @return label for text field
	 */
	public String getLabelIterations() {
		return LocaleUtils.getLocalizedString("REPAIR.FOR.EACH.ITERATIONS");
	}
	
	/**
	 * @return label for text field
	 */
	public String getLabelStartCounter() {
		return LocaleUtils.getLocalizedString("REPAIR.FOR.EACH.START");
	}
	
	/**
	 * @return label for text field
	 */
	public String getLabelFinalCounter() {
		return LocaleUtils.getLocalizedString("REPAIR.FOR.EACH.FINAL");
	}
	
    // -------------------------------------------------------------------------
    // Implementation for ItemProvider interface
    // -------------------------------------------------------------------------
	
	/* (non-Javadoc)
	 * @see com.ibm.bpe.jsf.handler.ItemProvider#execute()
	 */
	public String execute() {
		
		if (BPCClientTrace.isTracing) { BPCClientTrace.entry(Integer.toString(mode)); }
		
		// This bean supports only Force Navigate or Force Case Execution.
		Assert.assertion(isForceNavigationMode() || isForceCaseExecutionMode(),
            "This mode is not supported: " + mode); //$NON-NLS-1$
		
		String navigationTarget = null;

		// Reset the redirect target.
		getDialogResponseBean().resetRedirectTarget();
		
		ActivityForceNavigateCommand forceNavigation = new ActivityForceNavigateCommand();
		forceNavigation.setBFMConnection(BFMUtils.getBFMConnection());
		forceNavigation.setContext(this);
        try {
        	// The command reads this bean as its context, for example the mode flags, selected
        	// links and case position.
        	forceNavigation.execute(getSelectedItems());
			// navigate back to the recent list (that is displayed before this
			// dialog was opened), refresh the list with message suppression
            navigationTarget = Constants.getNavigationBean().showRefreshedList();
			
			// redirect to the view of the navigation target
			this.getDialogResponseBean().setRedirectTargetForNavigationTarget(navigationTarget);
        } catch (ClientException ce) {
			// ensure that the error target is defined as redirect target
			ErrorUtils.setException(ce);
			// On failure the dialog redirects to the error view, and the exception is stored so
			// that view can show it.
			this.getDialogResponseBean().setRedirectTarget("/faces/pages/layouts/views/ErrorView.jsp");
        }

        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(Integer.toString(mode) + " - " + navigationTarget); }

        // The resulting view will be shown by the dialog framework.
        return "blank";
    }

	/* (non-Javadoc)
	 * @see com.ibm.bpe.jsf.handler.ItemProvider#cancel()
	 */
	public String cancel() {
		return Constants.ACTION_SHOW_ACTIVITY_INSTANCE_DETAILS;
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpe.jsf.handler.ItemProvider#getSelectedItems()
	 */
	public List<?> getSelectedItems() {
		return this.getActivityDetails().getSelectedItems();
	}
    
	// -------------------------------------------------------------------------
	// check for action availability
	// -------------------------------------------------------------------------
	public static boolean isForceLinksAvailable(ActivityInstanceBeanExt ai) {
		boolean forceLinksAvailable = false;
		if (ai != null) {
			// Force navigation needs both the action to be available and stop reason 4. The same
			// action code with kind 32 and stop reason 3 means case execution instead.
			forceLinksAvailable = ai.isActionAvailable(3043) &&
								  (ai.getStopReason() == ActivityInstanceData.STOP_REASON_FOLLOW_ON_NAVIGATION_FAILED);
		}
		return forceLinksAvailable;
	}

	public static boolean isForceBranchAvailable(ActivityInstanceBeanExt ai) {
		boolean forceBranchAvailable = false;
		if (ai != null) {
			forceBranchAvailable = ai.isActionAvailable(3043) &&
								   (ai.getKind() == ActivityInstanceData.KIND_SWITCH) &&
									(ai.getStopReason() == ActivityInstanceData.STOP_REASON_IMPLEMENTATION_FAILED);
		}
		return forceBranchAvailable;
	}

	public static boolean isForceJoinConditionAvailable(ActivityInstanceBeanExt ai) {
		boolean forceJoinConditionAvailable = false;
		if (ai != null) {
			forceJoinConditionAvailable = ai.isActionAvailable(3047);
		}
		return forceJoinConditionAvailable;
	}

	public static boolean isForceForEachAvailable(ActivityInstanceBeanExt ai) {
		boolean forceForEachAvailable = false;
		if (ai != null) {
			forceForEachAvailable = ai.isActionAvailable(ActivityForceForEachCounterValuesCommand.ACTION_FORCEFOREACH);
		}
		return forceForEachAvailable;
	}    
    
	public static boolean isForceLoopConditionAvailable(ActivityInstanceBeanExt ai) {
		boolean forceLoopConditionAvailable = false;
		if (ai != null) {
			forceLoopConditionAvailable = ai.isActionAvailable(3048);
		}
		return forceLoopConditionAvailable;
	}

	// -------------------------------------------------------------------------
    // Logic to support context methods.
    // -------------------------------------------------------------------------
    
    /**
     * Indicates that Links of the selected activity should be followed.
     */
    public boolean isForceNavigateLinks() {
    	return isForceNavigationMode();
    }

    /**
     * Returns the Links selected from the Links of the selected activity.
     */
    public String[] getLinksToBeFollowed() {
		return getSelectedLinks().toArray(new String[0]);
    }

    /**
     * Indicates that a Case of the selected activity (which is a
     * SwitchActivity) should be executed.
     */
    public boolean isForceNavigateBranch() {  	
		return isForceCaseExecutionMode();
    }
    
    /**
     * Returns the integer index of the Case selected from the available Cases
     * of the selected activity.
     */
    public int getPositionOfBranch() {
    	return getSelectedCase();
    }

    /**
     * Returns the locale of the current user.
     */
    public Locale getLocale() {
    	return LocaleUtils.getLocale();
    }
    
    /**
     * Called from action handler of the back button. If the variables
     * have been changed, the variables of the activity details are
     * initialized again. Returns the navigation parameter of the view
     * from which this dialog was called.
     * 
     * @return navigation parameter for JSF engine
     * @throws ClientException is thrown in case of communication problems with BPC server 
     */
    public String back() throws ClientException {
        if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
        String result;
        // Variables edited in the sub-dialog are reloaded so the details view does not keep
        // showing old values.
        if (this.variablesHaveBeenChanged) {
        		Constants.getActivityInstanceDetailsBean().initializeVariables();
        } 
        // This target is null if init never ran.
        result = this.backNavigationTarget;
        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(result); }
        return result;
    }
    
    /**
     * Called from the link "show variables" of the repair join condition
     * dialog, displays the variables that are
     * available in the context of the activity identified by the activity bean
     * associated with this bean. Initialization of the backing bean will be 
     * done using the JSF EL oriented variable bean.
     * 
     * @return navigation parameter
     */
    public String showSetVariablesPage() {
    		if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
    		// Fetched through the EL so the same managed instance is used that the variables page
    		// shows.
    		VariableBean variableBean = (VariableBean) FacesUtils.getValue("#{VariableBean}");
    		String outcome = "displayActivityVariables";
        ActivityInstanceBeanExt activity = getActivity();
        if (activity != null) {
        		try {
        			variableBean.initialize(activity.getProcessInstanceID(), 
        					activity.getID().toString(), 
        					activity.getName(), 
        					NAVIGATION_TARGET_REPAIR_JOIN_CONDITION,
            			false);
        		} catch (ClientException ce) {
	            ErrorUtils.showErrorPage(ce);
	            outcome = "error";
	        }
	        // The flag is set even when initialization failed; back() then reloads the details
	        // variables anyway.
	        this.variablesHaveBeenChanged = true;
        }
        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(outcome); }
        return outcome;
    }

   /**
     * Used as validator for the dialog fields start counter, final counter and iteration.
     * It validates that start counter is not greater than final counter and, if iterations are 
     * set, that they are not larger than the number of iterations defined by start counter and final 
     * counter.
     *
     * @param actionEvent The event that we are processing.
	 * @throws ActivityForEachInvalidCountersException if start and final counter are not valid
	 * @throws ActivityForEachInvalidIterationsException if iterations and start/final counter are not valid
	 */
    public void validateRepairForEachCounterValues(ActionEvent actionEvent) 
    		throws ActivityForEachInvalidCountersException, ActivityForEachInvalidIterationsException {
        
        if (BPCClientTrace.isTracing) { BPCClientTrace.entry(actionEvent.toString()); }
    	
        // Ensure assumptions valid
        Assert.assertion(	(this.startCounter != null) && (this.finalCounter != null), 
        			"StartCounter and finalCounter may not be null!");
           
       	// start counter may not be larger than final counter
        if (this.startCounter.intValue() > this.finalCounter.intValue()) {
           	if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "startCounter is greater than finalCounter!"); }
			throw new ActivityForEachInvalidCountersException(
					new Object[] {getLabelStartCounter(), getLabelFinalCounter() });
        }
        
        // if iterations not null, iterations may not be greater than 
        // difference start to final counter
        if ((this.iterations != null) && 
        		(this.iterations.intValue() > 
        		this.finalCounter.intValue() - this.startCounter.intValue() + 1)) {
        	if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "iterations to run is greater than specified iterations!"); }
			throw new ActivityForEachInvalidIterationsException(
					new Object[] {getLabelIterations(), getLabelStartCounter(), getLabelFinalCounter() });
		}            

        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(); }
    }

     /**
    	 * Returns the target to navigate to after this dialog is closed with success.
    	 * If called from the process state view, we return there, otherwise
    	 * to the refreshed recent list.
    	 * 
    	 * @return  the navigation target string for close on success
    	 */
    	public String getSuccessTarget() {
    		String target = null;
    		// Only the process state view is returned to directly; every other caller, including a
    		// null target, gets the refreshed recent list.
    		if ("processStateView".equals(this.backNavigationTarget)) {
    			// return to the process state view, which shows the process as it is after the repair
    			try {
    				((ProcessStateBean) FacesUtils.getValue("#{ProcessStateBean}")).itemChanged(getActivity());
    			} catch (ClientException e) {
    				ErrorUtils.setException(e);
    			}
    			target = this.backNavigationTarget;
    		} else {
    			// return to recent list
    			target = Constants.getNavigationBean().showRefreshedList();
    		}
    		return target;
    	}

}
