package com.ibm.bpe.observer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.observer.model.beans.QueryConstants;
import com.ibm.bpe.observer.model.util.UDQueryOperator;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.query.FilterExpressionQuery;
import com.ibm.bpe.observer.query.ObserverQuery;
import com.ibm.bpe.observer.util.SearchDateBean;
import com.ibm.bpe.observer.util.SearchUtils;
import com.ibm.bpe.observer.util.TimeSettingsBean;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.icu.text.DateFormatSymbols;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIInput;
import javax.faces.model.SelectItem;
import javax.faces.model.SelectItemGroup;

public class UserDefinedQueryBean implements QueryConstants {

	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2008.\n\n";

	private BPCListHandler expressionListHandler;
	private ObserverQuery query = null;

	//construct for page titles
	private String title = ""; //editing activity query or process query
	private String panelHelp = "";

	//static definitions for the qualifying date settings
	public static final Integer USE_CURRENT_DATE = new Integer(0);
	public static final Integer USE_SINGLE_DATE = new Integer(1);
	public static final Integer USE_MULTI_DATE = new Integer(2);

	private int type = 0; //type of the search query {activity|process}

	//constructs on the main page
	private Integer queryKind = new Integer(1); //kind of the search query {state|event}
	private String description = null;
	private String selectedColumn = null;
	private String selectedOperator = null;
	private String selectedMovableColumn = null;
	private String expressionValue = null;
	private int startDateSettings = 0;

	private String displayName = null;
	private int numberOfResults = 0;
	private boolean qualDateIsParameter = false;
	private boolean startDateIsParameter = false;
	private boolean endDateIsParameter = false;
	private boolean thresholdIsParameter = false;

	//separate ui components for the date parts
	private UIInput startDateUIDay = null;
	private UIInput startDateUIMonth = null;
	private UIInput startDateUIYear = null;
	private UIInput startDateUIHour = null;
	private UIInput startDateUIMinute = null;
	private UIInput startDateUISecond = null;
	private SearchDateBean startDate = new SearchDateBean();

	private UIInput endDateUIDay = null;
	private UIInput endDateUIMonth = null;
	private UIInput endDateUIYear = null;
	private UIInput endDateUIHour = null;
	private UIInput endDateUIMinute = null;
	private UIInput endDateUISecond = null;
	private SearchDateBean endDate = new SearchDateBean();

	private UIInput qualifyingDateUIDay = null;
	private UIInput qualifyingDateUIMonth = null;
	private UIInput qualifyingDateUIYear = null;
	private UIInput qualifyingDateUIHour = null;
	private UIInput qualifyingDateUIMinute = null;
	private UIInput qualifyingDateUISecond = null;
	private SearchDateBean qualifyingDate = new SearchDateBean();

	private TimeSettingsBean timeSettings = null;


