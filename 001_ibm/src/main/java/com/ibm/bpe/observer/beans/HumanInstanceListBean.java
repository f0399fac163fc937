/*
 * Keeps ten list handlers of human activity instances, one for each activity state (claimed,
 * expired, failed, finished, ready, running, skipped, stopped, terminated and waiting), and drives
 * their queries, labels and exports together. Each handler holds its own HumanInstanceQuery fixed
 * to one state, and all ten share one item listener list. The handlers are built in the
 * constructor and built again each time a search context is set, but only while the inherited
 * listener is non-null. updateLists and refreshLists first give each query a fresh definition from
 * createQueryDefinition and then refresh all ten handlers. getContent flattens a handler's items
 * into rows of text for the export methods.
 */
package com.ibm.bpe.observer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.util.SelectionWrapper;
import com.ibm.bpe.observer.model.beans.ActivityInstanceBean;
import com.ibm.bpe.observer.model.query.HumanInstanceQueryDefinition;
import com.ibm.bpe.observer.model.query.QueryDefinition;
import com.ibm.bpe.observer.query.HumanInstanceQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bean class for the human instance list.
 * 
 */
public class HumanInstanceListBean extends MultipleListBean {
  public static final String COPYRIGHT = "\n\n"
      + "(C) Copyright Example Vendor 2005, 2008.\n\n";

  /**
   * Passed to the superclass constructor as the key of the panel help text.
   */
  public static final String PANEL_HELP_DEFAULT = "STAFF.ACTIVITY.INSTANCES.IHELP";

  /**
   * Passed to the superclass constructor as the key of the panel title.
   */
  public static final String TITLE_DEFAULT = "STAFF.ACTIVITY.INSTANCES.TITLE";

  /**
   * claimed list
   */
  private BPCListHandler claimedList;

  /**
   * expired list
   */
  private BPCListHandler expiredList;

  /**
   * failed list
   */
  private BPCListHandler failedList;

  /**
   * finished list
   */
  private BPCListHandler finishedList;

  /**
   * ready list
   */
  private BPCListHandler readyList;

  /**
   * running list
   */
  private BPCListHandler runningList;

  /**
   * skipped list
   */
  private BPCListHandler skippedList;

  /**
   * stopped list
   */
  private BPCListHandler stoppedList;

  /**
   * terminated list
   */
  private BPCListHandler terminatedList;

  /**
   * waiting list
   */
  private BPCListHandler waitingList;

  /**
   * Default constructor.
   */
  public HumanInstanceListBean() {
    // The keys are handed to the superclass before the handlers are built, so
    // initializeListHandlers runs after the superclass has set up its own state.
    super(TITLE_DEFAULT, PANEL_HELP_DEFAULT);
    // If the inherited listener is still null at this point, no handler is created and all ten
    // list fields stay null until setSearchContext calls this method again.
    initializeListHandlers();
  }

  /**
   * create QueryDefinition
   */
  @Override
  protected QueryDefinition createQueryDefinition() {
    // A new definition object is built on every call, so no two handlers end up holding the same
    // definition instance.
    HumanInstanceQueryDefinition qDef = 
        new HumanInstanceQueryDefinition();
    SearchContext searchContext = getSearchContext();
    // The sort order comes from this bean's own isAscending, not from the search context.
    qDef.setAscending(this.isAscending());
    // The cast requires the search context to be a StateSearchBean, or a ClassCastException is
    // thrown. Only the end time is read through that subtype; the start time comes from the base
    // SearchContext.
    qDef.setEndTime(
        ((StateSearchBean)searchContext).getEndTime());
    qDef.setStartTime(searchContext.getStartTime());
    // The paging values are copied from the bean, so every handler's query uses the same skip
    // count and threshold.
    qDef.setSkip(getNumberOfSkips());
    qDef.setThreshold(getNumberOfResults());
    return qDef;
  }

  public BPCListHandler getClaimedList() {
    return claimedList;
  }

  public BPCListHandler getExpiredList() {
    return expiredList;
  }

  /**
   * @param expiredList expiredList to set
   */
  public void setExpiredList(BPCListHandler expiredList) {
    // Replaces the handler that this list's label, refresh and export methods use. A later
    // setSearchContext call builds a new handler and drops the one set here.
    this.expiredList = expiredList;
  }

  public BPCListHandler getFailedList() {
    return failedList;
  }

  public void setFailedList(BPCListHandler failedList) {
    this.failedList = failedList;
  }

  public BPCListHandler getRunningList() {
    return runningList;
  }

  public void setRunningList(BPCListHandler runningList) {
    this.runningList = runningList;
  }

