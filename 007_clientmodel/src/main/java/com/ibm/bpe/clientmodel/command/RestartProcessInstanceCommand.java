package com.ibm.bpe.clientmodel.command;

import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command can be used to restart an ended process instance with its input message; it
 * delegates to {@link BusinessFlowManagerService#restart(java.lang.String) BusinessFlowManagerService.restart()}.
 */
public class RestartProcessInstanceCommand extends ProcessInstanceCommand
{
    public RestartProcessInstanceCommand()
    {
        // The command is registered under the name "restart"; the second argument is passed as
        // null.
        super("restart", null);
    }

    /**
     * @see ProcessInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ProcessInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ProcessInstanceBean processInstanceBean) throws ProcessException,
            RemoteException, EJBException
    {
        // The engine API takes the process instance ID as a string.
        String id = processInstanceBean.getID().toString();
        bfmService.restart(id);
        // Set only after restart returns; if restart throws, the bean keeps its old state.
        processInstanceBean.setExecutionState(ProcessInstanceBean.STATE_RUNNING);
    }
}
