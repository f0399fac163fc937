package com.ibm.task.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.ContextNotSetException;
import com.ibm.bpc.clientcore.exception.InvalidContextException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.ClientObjectWrapper;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;
import com.ibm.task.clientmodel.exception.HTMCommandException;
import com.ibm.task.clientmodel.exception.TaskIsSuspendedException;
import com.ibm.task.clientmodel.exception.TaskWrongStateException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.NamingException;

/**
 * This command is used for sending an input message to submit a task instance. 
 *
 */
public class SubmitTaskInputMessageCommand extends HTMCommand
{

    /**
     * Copyright section
     *
     */
    public static final String COPYRIGHT =
        "\n\n" +
        "(C) Copyright IBM Corporation 2005, 2007.\n\n";


    /** 
     * Constant to control the method of task creation
     * Create task instance.
     */
    public static final int CREATE_TASK = 0;
    
    /** 
     * Constant to control the method of task creation
     * Create and start task instance.
     */
    public static final int CREATE_AND_START_TASK = 1;
    
    /** 
     * Constant to control the method of task creation
     * Start task instance.
     */
    public static final int START_TASK = 2;
    
    
    /**
     * Connection to HTM.
     * See {@link HTMConnection HTMConnection}.
     */
    protected HTMConnection connection;
    
    /**
     * corresponding (parameter) object for this client model command class 
     */
    Object context = null;
    
    /**
     * The view returned by {@link #execute(List) execute} when the command succeeded.
     */
    private String successView = null;

    public SubmitTaskInputMessageCommand()
    {
        this(null);
    }

    /**
     * @param successView the view returned by execute when the command succeeded
     */
    public SubmitTaskInputMessageCommand(String successView)
    {
        this.successView = successView;
    }
    
    
    /**
     * @see HTMCommand#setHTMConnection(HTMConnection)
     */
    public void setHTMConnection(HTMConnection htmConnection)
    {
        // Replaces any earlier connection; execute reads it without a null check, so this must be
        // called before execute.
        connection = htmConnection;
    }

    
    /**
     * @see com.ibm.bpc.clientcore.ClientCommand#execute(java.util.List)
     */
	public String execute(List itemsOnList) throws ClientException
	{
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();
        
        //
        // get the context for the command. Within the context, the method of calling the API is specified.
        //
        TaskMessageContext messageContext = null;
        // check if context has been set
        if (context==null)
        {
        	// Checked before the cast below, so a missing context is reported as not set rather
        	// than as a wrong type.
        	throw new ContextNotSetException(new Object[] { this.getClass() });
        }
        // check context class
        try 
        {
        	// The cast is the type check; a context of any other class surfaces as
        	// InvalidContextException carrying the actual and expected classes.
        	messageContext = (TaskMessageContext)context; 
        }
        catch (ClassCastException e) 
        {
        	throw new InvalidContextException(new Object[] { context.getClass(), TaskMessageContext.class, this.getClass() }, e);
        }

		if (itemsOnList.isEmpty())
		{
			throw new NoObjectsSelectedException(new Object[] { this.getClass() });
		}
		// Only the first item is used.
		Object currentObject = itemsOnList.get(0);

		// Every checked failure from the service call is wrapped, so callers see only
		// ClientException subtypes; a TaskException becomes HTMCommandException, the rest
		// CommunicationException.
		try
		{
			//get the HTM Service
			HumanTaskManagerService htmService = connection.getHumanTaskManagerService();
			//now check what object was selected and call appropriate method
            if ( currentObject instanceof TaskTemplateBean ) 
            {
				executeTaskTemplateCommand(htmService, (TaskTemplateBean)currentObject);
            } 
            else
            if ( currentObject instanceof TaskInstanceBean) 
            {
				executeTaskCommand(htmService, (TaskInstanceBean)currentObject);
			} 
			else 
			{
				if (BPCClientTrace.isTracing)
				{
					// currentObject may be null here, since a null item fails both instanceof
					// tests, and getClass would then throw NullPointerException.
					BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Object is of class " + currentObject.getClass().getName()); 
				}
				// Any item that is neither a template nor an instance bean is treated as a
				// programming error rather than a user-facing ClientException.
				Assert.assertion(false, "SubmitTaskInputMessageCommand expects either a TaskTemplateBean or a TaskInstanceBean "); 
			}
		}
		catch (RemoteException e) 
		{
			throw new CommunicationException(new Object[] { this.getClass() }, e);
		}
		catch (NamingException e) 
		{
			// Naming failures can only come from looking up the service, so the lookup call is
			// named instead of this class.
			throw new CommunicationException(new Object[] { "HTMConnection.getHumanTaskManagerService" }, e);
		}
		catch (CreateException e) 
		{
			throw new CommunicationException(new Object[] { this.getClass() }, e);
		}
		catch (TaskException e) 
		{
			throw new HTMCommandException(new Object[] { this.getClass() }, e);
		}
		catch (EJBException e) 
		{
			// EJBException is unchecked and is caught last; it is still wrapped as a communication
			// failure.
			throw new CommunicationException(new Object[] { this.getClass() }, e);
		}
   
        if (BPCClientTrace.isTracing)   
            BPCClientTrace.exit();

        return this.successView;           
	}

