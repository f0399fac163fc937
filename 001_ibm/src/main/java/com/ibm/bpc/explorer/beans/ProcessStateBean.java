package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.InvalidContextException;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.FacesUtils;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.EngineNotAuthorizedException;
import com.ibm.bpe.api.EngineWrongKindException;
import com.ibm.bpe.api.EngineWrongStateException;
import com.ibm.bpe.api.IdWrongFormatException;
import com.ibm.bpe.api.IdWrongTypeException;
import com.ibm.bpe.api.InvalidLengthException;
import com.ibm.bpe.api.ObjectDoesNotExistException;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.ProcessInstanceData;
import com.ibm.bpe.api.UnexpectedFailureException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanPropertyExt;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.command.ActivityForceNavigateCommand;
import com.ibm.bpe.clientmodel.command.ActivitySkipAndJumpCommand;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.ParameterNullException;
import com.ibm.task.api.QueryResultSet;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.TaskException;
import com.ibm.task.api.WorkItemManagerException;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanPropertyExt;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.NamingException;

/**
 * Handles Business Process Choreographer specifics 
 * for the ProcessState view of the Explorer JSF application.
 * Delegates the calls to the individual view's
 * presentation logic.
 * 
 */
public class ProcessStateBean implements ItemListener {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2009.\n\n";

  private ProcessInstanceBean processBean = null;
  private BFMConnection bfmConnection;
  private HTMConnection htmConnection;
  private DetailsBean detailsBean = null;
  private ActivitySkipAndJumpCommand skipAndJump = new ActivitySkipAndJumpCommand();

  private ItemListener listener = null;

