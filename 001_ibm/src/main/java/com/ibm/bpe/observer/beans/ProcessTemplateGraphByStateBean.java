package com.ibm.bpe.observer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.observer.exception.NoItemsFoundException;
import com.ibm.bpe.observer.model.beans.StatisticItemBean;
import com.ibm.bpe.observer.model.beans.StatisticsBean;
import com.ibm.bpe.observer.model.query.ProcessInstanceQueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.query.ProcessInstanceStatisticsQuery;
import com.ibm.bpe.observer.util.SearchDateBean;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The <code>ProcessTemplateGraphByStateBean</code> provides the UIProperties
 * and UIControls for showing the chart of process instances by state
 * for the selected process templates.
 */
public class ProcessTemplateGraphByStateBean {

	private StatisticsBean statistics = null;

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Software Co. 2005, 2008.\n\n";
    
    /**
     * Builds a fresh StatisticsBean on every call from the items array, so the statistics field
     * set through setStatistics is never what this returns. When items is null or empty it runs
     * the query first; an empty result therefore re-runs the query on each call.
     */
    public StatisticsBean getStatistics() {
        //FIXME: lazy loading in this bean, thus this method is also loading!!
        //calling the loading method first, then we have our content in field items
        StatisticsBean stat = new StatisticsBean();
        if(this.items==null || this.items.length==0){
            this.getItems();
        }
        // The wrapper shares the items array itself, so label changes made later in
        // switchLabelsToString show through it.
        stat.setStatisticItems(this.items);
        return stat;
    }

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    /* default view values */
	private String title = "PROCESS.TEMPLATES.GRAPH.BY.STATE.TITLE";
	private String panelHelp = "PROCESS.TEMPLATES.GRAPH.BY.STATE.HELP";
	private String successView = "processTemplateGraphByState";
	private final static String LABEL_YAXIS = "PROCESS.TEMPLATES.GRAPH.LABEL.YAXIS";

	private StatisticItemBean[] items = null;
	private BPCListHandler listHandler = null;
	private ProcessInstanceStatisticsQuery _query = null;
	private SearchContext searchContext = null;
	
	/**
	 * Renders the item labels as a quoted list, for example two items "Running" and "Finished"
	 * give ["Running","Finished"]. Labels are emitted without escaping, so a label holding a
	 * double quote breaks the list.
	 */
	public String getLabels() {
		StringBuffer sb = new StringBuffer("[]");
    	StatisticsBean statBean;
    	statBean = this.getStatistics();
    	StatisticItemBean[] bean = statBean.getStatisticItems();
    	// With no items the result is the empty series "[]".
    	if (bean.length > 0) {
    		sb = new StringBuffer("[\"");
    		sb.append(bean[0].getLabel());
    		for(int i=1; i<bean.length; ++i) {
    			sb.append("\",\"");
    			sb.append(bean[i].getLabel());
    		}
    		sb.append("\"]");
    	}
    	return sb.toString();    	
    }

	
    /**
     * Same list shape as getLabels but unquoted, for example states 2 and 3 give [2,3]; an empty
     * item array gives "[]".
     */
    public String getStates() {
    	StringBuffer sb = new StringBuffer("[]");
    	StatisticsBean statBean;
    	statBean = this.getStatistics();
    	StatisticItemBean[] bean = statBean.getStatisticItems();
    	if (bean.length > 0) {
    		sb = new StringBuffer("[");
    		sb.append(bean[0].getState());
    		for(int i=1; i<bean.length; ++i) {
    			sb.append(",");
    			sb.append(bean[i].getState());
    		}
    		sb.append("]");
    	}
    	return sb.toString();
    }

    /**
     * Values in item order, for example [5,12]; the order matches getLabels and getStates because
     * all three read the same array.
     */
    public String getValues() {
    	StringBuffer sb = new StringBuffer("[]");
    	StatisticsBean statBean;
    	statBean = this.getStatistics();
    	StatisticItemBean[] bean = statBean.getStatisticItems();
    	if (bean.length > 0) {
    		sb = new StringBuffer("[");
    		sb.append(bean[0].getValue());   		
    		for(int i=1; i<bean.length; ++i) {
    			sb.append(",");
    			sb.append(bean[i].getValue());
    		}
    		sb.append("]");    		
    	}
        return sb.toString();
    }
    
