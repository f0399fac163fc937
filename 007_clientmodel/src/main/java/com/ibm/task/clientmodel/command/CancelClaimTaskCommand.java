/*
 * Cancels the claim on every selected task bean with one batched service call and copies each
 * outcome back onto the beans. execute checks the list, gathers the bean IDs in list order and
 * calls cancelClaim once. It then walks the results: a failed result is recorded under its TKIID,
 * and any other result sets each bean with a matching ID to state 2 and clears the owner of
 * extended beans. Recorded failures are thrown together after every successful result has been
 * applied. setHTMConnection must be called before execute, and setContext before getContext.
 */
package com.ibm.task.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.ContextNotSetException;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.GenericCommandBarMessageException;
import com.ibm.bpc.clientcore.exception.InvalidContextException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.WrongTypeForCommandException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.IdWrongFormatException;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.TaskResult;
import com.ibm.task.api.UnexpectedFailureException;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.NamingException;

/**
 * This command takes the task at the item for which it is executed (see
 * <code>execute</code>) and cancels the user claim of the task.
 */
public class CancelClaimTaskCommand extends HTMCommand {
    public static final String COPYRIGHT =
        "\n\n(C) Copyright IBM Corporation 2007.\n\n";

    /**
     * Source of the HumanTaskManagerService; execute reads it on every call, so it must be set
     * through setHTMConnection first.
     */
    private HTMConnection connection;
    
    /**
     * Held untyped; its type is checked only when getContext asks for it.
     */
    private Object context;
    
    /**
     * Sets the connection used to reach the HumanTaskManagerService.
     */
    public void setHTMConnection(HTMConnection newConnection){
        this.connection = newConnection;        
    }
    
