package com.ibm.bpe.clientmodel.command;

import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command can be used to terminate a process instance; it delegates to
 * {@link BusinessFlowManagerService#terminate(java.lang.String) BusinessFlowManagerService.terminate()}.
 */
public class TerminateProcessInstanceCommand extends ProcessInstanceCommand
{
    public TerminateProcessInstanceCommand()
    {
        super("terminate", null);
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
        // If terminate throws, the bean state below is never changed.
        bfmService.terminate(id);
        //Set the terminated state on the bean so the model shows the termination without a refresh.
        processInstanceBean.setExecutionState(ProcessInstanceBean.STATE_TERMINATED);
    }
}
