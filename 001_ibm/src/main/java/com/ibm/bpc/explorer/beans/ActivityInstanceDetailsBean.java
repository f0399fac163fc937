package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.NotAuthorizedException;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.api.AIID;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanPropertyExt;
import com.ibm.bpe.clientmodel.command.ActivityForceCompleteCommand;
import com.ibm.bpe.clientmodel.command.ActivityForceRetryCommand;
import com.ibm.bpe.clientmodel.command.ActivityJumpCommand;
import com.ibm.bpe.clientmodel.command.ActivityRescheduleTimerCommand;
import com.ibm.bpe.clientmodel.exception.ActivityDoesNotExistException;
import com.ibm.bpe.jsf.handler.BPCDetailsHandler;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.query.TaskInstanceQuery;

public class ActivityInstanceDetailsBean extends ActivityMessageBean {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2009.\n\n";

	private BPCDetailsHandler activityInstanceDetails = null;
	private BPCListHandler taskInstanceList = null;
	private BPCListHandler customPropertyHandler = null;
    private VariableBean variableBean = null;
	private CorrelationSetBean correlationSetBean = null;
	private ReportBean reportBean = null;
	private String backNavigationTarget = "activityInstanceList";	
	
	public CorrelationSetBean getCorrelationSetBean() {
		return correlationSetBean;
	}

	public void setCorrelationSetBean(CorrelationSetBean correlationSetBean) {
		this.correlationSetBean = correlationSetBean;
	}

	public ReportBean getReportBean() {
		return reportBean;
	}

	public void setReportBean(ReportBean reportBean) {
		this.reportBean = reportBean;
	}
	
	
    @Override
    public void itemChanged(Object item) throws ClientException {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry();

		// Clearing the back target on every item change makes back() fall through to the refreshed
		// list unless a caller sets a target again after this call.
		this.backNavigationTarget = null;
		setSuccessTarget(null);
		
		AIID aiid = null;
		// Only ActivityInstanceBeanExt items yield an ID; any other item, including null, leaves
		// aiid null, so none of the views below are rebuilt and the previous contents stay in
		// place.
		if (item instanceof ActivityInstanceBeanExt)
			aiid = ((ActivityInstanceBean) item).getID();

		if (aiid != null) {
			// The bean is reloaded by ID rather than taken from the item as passed, so the
			// superclass and every view below work on the freshly fetched instance.
			super.itemChanged(BFMUtils.getActivityInstanceBean(aiid));
			
            // populate the available actions for the underlying activity instance
            getActivityInstanceBean().refreshAvailableActions();
			
			// fill the details view
			if (activityInstanceDetails != null)
				activityInstanceDetails.itemChanged(getActivityInstanceBean());
			else if (BPCClientTrace.isTracing)  BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
					"Warning! Did not find activity instance details handler and cannot show details ".concat("for activity instance."));

			// build the list of tasks belonging to the activity instance
			if (taskInstanceList != null) {
				// The task list is filtered by the activity instance ID as parent context, so only
				// tasks belonging to this activity are listed.
				TaskInstanceQuery taskInstanceQuery = QueryUtils.getTaskInstanceQuery(HTMUtils
						.getHTMConnection());
				// add the activity instance id as parent context id filter attribute
				taskInstanceQuery.getTaskInstanceFilterAttributes().addParentContextIds(aiid.toString());

				taskInstanceList.setQuery(taskInstanceQuery);
				getTaskInstanceList().executeQuery();
			} else {
				if (BPCClientTrace.isTracing)
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! Did not find task instance list handler and cannot show tasks for activity instance.");
			}

            if (customPropertyHandler != null) {
                // The custom properties query is built from the same aiid, so it always matches
                // the instance shown in the details view.
                customPropertyHandler.setQuery(QueryUtils.getCustomPropertiesQuery(getConnection(), aiid));
                getCustomProperties().executeQuery();
            } else {
                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! Did not find list handler for " +
                    		"displaying the custom properties.");
            }

            // build the table for the variables of the activity instance
            initializeVariables();
            
            if (correlationSetBean != null) {
				// The navigation target passed here is the details page, so the correlation set
				// view returns to these details.
				correlationSetBean.init(getActivityInstanceBean(), "activityInstanceDetails");
			} else {
				if (BPCClientTrace.isTracing)
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! Did not find correlationSet bean for displaying correlation sets.");
			}
			