    /**
     * Returns null whenever it finishes without throwing. For example, with three beans where the
     * service reports a failure for the second, the first and third beans are updated and then an
     * ErrorsInCommandException carrying one entry is thrown.
     */
    public String execute(List objectsOnList) throws ClientException {
        if ((objectsOnList == null) || (objectsOnList.size() == 0)) {
            throw new NoObjectsSelectedException(new Object[] { getClass() });
        } else {
            
            try {
                
                // Retrieve an instance of HumanTaskManagerService from the HTMConnection
                // The HTMConnection should have been set by the GUI calling this command
                HumanTaskManagerService service = this.connection.getHumanTaskManagerService();
                // Per-task failures keyed by TKIID; a second failure for the same TKIID replaces
                // the first, as HashMap.put does.
                Map exceptions = new HashMap();
                // Slot i holds the ID of list element i, so the array is fully filled once the
                // loop below completes.
                TKIID[] listOfTaskIds = new TKIID[objectsOnList.size()];
                List results = new ArrayList();
                
                // Every element is type-checked before the service is called, so one wrong element
                // anywhere in the list means no claim is cancelled.
                for (int index = 0; index < objectsOnList.size(); index++) {
                    
                    Object object = objectsOnList.get(index);
                    
                    if (!(object instanceof TaskInstanceBean)) {
                        // The expected class is looked up by name the first time this error occurs
                        // and kept in the static field for later calls.
                        throw new WrongTypeForCommandException(
                                new Object[] {
                                        getClass(),
                                        object.getClass(),
                                        taskInstanceBeanClass != null ? taskInstanceBeanClass
                                                : (taskInstanceBeanClass = loadClass("com.ibm.task.clientmodel.bean.TaskInstanceBean")) });
                    }
                    
                    TaskInstanceBean taskInstanceBean = (TaskInstanceBean) object;                    
                    listOfTaskIds[index] = taskInstanceBean.getID();
                }
                
                try {
                    
                    if (BPCClientTrace.isTracing) 
                        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,"About to call claim of all selected tasks");
                    
                    // One remote call covers all selected tasks; the results are read below
                    // without assuming they follow the order of the IDs.
                    results = service.cancelClaim(listOfTaskIds);
                    
                } catch (UnexpectedFailureException exception) {
                    // A failure of the whole call becomes a single command-bar message instead of
                    // per-task entries.
                    throw new GenericCommandBarMessageException(new Object[] {"CancelClaimTaskCommand.execute"}, exception);
                } catch (IdWrongFormatException exception) {
                    throw new GenericCommandBarMessageException(new Object[] {"CancelClaimTaskCommand.execute"}, exception);
                }
                
                // A null result list updates no bean and raises no per-task error.
                if(results!=null){
                    for(int i=0; i<results.size();i++){
                        TaskResult tr = (TaskResult)results.get(i);
                        // A failed task is only recorded; its bean keeps its state and owner.
                        if(tr.getTaskException()!=null){
                            if (BPCClientTrace.isTracing) 
                                BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,tr.getTaskException());
                            exceptions.put(tr.getTKIID(), tr.getTaskException());
                        }
                        
                        else{
                            // Go through each task and setState accordingly
                            for (int index = 0; index < objectsOnList.size(); index++) {                                
                                Object object = objectsOnList.get(index);                                
                                TaskInstanceBean taskInstanceBean = (TaskInstanceBean) object;                                
                                // Beans are matched by the string form of their IDs, so each bean
                                // with an equal ID string is updated, not just the first. With two
                                // results and three beans this inner scan makes six comparisons.
                                if(taskInstanceBean.getID().toString().equals(tr.getTKIID().toString())){
                                    // state code 2 for a task that is no longer claimed
                                    taskInstanceBean.setState(new Integer(2));
                                    if (taskInstanceBean instanceof TaskInstanceBeanExt) {
                                        ((TaskInstanceBeanExt) taskInstanceBean).setOwner(null);
                                    }
                                }
                            }
                        }
                    }
                    
                }
                
                // Can't use GenericCommandBarMessage exception because we may have more than one exception
                // we want to report and we need to be able to tell the GUI which exception was related to
                // which taskId
                if (exceptions.size() != 0) {
                    // Bean updates already made above are not undone when this is thrown.
                    throw new ErrorsInCommandException(exceptions);
                }
                
            } catch (RemoteException exception) {
                // Failures in obtaining the service or in the remote call are all reported as
                // CommunicationException with the same message argument.
                throw new CommunicationException(new Object[] { "HumanTaskManagerService.cancelClaimTaskCommand(...)" }, exception);
                
            } catch (CreateException exception) {
                throw new CommunicationException(new Object[] { "HumanTaskManagerService.cancelClaimTaskCommand(...)" }, exception);
                
            } catch (NamingException exception) {
                throw new CommunicationException(new Object[] { "HumanTaskManagerService.cancelClaimTaskCommand(...)" }, exception);
                
            } catch (EJBException exception) {
                throw new CommunicationException(new Object[] { "HumanTaskManagerService.cancelClaimTaskCommand(...)" }, exception);
                
            }
        }
        
        return null;
    }
    
    /**
     * Sets the context returned by <code>getContext</code>.
     */
    public void setContext(Object context) {
        // No type check happens here; an unsuitable context surfaces only when getContext is
        // called.
        this.context = context;
    }
    
    /**
     * Lets execute receive several selected tasks at once, which the batched cancelClaim call
     * handles.
     */
    public boolean isMultiSelectEnabled() {
        return true;
    }
    
    public boolean[] isApplicable(List itemsOnList) {
        // Returns null for any list; no per-item flags are computed.
        return null;
    }
    
    
    /**
     * Returns the context if it is an instance of the requested interface.
     * @throws ClientException
     */
    public Object getContext(Class resultClass) throws ClientException {
        
        // Checks run in order: a missing context raises ContextNotSetException, a context that is
        // not an instance of resultClass raises InvalidContextException, and otherwise the stored
        // object itself is returned.
        if (this.context == null) {
            throw new ContextNotSetException(new Object[] { getClass() });
        }
        
        if (!resultClass.isInstance(this.context)) {
            throw new InvalidContextException(new Object[] {
                    this.context.getClass(),
                    resultClass,
                    this.context.getClass() },
                    null);
        }
        
        return this.context;
    }
    
    /**
     * Cache for the bean class named in WrongTypeForCommandException; being static, it is shared
     * by all instances and filled on first use.
     */
    static Class taskInstanceBeanClass;
    
    // Loads a class by name; a missing class is reported as NoClassDefFoundError
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            // Turns the checked exception into an error so callers need no throws clause, keeping
            // the original as the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
        }
    }
}
