package com.ibm.bpe.observer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.util.SelectionWrapper;
import com.ibm.bpe.observer.model.beans.ActivityInstanceBean;
import com.ibm.bpe.observer.model.beans.QueryConstants;
import com.ibm.bpe.observer.model.query.ActivityInstanceQueryDefinition;
import com.ibm.bpe.observer.model.query.QueryDefinition;
import com.ibm.bpe.observer.query.ActivityInstanceQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handler for the 'Activity Instance List' panel.
 */
public class ActivityInstanceListBean extends MultipleListBean implements QueryConstants {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

    /**
     * Title for the panel
     */
    public static final String TITLE_DEFAULT = "ACTIVITIES.INSTANCES.LIST.TITLE";

    /**
     * Panel help
     */
    public static final String PANEL_HELP_DEFAULT = "ACTIVITIES.INSTANCES.LIST.IHELP";

    /**
     * List handler for activity instances in ready state
     */
    private BPCListHandler readyList = null;

    /**
     * List handler for activity instances in running state
     */
    private BPCListHandler runningList = null;

    /**
     * List handler for activity instances in skipped state
     */
    private BPCListHandler skippedList = null;

    /**
     * List handler for activity instances in finished state
     */
    private BPCListHandler finishedList = null;

    /**
     * List handler for activity instances in failed state
     */
    private BPCListHandler failedList = null;

    /**
     * List handler for activity instances in terminated state
     */
    private BPCListHandler terminatedList = null;

    /**
     * List handler for activity instances in claimed state
     */
    private BPCListHandler claimedList = null;

    /**
     * List handler for activity instances in waiting state
     */
    private BPCListHandler waitingList = null;

    /**
     * List handler for activity instances in expired state
     */
    private BPCListHandler expiredList = null;

    /**
     * List handler for activity instances in stopped state
     */
    private BPCListHandler stoppedList = null;

    /**
     * List handlers exist only if a listener is already set when this runs; otherwise every list
     * field stays null and the labels, refreshes and exports below fail.
     */
    public ActivityInstanceListBean() {
        super(TITLE_DEFAULT, PANEL_HELP_DEFAULT);
        initializeListHandlers();
    }

    /**
     * @see com.ibm.bpe.observer.beans.ListBean#createQueryDefinition()
     */
    protected QueryDefinition createQueryDefinition() {
        ActivityInstanceQueryDefinition queryDefinition = new ActivityInstanceQueryDefinition();

        SearchContext searchContext = getSearchContext();

        queryDefinition.setAscending(isAscending());

        // The search context must be a StateSearchBean; any other SearchContext throws
        // ClassCastException.
        queryDefinition.setEndTime(((StateSearchBean) searchContext).getEndTime());
        queryDefinition.setStartTime(searchContext.getStartTime());

        // Skip and threshold page the results, e.g. skip 20 with threshold 10 fetches rows 21 to
        // 30.
        queryDefinition.setSkip(getNumberOfSkips());
        queryDefinition.setThreshold(getNumberOfResults());
        return queryDefinition;
    }

    /**
     * @return Returns the claimedList.
     */
    public BPCListHandler getClaimedList() {
        return claimedList;
    }

    /**
     * @param claimedList
     *            The claimedList to set.
     */
    public void setClaimedList(BPCListHandler claimedList) {
        this.claimedList = claimedList;
    }

    /**
     * @return Returns the expiredList.
     */
    public BPCListHandler getExpiredList() {
        return expiredList;
    }

    /**
     * @param expiredList
     *            The expiredList to set.
     */
    public void setExpiredList(BPCListHandler expiredList) {
        this.expiredList = expiredList;
    }

    /**
     * @return Returns the readyList.
     */
    public BPCListHandler getReadyList() {
        return readyList;
    }

    /**
     * @param readyList
     *            The readyList to set.
     */
    public void setReadyList(BPCListHandler readyList) {
        this.readyList = readyList;
    }

    /**
     * @return Returns the skippedList.
     */
    public BPCListHandler getSkippedList() {
        return skippedList;
    }

    /**
     * @param skippedList
     *            The skippedList to set.
     */
    public void setSkippedList(BPCListHandler skippedList) {
        this.skippedList = skippedList;
    }

    /**
     * @return Returns the stoppedList.
     */
    public BPCListHandler getStoppedList() {
        return stoppedList;
    }

    /**
     * @param stoppedList
     *            The stoppedList to set.
     */
    public void setStoppedList(BPCListHandler stoppedList) {
        this.stoppedList = stoppedList;
    }

    /**
     * @return Returns the waitingList.
     */
    public BPCListHandler getWaitingList() {
        return waitingList;
    }

