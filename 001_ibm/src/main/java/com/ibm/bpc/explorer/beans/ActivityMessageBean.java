/*
 * Base bean that holds an activity instance with its input, output and fault message wrappers,
 * plus options for operations on it: continue on error, expiration behavior and a success
 * navigation target. itemChanged stores the activity as the new item and copies its three
 * wrappers, and getActivityInstanceBean casts the stored item back. Expiration behavior is held as
 * one int of three constants and exposed in several forms for the page: a string form, and three
 * per-option string properties. Each per-option getter returns the option's name when that option
 * is selected and an empty string otherwise.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpe.api.AIID;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.command.ActivityMessageContext;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityMessageBean extends BFMMessageBean implements ActivityMessageContext {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";

    /**
     * Defaults to false and is only read and written through its accessors here.
     */
    private boolean continueOnError = false;
	/**
	 * Starts as continue, so an untouched page keeps the current expiration.
	 */
	private int expirationBehavior = CONTINUE_EXPIRATION;
    
    public final static int SUPPRESS_EXPIRATION = 0;
    public final static int RESET_EXPIRATION = 1;
    public final static int CONTINUE_EXPIRATION = 2;
    
    /**
     * Null means getSuccessTarget falls back to the refreshed list outcome.
     */
    private String successTarget = null;

    // activity kinds for which the expiration behavior is rendered before an expiration time exists
    private static List<Integer> validExpirationKinds = new ArrayList<Integer>();

	static {
        // Kinds whose stopped activities show the expiration choice even without an expiration
        // time.
        validExpirationKinds.add(Integer.valueOf(ActivityInstanceData.KIND_INVOKE));
        validExpirationKinds.add(Integer.valueOf(ActivityInstanceData.KIND_STAFF));
        validExpirationKinds.add(Integer.valueOf(ActivityInstanceData.KIND_PICK));
        validExpirationKinds.add(Integer.valueOf(ActivityInstanceData.KIND_WAIT));
    }

    public ActivityMessageBean() {
    }

   	/**
     * @return activity bean with updates from UI.
   	 */
	public ActivityInstanceBeanExt getActivityInstanceBean() {
		// Casts the stored item, so an item that is an ActivityInstanceBean but not the Ext type
		// raises ClassCastException here.
		return (ActivityInstanceBeanExt)getNewItem();
	}
	
    /**
     * Any value other than continue or reset, including an out-of-range int, maps to
     * "suppressExpiration".
     */
    public String getExpirationBehaviorAsString(){
		if (this.expirationBehavior == CONTINUE_EXPIRATION){
			return "continueExpiration";
		} else if (this.expirationBehavior == RESET_EXPIRATION){
			return "resetExpiration";
		} else {
			return "suppressExpiration";
		}
	}

	/**
	 * For example, a stopped wait activity without an expiration time gives true, while a running
	 * invoke activity without one gives false. The boxed kind matches the list entries because
	 * Integer equality compares values.
	 */
	public boolean getRenderExpirationBehavior() {

		// Render expiration behavior if an expiration time is available.
		boolean renderExpirationBehavior = (getActivityInstanceBean().getExpirationTime() != null);

		// Otherwise render it for stopped activities (state 13) of the listed kinds.
		if (!renderExpirationBehavior && 
    			(getActivityInstanceBean().getExecutionState() == ActivityInstanceData.STATE_STOPPED) && 
    			validExpirationKinds.contains(new Integer(getActivityInstanceBean().getKind()))) {
    		renderExpirationBehavior = true;
    	}

	return renderExpirationBehavior;

	}

	public int getExpirationBehavior(){
		return this.expirationBehavior;
	}

    public boolean isContinueOnError() {
    	return continueOnError;
    }
    
    /**
     * Copies the activity's three message wrappers into this bean, so later edits go through these
     * wrappers. The item is stored by setNewItem before its type is checked.
     */
    public void itemChanged(Object item) throws ClientException {
    	if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
    
    	setNewItem(item);
    	
    	if (item instanceof ActivityInstanceBean) {
    		AIID aiid = ((ActivityInstanceBean)item).getID();
    		if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "AIID=" + aiid + " activityName=" + ((ActivityInstanceBean)item).getName()); }
			
    		setInputMessageWrapper(getActivityInstanceBean().getInputMessageWrapper());
			setOutputMessageWrapper(getActivityInstanceBean().getOutputMessageWrapper());
			setFaultMessageWrapper(getActivityInstanceBean().getFaultMessageWrapper());
    	}
    	else {
    		Assert.assertion(false, "Item must be of type " + ActivityInstanceBean.class.getName());	
    	}
        
    	if (BPCClientTrace.isTracing) { BPCClientTrace.exit(); }
    }

    public void setContinueOnError(boolean continueOnError) {
    	this.continueOnError = continueOnError;
    }
    
    public void setExpirationBehavior(int expirationBehavior){
		this.expirationBehavior = expirationBehavior;
	}

	/**
	 * Any unrecognized string selects suppress; a null argument throws NullPointerException
	 * because equals is called on it.
	 */
	public void setExpirationBehaviorAsString(String expirationBehavior){
		if (expirationBehavior.equals("continueExpiration")){
			this.expirationBehavior = CONTINUE_EXPIRATION;
		} else if (expirationBehavior.equals("resetExpiration")){
			this.expirationBehavior = RESET_EXPIRATION;
		} else {
			this.expirationBehavior = SUPPRESS_EXPIRATION;
		}
		setExpirationBehavior(this.expirationBehavior);
	}

	/**
	 * The three per-option getters return the option name only when that option is selected, so
	 * exactly one of them is non-empty.
	 */
	public String getSuppressExpiration(){
		if (this.expirationBehavior == SUPPRESS_EXPIRATION){
			return "suppressExpiration";
		}else {
			return "";
		}
	}

	public String getResetExpiration(){
		if (this.expirationBehavior == RESET_EXPIRATION){
			return "resetExpiration";
		}else {
			return "";
		}
	}

	public String getContinueExpiration(){
		if (this.expirationBehavior == CONTINUE_EXPIRATION){
			return "continueExpiration";
		}else {
			return "";
		}
	}

	/**
	 * Null or non-matching values are ignored, so an empty submitted option leaves the current
	 * choice unchanged.
	 */
	public void setSuppressExpiration(String suppressExpiration){
		if (suppressExpiration != null && suppressExpiration.equals("suppressExpiration")){
			this.expirationBehavior = SUPPRESS_EXPIRATION;
		    if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Expiration behavior set to " + suppressExpiration); }
		}
	}

	public void setResetExpiration(String resetExpiration){
		if (resetExpiration != null && resetExpiration.equals("resetExpiration")){
			this.expirationBehavior = RESET_EXPIRATION;
		    if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Expiration behavior set to " + resetExpiration); }
		}
	}

	public void setContinueExpiration(String continueExpiration){
		if (continueExpiration != null && continueExpiration.equals("continueExpiration")){
			this.expirationBehavior = CONTINUE_EXPIRATION;
		    if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Expiration behavior set to " + continueExpiration); }
		}
	}

    /**
     * {@inheritDoc}
     */
    public Locale getLocale() {
        // Uses the locale of the current user bean.
        return UserBean.getInstance().getLocale();
    }
    
    /**
     * Returns the stored outcome, or computes a refreshed list outcome through the navigation bean
     * each time none is set.
     */
    public String getSuccessTarget() {
        if (BPCClientTrace.isTracing) { BPCClientTrace.entry(successTarget); }
        String result = successTarget;
        if(successTarget == null) {
            result = Constants.getNavigationBean().showRefreshedList();
        }
        if (BPCClientTrace.isTracing) { BPCClientTrace.exit(result); }
        return result;
    }
    
	public void setSuccessTarget(String successTarget) {
		this.successTarget = successTarget;
	}
}
