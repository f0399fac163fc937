package com.ibm.bpe.observer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.api.ProcessInstanceData;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.util.SelectionWrapper;
import com.ibm.bpe.observer.model.beans.ProcessInstanceBean;
import com.ibm.bpe.observer.model.beans.QueryConstants;
import com.ibm.bpe.observer.model.converter.TimeStampConverter;
import com.ibm.bpe.observer.model.query.ProcessInstanceQueryDefinition;
import com.ibm.bpe.observer.model.query.QueryDefinition;
import com.ibm.bpe.observer.query.ProcessInstanceQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * Backing bean for process instance list
 */
public class ProcessInstanceListBean  extends MultipleListBean implements QueryConstants{

 public static final String COPYRIGHT = 
    "\n\n" +
    "(C) Copyright IBM Corporation 2005, 2008." +
    "\n\n";

  public static final String PANEL_HELP_DEFAULT = "IHELP.OBSERVER.PROCESS.INSTANCE.LIST";
  public static final String TITLE_DEFAULT = "TITLE.OBSERVER.PROCESS.INSTANCE.LIST";
  
  private BPCListHandler runningList = null;
  private BPCListHandler finishedList = null;
  private BPCListHandler compensatingList = null;
  private BPCListHandler failedList = null;
  private BPCListHandler terminatedList = null;
  private BPCListHandler compensatedList = null;
  private BPCListHandler terminatingList = null;
  private BPCListHandler failingList = null;
  private BPCListHandler suspendedList = null;
  private BPCListHandler compensationfailedList = null;
  
  /**
   * Default constructor
   */
  public ProcessInstanceListBean() {
    super(TITLE_DEFAULT, PANEL_HELP_DEFAULT);
  }
  
  /**
   * Get compensation failed list handler
   * @return list handler
   */
  public BPCListHandler getCompensationfailedList() {
    return compensationfailedList;
  }
  
  /**
   * Set compensation failed list handler
   * @param compensationfailedList handler
   */
  public void setCompensationfailedList(BPCListHandler compensationfailedList) {
    this.compensationfailedList = compensationfailedList;
  }
  
  /**
   * Get failing list handler
   * @return list handler
   */
  public BPCListHandler getFailingList() {
    return this.failingList;
  }
  
  /**
   * Set failing list handler
   * @param failingList handler
   */
  public void setFailingList(final BPCListHandler failingList) {
    this.failingList = failingList;
  }

  /**
   * Get finished list handler
   * @return list handler
   */
  public BPCListHandler getFinishedList() {
    return this.finishedList;
  }
  
  /**
   * Set finished list handler
   * @param finishedList handler
   */
  public void setFinishedList(final BPCListHandler finishedList) {
    this.finishedList = finishedList;
  }

  /**
   * Get running list handler
   * @return list handler
   */
  public BPCListHandler getRunningList() {
    return this.runningList;
  }
  
  /**
   * Set running list handler
   * @param runningList handler
   */
  public void setRunningList(final BPCListHandler runningList) {
    this.runningList = runningList;
  }

  /**
   * Get terminating list handler
   * @return list handler
   */
  public BPCListHandler getTerminatingList() {
    return this.terminatingList;
  }
  
  /**
   * Set terminating list handler
   * @param terminatingList handler
   */
  public void setTerminatingList(final BPCListHandler terminatingList) {
    this.terminatingList = terminatingList;
  }
  /**
   * Get compensated list handler
   * @return list handler
   */
   public BPCListHandler getCompensatedList() {
    return this.compensatedList;
  }

  /**
   * Get compensating list handler
   * @return list handler
   */
  public BPCListHandler getCompensatingList() {
    return this.compensatingList;
  }

  /**
   * Get failed list handler
   * @return list handler
   */
  public BPCListHandler getFailedList() {
    return this.failedList;
  }

  /**
   * Returns label for compensated list
   * @return label string
   */
  public String getLabelCompensated() {
    // Like the other label getters, this returns the localized state name followed by the item
    // count, for example "Compensated (3)". It throws if the handler has not been set or built by
    // initializeListHandlers.
    return LocaleUtils.getLocalizedString("PROCESS.STATE.COMPENSATED") + " ("  + compensatedList.getItems().size()  + ")";
  }
  
  /**
   * Returns label for compensating  list
   * @return label string
   */
  public String getLabelCompensating() {
    return LocaleUtils.getLocalizedString("PROCESS.STATE.COMPENSATING") + " (" + compensatingList.getItems().size() + ")";
  }
  
