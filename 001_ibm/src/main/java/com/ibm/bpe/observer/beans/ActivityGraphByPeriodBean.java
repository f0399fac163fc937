package com.ibm.bpe.observer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.observer.model.beans.StatisticItemBean;
import com.ibm.bpe.observer.model.beans.StatisticsBean;
import com.ibm.bpe.observer.model.query.ActivityInstanceByPeriodStatisticsQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.query.ActivityInstanceByPeriodStatisticsQuery;
import com.ibm.bpe.observer.query.ObserverQuery;
import com.ibm.bpe.util.TraceLogger;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityGraphByPeriodBean {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";

	private StatisticsBean statistics = null;

	/**
	 * Returns a fresh StatisticsBean on each call; the statistics field set by setStatistics is
	 * never read here. The query runs again whenever items is null or empty, so an empty result
	 * re-queries on every call.
	 */
	public StatisticsBean getStatistics() {
		StatisticsBean sbean = new StatisticsBean();

		if (items == null || items.length == 0) {
			getItems();
		}

		sbean.setStatisticItems(items);
		return sbean;
	}

	public void setStatistics(StatisticsBean statistics) {
		this.statistics = statistics;
	}

	private String title = "ACTIVITIES.GRAPH.BY.PERIOD.TITLE";

	private String panelHelp = "ACTIVITIES.GRAPH.BY.PERIOD.HELP";

	private static final String INFO_PERIOD = "ACTIVITIES.LIST.HELP.NUMBER.PERIODS";
	private static final String INFO_DURATION = "ACTIVITIES.LIST.HELP.DURATION";
	private static final String LABEL_XAXIS = "ACTIVITIES.GRAPH.BY.PERIOD.LABEL.XAXIS";
	private static final String LABEL_YAXIS = "ACTIVITIES.GRAPH.LABEL.YAXIS";

	private String successView = "activityGraphByPeriod";

	private StatisticItemBean[] items = null;

	private BPCListHandler listHandler = null;
	private ActivityInstanceByPeriodStatisticsQuery _query = null;
	private SearchContext searchContext = null;

	/**
	 * Get all labels for HTML-FLOT plot, e.g. ["Label1","Label2","Label3",...].
	 * (FORMAT: yyyy-MM-dd HH:mm:ss - yyyy-MM-dd HH:mm:ss)
	 * Items are loaded via getStatistics if not present yet.
	 * 
	 * @return String
	 */
	public String getLabels() {
		StringBuffer buffer = new StringBuffer("[]");
		// Each of getLabels, getStates and getValues calls getStatistics, so with no items each
		// one triggers its own query execution.
		StatisticItemBean[] items_loc = getStatistics().getStatisticItems();
		
		// With no items, the result is the empty series "[]".
		if (items_loc.length > 0) {
			buffer = new StringBuffer("[\"");
			buffer.append(formatTimestamp(items_loc[0].getFrom()));
			buffer.append(" - ");
			// One second is taken off the period end so the label shows the last second inside the
			// period, e.g. a "to" of 11:14:00 shows as 11:13:59.
			buffer.append(formatTimestamp(new Timestamp(items_loc[0].getTo().getTime() - 1000)));

			for (int i = 1; i < items_loc.length; i++) {
				buffer.append("\",\"");
				buffer.append(formatTimestamp(items_loc[i].getFrom()));
				buffer.append(" - ");
				buffer.append(formatTimestamp(new Timestamp(items_loc[i].getTo().getTime() - 1000)));
			}
			buffer.append("\"]");
		}
		return buffer.toString();
	}
	
	/**
	 * Formats a timestamp to a defined date format:
	 * {yyyy}{DateDelimiter}{mm}{DateDelimiter}{dd} {hh}{TimeDelimiter}{mm}{TimeDelimiter}{ss}
	 * 
	 * @param timestamp
	 * @return String the formatted timestamp
	 */
	private String formatTimestamp(Timestamp timestamp) {
		//2009[S.delimiter]01[S.delimiter]07 11[S.delimiter]13[S.delimiter]00
		int value = 0;
		StringBuffer tempBuf = new StringBuffer("");
		// Uses the default time zone of the JVM, so the same timestamp can format differently on
		// servers with different zone settings.
		Calendar temp = Calendar.getInstance();
		temp.setTime(timestamp);
		//YEAR - 2009
		tempBuf.append(temp.get(Calendar.YEAR));
		//[DateDelimiter]
		tempBuf.append(LocaleUtils.getLocalizedString("SEARCH.DATE.DELIMITER"));
		//MONTH - 01
		String tempStr = "";
		// Calendar.MONTH is zero-based, e.g. January gives 0 and is written as 01.
		value = temp.get(Calendar.MONTH) + 1; /*incrementing due to January has
		 							number 0 in Java*/
		if(value < 10) tempStr = "0" + Integer.toString(value);
		else tempStr = Integer.toString(value);
		tempBuf.append(tempStr);
		//[DateDelimiter]
		tempBuf.append(LocaleUtils.getLocalizedString("SEARCH.DATE.DELIMITER"));
		//DAY - 07
		tempStr = "";
		value = temp.get(Calendar.DATE);
		if(value < 10) tempStr = "0" + Integer.toString(value);
		else tempStr = Integer.toString(value);
		tempBuf.append(tempStr);
		//SPACE
		tempBuf.append(" ");
		//HOUR - 14
		tempStr = "";
		value = temp.get(Calendar.HOUR_OF_DAY);
		if(value < 10) tempStr = "0" + Integer.toString(value);
		else tempStr = Integer.toString(value);
		tempBuf.append(tempStr);
		//[TimeDelimiter]
		tempBuf.append(LocaleUtils.getLocalizedString("SEARCH.TIME.DELIMITER"));
		//MINUTES - 07
		tempStr = "";
		value = temp.get(Calendar.MINUTE);
		if(value < 10) tempStr = "0" + Integer.toString(value);
		else tempStr = Integer.toString(value);
		tempBuf.append(tempStr);
		//[TimeDelimiter]
		tempBuf.append(LocaleUtils.getLocalizedString("SEARCH.TIME.DELIMITER"));
		//SECONDS - 07
		tempStr = "";
		value = temp.get(Calendar.SECOND);
		if(value < 10) tempStr = "0" + Integer.toString(value);
		else tempStr = Integer.toString(value);
		tempBuf.append(tempStr);
		//return string representation of the date
		return tempBuf.toString();
	}

	/**
	 * Set all needed states for HTML-FLOT plot
	 * Items are loaded via getStatistics if not present yet.
	 * 
	 * @return String -
	 */
	public String getStates() {
		StringBuffer buffer = new StringBuffer("[]");
		StatisticItemBean[] items_loc = getStatistics().getStatisticItems();
		if (items_loc.length > 0) {
			// Every period uses the same template state from the search context, so the array has
			// one entry per item, all equal. The context must be a PeriodSearchBean or the cast
			// fails.
			int state = ((PeriodSearchBean) getSearchContext()).getTemplateState();
			buffer = new StringBuffer("[");
			buffer.append(state);

			for (int i = 1; i < items_loc.length; i++) {
				buffer.append(",").append(state);
			}
			buffer.append("]");
		}
		return buffer.toString();
	}

	/**
	 * Set all needed values for HTML-FLOT plot
	 * Items are loaded via getStatistics if not present yet.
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

		// Stays errorObserver when no query is configured and updateQuery returns false.
		String nextView = "errorObserver";

		// update query with current parameters
		if (updateQuery(getSearchContext(), tids)) {
			// check if any items have been found
			if (items.length != 0) {
				nextView = "activityGraphByPeriod";
			}
			else {
				nextView = "noResultsFound";			
			}
		}
		// return next view accordingly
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
		// A ClientException from the query is traced and treated as an empty result. A null
		// _query, however, throws NullPointerException, since only ClientException is caught.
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
	 * @return the listHandler
	 */
	public BPCListHandler getListHandler() {
		return listHandler;
	}

	/**
	 * @param listHandler
	 *            : the listHandler to set
	 */
	public void setListHandler(BPCListHandler activityListHandler) {
		this.listHandler = activityListHandler;
	}

	/**
	 * @return the query
	 */
	public ActivityInstanceByPeriodStatisticsQuery getQuery() {
		return _query;
	}

	/**
	 * @param query
	 *            : the query to set
	 */
	public void setQuery(ActivityInstanceByPeriodStatisticsQuery activityStatisticsQuery) {
		this._query = activityStatisticsQuery;
	}

	/**
	 * Resets the search context for a new query
	 * 
	 * @param searchContext
	 *            : search context
	 * @throws ClientException
	 * @return boolean true if search has been executed, false if not
	 */
	protected boolean updateQuery(SearchContext searchContext, List tids) throws ClientException {

		if (ObserverTrace.isTracing) {
			ObserverTrace.entry();
		}

		boolean searchExecuted = false;

		// The null check is repeated inside the branch, so the PropertyNotSetException can never
		// be thrown; a missing query just returns false.
		if (_query != null) {
			ObserverQuery query = _query;
			if (query == null) {
				throw new PropertyNotSetException(new Object[] { "query", this.getClass() });
			}
			else {
				// Apply the search parameters to the query definition
				ActivityInstanceByPeriodStatisticsQueryDefinition qDef = new ActivityInstanceByPeriodStatisticsQueryDefinition();

				// searchContext must be a PeriodSearchBean because of the casts below; a different
				// SearchContext fails with ClassCastException.
				qDef.setAscending(searchContext.isAscending());

				qDef.setEndTime(searchContext.getEndTime());
				qDef.setStartTime(searchContext.getStartTime());

				qDef.setSkip(searchContext.getNumberOfSkips());
				
				qDef.setQuantity(((PeriodSearchBean) searchContext).getQuantity()); 
				qDef.setInterval(((PeriodSearchBean) searchContext).getInterval());
				qDef.setTemplateIDs(tids);

				qDef.setNumberOfPeriods(((PeriodSearchBean) searchContext).getNumberOfPeriods());
				List list = new ArrayList();
				// The single template state is passed as the only state filter; getStates repeats
				// that same value for each period.
				list.add(((PeriodSearchBean) searchContext).getTemplateState());
				qDef.setStates(list);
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

	public String getPeriodInformation() {
		if (this.searchContext != null && this.searchContext instanceof PeriodSearchBean) {
			PeriodSearchBean searchC = (PeriodSearchBean) this.searchContext;
			String s = LocaleUtils.getLocalizedString(INFO_PERIOD);
			return s + " " + searchC.getNumberOfPeriods();
		}
		return "";
	}

	public String getDurationInformation() {
		if (this.searchContext != null && this.searchContext instanceof PeriodSearchBean) {
			PeriodSearchBean searchC = (PeriodSearchBean) this.searchContext;
			String s = LocaleUtils.getLocalizedString(INFO_DURATION);
			s = s + " " + searchC.getPeriodAsStrings();
			return s;
		}
		return "";
	}

	/**
	 * Returns the description for the x-axis of the plot. Consists out of a
	 * basic description text and the start time of the search.
	 * 
	 * @return
	 */
	public String getXaxisLabel() {
		if (this.searchContext != null && this.searchContext instanceof PeriodSearchBean) {
			PeriodSearchBean searchC = (PeriodSearchBean) this.searchContext;
			String s = LocaleUtils.getLocalizedString(LABEL_XAXIS);
			// Appends the start time using its own toString form, not formatTimestamp.
			s = s + " " + searchC.getStartTime();
			return s;
		}
		return "";
	}

	/**
	 * Returns the description for the y-axis of the plot
	 * 
	 * @return
	 */
	public String getYaxisLabel() {
		return LocaleUtils.getLocalizedString(LABEL_YAXIS);
	}
	
/*	retrieves the number of divisions for the y-axis: the largest item value
*	(at least 2), with an upper limit of 5 divisions
*	@return Y-Axis division as String */
	public String getYaxisDivisions(){
		// Starts at 2 so the axis has at least 2 divisions; values above that raise it, capped at
		// 5. For example, values 1,3,9 give min(5,9)=5 and values 0,1 give 2. This uses the cached
		// items and does not trigger a query.
		Integer temp = new Integer(2);
		if(items!=null){
			for(int i=0;i<items.length;i++){
				if(items[i].getValue()>temp.intValue()) temp = new Integer(items[i].getValue());
			}
		}
		//calculating the minimum of the returning Integer-Object
		temp = new Integer(java.lang.Math.min(5, temp.intValue()));
		if(ObserverTrace.isTracing) {
			// Writes an exit trace record without a matching entry trace.
			ObserverTrace.exit("items.length = "+(items == null ? 0 : items.length)+". Y-Axis = "+temp);
		}
		return (temp.toString());
	}
}
