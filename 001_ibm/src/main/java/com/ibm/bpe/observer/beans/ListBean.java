package com.ibm.bpe.observer.beans;

import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpc.exporter.CsvExporter;
import com.ibm.bpc.exporter.ResultExport;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.ErrorHandler;
import com.ibm.bpe.jsf.handler.ItemProvider;
import com.ibm.bpe.observer.exception.NoItemsFoundException;
import com.ibm.bpe.observer.model.beans.QueryConstants;
import com.ibm.bpe.observer.model.beans.ResultSetBean;
import com.ibm.bpe.observer.model.query.QueryDefinition;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.query.ObserverQuery;
import com.ibm.bpe.observer.query.UserDefinedQuery;
import com.ibm.bpe.observer.util.ResponsePage;
import com.ibm.bpe.observer.util.Util;
import com.ibm.bpe.util.TraceLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base class for lists; controls the execution of queries.<br>
 * This class uses the BPC list-handler implementation. 
 * The methods provide in this class would work also without
 * using the BPC list-handler; in this case, the getItems() method should
 * be overwritten.
 * <p>
 * This class contains the common code to execute search queries.
 * </p>
 *
 */
public abstract class ListBean implements ItemProvider, ErrorHandler, QueryConstants {

	static final String BINDING_USER_BEAN = "#{user}"; //$NON-NLS-1$

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Corporation 2005, 2008.\n\n"; //$NON-NLS-1$

	private Boolean ascending = null;

	private Boolean ascendingBeforeReset = null;

	private BPCListHandler listHandler = null;

	private int numberOfResults = -1;

	private int numberOfResultsBeforeReset = -1;

	private int numberOfSkips = 0;

	private int numberOfSkipsBeforeReset = 0;

	private UIComponent inputGroupSearchCriteria = null;

	private String panelHelp = null;

	private String panelHelpDefault = "Panel help not set!"; //$NON-NLS-1$

	private SearchContext searchContext = null;

	private String successView = null;

	private String title = null;

	private String titleDefault = "Title not set!"; //$NON-NLS-1$

	private static final String SEARCH_RESULT_ORDER_FIRST = "SEARCH.RESULT.ORDER.FIRST"; //$NON-NLS-1$

	private static final String SEARCH_RESULT_ORDER_LAST = "SEARCH.RESULT.ORDER.LAST"; //$NON-NLS-1$

	/**
	 * List bean constructor
	 * @param titleDefault default name
	 * @param panelHelpDefault default description
	 */
	public ListBean(String titleDefault, String panelHelpDefault) {

		this.titleDefault = titleDefault;
		this.panelHelpDefault = panelHelpDefault;

	}

	/**
	 * Constructs a new query definition for the list.<br>
	 * - list specific parameters which are entered by the user
	 * must be copied from the GUI bean to the query definition.
	 *
	 * @return QueryDefinition
	 */
	protected abstract QueryDefinition createQueryDefinition();

