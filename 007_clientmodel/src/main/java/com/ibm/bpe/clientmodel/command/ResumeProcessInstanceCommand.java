/*
 * Implements the per-instance step of a process instance command. The instance's ID is passed as a
 * string to the service's resume call, and the bean's cached state is updated only after that call
 * returns.
 */
package com.ibm.bpe.clientmodel.command;

import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command can be used to resume a suspended process instance; it delegates to
 * {@link BusinessFlowManagerService#resume(java.lang.String) BusinessFlowManagerService.resume()}.
 */
public class ResumeProcessInstanceCommand extends ProcessInstanceCommand
{
    public ResumeProcessInstanceCommand()
    {
        super("resume", null);
    }

    /**
     * @see ProcessInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ProcessInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ProcessInstanceBean processInstanceBean) throws ProcessException,
            RemoteException, EJBException
    {
        String id = processInstanceBean.getID().toString();
        bfmService.resume(id);
        // Reached only when resume returned without throwing, so a failed resume leaves the bean's
        // cached state unchanged.
        processInstanceBean.setExecutionState(ProcessInstanceBean.STATE_RUNNING);
    }
}
