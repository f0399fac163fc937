/*
 * Backs a chart of process instance counts per time period. search calls updateQuery, which builds
 * a by-period statistics query definition from the search context and the given template names,
 * installs it on the injected query and runs getItems to refill the shared items array. getLabels,
 * getValues and getStates turn that array into bracketed, comma-separated array literals of equal
 * length for the chart, and getYaxisDivisions derives an axis division count from it. A query must
 * be set through setQuery before search or getItems is called, and the search context must be a
 * PeriodSearchBean for updateQuery and getStates.
 */
package com.ibm.bpe.observer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.observer.exception.NoItemsFoundException;
import com.ibm.bpe.observer.model.beans.StatisticItemBean;
import com.ibm.bpe.observer.model.beans.StatisticsBean;
import com.ibm.bpe.observer.model.query.ProcessInstanceByPeriodStatisticsQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.query.ObserverQuery;
import com.ibm.bpe.observer.query.ProcessInstanceByPeriodStatisticsQuery;
import com.ibm.bpe.util.TraceLogger;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Backing bean for the process template graph by period
 *  
 */
public class ProcessTemplateGraphByPeriodBean {

	public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2005, 2009." + "\n\n";

	private StatisticsBean statistics = null;
	public StatisticsBean getStatistics() {
		// Builds a new StatisticsBean around the current items array on each call, and runs the
		// query again only when items is null or empty, so an empty result re-runs the query on
		// every call.
		StatisticsBean statisticsBean = new StatisticsBean();
		if (null==items || 0 == items.length) {
			getItems();
		}
		statisticsBean.setStatisticItems(items);
		return statisticsBean;
	}
	/**
	 * @param statistics The statistics to set.
	 */
	public void setStatistics(StatisticsBean statistics) {
		this.statistics = statistics;
	}
	
	private String title="PROCESS.TEMPLATES.GRAPH.BY.PERIOD.TITLE";
	private String panelHelp="PROCESS.TEMPLATES.GRAPH.BY.PERIOD.HELP";
  private static final String INFO_PERIOD = "PROCESS.TEMPLATES.LIST.HELP.NUMBER.PERIODS";
  private static final String INFO_DURATION = "PROCESS.TEMPLATES.LIST.HELP.DURATION";
	private static final String LABEL_XAXIS = "PROCESS.TEMPLATES.GRAPH.BY.PERIOD.LABEL.XAXIS";
	private static final String LABEL_YAXIS = "PROCESS.TEMPLATES.GRAPH.LABEL.YAXIS";
	/**
	 * Defaults to the same outcome string that search returns on success, though search returns
	 * its own literal rather than reading this field.
	 */
	private String successView = "processTemplateGraphByPeriod";

	/**
	 * Shared state: replaced by getItems or setItems, and read by the label, value, state and axis
	 * methods.
	 */
	private StatisticItemBean[] items = null;
	private BPCListHandler listHandler = null;
	/**
	 * Must be set before search or getItems; updateQuery replaces its query definition on each
	 * search.
	 */
	private com.ibm.bpe.observer.query.ProcessInstanceByPeriodStatisticsQuery _query = null;
	private SearchContext searchContext = null;
	
	/**
	 * Each label reads "from - to", with the end moved back one second, so a period from 10:00:00
	 * to 11:00:00 shows as ending at 10:59:59 and adjacent periods don't share a boundary second.
	 * With no items the result is "[]"; otherwise entries are quoted and comma-separated.
	 */
	public String getLabels() {
    StringBuffer sb = new StringBuffer("[]");
    StatisticItemBean [] items= getStatistics().getStatisticItems();
    if (0 < items.length) {
      sb = new StringBuffer("[\"");
      sb.append(formatTimestamp(items[0].getFrom()));
      sb.append(" - ");
      sb.append(formatTimestamp(new Timestamp(items[0].getTo().getTime()-1000)));
      for ( int i=1;i<items.length;i++) {
        sb.append("\",\"");
        sb.append(formatTimestamp(items[i].getFrom()));
        sb.append(" - ");
        sb.append(formatTimestamp(new Timestamp(items[i].getTo().getTime()-1000)));
      }
      sb.append("\"]");
    }
    return sb.toString();
  }
	
