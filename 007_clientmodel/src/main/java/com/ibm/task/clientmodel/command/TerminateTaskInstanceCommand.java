package com.ibm.task.clientmodel.command;

import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command can be used to terminate a task instance. 
 * In alternative, it delegates to 
 * {@link HumanTaskManagerService#terminate(java.lang.String) HumanTaskManagerService.terminate()}.
 * 
 *
 */
public class TerminateTaskInstanceCommand extends TaskCommand
{

    /**
     * Copyright section
     *
     */
    public static final String COPYRIGHT =
        "\n\n" +
        "(C) Copyright IBM Corporation 2005.\n\n";

    
    public TerminateTaskInstanceCommand()
    {
        // The API name is used in wrapped exceptions; a null success view makes execute return
        // null.
        super("terminate", null);
    }
    
    /**
     * @see TaskCommand#executeTaskCommand(HumanTaskManagerService, TaskInstanceBean)
     */
    protected void executeTaskCommand(HumanTaskManagerService htmService,
            TaskInstanceBean taskInstanceBean) throws TaskException,
            RemoteException, EJBException
    {
        String id = taskInstanceBean.getID().toString();
        // The bean is updated only after terminate returns, so a failed call leaves the bean
        // unchanged.
        htmService.terminate(id);
        //Set the terminated state on the bean so 
        //the model shows the termination 
        //without a refresh.
        taskInstanceBean.setState(new Integer(7));
    }

}
