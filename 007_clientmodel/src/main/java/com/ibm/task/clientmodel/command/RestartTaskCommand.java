package com.ibm.task.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageContext;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.task.api.ClientObjectWrapper;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;

/**
 * Restarts an ended task with the input message of the MessageContext, or with its old input
 * message if the context holds none.
 */
public class RestartTaskCommand extends TaskCommand
{

    public RestartTaskCommand()
    {
        super("restart", null);
    }

    /**
     * Single selection only, since one input message belongs to one task.
     */
    public boolean isMultiSelectEnabled()
    {
        return false;
    }

    protected void executeTaskCommand(HumanTaskManagerService htm, TaskInstanceBean task)
        throws ClientException, TaskException, RemoteException
    {
        // The command's context must provide a MessageContext.
        MessageContext msgContext = (MessageContext) getContext(MessageContext.class);

        MessageWrapper inputMsg = msgContext.getInputMessageWrapper();
        // A wrapper without a message counts as no input. Null is then passed, and the task
        // restarts with its old input message.
        ClientObjectWrapper input = (inputMsg != null && inputMsg.getMessage() != null)
            ? new ClientObjectWrapper(inputMsg.getMessage()) : null;
        // The state is set locally only after restart returned. If restart throws, the bean keeps
        // its old state.
        htm.restart(task.getID(), input);
        // the restarted task is ready again
        task.setState(new Integer(2));
    }
}