	/**
	 * Builds year, month and day joined by the localized date delimiter, then a space, then hour,
	 * minute and second joined by the localized time delimiter, using a Calendar in the default
	 * time zone and a 24-hour clock.
	 */
	private String formatTimestamp(Timestamp ts) {
	  StringBuffer dateAsString = new StringBuffer("");
	  int temp = 0;
	  Calendar c = Calendar.getInstance();
	  c.setTime(ts);
	  
	  // Year
      dateAsString.append(c.get(Calendar.YEAR));
      
      dateAsString.append(LocaleUtils.getLocalizedString("SEARCH.DATE.DELIMITER"));

      // Month
      temp = c.get(Calendar.MONTH) + 1;
      String month = "";
      // Calendar.MONTH counts from zero, so temp is one more than it; values below 10 get a
      // leading zero, e.g. month index 2 gives temp 3 and the text "03".
      if (temp < 10) {
        month = "0" + Integer.toString(temp);
      } else {
        month = Integer.toString(temp);
      }
      dateAsString.append(month);

      dateAsString.append(LocaleUtils.getLocalizedString("SEARCH.DATE.DELIMITER"));

      // Day
      temp = c.get(Calendar.DAY_OF_MONTH);
      String day = "";
      if (temp < 10) {
        day = "0" + Integer.toString(temp);
      } else {
        day = Integer.toString(temp);
      }
      dateAsString.append(day);

      dateAsString.append(" ");
      
      //Hour
      temp = c.get(Calendar.HOUR_OF_DAY);
      String hour = "";
      if (temp < 10) {
        hour = "0" + Integer.toString(temp);
      } else {
        hour = Integer.toString(temp);
      }
      dateAsString.append(hour);
     
      dateAsString.append(LocaleUtils.getLocalizedString("SEARCH.TIME.DELIMITER"));
      
      // Minute
      temp = c.get(Calendar.MINUTE);
      String minute = "";
      if (temp < 10) {
        minute = "0" + Integer.toString(temp);
      } else {
        minute = Integer.toString(temp);
      }
      dateAsString.append(minute);

      dateAsString.append(LocaleUtils.getLocalizedString("SEARCH.TIME.DELIMITER"));
      
      // Second
      temp = c.get(Calendar.SECOND);
      String second = "";
      if (temp < 10) {
        second = "0" + Integer.toString(temp);
      } else {
        second = Integer.toString(temp);
      }
      dateAsString.append(second);

	  return dateAsString.toString();
	}

  /**
   * Repeats the one template state from the search context once per item so this array lines up
   * with labels and values; three items with state 2 give "[2,2,2]".
   */
  public String getStates() {
    StringBuffer sb = new StringBuffer("[]");
    StatisticItemBean [] items= getStatistics().getStatisticItems();
    if (0 < items.length){
      // Throws ClassCastException if the search context is not a PeriodSearchBean.
      int iState = ((PeriodSearchBean)getSearchContext()).getTemplateState();
      sb = new StringBuffer("[");
      sb.append(iState);
      for ( int i=1;i<items.length;i++) {
        sb.append(",");
        sb.append(iState);
      }
      sb.append("]");
    }
    return sb.toString();
  }

	/**
	 * Same layout as getStates, one item value per entry in item order, e.g. values 4 and 7 give
	 * "[4,7]".
	 */
	public String getValues() {
    StringBuffer sb = new StringBuffer("[]");
    StatisticItemBean [] items= getStatistics().getStatisticItems();
    if (0 < items.length){
      sb = new StringBuffer("[");
      sb.append(items[0].getValue());
      for ( int i=1;i<items.length;i++) {
        sb.append(",");
        sb.append(items[i].getValue());
      }
      sb.append("]");
    }
    return sb.toString();
  }
	public SearchContext getSearchContext() {
		return searchContext;
	}

	public void setSearchContext(SearchContext searchContext) {
		this.searchContext = searchContext;
	}

	public String getPanelHelp() {
		return panelHelp;
	}

	public void setPanelHelp(String panelHelp) {
		this.panelHelp = panelHelp;
	}

	public String getSuccessView() {
		return successView;
	}

	public void setSuccessView(String successView) {
		this.successView = successView;
	}

	/**
	 * @return Returns the title.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            The title to set.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Search for process instance statistics by period
	 * 
	 * @return the error view if the query could not be updated, the graph
	 *         view otherwise
	 * @throws ClientException
	 *             when an error occurs
	 */
	public String search(List processTemplateNames) throws ClientException {
		if (ObserverTrace.isTracing) {
			ObserverTrace.entry();
		}
		
		// Stays "errorObserver" when updateQuery returns false, which happens when no query is
		// set.
		String returnString = "errorObserver";
		// calculate the parameters
		if (updateQuery(searchContext, processTemplateNames)) {
			// items was just refilled inside updateQuery, so zero length means the query found
			// nothing or failed, since getItems turns a ClientException into an empty list; this
			// surfaces as NoItemsFoundException instead of a view.
			if (items.length == 0) {
				throw new NoItemsFoundException(new Object[] { getClass() });
			}
			returnString = "processTemplateGraphByPeriod";
		}
		
		if (ObserverTrace.isTracing) {
			ObserverTrace.exit(returnString);
		}
		return returnString;
	}