  /**
   * Returns label for compensation failed list
   * @return label string
   */
  public String getLabelCompensationFailed() {
    // The key here uses dots, while the handler name set in initializeListHandlers uses an
    // underscore, so the two strings are not interchangeable.
    return LocaleUtils.getLocalizedString("PROCESS.STATE.COMPENSATION.FAILED") + " (" + compensationfailedList.getItems().size() + ")";
  }
  
  /**
   * Returns label for failed list
   * @return label string
   */
  public String getLabelFailed() {
    return LocaleUtils.getLocalizedString("PROCESS.STATE.FAILED") + " (" + failedList.getItems().size() + ")";
  }
  
  /**
   * Returns label for failing list
   * @return label string
   */
  public String getLabelFailing() {
    return LocaleUtils.getLocalizedString("PROCESS.STATE.FAILING") + " (" + failingList.getItems().size() + ")";
  }
  
  /**
   * Returns label for finished list
   * @return label string
   */
  public String getLabelFinished() {
    return LocaleUtils.getLocalizedString("PROCESS.STATE.FINISHED") + " (" + finishedList.getItems().size() + ")";
  }
  
  /**
   * Returns label for running list
   * @return label string
   */
  public String getLabelRunning() {
    // The running, suspended, terminated and terminating labels pass the locale explicitly; the
    // other labels use the single-argument overload.
    return LocaleUtils.getLocalizedString("PROCESS.STATE.RUNNING", LocaleUtils.getLocale()) + " (" + runningList.getItems().size() + ")";
  }
  
  /**
   * Returns label for suspended list
   * @return label string
   */
  public String getLabelSuspended() {
    return LocaleUtils.getLocalizedString("PROCESS.STATE.SUSPENDED", LocaleUtils.getLocale()) + " (" + suspendedList.getItems().size() + ")";
  }
  
  /**
   * Returns label for terminated list
   * @return label string
   */
  public String getLabelTerminated() {
    return LocaleUtils.getLocalizedString("PROCESS.STATE.TERMINATED", LocaleUtils.getLocale()) + " (" + terminatedList.getItems().size() + ")";
  }
  
  /**
   * Returns label for terminating list
   * @return label string
   */
  public String getLabelTerminating() {
    return LocaleUtils.getLocalizedString("PROCESS.STATE.TERMINATING", LocaleUtils.getLocale()) + " (" + terminatingList.getItems().size() + ")";
  }

  /**
   * Get suspended list handler
   * @return list handler
   */
  public BPCListHandler getSuspendedList() {
    return suspendedList;
  }
  
  /**
   * Get terminated list handler
   * @return list handler
   */
  public BPCListHandler getTerminatedList() {
    return this.terminatedList;
  }
  