			if (reportBean != null) {
				reportBean.init(aiid, getActivityInstanceBean());
			} else {
				if (BPCClientTrace.isTracing)
					BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Warning! Did not find report bean for displaying statistics.");
			}
		}
		
		if (BPCClientTrace.isTracing) BPCClientTrace.exit();
    }
    
	public void initializeVariables() throws ClientException {
		if (BPCClientTrace.isTracing) BPCClientTrace.entry();
        
		if (this.variableBean != null) {
			// This relies on the item set by itemChanged; if none has been set, only a trace
			// warning is written and the variable bean keeps its earlier state.
			ActivityInstanceBean bean = (ActivityInstanceBean) getNewItem();
			if (bean != null) {
				// A null navigation target is passed when filling the embedded table;
				// showVariables passes a page name instead.
				variableBean.initialize(bean.getProcessInstanceID(), 
										bean.getID().toString(), 
										bean.getName(),
										null,
										false);
			} else {
				if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
						"Warning! Did not find activity bean for displaying the variables.");
			}
		} else {
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
					"Warning! Did not find variable bean for displaying the variables.");
		}
		
        if (BPCClientTrace.isTracing) BPCClientTrace.exit();
	}

	public BPCDetailsHandler getActivityInstanceDetails() {
		return activityInstanceDetails;
	}

	public void setActivityInstanceDetails(BPCDetailsHandler activityInstanceDetails) {
		this.activityInstanceDetails = activityInstanceDetails;
	}

	public BPCListHandler getTaskInstanceList() {
		return taskInstanceList;
	}
	
	public void setTaskInstanceList(BPCListHandler taskInstanceList) {
		this.taskInstanceList = taskInstanceList;
	}

	public BPCListHandler getCustomProperties() {
		return customPropertyHandler; 
	}
	
	public void setCustomProperties(BPCListHandler customPropertyHandler) {
		this.customPropertyHandler = customPropertyHandler;
	}
	
	public String getAdministrators (){
		return getUsersInRole(7);
	}
	
	public String getReaders (){
		return getUsersInRole(3);
	}
	
	/**
	 * Editors, potential owners and owner are only reported for staff activities; for any other
	 * kind these getters return null, not an empty string.
	 */
	public String getEditors (){
		if (isStaffActivity())
			return getUsersInRole(2);
		else
			return null;
	}
	
	public String getPotentialOwners (){
		if (isStaffActivity())
			return getUsersInRole(1);
		else
			return null;
	}
	
	public String getOwner (){
		if (isStaffActivity())
			return getActivityInstanceBean().getOwner();
		else
			return null;
	}
	
	/**
	 * The role number is handed to HTMUtils unchanged; each public getter above fixes which role
	 * it asks for.
	 */
	private String getUsersInRole (int role){
		if (BPCClientTrace.isTracing) BPCClientTrace.entry("Role: " + role);
		
		String users = HTMUtils.getUsersInRole(getActivityInstanceBean(), role);

		if (BPCClientTrace.isTracing) BPCClientTrace.exit(users);
		return users;
	}	
	
	/**
	 * An activity counts as in error exactly when it carries an unhandled exception; with no
	 * current activity this is false.
	 */
	public boolean isInError () {
		
		ActivityInstanceBean aib = getActivityInstanceBean();
		if (aib != null){
			if (aib.getUnhandledException() != null)
				return true;
		}
		return false;
	}
	
	public boolean isStopped () {
		
		ActivityInstanceBean aib = getActivityInstanceBean();
		if (aib != null){
			if (aib.getExecutionState() == ActivityInstanceData.STATE_STOPPED)
				return true;
		}
		return false;
	}
	
    /*
     * satisfies the filter to show the force navigation actions or not
     */
    public boolean isForceNavigatonRequired() {
        return NavigationRepairBean.isForceLinksAvailable(getActivityInstanceBean());
    }                

    /*
     *  satisfies the filter to show the force case execution actions or not
     */
    public boolean isForceCaseExecutionRequired() {
        return NavigationRepairBean.isForceBranchAvailable(getActivityInstanceBean());
    }                

    /*
     *  satisfies the filter to show the force join condition actions or not
     */
    public boolean isForceJoinConditionRequired() {
        return NavigationRepairBean.isForceJoinConditionAvailable(getActivityInstanceBean());
    }                

    /*
     *  satisfies the filter to show the force loop condition actions or not
     */
    public boolean isForceLoopConditionRequired() {
        return NavigationRepairBean.isForceLoopConditionAvailable(getActivityInstanceBean());
    }                
    
    /*
     *  satisfies the filter to show the force for each actions or not
     */
    public boolean isForceForEachRequired() {
        return NavigationRepairBean.isForceForEachAvailable(getActivityInstanceBean());
    }                
	
	/**
	 * ProcessExceptions are expanded into all their messages in the user's locale. Any other
	 * exception falls back to its class name when the localized message is null or empty, so a
	 * present exception never yields an empty text. Returns null when there is no activity or no
	 * exception.
	 */
	public String getUnhandledExceptionMessages (){
		if (BPCClientTrace.isTracing) BPCClientTrace.entry();
		
		String msg = null;
		
		ActivityInstanceBean aib = getActivityInstanceBean();
		if (aib != null){
			Exception ex = aib.getUnhandledException();
			if (ex != null){
				if (ex instanceof ProcessException){
					ErrorDetailsBean bean = new ErrorDetailsBean();
					bean.setException((ProcessException) ex, LocaleUtils.getLocale());
					
					msg = bean.getAllExceptionMessages ();
				}
				else
				{
					msg = ex.getLocalizedMessage();
					
					if (msg == null || msg.equals(""))
						msg = ex.getClass().getName();
				}
			}
		}
		
		if (BPCClientTrace.isTracing) BPCClientTrace.exit("Message=" + msg);
		return msg;
	}
	
	/**
	 * Returns false when no activity bean is loaded; the staff-only getters depend on this check.
	 */
	public boolean isStaffActivity(){
		ActivityInstanceBean aib = getActivityInstanceBean();
		if (aib != null){
			if (aib.getKind() == ActivityInstanceData.KIND_STAFF)
				return true;
		}
		return false;
	}
	
	/**
	 * A correlation set bean that is present but has a null or empty list counts as not available.
	 */
	public boolean isCorrelationSetAvailable(){
		if (this.correlationSetBean != null)
		{
			if (correlationSetBean.getCorrelationSetInstanceBeans() != null &&
				correlationSetBean.getCorrelationSetInstanceBeans().size() != 0)
					return true;
		}
		return false;
	}

	public boolean isForceRetryable(){
		return getActivityInstanceBean().isActionAvailable( ActivityForceRetryCommand.ACTION_FORCERETRY );
	}

	public boolean isForceCompleteable(){
		return getActivityInstanceBean().isActionAvailable( ActivityForceCompleteCommand.ACTION_FORCECOMPLETE );
	}

	public VariableBean getVariableBean() {
		return variableBean;
	}
    
	public void setVariableBean(VariableBean variableBean) {
		this.variableBean = variableBean;
	}	
	
	/*
	 * determine if the 'skip' button is to be rendered in the page (true) or not
     */
	public boolean getRenderSkip() {

		return getActivityInstanceBean().isActionAvailable( 3034 );
	}
	
	/*
	 * determine if the 'delete pending skip' button is to be rendered in the page (true) or not
     */
	public boolean getRenderCancelSkip() {

		return getActivityInstanceBean().isActionAvailable( 3035 );
	}
	
	/*
	 * determine if the 'jump' button is to be rendered in the page (true) or not
     */
	public boolean getRenderJump() {
		
		// The jump button is shown if any one of the three jump actions is available.
		return 	getActivityInstanceBean().isActionAvailable( ActivityJumpCommand.ACTION_SKIPANDJUMP ) ||
				getActivityInstanceBean().isActionAvailable( ActivityJumpCommand.ACTION_COMPLETEANDJUMP ) ||
				getActivityInstanceBean().isActionAvailable( ActivityJumpCommand.ACTION_FORCECOMPLETEANDJUMP );
	}
	
	/*
	 * show the variables of the process instance the ActivityInstance belongs to
     */
	public String showVariables() {
		
		return showVariables("activityInstanceDetails");
	}
    
	/*
	 * show the variables of the process instance the ActivityInstance belongs to
     */
	public String showVariablesFromActivityList() {
		
		return showVariables("activityInstanceList");
	}

	/**
	 * The navigation target is handed to the variable bean so that its page can return to the
	 * caller's view. Returns null, which keeps the current view, when no activity is loaded, and
	 * "error" after showing the error page when initialization fails.
	 */
	private String showVariables(String navigationTarget) {

		if (BPCClientTrace.isTracing) BPCClientTrace.entry();
        
		// retrieve the corresponding ProcessInstance and the according variables 
		// and redirect to the variable page
		ActivityInstanceBean instance = (ActivityInstanceBean)getNewItem();
		
		// get the value of the managed bean from the faces variable resolver
		// and initialize it
		VariableBean bean = (VariableBean)FacesUtils.getValue("#{VariableBean}");
		String targetURL = "displayActivityVariables";
		
		try {
			
			if (BPCClientTrace.isTracing && instance != null) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "PIID: " +
					instance.getProcessInstanceID() + 
					" Activity name: " + 
					instance.getName());
		
        	if (instance != null){
        		bean.initialize(instance.getProcessInstanceID(), instance.getID().toString(), instance.getName(), 
        						navigationTarget,
        						false);
        	}else{
        		if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
        												"Warning! Did not find activity bean for displaying the variables.");
            
        		targetURL = null;
        	}
        } catch (ClientException ce) {
        	// in case of an exception, redirect to the ErrorPage
        	ErrorUtils.showErrorPage(ce); 
        	targetURL = "error";
        }
		
        if (BPCClientTrace.isTracing) BPCClientTrace.exit(targetURL);
		return targetURL;
	}

	public String showCorrelationSetInstances() throws CommunicationException,
			ClientException {
		return showCorrelationSetInstances("activityInstanceDetails");
	}

	/**
	 * Only the navigation outcome is produced here; the correlation set data was prepared when
	 * itemChanged ran.
	 */
	private String showCorrelationSetInstances(String navigationTarget)
			throws CommunicationException, ClientException {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry();
		
		// navigate to the correlation set page of the activity instance
		
		ActivityInstanceBean instance = (ActivityInstanceBean) getNewItem();
		String targetURL = "displayActivityCorrelationSets";
		if (BPCClientTrace.isTracing)
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
					"PIID: " + instance.getProcessInstanceID()
							+ " Activity name: " + instance.getName());
		
		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit(targetURL);
		
		return targetURL;
	}
	
	/*
	 * determine if the timer time is to be rendered as an editable input field in the UI (true) or not (false)
	 */
	public boolean isTimerChangeable(){
		return getActivityInstanceBean().isActionAvailable( ActivityRescheduleTimerCommand.ACTION_RESCHEDULETIMER );
	}
	
	/*
	 * refreshes the data in the detail view and returns to the current view
	 */
	public String refresh() throws NotAuthorizedException, ActivityDoesNotExistException, ClientException {
		
		if (BPCClientTrace.isTracing)  BPCClientTrace.entry();
		
		String targetURL = "activityInstanceDetails";
		ActivityInstanceBeanPropertyExt aibp = null;
		try {		
			// The instance is fetched again from the server so the view shows current state.
			// itemChanged then rebuilds every dependent view and also clears the back navigation
			// target.
			aibp = BFMUtils.getActivityInstanceBean(getActivityInstanceBean());
			if (aibp != null) {
				itemChanged(aibp);
			}
		} catch (ClientException ce) {
			// in case of an exception, trace it and show the ErrorPage
			if (BPCClientTrace.isTracing)  BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
														   ce.getMessage());
			ErrorUtils.showErrorPage(ce);
			targetURL = "error";
		}
		if (BPCClientTrace.isTracing)  BPCClientTrace.exit(targetURL);
		return targetURL;
	}

	/**
	 * Returns the target to navigate to after a command on the activity ran; when that is these
	 * details, they are read again, so they show the activity as the command left it.
	 * 
	 * @return navigation target
	 */
	@Override
	public String getSuccessTarget() {
		String target = super.getSuccessTarget();
		if ("activityInstanceDetails".equals(target)) {
			try {
				target = refresh();
			} catch (ClientException ce) {
				ErrorUtils.showErrorPage(ce);
				target = "error";
			}
		}
		return target;
	}

	/**
	 * Reroutes to the parent process details (page) for the displayed activity.
	 * @return target jsf navigation target
	 */
	public String showProcess() {

		try {
			ProcessInstanceDetailsBean detailsBean = 
				(ProcessInstanceDetailsBean) FacesUtils.getValue("#{ProcessInstanceDetailsBean}");
			// The process details bean is given the activity bean, so it can resolve the parent
			// process instance.
			detailsBean.itemChanged(getActivityInstanceBean());
		} catch (ClientException ce) {
			// The error page is shown, but the method still returns the process details outcome.
			com.ibm.bpe.jsf.util.FacesUtils.showErrorPage(FacesUtils.getFacesContext(), ce, true);
		}
		return "processInstanceDetails";
	}
	
	public String getBackNavigationTarget() {
		return backNavigationTarget;
	}

	public void setBackNavigationTarget(String backNavigationTarget) {
		this.backNavigationTarget = backNavigationTarget;
	}

	/**
	 * A stored target wins; otherwise, which happens after any itemChanged, navigation returns to
	 * the refreshed list.
	 */
	public String back() {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.entry(backNavigationTarget);

		String targetURL = backNavigationTarget;
		if (targetURL == null) {
			targetURL = Constants.getNavigationBean().showRefreshedList();
		}

		if (BPCClientTrace.isTracing)
			BPCClientTrace.exit(targetURL);

		return targetURL;
	}
}
