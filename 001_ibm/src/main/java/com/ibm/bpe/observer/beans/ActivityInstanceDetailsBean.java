/*
 * Backs the activity instance details panel. When itemChanged receives an ActivityInstanceBean, it
 * points the injected events list handler's query at that instance's ID with a fresh query
 * definition and refreshes that list. It then runs a details query and replaces the stored bean
 * with the first row returned. The display getters read that stored bean: dates in long date and
 * long time style through LocaleUtils, working time as a whole number, and the state as a
 * localized name. The events list handler must be set before itemChanged is called, and the search
 * context must be a StateSearchBean.
 */
package com.ibm.bpe.observer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.jsf.util.FacesUtils;
import com.ibm.bpe.observer.exception.NoItemsFoundException;
import com.ibm.bpe.observer.model.beans.ActivityInstanceBean;
import com.ibm.bpe.observer.model.query.ActivityInstanceDetailsQueryDefinition;
import com.ibm.bpe.observer.model.query.QueryDefinition;
import com.ibm.bpe.observer.model.util.Constants;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.query.ActivityInstanceDetailsQuery;
import com.ibm.bpe.observer.query.ActivityInstanceEventsQuery;
import com.ibm.bpe.util.TraceLogger;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import javax.faces.context.FacesContext;

/**
 * Handler for the 'Activity Instance Details' panel.
 */
public class ActivityInstanceDetailsBean extends ListBean implements ItemListener {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";

    /**
     * Title for the panel
     */
    private static final String TITLE_DEFAULT = "ACTIVITIES.INSTANCE.DETAIL.TITLE";

    /**
     * Panel help
     */
    private static final String PANEL_HELP_DEFAULT = "ACTIVITIES.INSTANCE.DETAIL.IHELP";

    /**
     * itemChanged first sets this to the selected list item, then replaces it with the first row
     * of the details query. The display getters dereference it, so they throw NullPointerException
     * until an item has been set.
     */
    private ActivityInstanceBean activityInstance = null;

    /**
     * Injected handler for the event list; itemChanged reuses the query object it already holds
     * rather than replacing it.
     */
    private BPCListHandler activityEventsListHandler = null;

    /**
     * Constructor
     */
    public ActivityInstanceDetailsBean() {
        super(TITLE_DEFAULT, PANEL_HELP_DEFAULT);
    }

