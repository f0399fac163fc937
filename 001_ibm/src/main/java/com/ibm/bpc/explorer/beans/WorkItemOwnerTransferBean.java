package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.exception.NoObjectsSelectedException;
import com.ibm.bpc.clientcore.exception.NotAuthorizedException;
import com.ibm.bpc.clientcore.exception.WrongObjectStateException;
import com.ibm.bpc.explorer.util.Constants;
import com.ibm.bpc.explorer.util.HTMUtils;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.explorer.util.PanelData;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.util.SelectionWrapper;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.WorkItemBean;
import com.ibm.task.clientmodel.query.WorkItemFilterAttributes;
import com.ibm.task.clientmodel.query.WorkItemQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Bean for workitem owner transfer.
 *  
 */
public class WorkItemOwnerTransferBean extends WorkItemListBean {

  /** Copyright. */
  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2009.\n\n";

  /**
   * Shared by all instances of this class; only the "Default" view is registered.
   */
  private static Map viewProperties = new HashMap();

  static {
    viewProperties.put("Default", new PanelData("TITLE.WORKITEM.OWNER.TRANSFER",
        "IHELP.WORKITEM.OWNER.TRANSFER", "WorkItemsOwnerTransfer", "workItemOwnerTransferView"));
  };

  /**
   * Creates a work item owner transfer bean.
   */
  public WorkItemOwnerTransferBean() {
    super(viewProperties);
  }

  /**
   * Prepares the workitems of the task shown in the task instance details and forwards to the
   * transfer.
   * 
   * @return String navigation result
   * @throws ClientException in case of failure
   */
  public String prepareWorkItemTransferFromDetails() throws ClientException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    // The single task from the details view goes through the same checks as a list selection.
    List selectedObjects = new ArrayList(1);
    selectedObjects.add(Constants.getTaskInstanceDetailsBean().getTaskInstanceBean());
    String navigationResult = prepareWorkItemTransfer(selectedObjects);
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(navigationResult);
    }
    return navigationResult;
  }

  /**
   * Prepares the tasks selected in the task list and forwards to the transfer.
   * 
   * @return String navigation result.
   * @throws ClientException in case of failure.
   */
  public String prepareWorkItemTransferFromList() throws ClientException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    String navigationResult = prepareWorkItemTransfer(getSelectedItems());
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(navigationResult);
    }
    return navigationResult;
  }

  /**
   * Prepares the tasks and forwards to the transfer. Tasks that are not claimed or whose work
   * items are not found are reported in an ErrorsInCommandException.
   * 
   * @param selectedObjects The selected tasks.
   * @return String navigation result.
   * @throws ClientException in case of failure.
   */
  private String prepareWorkItemTransfer(List selectedObjects) throws ClientException {
    // Rejects an empty selection before any state check or query runs.
    if (selectedObjects.isEmpty()) {
      throw new NoObjectsSelectedException(null);
    }

    // check for claimed task only (state 8)
    Locale locale = LocaleUtils.getLocale();
    // Collects one error per task ID; a task found invalid in both checks keeps the later entry.
    Map exceptionMap = new HashMap();
    List validTasks = new ArrayList();
    for (int index = 0; index < selectedObjects.size(); index++) {
      TaskInstanceBean task = (TaskInstanceBean) selectedObjects.get(index);
      // Only tasks in state 8 go on; the others are reported, not dropped silently.
      if (8 != task.getState()) {
        String wrongState, expectedState;
        SimpleConverter converter = TaskInstanceBean.getConverter("state");
        // The fixed English text is used only when no state converter is registered.
        wrongState =
            (converter == null) ? "Unknown" : converter.getAsString(new Integer(task.getState()),
                locale);
        expectedState =
            (converter == null) ? "Claimed" : converter.getAsString(new Integer(
                8), locale);
        WrongObjectStateException exc =
            new WrongObjectStateException(new Object[] { wrongState, expectedState });
        exceptionMap.put(task.getID(), exc);
      }
      else {
        validTasks.add(task);
      }
    }

    // The query runs only when at least one task passed the state check.
    if (validTasks.size() > 0) {
      WorkItemQuery wiQuery = QueryUtils.getWorkItemQuery(HTMUtils.getHTMConnection());

      // Uses the shared default ordering, newest creation time first.
      wiQuery.getQueryAttributes().setOrderInfoList(defaultOrderElements);
      wiQuery.setRetrieveTaskDisplayNames(true);
      wiQuery.setTaskInstanceBeans(validTasks);

      WorkItemFilterAttributes wiAttributes = wiQuery.getWorkItemAdministrationFilterAttributes();
      // Filters on work item reason 4 and task state 8 together.
      wiAttributes.addWorkItemReasons(new int[] { 4 });
      wiAttributes.addTaskStates(new int[] { 8 });

      setQuery(wiQuery);
      // Reading the items right after setQuery is what runs the query; the check below depends on
      // that order.
      List workitems = getListHandler().getItems();

      // Fewer work items than tasks means some tasks have none the user may see.
      if (workitems.size() < validTasks.size()) {
        List wiTaskIds = new ArrayList();
        if (workitems.size() > 0) {
          Iterator it = workitems.iterator();
          while (it.hasNext()) {
            WorkItemBean wiBean = (WorkItemBean) ((SelectionWrapper) it.next()).getObject();
            // Matches on the string form of the work item's object ID against the task ID string.
            wiTaskIds.add(wiBean.getObjectID().toString());
          }

        }

        Iterator it = validTasks.iterator();
        while (it.hasNext()) {
          TaskInstanceBean task = (TaskInstanceBean) it.next();
          // Tasks with no matching work item are reported as not authorized.
          if (!wiTaskIds.contains(task.getID().toString())) {
            exceptionMap.put(task.getID(), new NotAuthorizedException(new Object[] {}));
          }
        }
      }

    }

    // Any error in the map stops navigation, even if some tasks were valid.
    if (exceptionMap.size() != 0) {
      throw new ErrorsInCommandException(exceptionMap);
    }

    return getNavigationResult();
  }
}
