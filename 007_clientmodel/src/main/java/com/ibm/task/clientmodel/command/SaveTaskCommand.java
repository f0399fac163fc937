/*
 * Saves a task's output message. It obtains the MessageContext via getContext keyed by class, and
 * when that context holds an output message wrapper with a non-null message, it wraps the message
 * in a ClientObjectWrapper. That wrapper is stored as the task's output through the human task
 * manager. Without an output message nothing is sent and no error is raised.
 */
package com.ibm.task.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageContext;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.task.api.ClientObjectWrapper;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;

public class SaveTaskCommand extends TaskCommand
{
	public static final String COPYRIGHT = 
	    "\n\n(C) Copyright IBM Corporation 2005.\n\n";

    public SaveTaskCommand()
    {
        super( "saveTask", null );
    }
    
    protected void executeTaskCommand( HumanTaskManagerService htm, TaskInstanceBean task )
        throws 
            ClientException,
            TaskException,
            RemoteException
    {
        MessageContext msgContext = (MessageContext) getContext(MessageContext.class);

        MessageWrapper outputMsg = msgContext.getOutputMessageWrapper();
        // Both the wrapper and its message may be absent, and either one skips the server call.
        if ( outputMsg != null && outputMsg.getMessage() != null ) {
            htm.setOutputMessage( task.getID(), new ClientObjectWrapper( outputMsg.getMessage() ) );
        }
    }

    public boolean isMultiSelectEnabled()
    {
        // Reports single selection: the save applies to one task at a time.
        return false;
    }

}
