/*
 * Builds the set of reschedulable timers for one task instance in a JSF dialog and picks the view
 * that follows a change. init stores the task as the details handler's model and fills an
 * insertion-ordered map, keyed "Expire", "Due" and "Delete", with only those timers whose time or
 * duration the task lets be updated. It also sets the inherited activeTimer to the first timer
 * added. initFromDetailsView runs init and then sets returnToDetailsView, which followOnView and
 * stayOnView read to choose between refreshing the details view and showing the refreshed list. If
 * the task has been deleted in the meantime, both methods mark the active timer as not reloadable
 * and fall back to the list.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.ItemProvider;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.TaskDoesNotExistException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;
import com.ibm.task.clientmodel.command.TaskRescheduleTimerContext;
import com.ibm.task.clientmodel.exception.TaskWrongStateAndKindException;
import com.ibm.task.clientmodel.util.DeletionTimer;
import com.ibm.task.clientmodel.util.DueTimer;
import com.ibm.task.clientmodel.util.ExpirationTimer;
import com.ibm.task.clientmodel.util.TaskTimer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.model.SelectItem;

/**
 * Backing bean for changing deletion, expire, or due timer
 */
public class ChangeTaskTimersBean
    extends ChangeTimerBean
    implements TaskRescheduleTimerContext, ItemProvider {
    public static final String COPYRIGHT =
        "\n\n(C) Copyright Example Vendor 2008, 2009.\n\n";

    
    //map that holds ids as the key and the proper timers as the value
    Map<String, TaskTimer> taskTimers = null; 
    
    
    /**
     * Creates a new instance of the ChangeTaskTimersBean
     */
    public ChangeTaskTimersBean() {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }

        // set the backing type of the details handler to TaskInstanceBean
        getDetailsHandler().setType(
                TaskInstanceBean.class.getName());

    }
    
    public void init(TaskInstanceBean bean) throws ClientException {
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry("change task timer: "+this);
        }
        // reset values
        returnToDetailsView = false;
        // Clearing the active timer matters because the null checks below pick the first
        // updateable timer of this task; without it, a timer left from an earlier task would stay
        // active. The line above also clears returnToDetailsView, so callers that need it must set
        // it again after init.
        activeTimer = null;

        /* current bean */
        getDetailsHandler().itemChanged(bean);
        
        
        // For a null bean no map is built, so taskTimers keeps whatever it held before and
        // activeTimer stays null; isRenderRadioBox then returns false.
        if(bean != null) {
        	// create timers
        	this.taskTimers = new LinkedHashMap<String, TaskTimer>();
            // A timer is offered when either its absolute time or its duration may be changed.
            if (bean.isExpirationTimeUpdateable()
            		|| bean.isDurationUntilExpiresUpdateable()) {
            	
            	// The map key and the timer id are the same string, which lets setActiveTimerId
            	// look up the value that getTimerItems offers as a selection value.
            	taskTimers.put("Expire", new ExpirationTimer(
            			bean, 
            			"Expire", 
            			"TASK.TIMER.EXPIRE",
            			LocaleUtils.getLocale(),
            	        LocaleUtils.getTimeZone()));
            	
            	//set first timer to be active by default
                this.activeTimer = taskTimers.get("Expire");
            }
            
            if (bean.isDueTimeUpdateable()
            		|| bean.isDurationUntilDueUpdateable()) {

            	taskTimers.put("Due", new DueTimer(
            			bean,
            			"Due",
                    	"TASK.TIMER.DUE",
                    	LocaleUtils.getLocale(),
                        LocaleUtils.getTimeZone()));
            	
            	// The first updateable timer wins in the order Expire, Due, Delete. For example,
            	// if only the due and deletion values are updateable, Due becomes active.
            	if(this.activeTimer == null) {
            		this.activeTimer = taskTimers.get("Due");
            	}
            }
            
            if (bean.isDeletionTimeUpdateable()
                || bean.isDurationUntilDeletedUpdateable()) {

            	taskTimers.put("Delete", new DeletionTimer(
            			bean,
            			"Delete",
                    "TASK.TIMER.DELETE",
                    LocaleUtils.getLocale(),
                    LocaleUtils.getTimeZone()));
            	
            	if(this.activeTimer == null) {
            		this.activeTimer = taskTimers.get("Delete");
            	}
            }
            
            // No timer could be updated, so the dialog cannot be shown. The exception carries the
            // localized state, the localized kind and the task name, and the map is left empty.
            if (this.activeTimer == null)
                throw new TaskWrongStateAndKindException(
                    new Object[] {    
                        TaskInstanceBean.getConverter("state").getAsString(new Integer(bean.getState()), LocaleUtils.getLocale()),
                        TaskInstanceBean.getConverter("kind").getAsString(new Integer(bean.getKind()), LocaleUtils.getLocale()),
                        bean.getName()} );

                
                
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Active timer set. ChangeTaskTimer: "
                    + this);
            }
        } else {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "InstanceBean not  set . ChangeTaskTimer: "
                    + this);
            }
        }
    }

    /**
     * Initialize the ChangeTaskTimerBean
     */
    public void initFromDetailsView (TaskInstanceBean taskInstanceBean)
    throws ClientException{
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.entry();
        }
        
        init(taskInstanceBean);
        // after following the change view return to details view
        returnToDetailsView = true;
                
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.exit();
        }
    }
    
    //Set the active timer by its id
    public void setActiveTimerId(final String id) {
        // The id must be one of the map keys; an unknown id sets the active timer to null. This
        // also requires init to have built the map first.
        this.activeTimer = this.taskTimers.get(id);
    }

    //Get the id of the active timer
    public String getActiveTimerId() {
        return this.activeTimer.getId();
    }
    
    //Get the timers
    public Map<String, TaskTimer> getTimers() {
    	return this.taskTimers;
    }
    
  //Get the timer items for selection
    public SelectItem[] getTimerItems() {
    	// Because the map is a LinkedHashMap, the items come out in the order Expire, Due, Delete,
    	// limited to the timers that init added.
    	final List<SelectItem> items = new ArrayList<SelectItem>();
    	final Map timers = getTimers();
    	final Set timerSet = timers.keySet();
    	for (Object k : timerSet) {
			final TaskTimer timer = (TaskTimer) timers.get(k);
			items.add(new SelectItem(timer.getId(), timer.getLabel()));
		}    	
    	return items.toArray(new SelectItem[0]);
    }
    
    
    public TaskTimer getTaskTimer() {
    	// The cast holds because activeTimer is only ever set here from the TaskTimer values in
    	// taskTimers, unless setActiveTimer was called directly.
    	return (TaskTimer) getActiveTimer();
    }
    
    public Locale getLocale(){
    	return LocaleUtils.getLocale();
		}
    
    /**
     * The selection comes from the details handler, whose only item is the task passed to init.
     */
    public List getSelectedItems() {
        return getDetailsHandler().getSelectedItems();
    }

    /* (non-Javadoc)
     * @see com.ibm.bpc.explorer.beans.ChangeTimerBean#followOnView()
     */
    public String followOnView() throws ClientException {
    	
        String view = null;
        try {
            // Details-view callers get a refreshed task instance view; list callers get the
            // refreshed list.
            if (returnToDetailsView) {
                // if coming from TaskInstanceDetailsView, need to refresh
                // the task instance
                view = Constants.getTaskInstanceDetailsBean().refresh();
            }
            else {
                // if coming from TaskInstanceListView, show the refreshed list
                view = Constants.getNavigationBean().showRefreshedList();
            }
        }
        catch (RuntimeException e) {
            if (BPCClientTrace.isTracing) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
            }
            // TaskDoesNotExistException is looked for two levels down the cause chain, as the
            // cause of the cause. If e has no cause at all, nothing is rethrown and the method
            // returns null.
            if (e.getCause() != null) {
                Throwable cause = e.getCause();
                if (cause != null){
                    cause = cause.getCause();               			
                }
                if (cause != null && cause instanceof TaskDoesNotExistException) {
                    if (BPCClientTrace.isTracing) {
                        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Task is deleted in the meantime, reutrn to refreshed list");
                    }
                    //further reloading will cause errors
                    getTaskTimer().setTaskReloadable(false);
                    //set next view to list
                    view = Constants.getNavigationBean().showRefreshedList();
                    
                } else {
                    // Any other failure is wrapped and rethrown, so the deletion case is the only
                    // one that is handled here.
                    throw new RuntimeException(e);
                }
               
            }
        }

        if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "FollowOnView: " + view);
        }
        return view;
    }
        
    

    /**
     * Reloads the task and reinitializes the dialog, or shows the refreshed
     * list if the task cannot be reloaded.
     */
    public String stayOnView() throws ClientException {
        
        String view = null;
        // The reloadable flag is cleared when an earlier call found the task deleted; the dialog
        // then goes straight to the list without calling reloadTask.
        if (getTaskTimer().isTaskReloadable()) {
            TaskInstanceBeanExt taskInstance = (TaskInstanceBeanExt) getDetailsHandler()
                    .getModel();
            
            // reload task instance bean
            try {
                // Reloading first lets the timers rebuilt below reflect the task's current state
                // and updateable flags.
                taskInstance.reloadTask();
    
                // reinitialize task change dialog, substituting new task instance
                // object
                if(returnToDetailsView) {
                    // initFromDetailsView is needed here because init alone resets
                    // returnToDetailsView to false, which would send the next followOnView to the
                    // list.
                    initFromDetailsView(taskInstance);
                }
                else {
                    // This re-init can throw TaskWrongStateAndKindException if no timer is
                    // updateable any more after the reload.
                    init(taskInstance);
                }
            }
            catch (RuntimeException e) {
                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
                if (e.getCause() != null) {
                    Throwable cause = e.getCause();
                    if (cause != null){
                        cause = cause.getCause();               			
                    }
                    // Same two-level cause check as in followOnView: a deleted task leads to the
                    // refreshed list, and any other runtime failure is rethrown wrapped.
                    if (cause != null && cause instanceof TaskDoesNotExistException) {
                        if (BPCClientTrace.isTracing) {
                            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Task is deleted in the meantime, return to refreshed list");
                        }
                        //further reloading will cause errors
                        getTaskTimer().setTaskReloadable(false);
                        //set next view to list
                        view = Constants.getNavigationBean().showRefreshedList();
                        
                    } else {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        else {
            //set next view to list
            view = Constants.getNavigationBean().showRefreshedList();
        }
        if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "FollowOnView: " + view);
        }
        return view;
    }


   

    
}
