package com.ibm.bpe.observer.beans;

import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.observer.model.query.ProcessTemplateQueryDefinition;
import com.ibm.bpe.observer.model.query.QueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;

import java.util.List;

/**
 * The <code>ProcessTemplateListBean</code> represents a list of process templates.
 */
public class ProcessTemplateListBean extends ListBean {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Software Co. 2005, 2008.\n\n";

	/**
	 * Creates a <code>ProcessTemplateListBean</code>.
	 */
	public ProcessTemplateListBean() {
		super(TITLE_DEFAULT, PANEL_HELP_DEFAULT);
	}

	/**
	 * Default Title and Panel Help for this class - both entries point to the
	 * resource bundle.
	 */
	public static final String TITLE_DEFAULT = "TITLE.PROCESS.TEMPLATES.LIST";
	public static final String PANEL_HELP_DEFAULT = "IHELP.PROCESS.TEMPLATES.LIST";

	/**
	 * @see ListBean#createQueryDefinition
	 */
	@Override
	protected QueryDefinition createQueryDefinition() {
		// Sort order, skip and threshold come from this list bean's own getters, while the time
		// range comes from the search context.
		ProcessTemplateQueryDefinition definition = new ProcessTemplateQueryDefinition();
		SearchContext searchBean = getSearchContext();
		definition.setAscending(isAscending());
		definition.setEndTime(searchBean.getEndTime());
		definition.setStartTime(searchBean.getStartTime());
		definition.setSkip(getNumberOfSkips());
		definition.setThreshold(getNumberOfResults());
		return definition;
	}

	/**
	 * Method which triggers search of the search fields captured in the
	 * searchBean and returns a string.
	 * 
	 * @return String which represents the next view. Either the current page in
	 *         the error case or the list view otherwise.
	 */
	@Override
	public String search() {
		if (ObserverTrace.isTracing) { ObserverTrace.entry(); }
		String returnValue = "errorObserver";
		// An invalid date range returns null so that JSF re-renders the current page with the
		// message that checkDates set; only valid ranges reach the superclass search.
		if(!((SearchBean)this.getSearchContext()).checkDates()) {
            returnValue = null; // stay on the same page
        } else {
			returnValue = super.search();
        }
		if (ObserverTrace.isTracing) { ObserverTrace.exit(returnValue); }
		return returnValue;
	}
 
	/**
	 * The cast means the search context must be a StateSearchBean even though search casts it only
	 * to SearchBean.
	 */
	public String show() {
		((StateSearchBean)this.getSearchContext()).setInError(false);
		((StateSearchBean)this.getSearchContext()).setErrorMsg(null);
		return "processTemplateSearch";
	}

	@Override
	public List getContent(BPCListHandler handler) {
		// Always returns null, so the list handler receives no rows from this bean.
		return null;
	}

}
