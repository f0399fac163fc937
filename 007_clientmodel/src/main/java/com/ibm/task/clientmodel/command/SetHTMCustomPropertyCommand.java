/*
 * Writes name/value custom properties onto one escalation or one human task instance. The caller
 * sets the connection (directly or through HTMCommand.setConnectionFactory) and the property pairs
 * through setNewValues, then calls execute with a list whose first element is the target. Each
 * pair becomes one setCustomProperty call on the target's ID. Any failure, whether in the lookup,
 * the remote call or a rejection by the task manager, surfaces as CommunicationException and stops
 * the remaining pairs. The context is ignored, and isApplicable enables the command for every
 * object.
 */
package com.ibm.task.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.task.api.ApplicationVetoException;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.IdWrongFormatException;
import com.ibm.task.api.InvalidLengthException;
import com.ibm.task.api.NotAuthorizedException;
import com.ibm.task.api.ObjectDoesNotExistException;
import com.ibm.task.api.ParameterNullException;
import com.ibm.task.api.UnexpectedFailureException;
import com.ibm.task.api.WrongKindException;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.EscalationBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.NamingException;

/**
 * This command sets custom properties on either an escalation or a 
 * human task instance.
 */
public class SetHTMCustomPropertyCommand extends HTMCommand 
{
	public static final String COPYRIGHT = 
	    "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";

        /**
         * Null until setNewValues is called; execute reads its length with no null check. Each
         * element must be a String array with the name at index 0 and the value at index 1.
         */
        Object[] properties = null;
        
	/**
	 * Null until set; execute calls it directly.
	 */
	protected HTMConnection connection;
		
	/**
	 * Set HTMConnection
	 */ 
	public void setHTMConnection( HTMConnection aConnection ) {
		this.connection = aConnection;
	}
	
	/**
	 * Sets the properties to write, each a String array of name and value.
	 */ 
	public void setNewValues(Object[] temp)
	{ 
	    // Stores the given array reference; later changes the caller makes to it are seen by
	    // execute.
	    properties=temp;
	}

	/**
	 * Execute the command: set the custom properties on an escalation 
         * or on a human task instance.
	 */
	
	public String execute(List objectsToWorkWith) throws ClientException {
            if (BPCClientTrace.isTracing)
                BPCClientTrace.entry();

            //Only the first selected object is used by this command.
            Object objectToWorkWith=objectsToWorkWith.get(0);

            try
            {
                // Can throw NamingException or CreateException, which are caught below.
                HumanTaskManagerService htm = this.connection.getHumanTaskManagerService();

                // A first object that is neither an escalation nor a task instance makes execute
                // write nothing and return normally.
                if (objectToWorkWith instanceof EscalationBean)
                    for(int i = 0 ; i< properties.length ; i++)
                    {
                            // For example, {"color","red"} leads to setCustomProperty(id, "color",
                            // "red"). An element that is not a String array throws
                            // ClassCastException, and one shorter than two entries throws
                            // ArrayIndexOutOfBoundsException; neither is caught.
                            String[] array= (String[])properties[i];
                            // Pairs written before a failing pair stay written, because this code
                            // does not undo them.
                            htm.setCustomProperty(((EscalationBean)objectToWorkWith).getID(),array[0],array[1]);
                    }
                else if (objectToWorkWith instanceof TaskInstanceBean)
                    for(int i = 0 ; i< properties.length ; i++)
                    {
                            String[] array= (String[])properties[i];
                            htm.setCustomProperty(((TaskInstanceBean)objectToWorkWith).getID(),array[0] , array[1]);
                    }
            } catch (RemoteException e)
            {
                // Every caught exception is rethrown as CommunicationException with this class as
                // its argument, except NamingException, which names the service lookup.
                throw new CommunicationException(new Object[]{this.getClass()}, e);
            } 
            catch (NamingException e)
            {
                throw new CommunicationException( new Object[]{"HTMConnection.getHumanTaskManagerService"}, e);
            }
            catch (CreateException e)
            {
                throw new CommunicationException( new Object[]{this.getClass()}, e);
            }
            catch (EJBException e)
            {
                // EJBException is unchecked, but it is still caught and wrapped here.
                throw new CommunicationException(new Object[]{this.getClass()}, e);
            }
            catch (ApplicationVetoException e) 
            {
                throw new CommunicationException(new Object[]{this.getClass()}, e);
            }
            catch (IdWrongFormatException e) 
            {
                throw new CommunicationException(new Object[]{this.getClass()}, e);
            }
            catch (InvalidLengthException e) 
            {
                throw new CommunicationException(new Object[]{this.getClass()}, e);
            }
            catch (NotAuthorizedException e) 
            {
                throw new CommunicationException(new Object[]{this.getClass()}, e);
            }
            catch (ObjectDoesNotExistException e) 
            {
                throw new CommunicationException(new Object[]{this.getClass()}, e);
            }
            catch (ParameterNullException e) 
            {
                throw new CommunicationException(new Object[]{this.getClass()}, e);
            }
            catch (WrongKindException e) 
            {
                throw new CommunicationException(new Object[]{this.getClass()}, e);
            }
            catch (UnexpectedFailureException e) 
            {
                throw new CommunicationException(new Object[]{this.getClass()}, e);
            }

            // The exit trace is written only when execute completes without an exception.
            if (BPCClientTrace.isTracing)
                BPCClientTrace.exit();
            return null;
        }

        public boolean isMultiSelectEnabled()
        {
            // Reports single selection, which fits execute reading only the first object.
            return false;
        }

        public boolean[] isApplicable(List objectsToWorkWith)
        {
            // Returns one true per object, so every object is marked applicable; an empty list
            // gives an empty array.
            final int NUMBER_OF_OBJECTS_TO_WORK_WITH = objectsToWorkWith.size();
            boolean[] enableCommand = new boolean[NUMBER_OF_OBJECTS_TO_WORK_WITH];
            for(int i=0; i<NUMBER_OF_OBJECTS_TO_WORK_WITH;i++)
            {
                enableCommand[i] = true;
            }
            return enableCommand;
        }

    /**
     * Ignores the given context; this command does not use one.
     */
    public void setContext(Object ctx)
	{
	}

}
