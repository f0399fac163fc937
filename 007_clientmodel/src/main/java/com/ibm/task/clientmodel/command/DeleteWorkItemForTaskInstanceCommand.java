/*
 * Deletes the selected work items through the human task manager, each identified by its task
 * object ID, its reason and an owner string. The owner is "EVERYBODY" for items assigned to
 * everybody, otherwise the item's owner, falling back to its group name. The connection and a
 * WorkItemContext must be set first. Each success adds a message, and the messages are stored on
 * the context. TaskExceptions are collected per work item and raised together, while lookup and
 * remote failures become CommunicationException.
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
import com.ibm.task.clientmodel.bean.WorkItemBean;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.NamingException;

public class DeleteWorkItemForTaskInstanceCommand extends HTMCommand 
{
	public static final String COPYRIGHT = 
	    "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";
	
	/**
	 * Null until setHTMConnection is called; execute uses it without a check.
	 */
	private HTMConnection connection;
	/**
	 * Must be a WorkItemContext when execute runs, or InvalidContextException is thrown.
	 */
	private Object context;
	
	
	public void setHTMConnection(HTMConnection aConnection)
	{
		this.connection = aConnection;
	}
		
	public String execute(List listOfSelectedObjects) throws ClientException
	{

		if (listOfSelectedObjects == null || listOfSelectedObjects.size() == 0)
            throw new NoObjectsSelectedException(new Object[]{this.getClass()});

        if (context == null)
            throw new ContextNotSetException(new Object[]{this.getClass()});

        if (context == null)
            throw new ContextNotSetException(new Object[]{this.getClass()});

		WorkItemContext ctx = null;
		if( context instanceof WorkItemContext)
		{
		    ctx = (WorkItemContext) this.context;
		    // Declared outside the loop so the catch block can key a failure by the current item.
		    WorkItemBean wi = null;
		    Object candidateObject;
		    try 
		    {
		        HumanTaskManagerService htm = connection.getHumanTaskManagerService();

		        List msgs = new ArrayList();
		        Map exceptions = new HashMap();

		        for (int i = 0; i < listOfSelectedObjects.size(); i++)
		        {
		            candidateObject = listOfSelectedObjects.get(i);
		            // Any other type aborts the whole command, and messages collected so far are
		            // not stored.
		            if (candidateObject instanceof WorkItemBean)
	        		{
	        			wi = (WorkItemBean)candidateObject;

	        			try
	            		{
                            if (BPCClientTrace.isTracing)
                                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Calling HTM.deleteWorkItem("
                                        + " " + wi.getObjectID().toString() 
                                        + ", " + wi.getReason() 
                                        + ", " + wi.getOwner() + ")");

                            // Resolves the owner in order. An item assigned to everybody yields
                            // "EVERYBODY", even if it has an owner. Otherwise the owner is used,
                            // and a null owner falls back to the group name.
                            String owner = null;
                            if (wi.isAssignedToEverybody())
                            	owner = "EVERYBODY";
                            else
                            {
                                owner = wi.getOwner();
                                if (owner == null)
                                    owner = wi.getGroupName();
                            }
                            
	            			// The server identifies the work item by task object ID, reason and
	            			// the resolved owner, not by the work item's own ID.
	            			htm.deleteWorkItem(wi.getObjectID().toString(), wi.getReason(), owner);
	            			// The reason is boxed so the message can format it next to the owner.
	            			msgs.add(new ClientMessageImpl("WORKITEM.DELETED.MSG", 
                                    new Object[]{owner, 
                                            new Integer(wi.getReason())}));
	            		}
	            		catch(TaskException htme)
	                    {
                            if (com.ibm.bpe.client.BPCClientTrace.isTracing)
                                com.ibm.bpe.client.BPCClientTrace.trace( 
                                        com.ibm.bpe.util.TraceLogger.TYPE_DEBUG, htme );
                            
	                        // A failure on one item is recorded and the loop moves on to the next
	                        // item.
	                        exceptions.put(wi.getID(), htme);
	                    }
	        	
	        		}
	        		else 
	        		{
	        		    // candidate object is not a work item
	        		    throw new WrongTypeForCommandException(new Object[] {this.getClass(), candidateObject.getClass(), WorkItemBean.class });
	        		} 
		        }
                // The context's messages are replaced only when at least one deletion succeeded.
                if (msgs.size() > 0)
                {
                    if (BPCClientTrace.isTracing)
                        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, 
                        	"Messages set. List contains: " + msgs.size() + " entries");
                    ctx.setMessages(msgs);
                }

                // Raised after the messages are stored, so partial success is still reported.
                if (exceptions.size() != 0)
                    throw new ErrorsInCommandException(exceptions);
                
			}
	        catch (RemoteException re)
	        {
	            throw new CommunicationException(new Object[]{"HumanTaskManagerService.deleteWorkItem(...)"}, re);
	        }
	        catch (CreateException ce)
	        {
                throw new CommunicationException(new Object[]{"HumanTaskManagerService.deleteWorkItem(...)"}, ce);
	        }
	        catch (NamingException ne)
	        {
                throw new CommunicationException(new Object[]{"HumanTaskManagerService.deleteWorkItem(...)"}, ne);
	        }
		}
        else
        {
        	throw new InvalidContextException(new Object[]{this.context.getClass(), WorkItemContext.class, this.getClass()});
		}
		// Returns null; outcomes are reported through the context messages or exceptions.
		return null;
	}

	public boolean isMultiSelectEnabled() 
	{
		// Reports single selection, yet execute still processes every object in the list it
		// receives.
		return false;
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
