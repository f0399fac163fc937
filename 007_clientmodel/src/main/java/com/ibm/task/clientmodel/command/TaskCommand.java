package com.ibm.task.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.ContextNotSetException;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.InvalidContextException;
import com.ibm.bpc.clientcore.exception.InvalidNumberOfObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.WrongTypeForCommandException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.exception.HTMCommandException;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * This abstract class is the ancestor of all those commands which 
 * perform an action on a task instance or list of task instances.
 * <p>
 * It parses the input list (which must contains only TaskInstanceBean,
 * otherwise it throws WrongTypeForCommandException), then for each element,
 * it invokes the abstract method {@link #executeTaskCommand(HumanTaskManagerService, TaskInstanceBean) executeTaskCommand}.
 * This method, which must be implemented by a concrete sub-class, is responsible to invoke 
 * the appropriate HumanTaskManagerService method in order to process the task instance.
 * <p> 
 * For each task instance processed, one of the following happens:
 * <ul>
 * <li>
 * Request succeeded. 
 * Execution will continue with next element if the input list.
 * <li>
 * Request failed. A TaskException could be thrown.
 * <li>
 * Request failed. A RemoteException could be thrown.
 * </ul>                 
 * If requests for some task fail (i.e. at least one exception is thrown by one 
 * executeTaskCommand() execution), upon completion a exception detailed
 * is thrown.
 * 
 *
 */
public abstract class TaskCommand extends HTMCommand
{

    /**
     * Copyright section
     *
     */
    public static final String COPYRIGHT =
        "\n\n" +
        "(C) Copyright IBM Corporation 2005, 2007.\n\n";

    
    /**
     * Connection to the Human Task Manager, 
     * two setters must be invoked before the command is executed:
     * <ul>
     * <li>{@link #setHTMConnection(HTMConnection) setHTMConnection}: sets the htmConnection (which implies HumanTaskManagerService) 
     * <li>{@link #setContext(Object) setContext}: sets the object which could be used by the command as the parameter provider 
     * </ul> 
     */
    private HTMConnection connection;
    
    /**
     * the object which could be used by the command as the parameter provider
     * See {@link #setContext(Object) setContext}. 
     */
    private Object context;
    
    /**
     * This holds the name of the API call.
     * It is a value set statically by each subclass of this abstract class.  
     * It is passed to the exceptions raised for a failed task instance.  
     */
    private String apiCallName4Trace = null;
    
	/**
	 * Stores the classname of the concrete subclass of
	 * this command. It is used for tracing and for
	 * exception handling.
	 */
	private String commandClazz = null;
	
    /**
     * The view returned by {@link #execute(List) execute}
     * when the command succeeded.
     */
    private String successView = null;


    /**
     * Initializes apiCallName4Trace
     * with the name of the API call,
     * the name of the success view too.  
     */
    public TaskCommand( String  apiCall, 
                        String  successView )
    {
        // Both the connection and the context start null and must be set before execute.
        super();
        this.connection = null;
        this.context = null;
        this.apiCallName4Trace = apiCall;
        this.successView = successView;
        // This records the concrete subclass name, which is used for trace entry and exit and for
        // the lookup error.
        this.commandClazz = this.getClass().getName();
    }

    
    /**
     * Sets the view returned by {@link #execute(List) execute} when the command succeeded.
     */
    protected void setSuccessView(String successView)
    {
        this.successView = successView;
    }

    /**
     * Returns the state of a task instance as text in the given locale, for example for the
     * messages of commands that are not possible in that state.
     */
    public static String getStateAsString(int state, Locale locale)
    {
        return TaskInstanceBean.getConverter("state").getAsString(new Integer(state), locale);
    }

    /**
     * @see HTMCommand#setHTMConnection(HTMConnection)
     */
    public void setHTMConnection(HTMConnection htmConnection)
    {
        connection = htmConnection;
    }

    
    
    /**
     * Command can be used in case multiple selection of items is enabled
     * in the UI list. Override this method to change it.
     *
     * @see com.ibm.bpc.clientcore.ClientCommand#isMultiSelectEnabled()
     */
	public boolean isMultiSelectEnabled()
	{
		return true;
	}
	
	/**
     * @see com.ibm.bpc.clientcore.ClientCommand#isApplicable(java.util.List)
     */
    public boolean[] isApplicable(List itemsOnList)
    {
        return null;
    }
    
    /**
     * @see HTMCommand#setContext(java.lang.Object)
     */
    public void setContext(Object targetModel)
    {
        this.context = targetModel;
    }
    
    
    /**
     * Returns the context set with {@link #setContext(Object) setContext}.
     * If no context has been set, or the context has a wrong type,
     * an exception gets raised, thus the command should not be executed.
     * @param contextInterface the type the context must be an instance of
     */
    
    public Object getContext(Class contextInterface) throws ClientException
    {
        
        // A context is optional for execute itself; only subclasses that call this method require
        // one.
        if (context==null)
        {
            throw new ContextNotSetException(new Object[] { this.getClass() });
        }

        // isInstance also accepts subclasses and implementations of contextInterface.
        if (!contextInterface.isInstance(this.context))
        {
            throw new InvalidContextException(
			  new Object[] { this.context.getClass(), contextInterface, this.context.getClass() },
			  null
              );
        }
        return this.context;
    }
    
    
    
    /**
     * @see com.ibm.bpc.clientcore.ClientCommand#execute(java.util.List)
     */
	public String execute( List itemsOnList ) 
            throws ClientException
	{
		if ( BPCClientTrace.isTracing ) 
        {
			BPCClientTrace.entry(this.commandClazz);
        }
        
        // A null list throws NullPointerException here rather than a ClientException.
        int listSize = itemsOnList.size();
        if ( listSize == 0 )
        {
			throw new NoObjectsSelectedException(new Object[] { this.getClass() });
        }
        else
        {
            // Multi-selection is checked before the service lookup, so a rejected selection never
            // contacts the server.
            if ( listSize > 1 && !isMultiSelectEnabled() )
            {
					throw new InvalidNumberOfObjectsSelectedException(new Object[] { new Integer(1),
							  new Integer(itemsOnList.size()) });
            }
        }
        
        //Obtain the Human Task Manager service
        HumanTaskManagerService htmService = null;
        boolean gotHTMService = false;
		try 
        {     
			// A null connection throws NullPointerException, which this catch also wraps as
			// CommunicationException.
			htmService = connection.getHumanTaskManagerService();
            gotHTMService = (htmService != null);
        } 
        catch (Exception notInitEx) // no need to list them
        {
			throw new CommunicationException(new Object[] { this.commandClazz }, notInitEx);
        }
        // A null service without an exception is treated as a programming error, not as a
        // communication failure.
        Assert.assertion ( gotHTMService, 
                           "HumanTaskManagerService is null, but getting it did not cause an Exception" );
        
        // this stores all exceptions thrown,
        // keyed by the ID of the failed task instance
        Map failedTasks = new HashMap();
        
        // The size is read again rather than reusing listSize; the two values are equal unless the
        // list changes.
        int noOfSelectedObjects = itemsOnList.size();
        // for all selected objects ...
		for (int i=0; i < noOfSelectedObjects; i++)
		{
            //the exception potentially thrown by
            //the current step
            ClientException thrownEx = null;
            
            TaskInstanceBean taskInstanceBean = null;
			Object item = itemsOnList.get(i);
			// Each item gets its own try block, so a failure on one task does not stop the
			// remaining ones, except as noted below.
			try 
            {
                // When the cast fails, taskInstanceBean stays null, so a wrong-type item aborts
                // the whole loop below.
                taskInstanceBean = (TaskInstanceBean)item;
				// If this throws an unchecked exception other than EJBException, it propagates and
				// skips the trace exit.
				executeTaskCommand(htmService, taskInstanceBean);
			}
            catch( ClassCastException e )
            {
                // A null item fails no cast but would throw NullPointerException inside
                // executeTaskCommand instead.
                thrownEx = new WrongTypeForCommandException(
						new Object[] { this.getClass(), TaskInstanceBean.class,
								item.getClass().getName() }, e);
            }
            catch( TaskException e)
            {
                thrownEx =  new HTMCommandException(new Object[] { this.apiCallName4Trace }, e);
            }
            catch ( RemoteException e )
            {
                thrownEx = new CommunicationException(new Object[] { this.apiCallName4Trace }, e);
            }
            // this is the runtime exception for EJB environment
            // common subclass for runtime-exceptions to EJB
            catch( EJBException ejbRuntimeEx )
            {
                thrownEx = new CommunicationException(new Object[] { this.apiCallName4Trace }, ejbRuntimeEx);
            }
            catch( ClientException clientException )
            {
                // client exceptions of the subclass are kept as they are
                thrownEx = clientException;
            }

            // Task entry did not succeed
            // (or part of it)
            if ( thrownEx != null )
            {
                // task could not be determined
                // the exception gets thrown
                // remaining tasks are not executed anymore
                if ( taskInstanceBean == null )
                {
		            // Tasks processed before this item keep their results; failures already
		            // collected are discarded and not reported.
		            throw thrownEx;
                }
                // task could be determined, stored
                else // taskInstanceBean != null
                {
                
                    // remember the exception and the failed task
                    failedTasks.put( taskInstanceBean.getID(),
                                     thrownEx );
                }
            } 
		} // end for
        
        // throw  Exception if any exception thrown
        if ( failedTasks.size() != 0 )
        {
	        // This is thrown only after every item has been attempted, and it reports all failed
	        // tasks together; successful tasks are not rolled back.
	        throw new ErrorsInCommandException(failedTasks);	            
        }
 
        // The exit trace runs only on success; every exception path skips it.
        if ( BPCClientTrace.isTracing )      
        	BPCClientTrace.exit(this.commandClazz);
		return this.successView;
	}
	
	/**
	 * This method invokes the proper HumanTaskManagerService method in order to process 
     * the input coordination task instance.
	 * This method, which must be implemented by a concrete sub-class, 
     * is invoked within the loop, which processes the input list of coordination tasks.
     * The implementation of this method should not perform any of the following: 
     * <ul>
     * <li> Invoke <code>Naming</code>.
     * <li> Create an <code>HumanTaskManagerService</code>.
     * <li> Inefficient repetitive accesses -- manipulates a 
     * {@link TaskInstanceBean TaskInstanceBean} or/and the 
     * {@link HumanTaskManagerService HumanTaskManagerService}.  
	 * </ul>  
     * @param htmService the HumanTaskManager service used to process the coordination task 
     * @param taskInstanceBean the UI Model bean which holds task instance to process  
	 */
	protected abstract void executeTaskCommand( HumanTaskManagerService htmService,
                                                TaskInstanceBean taskInstanceBean )
            throws TaskException, RemoteException, ClientException;
}