	/**
	 * Creates a task from the template with the input message of the context: created only, or
	 * created and started, as the call mode of the context says.
	 */
	protected void executeTaskTemplateCommand(HumanTaskManagerService htmService, TaskTemplateBean templateBean)
		throws TaskException, RemoteException, ClientException
	{
		TaskMessageContext messageContext = (TaskMessageContext) getContext(TaskMessageContext.class);
		//get the calling mode from context...
		int callMode = messageContext.getCallMode();
		
		// get the message from context
		MessageWrapper messageWrapper = messageContext.getInputMessageWrapper();
		// convert object to message
		ClientObjectWrapper clientObjectWrapper = ((messageWrapper!=null) ? new ClientObjectWrapper (messageWrapper.getMessage()) : new ClientObjectWrapper());
    	// create task
    	if ( callMode == CREATE_AND_START_TASK ) {
    		
    		//call the Human Task Manager API for creating and starting the task
			htmService.createAndStartTask(templateBean.getName(), 
										  templateBean.getNamespace(), 
										  clientObjectWrapper, null);
    	} else if ( callMode == CREATE_TASK ) {    // create only
    		
    		//call the Human Task Manager API for creating the task
			htmService.createTask(templateBean.getName(), 
								  templateBean.getNamespace(), 
								  clientObjectWrapper);
    	} else {
    		
    		// An unsupported mode, including START_TASK for a template, only writes a
    		// debug trace; nothing is created and execute still returns normally.
    		BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "incorrect call mode: " + callMode);
    	}
	}

	/**
	 * Starts the task instance with the input message of the context, if the call mode of the
	 * context is START_TASK.
	 */
	protected void executeTaskCommand(HumanTaskManagerService htmService, TaskInstanceBean taskInstanceBean)
		throws TaskException, RemoteException, ClientException
	{
		TaskMessageContext messageContext = (TaskMessageContext) getContext(TaskMessageContext.class);
		//get the calling mode from context...
		int callMode = messageContext.getCallMode();
		
		// get the message from context
		MessageWrapper messageWrapper = messageContext.getInputMessageWrapper();
		// convert object to message
		ClientObjectWrapper clientObjectWrapper = ((messageWrapper!=null) ? new ClientObjectWrapper(messageWrapper.getMessage()) : new ClientObjectWrapper());
		// start task
		if (callMode==START_TASK) 
		{
			// START_TASK is the only mode accepted for an existing instance; the two
			// create modes fall through to the trace below.
			htmService.startTask(taskInstanceBean.getID(), clientObjectWrapper, null);
		}
		else 
		{
			// A wrong mode is traced unconditionally here, unlike the guarded trace for an
			// unknown item class.
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "incorrect call mode: " + callMode);
		}
	}

	/**
	 * Checks that the task instance can be started, if the call mode of the context is
	 * START_TASK: the task must not be suspended and the start action must be available.
	 */
	protected void checkPreconditions(TaskInstanceBean taskInstanceBean, TaskMessageContext messageContext)
		throws ClientException
	{
		if (messageContext.getCallMode() == START_TASK && !taskInstanceBean.isActionAvailable(3051))
		{
			Locale locale = messageContext.getLocale();
			if (taskInstanceBean.isSuspended())
			{
				throw new TaskIsSuspendedException(new Object[] { taskInstanceBean.getDisplayName(locale) });
			}
			throw new TaskWrongStateException(new Object[] { TaskCommand.getStateAsString(taskInstanceBean.getState(), locale),
					taskInstanceBean.getDisplayName(locale) });
		}
	}

	/**
	 * Returns the context set with {@link #setContext(Object) setContext}.
	 * If no context has been set, or the context has a wrong type,
	 * an exception gets raised.
	 * @param contextInterface the type the context must be an instance of
	 */
	public Object getContext(Class contextInterface) throws ClientException
	{
		if (context == null)
		{
			throw new ContextNotSetException(new Object[] { this.getClass() });
		}
		if (!contextInterface.isInstance(context))
		{
			throw new InvalidContextException(new Object[] { context.getClass(), contextInterface, this.getClass() }, null);
		}
		return context;
	}

	
	/**
	 * @see com.ibm.bpc.clientcore.ClientCommand#isMultiSelectEnabled()
	 */
	public boolean isMultiSelectEnabled()
	{
		// Only one item is ever processed, so multiple selection is turned off.
		return false;
	}
	
	/**
     * @see com.ibm.bpc.clientcore.ClientCommand#isApplicable(java.util.List)
     */
    public boolean[] isApplicable(List itemsOnList)
    {
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.bpc.clientcore.ClientCommand#setContext(java.lang.Object)
     */
    public void setContext(Object context)
    {
    	this.context = context;
    }
}
