/*
 * Suspends each selected task instance through the Human Task Manager service: at once, until a
 * date, or for a duration, as chosen by the type field. TaskCommand.execute calls
 * executeTaskCommand for each bean, so the setters must be called before execute. After the
 * service call succeeds, the bean is marked suspended.
 */
package com.ibm.task.clientmodel.command;

import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;
import java.util.Calendar;

import javax.ejb.EJBException;

/**
 * This command can be used to suspend a task instance. 
 * In alternative, it delegates to 
 * {@link HumanTaskManagerService#suspend(java.lang.String) HumanTaskManagerService.suspend()}.
 * 
 *
 */
public class SuspendTaskInstanceCommand extends TaskCommand
{

    /**
     * Copyright section
     *
     */
    public static final String COPYRIGHT =
        "\n\n" +
        "(C) Copyright IBM Corporation 2005, 2007.\n\n";

    public static final int SUSPEND_NOW = 0;
    
    public static final int SUSPEND_UNTIL = 1;
    
    public static final int SUSPEND_FOR = 2;
    
    /**
     * Selects the suspend variant; any value other than SUSPEND_UNTIL or SUSPEND_FOR falls through
     * to an immediate suspend.
     */
    private int type;
    
    /**
     * Read only when type is SUSPEND_UNTIL; it stays null unless setDate is called.
     */
    private Calendar date;
    
    /**
     * Read only when type is SUSPEND_FOR.
     */
    private int duration;
    
    public SuspendTaskInstanceCommand()
    {
        // "suspend" names the API call in the exceptions for failed tasks; the null success view
        // makes execute return null.
        super("suspend", null);
        this.type = SUSPEND_NOW;
        this.date = null;
        this.duration = 0;
    }
    
    public void setType(int type)
    {
    	this.type = type;
    }
    
    public void setDate(Calendar date)
    {
    	this.date = date;
    }
    
    public void setDuration(int duration)
    {
    	this.duration = duration;
    }
    
    /**
     * @see TaskCommand#executeTaskCommand(HumanTaskManagerService, TaskInstanceBean)
     */
    protected void executeTaskCommand(HumanTaskManagerService htmService,
            TaskInstanceBean taskInstanceBean) throws TaskException,
            RemoteException, EJBException
    {
        String id = taskInstanceBean.getID().toString();
        if (this.type == SUSPEND_UNTIL)
        {
        	htmService.suspend(id, this.date);
        }
        else if (this.type == SUSPEND_FOR)
        {
        	htmService.suspend(id, this.duration);
        }
        else
        {    
            htmService.suspend(id);
        }

        //Mark the bean as suspended so the model
        //shows the suspension without a refresh.
        taskInstanceBean.setSuspended(true);
    }

}
