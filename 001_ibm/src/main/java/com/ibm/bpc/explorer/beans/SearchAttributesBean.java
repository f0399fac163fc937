package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.PropertyNotSetException;
import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ActivityInstanceQueryAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQueryAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateQueryAttributes;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;
import com.ibm.task.clientmodel.query.TaskInstanceQueryAttributes;
import com.ibm.task.clientmodel.query.TaskTemplateFilterAttributes;
import com.ibm.task.clientmodel.query.TaskTemplateQueryAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.component.html.HtmlPanelGroup;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

public abstract class SearchAttributesBean {
	
	 public static final String COPYRIGHT=
		    "\n\n(C) Copyright IBM Corporation 2007, 2009.\n\n"; 
	
	private Map<String, SearchFilterBean> searchFilterBeans = null;
	private Map<String, Boolean> hasFilters = null;


	private BPCQueryAttributes queryAttributes = null;

	/* Sub-Components */
	private ListPropertiesBean listPropertiesBean = new ListPropertiesBean(); // List
																				// properties
																				// bean
	private SearchPropertiesBean propertiesBean = new SearchPropertiesBean(); // Properties
																				// bean

	/**
	 * Initialize method for QueryAttribute objects.
	 * 
	 * @param queryAttributes
	 *            QueryAttributes object.
	 * @throws PropertyNotSetException
	 */
	protected void initialize(BPCQueryAttributes queryAttributes, ListBean listBean)
			throws PropertyNotSetException {

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry(queryAttributes);
		}

		// Views built for an earlier query are emptied before the new query attributes are taken,
		// so child components from the previous search never stay attached to the shared panel
		// groups. The group objects remain in the map; only their children are removed.
		clearInputGroups();

		// Set the query attributes
		this.queryAttributes = queryAttributes;

		// Set attributes and return
		searchFilterBeans = new HashMap<String, SearchFilterBean>();
		// Iterate and set beans
		for (String filterType : this.queryAttributes.getAllFilterAttributes()
				.keySet()) {
			// There is one filter bean per filter type the query attributes report. A type that is
			// not reported gets no bean, so the typed getters below return null for it.
			searchFilterBeans.put(filterType,
					SearchFilterBean
							.createAttributesForType(this.queryAttributes
									.getFilterAttributes(filterType)));
		}
		// The cached hasFilters map was built from the previous beans and must be dropped here.
		// Otherwise the visibility of the search views would reflect the old query until the next
		// validate.
		resetHasFilters();