	/**
	 * Update the query definition for the existing list.<br>
	 * - the sort order, number of skips and number of results
	 * are copied from the search context to the query definition.
	 *
	 * @param qDefinition
	 * @return QueryDefinition
	 */
	protected QueryDefinition updateQueryDefinition(QueryDefinition qDefinition) {

		// The values are read from the search context, not from the fields of this bean, so
		// callers must set the context first.
		qDefinition.setAscending(isAscending());
		qDefinition.setSkip(getNumberOfSkips());
		qDefinition.setThreshold(getNumberOfResults());

		return qDefinition;
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpe.jsf.handler.ErrorInfo#getErrors()
	 */
	public Map getErrors() {

		if (listHandler != null) {

			return listHandler.getErrors();

		}

		return null;
	}

	/**
	 * @return BPCListHandler
	 */
	public BPCListHandler getListHandler() {

		// Reports the missing property but still returns null, so callers such as getListLength()
		// then throw NullPointerException.
		if (listHandler == null) {

			// exception
			Util.setException(new PropertyNotSetException(new Object[] { "listHandler", this.getClass() })); //$NON-NLS-1$ 

		}

		return listHandler;
	}

	/**
	 * @return int
	 */
	public int getListLength() {

		return getListHandler().getItems().size();

	}

	/**
	 * @return int
	 */
	public int getNumberOfResults() {

		return getSearchContext().getNumberOfResults();

	}

	/**
	 * @return int
	 */
	public int getNumberOfSkips() {

		return getSearchContext().getNumberOfSkips();

	}

	/**
	 * @return String
	 */
	public String getPanelHelp() {

		if (this.panelHelp == null) {

			return panelHelpDefault;

		} else {

			return panelHelp;

		}
	}

	/**
	 * @return SearchContext
	 */
	public SearchContext getSearchContext() {

		return searchContext;

	}

	/* (non-Javadoc)
	 * @see com.ibm.bpe.jsf.handler.ItemProvider#getSelectedItems()
	 */
	public List getSelectedItems() {

		if (listHandler != null) {

			return listHandler.getSelectedItems();

		}

		return null;
	}

	/**
	 * @return String
	 */
	public String getSuccessView() {

		return successView;

	}

	/**
	 * @return String
	 */
	public String getTitle() {

		if (title == null) {

			return titleDefault;

		} else {

			return title;

		}
	}

	/**
	 * Gives back if the search results are showed in ascending order or descending.
	 * @return boolean
	 */
	public boolean isAscending() {

		return getSearchContext().isAscending();

	}
	/**
	 * Gives back the displayed order string of the search result list.
	 * @return String
	 */
	public String getOrderInfo() {

		String orderStr = null;
		// Ascending order puts the newest entries last, so the label keys are chosen in the
		// reverse of their names.
		if ( isAscending() ) {
			orderStr = LocaleUtils.getLocalizedString(SEARCH_RESULT_ORDER_LAST);
		} else {
			orderStr = LocaleUtils.getLocalizedString(SEARCH_RESULT_ORDER_FIRST);
		}

		return orderStr;
	}

	/**
	 * Runs the refresh operation of the list.<br>
	 * The list is refreshed with the existing query definition.
	 *
	 * @see com.ibm.bpe.observer.beans.ListBean#updateQuery(boolean)
	 * @return String
	 */
	public String refresh() {

		if (ObserverTrace.isTracing) { ObserverTrace.entry(); }

		// Returned when the query fails; on success the configured success view is used, which may
		// be null.
		String nextView = "errorObserver"; //$NON-NLS-1$

		if (this.updateQuery( true )) {

			nextView = this.getSuccessView();

		}

		// Runs after the query whether it succeeded or not, so the reset point follows the paging
		// and order of the last refresh.
		storeResetSearchCriteria();

		if (ObserverTrace.isTracing) { ObserverTrace.exit(nextView); }

		return nextView;
	}

	/**
	 * Clears all fields used in the user interface.<br>
	 * Inherited classes must overwrite this method to provide specific
	 * functions.
	 */
	public void resetSearchCriteria() {

		if (this.inputGroupSearchCriteria != null) {

			this.inputGroupSearchCriteria.getChildren().clear();

		}

		// Restores the values captured by the last storeResetSearchCriteria() call; before any
		// store they are -1 results and 0 skips, and the sort order is left unchanged while
		// ascendingBeforeReset is still null.
		getSearchContext().setNumberOfResults(numberOfResultsBeforeReset);
		getSearchContext().setNumberOfSkips(numberOfSkipsBeforeReset);
		// Only a stored sort order is restored, so a reset before any search or refresh keeps the
		// current order of the search context.
		if (ascendingBeforeReset != null) {
			getSearchContext().setAscending(ascendingBeforeReset);
		}

	}

	/**
	 * Stores all fields used in the user interface.<br>
	 */
	public void storeResetSearchCriteria() {

		// Guards only this method; the other accessors call getSearchContext() without a null
		// check and fail if no context is set.
		if (null != getSearchContext()) {
			numberOfResultsBeforeReset = getSearchContext().getNumberOfResults();
			numberOfSkipsBeforeReset = getSearchContext().getNumberOfSkips();
			ascendingBeforeReset = getSearchContext().isAscending();
		}
	}

	/**
	 * Stores all fields used in the user interface to allow rerun search after pagetransitions.
	 */
	public void setSearchCriteria() {
		numberOfResults = getSearchContext().getNumberOfResults();
		numberOfSkips = getSearchContext().getNumberOfSkips();
		ascending = getSearchContext().isAscending();
	}
	/**
	 * @return UIComponent
	 */
	public UIComponent getInputGroupSearchCriteria() {

		return inputGroupSearchCriteria;

	}

	/**
	 * Sets the component which will be reset by a call 
	 * to the <i>resetSearchCriteria()</i> method.
	 * @param inputGroupSearchCriteria
	 */
	public void setInputGroupSearchCriteria(UIComponent inputGroupSearchCriteria) {

		this.inputGroupSearchCriteria = inputGroupSearchCriteria;

	}

	/**
	 * Runs a "search" for the list.<br>
	 * The list is refreshed with the a new query definition
	 * to allow the user to define new search parameters.
	 *
	 * @return String
	 */
	public String search() {

		if (ObserverTrace.isTracing) { ObserverTrace.entry(); }

		String nextView = "errorObserver"; //$NON-NLS-1$

		// The current criteria are captured first, then saved as the reset point, so a later reset
		// returns to the values this search ran with, even if the query fails.
		setSearchCriteria();
		storeResetSearchCriteria();

		if (this.updateQuery( false )) {

			nextView = this.getSuccessView();

		}

		if (ObserverTrace.isTracing) { ObserverTrace.exit(nextView); }

		return nextView;

	}

	/**
	 * Set property for AscendingSort
	 * @param ascending
	 */
	public void setAscending(boolean ascending) {

		// Keeps the local copy and the search context in sync; setSearchCriteria() reads them back
		// from the context.
		this.ascending = Boolean.valueOf(ascending);
		getSearchContext().setAscending(ascending);

	}

	/* (non-Javadoc)
	 * @see com.ibm.bpe.jsf.handler.ErrorInfo#setErrors(java.util.Map)
	 */
	public void setErrors(Map errors) {

		if (listHandler != null) {

			listHandler.setErrors(errors);

		}
	}

	/**
	 * @param listHandler
	 */
	public void setListHandler(BPCListHandler listHandler) {

		this.listHandler = listHandler;

	}

	/**
	 * Sets the maximum number of results returned by the search query request
	 * @param numberOfResults
	 */
	public void setNumberOfResults(int numberOfResults) {

		this.numberOfResults = numberOfResults;
		getSearchContext().setNumberOfResults(numberOfResults);

	}

	/**
	 * Sets the number of results which won't be returned by the search query request
	 * @param numberOfSkips
	 */
	public void setNumberOfSkips(int numberOfSkips) {

		this.numberOfSkips = numberOfSkips;
		getSearchContext().setNumberOfSkips(numberOfSkips);

	}

	/**
	 * Sets the help description to a tag with the name panelHelp.
	 * @param panelHelp
	 */
	public void setPanelHelp(String panelHelp) {

		this.panelHelp = panelHelp;

	}

	/**
	 * @param searchContext
	 */
	public void setSearchContext(SearchContext searchContext) {

		this.searchContext = searchContext;

	}

	/**
	 * @param successView
	 */
	public void setSuccessView(String successView) {

		this.successView = successView;

	}

	/**
	 * Sets the title showed on top of the panel  to a tag with the name title.
	 * @param title
	 */
	public void setTitle(String title) {

		this.title = title;

	}

	/**
	 * Helper method. Updates the query of the current lister - executed
	 * on every action.
	 *
	 * @param updateExisting parameter to force this method to work on the existing query definition
	 * @return boolean success
	 */
	protected boolean updateQuery(boolean updateExisting) {

		if (ObserverTrace.isTracing) { ObserverTrace.entry(); }

		boolean success = false;

		String nextView = this.successView;

		try {

			// Without a list handler nothing runs and the method returns false without reporting
			// an error.
			if (listHandler != null) {

				// The query must be an ObserverQuery; any other type throws ClassCastException,
				// which is caught below and turned into a failure result.
				ObserverQuery query = (ObserverQuery) listHandler.getQuery();

				if (query != null) {

					// true keeps the existing definition and changes only order, skip and
					// threshold; false builds a new definition from the user input.
					if (updateExisting) {

						// replace information for paging etc.
						query.setQueryDefinition(this.updateQueryDefinition(query.getQueryDefinition()));

					} else {

						// requires new information
						query.setQueryDefinition(this.createQueryDefinition());

					}

				} else {

					throw new PropertyNotSetException(new Object[] { "query", this.getClass() }); //$NON-NLS-1$

				}

				listHandler.setQuery(query);

				nextView = listHandler.refreshList();

				// A null view from refreshList() also counts as success; successView must be
				// non-null here or this line throws, and the exception is caught below and
				// reported as a failure.
				if (this.successView.equals(nextView) || (null == nextView)) {

					// no error for nextView
					listHandler.setErrors(new HashMap());

					success = true;

				}

			}

		} catch (Exception e) {

			if (ObserverTrace.isTracing) { ObserverTrace.trace(TraceLogger.TYPE_EVENT, e); }

			Util.setException(e);

		}

		if (ObserverTrace.isTracing) { ObserverTrace.exit(); }

		return success;
	}

	/**
	 * Helper method. Creates a filter query based on an XML query attribute.
	 * @param xml
	 * @return boolean success
	 */
	protected boolean parseXMLQuery(String xml) {

		// Always returns false here; subclasses that support XML queries override it.
		return false;
	}

	/**
	 * Export the actual result of the selected list in the specified destination.
	 * @param listHandler 
	 */
	public void exportResult(BPCListHandler listHandler) {

		if (ObserverTrace.isTracing) { ObserverTrace.entry(); }

		try {
			Locale locale = LocaleUtils.getLocale();
			ResultExport resultExport = new CsvExporter().getExport(ResourceBundle.getBundle("com.ibm.bpe.jsf.application.resources.ClientUI", locale)); //$NON-NLS-1$
			ObserverQuery query = (ObserverQuery) listHandler.getQuery();
			List header = null;
			List content = null;
			String fileName = null;

			// User defined queries export the records of their result set, not only the rows of
			// the list; this branch requires the bean to be a UserDefinedQueryListBean, or the
			// cast fails.
			if (query instanceof UserDefinedQuery) { //UserDefinedQueryListBean uses this query type -> the records of the resultset must be exported - not only the content of the list
				ResultSetBean resultSet = ((UserDefinedQuery)query).getResult();
				header = resultSet.exportHeader(locale);
				content = resultSet.exportContent(locale);
				fileName = ((UserDefinedQueryListBean)this).getDynamicQueryProvider().getQueryName(((UserDefinedQuery) query).getQueryId())+".csv"; //$NON-NLS-1$
			} else {
				header = query.getColumnInfoList();
				content = this.getContent(listHandler);
				fileName = LocaleUtils.getLocalizedString(listHandler.getName())+".csv"; //$NON-NLS-1$
			}

			// add "No Data Found" item in header and content list if no items in list
			if (header.isEmpty()) {
				header.add(new NoItemsFoundException(null).getLocalizedMessage());
			} else if (content.isEmpty()) {
				content.add(new NoItemsFoundException(null).getLocalizedMessage());
			}

			resultExport.setHeader(header);
			resultExport.setContent(content);

			String export = resultExport.export();
			StringBuffer buff = new StringBuffer(export);
			ResponsePage responsePage = new ResponsePage(buff, "application/csv", 0L); //$NON-NLS-1$

			// Only in effect when the name lookup returned null, because string concatenation
			// never gives null.
			if (null == fileName) {
				fileName = "Export.csv"; //$NON-NLS-1$
			}

			responsePage.setName(fileName);
			if (ObserverTrace.isTracing) { ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Exporting " + fileName + "..."); } //$NON-NLS-1$ //$NON-NLS-2$
			HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
			responsePage.postResponse((HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest(), response);

			// Tells JSF the response has already been written so that no view is rendered after
			// the CSV.
			FacesContext.getCurrentInstance().responseComplete();
		} catch (Throwable t) {
			if (ObserverTrace.isTracing) { ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Servlet Error: " + t.getCause()); } //$NON-NLS-1$
			// Only RuntimeException passes this cast; a checked exception or an Error leads to
			// ClassCastException instead.
			throw (RuntimeException) t;
		}
	}

	/**
	 * Gives back the content rows of the given list for the export.
	 * @param listHandler
	 * @return List
	 */
	public abstract List getContent(BPCListHandler listHandler);
}
