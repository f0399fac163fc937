/*
 * Prepares the change-timer view for one activity instance and supplies what the timer reschedule
 * context needs. init hands the instance to the details handler and builds an alarm or wait timer
 * from the activity's kind. The title, specification, selection and expiration methods later read
 * the instance back as the first selected item of that handler, so init must run before them.
 * followOnView goes to the instance details or to the refreshed list, following the
 * returnToDetailsView flag that init and initFromDetailsView set.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.EngineParameterNullException;
import com.ibm.bpe.api.TimerSpecification;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.command.ActivityRescheduleTimerContext;
import com.ibm.bpe.clientmodel.util.ActivityTimer;
import com.ibm.bpe.jsf.handler.ItemProvider;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.List;
import java.util.Locale;

/**
 * Bean class for change wait/alarm timer of an activity instance.
 * 
 */
public class ChangeActivityTimerBean extends ChangeTimerBean implements ActivityRescheduleTimerContext, ItemProvider {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2008, 2009.\n\n"; //$NON-NLS-1$

    public ChangeActivityTimerBean() {
        if (BPCClientTrace.isTracing) {BPCClientTrace.entry();}
        // Sets the item type of the details handler to ActivityInstanceBean before any instance is
        // passed to it.
        getDetailsHandler().setType(ActivityInstanceBean.class.getName());
    }

    // initialize data
    public void init(ActivityInstanceBean activityInstance) throws ClientException {
        if (BPCClientTrace.isTracing) {BPCClientTrace.entry("change activity timer: " + this);}
        // init always clears the flag; initFromDetailsView sets it again only after init returns,
        // so that order matters.
        returnToDetailsView = false;
        getDetailsHandler().itemChanged(activityInstance);
        
        //determine timer type to be shown
        if (activityInstance != null) {
            ActivityTimer timer = null;
            // Invoke, pick and staff activities get an "Alarm" timer keyed ACTIVITY.TIMER.ALARM,
            // and wait activities get a "Wait" timer keyed ACTIVITY.TIMER.WAIT; for example, a
            // KIND_WAIT instance gets the Wait timer. Any other kind builds no timer, and null is
            // set as the active timer.
            switch (activityInstance.getKind()) {
                case ActivityInstanceData.KIND_INVOKE:
                case ActivityInstanceData.KIND_PICK:
                case ActivityInstanceData.KIND_STAFF:
                    timer = new ActivityTimer(activityInstance, "Alarm", "ACTIVITY.TIMER.ALARM", LocaleUtils.getLocale(), LocaleUtils.getTimeZone()); //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                case ActivityInstanceData.KIND_WAIT:
                    timer = new ActivityTimer(activityInstance, "Wait", "ACTIVITY.TIMER.WAIT", LocaleUtils.getLocale(), LocaleUtils.getTimeZone()); //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                default:
                    Assert.assertion(timer==null, "Invalid timer kind" + activityInstance.getKind()); //$NON-NLS-1$
            }
            setActiveTimer(timer);
            if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Active timer set. ChangeActivityTimer: " + this);}
        }
        else {
            if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "InstanceBean not set. ChangeActivityTimer: " + this);}
        }
    }
    
    // initialize data
    public void initFromDetailsView(ActivityInstanceBean activityInstance) throws ClientException {
        if (BPCClientTrace.isTracing) {BPCClientTrace.entry();}
        // init resets returnToDetailsView to false, so the flag is set to true only after init has
        // finished.
        init(activityInstance);
        returnToDetailsView = true; 
        if (BPCClientTrace.isTracing) {BPCClientTrace.exit();}
    }
    
    /**
     * Uses the same kind-to-key mapping as init and returns the localized text for the key, or
     * null for other kinds; it needs at least one selected item, because get(0) on an empty list
     * throws.
     */
    public String getChangeTimerTitle() {
        String timerHomeKey = null;
        String timerKey = null;
        ActivityInstanceBean ai = (ActivityInstanceBean) getDetailsHandler().getSelectedItems().get(0);
        Assert.assertion(ai!=null, "Activity Instance Bean not set"); //$NON-NLS-1$
        if (ai != null) {
            switch (ai.getKind()) {
                case ActivityInstanceData.KIND_INVOKE:
                case ActivityInstanceData.KIND_PICK:
                case ActivityInstanceData.KIND_STAFF:
                    timerHomeKey = "ACTIVITY.TIMER.ALARM"; //$NON-NLS-1$
                    break;
                case ActivityInstanceData.KIND_WAIT:
                    timerHomeKey = "ACTIVITY.TIMER.WAIT"; //$NON-NLS-1$
                    break;
                default:
                    Assert.assertion(timerKey==null, "Invalid timer kind" + ai.getKind()); //$NON-NLS-1$
            }
            if (timerHomeKey != null) {
                timerKey = LocaleUtils.getLocalizedString(timerHomeKey);
            }
        }
        else {
            Assert.assertion(ai!=null, "Activity Instance Bean not set"); //$NON-NLS-1$
        }
        return timerKey;
    }

    public TimerSpecification getTimerSpecification() throws EngineParameterNullException {
        // Casts the timer that init set to ActivityTimer and asks it for the specification, which
        // can throw EngineParameterNullException.
        return ((ActivityTimer)getActiveTimer()).getTimerSpecification();
    }

    public Locale getLocale() {
        return LocaleUtils.getLocale();
    }

    public List getSelectedItems() {
        return getDetailsHandler().getSelectedItems();
    }
    
    /**
     * With the flag true, this refreshes the activity instance details bean and uses its outcome;
     * otherwise the navigation bean's refreshed-list outcome is used.
     */
    public String followOnView() throws ClientException {
        String result = null;
        if (returnToDetailsView) {
            result = Constants.getActivityInstanceDetailsBean().refresh();
        }
        else {
            result = Constants.getNavigationBean().showRefreshedList();
        }
        if (BPCClientTrace.isTracing) {BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "FollowOnView: " + result);}
        return result;
    }

    /**
     * True when the first selected activity instance has a previous expiration time; like the
     * title, it reads the item through the details handler's selection.
     */
    public boolean isPreviousExpirationTimeSet() {
        ActivityInstanceBean ai = (ActivityInstanceBean) getDetailsHandler().getSelectedItems().get(0);
        Assert.assertion(ai!=null, "Activity Instance Bean not set"); //$NON-NLS-1$
        return (ai.getPreviousExpirationTime() != null);
    }
}
