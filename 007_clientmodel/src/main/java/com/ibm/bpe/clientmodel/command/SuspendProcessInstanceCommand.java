package com.ibm.bpe.clientmodel.command;

import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;

import java.rmi.RemoteException;
import java.util.Calendar;

import javax.ejb.EJBException;

/**
 * This command can be used to suspend a process instance, with no end, until a time or for a
 * duration; it delegates to
 * {@link BusinessFlowManagerService#suspend(java.lang.String) BusinessFlowManagerService.suspend()}.
 */
public class SuspendProcessInstanceCommand extends ProcessInstanceCommand
{
    /**
     * Default type; any value other than SUSPEND_UNTIL or SUSPEND_FOR also suspends with no end.
     */
    public static final int SUSPEND_NOW = 0;
    
    /**
     * Suspends until the Calendar set by setDate.
     */
    public static final int SUSPEND_UNTIL = 1;
    
    /**
     * Suspends for the number of seconds set by setDuration.
     */
    public static final int SUSPEND_FOR = 2;
    
    private int type;
    
    /**
     * Read only when type is SUSPEND_UNTIL.
     */
    private Calendar date;
    
    /**
     * Read only when type is SUSPEND_FOR; the duration in seconds.
     */
    private int duration;
    
    public SuspendProcessInstanceCommand()
    {
        super("suspend", null);
        // With these defaults, a command used without any setter performs a plain suspend with no
        // end.
        this.type = SUSPEND_NOW;
        this.date = null;
        this.duration = 0;
    }
    
    public void setType(int type)
    {
    	// There is no range check; any value other than SUSPEND_UNTIL or SUSPEND_FOR leads to a
    	// plain suspend.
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
     * @see ProcessInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ProcessInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ProcessInstanceBean processInstanceBean) throws ProcessException,
            RemoteException, EJBException
    {
        String id = processInstanceBean.getID().toString();
        // The type decides which suspend overload is used; the date and duration fields are
        // ignored for other types.
        if (this.type == SUSPEND_UNTIL)
        {
        	// The date is passed as set, including null when setDate was never called.
        	bfmService.suspend(id, this.date);
        }
        else if (this.type == SUSPEND_FOR)
        {
        	bfmService.suspend(id, this.duration);
        }
        else
        {    
            bfmService.suspend(id);
        }
        //Mark the bean as suspended so the model shows the suspension without a refresh.
        processInstanceBean.setExecutionState(ProcessInstanceBean.STATE_SUSPENDED);
    }
}