		// Initialize properties beans
		getPropertiesBean().initialize(this.queryAttributes);
		// Both property beans are initialized only after queryAttributes is assigned, because they
		// read from the same object that getFinalQueryAttributes later writes back into.
		getListPropertiesBean().initialize(this.queryAttributes, listBean);

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}
	}

	/**
	 * Clear the views previously generated for each of the search panels. This
	 * should be called each time a new view is generated.
	 */
	private void clearInputGroups() {
		// A group stored as null through setInputGroup is skipped. The map itself is never emptied
		// here, so bindings set by the page survive re-initialization.
		for (Map.Entry<String, UIComponent> entry : this.inputGroups.entrySet()) {
			UIComponent group = entry.getValue();
			if (group != null) {
				group.getChildren().clear();
			}
		}
	}

	/**
	 * This is a no-op hook; nothing in this class calls it.
	 */
	protected void initializeDefaults() {
		return;
	}

	/*
	 * Utility methods for discovering which query attributes type
	 */

	/**
	 * Method to determine if the underlying instance of query attributes is of
	 * instance Process Query or Activity Query
	 * 
	 * @return
	 */
	public boolean isSearchBFM() {
		return (queryAttributes instanceof ProcessTemplateQueryAttributes
				|| queryAttributes instanceof ProcessInstanceQueryAttributes || queryAttributes instanceof ActivityInstanceQueryAttributes);
	}

	/**
	 * Method to determine if the underlying instance of query attributes is of
	 * instance Task Query
	 * 
	 * @return
	 */
	public boolean isSearchHTM() {
		return queryAttributes instanceof TaskTemplateQueryAttributes
				|| queryAttributes instanceof TaskInstanceQueryAttributes;
	}

	/**
	 * Determines if the view type selection should be rendered.
	 * 
	 * @return true if the query attributes are of a known template or instance type
	 */
	public boolean isRenderViewType() {
		if (queryAttributes instanceof ProcessInstanceQueryAttributes
				|| queryAttributes instanceof TaskInstanceQueryAttributes
				|| queryAttributes instanceof ActivityInstanceQueryAttributes
				|| queryAttributes instanceof ProcessTemplateQueryAttributes
				|| queryAttributes instanceof TaskTemplateQueryAttributes) {
			return true;
		}

		return false;
	}

	/**
	 * determine if we should render the view result selection, this is only
	 * rendered if the user is a BFM or HTM administrator or monitor, and the query is for process
	 * instances, activity instances or task instances (no templates)
	 * 
	 * @return
	 */
	public boolean isRenderViewResult() {
		// The "view result" choice is offered only for instance queries, never for templates. BFM
		// admin or monitor rights cover process and activity instances; HTM admin or monitor
		// rights cover task instances.
		if (((UserBean.getInstance().isAdminBFM() || 
				UserBean.getInstance().isMonitorBFM()) && 
				(queryAttributes instanceof ProcessInstanceQueryAttributes 
						|| queryAttributes instanceof ActivityInstanceQueryAttributes)) ||
				((UserBean.getInstance().isAdminHTM() || 
				UserBean.getInstance().isMonitorHTM()) && 
				queryAttributes instanceof TaskInstanceQueryAttributes)) {
			return true;
		}

		return false;
	}

	/**
	 * convert the underlying attribute to a string to be used in
	 * the view
	 * 
	 * @return String, the string represented of the view result attribute
	 */
	public String getViewResult() {
		String ret = VIEW_RESULT_ALL;

		// adminAsUser true maps to PERSONAL and anything else to ALL. setViewResult is the
		// inverse: every value other than PERSONAL, including null, clears the flag.
		if (this.queryAttributes.getAdminAsUser()) {
			ret = VIEW_RESULT_PERSONAL;
		}

		return ret;
	}

	/**
	 * called when a view result selection is made, must convert to
	 * the actual attributes used for persistence
	 * 
	 * @param ret
	 *            , String, the selected view result
	 */
	public void setViewResult(String ret) {
		// set the attribute appropriately
		if (VIEW_RESULT_PERSONAL.equals(ret)) {
			this.queryAttributes.setAdminAsUser(true);
		} else {
			this.queryAttributes.setAdminAsUser(false);
		}
	}

	/* view result list selection constants */
	/* ALL */
	private static final String VIEW_RESULT_ALL = "ALL";
	private static final String VIEW_RESULT_ALL_LABEL = "SEARCH.DEFINE.VIEW.RESULT.ALL";
	/* PERSONAL */
	private static final String VIEW_RESULT_PERSONAL = "PERSONAL";
	private static final String VIEW_RESULT_PERSONAL_LABEL = "SEARCH.DEFINE.VIEW.RESULT.PERSONAL";
	/*
	 * Internal list for the valid view result selection items inited on first
	 * call to getSelectableViewResults
	 */
	private List<SelectItem> selectableViewResults = null;

	/**
	 * produce list of valid view result selection items
	 * 
	 * @return
	 */
	public List<SelectItem> getSelectableViewResults() {
		// The list is built once per bean and then reused, so the labels keep the locale that was
		// active on the first call.
		if (this.selectableViewResults == null) {
			this.selectableViewResults = new ArrayList<SelectItem>(2);

			this.selectableViewResults.add(new SelectItem(VIEW_RESULT_ALL,
					LocaleUtils.getLocalizedString(VIEW_RESULT_ALL_LABEL)));
			this.selectableViewResults
					.add((new SelectItem(
							VIEW_RESULT_PERSONAL,
							LocaleUtils
									.getLocalizedString(VIEW_RESULT_PERSONAL_LABEL))));
		}
		return this.selectableViewResults;
	}

	public String getSummaryViewResult() {
		String localeKey = VIEW_RESULT_ALL_LABEL;

		// Same mapping as getViewResult, but the localized label is returned instead of the
		// selection key.
		if (this.queryAttributes.getAdminAsUser()) {
			localeKey = VIEW_RESULT_PERSONAL_LABEL;
		}

		return LocaleUtils.getLocalizedString(localeKey);
	}

	/*
	 * Get the final update query attributes
	 */

	/**
	 * Method for getting the final set of query attributes
	 * 
	 * @return
	 * @throws ClientException
	 */
	public BPCQueryAttributes getFinalQueryAttributes() throws ClientException {

		// Add attributes from list and properties
		this.queryAttributes.setColumnInfoList(this.getListPropertiesBean()
				.getColumnInfoList());

		// Set the number of list rows, "0" if none is given
		if (this.getListPropertiesBean().getListRows() != null && !"".equals(this.getListPropertiesBean().getListRows().toString())) {
			this.queryAttributes.setListRows(this.getListPropertiesBean()
					.getListRows().toString());
		} else {
			this.queryAttributes.setListRows("0");
		}
		// Threshold, order, custom and query properties are copied unconditionally. Null values
		// from the sub-beans therefore overwrite whatever the attributes held before.
		this.queryAttributes.setThreshold(this.getListPropertiesBean()
				.getThreshold());
		this.queryAttributes
				.setOrderInfoList(this.getListPropertiesBean().getOrder());
		this.queryAttributes.setCustomProperties(this.getPropertiesBean()
				.getCustomProperties());
		this.queryAttributes.setQueryProperties(this.getPropertiesBean()
				.getQueryProperties());

		// assign the command set for the list panel
		this.queryAttributes.setCommandInfoList(this.getListPropertiesBean().getCommandInfoList());
		// The command list always comes from the list properties bean, so the attributes are
		// always marked as not using the default command set.
		this.queryAttributes.setDefaultCommandSetUsed(false);

		// stripAttributes runs last, after every list and property setting has been copied in, so
		// it sees the complete attribute set. The query string traced below is taken after
		// stripping.
		this.queryAttributes.stripAttributes();

		if (BPCClientTrace.isTracing)
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
					this.queryAttributes.getQueryString());

		// Return the query attributes
		return this.queryAttributes;

	}

	/*
	 * Beans for postBack methods
	 */

	/**
	 * Returns the filter bean for the given filter type.
	 * 
	 * @param type
	 * @return
	 */
	private SearchFilterBean getSearchFilterBean(String type) {
		return searchFilterBeans.get(type);
	}

	/**
	 * Returns the filter bean for any type
	 * 
	 * @return Returns the instance of filter bean.
	 */
	public SearchFilterBean getEntityFilterBean() {
		// Returns null when the entity type has no filter bean. If queryAttributes has not been
		// set through initialize, this throws instead.
		return getSearchFilterBean(this.queryAttributes.getEntityType());
	}

	/**
	 * Returns the process template search filter bean.
	 * 
	 * @return Returns the instance of process template search filter bean.
	 */
	public ProcessTemplateSearchFilterBean getProcessTemplateFilterBean() {
		// The cast assumes SearchFilterBean.createAttributesForType produced this subclass for
		// this type key. It returns null when the type is absent.
		return (ProcessTemplateSearchFilterBean) getSearchFilterBean(ProcessTemplateFilterAttributes.TYPE);
	}

	/**
	 * Returns the process instance search filter bean.
	 * 
	 * @return Returns the instance of process instance search filter bean.
	 */
	public ProcessInstanceSearchFilterBean getProcessInstanceFilterBean() {
		return (ProcessInstanceSearchFilterBean) getSearchFilterBean(ProcessInstanceFilterAttributes.TYPE);
	}

	/**
	 * Returns the activity instance search filter bean.
	 * 
	 * @return Returns the instance of activity instance search filter bean.
	 */
	public ActivityInstanceSearchFilterBean getActivityInstanceFilterBean() {
		return (ActivityInstanceSearchFilterBean) getSearchFilterBean(ActivityInstanceFilterAttributes.TYPE);
	}

	/**
	 * Returns the task template search filter bean.
	 * 
	 * @return Returns the instance of task template search filter bean.
	 */
	public TaskTemplateSearchFilterBean getTaskTemplateFilterBean() {
		return (TaskTemplateSearchFilterBean) getSearchFilterBean(TaskTemplateFilterAttributes.TYPE);
	}

	/**
	 * Returns the task instance search filter bean.
	 * 
	 * @return Returns the instance of task instance search filter bean.
	 */
	public TaskInstanceSearchFilterBean getTaskInstanceFilterBean() {
		return (TaskInstanceSearchFilterBean) getSearchFilterBean(TaskInstanceFilterAttributes.TYPE);
	}

	/**
	 * Gets the list properties bean.
	 * 
	 * @return Returns the listPropertiesBean.
	 */
	public ListPropertiesBean getListPropertiesBean() {
		return listPropertiesBean;
	}

	/**
	 * Gets the properties bean.
	 * 
	 * @return Returns the propertiesBean.
	 */
	public SearchPropertiesBean getPropertiesBean() {
		return propertiesBean;
	}

	/*
	 * View management methods for "inputGroups"
	 */

	/* Declare the input groups */
	Map<String, UIComponent> inputGroups = new HashMap<String, UIComponent>();

	/**
	 * Generic low-level get method for an input group
	 * 
	 * @param g
	 * @return
	 */
	private UIComponent getInputGroup(String g) {
		// A missing or null group is replaced by a new empty panel group, which is stored so later
		// calls return the same instance. A getter therefore never returns null.
		if (inputGroups.get(g) == null) {
			inputGroups.put(g, new HtmlPanelGroup());
		}
		return inputGroups.get(g);
	}

	/**
	 * Generic low-level set method for an input group
	 * 
	 * @param g
	 * @param c
	 */
	public void setInputGroup(String g, UIComponent c) {
		// Replacing a group here drops the previous component from the map, so clearInputGroups no
		// longer reaches it.
		inputGroups.put(g, c);
	}

	/**
	 * Returns the save options component.
	 * 
	 * @return Returns the component.
	 */
	public UIComponent getComponentSaveOptions() {
		return getInputGroup("saveOptions");
	}

	/**
	 * Sets the save options component.
	 * 
	 * @param component
	 *            The component to set.
	 */
	public void setComponentSaveOptions(UIComponent component) {
		setInputGroup("saveOptions", component);
	}

	/**
	 * Gets the filter process definition input component.
	 * 
	 * @return Returns the component.
	 */
	public UIComponent getComponentFilterProcessTemplate() {
		return getInputGroup("filterProcessTemplate");
	}

	/**
	 * @param component
	 *            The component to set.
	 */
	public void setComponentFilterProcessTemplate(UIComponent component) {
		setInputGroup("filterProcessTemplate", component);
	}

	/**
	 * Gets the filter process instance input component.
	 * 
	 * @return Returns the component.
	 */
	public UIComponent getComponentFilterProcessInstance() {
		return getInputGroup("filterProcessInstance");
	}

	/**
	 * @param component
	 *            The component to set.
	 */
	public void setComponentFilterProcessInstance(UIComponent component) {
		setInputGroup("filterProcessInstance", component);
	}

	/**
	 * Gets the filter activity instance input component.
	 * 
	 * @return Returns the component.
	 */
	public UIComponent getComponentFilterActivityInstance() {
		return getInputGroup("filterActivityInstance");
	}

	/**
	 * @param component
	 *            The component to set.
	 */
	public void setComponentFilterActivityInstance(UIComponent component) {
		setInputGroup("filterActivityInstance", component);
	}

	/**
	 * Gets the filter task definition input component.
	 * 
	 * @return Returns the component.
	 */
	public UIComponent getComponentFilterTaskTemplate() {
		return getInputGroup("filterTaskTemplate");
	}

	/**
	 * @param component
	 *            The component to set.
	 */
	public void setComponentFilterTaskTemplate(UIComponent component) {
		setInputGroup("filterTaskTemplate", component);
	}

	/**
	 * Gets the filter task instance input component.
	 * 
	 * @return Returns the component.
	 */
	public UIComponent getComponentFilterTaskInstance() {
		return getInputGroup("filterTaskInstance");
	}

	/**
	 * @param component
	 *            The component to set.
	 */
	public void setComponentFilterTaskInstance(UIComponent component) {
		setInputGroup("filterTaskInstance", component);
	}

	/**
	 * Gets the filter custom properties input component.
	 * 
	 * @return Returns the component.
	 */
	public UIComponent getComponentFilterCustomProperties() {
		return getInputGroup("filterCustomProperties");
	}

	/**
	 * @param component
	 *            The component to set.
	 */
	public void setComponentFilterCustomProperties(UIComponent component) {
		setInputGroup("filterCustomProperties", component);
	}

	/**
	 * Gets the filter query properties input component.
	 * 
	 * @return Returns the component.
	 */
	public UIComponent getComponentFilterQueryProperties() {
		return getInputGroup("filterQueryProperties");
	}

	/**
	 * @param component
	 *            The component to set.
	 */
	public void setComponentFilterQueryProperties(UIComponent component) {
		setInputGroup("filterQueryProperties", component);
	}

	/**
	 * Gets the list columns component.
	 * 
	 * @return The component.
	 */
	public UIComponent getComponentListColumns() {
		return getInputGroup("listColumns");
	}

	/**
	 * Sets the list order component.
	 * 
	 * @param component
	 *            The component to set.
	 */
	public void setComponentListOrder(UIComponent component) {
		setInputGroup("listOrder", component);
	}

	/**
	 * Gets the list order input component.
	 * 
	 * @return The component.
	 */
	public UIComponent getComponentListOrder() {
		return getInputGroup("listOrder");
	}

	/**
	 * Sets the list columns component.
	 * 
	 * @param component
	 *            The component to set.
	 */
	public void setComponentListColumns(UIComponent component) {
		setInputGroup("listColumns", component);
	}

	/**
	 * Gets the list properties input component.
	 * 
	 * @return The component.
	 */
	public UIComponent getComponentListProperties() {
		return getInputGroup("listProperties");
	}

	/**
	 * Sets the list properties component.
	 * 
	 * @param component
	 *            The component to set.
	 */
	public void setComponentListProperties(UIComponent component) {
		setInputGroup("listProperties", component);
	}

	/**
	 * Gets the filter user roles input component.
	 * 
	 * @return Returns the component.
	 */
	public UIComponent getComponentFilterUserRoles() {
		return getInputGroup("filterUserRoles");
	}

	/**
	 * @param component
	 *            The component to set.
	 */
	public void setComponentFilterUserRoles(UIComponent component) {
		setInputGroup("filterUserRoles", component);
	}

	/**
	 * Gets the view settings input component.
	 * 
	 * @return Returns the component.
	 */
	public UIComponent getComponentViewSettings() {
		return getInputGroup("viewSettings");
	}

	/**
	 * @param component
	 *            The component to set.
	 */
	public void setComponentViewSettings(UIComponent component) {
		setInputGroup("viewSettings", component);
	}
	
	/*
	 * PostBack Controllers
	 */

	/**
	 * Updates the search dates of each filter and forces the filters to be
	 * re-evaluated.
	 */

	public void validate(ActionEvent e) throws AbortProcessingException {

		if (BPCClientTrace.isTracing) {
			// The ActionEvent is dereferenced while tracing is on, so a null event fails only in
			// that case.
			BPCClientTrace.entry(e.toString());
		}

		// Validate the dates for each of the filters
		for (String filterType : searchFilterBeans.keySet())
			getSearchFilterBean(filterType).updateSearchDates();

		// reset the searchHasFilters to null to force re-eval
		resetHasFilters();

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}
	}

	/**
	 * Gets string representation of query attributes
	 * 
	 * @return string representation of query attributes
	 */
	public String toString() {
		// Before initialize runs, this falls back to Object's identity string.
		if (queryAttributes != null) {
			return queryAttributes.getQueryString();
		}
		return super.toString();
	}

	/**
	 * Resets the internal map of filter types, so that it is recalculated on
	 * the next access. The map determines which search views are visible and
	 * what save/update options are available
	 */
	private void resetHasFilters() {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}

		this.hasFilters = null;

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit();
		}
	}

	/**
	 * Lazy init for the <code>hasFilters</code>
	 * 
	 * @return
	 */
	private Map<String, Boolean> getHasFilters() {
		if (hasFilters == null) {
			initHasFilters();
		}
		return hasFilters;
	}

	/**
	 * Initializes the hasFilter map with values
	 */
	private void initHasFilters() {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}

		// Only the five known filter types are evaluated. A filter type present in
		// searchFilterBeans but not among these never gets an entry and always reads as having no
		// filters.
		hasFilters = new HashMap<String, Boolean>(5);
		initHasFilters(this.getProcessTemplateFilterBean());
		initHasFilters(this.getProcessInstanceFilterBean());
		initHasFilters(this.getActivityInstanceFilterBean());
		initHasFilters(this.getTaskTemplateFilterBean());
		initHasFilters(this.getTaskInstanceFilterBean());

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit(hasFilters.toString());
		}
	}

	/**
	 * utility method for init filter process type
	 * 
	 * @param aBean
	 *            , SearchFilterBean, the filter bean to eval
	 * @return boolean, true if the filter bean has filter attributes
	 */
	private boolean initHasFilters(SearchFilterBean aBean) {
		boolean ret = false;
		// A null bean means the query attributes do not carry this filter type. Such a type is
		// left out of the map instead of being stored as false; lookups give the same result
		// either way.
		if (aBean != null) {
			ret = aBean.getHasFilterAttributes();
			// The entry is keyed by the filter attributes' own type, which is the same key
			// getHasFilters(SearchFilterBean) uses for lookup. A bean whose type differs from its
			// searchFilterBeans key would still be found consistently.
			this.hasFilters.put(aBean.filterAttributes.getType(), new Boolean(
					ret));

			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
						aBean.filterAttributes.getType() + " - " + ret);
			}
		} else {
			if (BPCClientTrace.isTracing) {
				BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
						"No filter bean!");
			}
		}

		return ret;
	}

	/**
	 * Returns true if any of the process template, process instance or activity
	 * instance has filters, works off getHasProcessTemplateFilters,
	 * getHasProcessInstanceFilters and getHasActivityInstanceFilters return
	 * values
	 * 
	 * @return boolean, true if any of above method return true
	 */
	public boolean getHasProcessFilters() {
		boolean ret = this.getHasProcessTemplateFilters()
				|| this.getHasProcessInstanceFilters()
				|| this.getHasActivityInstanceFilters();

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, Boolean.toString(ret));
		}

		return ret;
	}

	/**
	 * Returns true if any of the task definition or task instances has filters,
	 * results come from getHasTaskTemplateFilters or getHasTaskInstanceFilters
	 * 
	 * @return boolean, true if any of above methods return true
	 */
	public boolean getHasTaskFilters() {
		boolean ret = this.getHasTaskTemplateFilters()
				|| this.getHasTaskInstanceFilters();
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, Boolean.toString(ret));
		}

		return ret;
	}

	/**
	 * Returns true if the process template filter has attributes set.
	 * 
	 * @return boolean, true if filter has assigned attributes.
	 */
	public boolean getHasProcessTemplateFilters() {
		return this.getHasFilters(this.getProcessTemplateFilterBean());
	}

	/**
	 * Returns true if the process instance filter has attributes set.
	 * 
	 * @return boolean, true if filter has assigned attributes.
	 */
	public boolean getHasProcessInstanceFilters() {
		return this.getHasFilters(this.getProcessInstanceFilterBean());
	}

	/**
	 * Returns true if the activity instance filter has attributes set.
	 * 
	 * @return boolean, true if filter has assigned attributes.
	 */
	public boolean getHasActivityInstanceFilters() {
		return this.getHasFilters(this.getActivityInstanceFilterBean());
	}

	/**
	 * Returns true if the task template filter has attributes set.
	 * 
	 * @return boolean, true if filter has assigned attributes.
	 */
	public boolean getHasTaskTemplateFilters() {
		return this.getHasFilters(this.getTaskTemplateFilterBean());
	}

	/**
	 * Returns true if the task instance filter has attributes set.
	 * 
	 * @return boolean, true if filter has assigned attributes.
	 */
	public boolean getHasTaskInstanceFilters() {
		return this.getHasFilters(this.getTaskInstanceFilterBean());
	}

	/**
	 * Routine to retrieve if a filter bean has attributes assigned to query
	 * 
	 * @param aBean
	 * @return
	 */
	private boolean getHasFilters(SearchFilterBean aBean) {
		// Starts as false so that a null bean reports no filters without touching the cache.
		Boolean ret = false;

		if (aBean != null) {
			// The lookup goes through getHasFilters(), so the first call after a reset rebuilds
			// the whole map. A type that is missing from the map yields null, and the return below
			// turns that into false.
			ret = this.getHasFilters().get(aBean.filterAttributes.getType());
		}

		return (ret != null ? ret.booleanValue() : false);
	}

}
