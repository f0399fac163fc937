/*
 * Backs the activities list panel. createQueryDefinition builds an ActivityQueryDefinition from
 * the sort order, the search context's time range and the paging values. search checks the
 * mandatory dates before delegating to ListBean.search, and show clears the search bean's error
 * state and navigates to the activity search view.
 */
package com.ibm.bpe.observer.beans;

import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.observer.model.query.ActivityQueryDefinition;
import com.ibm.bpe.observer.model.query.QueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;

import java.util.List;

/**
 * Handler class for the 'Activities List' panel.
 */
public class ActivityListBean extends ListBean {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

    /**
     * Title for the panel
     */
    public static final String TITLE_DEFAULT = "ACTIVITIES.LIST.TITLE";

    /**
     * Panel help
     */
    public static final String PANEL_HELP_DEFAULT = "ACTIVITIES.LIST.IHELP";

    public ActivityListBean() {
        super(TITLE_DEFAULT, PANEL_HELP_DEFAULT);
    }

    protected QueryDefinition createQueryDefinition() {
        ActivityQueryDefinition queryDefinition = new ActivityQueryDefinition();

        SearchContext searchContext = getSearchContext();

        queryDefinition.setAscending(isAscending());

        // Unlike the activity instance beans, both times are read through the SearchContext
        // interface without a cast.
        queryDefinition.setEndTime(searchContext.getEndTime());
        queryDefinition.setStartTime(searchContext.getStartTime());

        queryDefinition.setSkip(getNumberOfSkips());
        queryDefinition.setThreshold(getNumberOfResults());
        return queryDefinition;
    }

    public String search() {
        if (ObserverTrace.isTracing) {
            ObserverTrace.entry();
        }
        // Both branches below overwrite this initial value.
        String outcome = "errorObserver";

        // Errorhandling, check mandatory dates
        if (!((SearchBean) getSearchContext()).checkDates()) {
            // A null outcome makes JSF redisplay the current view instead of running the query.
            outcome = null;
        }
        else {
            outcome = super.search();
        }
        if (ObserverTrace.isTracing) {
            ObserverTrace.exit(outcome);
        }
        return outcome;
    }

    public String show() {
        // Clearing the error flag and message means the search view does not show an error left
        // over from an earlier search. The cast requires the search context to be a
        // StateSearchBean.
        StateSearchBean sSearchBean = (StateSearchBean) getSearchContext();
        sSearchBean.setInError(false);
        sSearchBean.setErrorMsg(null);

        return "activitySearch";
    }

    public List getContent(BPCListHandler lh) {
        //not used
        return null;
    }
}
