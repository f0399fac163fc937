package com.ibm.bpe.clientmodel.command;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.exception.ActivityWrongStateException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;

import javax.ejb.EJBException;

/**
 * This abstract class is the ancestor of all those commands which 
 * perform an action on an activity instance or list of activity instances.
 * <p>
 * It parses the input list (which must contain only ActivityInstanceBeans,
 * otherwise it throws WrongTypeForCommandException), then for each element,
 * it invokes the abstract method {@link #executeBFMCommand(BusinessFlowManagerService, ActivityInstanceBean) executeBFMCommand}.
 * If requests for some activities fail, upon completion an ErrorsInCommandException
 * holding an exception per failed activity is thrown.
 */
public abstract class ActivityInstanceCommand extends BFMCommand
{
    /**
     * Connection to the Business Flow Manager; it must be set before the command is executed.
     */
    private BFMConnection connection = null;
    
    /**
     * This holds the name of the API call.
     * It is passed to the exceptions raised for a failed activity.  
     */
    private String apiCallName4Trace = null;

    /**
     * The view returned by {@link #execute(List) execute}
     * when the command succeeded.
     */
    private String successView = null;

    /**
     * Tells whether the current execution works on more than one activity.
     */
    private boolean multipleActivitiesSelected = false;

    /**
     * Initializes the name of the API call and the success view.
     */
    public ActivityInstanceCommand(String apiCall, String successView)
    {
        super();
        this.apiCallName4Trace = apiCall;
        this.successView = successView;
    }

    /**
     * @see BFMCommand#setBFMConnection(BFMConnection)
     */
    public void setBFMConnection(BFMConnection bfmConnection)
    {
        // Must be set before execute. It is passed to executeOnItems and used by
        // checkPreconditions to wrap plain beans.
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
     * @return true while the command runs on more than one selected activity
     */
    protected boolean isMultipleActivitiesSelected()
    {
        return multipleActivitiesSelected;
    }

    /**
     * Returns the state of an activity as text in the given locale.
     */
    public static String getStateAsString(int state, Locale locale)
    {
        // Uses the executionState converter of ActivityInstanceBean. checkPreconditions puts this
        // text into ActivityWrongStateException.
        return ActivityInstanceBean.getConverter("executionState").getAsString(new Integer(state), locale);
    }

    /**
     * @see com.ibm.bpc.clientcore.Command#execute(java.util.List)
     */
    public String execute(List itemsOnList) throws ClientException
    {
        // Set before any item is processed so executeBFMCommand can query it. A null list or a
        // single item counts as one activity.
        multipleActivitiesSelected = (itemsOnList != null && itemsOnList.size() > 1);
        // apiCallName4Trace is given to the exception raised for each failed activity.
        executeOnItems(itemsOnList, ActivityInstanceBean.class, connection, apiCallName4Trace);
        // Returns the field, so a success target set by executeBFMCommand during this run replaces
        // the one from the constructor. The value stays for later runs.
        return this.successView;
    }

    protected void executeOnItem(BusinessFlowManagerService bfmService, Object item)
        throws ClientException, ProcessException, RemoteException, EJBException
    {
        // The cast relies on executeOnItems having been given ActivityInstanceBean.class.
        executeBFMCommand(bfmService, (ActivityInstanceBean) item);
    }

    protected OID getItemID(Object item)
    {
        return ((ActivityInstanceBean) item).getID();
    }

    /**
     * Returns the actions that let the command run on an activity; the activity must offer one of
     * them. Commands that have no such check return null.
     */
    protected int[] getRequiredActions()
    {
        return null;
    }

    /**
     * Checks that the command can run on the activity in its current state: one of the
     * {@link #getRequiredActions() required actions} must be available to the current user.
     * 
     * @throws ActivityWrongStateException if none of them is available
     */
    protected void checkPreconditions(ActivityInstanceBean activity, Locale locale) throws ClientException
    {
        int[] actions = getRequiredActions();
        // Null means no check at all. An empty array is different: no action can match, so the
        // check always throws.
        if (actions == null)
        {
            return;
        }
        // Only the Ext bean offers isActionAvailable, so a plain bean is wrapped with this
        // command's connection and an existing Ext bean is reused.
        ActivityInstanceBeanExt activityExt = (activity instanceof ActivityInstanceBeanExt)
            ? (ActivityInstanceBeanExt) activity
            : new ActivityInstanceBeanExt(activity, connection);
        // One available action is enough.
        for (int i = 0; i < actions.length; i++)
        {
            if (activityExt.isActionAvailable(actions[i]))
            {
                return;
            }
        }
        // The message arguments are the state text in the caller's locale and the activity's
        // display name.
        throw new ActivityWrongStateException(new Object[] {
            getStateAsString(activity.getExecutionState(), locale), activity.getDisplayName() });
    }

    /**
     * This method invokes the proper BusinessFlowManagerService method in order to process 
     * the activity instance. It is invoked within the loop, which processes the input list.
     * 
     * @param bfmService the BusinessFlowManager service used to process the activity 
     * @param activityInstanceBean the UI Model bean which holds the activity instance to process  
     */
    protected abstract void executeBFMCommand(BusinessFlowManagerService bfmService,
                                              ActivityInstanceBean activityInstanceBean)
        throws ClientException, ProcessException, RemoteException, EJBException;
}