    /**
     * @param waitingList
     *            The waitingList to set.
     */
    public void setWaitingList(BPCListHandler waitingList) {
        this.waitingList = waitingList;
    }

    /**
     * @return Returns the finishedList.
     */
    public BPCListHandler getFinishedList() {
        return finishedList;
    }

    /**
     * @return Returns the failedList.
     */
    public BPCListHandler getFailedList() {
        return failedList;
    }

    /**
     * @return Returns the runningList.
     */
    public BPCListHandler getRunningList() {
        return runningList;
    }

    /**
     * @return Returns the terminatedList.
     */
    public BPCListHandler getTerminatedList() {
        return terminatedList;
    }

    public String getLabelWaiting() {
        String label = LocaleUtils.getLocalizedString("ACTIVITY.STATE.WAITING"); //$NON-NLS-1$
        // The count in brackets is the number of items currently loaded in the handler, e.g.
        // "Waiting (3)".
        label += " (" + waitingList.getItems().size() + ")"; //$NON-NLS-1$//$NON-NLS-2$
        return label;
    }

    public String getLabelClaimed() {
        String label = LocaleUtils.getLocalizedString("ACTIVITY.STATE.CLAIMED"); //$NON-NLS-1$
        label += " (" + claimedList.getItems().size() + ")"; //$NON-NLS-1$//$NON-NLS-2$
        return label;
    }

    public String getLabelExpired() {
        String label = LocaleUtils.getLocalizedString("ACTIVITY.STATE.EXPIRED"); //$NON-NLS-1$
        label += " (" + expiredList.getItems().size() + ")"; //$NON-NLS-1$//$NON-NLS-2$
        return label;
    }

    public String getLabelFailed() {
        String label = LocaleUtils.getLocalizedString("ACTIVITY.STATE.FAILED"); //$NON-NLS-1$
        label += " (" + failedList.getItems().size() + ")"; //$NON-NLS-1$//$NON-NLS-2$
        return label;
    }

    public String getLabelRunning() {
        String label = LocaleUtils.getLocalizedString("ACTIVITY.STATE.RUNNING"); //$NON-NLS-1$
        label += " (" + runningList.getItems().size() + ")"; //$NON-NLS-1$//$NON-NLS-2$
        return label;
    }

    public String getLabelTerminated() {
        // Unlike most labels here, this one passes the locale explicitly.
        String label = LocaleUtils.getLocalizedString("ACTIVITY.STATE.TERMINATED", LocaleUtils.getLocale()); //$NON-NLS-1$
        label += " (" + terminatedList.getItems().size() + ")"; //$NON-NLS-1$//$NON-NLS-2$
        return label;
    }

    public String getLabelReady() {
        String label = LocaleUtils.getLocalizedString("ACTIVITY.STATE.READY"); //$NON-NLS-1$
        label += " (" + readyList.getItems().size() + ")"; //$NON-NLS-1$//$NON-NLS-2$
        return label;
    }

    public String getLabelFinished() {
        // Unlike most labels here, this one passes the locale explicitly.
        String label = LocaleUtils.getLocalizedString("ACTIVITY.STATE.FINISHED", LocaleUtils.getLocale()); //$NON-NLS-1$
        label += " (" + finishedList.getItems().size() + ")"; //$NON-NLS-1$//$NON-NLS-2$
        return label;
    }

    public String getLabelSkipped() {
        String label = LocaleUtils.getLocalizedString("ACTIVITY.STATE.SKIPPED"); //$NON-NLS-1$
        label += " (" + skippedList.getItems().size() + ")"; //$NON-NLS-1$//$NON-NLS-2$
        return label;
    }

