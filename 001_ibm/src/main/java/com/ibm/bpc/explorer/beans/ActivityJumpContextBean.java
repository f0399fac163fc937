/*
 * Backing bean that prepares the jump operations on an activity instance (skip and jump, complete
 * and jump, force complete and jump) and picks the page to go to afterwards. Each init entry point
 * runs clearAndInitialize, which loads the activity through the superclass, decides which
 * operations to render from the caller's flags and the activity's available actions, decides
 * whether an output message is shown, and can fill the jump-target drop-down. The
 * process-state-view entries also store the process bean and target name. Later, back and
 * followOnView read the return flags that the entry point set to choose the next view.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.ErrorUtils;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.command.ActivityJumpCommand;
import com.ibm.bpe.clientmodel.command.ActivityJumpContext;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.faces.model.SelectItem;

/**
 * Activity jump context.
 */
public class ActivityJumpContextBean extends ActivityMessageBean implements ActivityJumpContext {
    
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2008, 2009.\n\n";

	private static final boolean TEST_ERROR_HANDLING = false;
	
	/**
	 * True only while the output message is displayed; getOutputMessageWrapper returns null
	 * whenever this is false.
	 */
	private boolean messageShown = false;
	
    /**
     * The three render flags are computed in clearAndInitialize, and their setters let the page
     * override them afterwards.
     */
    private boolean renderCompleteAndJump = false;

    private boolean renderSkipAndJump = false;
    
    private boolean renderForceCompleteAndJump = false;

    /**
     * back and followOnView check this flag before returnToActivityListView, so the process state
     * view wins if both are set.
     */
    private boolean returnToProcessStateView = false;
    
    private boolean returnToActivityListView = false;
    
    /**
     * Set once the variables page has been opened for a target, so that back reloads the details
     * bean's variables.
     */
    private boolean variablesHaveBeenChanged = false;

    /**
     * Null means not yet known; getProcessBean then loads it lazily from the current activity.
     */
    private ProcessInstanceBean processBean = null;
    
    /**
     * Injected through the setter and not reset by clear; back and followOnView dereference it in
     * their list branches, so it must be set before they run.
     */
    private NavigationBean navigationBean = null;
    
    /**
     * Null means no target is chosen; the placeholder option's "null" value is mapped to null by
     * the setter.
     */
    private String targetActivityName = null;

