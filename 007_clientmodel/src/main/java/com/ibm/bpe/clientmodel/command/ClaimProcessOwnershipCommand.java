package com.ibm.bpe.clientmodel.command;

import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command makes the current user an administrator (owner) of a process instance; it
 * delegates to {@link BusinessFlowManagerService#claimProcessOwnership(java.lang.String)
 * BusinessFlowManagerService.claimProcessOwnership()}.
 */
public class ClaimProcessOwnershipCommand extends ProcessInstanceCommand
{
    /**
     * The API call name is used in the messages of failed instances; the success view is null.
     */
    public ClaimProcessOwnershipCommand()
    {
        super("claimProcessOwnership", null);
    }

    /**
     * @see ProcessInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ProcessInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ProcessInstanceBean processInstanceBean) throws ProcessException,
            RemoteException, EJBException
    {
        // The instance is passed by its ID as text.
        bfmService.claimProcessOwnership(processInstanceBean.getID().toString());
    }
}