    /**
     * Invoked every time a new item is associated with the activity instance detail panel. Once invoked the handler will
     * populate the activity instance details and its event list with data for the selected activity instance.
     */
    public void itemChanged(Object item) {
        if (ObserverTrace.isTracing) {
            ObserverTrace.entry(item);
        }

        // Any other item type only traces a warning, so the previously shown activity instance
        // stays in place.
        if (item instanceof ActivityInstanceBean) {
            activityInstance = (ActivityInstanceBean) item;
            if (ObserverTrace.isTracing) {
                ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "AIID = " + activityInstance.getID()); //$NON-NLS-1$
            }

            ActivityInstanceEventsQuery query = null;
            try {
                // If the handler holds another query type, the error page is shown and the method
                // returns before the details query runs. activityInstance then holds the new list
                // item without its loaded details.
                query = (ActivityInstanceEventsQuery) activityEventsListHandler.getQuery();
            }
            catch (ClassCastException cce) {
                FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), cce, "errorObserver");
                return;
            }
            // A handler that has no query yet gets a new one, so the first selection also works.
            if (query == null) {
                query = new ActivityInstanceEventsQuery();
            }
            // A new definition is built on each call, so the current sort order, time range, skip
            // and threshold from the search context apply.
            query.setQueryDefinition(createQueryDefinition());
            query.setAiid(activityInstance.getID());
            activityEventsListHandler.setQuery(query);
            // The refresh comes after setQuery so the list is loaded for the new AIID.
            activityEventsListHandler.refreshList();

            // now load the activity instance details with the query
            ActivityInstanceDetailsQuery activityInstanceDetailsQuery = new ActivityInstanceDetailsQuery();
            // The details query gets its own definition object instead of sharing the one given to
            // the events query.
            activityInstanceDetailsQuery.setQueryDefinition(createQueryDefinition());
            activityInstanceDetailsQuery.setAiid(activityInstance.getID());
            try {
                List bean = activityInstanceDetailsQuery.execute();
                // A null or empty result is signalled by throwing NoItemsFoundException, and
                // activityInstance keeps the selected list item.
                if (bean == null || bean.size() <= 0) {
                    if (ObserverTrace.isTracing) {
                        ObserverTrace.trace(TraceLogger.TYPE_EVENT,
                                "Warning! Empty result returned for ActivityDetailsQuery!"); //$NON-NLS-1$
                    }
                    throw new NoItemsFoundException(null);
                }

                // Only the first row is used. It replaces the list item with the bean loaded by
                // the details query.
                activityInstance = (ActivityInstanceBean) bean.get(0);

            }
            catch (ClientException ce) {
                // On a query failure the error page is shown, and activityInstance still holds the
                // selected list item.
                FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), ce, "errorObserver");
            }
        }
        else {
            if (ObserverTrace.isTracing) {
                ObserverTrace.trace(TraceLogger.TYPE_EVENT,
                        "Warning! Did not find process instance details handler and cannot show details for process instance."); //$NON-NLS-1$
            }
        }
        if (ObserverTrace.isTracing) {
            ObserverTrace.exit();
        }
    }

    /**
     * @return Returns the activityInstance.
     */
    public ActivityInstanceBean getActivityInstance() {
        return activityInstance;
    }

    /**
     * @param activityInstance
     *            The activityInstance to set.
     */
    public void setActivityInstance(ActivityInstanceBean activityInstance) {
        this.activityInstance = activityInstance;
    }

    public BPCListHandler getActivityEventsListHandler() {
        return activityEventsListHandler;
    }

    public void setActivityEventsListHandler(BPCListHandler activityEventsListHandler) {
        this.activityEventsListHandler = activityEventsListHandler;
    }

    public String getWorkingTime() {

        // The long value is widened to double and formatted with pattern "#0", which prints no
        // grouping separators and no fraction digits. For example, 1500 gives "1500".
        double timeInMilliSeconds = new Long(getActivityInstance().getWorkingTime()).doubleValue();
        NumberFormat numberFormat = new DecimalFormat("#0"); //$NON-NLS-1$
        return numberFormat.format(timeInMilliSeconds);
    }

    public String getClaimOrStartTime() {
        return LocaleUtils.getLocalizedDate(DateFormat.LONG, DateFormat.LONG, activityInstance.getClaimOrStartTime());
    }

    public String getEndTime() {
        return LocaleUtils.getLocalizedDate(DateFormat.LONG, DateFormat.LONG, activityInstance.getEndTime());
    }

    public String getLastEventTime() {
        return LocaleUtils.getLocalizedDate(DateFormat.LONG, DateFormat.LONG, activityInstance.getLastEventTime());
    }

    public String getProcessTemplateValidFrom() {
        return LocaleUtils.getLocalizedDate(DateFormat.LONG, DateFormat.LONG, 
                activityInstance.getProcessTemplateValidFrom());
    }

    public String getReadyTime() {
        return LocaleUtils.getLocalizedDate(DateFormat.LONG, DateFormat.LONG, activityInstance.getReadyTime());
    }

    /**
     * @return the localized state name, or the numeric state if no name is known
     */
    public String getStateString() {
        // A null name from Constants means no key is known for this state. For example, an
        // unmapped state 42 is returned as the plain string "42".
        String stateName = Constants.getActivityStateString(new Integer(activityInstance.getState()));
        if (stateName != null) {
            return LocaleUtils.getLocalizedString(stateName);
        }
        else {
            return new Integer(activityInstance.getState()).toString();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.bpe.observer.beans.ListBean#createQueryDefinition()
     */
    protected QueryDefinition createQueryDefinition() {
        // Used for both the events query and the details query.
        ActivityInstanceDetailsQueryDefinition queryDefinition = new ActivityInstanceDetailsQueryDefinition();
        SearchContext searchContext = getSearchContext();
        queryDefinition.setAscending(isAscending());
        // End time comes from the search context cast to StateSearchBean, so any other
        // SearchContext type throws ClassCastException here. Start time is read through the
        // SearchContext interface.
        queryDefinition.setEndTime(((StateSearchBean) searchContext).getEndTime());
        queryDefinition.setStartTime(searchContext.getStartTime());
        queryDefinition.setSkip(getNumberOfSkips());
        queryDefinition.setThreshold(getNumberOfResults());
        return queryDefinition;
    }

    public List getContent(BPCListHandler lh) {
        // not used
        return null;
    }

}