  public BPCListHandler getSkippedList() {
    return skippedList;
  }

  public void setSkippedList(BPCListHandler skippedList) {
    this.skippedList = skippedList;
  }

  public BPCListHandler getStoppedList() {
    return stoppedList;
  }

  public void setStoppedList(BPCListHandler stoppedList) {
    this.stoppedList = stoppedList;
  }

  public BPCListHandler getTerminatedList() {
    return terminatedList;
  }

  public void setTerminatedList(BPCListHandler terminatedList) {
    this.terminatedList = terminatedList;
  }

  public BPCListHandler getWaitingList() {
    return waitingList;
  }

  public void setWaitingList(BPCListHandler waitingList) {
    this.waitingList = waitingList;
  }

  /**
   * @return Returns the finishedList.
   */
  public BPCListHandler getFinishedList() {
    return finishedList;
  }

  public String getLabelWaiting() {
    String label = LocaleUtils.getLocalizedString("TASK.STATE.WAITING");

    // Gives the localized state name followed by the current item count. For example, a waiting
    // list that holds 3 items gives the localized name plus " (3)". It reads waitingList directly,
    // so it needs the handlers to have been built.
    return label + " (" + 
        waitingList.getItems().size() + ")";
  }

  public String getLabelClaimed() {
    String retVal = LocaleUtils.getLocalizedString("TASK.STATE.CLAIMED");
    retVal += " (" + claimedList.getItems().size() + ")";

    return retVal;
  }

  public String getLabelExpired() {
    String retVal = LocaleUtils.getLocalizedString("TASK.STATE.EXPIRED");
    retVal += " (" + expiredList.getItems().size() + ")";

    return retVal;
  }

  public String getLabelFailed() {
    String retVal = LocaleUtils.getLocalizedString("TASK.STATE.FAILED");
    retVal += " (" + failedList.getItems().size() + ")";

    return retVal;
  }

  public String getLabelRunning() {
    String retVal = LocaleUtils.getLocalizedString("TASK.STATE.RUNNING");
    retVal += " (" + runningList.getItems().size() + ")";

    return retVal;
  }

  public String getLabelTerminated() {
    // The terminated and finished labels pass LocaleUtils.getLocale() explicitly, while the other
    // labels use the one-argument overload.
    String retVal = LocaleUtils.getLocalizedString("TASK.STATE.TERMINATED", 
        LocaleUtils.getLocale());
    retVal += " (" + terminatedList.getItems().size() + ")";

    return retVal;
  }

  public String getLabelReady() {
    String retVal = LocaleUtils.getLocalizedString("TASK.STATE.READY");
    retVal += " (" + readyList.getItems().size() + ")";

    return retVal;
  }

  public String getLabelFinished() {
    String retVal = LocaleUtils.getLocalizedString("TASK.STATE.FINISHED", 
        LocaleUtils.getLocale());
    retVal += " (" + finishedList.getItems().size() + ")";

    return retVal;
  }

  public String getLabelSkipped() {
    String retVal = LocaleUtils.getLocalizedString("TASK.STATE.SKIPPED");
    retVal += " (" + skippedList.getItems().size() + ")";

    return retVal;
  }

  public String getLabelStopped() {
    String retVal = LocaleUtils.getLocalizedString("TASK.STATE.STOPPED");
    retVal += " (" + stoppedList.getItems().size() + ")";

    return retVal;
  }

  /**
   * @return Returns the readyList.
   */
  public BPCListHandler getReadyList() {
    return readyList;
  }