  /**
   * @see MultipleListBean#initializeListHandlers
   */
  protected void initializeListHandlers() {
    // The handlers are only built when a listener exists. Otherwise every field stays null unless
    // a setter fills it, and the label, refresh and export methods would then throw on the first
    // use.
    if (listener != null) {
      // One listener list instance is shared by all ten handlers.
      ArrayList listeners = new ArrayList();
      listeners.add(listener);
      
      compensatedList = new BPCListHandler();
      ProcessInstanceQuery queryCompensated = new ProcessInstanceQuery();
      // Each handler's query is fixed to one state code, and that code decides which instances
      // appear in the list. The name given to the handler is the localized key of that state.
      queryCompensated.setState(ProcessInstanceData.STATE_COMPENSATED);
      compensatedList.setQuery(queryCompensated);
      compensatedList.setItemListener(listeners);
      compensatedList.setName("PROCESS.STATE.COMPENSATED");
      
      compensatingList = new BPCListHandler();
      ProcessInstanceQuery queryCompensating = new ProcessInstanceQuery();
      queryCompensating.setState(ProcessInstanceData.STATE_COMPENSATING);
      compensatingList.setQuery(queryCompensating);
      compensatingList.setItemListener(listeners);
      compensatingList.setName("PROCESS.STATE.COMPENSATING");
      
      compensationfailedList = new BPCListHandler();
      ProcessInstanceQuery queryFailedComp = new ProcessInstanceQuery();
      queryFailedComp.setState(ProcessInstanceData.STATE_COMPENSATION_FAILED);
      compensationfailedList.setQuery(queryFailedComp);
      compensationfailedList.setItemListener(listeners);
      compensationfailedList.setName("PROCESS.STATE.COMPENSATION_FAILED");
      
      failedList = new BPCListHandler();
      ProcessInstanceQuery queryFailed = new ProcessInstanceQuery();
      queryFailed.setState(ProcessInstanceData.STATE_FAILED);
      failedList.setQuery(queryFailed);
      failedList.setItemListener(listeners);
      failedList.setName("PROCESS.STATE.FAILED");
      
      failingList = new BPCListHandler();
      ProcessInstanceQuery queryFailing = new ProcessInstanceQuery();
      queryFailing.setState(ProcessInstanceData.STATE_FAILING);
      failingList.setQuery(queryFailing);
      failingList.setItemListener(listeners);
      failingList.setName("PROCESS.STATE.FAILING");
      
      finishedList = new BPCListHandler();
      ProcessInstanceQuery queryFinished = new ProcessInstanceQuery();
      queryFinished.setState(ProcessInstanceData.STATE_FINISHED);
      finishedList.setQuery(queryFinished);
      finishedList.setItemListener(listeners);
      finishedList.setName("PROCESS.STATE.FINISHED");
  
      runningList = new BPCListHandler();
      ProcessInstanceQuery queryRunning = new ProcessInstanceQuery();
      queryRunning.setState(ProcessInstanceData.STATE_RUNNING);
      runningList.setQuery(queryRunning);
      runningList.setItemListener(listeners);
      runningList.setName("PROCESS.STATE.RUNNING");
      
      suspendedList = new BPCListHandler();
      ProcessInstanceQuery querySuspended = new ProcessInstanceQuery();
      querySuspended.setState(ProcessInstanceData.STATE_SUSPENDED);
      suspendedList.setQuery(querySuspended);
      suspendedList.setItemListener(listeners);
      suspendedList.setName("PROCESS.STATE.SUSPENDED");
  
      terminatedList = new BPCListHandler();
      ProcessInstanceQuery queryTerminated = new ProcessInstanceQuery();
      queryTerminated.setState(ProcessInstanceData.STATE_TERMINATED);
      terminatedList.setQuery(queryTerminated);
      terminatedList.setItemListener(listeners);
      terminatedList.setName("PROCESS.STATE.TERMINATED");
  
      terminatingList = new BPCListHandler();
      ProcessInstanceQuery queryTerminating = new ProcessInstanceQuery();
      queryTerminating.setState(ProcessInstanceData.STATE_TERMINATING);
      terminatingList.setQuery(queryTerminating);
      terminatingList.setItemListener(listeners);
      terminatingList.setName("PROCESS.STATE.TERMINATING");
    }
  }
  
  /**
   * @see MultipleListBean#refreshLists
   */
  protected void refreshLists(List processTemplateNames) {
    
    // Every handler gets its own fresh query definition, so changing one list's definition later
    // does not affect the others.
    updateListHandlerQuery(processTemplateNames, compensationfailedList);
    updateListHandlerQuery(processTemplateNames, suspendedList);
    updateListHandlerQuery(processTemplateNames, failingList);
    updateListHandlerQuery(processTemplateNames, compensatedList);
    updateListHandlerQuery(processTemplateNames, compensatingList);
    updateListHandlerQuery(processTemplateNames, finishedList);
    updateListHandlerQuery(processTemplateNames, terminatedList);
    updateListHandlerQuery(processTemplateNames, failedList);
    updateListHandlerQuery(processTemplateNames, runningList);
    updateListHandlerQuery(processTemplateNames, terminatingList);
    
    // Refreshing starts only after all queries are updated, so every list reflects the same
    // template selection.
    compensationfailedList.refreshList();
    suspendedList.refreshList();
    failingList.refreshList();
    compensatedList.refreshList();
    compensatingList.refreshList();
    finishedList.refreshList();
    terminatedList.refreshList();
    failedList.refreshList();
    runningList.refreshList();
    terminatingList.refreshList();
  }
  
  /**
   * @see MultipleListBean#updateLists
   */
  protected void updateLists() {
    
    // The definitions are rebuilt from the current sort order, time window and paging before any
    // list is refreshed again.
    updateQueryDefinition(compensationfailedList);
    updateQueryDefinition(suspendedList);
    updateQueryDefinition(failingList);
    updateQueryDefinition(compensatedList);
    updateQueryDefinition(compensatingList);
    updateQueryDefinition(finishedList);
    updateQueryDefinition(terminatedList);
    updateQueryDefinition(failedList);
    updateQueryDefinition(runningList);
    updateQueryDefinition(terminatingList);
    
    compensationfailedList.refreshList();
    suspendedList.refreshList();
    failingList.refreshList();
    compensatedList.refreshList();
    compensatingList.refreshList();
    finishedList.refreshList();
    terminatedList.refreshList();
    failedList.refreshList();
    runningList.refreshList();
    terminatingList.refreshList();
  }
  
  /**
   * Set compensated list handler
   * @param compensatedList handler
   */
   public void setCompensatedList(final BPCListHandler compensatedList) {
    this.compensatedList = compensatedList;
  }

