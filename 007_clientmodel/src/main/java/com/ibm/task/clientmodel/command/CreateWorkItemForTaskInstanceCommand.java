/*
 * Creates work items on the human task manager for each selected task instance, one per reason in
 * a WorkItemCreateContext, all for that context's single recipient. The connection
 * (setHTMConnection, usually reached through HTMCommand.setConnectionFactory) and the context
 * (setContext) must both be set before execute runs. Each successful creation adds a localized
 * message, and the collected messages are stored back on the context. A TaskException is collected
 * per task, and all of them are raised together after the loop. Lookup and remote failures become
 * CommunicationException, and a selected object that is not a task bean aborts at once.
 */
package com.ibm.task.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.ContextNotSetException;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.InvalidContextException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.WrongTypeForCommandException;
import com.ibm.bpc.clientcore.util.ClientMessageImpl;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.NamingException;

public class CreateWorkItemForTaskInstanceCommand extends HTMCommand 
{
	public static final String COPYRIGHT = 
	    "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";
	
	/**
	 * Null until setHTMConnection is called; execute dereferences it without a check.
	 */
	private HTMConnection connection;
	
	/**
	 * Accepts any object, but execute only proceeds with a WorkItemCreateContext; anything else
	 * ends in InvalidContextException.
	 */
	private Object context;
	
	
	public void setHTMConnection(HTMConnection aConnection)
	{
		this.connection = aConnection;
	}
	
    public String execute(List listOfSelectedObjects) throws ClientException {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        
        // A null or empty selection is rejected before the context or connection is touched.
        if (listOfSelectedObjects == null || listOfSelectedObjects.size() == 0)
            throw new NoObjectsSelectedException(new Object[]{this.getClass()});
        
        if (context == null)
            throw new ContextNotSetException(new Object[]{this.getClass()});

        WorkItemCreateContext ctx = null;
		if( context instanceof WorkItemCreateContext)
		{
		    ctx = (WorkItemCreateContext) this.context;
		    Object candidateObject;
		    try
		    {
		        // Obtaining the service can throw NamingException or CreateException, which the
		        // outer catches turn into CommunicationException.
		        HumanTaskManagerService htm = connection.getHumanTaskManagerService();
		        
		        List msgs = new ArrayList();
		        Map exceptions = new HashMap();
		        
		        for (int i = 0; i < listOfSelectedObjects.size(); i++)
		        {
		            candidateObject = listOfSelectedObjects.get(i);
		            // A non-TaskInstanceBean throws at once, so messages gathered for earlier
		            // tasks are never stored on the context.
		            if (candidateObject instanceof TaskInstanceBean)
	        		{
	        			TaskInstanceBean selectedTask = (TaskInstanceBean) candidateObject;
	        			
	                    String recipient = ctx.getRecipient();
	                    
	                    // Reasons must be Strings that parse as integers: "3" becomes 3 below. A
	                    // non-numeric String throws NumberFormatException, and nothing here
	                    // catches it.
	                    List selectedWorkitems = ctx.getReasons();
	
	                    // The try wraps the whole reason loop. With reasons ["1","2","3"] and a
	                    // failure on "2", the item for "1" is created and messaged, "3" is skipped
	                    // for this task, and later tasks still run.
	                    try
	                    {
	                        for (int w=0; w < selectedWorkitems.size(); w++)
	                        {
	                            if (BPCClientTrace.isTracing)
	                                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
	                                    "About to call createWorkitem for task '" + selectedTask.getID().toString() + "'" + 
	                                    " with reason '" + selectedWorkitems.get(w) + "' for '" + recipient);
	
	                            htm.createWorkItem(selectedTask.getID(), 
	                            		Integer.valueOf((String)selectedWorkitems.get(w)),
	                                    recipient);
	                            
	                            // The message arguments are the task display name in the context's
	                            // locale, the reason string and the recipient.
	                            msgs.add(new ClientMessageImpl("WORKITEM.CREATED.MSG", 
	                                    new Object[]{selectedTask.getDisplayName().getString(ctx.getLocale()), 
	                                            selectedWorkitems.get(w), 
	                                            recipient}));
	                        }
	                        
	
	                    } catch (TaskException htme)
	                    {
	                        if (BPCClientTrace.isTracing)
	                            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, htme);
	                        
	                        // Keyed by task ID, so each failing task contributes one entry.
	                        exceptions.put(selectedTask.getID(), htme);
	                    }
	        	}
	        	else
	        	{
	        		throw new WrongTypeForCommandException(new Object[]{this.getClass(), candidateObject.getClass(), TaskInstanceBean.class});
	        	}
		    }
            // The context's messages are set only when at least one creation succeeded.
            if (msgs.size() > 0)
            {
                if (BPCClientTrace.isTracing)
                    BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
                    	"Messages set. List contains: " + msgs.size() + " entries");
                ctx.setMessages(msgs);
            }

            // Thrown after the messages are stored, so the caller still sees which creations
            // succeeded.
            if (exceptions.size() != 0)
                throw new ErrorsInCommandException(exceptions);
        	 
        } catch (RemoteException re)
		    {
		        throw new CommunicationException(new Object[]{"HumanTaskManagerService.createWorkItem"}, re);
		    }
	        catch (CreateException ce)
	        {
                throw new CommunicationException(new Object[]{"HumanTaskManagerService.createWorkItem"}, ce);
	        }
	        catch (NamingException ne)
	        {
                throw new CommunicationException(new Object[]{"HumanTaskManagerService.createWorkItem"}, ne);
	        }
        }
        else
        	throw new InvalidContextException(new Object[]{this.context.getClass(), WorkItemCreateContext.class, this.getClass()});
        
        
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit();
        // Always returns null on normal completion; results travel through the context messages.
        return null;
    }
	
	
	public boolean isMultiSelectEnabled() 
	{
		// Several task instances may be selected; execute loops over all of them.
		return true;
	}
	
	public boolean[] isApplicable(List localList)
	{
		return null;
	}
    
    public void setContext(Object ctx)
    {
        context = ctx;
    }

	
}
