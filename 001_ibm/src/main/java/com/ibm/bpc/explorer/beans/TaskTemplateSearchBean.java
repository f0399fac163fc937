/*
 * Backs the JSF search panel for task templates, keeping filter criteria as named attributes
 * through the inherited getAttribute and setAttribute. initializeAttributes sets the defaults, and
 * initializeDateFilters passes two valid-from date filters to the date filters bean. Kind options
 * come from a fixed array, and each instance turns them once into a cached selectable list with
 * the TaskTemplateBean kind converter. setPanelStrings passes the title and help strings for the
 * private search and for view definition.
 */
package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskTemplateSearchBean extends SearchBean {

	public final static String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2006.\n\n";

	/**
	 * Private-search strings; the public map holds the view-definition strings, and the static
	 * block fills both once.
	 */
	private static Map panelStringsPrivateSearch = new HashMap();

	private static Map panelStringsPublicSearch = new HashMap();

	static {
		panelStringsPrivateSearch.put("panelTitle", "TITLE.SEARCH.TASK.TEMPLATES");
		panelStringsPublicSearch.put("panelTitle", "TITLE.DEFINE.VIEWS.TASK.TEMPLATES");
		panelStringsPrivateSearch.put("panelHelp", "IHELP.SEARCH.TASK.TEMPLATES");
		panelStringsPublicSearch.put("panelHelp", "IHELP.DEFINE.VIEWS.TASK.TEMPLATES");
		panelStringsPrivateSearch.put("panelHelpId", "TaskTemplateSearch");
		panelStringsPublicSearch.put("panelHelpId", "TaskTemplateDefineViews");
	}

	public TaskTemplateSearchBean() {
		super();
}

	protected void setPanelStrings() {
		super.setPanelStrings(panelStringsPrivateSearch, panelStringsPublicSearch);
	}

	protected void initializeAttributes() {
		// The default selects both kind values, so no kind is filtered out at first.
		setAttribute("kinds", getStringValues(getPossibleKindValues()));
		setAttribute("taskTemplateDisplayName", "");
		setAttribute("validFromAfter", "");
		setAttribute("validFromBefore", "");
	}

	protected void initializeDateFilters() {
		List list = new ArrayList(2);
		list.add(getSearchDate("validFromAfter", "SEARCH.DEFINE.VALID.AFTER"));
		// The filters are passed in the order after, then before.
		list.add(getSearchDate("validFromBefore", "SEARCH.DEFINE.VALID.BEFORE"));
		getDateFiltersBean().initialize(list);
	}



	private static int[] possibleKindValues = new int[] { 101, 103 };

	private List selectableKinds = null;

	public String[] getKinds() {
		// Seeds both kinds again if the attribute is missing, so the page never binds to null.
		if (getAttribute("kinds") == null) {
			setAttribute("kinds", getStringValues(getPossibleKindValues()));
		}
		return (String[]) getAttribute("kinds");
	}

	public void setKinds(String[] kinds) {
		setAttribute("kinds", kinds);
	}

	public int[] getPossibleKindValues() {
		// Returns the shared static array itself, not a copy.
		return possibleKindValues;
	}

	public List getSelectableKinds() {
		if (selectableKinds == null) {
			// Built on first access and kept for the life of this bean instance.
			selectableKinds = getSelectableValues(getPossibleKindValues(), TaskTemplateBean.getConverter("kind"));
		}
		return selectableKinds;
	}

	public String getLabelKind() {
		return TaskTemplateBean.getLabel("kind", LocaleUtils.getLocale());
	}


	// Task Template Name
	public String getTaskTemplateName() {
		// Uses the same taskTemplateDisplayName attribute key that the task instance search uses
		// for its template name.
		return (String) getAttribute("taskTemplateDisplayName");
	}

	public void setTaskTemplateName(String name) {
		setAttribute("taskTemplateDisplayName", name);
	}

	public String getLabelName() {
		return TaskTemplateBean.getLabel("name", LocaleUtils.getLocale());
	}

}
