package com.ibm.bpe.observer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.observer.exception.NoItemsFoundException;
import com.ibm.bpe.observer.model.beans.StatisticItemBean;
import com.ibm.bpe.observer.model.beans.StatisticsBean;
import com.ibm.bpe.observer.model.query.ActivityInstanceQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.query.ActivityInstanceStatisticsQuery;
import com.ibm.bpe.observer.query.ObserverQuery;
import com.ibm.bpe.observer.util.SearchDateBean;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.List;

public class ActivityGraphByStateBean {
	private StatisticsBean statistics = null;

	/**
	 * Builds a new StatisticsBean on every call and re-queries whenever items is null or empty;
	 * the statistics field is not read.
	 */
	public StatisticsBean getStatistics() {
		StatisticsBean sbean = new StatisticsBean();
		
		// read the items if not present yet
		if(items == null || items.length == 0) {
			getItems();
		}
		sbean.setStatisticItems(items);
		
		return sbean;
	}

	public void setStatistics(StatisticsBean statistics) {
		this.statistics = statistics;
	}
	
	private String title = "ACTIVITIES.GRAPH.BY.STATE.TITLE";

	private String panelHelp = "ACTIVITIES.GRAPH.BY.STATE.HELP";

	private String successView = "activityGraphByState";

	private static final String LABEL_YAXIS =  "ACTIVITIES.GRAPH.LABEL.YAXIS";
	
	private StatisticItemBean[] items = null;

	private BPCListHandler listHandler = null;
	
	private ActivityInstanceStatisticsQuery _query = null;

	private SearchContext searchContext = null;

	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

	public ActivityGraphByStateBean(){ 
	}
	/**
	 * Get all labels for HTML-FLOT plot, e.g. ["Label1","Label2","Label3",...].
	 * Items are loaded via getStatistics if not present yet.
	 * 
	 * @return String
	 */
	public String getLabels() {
		StringBuffer buffer = new StringBuffer("[]");
		StatisticItemBean[] items_loc = getStatistics().getStatisticItems();
		// An empty result returns an empty series "[]".
		// The same holds for getStates and getValues.
		if (items_loc.length > 0) {
			buffer = new StringBuffer("[\"");
			// Labels are already localized by switchLabelsToString when items are loaded, and they
			// are not escaped for quotes.
			buffer.append(items_loc[0].getLabel());

			for (int i = 1; i < items_loc.length; i++) {
				buffer.append("\",\"").append(items_loc[i].getLabel());
			}
			buffer.append("\"]");
		}
		return buffer.toString();
	}

	/**
	 * Set all needed states for HTML-FLOT plot. Items are loaded via
	 * getStatistics if not present yet.
	 * 
	 * @return String -
	 */
	public String getStates() {
		StringBuffer buffer = new StringBuffer("[]");
		StatisticItemBean[] items_loc = getStatistics().getStatisticItems();
		if (items_loc.length > 0) {
			buffer = new StringBuffer("[");
			buffer.append(items_loc[0].getState());

			for (int i = 1; i < items_loc.length; i++) {
				buffer.append(",").append(items_loc[i].getState());
			}
			buffer.append("]");

		}
		return buffer.toString();
	}

	/**
	 * Set all needed values for HTML-FLOT plot. Items are loaded via
	 * getStatistics if not present yet.
	 * 
	 * @return String
	 */
	public String getValues() {
		StringBuffer buffer = new StringBuffer("[]");
		StatisticItemBean[] items_loc = getStatistics().getStatisticItems();
		if (items_loc.length > 0) {
			buffer = new StringBuffer("[");
			buffer.append(items_loc[0].getValue());

			for (int i = 1; i < items_loc.length; i++) {
				buffer.append(",").append(items_loc[i].getValue());
			}
			buffer.append("]");
		}
		return buffer.toString();
	}
	
	/**
	 * Get the search context for this search
	 * 
	 * @return SearchContext
	 */
	public SearchContext getSearchContext() {
		return searchContext;
	}

	/**
	 * Set the search context for this search
	 * 
	 * @param searchContext
	 */
	public void setSearchContext(SearchContext searchContext) {
		this.searchContext = searchContext;
	}

	/**
	 * @return the listHandler
	 */
	public BPCListHandler getListHandler() {
		return listHandler;
	}

	/**
	 * @param listHandler
	 *            : the listHandler to set
	 */
	public void setListHandler(BPCListHandler listHandler) {
		this.listHandler = listHandler;
	}

	/**
	 * @return the panelHelp
	 */
	public String getPanelHelp() {
		return panelHelp;
	}

	/**
	 * @param panelHelp
	 *            : the panelHelp to set
	 */
	public void setPanelHelp(String panelHelp) {
		this.panelHelp = panelHelp;
	}

	/**
	 * @return the query
	 */
	public ActivityInstanceStatisticsQuery getQuery() {
		return _query;
	}

