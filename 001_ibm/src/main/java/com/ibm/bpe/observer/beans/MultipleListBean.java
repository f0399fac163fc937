package com.ibm.bpe.observer.beans;

import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.jsf.util.FacesUtils;
import com.ibm.bpe.observer.model.query.QueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.query.ObserverQuery;
import com.ibm.bpe.observer.util.Util;
import com.ibm.bpe.util.TraceLogger;

import java.util.List;

import javax.faces.context.FacesContext;

/**
 * Base class for lists which need to update and execute more than one query.
 * <p>
 * This class contains the common code to execute search queries.
 * </p>
 * 
 */
public abstract class MultipleListBean extends ListBean {

    public static final String COPYRIGHT = "\n\n(C) Copyright Example Corporation 2005, 2008.\n\n"; //$NON-NLS-1$

    protected ItemListener listener = null;

    /**
     * List bean constructor
     * 
     * @param titleDefault default name
     * @param panelHelpDefault default description
     */
    public MultipleListBean(String titleDefault, String panelHelpDefault) {

        super(titleDefault, panelHelpDefault);

    }

    /**
     * Helper methods to updates and executes all queries for the corresponding lists - executed
     * on every action.
     * 
     * @param lists the lists to refresh
     * @return boolean success
     */
    protected boolean updateQuery(List lists) {

        if (ObserverTrace.isTracing) {
            ObserverTrace.entry();
        }

        boolean success = false;
        try {

            refreshLists(lists);

            success = true;

        } catch (Exception e) {

            if (ObserverTrace.isTracing) {
                ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
            }
            // Shows the error page directly, unlike ListBean.updateQuery(), which only records the
            // exception.
            FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, false);
            Util.setException(e);

        }

        if (ObserverTrace.isTracing) {
            ObserverTrace.exit();
        }

        return success;

    }

    protected abstract void refreshLists(List listIds);

    public ItemListener getListener() {
        return listener;
    }

    /**
     * Same order as ListBean.search(): the criteria are captured and stored as the reset point
     * before the queries run.
     */
    public String search(List listIds) {
        if (ObserverTrace.isTracing) {
            ObserverTrace.entry();
        }

        String nextView = "errorObserver"; //$NON-NLS-1$

        setSearchCriteria();
        storeResetSearchCriteria();

        if (updateQuery(listIds)) {
            nextView = getSuccessView();

        }

        if (ObserverTrace.isTracing) {
            ObserverTrace.exit(nextView);
        }

        return nextView;

    }

    /**
     * Refresh the query data of all managed list(s).
     * <p>
     * The data is refreshed for all managed list(s) without changing the query criteria definition.
     * </p>
     * 
     * @return null A navigation rule does not exist - refresh the current view
     * @see ListBean#refresh()
     */
    @Override
    public String refresh() {

        if (ObserverTrace.isTracing) {
            ObserverTrace.entry();
        }

        // Refreshes all lists with their current definitions; returning null keeps the current
        // view, whatever the outcome.
        updateLists();
        storeResetSearchCriteria();

        if (ObserverTrace.isTracing) {
            ObserverTrace.exit(null);
        }

        return null;
    }

    public void setListener(ItemListener listener) {

        this.listener = listener;
        // Changing the listener recreates the list handlers so that they use the new listener.
        initializeListHandlers();

    }

    protected abstract void initializeListHandlers();

    protected abstract void updateLists();

    /**
     * Update the existing query definition of the given list handler.
     * 
     * @see com.ibm.bpe.observer.beans.ListBean#updateQueryDefinition(QueryDefinition)
     * @param listHandler holds the information associated with one list item
     * @return QueryDefinition the updated query
     */
    protected QueryDefinition updateQueryDefinition(BPCListHandler listHandler) {

        // The handler must carry an ObserverQuery with a definition; otherwise this throws
        // ClassCastException or NullPointerException.
        ObserverQuery query = (ObserverQuery) listHandler.getQuery();

        QueryDefinition qDefinition = query.getQueryDefinition();

        qDefinition.setAscending(isAscending());
        qDefinition.setSkip(getNumberOfSkips());
        qDefinition.setThreshold(getNumberOfResults());

        return qDefinition;
    }

}