	/**
	 * The item values 2 and 1 are the queryKind values tested elsewhere; changing them changes
	 * which branch the kind takes.
	 */
	private static final SelectItem[] QUERY_KINDS = { new SelectItem(new Integer(2), LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.KIND.EVENT")),
			new SelectItem(new Integer(1), LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.KIND.STATE"))};

	private static final SelectItem[] QUALIFYING_DATES = {
		new SelectItem(new Integer(USE_CURRENT_DATE.intValue()), LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.CURRENT.DATE.LABEL")),
		new SelectItem(new Integer(USE_SINGLE_DATE.intValue()), LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.SINGLE.DATE.LABEL")),
		new SelectItem(new Integer(USE_MULTI_DATE.intValue()), LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.MULTI.DATE.LABEL")) };

	/**
	 * Held per bean instance; it stays null until setQueryKind() has run once on this instance,
	 * so getSelectableColumns() returns null before that.
	 */
	private SelectItem[] selectableColumns;
	/**
	 * List held per bean instance; addSelectedSelectColumn() appends to it without
	 * removing duplicates, so the same column can appear twice.
	 */
	private List selectedSelectColumns = new ArrayList();
	/**
	 * One static query object is handed to every instance's list handler in the constructor, so
	 * all handlers share it.
	 */
	private static FilterExpressionQuery expressionQuery = new FilterExpressionQuery();

	private static SelectItem[] selectableOperators = { 
		new SelectItem(UDQueryOperator.IN.value(), LocaleUtils.getLocalizedString(UDQueryOperator.IN.value())),
		new SelectItem(UDQueryOperator.NOTIN.value(), LocaleUtils.getLocalizedString(UDQueryOperator.NOTIN.value())),
		new SelectItem(UDQueryOperator.ISNULL.value(), LocaleUtils.getLocalizedString(UDQueryOperator.ISNULL.value())),
		new SelectItem(UDQueryOperator.ISNOTNULL.value(), LocaleUtils.getLocalizedString(UDQueryOperator.ISNOTNULL.value())),
		new SelectItem(UDQueryOperator.LIKE.value(), LocaleUtils.getLocalizedString(UDQueryOperator.LIKE.value())),
		new SelectItem(UDQueryOperator.NOTLIKE.value(), LocaleUtils.getLocalizedString(UDQueryOperator.NOTLIKE.value())),
		new SelectItem(UDQueryOperator.EQUAL.value(), LocaleUtils.getLocalizedString(UDQueryOperator.EQUAL.value())),
		new SelectItem(UDQueryOperator.NOTEQUAL.value(), LocaleUtils.getLocalizedString(UDQueryOperator.NOTEQUAL.value())),
		new SelectItem(UDQueryOperator.SMALLER.value(), LocaleUtils.getLocalizedString(UDQueryOperator.SMALLER.value())),
		new SelectItem(UDQueryOperator.GREATER.value(), LocaleUtils.getLocalizedString(UDQueryOperator.GREATER.value())),
		new SelectItem(UDQueryOperator.SMALLEREQUAL.value(), LocaleUtils.getLocalizedString(UDQueryOperator.SMALLEREQUAL.value())),
		new SelectItem(UDQueryOperator.GREATEREQUAL.value(), LocaleUtils.getLocalizedString(UDQueryOperator.GREATEREQUAL.value()))};

	// Default English month names, used when there is a problem resolving the locale specific month names.
	private static SelectItem[] defaultMonthItems = {new SelectItem("1", "January"),
			new SelectItem("2", "February"),
			new SelectItem("3", "March"),
			new SelectItem("4", "April"),
			new SelectItem("5", "May"),
			new SelectItem("6", "June"),
			new SelectItem("7", "July"),
			new SelectItem("8", "August"),
			new SelectItem("9", "September"),
			new SelectItem("10", "October"),
			new SelectItem("11", "November"),
			new SelectItem("12", "December") };


	public UserDefinedQueryBean() {
		super();
		this.expressionListHandler = new BPCListHandler();
		this.expressionListHandler.setQuery(expressionQuery);
	}


	public String newActivityQuery() {
		String target = "newActivityQuery";
		// Type 1 is tested only as "not 2" in setQueryKind(), so it selects the activity columns.
		type = 1; //activity
		panelHelp = LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.EDIT.ACTIVITY.IHELP");
		title = LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.EDIT.ACTIVITY.TITLE");
		return target;
	}


	public String newProcessQuery() {
		String target = "newProcessQuery";
		// Type 2 selects the process columns and process aggregate in setQueryKind().
		type = 2; //process
		panelHelp = LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.EDIT.PROCESS.IHELP");
		title = LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.EDIT.PROCESS.TITLE");
		return target;
	}


	public String getTitle() {
		return title;
	}


	public String getPanelHelp() {
		return panelHelp;
	}


	public SelectItem[] getQueryKinds() {
		return QUERY_KINDS;
	}


	public SelectItem[] getSelectableColumns() {
		return this.selectableColumns;
	}


	public SelectItem[] getSelectableOperators() {
		return UserDefinedQueryBean.selectableOperators;
	}


	public List getSelectedSelectColumns() {
		return this.selectedSelectColumns;
	}


	public SelectItem[] getQualifyingDates() {
		return UserDefinedQueryBean.QUALIFYING_DATES;
	}


	public Integer getQueryKind() {
		return queryKind;
	}


	/**
	 * Rebuilds the column choices from the current type and the new kind; type must be set
	 * first by newActivityQuery() or newProcessQuery(), because any type other than 2 falls
	 * through to activity columns.
	 */
	public void setQueryKind(Integer queryKind) {
		this.queryKind = queryKind;
		SelectItem[] selectableFields, agg;
		SelectItemGroup columns, aggregates;

		if (type == 2) {
			// The field array holds one item per selectable column, with the column name as value
			// and its localized display name as label.
			selectableFields = new SelectItem[SELECTABLE_PROCESS_COLUMNS.length];
			for (int i = 0; i < SELECTABLE_PROCESS_COLUMNS.length; i++) {
				selectableFields[i] = new SelectItem(SELECTABLE_PROCESS_COLUMNS[i][0], LocaleUtils.getLocalizedString(SELECTABLE_PROCESS_COLUMNS[i][2]));
			}
			// Kind 2 is the event search and any other value the state search, matching the
			// QUERY_KINDS values; a null kind throws here.
			if (queryKind.intValue() == 2) { //event kind of search
				agg = new SelectItem[3];
				agg[0] = new SelectItem("NR_PRC_EVENT", LocaleUtils.getLocalizedString("NR_PRC_EVENT"));
			} else { //state kind of search
				agg = new SelectItem[3];
				agg[0] = new SelectItem("NR_PRC_IN_STATE", LocaleUtils.getLocalizedString("NR_PRC_IN_STATE"));
			}
			columns = new SelectItemGroup(LocaleUtils.getLocalizedString("PROCESS_COLUMNS"), " ", false, selectableFields);
		} else {
			selectableFields = new SelectItem[SELECTABLE_ACTIVITY_COLUMNS.length];
			for (int i = 0; i < SELECTABLE_ACTIVITY_COLUMNS.length; i++) {
				selectableFields[i] = new SelectItem(SELECTABLE_ACTIVITY_COLUMNS[i][0], LocaleUtils.getLocalizedString(SELECTABLE_ACTIVITY_COLUMNS[i][2]));
			}
			if (queryKind.intValue() == 2) { //event kind of search
				agg = new SelectItem[3];
				agg[0] = new SelectItem("NR_ACT_EVENT", LocaleUtils.getLocalizedString("NR_ACT_EVENT"));
			} else { //state kind of search
				agg = new SelectItem[3];
				agg[0] = new SelectItem("NR_ACT_IN_STATE", LocaleUtils.getLocalizedString("NR_ACT_IN_STATE"));
			}
			columns = new SelectItemGroup(LocaleUtils.getLocalizedString("ACTIVITY_COLUMNS"), " ", false, selectableFields);
		}
		// The two average-duration aggregates are offered for every type and kind, which is why
		// every branch sizes the aggregate array to 3 and fills only slot 0.
		agg[1] = new SelectItem("AVG_DUR_ACT", LocaleUtils.getLocalizedString("AVG_DUR_ACT"));
		agg[2] = new SelectItem("AVG_DUR_PRC", LocaleUtils.getLocalizedString("AVG_DUR_PRC"));
		aggregates = new SelectItemGroup(LocaleUtils.getLocalizedString("AGGREGATE_COLUMNS"), " ", false, agg);
		// This writes the field of this bean instance only.
		this.selectableColumns = new SelectItem[] { columns, aggregates };
	}


	public String getDescription() {    
		return this.description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	/**
	 * Always returns null, so callers must handle a missing parameter list.
	 */
	public List getParameterList() {
		return null;
	}


	public int getStartDateSettings() {
		return startDateSettings;
	}


	public void setStartDateSettings(int startDateSettings) {
		this.startDateSettings = startDateSettings;
	}


	public ObserverQuery getQuery() {
		return query;
	}


	public void setQuery(ObserverQuery newQuery) {
		this.query = newQuery;
	}


	/**
	 * @return selectedColumn
	 */
	public String getSelectedColumn() {
		if (ObserverTrace.isTracing) {
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "getSelectedColumn = " + selectedColumn);
		}
		return selectedColumn;
	}


	/**
	 * @param selectedColumn
	 */
	public void setSelectedColumn(String selectedColumn) {
		if (ObserverTrace.isTracing) {
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "setSelectedColumn = " + selectedColumn);
		}
		this.selectedColumn = selectedColumn;
	}


	/**
	 * @return selectedMovableColumn
	 */
	public String getSelectedMovableColumn() {
		if (ObserverTrace.isTracing) {
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "getselectedMovableColumn = " + selectedMovableColumn);
		}
		return selectedMovableColumn;
	}


	/**
	 * @param selectedColumn
	 */
	public void setSelectedMovableColumn(String selectedColumn) {
		if (ObserverTrace.isTracing) {
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "setselectedMovableColumn = " + selectedColumn);
		}
		this.selectedMovableColumn = selectedColumn;
	}


	/**
	 * @return selectedOperator
	 */
	public String getSelectedOperator() {
		if (ObserverTrace.isTracing) {
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "getselectedOperator = " + selectedOperator);
		}
		return selectedOperator;
	}


	/**
	 * @param selectedOperator
	 */
	public void setSelectedOperator(String selectedOperator) {
		if (ObserverTrace.isTracing) {
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "setselectedOperator = " + selectedOperator);
		}
		this.selectedOperator = selectedOperator;
	}


	/**
	 * Maps the start-date setting to a navigation outcome: current date goes to column selection,
	 * a single date to the basics page for the chosen kind.
	 */
	public String editDynamicQuery() {

		if (startDateSettings == USE_CURRENT_DATE.intValue()) {
			return "editDynamicSearchSelect";

		} else if (startDateSettings == USE_SINGLE_DATE.intValue()) {
			if (queryKind.intValue() == 2) {
				return "editDynamicEventSearchBasics";
			} else {
				return "editDynamicStateSearchBasics";
			}
		}

		// Any other setting, including USE_MULTI_DATE, returns this text as the outcome, which
		// matches no navigation target.
		return "feature not supported!" + startDateSettings;
	}


	public String getDisplayName() {
		return displayName;
	}


	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}


	public int getNumberOfResults() {
		return numberOfResults;
	}


	public void setNumberOfResults(int numberOfResults) {
		this.numberOfResults = numberOfResults;
	}


	/**
	 * @return the startDateUIDay
	 */
	public UIInput getStartDateUIDay() {
		return this.startDateUIDay;
	}


	/**
	 * @param startDateUIDay the startDateUIDay to set
	 */
	public void setStartDateUIDay(UIInput startDateUIDay) {
		this.startDateUIDay = startDateUIDay;
	}


	/**
	 * @return the startDateUIMonth
	 */
	public UIInput getStartDateUIMonth() {
		return this.startDateUIMonth;
	}


	/**
	 * @param startDateUIMonth the startDateUIMonth to set
	 */
	public void setStartDateUIMonth(UIInput startDateUIMonth) {
		this.startDateUIMonth = startDateUIMonth;
	}


	/**
	 * @return the startDateUIYear
	 */
	public UIInput getStartDateUIYear() {
		return this.startDateUIYear;
	}


	/**
	 * @param startDateUIYear the startDateUIYear to set
	 */
	public void setStartDateUIYear(UIInput startDateUIYear) {
		this.startDateUIYear = startDateUIYear;
	}


	/**
	 * @return the startDateUIHour
	 */
	public UIInput getStartDateUIHour() {
		return this.startDateUIHour;
	}


	/**
	 * @param startDateUIHour the startDateUIHour to set
	 */
	public void setStartDateUIHour(UIInput startDateUIHour) {
		this.startDateUIHour = startDateUIHour;
	}


	/**
	 * @return the startDateUIMinute
	 */
	public UIInput getStartDateUIMinute() {
		return this.startDateUIMinute;
	}


	/**
	 * @param startDateUIMinute the startDateUIMinute to set
	 */
	public void setStartDateUIMinute(UIInput startDateUIMinute) {
		this.startDateUIMinute = startDateUIMinute;
	}


	/**
	 * @return the startDateUISecond
	 */
	public UIInput getStartDateUISecond() {
		return this.startDateUISecond;
	}


	/**
	 * @param startDateUISecond the startDateUISecond to set
	 */
	public void setStartDateUISecond(UIInput startDateUISecond) {
		this.startDateUISecond = startDateUISecond;
	}


	/**
	 * @return the startDate
	 */
	public SearchDateBean getStartDate() {
		return this.startDate;
	}


	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(SearchDateBean startDate) {
		this.startDate = startDate;
	}


	/**
	 * @return the startDateIsParameter
	 */
	public boolean getStartDateIsParameter() {
		return this.startDateIsParameter;
	}


	/**
	 * @param startDateIsParameter the startDateIsParameter to set
	 */
	public void setStartDateIsParameter(boolean startDateIsParameter) {
		this.startDateIsParameter = startDateIsParameter;
	}


	/**
	 * @return the endDateUIDay
	 */
	public UIInput getEndDateUIDay() {
		return this.endDateUIDay;
	}


	/**
	 * @param endDateUIDay the endDateUIDay to set
	 */
	public void setEndDateUIDay(UIInput endDateUIDay) {
		this.endDateUIDay = endDateUIDay;
	}


	/**
	 * @return the endDateUIMonth
	 */
	public UIInput getEndDateUIMonth() {
		return this.endDateUIMonth;
	}


	/**
	 * @param endDateUIMonth the endDateUIMonth to set
	 */
	public void setEndDateUIMonth(UIInput endDateUIMonth) {
		this.endDateUIMonth = endDateUIMonth;
	}


	/**
	 * @return the endDateUIYear
	 */
	public UIInput getEndDateUIYear() {
		return this.endDateUIYear;
	}


	/**
	 * @param endDateUIYear the endDateUIYear to set
	 */
	public void setEndDateUIYear(UIInput endDateUIYear) {
		this.endDateUIYear = endDateUIYear;
	}


	/**
	 * @return the endDateUIHour
	 */
	public UIInput getEndDateUIHour() {
		return this.endDateUIHour;
	}


	/**
	 * @param endDateUIHour the endDateUIHour to set
	 */
	public void setEndDateUIHour(UIInput endDateUIHour) {
		this.endDateUIHour = endDateUIHour;
	}


	/**
	 * @return the endDateUIMinute
	 */
	public UIInput getEndDateUIMinute() {
		return this.endDateUIMinute;
	}


	/**
	 * @param endDateUIMinute the endDateUIMinute to set
	 */
	public void setEndDateUIMinute(UIInput endDateUIMinute) {
		this.endDateUIMinute = endDateUIMinute;
	}


	/**
	 * @return the endDateUISecond
	 */
	public UIInput getEndDateUISecond() {
		return this.endDateUISecond;
	}


	/**
	 * @param endDateUISecond the endDateUISecond to set
	 */
	public void setEndDateUISecond(UIInput endDateUISecond) {
		this.endDateUISecond = endDateUISecond;
	}


	/**
	 * @return the endDate
	 */
	public SearchDateBean getEndDate() {
		return this.endDate;
	}


	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(SearchDateBean endDate) {
		this.endDate = endDate;
	}


	/**
	 * @return the endDateIsParameter
	 */
	public boolean getEndDateIsParameter() {
		return this.endDateIsParameter;
	}


	/**
	 * @param endDateIsParameter the endDateIsParameter to set
	 */
	public void setEndDateIsParameter(boolean endDateIsParameter) {
		this.endDateIsParameter = endDateIsParameter;
	}


	/**
	 * @return the qualifyingDateUIDay
	 */
	public UIInput getQualifyingDateUIDay() {
		return this.qualifyingDateUIDay;
	}


	/**
	 * @param qualifyingDateUIDay the qualifyingDateUIDay to set
	 */
	public void setQualifyingDateUIDay(UIInput qualifyingDateUIDay) {
		this.qualifyingDateUIDay = qualifyingDateUIDay;
	}


	/**
	 * @return the qualifyingDateUIMonth
	 */
	public UIInput getQualifyingDateUIMonth() {
		return this.qualifyingDateUIMonth;
	}


	/**
	 * @param qualifyingDateUIMonth the qualifyingDateUIMonth to set
	 */
	public void setQualifyingDateUIMonth(UIInput qualifyingDateUIMonth) {
		this.qualifyingDateUIMonth = qualifyingDateUIMonth;
	}


	/**
	 * @return the qualifyingDateUIYear
	 */
	public UIInput getQualifyingDateUIYear() {
		return this.qualifyingDateUIYear;
	}


	/**
	 * @param qualifyingDateUIYear the qualifyingDateUIYear to set
	 */
	public void setQualifyingDateUIYear(UIInput qualifyingDateUIYear) {
		this.qualifyingDateUIYear = qualifyingDateUIYear;
	}


	/**
	 * @return the qualifyingDateUIHour
	 */
	public UIInput getQualifyingDateUIHour() {
		return this.qualifyingDateUIHour;
	}


	/**
	 * @param qualifyingDateUIHour the qualifyingDateUIHour to set
	 */
	public void setQualifyingDateUIHour(UIInput qualifyingDateUIHour) {
		this.qualifyingDateUIHour = qualifyingDateUIHour;
	}


	/**
	 * @return the qualifyingDateUIMinute
	 */
	public UIInput getQualifyingDateUIMinute() {
		return this.qualifyingDateUIMinute;
	}


	/**
	 * @param qualifyingDateUIMinute the qualifyingDateUIMinute to set
	 */
	public void setQualifyingDateUIMinute(UIInput qualifyingDateUIMinute) {
		this.qualifyingDateUIMinute = qualifyingDateUIMinute;
	}


	/**
	 * @return the qualifyingDateUISecond
	 */
	public UIInput getQualifyingDateUISecond() {
		return this.qualifyingDateUISecond;
	}


	/**
	 * @param qualifyingDateUISecond the qualifyingDateUISecond to set
	 */
	public void setQualifyingDateUISecond(UIInput qualifyingDateUISecond) {
		this.qualifyingDateUISecond = qualifyingDateUISecond;
	}


	/**
	 * @return the qualifiyingDate
	 */
	public SearchDateBean getQualifyingDate() {
		return this.qualifyingDate;
	}


	/**
	 * @param qualifiyingDate the qualifiyingDate to set
	 */
	public void setQualifyingDate(SearchDateBean qualifiyingDate) {
		this.qualifyingDate = qualifiyingDate;
	}


	/**
	 * @return the qualDateIsParameter
	 */
	public boolean getQualDateIsParameter() {
		return this.qualDateIsParameter;
	}


	/**
	 * @param qualDateIsParameter the qualDateIsParameter to set
	 */
	public void setQualDateIsParameter(boolean qualDateIsParameter) {
		this.qualDateIsParameter = qualDateIsParameter;
	}


	/**
	 * @return the thresholdIsParameter
	 */
	public boolean getThresholdIsParameter() {
		return this.thresholdIsParameter;
	}


	/**
	 * @param thresholdIsParameter the thresholdIsParameter to set
	 */
	public void setThresholdIsParameter(boolean thresholdIsParameter) {
		this.thresholdIsParameter = thresholdIsParameter;
	}


	/**
	 * @return the dayItems
	 */
	public List getDayItems() {
		return SearchUtils.dayItems;
	}


	/**
	 * @return the hourItems
	 */
	public List getHourItems() {
		return SearchUtils.hourItems;
	}


	/**
	 * @return the minuteItems
	 */
	public List getMinuteItems() {
		return SearchUtils.minuteItems;
	}


	/**
	 * @return the secondItems
	 */
	public List getSecondItems() {
		return SearchUtils.secondItems;
	}


	public String getExpressionValue() {
		return this.expressionValue;
	}


	public void setExpressionValue(String expressionValue) {
		this.expressionValue = expressionValue;
	}


	public TimeSettingsBean getTimeSettings() {
		return this.timeSettings;
	}


	public void setTimeSettings(TimeSettingsBean timeSettings) {
		this.timeSettings = timeSettings;
	}


	/**
	 * Retrieve the month names according to language specific
	 * @return month name items list
	 */
	public SelectItem[] getMonthItems() {

		// Starts from the English names so the result is never null even if locale lookup fails.
		SelectItem[] monthItems = defaultMonthItems;

		try {
			DateFormatSymbols dfs = new DateFormatSymbols(LocaleUtils.getLocale());
			String[] months = dfs.getMonths();

			if (months != null) {
				// The array is sized from whatever the locale returns; some calendars yield 13
				// months, giving values "1" to "13".
				monthItems = new SelectItem[months.length];

				for (int i = 0; i < months.length; ++i) {
					// Values are 1-based strings, so index 0 becomes "1", matching the default
					// English items.
					monthItems[i] = new SelectItem(Integer.toString(i + 1), months[i]);
				}
			}
		} catch (Exception e) {
			if (ObserverTrace.isTracing) {
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, "Cannot resolve localized month names, continuing with English month names instead");
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
			}
			// Any exception, including one from the locale lookup, falls back to the English names
			// instead of failing the page.
			monthItems = defaultMonthItems;
		}

		return monthItems;
	}


	public List getYearItems() {
		return SearchUtils.yearItems;
	}


	public void addSelectedSelectColumn() {
		if (ObserverTrace.isTracing) {
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "adding SelectedSelectColumn: " + selectedColumn);
		}
		// The column key is used both as the item value and as the lookup key for its label; a
		// null selectedColumn is added as is.
		SelectItem si = new SelectItem(selectedColumn, LocaleUtils.getLocalizedString(selectedColumn));
		selectedSelectColumns.add(si);
	}


	public BPCListHandler getExpressionListHandler() {
		return expressionListHandler;
	}


	/**
	 * Only traces the selection; nothing is stored, so the where-column choice is not kept.
	 */
	public void addSelectedWhereColumn() {
		if (ObserverTrace.isTracing) {
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "adding SelectedWhereColumn: " + selectedColumn);
		}
	}
}