  /**
   * @see com.ibm.bpe.jsf.handler.ItemListener#itemChanged(java.lang.Object)
   */
  public void itemChanged(Object context) throws ClientException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(context);
    }

    // Data objects and activity contexts are resolved to a fresh ProcessInstanceBean by their
    // process instance ID. A ProcessInstanceBean passed in directly is used as is, with no backend
    // lookup.
    if (context instanceof ProcessInstanceData) {
      processBean = BFMUtils.getProcessInstanceBean(((ProcessInstanceData) context).getID());
    }
    else if (context instanceof ProcessInstanceBean) {
      processBean = (ProcessInstanceBean) context;
    }
    else if (context instanceof ActivityInstanceData) {
      ActivityInstanceData aid = (ActivityInstanceData) context;
      processBean = BFMUtils.getProcessInstanceBean(aid.getProcessInstanceID());
    }
    else if (context instanceof ActivityInstanceBean) {
      ActivityInstanceBean aib = (ActivityInstanceBean) context;
      processBean = BFMUtils.getProcessInstanceBean(aib.getProcessInstanceID());
    }
    else {
      // Any other context type is rejected, so the bean never points at a process derived from an
      // unsupported object. Note that the exception names only ProcessInstanceData as the expected
      // type, even though three other types are accepted above.
      throw new InvalidContextException(
          new Object[] { ProcessInstanceData.class.getName(), this.getClass().getName() });
    }

    // The listener is told only after processBean has been replaced, so it always receives the
    // newly resolved process. If the context is rejected, processBean keeps its previous value and
    // the listener is not called.
    if (listener != null) {
      listener.itemChanged(processBean);
    }

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
  }

  /**
   * @return Returns the bfmConnection.
   */
  public BFMConnection getBfmConnection() {
    return bfmConnection;
  }

  /**
   * @param bfmConnection The bfmConnection to set.
   */
  public void setBfmConnection(BFMConnection bfmConnection) {
    this.bfmConnection = bfmConnection;
  }

  /**
   * @return Returns the htmConnection.
   */
  public HTMConnection getHtmConnection() {
    return htmConnection;
  }

  /**
   * @param htmConnection The htmConnection to set.
   */
  public void setHtmConnection(HTMConnection htmConnection) {
    this.htmConnection = htmConnection;
  }

  /**
   * @return Returns the detailsBean.
   */
  public DetailsBean getDetailsBean() {
    return detailsBean;
  }

  /**
   * @param detailsBean The detailsBean to set.
   */
  public void setDetailsBean(DetailsBean detailsBean) {
    this.detailsBean = detailsBean;
  }

  /**
   * @return Returns the listener.
   */
  public ItemListener getListener() {
    return listener;
  }

  /**
   * @param listener The listener to set.
   */
  public void setListener(ItemListener listener) {
    this.listener = listener;
  }

  /**
   * Call to the API's business process service skip activity operation. We allow
   * skipping of isolated activities (activities nested in blocks) by also
   * providing the original activity name to the API.
   * 
   * @param aiid activity instance id.
   * @throws EJBException if process bean cannot be accessed
   * @throws ProcessException if problems occur with skipping activity
   * @throws RemoteException if problems occur with skipping activity
   * @throws CreateException if an error occurs
   * @throws NamingException if the service could not be found
   */
  public void executeSkipActivity(String aiid, String originalActivityName) throws NamingException,
      CreateException, ProcessException, RemoteException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    BusinessFlowManagerService service = getBfmConnection().getBusinessFlowManagerService();
    // A non-null aiid skips that activity instance directly. Otherwise the skip is addressed by
    // process ID plus template name, which needs processBean to be set by an earlier itemChanged
    // or setProcess call.
    if (aiid != null) {
      // skip activity instance
      service.skip(aiid);
    }
    else {
      // skip activity template identified by activity name
      service.skip(processBean.getID(), originalActivityName);
    }

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
  }

  /**
   * Cancels the skip-request for an activity instance which is currently suspended because of the skip-request.
   * We allow cancelling the skip request for isolated activities (activities nested in blocks) by also
   * passing the child-action name. 
   * 
   * @param piid process instance id.
   * @param originalActivityName activity name.
   * @throws EJBException if process bean cannot be accessed
   * @throws ProcessException if problems occur with canceling the skip-request
   * @throws RemoteException if problems occur with canceling the skip-request
   * @throws CreateException if an error occurs
   * @throws NamingException if the service could not be found
   */
  public void executeCancelSkipActivity(String piid, String originalActivityName)
      throws NamingException, CreateException, ProcessException, RemoteException, EJBException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    BusinessFlowManagerService service = getBfmConnection().getBusinessFlowManagerService();
    // Both piid and originalActivityName are passed to the service unchanged, and any check on
    // them is left to the service.
    service.cancelSkipRequest(piid, originalActivityName);

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
  }

  /**
   * Cancels the skip-request for an activity instance which is currently suspended because of the skip-request.
   *   
   * @param aiid activity instance id.
   * @throws EJBException if process bean cannot be accessed
   * @throws ProcessException if problems occur with canceling the skip-request
   * @throws RemoteException if problems occur with canceling the skip-request
   * @throws CreateException if an error occurs
   * @throws NamingException if the service could not be found
   */
  public void executeCancelSkipActivity(String aiid) throws NamingException, CreateException,
      ProcessException, RemoteException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    BusinessFlowManagerService service = getBfmConnection().getBusinessFlowManagerService();
    service.cancelSkipRequest(aiid);

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
  }

  /**
   * Call to the API's business process service SkipAndJump activity operation. 
   * 
   * @param aiid Activity instance id of the activity that should be bypassed (skipped).
   * @param jumpTargetName name of the activity template that should be continued/started after bypassing the source activity.
   * @throws EJBException if bfmBean cannot be accessed
   * @throws ProcessException if problems occur with skipping and jumping
   * @throws RemoteException if problems occur with skipping and jumping
   * @throws CreateException if an error occurs
   * @throws NamingException if the service could not be found
   */
  public void executeSkipAndJumpActivity(String aiid, String jumpTargetName)
      throws ProcessException, RemoteException, NamingException, CreateException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    // The jump context must be built before the command runs, because the command reads its target
    // from the context set just below.
    ActivityJumpContextBean activityJumpCtx = setupJumpContext(aiid, jumpTargetName);

    // The command operates on a list, so the single activity is wrapped in a one-element list.
    List activityList = new ArrayList();
    activityList.add(activityJumpCtx.getActivityInstanceBean());

    // The connection and context are set again on every call because the same command instance is
    // reused across invocations.
    skipAndJump.setBFMConnection(bfmConnection);
    skipAndJump.setContext(activityJumpCtx);
    skipAndJump.execute(activityList);

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
  }

  /**
   * Call to the API's business process service forceCaseNavigation operation. 
   * 
   * @param aiid Activity instance id of the switch activity that should be force-navigated.
   * @param branch case number that indicates the branch where to navigate to. 
   * @throws EJBException if bfmBean cannot be accessed
   * @throws ProcessException if problems occur with force navigating to a branch.
   * @throws RemoteException if problems occur with force navigating to a branch.
   * @throws CreateException if an error occurs
   * @throws NamingException if the service could not be found
   */
  public void forceCaseNavigation(String aiid, int branch) throws ProcessException,
      RemoteException, NamingException, CreateException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    // This reads the bfmConnection field directly rather than going through getBfmConnection(),
    // which gives the same result here. branch is passed to forceNavigate unchanged.
    BusinessFlowManagerService service = bfmConnection.getBusinessFlowManagerService();
    service.forceNavigate(aiid, branch);

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
  }

  /**
   * Follows the given outgoing links of an activity whose follow-on navigation failed.
   * 
   * @param aiid activity instance id of the stopped activity.
   * @param links names of the links to be followed, separated by commas.
   * @throws ClientException if the activity cannot be read or the navigation fails
   */
  public void forceNavigation(String aiid, String links) throws ClientException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(aiid + " " + links);
    }

    NavigationRepairBean repairCtx = setupRepairContext(aiid);
    List<String> selectedLinks = new ArrayList<String>();
    if (links != null) {
      String[] names = links.split(",");
      for (int i = 0; i < names.length; i++) {
        if (names[i].trim().length() > 0) {
          selectedLinks.add(names[i].trim());
        }
      }
    }
    repairCtx.setSelectedLinks(selectedLinks);

    ActivityForceNavigateCommand forceNavigation = new ActivityForceNavigateCommand();
    forceNavigation.setBFMConnection(bfmConnection);
    forceNavigation.setContext(repairCtx);
    forceNavigation.execute(repairCtx.getSelectedItems());

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
  }

  /**
   * Prepares the repair dialog (join condition or for-each counters) of a stopped activity shown in
   * the process state view; the dialog returns to that view.
   * 
   * @param aiid activity instance id of the stopped activity.
   * @param activityName name of the activity.
   * @throws ClientException if the activity cannot be read or offers no repair action
   */
  public void setupRepairJoinOrForEach(String aiid, String activityName) throws ClientException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(activityName);
    }

    setupRepairContext(aiid);

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
  }

  /**
   * Ends a stopped loop activity or runs its next iteration.
   * 
   * @param aiid activity instance id of the stopped loop activity.
   * @param endLoop true to end the loop, false to run the next iteration.
   * @throws ProcessException if the loop condition cannot be forced
   * @throws RemoteException if the service cannot be reached
   * @throws CreateException if an error occurs
   * @throws NamingException if the service could not be found
   */
  public void executeActivityForceLoop(String aiid, boolean endLoop) throws ProcessException,
      RemoteException, NamingException, CreateException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(aiid + " endLoop=" + endLoop);
    }

    BusinessFlowManagerService service = getBfmConnection().getBusinessFlowManagerService();
    service.forceLoopCondition(aiid, !endLoop);

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit();
    }
  }

  /**
   * Initializes the managed repair dialog bean with the given activity; the dialog returns to the
   * process state view.
   */
  private NavigationRepairBean setupRepairContext(String aiid) throws ClientException {
    ActivityInstanceBeanPropertyExt aiBean = BFMUtils.getActivityInstanceBean(aiid);
    NavigationRepairBean repairCtx = (NavigationRepairBean) FacesUtils
        .getValue("#{NavigationRepairBean}");
    repairCtx.init(aiBean, "processStateView");
    return repairCtx;
  }

  /**
   * @param aiid activity instance id of activity to be skipped
   * @param jumpTargetName the designated target activity where to jump to
   * @return the initialized jump context
   * @throws RemoteException if the activity could not be created
   * @throws ProcessException if the activity instance to be skipped could not be queried
   * @throws NamingException if ActivityJumpContextBean could not be found
   * @throws CreateException if the ActivityJumpContextBean could not be created
   */
  private ActivityJumpContextBean setupJumpContext(String aiid, String jumpTargetName)
      throws ProcessException, RemoteException, EJBException, NamingException, CreateException {
    ActivityInstanceBeanPropertyExt aiBean = null;
    aiBean = BFMUtils.getActivityInstanceBean(aiid);

    // The jump context is the managed bean resolved by JSF, not a new instance, so the view reads
    // the same object that is initialised here.
    ActivityJumpContextBean jumpCtx = (ActivityJumpContextBean) FacesUtils
        .getValue("#{ActivityJumpContextBean}");
    // This relies on processBean being set, so itemChanged or setProcess has to run first.
    jumpCtx.initFromProcessStateForSkipAndJump(processBean, aiBean, jumpTargetName);
    return jumpCtx;
  }

  /**
   * @param aiid activity instance id of activity to be completed
   * @param jumpTargetName the designated target activity where to jump to
   * @return the initialized jump context
   * @throws RemoteException if the activity could not be created
   * @throws ProcessException if the activity instance to be completed could not be queried
   * @throws NamingException if ActivityJumpContextBean could not be found
   * @throws CreateException if the ActivityJumpContextBean could not be created
   */
  public ActivityJumpContextBean setupCompleteAndJumpContext(String aiid,
      String jumpTargetName) throws ProcessException, RemoteException, EJBException, NamingException, CreateException {
    // This works like setupJumpContext but initialises the context for complete-and-jump. It is
    // public so that callers can run the command themselves.
    ActivityInstanceBeanPropertyExt aiBean = null;
    aiBean = BFMUtils.getActivityInstanceBean(aiid);

    ActivityJumpContextBean jumpCtx = (ActivityJumpContextBean) FacesUtils
        .getValue("#{ActivityJumpContextBean}");
    jumpCtx.initFromProcessStateViewForCompleteAndJump(processBean, aiBean, jumpTargetName);
    return jumpCtx;
  }

  /**
   * @param aiid activity instance id of activity to be force-completed
   * @param jumpTargetName the designated target activity where to jump to
   * @return the initialized jump context
   * @throws RemoteException if the activity could not be created
   * @throws ProcessException if the activity instance to be force-completed could not be queried
   * @throws NamingException if ActivityJumpContextBean could not be found
   * @throws CreateException if the ActivityJumpContextBean could not be created
   */
  public ActivityJumpContextBean setupForceCompleteAndJumpContext(String aiid,
      String jumpTargetName) throws ProcessException, RemoteException, EJBException, NamingException, CreateException {
    // This is the same as setupCompleteAndJumpContext except that the context is initialised for
    // force-complete-and-jump.
    ActivityInstanceBeanPropertyExt aiBean = null;
    aiBean = BFMUtils.getActivityInstanceBean(aiid);

    ActivityJumpContextBean jumpCtx = (ActivityJumpContextBean) FacesUtils
        .getValue("#{ActivityJumpContextBean}");
    jumpCtx.initFromProcessStateViewForForceCompleteAndJump(processBean, aiBean, jumpTargetName);
    return jumpCtx;
  }

  /**
   * @return Returns the process-bean.
   */
  public ProcessInstanceBean getProcess() {
    return processBean;
  }

  /**
   * @param bean The process-bean to set.
   */
  public void setProcess(ProcessInstanceBean bean) {
    this.processBean = bean;
  }

  /**
   * Query for and show the corresponding ToDo task assigned to an manual or staff activity 
   * identified by the activity instance id.
   * 
   * @param activityInstanceId activityInstanceId
   * @return the number of ToDo tasks found, -1 means not authorized
   * @throws ClientException 
   * @throws RemoteException 
   * @throws TaskException 
   * @throws CreateException 
   * @throws NamingException 
   * @throws WorkItemManagerException 
   * @throws ParameterNullException 
   */
  public int setupTask(String activityInstanceId) throws ParameterNullException,
      WorkItemManagerException, NamingException, CreateException, TaskException, RemoteException,
      ClientException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(activityInstanceId);
    }

    HumanTaskManagerService taskService = getHtmConnection().getHumanTaskManagerService();

    // query for the ToDo task for the given activity; quotes in the id are escaped
    String escapedId = (activityInstanceId != null ? activityInstanceId.replace("'", "''") : null);
    StringBuilder whereClause = new StringBuilder();
    whereClause.append("TASK.PARENT_CONTEXT_ID IN (");
    whereClause.append("ID('").append(escapedId).append("')");
    // Tasks of kind 106 are excluded from the result.
    whereClause.append(") AND NOT TASK.KIND IN (");
    whereClause.append(106);
    whereClause.append(")");

    QueryResultSet results = taskService.query("TASK.TKIID", whereClause.toString(), (String) null,
        (Integer) null, (TimeZone) null);
    // A null result set is treated the same as an empty one, giving zero tasks.
    int numberOfTasks = (results != null ? results.size() : 0);

    if (numberOfTasks > 0) {
      // navigate to the first task found
      results.first();
      TKIID tkiid = (TKIID) results.getOID(1);
      TaskInstanceBeanPropertyExt taskInstanceBean = HTMUtils.getTaskInstanceBean(tkiid);
      ItemListener taskDetailsBean = (ItemListener) FacesUtils
          .getValue("#{TaskInstanceDetailsBean}");

      taskDetailsBean.itemChanged(taskInstanceBean);
    }
    else {
      // When no task is found, administrators and monitors get 0. Any other user gets -1, because
      // the empty result may come from missing authorization rather than from there being no task.
      if (!(taskService.isSystemAdministrator() || taskService.isSystemMonitor())) {
        // the current user lacks the appropriate authorization to view the assigned task
        numberOfTasks = -1;
      }
    }

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(Integer.toString(numberOfTasks));
    }
    return numberOfTasks;
  }

  /**
   * Query for and show the corresponding activity instance.
   * 
   * @param activityInstanceId activityInstanceId
   * @throws ProcessException 
   * @throws CreateException 
   * @throws NamingException 
   * @throws ClientException 
   * @throws RemoteException 
   */
  public void setupActivity(String activityInstanceId) throws RemoteException,
      NamingException, CreateException, ClientException, ProcessException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(activityInstanceId);
    }

    // get activity bean
    ActivityInstanceBean ai = BFMUtils.getActivityInstanceBean(activityInstanceId);

    // show the corresponding activity instance
    ItemListener taskDetailsBean = (ItemListener) FacesUtils
        .getValue("#{ActivityInstanceDetailsBean}");

    // The activity is handed to the activity details bean, which resolves and shows it. The
    // variable is named taskDetailsBean even though it holds the activity details bean.
    taskDetailsBean.itemChanged(ai);

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(activityInstanceId);
    }
  }

  /**
   * Call to the API's template operation and overwrite the table parameter.
   * 
   * @param variableBean VariableBean
   * @param activityId activity instance id matching the selected variable
   * @param activityName name of activity template where the selected variable was defined
   * @throws UnexpectedFailureException
   * @throws ObjectDoesNotExistException
   * @throws InvalidLengthException
   * @throws IdWrongTypeException
   * @throws IdWrongFormatException
   * @throws EngineWrongStateException
   * @throws EngineWrongKindException
   * @throws EngineNotAuthorizedException
   * @throws EJBException if process bean cannot be accessed
   * @throws ClientException if default variable view could not be found
   * @throws CreateException if an error occurs. 
   * @throws RemoteException if an error occurs. 
   * @throws NamingException if the VariableBean could not be found
   */
  public void setupActivityVariables(VariableBean variableBean, String activityId,
      String activityName) throws RemoteException, NamingException,
      CreateException, EngineNotAuthorizedException, EngineWrongKindException,
      EngineWrongStateException, IdWrongFormatException, IdWrongTypeException,
      InvalidLengthException, ObjectDoesNotExistException, UnexpectedFailureException,
      EJBException, ClientException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(activityName);
    }

    // This needs processBean to be set. The view name and the flag are passed through to the
    // VariableBean as they stand.
    variableBean.initialize(processBean.getID(), activityId, activityName,
        "processStateView", true);

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(activityName);
    }

  }

  /**
   * Call to the API's business process service getProcessInstance operation. 
   * 
   * @param piid process instance id
   * @throws EJBException if processBean cannot be accessed
   * @throws CreateException if an error occurs
   * @throws NamingException if the service could not be found
   * @throws RemoteException if the process instance could not be found
   * @throws ProcessException if the execution state of the process cannot be queried.
   * @return the execution state of the process instance designated by the identifier
   */
  public int lookupProcessExecutionState(String piid) throws RemoteException, NamingException,
      CreateException, ProcessException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    BusinessFlowManagerService service = getBfmConnection().getBusinessFlowManagerService();
    ProcessInstanceData pid = service.getProcessInstance(piid);
    // The execution state is returned as a raw int, exactly as the engine reports it.
    int executionState = pid.getExecutionState();

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(Integer.toString(executionState));
    }
    return executionState;
  }

  /**
   * Get list of possible jump targets for a given activity.
   * 
   * @param aiid activity instance id of activity to query for jump-targets
   * @return List of jump targets that reference activities that are valid jump destinations for the given activity template.
   * @throws ProcessException in case an error occurred during activity query
   * @throws RemoteException in case an error occurred during query execution
   * @throws CreateException in case the BFMBean could not be created
   * @throws NamingException in case the BFMBean could not be found
   */
  public List getJumpTargets(String aiid) throws ProcessException, RemoteException,
      NamingException, CreateException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(aiid);
    }

    // query for data of activity where jump will start
    BusinessFlowManagerService service = getBfmConnection().getBusinessFlowManagerService();
    ActivityInstanceData aid = service.getActivityInstance(aiid);
    // If the source activity cannot be resolved, no filtering is done further down.
    String sourceActivityName = (aid != null ? aid.getName() : null);

    // query for the list of available jump targets for the given activity instance id
    List filteredTargetNames = new ArrayList();
    List targetNames = service.getJumpTargetNames(aiid);
    // Every entry that equals the source activity name is removed, so an activity is never offered
    // as a jump target for itself. The result is a new list, and the service's list is left
    // unchanged.
    if (sourceActivityName != null) {
      // remove the source activity name from jump targets
      Iterator targetIter = targetNames.iterator();
      while (targetIter.hasNext()) {
        String targetName = (String) targetIter.next();
        if (!sourceActivityName.equals(targetName)) {
          filteredTargetNames.add(targetName);
        }
      }
    }
    else {
      // source activity unknown, use all jump targets unfiltered
      filteredTargetNames = targetNames;
    }

    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(filteredTargetNames);
    }
    return filteredTargetNames;
  }

  /**
   * Shows the current process instance in the process details view.
   */
  public String toProcessDetailsPage() {
    // If switching views fails, the error is only traced, and returning null keeps JSF on the
    // current page.
    try {
      detailsBean.itemChanged(processBean);
      return detailsBean.showProcessInstance();
    } catch (ClientException e) {
      if (BPCClientTrace.isTracing)
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Could not switch to the Process Instance Details View");
    }
    return null;
  }

  /**
   * Shows the template of the current process instance in the process template details view.
   */
  public String toTemplateDetailsPage() {
    try {
      // The template is looked up fresh by ID, which needs processBean to be non-null.
      detailsBean.itemChanged(BFMUtils.getProcessTemplateBean(processBean.getProcessTemplateID()));
      return detailsBean.showProcessTemplate();
    } catch (ClientException e) {
      if (BPCClientTrace.isTracing)
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Could not switch to the Process Template Details View");
    }
    return null;
  }

  /**
   * Refreshes the details process view.
   */
  public String refresh() {
    // Returning null makes JSF stay on the current view, and re-rendering that view is what
    // refreshes it.
    return null;
  }

}
