/*
 * Uninitializes, through the Business Flow Manager, the correlation set named by a
 * CorrelationSetContext on the selected activity instance, with the server call made from
 * executeBFMCommand.
 */
package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * This command uninitializes a correlation set of an activity. The context is a {@link CorrelationSetContext}.
 */
public class ActivityUninitializeCorrelationSetCommand extends ActivityInstanceCommand
{
    public ActivityUninitializeCorrelationSetCommand()
    {
        // Passes the API call name used when reporting a failed item, and null as the second
        // argument.
        super("uninitializeCorrelationSet", null);
    }

    /**
     * @see ActivityInstanceCommand#executeBFMCommand(BusinessFlowManagerService, ActivityInstanceBean)
     */
    public void executeBFMCommand(BusinessFlowManagerService bfmService,
            ActivityInstanceBean activity) throws ClientException, ProcessException,
            RemoteException, EJBException
    {
        // Throws ContextNotSetException or InvalidContextException before any server call if the
        // context is unset or not a CorrelationSetContext.
        CorrelationSetContext context = (CorrelationSetContext) getContext(CorrelationSetContext.class);
        bfmService.uninitializeCorrelationSet(activity.getID(), context.getCorrelationSetName());
    }
}