	/**
	 * Get the statistic items
	 * 
	 * @return an array of statistic items
	 */
	public StatisticItemBean[] getItems() {
		// execute the query; on failure an empty list is used
		ArrayList instances = null;

		// A ClientException from execute is traced and swallowed; the caller gets an empty array,
		// not an error.
		try {
			// The cast assumes execute returns an ArrayList of StatisticItemBean.
			instances = (ArrayList) _query.execute();
		} catch (ClientException i_cex) {
			if (ObserverTrace.isTracing) {
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, i_cex);
			}
			
			instances = new ArrayList();
		}
		// copy the query results into the item array
		this.items = new StatisticItemBean[instances.size()];
		// The array is replaced, not appended to, sized to the result count, with each element
		// cast to StatisticItemBean.
		for (int i = 0; i < instances.size(); i++) {
			StatisticItemBean aClientBean = (StatisticItemBean) instances.get(i);
			items[i] = aClientBean;
		}
		return items;
	}

	public void setItems(StatisticItemBean[] items) {
		this.items = items;
	}

	public BPCListHandler getListHandler() {
		return listHandler;
	}

	public void setListHandler(BPCListHandler listHandler) {
		this.listHandler = listHandler;
	}

	public com.ibm.bpe.observer.query.ProcessInstanceByPeriodStatisticsQuery getQuery() {
		return _query;
	}
	
	public void setQuery(com.ibm.bpe.observer.query.ProcessInstanceByPeriodStatisticsQuery query) {
		this._query = query;
	}

	/**
	 * Updates the query from the given search context
	 * 
	 * @param context
	 * @return true if the query was successfully updated, false otherwise.
	 * @throws ClientException
	 *             when update is not successful
	 */
	protected boolean updateQuery(SearchContext context, List processTemplateNames) throws ClientException {
		if (ObserverTrace.isTracing) {
			ObserverTrace.entry();
		}
		boolean success = false;
		// Without a query this returns false and leaves items unchanged.
		if (null != _query) {
			// prepare update the query with the searchContext
			ObserverQuery query = _query;
			if (null == query) {
				throw new PropertyNotSetException(new Object[] { "query",
						getClass() });
			}
			// Start time, end time, order, skip and threshold come from the generic context;
			// quantity, interval, number of periods and state need the PeriodSearchBean cast,
			// which throws for any other context type.
			ProcessInstanceByPeriodStatisticsQueryDefinition queryDefinition = new ProcessInstanceByPeriodStatisticsQueryDefinition();
			queryDefinition.setTemplateIDs(processTemplateNames);
			queryDefinition.setAscending(context.isAscending());
			queryDefinition.setEndTime(context.getEndTime());
			queryDefinition.setStartTime(context.getStartTime());
			queryDefinition.setSkip(context.getNumberOfSkips());
			queryDefinition.setQuantity(((PeriodSearchBean)context).getQuantity());
			queryDefinition.setInterval(((PeriodSearchBean)context).getInterval());
			queryDefinition.setNumberOfPeriods(((PeriodSearchBean)context).getNumberOfPeriods());
			// The definition takes a list of states, but only the single template state from the
			// context is passed.
			ArrayList states = new ArrayList();
			states.add(((PeriodSearchBean)context).getTemplateState());
			queryDefinition.setStates(states);
			queryDefinition.setThreshold(context.getNumberOfResults());
			query.setQueryDefinition(queryDefinition);
			
			// execute query to update the items
			getItems(); 
			// Set once getItems has run, even if it produced no items; search checks for emptiness
			// itself.
			success = true;
		}
		
		if (ObserverTrace.isTracing) {
			ObserverTrace.exit();
		}
		return success;
	}
		
	public String getPeriodInformation() {
		String result="";
		// Returns an empty string unless the context is a PeriodSearchBean; instanceof is also
		// false for null.
		if (null!=searchContext && searchContext instanceof PeriodSearchBean) {
			PeriodSearchBean context = (PeriodSearchBean)searchContext;
			result = LocaleUtils.getLocalizedString(INFO_PERIOD);
			result += " "+context.getNumberOfPeriods();
		}
    return result;
  }

  public String getDurationInformation() {
    String result="";
    if (null!=searchContext && searchContext instanceof PeriodSearchBean) {
      PeriodSearchBean context = (PeriodSearchBean)searchContext;
      result = LocaleUtils.getLocalizedString(INFO_DURATION);
      result += " "+context.getPeriodAsStrings();
    }
    return result;
  }
	/**
	 * Appends the start time in its toString form, not through formatTimestamp.
	 */
	public String getXaxisLabel() {
		String label = "";
		if (null!=searchContext && searchContext instanceof PeriodSearchBean) {
			PeriodSearchBean context = (PeriodSearchBean)searchContext;
			label = LocaleUtils.getLocalizedString(LABEL_XAXIS);
			label += " "+context.getStartTime();
		}
		return label;
	}
	
	public String getYaxisLabel() {
		return LocaleUtils.getLocalizedString(LABEL_YAXIS);
	}
	/**
	 * Starts at 2, raises to the largest item value, then caps at 5, so values {1,1} give "2", {3}
	 * gives "3" and {50} gives "5".
	 */
	public String getYaxisDivisions() {
		Integer max = new Integer(2);
		if (null!=items){
			for (int i=0;i<items.length;i++){
				if (items[i].getValue()>max.intValue()){
					max = new Integer(items[i].getValue());
				}
			}
		}
		// for small numbers (e.g. 1,2,3) show one division for each integer number
		// for big numbers (e.g. 50)show defined maximum of 5 divisions
		max = new Integer(Math.min(5, max.intValue()));
		if (ObserverTrace.isTracing) {
			ObserverTrace.exit("items.length = " + items.length+". Y-Axis = "+max);
		}
		return max.toString();
	}
}