  /**
   * Creates the various list handler objects.
   */
  @Override
  protected void initializeListHandlers() {
    // Handlers are created only when there is a listener to attach. Otherwise the fields keep
    // their earlier values, which start as null.
    if (listener != null) {
      // One list with the single listener is shared as the item listener list of all ten handlers.
      List itemListeners = new ArrayList();
      itemListeners.add(listener);

      // numeric activity state codes of the human instance query
      claimedList = new BPCListHandler();
      // Each handler gets its own query object. The state and the query definition are stored on
      // that object, so sharing one instance would let the last setState and setQueryDefinition
      // calls apply to every handler.
      HumanInstanceQuery ihq = new HumanInstanceQuery();
      ihq
          .setState(ActivityInstanceData.STATE_CLAIMED);
      claimedList.setQuery(ihq);
      claimedList.setItemListener(itemListeners);
      // The handler name is an ACTIVITY.STATE key, while the matching label getter reads the
      // TASK.STATE key.
      claimedList.setName("ACTIVITY.STATE.CLAIMED");

      expiredList = new BPCListHandler();
      ihq = new HumanInstanceQuery();
      ihq
          .setState(ActivityInstanceData.STATE_EXPIRED);
      expiredList.setQuery(ihq);
      expiredList.setItemListener(itemListeners);
      expiredList.setName("ACTIVITY.STATE.EXPIRED");

      failedList = new BPCListHandler();
      ihq = new HumanInstanceQuery();
      ihq
          .setState(ActivityInstanceData.STATE_FAILED);
      failedList.setQuery(ihq);
      failedList.setItemListener(itemListeners);
      failedList.setName("ACTIVITY.STATE.FAILED");

      finishedList = new BPCListHandler();
      ihq = new HumanInstanceQuery();
      ihq
          .setState(ActivityInstanceData.STATE_FINISHED);
      finishedList.setQuery(ihq);
      finishedList.setItemListener(itemListeners);
      finishedList.setName("ACTIVITY.STATE.FINISHED");

      readyList = new BPCListHandler();
      ihq = new HumanInstanceQuery();
      ihq
          .setState(ActivityInstanceData.STATE_READY);
      readyList.setQuery(ihq);
      readyList.setItemListener(itemListeners);
      readyList.setName("ACTIVITY.STATE.READY");

      runningList = new BPCListHandler();
      ihq = new HumanInstanceQuery();
      ihq
          .setState(ActivityInstanceData.STATE_RUNNING);
      runningList.setQuery(ihq);
      runningList.setItemListener(itemListeners);
      runningList.setName("ACTIVITY.STATE.RUNNING");

      skippedList = new BPCListHandler();
      ihq = new HumanInstanceQuery();
      ihq
          .setState(ActivityInstanceData.STATE_SKIPPED);
      skippedList.setQuery(ihq);
      skippedList.setItemListener(itemListeners);
      skippedList.setName("ACTIVITY.STATE.SKIPPED");

      stoppedList = new BPCListHandler();
      ihq = new HumanInstanceQuery();
      ihq
      .setState(ActivityInstanceData.STATE_STOPPED);
      stoppedList.setQuery(ihq);
      stoppedList.setItemListener(itemListeners);
      stoppedList.setName("ACTIVITY.STATE.STOPPED");
          
      terminatedList = new BPCListHandler();
      ihq = new HumanInstanceQuery();
      ihq
          .setState(ActivityInstanceData.STATE_TERMINATED);
      terminatedList.setQuery(ihq);
      terminatedList.setItemListener(itemListeners);
      terminatedList.setName("ACTIVITY.STATE.TERMINATED");

      waitingList = new BPCListHandler();
      ihq = new HumanInstanceQuery();
      ihq
          .setState(ActivityInstanceData.STATE_WAITING);
      waitingList.setQuery(ihq);
      waitingList.setItemListener(itemListeners);
      waitingList.setName("ACTIVITY.STATE.WAITING");
      

    }
  }

  /**
   * Restricts each list to the given IDs and refreshes it.
   */
  @Override
  protected void refreshLists(List processIDs) {
    // iterate through the lists, refreshing each
    this.updateListHandlerQuery(processIDs, claimedList);
    // The queries of all ten handlers are restricted to the same ID list, and each one gets its
    // own definition built by createQueryDefinition.
    this.updateListHandlerQuery(processIDs, expiredList);
    this.updateListHandlerQuery(processIDs, failedList);
    this.updateListHandlerQuery(processIDs, finishedList);
    this.updateListHandlerQuery(processIDs, readyList);
    this.updateListHandlerQuery(processIDs, runningList);
    this.updateListHandlerQuery(processIDs, skippedList);
    this.updateListHandlerQuery(processIDs, stoppedList);
    this.updateListHandlerQuery(processIDs, terminatedList);
    this.updateListHandlerQuery(processIDs, waitingList);
    // The refreshes run only after every query has its new definition, so all ten lists are loaded
    // with the same criteria.
    claimedList.refreshList();
    expiredList.refreshList();
    failedList.refreshList();
    finishedList.refreshList();
    readyList.refreshList();
    runningList.refreshList();
    skippedList.refreshList();
    stoppedList.refreshList();
    terminatedList.refreshList();
    waitingList.refreshList();
  }

