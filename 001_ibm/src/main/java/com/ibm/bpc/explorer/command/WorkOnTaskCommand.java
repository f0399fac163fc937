package com.ibm.bpc.explorer.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ConnectionFactory;
import com.ibm.bpc.clientcore.ServerCommand;
import com.ibm.bpc.clientcore.exception.WrongTypeForCommandException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.task.api.Task;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.command.ClaimTaskCommand;

import java.util.List;

public class WorkOnTaskCommand extends DispatchItemCommand implements
        ServerCommand {
    public static final String           COPYRIGHT    = "\n\n" //$NON-NLS-1$
                                                              + "(C) Copyright IBM Corporation 2005, 2007.\n\n"; //$NON-NLS-1$

    private HTMConnection                connection;

    private ClaimTaskCommand             delegate     = new ClaimTaskCommand();

    private static final String          HTMConnectionID  = "HTMConnection";

    public void setHTMConnection(HTMConnection newConnection) {
        connection = newConnection;
    }

    /**
     * perform the workOnTaskCommand: claims the task unless it is already
     * claimed and returns the outcome of the taskEntryForm.
     * 
     * @param selectedObjects
     * @return "taskMessage" for a single selected task, otherwise null
     * @throws ClientException
     */
    public String execute(List selectedObjects) throws ClientException {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        
        // With exactly one task selected, it is claimed if needed, dispatched through super, and
        // "taskMessage" is returned. A null, empty or multiple selection goes only to the claim
        // delegate and returns null.
        if (selectedObjects != null && selectedObjects.size() == 1) {
            // get the selected task
            Object item = selectedObjects.get(0);
            TaskInstanceBean task = null;

            try {
                task = (TaskInstanceBean) item;
            } catch (ClassCastException cce) {
                throw new WrongTypeForCommandException(new Object[] {
                                this.getClass(), TaskInstanceBean.class,
                                item.getClass().getName() }, cce);
            }

            // claim task only if it is not claimed yet (state 8)
            if (task.getState() != Task.STATE_CLAIMED) {
                // pass on values to delegate
                delegate.setHTMConnection(connection);
                // The delegate receives the whole list, which here holds only this task.
                delegate.execute(selectedObjects);
            }

            // pass on values to super 
            super.execute(selectedObjects);

            // return the outcome
            return "taskMessage";
        } else {
            // pass on values to delegate
            delegate.setHTMConnection(connection);
            // The selection is passed on unchanged, including when it is null or empty.
            delegate.execute(selectedObjects);

            if (BPCClientTrace.isTracing)
                BPCClientTrace.exit();
        }
        return null;
    }

    /**
     * whether multiselect is enabled
     */
    public boolean isMultiSelectEnabled() {
        // multiselect is supported by this command
        return true;
    }

    /**
     * to check whether the command is applicable. unsupported by this
     * command
     * @param itemsOnList list to check
     * @return null
     */
    public boolean[] isApplicable(List itemsOnList) {
        //unsupported
        return null;
    }

    public void setConnectionFactory(ConnectionFactory connectionFactory) {
        // The connection is resolved by the registered name "HTMConnection".
        setHTMConnection((HTMConnection)connectionFactory.getConnectionByName(HTMConnectionID));
    }

    public void setContext(Object commandContext) {
        super.setContext(commandContext);        
        // Super and the delegate get the same context, so claiming and dispatching work on the
        // same state.
        delegate.setContext(commandContext);
    }
}