    public String getLabelStopped() {
        String label = LocaleUtils.getLocalizedString("ACTIVITY.STATE.STOPPED"); //$NON-NLS-1$
        label += " (" + stoppedList.getItems().size() + ")"; //$NON-NLS-1$//$NON-NLS-2$
        return label;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.bpe.observer.beans.MultipleListBean#initializeListHandlers()
     */
    protected void initializeListHandlers() {
        // All ten handlers share one listener list, so selecting a row in any state list notifies
        // the same listener.
        if (listener != null) {
            ArrayList listeners = new ArrayList();
            listeners.add(listener);

            failedList = new BPCListHandler();
            ActivityInstanceQuery fQuery = new ActivityInstanceQuery();
            // Each handler is fixed to one numeric activity state; the number must match the state
            // its name and label describe.
            fQuery.setState(ActivityInstanceData.STATE_FAILED);
            failedList.setQuery(fQuery);
            failedList.setItemListener(listeners);
            // The name is also the resource key used for the tab label.
            failedList.setName("ACTIVITY.STATE.FAILED"); //$NON-NLS-1$

            readyList = new BPCListHandler();
            ActivityInstanceQuery rQuery = new ActivityInstanceQuery();
            rQuery.setState(ActivityInstanceData.STATE_READY);
            readyList.setQuery(rQuery);
            readyList.setItemListener(listeners);
            readyList.setName("ACTIVITY.STATE.READY"); //$NON-NLS-1$

            runningList = new BPCListHandler();
            ActivityInstanceQuery rnQuery = new ActivityInstanceQuery();
            rnQuery.setState(ActivityInstanceData.STATE_RUNNING);
            runningList.setQuery(rnQuery);
            runningList.setItemListener(listeners);
            runningList.setName("ACTIVITY.STATE.RUNNING"); //$NON-NLS-1$

            skippedList = new BPCListHandler();
            ActivityInstanceQuery sQuery = new ActivityInstanceQuery();
            sQuery.setState(ActivityInstanceData.STATE_SKIPPED);
            skippedList.setQuery(sQuery);
            skippedList.setItemListener(listeners);
            skippedList.setName("ACTIVITY.STATE.SKIPPED"); //$NON-NLS-1$

            terminatedList = new BPCListHandler();
            ActivityInstanceQuery tQuery = new ActivityInstanceQuery();
            tQuery.setState(ActivityInstanceData.STATE_TERMINATED);
            terminatedList.setQuery(tQuery);
            terminatedList.setItemListener(listeners);
            terminatedList.setName("ACTIVITY.STATE.TERMINATED"); //$NON-NLS-1$

            finishedList = new BPCListHandler();
            ActivityInstanceQuery finQuery = new ActivityInstanceQuery();
            finQuery.setState(ActivityInstanceData.STATE_FINISHED);
            finishedList.setQuery(finQuery);
            finishedList.setItemListener(listeners);
            finishedList.setName("ACTIVITY.STATE.FINISHED"); //$NON-NLS-1$

            claimedList = new BPCListHandler();
            ActivityInstanceQuery cQuery = new ActivityInstanceQuery();
            cQuery.setState(ActivityInstanceData.STATE_CLAIMED);
            claimedList.setQuery(cQuery);
            claimedList.setItemListener(listeners);
            claimedList.setName("ACTIVITY.STATE.CLAIMED"); //$NON-NLS-1$

            waitingList = new BPCListHandler();
            ActivityInstanceQuery wQuery = new ActivityInstanceQuery();
            wQuery.setState(ActivityInstanceData.STATE_WAITING);
            waitingList.setQuery(wQuery);
            waitingList.setItemListener(listeners);
            waitingList.setName("ACTIVITY.STATE.WAITING"); //$NON-NLS-1$

            expiredList = new BPCListHandler();
            ActivityInstanceQuery eQuery = new ActivityInstanceQuery();
            eQuery.setState(ActivityInstanceData.STATE_EXPIRED);
            expiredList.setQuery(eQuery);
            expiredList.setItemListener(listeners);
            expiredList.setName("ACTIVITY.STATE.EXPIRED"); //$NON-NLS-1$

            stoppedList = new BPCListHandler();
            ActivityInstanceQuery stQuery = new ActivityInstanceQuery();
            stQuery.setState(ActivityInstanceData.STATE_STOPPED);
            stoppedList.setQuery(stQuery);
            stoppedList.setItemListener(listeners);
            stoppedList.setName("ACTIVITY.STATE.STOPPED"); //$NON-NLS-1$
        }
    }

    /**
     * Refreshes all hosted lists.
     * 
     * @param templateIDs
     *            list of template IDs to be selected
     */
    protected void refreshLists(List templateIDs) {

        // Every query is updated before any list is refreshed, so all lists load with the same
        // template selection.
        updateListHandlerQuery(templateIDs, claimedList);
        updateListHandlerQuery(templateIDs, expiredList);
        updateListHandlerQuery(templateIDs, failedList);
        updateListHandlerQuery(templateIDs, finishedList);
        updateListHandlerQuery(templateIDs, readyList);
        updateListHandlerQuery(templateIDs, runningList);
        updateListHandlerQuery(templateIDs, skippedList);
        updateListHandlerQuery(templateIDs, stoppedList);
        updateListHandlerQuery(templateIDs, terminatedList);
        updateListHandlerQuery(templateIDs, waitingList);

        // Refreshing re-runs each query; a handler whose query was not updated would still show
        // results for the old selection.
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
     * Updates the query definitions of all hosted lists and refreshes them.
     */
    protected void updateLists() {

        // All definitions are rebuilt first so every list refreshes with the same search times and
        // paging.
        updateQueryDefinition(claimedList);
        updateQueryDefinition(expiredList);
        updateQueryDefinition(failedList);
        updateQueryDefinition(finishedList);
        updateQueryDefinition(readyList);
        updateQueryDefinition(runningList);
        updateQueryDefinition(skippedList);
        updateQueryDefinition(stoppedList);
        updateQueryDefinition(terminatedList);
        updateQueryDefinition(waitingList);

        // now update the content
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
     * @param finishedList
     *            The finishedList to set.
     */
    public void setFinishedList(BPCListHandler finishedList) {
        this.finishedList = finishedList;
    }

    /**
     * @param failedList
     *            The failedList to set.
     */
    public void setFailedList(BPCListHandler failedList) {
        this.failedList = failedList;
    }

    /**
     * @param runningList
     *            The runningList to set.
     */
    public void setRunningList(BPCListHandler runningList) {
        this.runningList = runningList;
    }

    /**
     * @param terminatedList
     *            The terminatedList to set.
     */
    public void setTerminatedList(BPCListHandler terminatedList) {
        this.terminatedList = terminatedList;
    }

    /**
     * Exports the results of the selected list for calculation and display in a spread sheet.
     */
    public void exportReadyList() {
        exportResult(readyList);
    }

    /**
     * Exports the results of the selected list for calculation and display in a spread sheet.
     */
    public void exportRunningList() {
        exportResult(runningList);
    }

    /**
     * Exports the results of the selected list for calculation and display in a spread sheet.
     */
    public void exportSkippedList() {
        exportResult(skippedList);
    }

    /**
     * Exports the results of the selected list for calculation and display in a spread sheet.
     */
    public void exportFinishedList() {
        exportResult(finishedList);
    }

    /**
     * Exports the results of the selected list for calculation and display in a spread sheet.
     */
    public void exportFailedList() {
        exportResult(failedList);
    }

    /**
     * Exports the results of the selected list for calculation and display in a spread sheet.
     */
    public void exportTerminatedList() {
        exportResult(terminatedList);
    }

    /**
     * Exports the results of the selected list for calculation and display in a spread sheet.
     */
    public void exportClaimedList() {
        exportResult(claimedList);
    }

    /**
     * Exports the results of the selected list for calculation and display in a spread sheet.
     */
    public void exportWaitingList() {
        exportResult(waitingList);
    }

    /**
     * Exports the results of the selected list for calculation and display in a spread sheet.
     */
    public void exportExpiredList() {
        exportResult(expiredList);
    }

    /**
     * Exports the results of the selected list for calculation and display in a spread sheet.
     */
    public void exportStoppedList() {
        exportResult(stoppedList);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.bpe.observer.beans.ListBean#getContent(com.ibm.bpe.jsf.handler.BPCListHandler)
     */
    public List getContent(BPCListHandler lh) {
        // Each item adds three cells in a fixed order: name or ID, process template name, number
        // of events. The export reads this flat list in groups of three.
        ArrayList content = new ArrayList();
        List list = lh.getItems();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            // Handler items are expected to be SelectionWrapper objects wrapping
            // ActivityInstanceBean; anything else throws ClassCastException.
            SelectionWrapper wrapper = (SelectionWrapper) iter.next();
            ActivityInstanceBean aiBean = (ActivityInstanceBean) wrapper.getObject();

            // enter the infos for each activity instance to export
            content.add(aiBean.getNameOrId());
            content.add(aiBean.getProcessTemplateName());
            content.add(new Integer(aiBean.getNumberOfEvents()).toString());
        }
        return content;
    }

    /**
     * Used to set the query object in a list handler if new template IDs have been selected.
     * 
     * @param templateIds
     *            list of template IDs to be selected
     * @param lh
     *            list handler to update with the new query
     */
    private void updateListHandlerQuery(List templateIds, BPCListHandler lh) {
        // The handler must already hold an ActivityInstanceQuery, as set up in
        // initializeListHandlers; its state filter is kept and only the definition is replaced.
        ActivityInstanceQuery query = (ActivityInstanceQuery) lh.getQuery();
        // A fresh definition per handler means the lists never share one definition object.
        ActivityInstanceQueryDefinition queryDefinition = (ActivityInstanceQueryDefinition) createQueryDefinition();
        queryDefinition.setTemplateIDs(templateIds);

        query.setQueryDefinition(queryDefinition);

        lh.setQuery(query);
    }
}
