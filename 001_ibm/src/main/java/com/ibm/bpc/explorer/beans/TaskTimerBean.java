package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;
import java.util.HashSet;

/**
 * This bean is the baseclass for management of task timers
 * like MaxActivation, MaxProcessing etc.
 * Basically it stores the timer's id and label and provides getter
 * methods for these values. Further it declares methods for
 * determination of available actions.
 */
public abstract class TaskTimerBean {
    
    /**
     * Copyright indicator.
     */
    public static final String COPYRIGHT =
        "\n\n(C) Copyright Example Corporation 2008.\n\n"; //$NON-NLS-1$
    
    /**
     * Identifier of this timer
     */
    protected String id  = null;
    
    /**
     * Label for this timer, this String will be used in UI
     */
    protected String label = null;
    
    /**
     * If true there will be shown a set link on the details page.
     * If false this link will be hidden.
     */
    protected boolean setable = true;

    /**
     * If true there will be shown a reset link on the details page.
     * If false this link will be hidden.
     */
    protected boolean resetable = true;
    
    /**
     * The task this timer is related to
     */
    protected TaskInstanceBean taskInstanceBean = null;
    
    /**
     * Contains a set of states for which the timer management is supported
     * If set to null, timer management operations are supported in any state!
     */
    protected HashSet supportedStates = null;
    
    /**
     * Resource Key literal for duration value ZERO
     */
    public static final String DURATION_ZERO = "DURATION_ZERO"; //$NON-NLS-1$
    
    /**
     * Resource Key literal for duration value INFINITE
     */
    public static final String DURATION_INFINITE = "DURATION_INFINITE"; //$NON-NLS-1$
    
    /**
     * The timer's timestamp
     */
    protected String timestamp = ""; //$NON-NLS-1$
    
    /**
     * Constructor
     * 
     * @param taskInstanceBean Related task
     * @param id Task timer's identifier
     * @param labelKey Key for LocaleManager for getting the timer's label
     */
    public TaskTimerBean(TaskInstanceBean taskInstanceBean, String id, String labelKey) {
        // The label is looked up once, here; setLabel replaces it later.
        this.taskInstanceBean = taskInstanceBean;
        this.id = id;
        String label = LocaleUtils.getLocalizedString(labelKey);
        this.label = label;
    }

    /**
     * @return Timer's label
     */
    public String getLabel() {
        return label;
    }
    
    /**
     * @param label The timer's label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @param timestamp The timer's timestamp
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    
    /**
     * @return Timer's id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id Timer's id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return Timer's resetability
     */
    public boolean isResetable() {
        return resetable;
    }
    
    /**
     * @return Timer's setability for timestamps
     */
    public boolean isTimeSetable() {
        return setable;
    }
    
    /**
     * @return Timer's setability for durations
     */
    public boolean isDurationSetable() {
        // Shares the same flag as isTimeSetable, so the two can never differ.
        return setable;
    }
    
    /**
     * {@inheritDoc}
     * 
     * Two TaskTimerBeans are equal if they have the same label
     * and the same id
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if(o instanceof TaskTimerBean) {
            TaskTimerBean toCompare = (TaskTimerBean) o;
            // Requires non-null label and id on this bean.
            if(getLabel().equals(toCompare.getLabel()) && getId().equals(toCompare.getId())) {
                    result = true;
            }  
        }   
        return result;
    }
    
    /**
     * Adds the given task state to the list of states for which the corresponding
     * timer is supported. 
     * 
     * @param taskState Task State to add
     */
    protected void addSupportedTaskState(int taskState) {
        // Null means every state is supported, so the first call switches to supporting only the
        // listed states.
        if(supportedStates == null) {
            supportedStates = new HashSet();
        }
        // Boxed so that contains() in isTaskInSupportedState matches by value.
        supportedStates.add(new Integer(taskState));
    }
    
    /**
     * Checks if the timer management for this timer is supported
     * for the related task.
     * 
     * @return true if corresponding timer is supported, false otherwise
     */
    protected boolean isTaskInSupportedState() {
        boolean rc = false;
        // A suspended task is never supported, whatever the state set holds. taskInstanceBean must
        // be non-null.
        if(!taskInstanceBean.isSuspended()) {
            Integer taskState = new Integer(taskInstanceBean.getState());
            if (supportedStates != null) {
                rc = supportedStates.contains(taskState);
            } else {
                rc = true;
            }
        }
        
        return rc;
    }

    /**
     * Checks the availability of all relevant actions for the task timer. 
     */
	protected void initializeAvailableActions() {
	    // Both flags are always set together from the same check.
	    if(isTaskInSupportedState()) {
			resetable = true;
			setable = true;
			
			//Retrieve task timer value
			getTimestamp();
		} else {
			resetable = false;	
			setable = false;
		}
	}
	
	/**
	 * Returns the current timer's value as string
	 * 
	 * @return timer's value
	 */
	public abstract String getTimestamp();
	
	/**
	 * Taking the current timer value to save the timer into database
	 */
	protected abstract void saveTaskTimer() throws ClientException, TaskException, RemoteException;	
}
