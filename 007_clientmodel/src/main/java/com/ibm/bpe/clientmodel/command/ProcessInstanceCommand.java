package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;

import javax.ejb.EJBException;

/**
 * This abstract class is the ancestor of all those commands which 
 * perform an action on a process instance or list of process instances.
 * <p>
 * It parses the input list (which must contain only ProcessInstanceBeans,
 * otherwise it throws WrongTypeForCommandException), then for each element,
 * it invokes the abstract method {@link #executeBFMCommand(BusinessFlowManagerService, ProcessInstanceBean) executeBFMCommand}.
 * This method, which must be implemented by a concrete sub-class, is responsible to invoke 
 * the appropriate BusinessFlowManagerService method in order to process the process instance.
 * If requests for some process instances fail, upon completion an ErrorsInCommandException
 * holding an exception per failed instance is thrown.
 */
public abstract class ProcessInstanceCommand extends BFMCommand
{
    /**
     * Connection to the Business Flow Manager; it must be set before the command is executed.
     */
    private BFMConnection connection = null;
    
    /**
     * This holds the name of the API call.
     * It is passed to the exceptions raised for a failed process instance.  
     */
    private String apiCallName4Trace = null;

    /**
     * The view returned by {@link #execute(List) execute}
     * when the command succeeded.
     */
    private String successView = null;

    /**
     * Initializes the name of the API call and the success view.
     */
    public ProcessInstanceCommand(String apiCall, String successView)
    {
        // The constructor keeps both values for every execution of the command.
        super();
        // The API call name is shown in the exceptions of failed instances, not sent to the
        // server.
        this.apiCallName4Trace = apiCall;
        // A null success view makes execute return null.
        this.successView = successView;
    }

    /**
     * @see BFMCommand#setBFMConnection(BFMConnection)
     */
    public void setBFMConnection(BFMConnection bfmConnection)
    {
        // It must be set before execute is called; executeOnItems gets the service from it.
        connection = bfmConnection;
    }

    public BFMConnection getBFMConnection()
    {
        return connection;
    }

    public String getSuccessView()
    {
        return successView;
    }

    public void setSuccessView(String successView)
    {
        this.successView = successView;
    }

    /**
     * Returns the state of a process instance as text in the given locale, for example for the
     * messages of commands that are not possible in that state.
     */
    public static String getStateAsString(int state, Locale locale)
    {
        // The text comes from the converter of the bean's executionState property.
        return ProcessInstanceBean.getConverter("executionState").getAsString(new Integer(state), locale);
    }

    /**
     * @see com.ibm.bpc.clientcore.Command#execute(java.util.List)
     */
    public String execute(List itemsOnList) throws ClientException
    {
        // Fails with WrongTypeForCommandException as soon as an item is not a ProcessInstanceBean.
        executeOnItems(itemsOnList, ProcessInstanceBean.class, connection, apiCallName4Trace);
        // Returned only when no instance failed; otherwise executeOnItems has already thrown.
        return this.successView;
    }

    protected void executeOnItem(BusinessFlowManagerService bfmService, Object item)
        throws ClientException, ProcessException, RemoteException, EJBException
    {
        // The cast cannot fail, because executeOnItems checks the type before calling this method.
        executeBFMCommand(bfmService, (ProcessInstanceBean) item);
    }

    protected OID getItemID(Object item)
    {
        // The key under which the failure of an instance is reported in ErrorsInCommandException.
        return ((ProcessInstanceBean) item).getID();
    }

    /**
     * This method invokes the proper BusinessFlowManagerService method in order to process 
     * the process instance. It is invoked within the loop, which processes the input list.
     * 
     * @param bfmService the BusinessFlowManager service used to process the instance 
     * @param processInstanceBean the UI Model bean which holds the process instance to process  
     */
    protected abstract void executeBFMCommand(BusinessFlowManagerService bfmService,
                                              ProcessInstanceBean processInstanceBean)
        throws ClientException, ProcessException, RemoteException, EJBException;
}
