package com.ibm.bpe.clientmodel.command;

import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command can be used to delete a finished, failed, terminated or compensated process
 * instance; it delegates to {@link BusinessFlowManagerService#delete(java.lang.String) BusinessFlowManagerService.delete()}.
 */
public class DeleteProcessInstanceCommand extends ProcessInstanceCommand
{
    public DeleteProcessInstanceCommand()
    {
        // The API call name is used in the messages of failed instances; the success view is null.
        super("delete", null);
    }

    /**
     * @see ProcessInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ProcessInstanceBean)
     */
    protected void executeBFMCommand(BusinessFlowManagerService bfmService,
            ProcessInstanceBean processInstanceBean) throws ProcessException,
            RemoteException, EJBException
    {
        // The bean itself is left unchanged; the instance is gone on the next query.
        bfmService.delete(processInstanceBean.getID().toString());
    }
}