  /**
   * Update each of the lists in the search context.  Called when the 
   * search criteria has changed. 
   */
  @Override
  protected void updateLists() {
    // set up the query definition in the various list handlers
    this.updateQueryDefinition(claimedList);
    // Each handler is passed to the inherited updateQueryDefinition before any list is refreshed,
    // in the same order that refreshLists uses.
    this.updateQueryDefinition(expiredList);
    this.updateQueryDefinition(failedList);
    this.updateQueryDefinition(finishedList);
    this.updateQueryDefinition(readyList);
    this.updateQueryDefinition(runningList);
    this.updateQueryDefinition(skippedList);
    this.updateQueryDefinition(stoppedList);
    this.updateQueryDefinition(terminatedList);
    this.updateQueryDefinition(waitingList);
    // then refresh the contents of the list
    claimedList.refreshList();
    expiredList.refreshList();
    failedList.refreshList();
    finishedList.refreshList();
    readyList.refreshList();
    runningList.refreshList();
    skippedList.refreshList();
    stoppedList.refreshList();
    terminatedList.refreshList();
    waitingList.refreshList();
  }

  public void setClaimedList(BPCListHandler claimedList) {
    this.claimedList = claimedList;
  }

  /**
   * @param finishedList The finishedList to set.
   */
  public void setFinishedList(BPCListHandler finishedList) {
    this.finishedList = finishedList;
  }

  /**
   * @param readyList The readyList to set.
   */
  public void setReadyList(BPCListHandler readyList) {
    this.readyList = readyList;
  }

  /**
   * set search context
   */
  @Override
  public void setSearchContext(SearchContext searchContext) {
    // The superclass stores the context first. All ten handlers are then built again, which
    // discards the current ones and any handlers given through the setters.
    super.setSearchContext(searchContext);
    initializeListHandlers();
  }

  /**
   * @param processIDs the IDs the query is restricted to
   * @param handler the list handler whose query is updated
   */
  private void updateListHandlerQuery(List processIDs, BPCListHandler handler) {
    // The cast relies on the handler's query being a HumanInstanceQuery, as initializeListHandlers
    // sets it up. Reusing that query object keeps the state filter set on it there.
    HumanInstanceQuery biQuery = (HumanInstanceQuery) handler.getQuery();
    HumanInstanceQueryDefinition qDef = 
        (HumanInstanceQueryDefinition)this.createQueryDefinition();
    // The caller's ID list is passed on as it is, and it narrows the current search criteria to
    // those IDs.
    qDef.setIDs(processIDs);
    biQuery.setQueryDefinition(qDef);
    // The same query object, now holding the new definition, is set back on the handler.
    handler.setQuery(biQuery);
  } 

  /**
   * get content
   * @param handler the list handler
   * @return List
   */
  @Override
  public List getContent(BPCListHandler handler) {
    // Builds one flat list with four entries per activity, in the order name or ID, user name,
    // process template name and event count. For example, two items give eight entries, and an
    // empty handler gives an empty list.
    List valList = new ArrayList();
    List activities = handler.getItems();
    for (Iterator i = activities.iterator(); i.hasNext();) {
      // Every item must be a SelectionWrapper wrapping an ActivityInstanceBean, or one of these
      // casts throws a ClassCastException.
      SelectionWrapper wrapper = (SelectionWrapper) i.next();
      ActivityInstanceBean act = 
          (ActivityInstanceBean) wrapper.getObject();
      valList.add(act.getNameOrId());
      valList.add(act.getUserName());
      valList.add(act.getProcessTemplateName());
      // The event count is turned into its decimal string, so every entry in the returned list is
      // text.
      valList.add(new Integer(act.getNumberOfEvents()).toString());
    }
    return valList;
  }
  

  /**
   * export ready list
   */
  public void exportReadyList() {
    // Each export method passes its one handler to the inherited exportResult, which works with
    // the rows that getContent builds.
    exportResult(readyList);
  }
  

  /**
   * export running list
   */
  public void exportRunningList() {
    exportResult(runningList);
  }

  /**
   * export skipped list
   */
  public void exportSkippedList() {
   exportResult(skippedList);
  }

  /**
   * export finished list
   */
  public void exportFinishedList() {
    exportResult(finishedList);
  }

  /**
   * export failed list
   */
  public void exportFailedList() {
    exportResult(failedList);
  }

  /**
   * export terminated list
   */
  public void exportTerminatedList() {
    exportResult(terminatedList); 
  }

  /**
   * export claimed list
   */
  public void exportClaimedList() {
    exportResult(claimedList); 
  }

  /**
   * export waiting list
   */
  public void exportWaitingList() {
    exportResult(waitingList);
  }

  /**
   * export expired list
   */
  public void exportExpiredList() {
    exportResult(expiredList);
  }

  /**
   * export stopped list
   */
  public void exportStoppedList() {
    exportResult(stoppedList);
  }
    
}