	/**
	 * @param query
	 *            : the query to set
	 */
	public void setQuery(ActivityInstanceStatisticsQuery activityStatisticsQuery) {
		this._query = activityStatisticsQuery;
	}

	/**
	 * @return the successView
	 */
	public String getSuccessView() {
		return successView;
	}

	/**
	 * @param successView
	 *            : the successView to set
	 */
	public void setSuccessView(String successView) {
		this.successView = successView;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            : the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Run a new search according to the current search parameters
	 * 
	 * @throws ClientException
	 * @return next view
	 */
	public String search(List tids) throws ClientException {

		if (ObserverTrace.isTracing) {
			ObserverTrace.entry();
		}

		String nextView = "errorObserver";

		// verify existence and sequence of dates
		SearchContext searchContext = getSearchContext();
		// Assumes the search context is a StateSearchBean; checkDates deciding against the dates
		// gives a null outcome, which keeps the current view.
		StateSearchBean stateS = (StateSearchBean) searchContext;
		
		if (!stateS.checkDates()) {
			nextView = null;
		} else {
			// update query with current parameters
			if (updateQuery(searchContext, tids)) {
				// check if any items have been found
				if (items.length != 0) {
					nextView = successView;
				} else {
					throw new NoItemsFoundException(new Object[] { this.getClass() });
				}
			}
		}

		if (ObserverTrace.isTracing) {
			ObserverTrace.exit(nextView);
		}
		return nextView;
	}

	/**
	 * Getter for items (query executed)
	 * 
	 * @return StatisticItemBean[]
	 */
	public StatisticItemBean[] getItems() { 
		ArrayList list = null;
		try {
			// get statistics
			list = (ArrayList) _query.execute();

		} catch (ClientException ex) {
			if (ObserverTrace.isTracing) {
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, ex);
			}
			list = new ArrayList();
		}

		// create statistic items
		items = new StatisticItemBean[list.size()];
		for (int i = 0; i < list.size(); i++) {
			StatisticItemBean statItem = (StatisticItemBean) list.get(i);

			items[i] = statItem;
		}

		// Must run after the array is filled; it changes the label of each item object in place
		// and returns the same array.
		items = switchLabelsToString(items);
		
		return items;
	}
	
	public StatisticItemBean[] switchLabelsToString(StatisticItemBean[] items){
		for (int i = 0; i < items.length; i++) {
			// The activity state string is used as the resource key, so every state needs a
			// localized entry.
			items[i].setLabel(LocaleUtils.getLocalizedString(items[i].getActivityStateString()));
		}
		return items;
	}
	

	/**
	 * Setter for the items array
	 * 
	 * @param items
	 *            the item array to set
	 */
	public void setItems(StatisticItemBean[] items) {
		this.items = items;
	}


	/**
	 * Resets the search context for a new query
	 * 
	 * @param searchContext
	 *            : search context
	 * @throws ClientException
	 * @return boolean true if search has been executed, false if not
	 */
	protected boolean updateQuery(SearchContext searchContext, List tids)
			throws ClientException {

		if (ObserverTrace.isTracing) {
			ObserverTrace.entry();
		}

		boolean searchExecuted = false;

		if (_query != null) {
			ObserverQuery query = _query;
			// Unreachable, since _query was already checked non-null above.
			if (query == null) {
				throw new PropertyNotSetException(new Object[] { "query",
						this.getClass() });
			} else {
				// Apply the search parameters to the query definition
				ActivityInstanceQueryDefinition qDef = new ActivityInstanceQueryDefinition();
				
				qDef.setAscending(searchContext.isAscending());
				
				StateSearchBean ssb = (StateSearchBean)searchContext;
					
				// The end time is read through the StateSearchBean cast while the start time comes
				// from the plain SearchContext; the context must be a StateSearchBean.
				qDef.setEndTime(ssb.getEndTime());
				qDef.setStartTime(searchContext.getStartTime());
				
				qDef.setSkip(searchContext.getNumberOfSkips());
				qDef.setTemplateIDs(tids);
				qDef.setThreshold(searchContext.getNumberOfResults());
				query.setQueryDefinition(qDef);

				// execute query
				getItems();
				searchExecuted = true;
			}
		}

		if (ObserverTrace.isTracing) {
			ObserverTrace.exit();
		}

		return searchExecuted;
	}

	
	/**
	 * Navigation method to the state graph search view; resets dates and error state
	 * @return String - the next view
	 */
	public String show() {
		StateSearchBean searchBean = (StateSearchBean) getSearchContext();
		// Fresh date beans and a cleared error state let the search page start empty; the context
		// must be a StateSearchBean.
		searchBean.setFromDate(new SearchDateBean());
		searchBean.setToDate(new SearchDateBean());
		searchBean.setInError(false);
		searchBean.setErrorMsg(null);
		return "activityGraphByStateSearch";
	}
	
	public String getYaxisLabel() {
		return LocaleUtils.getLocalizedString(LABEL_YAXIS);
	}
	
}