    public SearchContext getSearchContext() {
    	return this.searchContext;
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

    public String getTitle() {
        return title;
    } 

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns null to stay on the search page when the dates fail, the chart view when items were
     * loaded, or "errorObserver" when no query is set. The search context must be a
     * StateSearchBean, otherwise the cast throws ClassCastException.
     */
    public String search(List templateIDs) throws ClientException {
    	if (ObserverTrace.isTracing) { ObserverTrace.entry(); }
        String returnValue = "errorObserver";

        if(!((StateSearchBean)this.getSearchContext()).checkDates()) {
            returnValue = null; // stay on the same page
        } else if (this.updateQuery(templateIDs)) {
            // updateQuery has just reloaded items, so an empty array here means the query returned
            // nothing for the selected templates.
            if (this.items.length == 0) {
                // no statistics available for the selected templates
                throw new NoItemsFoundException(new Object[] {this.getClass()});
            }
            returnValue = "processTemplateGraphByState";
        }
        if (ObserverTrace.isTracing) { ObserverTrace.exit(returnValue); }
        return returnValue;
    }

    /**
     * Runs the current query and replaces items. A null query throws NullPointerException; a
     * ClientException is traced and turned into an empty array, so callers cannot tell a failure
     * from an empty result.
     */
    public StatisticItemBean[] getItems() {
        //load the items using the current query definition
        ArrayList stats = null;
        try {        		
            // The cast requires the query to return an ArrayList; any other List type throws
            // ClassCastException.
            stats = (ArrayList) this._query.execute();
        } catch (ClientException ce) {
            if (ObserverTrace.isTracing) { ObserverTrace.trace(TraceLogger.TYPE_EVENT, ce); }
            /* fall back to an empty result */
            stats = new ArrayList();
        }
        this.items = new StatisticItemBean[stats.size()];
        for (int i = 0; i < stats.size(); i++) {
            StatisticItemBean statBean = (StatisticItemBean) stats.get(i);
            this.items[i] = statBean;
        }
        // Labels are replaced only after the array is fully filled, so each item shows its
        // localized state name rather than the value the query supplied.
        this.switchLabelsToString();

        return this.items;
    }
    
    /**
     * Iterates the items-Array and replaces the labels with the localized strings.
     */
    public void switchLabelsToString() {    	
    	// Overwrites each label from the item's process state string, so running this twice gives
    	// the same result.
    	for(int i=0; i < this.items.length; i++) {
    		this.items[i].setLabel(LocaleUtils.getLocalizedString(this.items[i].getProcessStateString()));
    	}
    }

    /**
     * @param items
     *            The items to set.
     */
    public void setItems(StatisticItemBean[] items) {
        this.items = items;
    }

    /**
     * The list handler is the central element that controls the list and allows
     * for a smooth continuation of the page sequence. If anything that requires
     * a new query is triggered from the UI (this means every UI button press),
     * then the list handler is involved.
     * 
     * @return The list handler.
     */
    public BPCListHandler getListHandler() {
        return listHandler;
    }

    /**
     * The list handler to set.
     * 
     * @param listHandler
     *            The list handler to set. It is the central element that
     *            controls the list and allows for a smooth continuation of the
     *            page sequence.
     */
    public void setListHandler(BPCListHandler listHandler) {
        this.listHandler = listHandler;
    }

    /**
     * @return Return the query.
     */
    public ProcessInstanceStatisticsQuery getQuery() {
        return _query;
    }

    /**
     * @param query
     *            The query to set.
     */
    public void setQuery(ProcessInstanceStatisticsQuery query) {
        _query = query;
    }
    
    /**
     * This method is called to update the given query definition.
     * 
     * @param templateIDs
     *            the items to be checked for the query
     * @return boolean informing if an update was needed or not
     * @throws ClientException
     */
    protected boolean updateQuery(List templateIDs) throws ClientException {
        if (ObserverTrace.isTracing) { ObserverTrace.entry(); }
        boolean hasChanged = false;

        // Nothing happens when no query is set and the method returns false, which makes search
        // return "errorObserver". Inside this block the query is never null, so the
        // PropertyNotSetException below cannot be reached.
        if (this._query != null) {
            if (this._query == null) {
                throw new PropertyNotSetException(new Object[] { "query", this.getClass() });
            }

            ProcessInstanceQueryDefinition queryDef = new ProcessInstanceQueryDefinition();
            SearchContext searchContext = this.getSearchContext();
            // End time comes from the StateSearchBean cast while the other fields go through the
            // SearchContext interface; the context must be a StateSearchBean.
            queryDef.setEndTime(((StateSearchBean)searchContext).getEndTime());
            queryDef.setStartTime(searchContext.getStartTime());
            queryDef.setAscending(searchContext.isAscending());
            queryDef.setSkip(searchContext.getNumberOfSkips());
            queryDef.setTemplateIDs(templateIDs);
            queryDef.setThreshold(searchContext.getNumberOfResults());
            this._query.setQueryDefinition(queryDef);
            // load the data
        	this.getItems();
            hasChanged = true;
        }
        if (ObserverTrace.isTracing) { ObserverTrace.exit(); }
        return hasChanged;
    }
    
    /**
     * Method which retrieves current date and time for the reset fields in the
     * search page.
     * 
     * @return String which represents the search view (that is
     *         "processTemplateGraphByStateSearch")
     */
    public String show() {
        ((StateSearchBean)this.getSearchContext()).setFromDate(new SearchDateBean());
        ((StateSearchBean)this.getSearchContext()).setToDate(new SearchDateBean());
        ((StateSearchBean)this.getSearchContext()).setInError(false);
        ((StateSearchBean)this.getSearchContext()).setErrorMsg(null);
        // Replacing both date beans resets the search page fields to the current date and time,
        // and clearing the error flags removes any message left from an earlier invalid search.
        return "processTemplateGraphByStateSearch";
    }
    
    public String getYaxisLabel() {
        return LocaleUtils.getLocalizedString(ProcessTemplateGraphByStateBean.LABEL_YAXIS);
    }
}