  /**
   * Set compensating list handler
   * @param compensatingList handler
   */
  public void setCompensatingList(final BPCListHandler compensatingList) {
    this.compensatingList = compensatingList;
  }

  /**
   * Set failed list handler
   * @param failedList handler
   */
  public void setFailedList(final BPCListHandler failedList) {
    this.failedList = failedList;
  }

  /**
   * Set suspended list handler
   * @param suspendedList handler
   */
  public void setSuspendedList(final BPCListHandler suspendedList) {
    this.suspendedList = suspendedList;
  }

  /**
   * Set terminated list
   * @param terminatedList
   */
  public void setTerminatedList(final BPCListHandler terminatedList) {
    this.terminatedList = terminatedList;
  }
  
  /**
   * Updates the query in the list handler with a new query definition
   * @param processTemplateNames
   * @param listHandler
   */
  private void updateListHandlerQuery(final List processTemplateNames, final BPCListHandler listHandler) {
    
    // This cast assumes the handler was given a ProcessInstanceQuery, as initializeListHandlers
    // does; a handler injected with another query type fails here.
    ProcessInstanceQuery query = (ProcessInstanceQuery) listHandler.getQuery();
    ProcessInstanceQueryDefinition queryDefinition = (ProcessInstanceQueryDefinition) createQueryDefinition();
    // This replaces the whole definition, so the sort order, times and paging are also re-read
    // from the current search context.
    queryDefinition.setTemplateIDs(processTemplateNames);
    query.setQueryDefinition(queryDefinition);
    listHandler.setQuery(query);
  }
  
  /**
   * Get the content of the table (to be exported to a file)
   * 
   * @param listHandler to be used
   * @return the content in a list (which corresponds to a grid)
   */
  public List getContent(BPCListHandler listHandler) {
    // The result is a flat list with five cells for each instance (name or ID, template,
    // valid-from, activities, events). Two instances therefore give ten entries, and the caller
    // must read it in rows of five.
    List list = new ArrayList();
    
    ProcessInstanceBean bean = null;
    TimeStampConverter converter = new TimeStampConverter();
    
    Iterator iterator = listHandler.getItems().iterator();
    while (iterator.hasNext()) {
        // Each item is expected to be a SelectionWrapper around a ProcessInstanceBean; any other
        // element throws a ClassCastException.
        bean = (ProcessInstanceBean)((SelectionWrapper)iterator.next()).getObject();
        list.add(bean.getNameOrId());
        list.add(bean.getTemplateName());
        list.add(converter.getAsString(bean.getValidFrom(), LocaleUtils.getLocale()));
        list.add(new Integer(bean.getActivities()).toString());
        list.add(new Integer(bean.getEvents()).toString());
    }
    
    return list;
  }
  
  /**
   * Export running list
   */
  public void exportRunningList() {
    exportResult(runningList);
  }
  
  /**
   * Export suspended list
   */
  public void exportSuspendedList() {
    exportResult(suspendedList);
  }
  
  /**
   * Export finished list
   */
  public void exportFinishedList () {
    exportResult(finishedList);
  }
  
  /**
   * Export compensating list
   */
  public void exportCompensatingList () {
    exportResult(compensatingList);
  }
  
  /**
   * Export failed list
   */
  public void exportFailedList () {
    exportResult(failedList);
  }
  
  /**
   * Export terminated list
   */
  public void exportTerminatedList () {
    exportResult(terminatedList);
  }
  
  /**
   * Export compensated list
   */
  public void exportCompensatedList () {
    exportResult(compensatedList);
  }
  
  /**
   * Export terminating list
   */
  public void exportTerminatingList () {
    exportResult(terminatingList);
  }
  
  /**
   * Export failing list
   */
  public void exportFailingList () {
    exportResult(failingList);
  }
  
  /**
   * Export compensation failed list
   */
  public void exportFailedCompList () {
    exportResult(compensationfailedList);
  }
  
  /**
   * Factory method for query definition creation
   */
  protected QueryDefinition createQueryDefinition() {
    ProcessInstanceQueryDefinition queryDefinition = new ProcessInstanceQueryDefinition();
    // Only the end time requires a StateSearchBean. The start time is read through the general
    // SearchContext, so a context of any other type fails on the cast.
    SearchContext context = getSearchContext();
    queryDefinition.setAscending(this.isAscending());
    queryDefinition.setEndTime(((StateSearchBean)context).getEndTime());
    queryDefinition.setStartTime(context.getStartTime());
    queryDefinition.setSkip(this.getNumberOfSkips()); 
    queryDefinition.setThreshold(this.getNumberOfResults());
    return queryDefinition;  
  }
}