    /**
     * SelectItem entries for the target drop-down, with a placeholder first once
     * setTargetActivityOptions has run.
     */
    private List targetActivityItems = new ArrayList();
    
    
    /**
     * Every instance obtains its connection from BFMUtils as soon as it is created.
     */
    public ActivityJumpContextBean() {
    	setConnection(BFMUtils.getBFMConnection());
    }
    
    
    /**
     * Resets every jump field after the superclass state; navigationBean is kept so the bean can
     * be reused.
     */
    public void clear() {
    	super.clear();
    	messageShown = false;
        renderCompleteAndJump = false;
        renderSkipAndJump = false;
        renderForceCompleteAndJump = false;
        returnToProcessStateView = false;
        returnToActivityListView = false;
        variablesHaveBeenChanged = false;
        processBean = null;
        targetActivityName = null;
        targetActivityItems = new ArrayList();
    }
    
    
    /**
     * Runs a full init first and then marks the activity list as the return view, so back and
     * followOnView go to the refreshed list.
     */
    public void initFromActivityListView(ActivityInstanceBean activity) throws ClientException {
        if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
        init(activity);
        returnToActivityListView = true;
        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(); }
    }

    /**
     * Passes all five flags as true, so every operation the activity reports as available is
     * rendered and the target list is built; a non-Ext bean fails the assertion.
     */
    public void init(ActivityInstanceBean activity) throws ClientException {
        if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
        Assert.assertion(activity instanceof ActivityInstanceBeanExt, "activity must be of type " + ActivityInstanceBeanExt.class.getName());
        clearAndInitialize((ActivityInstanceBeanExt)activity, true, true, true, true, true);
        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(); }
    }
    
    /**
     * Allows only complete and jump, with the message and target list enabled; the result is the
     * "activityJump" outcome from the helper.
     */
    public String initFromProcessStateViewForCompleteAndJump(ProcessInstanceBean processBean, ActivityInstanceBeanExt activity, String targetActivityName) throws ClientException {
        if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
        clearAndInitialize(activity, true    /* set selection targets */, 
                                     true    /* show message */, 
        		                     false   /* allow skip and jump */, 
        		                     true    /* allow complete and jump */, 
        		                     false   /* allow force complete and jump */);
        String targetPage = initFromProcessStateView(processBean, targetActivityName);
        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(targetPage); }
        return targetPage;
    }
    
    /**
     * Same as the complete-and-jump entry, but only force complete and jump may be rendered.
     */
    public String initFromProcessStateViewForForceCompleteAndJump(ProcessInstanceBean processBean, ActivityInstanceBeanExt activity, String targetActivityName) throws ClientException {
        if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
        clearAndInitialize(activity, true    /* set selection targets */, 
                                     true    /* show message */, 
        		                     false   /* allow skip and jump */, 
        		                     false   /* allow complete and jump */, 
        		                     true    /* allow force complete and jump */);
        String targetPage = initFromProcessStateView(processBean, targetActivityName);
        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(targetPage); }
        return targetPage;
    }

    /**
     * All flags are false, so no operation is rendered, no message is shown and no target list is
     * built; only the process bean and target name are recorded, and the helper's outcome is
     * discarded.
     */
    public void initFromProcessStateForSkipAndJump(ProcessInstanceBean processBean, ActivityInstanceBeanExt activity, String targetActivityName) throws ClientException {
        if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
        clearAndInitialize(activity, false   /* set selection targets */, 
        		                     false   /* show message */, 
        		                     false   /* allow skip and jump */, 
        		                     false   /* allow complete and jump */, 
        		                     false   /* allow force complete and jump */);
        initFromProcessStateView(processBean, targetActivityName);
        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(); }
    }
    
    /**
     * Shared tail of the process-state-view entries: marks that view as the return target, stores
     * the process bean and target name (the "null" string becomes null), and returns
     * "activityJump".
     */
    private String initFromProcessStateView(ProcessInstanceBean processBean, String targetActivityName) {    
        returnToProcessStateView = true;
        setProcessBean(processBean);
        setTargetActivityName(targetActivityName);
        return "activityJump";
    }
    
    
    /**
     * Must run before the render flags, messageShown or targetActivityItems are read, because it
     * recomputes all of them for the given activity. The return flags and processBean are left
     * untouched, so callers set those themselves or call clear first.
     */
    private void clearAndInitialize(ActivityInstanceBeanExt activity, 
    		                        boolean setSelectionTargets, 
    		                        boolean showMessage,
    		                        boolean allowSkipAndJump,
    		                        boolean allowCompleteAndJump, 
                                    boolean allowForceCompleteAndJump) throws ClientException {
        
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry(activity.getName() + " - " +
                                 "targetActivitiesSelection=" + Boolean.toString(setSelectionTargets) + " - " +
                                 "showMessage=" + Boolean.toString(showMessage) + " - " +
                                 "renderSkipAndJump=" + Boolean.toString(allowSkipAndJump) + " - " +
                                 "renderCompleteAndJump=" + Boolean.toString(allowCompleteAndJump) + " - " +
                                 "renderForceCompleteAndJump=" + Boolean.toString(allowForceCompleteAndJump));
        }
        // Stores the activity as the new item and copies its message wrappers, so
        // getActivityInstanceBean and the output wrapper refer to this activity in the steps
        // below.
        super.itemChanged(activity);  // call super class not this!
        
        /* ==== determine visibility of operations ============ */

        // action ids: 3036 = skip and jump, 3037 = complete and jump, 3038 = force complete and jump
        renderSkipAndJump = allowSkipAndJump &&
                            activity.isActionAvailable(ActivityJumpCommand.ACTION_SKIPANDJUMP);

        // Each render flag needs both the caller's permission and the activity reporting that
        // action. For example, complete and jump from the process state view with the action
        // unavailable gives false.
        renderCompleteAndJump = allowCompleteAndJump &&
                                activity.isActionAvailable(ActivityJumpCommand.ACTION_COMPLETEANDJUMP);

        renderForceCompleteAndJump = allowForceCompleteAndJump &&
        						     activity.isActionAvailable(ActivityJumpCommand.ACTION_FORCECOMPLETEANDJUMP);

        /* ==== determine which message to show =============== */
        
        messageShown = showMessage && 
        			   (renderCompleteAndJump || renderForceCompleteAndJump);

        // messageShown is true at this point only if a complete variant is rendered; skip and jump
        // alone never shows a message.
        int kind = getActivityInstanceBean().getKind();
        // Only kinds 21 and 43 can keep the message; for any other kind messageShown is cleared in
        // the else branch.
        if (messageShown && (21 == kind ||
        	                 43 == kind)) {
        	// display the output message for these activity types
        	MessageWrapper wrapper = super.getOutputMessageWrapper();
            // An existing message in the wrapper is kept; a new one is created only when the
            // wrapper is empty.
            if (wrapper.getMessage() == null) {
                try {
                    String messageTypeName = activity.getOutputMessageTypeName();
                    if (messageTypeName != null) {
                    	// Creates an empty message of the activity's output type through the flow
                    	// manager service and stores its object in the wrapper; with no type name
                    	// the message is hidden instead.
                    	wrapper.setMessage(BFMUtils.getBusinessFlowManagerService().createMessage(activity.getID(), messageTypeName).getObject());
                    }
                    else {
                    	messageShown = false;
                    }
                }
                catch (ProcessException pe) {
                    // Each failure is rethrown as a client exception, ProcessException as a
                    // command exception naming the call and remote or EJB failures as
                    // communication exceptions; the render flags are already set by then.
                    throw new BFMCommandException(new Object[] { "BusinessFlowManagerService.createMessage(" + activity.getID() + "," + activity.getOutputMessageTypeName() + ")"}, pe);
                }
                catch (RemoteException re) {
                    throw new CommunicationException(new Object[] { "BusinessFlowManagerService.createMessage"}, re);
                }
                catch (EJBException eje) {
                    throw new CommunicationException(new Object[] { "BusinessFlowManagerService.createMessage"}, eje);
                }
            }
        }
        else {
        	// for all other activity types don't show any message  
        	messageShown = false;
        }
        
        // The target list is rebuilt only on request, so skip and jump keeps the items from an
        // earlier init or the empty list from clear.
        if (setSelectionTargets) {
            setTargetActivityOptions();
        }
            
        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(); }
    }
    
    /**
     * Builds the drop-down from the activity's jump target names, starting with a localized
     * placeholder whose value is the string "null". For example, names [A, B] give three items:
     * placeholder, A, B; an empty name list gives only the placeholder.
     */
    private void setTargetActivityOptions() throws ClientException {
        List activityNames = getActivityInstanceBean().getJumpTargetNames();
        if (BPCClientTrace.isTracing) { BPCClientTrace.entry(activityNames); }
        List result = new ArrayList(activityNames.size()+1);
        result.add(new SelectItem("null", "---- " + LocaleUtils.getLocalizedString("SELECT.ACTIVITY.JUMP.TARGET.DEFAULT.OPTION") + " ----"));
        for (Iterator i=activityNames.iterator(); i.hasNext();) {
        	String name = (String)i.next();
            result.add(new SelectItem(name, name));
        }
        targetActivityItems = result;
        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(targetActivityItems); }
    }

    /**
     * Opens the variables page for the chosen target with the process ID, a null object ID, the
     * target name and "activityJump" as the return outcome. With no target it returns
     * "displayActivityVariables" without initializing anything.
     */
    public String showSetVariablesPage() {
        if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }

        VariableBean variableBean = (VariableBean) FacesUtils.getValue("#{VariableBean}");
        String oId = null;
        String resultPage = "displayActivityVariables";
        
        String targetActivityName = getTargetActivityName();
        if (targetActivityName != null) {
            try {
                // getProcessBean may load the process bean lazily here, and it asserts that an
                // activity is set.
                if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "PIID: " + getProcessBean().getID() + " Activity name: " + targetActivityName); }
                variableBean.initialize(getProcessBean().getID(), 
                                        oId, 
                                        targetActivityName, 
                                        "activityJump", 
                                        false);
            }
            catch (ClientException ee) {
                // On failure the error page is prepared and "error" is returned;
                // variablesHaveBeenChanged is still set below.
                ErrorUtils.showErrorPage(ee);
                resultPage = "error";
            }
            variablesHaveBeenChanged = true;
        }

        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(resultPage); }
        return resultPage;
    }
      
    /**
     * Reloads the details bean's variables if they were edited, then picks the process state view,
     * the refreshed activity list or the activity details page, in that order of precedence.
     */
    public String back() throws ClientException {
   
        if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }

        if (variablesHaveBeenChanged) {
            Constants.getActivityInstanceDetailsBean().initializeVariables();
        }

        String resultPage = null;
	    if (returnToProcessStateView) {
            ProcessStateBean processStateBean = (ProcessStateBean)FacesUtils.getValue("#{ProcessStateBean}");
            // Refreshes the process state bean with the stored process before navigating so that
            // view shows current state.
            processStateBean.itemChanged(processBean);
        	resultPage = "processStateView";
        }
    	else if (returnToActivityListView) {
            resultPage = navigationBean.showRefreshedList();
    	}
	    else {
        	resultPage = "activityInstanceDetails";
	    }
        
        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(resultPage); }

        return resultPage;
    }

    /**
     * Unlike back, this does not reload variables, and every path except the process state view
     * goes to the refreshed list.
     */
    public String followOnView() throws ClientException {
        if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }

        String resultPage = null;
     	if (returnToProcessStateView) {
            ProcessStateBean processStateBean = (ProcessStateBean)FacesUtils.getValue("#{ProcessStateBean}");
            processStateBean.itemChanged(processBean);
        	resultPage = "processStateView";
     	}
     	else if (returnToActivityListView) {
            resultPage = navigationBean.showRefreshedList();
     	}
     	else {
     		resultPage = navigationBean.showRefreshedList();
     	}

        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(resultPage); }
        
        return resultPage;
    }
    
    /**
     * Hides the message from the page when messageShown is false; clearAndInitialize calls the
     * super version directly to fill the wrapper.
     */
    public MessageWrapper getOutputMessageWrapper() throws ClientException {
    	return messageShown ? super.getOutputMessageWrapper() : null;
    }
    
    /**
     * Loads the process lazily from the current activity and caches it until clear or
     * setProcessBean replaces it.
     */
    public ProcessInstanceBean getProcessBean() throws ClientException {
        if(processBean == null) {
            ActivityInstanceBeanExt activity = getActivityInstanceBean();
            Assert.assertion(activity != null, "No activity set!");
            processBean = BFMUtils.getProcessInstanceBean(activity);
        }
        return processBean;
    }
    
    /**
     * Update of the opened process instance.
     * @param processBean process instance to open.
     */
    public void setProcessBean(ProcessInstanceBean processBean) {
        this.processBean = processBean;
    }

    public void setTargetActivityName(String targetActivityName) {
    	// Maps the placeholder option's "null" value back to a real null so that
    	// showSetVariablesPage sees no target.
    	if ("null".equals(targetActivityName)) { this.targetActivityName = null; }
    	else { this.targetActivityName = targetActivityName; }
    }
    
    public String getTargetActivityName() {
        return targetActivityName;
    }
    
    public boolean isMessageShown() {
    	return messageShown;
    }
    
    public String getMessageInfoSkip() {
    	// The localized name of the skip-and-jump action is inserted as the argument of the info
    	// text.
    	return LocaleUtils.getLocalizedString("TOPIC.ACTIVITY.JUMP.INFO.SKIP", new Object[]{LocaleUtils.getLocalizedString("ACTION.SKIP.AND.JUMP")});
    }
    
	public NavigationBean getNavigationBean()
	{
		return navigationBean;
	}

	public void setNavigationBean(NavigationBean navigationBean)
	{
		this.navigationBean = navigationBean;
	}

    public boolean isRenderCompleteAndJump()
    {
        return renderCompleteAndJump;
    }

    public void setRenderCompleteAndJump(boolean renderCompleteAndJump)
    {
        this.renderCompleteAndJump = renderCompleteAndJump;
    }

	public boolean isRenderForceCompleteAndJump()
	{
		return renderForceCompleteAndJump;
	}

	public void setRenderForceCompleteAndJump( boolean renderForceCompleteAndJump)
	{
		this.renderForceCompleteAndJump = renderForceCompleteAndJump;
	}

    public boolean isRenderSkipAndJump()
    {
        return renderSkipAndJump;
    }

    public void setRenderSkipAndJump(boolean renderSkipAndJump)
    {
        this.renderSkipAndJump = renderSkipAndJump;
    }

	public List getTargetActivityItems()
	{
		return targetActivityItems;
	}

	public void setTargetActivityItems(List targetActivityItems)
	{
		this.targetActivityItems = targetActivityItems;
	}
	
    
}
