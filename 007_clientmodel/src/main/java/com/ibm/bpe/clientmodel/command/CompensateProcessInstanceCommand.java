package com.ibm.bpe.clientmodel.command;

import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command can be used to compensate a failed or terminated process instance; it delegates
 * to {@link BusinessFlowManagerService#compensate(java.lang.String) BusinessFlowManagerService.compensate()}.
 */
public class CompensateProcessInstanceCommand extends ProcessInstanceCommand
{
    public CompensateProcessInstanceCommand()
    {
        super("compensate", null);
    }

    /**
     * @see ProcessInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ProcessInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ProcessInstanceBean processInstanceBean) throws ProcessException,
            RemoteException, EJBException
    {
        // The instance is passed by its ID as text.
        String id = processInstanceBean.getID().toString();
        bfmService.compensate(id);
        // The bean shows the new state only after compensate returns; a failed call leaves the
        // state unchanged.
        processInstanceBean.setExecutionState(ProcessInstanceBean.STATE_COMPENSATING);
    }
}
