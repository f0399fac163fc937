/*
 * Backs a JSF search panel for task instances by keeping each filter criterion as a named
 * attribute through the inherited getAttribute and setAttribute, with getters and setters for the
 * page to bind to. initializeAttributes seeds the defaults, and initializeDateFilters passes the
 * two start-date filters to the date filters bean. setPanelStrings supplies title, help and
 * help-id strings for the private-search and view-definition variants. Boolean options are stored
 * as the strings "true" or "false". The group radio choice is cached in a field and mirrored into
 * the allGroups attribute, while the state and kind option lists are built lazily and cached.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;
import com.ibm.task.clientmodel.util.TaskInstanceKindMapper;
import com.ibm.task.clientmodel.util.TaskInstanceStateMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

public class TaskInstanceSearchBean extends SearchBean {

	public final static String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2006.\n\n";

	/**
	 * Title, help and help-id strings for the private search; the public map below holds the
	 * view-definition strings, and the static block fills both once for all instances.
	 */
	private static Map panelStringsPrivateSearch = new HashMap();

	private static Map panelStringsPublicSearch = new HashMap();

	static {
		panelStringsPrivateSearch.put("panelTitle", "TITLE.SEARCH.TASK.INSTANCES");
		panelStringsPublicSearch.put("panelTitle", "TITLE.DEFINE.VIEWS.TASK.INSTANCES");
		panelStringsPrivateSearch.put("panelHelp", "IHELP.SEARCH.TASK.INSTANCES");
		panelStringsPublicSearch.put("panelHelp", "IHELP.DEFINE.VIEWS.TASK.INSTANCES");
		panelStringsPrivateSearch.put("panelHelpId", "TaskInstanceSearch");
		panelStringsPublicSearch.put("panelHelpId", "TaskInstanceDefineViews");
	}



	public TaskInstanceSearchBean() {
		super();
	}

	protected void setPanelStrings() {
		super.setPanelStrings(panelStringsPrivateSearch, panelStringsPublicSearch);
	}

	protected void initializeAttributes() {
		// The defaults select every possible kind and state, so a search the user has not touched
		// drops none of them.
		setAttribute("kinds", getStringValues(getPossibleKindValues()));
		setAttribute("states", getStringValues(getPossibleStateValues()));
		setAttribute("owner", "");
		setAttribute("taskTemplateDisplayName", "");
		setAttribute("startedAfter", "");
		setAttribute("startedBefore", "");
		// Flags are stored as strings, not Boolean objects, because getPrivate, getAllGroups and
		// getAdminView cast the attribute to String before parsing it.
		setAttribute("privateWIs", "true");
		setAttribute("allGroups", "true");
		setAttribute("groups", "");
		setAttribute("adminView", "false");
		// Clearing the cached radio choice makes the next getSelectedGroups call derive it again
		// from allGroups, which has just been reset to "true".
		selectedGroups = null;
	}

	protected void initializeDateFilters() {
		List list = new ArrayList(2);
		// The filters are passed in the order after, then before.
		list.add(getSearchDate("startedAfter", "SEARCH.DEFINE.STARTED.AFTER"));
		list.add(getSearchDate("startedBefore", "SEARCH.DEFINE.STARTED.BEFORE"));
		getDateFiltersBean().initialize(list);
	}



	/**
	 * Shared by all instances; getPossibleStateValues fills it on first use from the state mapper.
	 */
	private static int[] possibleStateValues = null;

	private List selectableStates = null;

	public String[] getStates() {
		// Seeds every state again if the attribute is missing, so the page never binds to null.
		if (getAttribute("states") == null) {
			setAttribute("states", getStringValues(getPossibleStateValues()));
		}
		return (String[]) getAttribute("states");
	}

	public void setStates(String[] states) {
		setAttribute("states", states);
	}

	private int[] getPossibleStateValues() {
		if (possibleStateValues == null) {
			possibleStateValues = getPossibleValues(new TaskInstanceStateMapper());
		}
		return possibleStateValues;
	}

	public List getSelectableStates() {
		if (selectableStates == null) {
			// Cached per bean instance and built from the possible state values and the state
			// converter of TaskInstanceBean.
			selectableStates = getSelectableValues(getPossibleStateValues(), TaskInstanceBean.getConverter("state"));
		}
		return selectableStates;
	}

	public String getLabelState() {
		return TaskInstanceBean.getLabel("state", LocaleUtils.getLocale());
	}



	private static int[] possibleKindValues = new int[] { 101, 103, 105 };

	private List selectableKinds = null;

	public String[] getKinds() {
		if (getAttribute("kinds") == null) {
			setAttribute("kinds", getStringValues(getPossibleKindValues()));
		}
		return (String[]) getAttribute("kinds");
	}

	public void setKinds(String[] kinds) {
		setAttribute("kinds", kinds);
	}

	public static int[] getPossibleKindValues() {
		if (possibleKindValues == null) {
			return getPossibleValues(new TaskInstanceKindMapper());
		} else {
			return possibleKindValues;
		}
	}

	public List getSelectableKinds() {
		// Delegates so that both property names share one cached list.
		return getSelectableKindValues();
	}

	public List getSelectableKindValues() {
		if (selectableKinds == null) {
			selectableKinds = getSelectableValues(getPossibleKindValues(), TaskInstanceBean.getConverter("kind"));
		}
		return selectableKinds;
	}

	public String getLabelKind() {
		return TaskInstanceBean.getLabel("kind", LocaleUtils.getLocale());
	}


	public String getOwner() {
		return (String) getAttribute("owner");
	}

	public void setOwner(String owner) {
		setAttribute("owner", owner);
	}

	private static final String SELECT_ITEM_OWNER = "user";
	private static final String SELECT_ITEM_OWNER_ALL = "allUsers";
	private static final String SELECT_ITEM_OWNER_CURRENT = "currentUser";

	private String selectedOwner = null;
	
	/**
	 * Reads the "allOwner" attribute, which initializeAttributes never sets; a missing attribute
	 * counts as false.
	 */
	public String getSelectedOwner(){
		if(selectedOwner == null) {
			if(Boolean.TRUE.equals(getAttribute("allOwner"))) {
				selectedOwner = SELECT_ITEM_ALL_GROUPS;
			} else {
				selectedOwner = SELECT_ITEM_GROUPS;
			}
		}
		return selectedOwner;
	}
	
	public void setSelectedOwner(String selectedOwnerParameter){
		selectedOwner = selectedOwnerParameter;
		// Stores a Boolean object here, whereas allGroups is stored as a string.
		setAttribute("allOwner", new Boolean(SELECT_ITEM_ALL_GROUPS.equals(selectedOwner)));
		}
		
	public String getLabelOwner() {
		return TaskInstanceBean.getLabel("owner", LocaleUtils.getLocale());
	}

	// Task Template Name
	public String getTaskTemplateName() {
		return (String) getAttribute("taskTemplateDisplayName");
	}

	public void setTaskTemplateName(String name) {
		setAttribute("taskTemplateDisplayName", name);
	}

	public String getLabelTaskTemplateName() {
		return TaskInstanceBeanExt.getLabel("taskTemplateName", LocaleUtils.getLocale());
	}


	// Private task instances
	public void setPrivate(boolean value) {
		// Example: setPrivate(true) stores "true", which getPrivate reads back as true.
		setAttribute("privateWIs", new Boolean(value).toString());
	}

	public boolean getPrivate() {
		boolean result = false;
		if (getAttribute("privateWIs") != null) {
			// The comparison ignores case, so "True" reads as true; any other text, such as "yes",
			// and a missing attribute both give false.
			result = ((String) getAttribute("privateWIs")).toUpperCase().equals("TRUE");
		}
		return result;
	}
	
	public String getSelectItemGroups(){
		return SELECT_ITEM_GROUPS;
	}
	
	public String getSelectItemAllGroups(){
		return SELECT_ITEM_ALL_GROUPS;
	}
	
	// All groups
	public boolean getAllGroups() {
		boolean result = false;
		if (getAttribute("allGroups") != null) {
			result = ((String) getAttribute("allGroups")).toUpperCase().equals("TRUE");
		}
		return result;
	}

	private static final String SELECT_ITEM_GROUPS = "groups";
	private static final String SELECT_ITEM_ALL_GROUPS = "allGroups";
	
	private String selectedGroups = null;
	
	public String getGroups() {
		return (String) getAttribute("groups");
	}

	public void setGroups(String groups) {
		setAttribute("groups", groups);
	}


	public String getSelectedGroups(){
		if(selectedGroups == null) {
			// On the first read, an allGroups value of "true" maps to "allGroups" and any other
			// value to "groups". Later reads return the cached choice until a setter changes it or
			// initializeAttributes clears it.
			if(getAllGroups()) {
				selectedGroups = SELECT_ITEM_ALL_GROUPS;
			} else {
				selectedGroups = SELECT_ITEM_GROUPS;
			}
		}
		return selectedGroups;
	}
	
	public void setSelectedGroups(String selectedGroupsParameter){
		selectedGroups = selectedGroupsParameter;
		// Example: choosing "groups" writes "false" to allGroups. A null choice also writes
		// "false", because equals is called on the constant.
		setAttribute("allGroups", new Boolean(SELECT_ITEM_ALL_GROUPS.equals(selectedGroups)).toString());
		}
	
	public void processSelectedGroupsChange(ValueChangeEvent event){
		setSelectedGroups((String)event.getNewValue());
		// renderResponse skips the remaining JSF phases, so the page renders again at once with
		// the new choice, and this submit neither updates model values nor invokes actions.
		FacesContext.getCurrentInstance().renderResponse();
	}
	
	public boolean getAllGroupsSelected(){
		// Reads the field directly, so it returns false until getSelectedGroups or
		// setSelectedGroups has filled it, even when allGroups is "true".
		if(SELECT_ITEM_ALL_GROUPS.equals(selectedGroups)){
			return true;
		} else {
			return false;
		}
	}
	// Admin view
	public boolean getAdminView() {
		boolean result = false;
		if (getAttribute("adminView") != null) {
			result = ((String) getAttribute("adminView")).toUpperCase().equals("TRUE");
		}
		return result;
	}

	public void setAdminView(boolean value) {
		setAttribute("adminView", new Boolean(value).toString());
	}
}
