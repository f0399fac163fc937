/*
 * Drives a multi-page JSF wizard that builds, edits and runs a user-defined statistics report over
 * processes or activities. Action methods push panel names onto a navigation stack through
 * gotoPage, onePageForward reads the top of that stack to pick the next panel, and onePageBack
 * pops it; each push or pop recomputes the localized title and panel help. The query settings
 * (type, state or event kind, schedule, dates, intervals, threshold, result attributes and
 * filters) are shared fields that the pages bind to, and the routing code fills them with defaults
 * or clears them as the schedule changes. Before a run, generateParameters collects the settings
 * marked as parameters, and the execute flag stops getParameters from regenerating them while the
 * user enters values.
 */
package com.ibm.bpe.observer.beans;

import com.ibm.bpc.explorer.util.LocaleUtils;
import com.ibm.bpe.observer.model.beans.QueryConstants;
import com.ibm.bpe.observer.model.query.UserDefinedQueryDefinition;
import com.ibm.bpe.observer.model.util.UDQueryOperator;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.DateTimeBean;
import com.ibm.bpe.observer.util.GenericParameterBean;
import com.ibm.bpe.observer.util.ResultAttributeBean;
import com.ibm.bpe.observer.util.SimpleFilterExpressionBean;
import com.ibm.bpe.util.TraceLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import javax.faces.component.UIComponent;
import javax.faces.component.UIData;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.faces.model.SelectItemGroup;

/**
 * Implements QueryConstants to reach the column tables (SELECTABLE_*_COLUMNS,
 * SECONDARY_AGGREGATE_FILTER) and the state and event string arrays without qualification.
 */
public class ReportWizardBean implements QueryConstants {

	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2009.\n\n";

	/**
	 * Navigation history of panel names; the bottom entry is CANCEL_PAGE after initStack, and the
	 * top is the panel currently shown, which onePageForward uses to decide where to go next.
	 */
	private Stack<String> stack = new Stack<String>();
	/**
	 * Set only by newQuery, which gives it the current type; nothing else in this class reads it.
	 */
	private UserDefinedQueryDefinition queryInstance = null;
	/**
	 * 1 selects activity keys and columns and 2 selects process keys; -1 until set, and init
	 * resets it to 2.
	 */
	private int type = -1; // activity or process
	/**
	 * 1 means a state report and 2 an event report, as the branches throughout the routing and
	 * summary code test.
	 */
	private Integer queryKind = new Integer(1); // state
	private Vector<SimpleFilterExpressionBean> filters = new Vector();
	/**
	 * One of CURRENT_SCHEDULE, SINGLE_SCHEDULE or MULTI_SCHEDULE; it decides which date panel
	 * follows selectDynamicQueryDates and whether a TIMESLICE attribute is kept.
	 */
	private String schedule = CURRENT_SCHEDULE;
	/**
	 * Row limit shown by getThresholdSummary; any value of 0 or below is reported as unlimited.
	 */
	private Integer threshold = new Integer(20);
	/**
	 * When true, generateParameters adds a THRESHOLD parameter so the value can be supplied at
	 * execution time.
	 */
	private boolean thresholdAsParameter = false;
	/**
	 * When true, generateParameters adds whichever of the start date, end date, interval count and
	 * interval length are set.
	 */
	private boolean datesAsParameter = false;
	private Vector<ResultAttributeBean> attributes = new Vector();
	/**
	 * Null until generateParameters or setParameters runs; after executeQuery it holds the values
	 * edited on the execute panel.
	 */
	private Vector<Parameterisable> parameters = null;
	private String reportName = null;
	private String description = null;
	/**
	 * One of STARTPERIOD, ENDPERIOD or STARTEND for multi-interval schedules; it decides which of
	 * the start date, end date and interval count are kept.
	 */
	private String startEndPeriod = null;
	private DateTimeBean startDate = null;
	private DateTimeBean endDate = null;
	private Integer numberOfIntervals = null;
	private Integer intervalValue = null;
	private String intervalUnit = null;
	/**
	 * Set together with errorMsg by checkDates when the start date is not before the end date, so
	 * the date panel can show the message.
	 */
	private boolean inError = false;
	private String errorMsg = null;

	/**
	 * -1 means a new report; any other value makes getUpdateMode true.
	 */
	private int queryId = -1; // UDQ to be updated
	private boolean edit = false;
	/**
	 * Set by executeQuery; while true, getParameters returns the stored list instead of rebuilding
	 * it.
	 */
	private boolean execute = false;
	private boolean create = false;
	private boolean saveable = false;
	private boolean async = false;
	/**
	 * Running row counter for getIndex; reset to 0 whenever the attribute list is read or
	 * replaced.
	 */
	private int index = 0;
	/**
	 * Outcome returned when the wizard is left or the stack runs empty, and the bottom entry of
	 * every fresh stack.
	 */
	private static final String CANCEL_PAGE = "simpleStatistics";
	/**
	 * Cached by initializeFilterColumns as a column group followed by an aggregate group;
	 * getSelectableColumns indexes both entries, so it needs that call first.
	 */
	private SelectItem[] selectableColumns = null;
	private SelectItem[] selectableFilterColumns = null;

	public static final String CURRENT_SCHEDULE = "CURRENT";
	public static final String SINGLE_SCHEDULE = "SINGLE";
	public static final String MULTI_SCHEDULE = "MULTI";

	public static final String STARTPERIOD = "STARTPERIOD";
	public static final String ENDPERIOD = "ENDPERIOD";
	public static final String STARTEND = "STARTEND";

	public static final String NOSORT = "NOSORT";
	public static final String ASCENDING = "ASCENDING";
	public static final String DESCENDING = "DESCENDING";

	/**
	 * Interval units offered by getSelectableUnits; index 3, "days", is the default unit the
	 * period panels apply.
	 */
	public static final String[] UNITS = { "seconds", "minutes", "hours", "days", "months",
			"years" };

	private String title = "Title not set!";
	private String panelHelp = "";
	private String contextHelp = "";
	/**
	 * Maps panel names, which double as navigation outcomes, to resource key prefixes; setTitle
	 * appends ".TITLE" and setPanelHelp appends ".IHELP".
	 */
	private static Map<String, String> panelTitleMap = new HashMap<String, String>();

	static {
		panelTitleMap.put("newActivityQuery", "DYNAMIC.ACTIVITY.KIND");
		panelTitleMap.put("newProcessQuery", "DYNAMIC.PROCESS.KIND");
		panelTitleMap.put("editDynamicQuery", "editDynamicQuery");
		panelTitleMap.put("editDynamicEventCurrent", "DYNAMIC.EVENT.CURRENT");
		panelTitleMap.put("editDynamicEventDate", "DYNAMIC.EVENT.DATE");
		panelTitleMap.put("editDynamicEventStartEndPeriod", "DYNAMIC.EVENT.MULTI");
		panelTitleMap.put("editDynamicSearchExecute", "DYNAMIC.EXECUTE");
		panelTitleMap.put("editDynamicSearchFilter", "DYNAMIC.FILTER");
		panelTitleMap.put("editDynamicSearchSelect", "DYNAMIC.SELECT");
		panelTitleMap.put("editDynamicSearchSummary", "DYNAMIC.SUMMARY");
		panelTitleMap.put("editDynamicStateDate", "DYNAMIC.STATE.DATE");
		panelTitleMap.put("editDynamicStateStartEndPeriod", "DYNAMIC.STATE.MULTI");
		panelTitleMap.put("selectDynamicSearch", "selectDynamicSearch");
		panelTitleMap.put("selectDynamicQueryDates", "DYNAMIC.SCHEDULE");
		panelTitleMap.put("selectDynamicEventPeriod", "DYNAMIC.EVENT.PERIOD");
		panelTitleMap.put("selectDynamicStatePeriod", "DYNAMIC.STATE.PERIOD");
	}

	/**
	 * Builds the title as the report-kind label, a space and the panel's localized title, and sets
	 * contextHelp to match on the date panels. Example: type 1, queryKind 1 and panel
	 * "editDynamicSearchFilter" give the ACTIVITY.STATE.REPORT label followed by the
	 * DYNAMIC.FILTER.TITLE text.
	 */
	public void setTitle(String panelName) {

		String titleKey = panelTitleMap.get(panelName);
		// An unmapped panel name leaves the panel name itself visible in the title instead of
		// throwing.
		if (titleKey == null) {
			this.title = "Title not found: " + panelName;
		} else {

			String pageName;

			// Only type 1 takes the activity branch; every other value, including the initial -1,
			// takes the process branch.
			if (type == 1) {

				if (panelName.equals("newActivityQuery")) {
					pageName = LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.KIND.ACTIVITY.REPORT");
				} else {
					// activity state or event
					if (queryKind == null) {
						// initial page
						pageName = LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.KIND.ACTIVITY.REPORT");
						// contextHelp is only assigned on these non-initial panels; on the
						// new-query panels it keeps whatever an earlier call set.
						contextHelp = "SelectDynamicSearchActivityEventDates";
					} else {
						if (queryKind.intValue() == 1) {
							pageName = LocaleUtils
									.getLocalizedString("DYNAMIC.SEARCH.KIND.ACTIVITY.STATE.REPORT");
							contextHelp = "SelectDynamicSearchActivityStateDates";
						} else {
							pageName = LocaleUtils
									.getLocalizedString("DYNAMIC.SEARCH.KIND.ACTIVITY.EVENT.REPORT");
							contextHelp = "SelectDynamicSearchActivityEventDates";
						}
					}
				}
			} else {
				// process
				if (panelName.equals("newProcessQuery")) {
					pageName = LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.KIND.PROCESS.REPORT");
				} else {
					// process state or event
					if (queryKind == null) {
						// initial page
						pageName = LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.KIND.PROCESS.REPORT");
						contextHelp = "SelectDynamicSearchProcessEventDates";
					} else {
						if (queryKind.intValue() == 1) {
							pageName = LocaleUtils
									.getLocalizedString("DYNAMIC.SEARCH.KIND.PROCESS.STATE.REPORT");
							contextHelp = "SelectDynamicSearchProcessStateDates";
						} else {
							pageName = LocaleUtils
									.getLocalizedString("DYNAMIC.SEARCH.KIND.PROCESS.EVENT.REPORT");
							contextHelp = "SelectDynamicSearchProcessEventDates";
						}
					}
				}
			}

			// special case: dates dependent on query kind
			if ("selectDynamicQueryDates".equals(panelName)) {
				if (queryKind.intValue() == 1) {
					titleKey = "DYNAMIC.STATE.SCHEDULE";
				} else {
					titleKey = "DYNAMIC.EVENT.SCHEDULE";
				}
			}
			// title is the report kind followed by the page title
			this.title = pageName + " " + LocaleUtils.getLocalizedString(titleKey + ".TITLE");
			// In edit mode the name is always appended, and getReportName falls back to a default
			// localized name when the stored name is empty.
			if (getEdit() || (reportName != null && reportName.length() != 0)) {
				this.title += " (" + getReportName() + ")";
			}
		}

	}

	/**
	 * Uses the same panel lookup and dates-panel special case as setTitle, but reads the ".IHELP"
	 * resource.
	 */
	public void setPanelHelp(String panelName) {
		String titleKey = panelTitleMap.get(panelName);
		if (titleKey == null) {
			this.panelHelp = "Title not found: " + panelName;
		} else {
			// special case: dates dependent on query kind
			if ("selectDynamicQueryDates".equals(panelName)) {
				if (queryKind.intValue() == 1) {
					titleKey = "DYNAMIC.STATE.SCHEDULE";
				} else {
					titleKey = "DYNAMIC.EVENT.SCHEDULE";
				}
			}
			this.panelHelp = LocaleUtils.getLocalizedString(titleKey + ".IHELP");
		}
	}

	public String getEventDescription() {
		String desc;
		if (type == 1) {
			desc = LocaleUtils.getLocalizedString("DYNAMIC.ACTIVITY.KIND.EVENT.DESCRIPTION");
		} else {
			desc = LocaleUtils.getLocalizedString("DYNAMIC.PROCESS.KIND.EVENT.DESCRIPTION");
		}
		return desc;
	}

	public String getStateDescription() {
		String desc;
		if (type == 1) {
			desc = LocaleUtils.getLocalizedString("DYNAMIC.ACTIVITY.KIND.STATE.DESCRIPTION");
		} else {
			desc = LocaleUtils.getLocalizedString("DYNAMIC.PROCESS.KIND.STATE.DESCRIPTION");
		}
		return desc;
	}

	/**
	 * Starts a new report definition of the current type and routes to the matching kind-selection
	 * panel. The title and help set here are then recomputed by gotoPage through setTitle and
	 * setPanelHelp.
	 */
	public String newQuery() {
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "create new query");
		String navigationTarget = null;
		queryInstance = new UserDefinedQueryDefinition();
		queryInstance.setType(type);
		if (type == 1) {
			this.title = LocaleUtils.getLocalizedString("DYNAMIC.ACTIVITY.KIND.TITLE");
			this.panelHelp = LocaleUtils.getLocalizedString("DYNAMIC.ACTIVITY.KIND.IHELP");
			navigationTarget = "newActivityQuery";
		} else {
			this.title = LocaleUtils.getLocalizedString("DYNAMIC.PROCESS.KIND.TITLE");
			this.panelHelp = LocaleUtils.getLocalizedString("DYNAMIC.PROCESS.KIND.IHELP");
			navigationTarget = "newProcessQuery";
		}
		// Marks the report as new so getUpdateMode returns false.
		this.queryId = -1;
		return gotoPage(navigationTarget);
	}

	/**
	 * Same as editQuery but forces a new report, so saving creates rather than updates.
	 */
	public String createQuery() {
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "create query");
		this.queryId = -1;
		return handleQuery();
	}

	public String editQuery() {
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "edit query");
		return handleQuery();
	}

	/**
	 * Opens the summary panel for a loaded report in edit mode and derives the schedule from the
	 * dates and interval already present. Example: an interval length of "1 days" with only
	 * startDate set gives MULTI_SCHEDULE and STARTPERIOD.
	 */
	private String handleQuery() {
		// A fresh stack means going back from the summary returns to CANCEL_PAGE rather than to an
		// earlier wizard run.
		initStack();
		this.edit = true;
		this.execute = false;

		// A set interval length is the only sign of a multi-interval schedule; start-only,
		// end-only or both dates select the period variant.
		if (this.getIntervalLength() != null && this.getIntervalLength().length() != 0) {
			schedule = MULTI_SCHEDULE;
			if (startDate == null && endDate != null) {
				startEndPeriod = ENDPERIOD;
			} else if (endDate == null && startDate != null) {
				startEndPeriod = STARTPERIOD;
			} else {
				startEndPeriod = STARTEND;
			}
		} else {
			// Without an interval, state and event reports follow the same rule: an end date means
			// SINGLE_SCHEDULE and no end date means CURRENT_SCHEDULE.
			if (queryKind.intValue() == 1) {
				// state
				if (endDate != null) {
					schedule = SINGLE_SCHEDULE;
				} else {
					schedule = CURRENT_SCHEDULE;
				}
			} else {
				// event
				if (endDate != null) {
					schedule = SINGLE_SCHEDULE;
				} else {
					schedule = CURRENT_SCHEDULE;
				}
			}
		}

		return gotoPage("editDynamicSearchSummary");
	}

	/**
	 * Outcome for a navigator link: the summary while editing, otherwise the list of user-defined
	 * queries.
	 */
	public String navigatorTarget() {
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "2getting navigatorTarget. edit: " + edit);
		if (edit) {
			return "editDynamicSearchSummary";
		}
		return "userDefinedQueryList";
	}

	/**
	 * Prepares a run. Passed-in parameters replace the current ones, after a full init when reset
	 * is true; with null, parameters are rebuilt from the current settings. Returns the execute
	 * panel when there are parameters to fill in, otherwise null so the caller proceeds without
	 * it.
	 */
	public String executeQuery(Vector<Parameterisable> newParameters, boolean reset) {
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "execute query. with params: " + (newParameters != null));

		String target = null;
		if (newParameters != null) {
			// init also clears parameters, so setParameters must follow it for the passed-in
			// values to survive.
			if (reset) {
				this.init();
			}
			setParameters(newParameters);
		} else {
			generateParameters();
		}

		if (parameters != null && ObserverTrace.isTracing) {
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "trace parameters (execute): " + parameters.size());
			for (Parameterisable elem : parameters) {
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, elem.getDisplayName() + "="
						+ elem.getDisplayValue() + " -> " + elem.getQueryValue());
			}
		}
		// Freezes the parameter list so later getParameters calls from the execute panel keep the
		// user's values.
		this.execute = true;
		this.create = false;

		if (parameters != null && !(parameters.isEmpty())) {
			// ask for parameter values
			target = gotoPage("editDynamicSearchExecute");
		}

		return target;

	}

	public boolean getEdit() {
		return edit;
	}

	public boolean getExecute() {
		return execute;
	}

	public boolean getCreate() {
		return create;
	}

	public boolean getSaveable() {
		return saveable;
	}

	public void setCreate(boolean create) {
		this.create = create;
	}

	public void setAsync(boolean async) {
		this.async = async;
	}

	public boolean getAsync() {
		return async;
	}

	/**
	 * Resets every setting to a new process state report with current schedule, no dates, no
	 * attributes or filters and threshold 20, and clears the edit, execute, create and async
	 * flags. queryId is left as is.
	 */
	public void init() {
		initStack();
		this.async = false;
		this.edit = false;
		this.execute = false;
		this.create = false;
		this.attributes = new Vector();
		this.filters = new Vector();
		this.parameters = null;

		this.type = 2; // activity or process
		this.queryKind = new Integer(1); // state
		this.schedule = CURRENT_SCHEDULE;
		this.threshold = new Integer(20);
		this.thresholdAsParameter = false;
		this.datesAsParameter = false;

		// Empty rather than null, so getReportName supplies the default name and setTitle adds no
		// suffix outside edit mode.
		this.reportName = "";
		this.description = null;

		this.startEndPeriod = STARTPERIOD;
		this.startDate = null;
		this.endDate = null;
		this.numberOfIntervals = null;
		this.intervalValue = null;
		this.intervalUnit = null;
		this.inError = false;
		this.errorMsg = null;

	}

	// stack initialisation
	public void initStack() {
		// Every stack starts with CANCEL_PAGE, so onePageForwardDistinct and onePageBack always
		// find a page to return.
		this.stack = new Stack<String>();
		this.stack.push(CANCEL_PAGE);
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * Picks the help page for the dates panel from queryKind (1 state, else event) and type (2
	 * process, else activity).
	 */
	public String getSelectDatesContextHelp() {
		String page;
		if (queryKind.intValue() == 1) {
			if (type == 2) {
				page = "SelectDynamicSearchProcessStateDates";
			} else {
				page = "SelectDynamicSearchActivityStateDates";
			}
		} else {
			if (type == 2) {
				page = "SelectDynamicSearchProcessEventDates";
			} else {
				page = "SelectDynamicSearchActivityEventDates";
			}
		}
		return page;
	}

	/**
	 * Picks help variant 1 when the start date is shown (STARTPERIOD or STARTEND) and variant 2
	 * for ENDPERIOD.
	 */
	public String getStartEndPeriodContextHelp() {
		String page;
		if (queryKind.intValue() == 1) {
			if (getShowStartDate()) {
				page = "EditDynamicStateStartEndPeriod1";
			} else {
				page = "EditDynamicStateStartEndPeriod2";
			}
		} else {
			if (getShowStartDate()) {
				page = "EditDynamicEventStartEndPeriod1";
			} else {
				page = "EditDynamicEventStartEndPeriod2";
			}
		}
		return page;
	}

	public String getPanelHelp() {
		return this.panelHelp;
	}

	public String getContextHelp() {
		return this.contextHelp;
	}

	/**
	 * Pops the current panel and returns the one below it with title and help refreshed, leaving
	 * it on the stack as the new current panel. Example: [simpleStatistics, newProcessQuery,
	 * selectDynamicQueryDates] returns newProcessQuery.
	 */
	public String onePageBack() {
		// route based on stack
		if (stack.size() > 0) {
			stack.pop();
			if (stack.size() > 0) {
				String top = this.stack.peek();
				setTitle(top);
				setPanelHelp(top);
				return top;
			}
		}

		// Reached when the pop leaves nothing, i.e. the user went back past CANCEL_PAGE; the stack
		// is rebuilt so later navigation still works.
		initStack();
		return CANCEL_PAGE;
	}

	/*
	 * remove an invalid trailing filter
	 */
	public String onePageBackFilter() {
		// Drops the last filter only when it is invalid, such as a row just added by addFilter and
		// left unfinished, so going back does not keep a half-entered filter.
		if (filters.size() > 0) {
			if (filters.lastElement() != null) {
				SimpleFilterExpressionBean lastFilter = filters
						.lastElement();

				if (!lastFilter.isValid()) {
					filters.remove(lastFilter);
				}
			}
		}
		return onePageBack();
	}

	public String backFromParameters() {
		return onePageBack();
	}

	public String onePageForwardEventCurrent() {
		return onePageForwardDistinct("editDynamicEventCurrent");
	}

	public String onePageForwardEventDate() {
		return onePageForwardDistinct("editDynamicEventDate");
	}

	public String onePageForwardEventStartEndPeriod() {
		return onePageForwardDistinct("editDynamicEventStartEndPeriod");
	}

	public String onePageForwardFilter() {
		return onePageForwardDistinct("editDynamicSearchFilter");
	}

	public String onePageForwardSelect() {
		return onePageForwardDistinct("editDynamicSearchSelect");
	}

	public String onePageForwardStateDate() {
		return onePageForwardDistinct("editDynamicStateDate");
	}

	public String onePageForwardStateStartEndPeriod() {
		return onePageForwardDistinct("editDynamicStateStartEndPeriod");
	}

	/**
	 * Type 2 enters the process flow and any other value the activity flow.
	 */
	public String onePageForwardSearch() {
		String page;
		if (type == 2) {
			page = onePageForwardDistinct("newProcessQuery");
		} else {
			page = onePageForwardDistinct("newActivityQuery");
		}
		return page;
	}

	public String onePageForwardDates() {
		return onePageForwardDistinct("selectDynamicQueryDates");
	}

	public String onePageForwardEventPeriod() {
		return onePageForwardDistinct("selectDynamicEventPeriod");
	}

	public String onePageForwardStatePeriod() {
		return onePageForwardDistinct("selectDynamicStatePeriod");
	}

	// pushes the page unless it is already on top, then routes forward
	public String onePageForwardDistinct(String page) {

		// With no history there is nothing to route from, so the wizard is left.
		if (stack == null || stack.isEmpty()) {
			return CANCEL_PAGE;
		}

		// The panel that submitted is normally already on top because gotoPage pushed it; pushing
		// again would make onePageBack need two steps.
		if (!page.equals(stack.peek())) {
			// i.e. ignore if page same as the
			// current one
			stack.push(page);
		}
		return onePageForward();
	}

	// routing page forward based on stack
	public String onePageForward() {
		// Routes by the panel on top of the stack and pushes the next one through gotoPage. Panels
		// that validate return null on failure so the same panel is shown again; an unknown top
		// panel also returns null. Requires a non-empty stack, since Stack.peek throws
		// EmptyStackException otherwise.
		String page = stack.peek();

		if (page.equals("newProcessQuery") || page.equals("newActivityQuery")) {

			// The column lists depend on type and queryKind, which the kind panel has just set.
			initializeFilterColumns();
			return gotoPage("selectDynamicQueryDates");

		} else if (page.equals("selectDynamicQueryDates")) {

			// MULTI goes to the period choice for the kind; SINGLE and CURRENT go straight to a
			// date panel after the unused fields are prepared.
			if (schedule.equals(MULTI_SCHEDULE)) {
				if (queryKind.intValue() == 2) {
					return gotoPage("selectDynamicEventPeriod");
				} else {
					return gotoPage("selectDynamicStatePeriod");
				}
			} else if (schedule.equals(SINGLE_SCHEDULE)) {
				if (queryKind.intValue() == 2) {
					// A single event report needs both a start and an end date; existing values
					// are kept so going back and forth does not lose them.
					if (startDate == null) {
						startDate = new DateTimeBean("STARTDATE");
					}
					if (endDate == null) {
						endDate = new DateTimeBean("ENDDATE");
					}
					numberOfIntervals = null;
					intervalValue = null;
					intervalUnit = null;
					inError = false;
					errorMsg = null;
					return gotoPage("editDynamicEventDate");
				} else {
					// A single state report is taken at one end time, so only endDate is kept and
					// startDate is cleared.
					if (endDate == null) {
						endDate = new DateTimeBean("ENDDATE");
					}
					startDate = null;
					numberOfIntervals = null;
					intervalValue = null;
					intervalUnit = null;
					return gotoPage("editDynamicStateDate");
				}
			} else {
				// CURRENT_SCHEDULE
				if (queryKind.intValue() == 2) {
					// A current event report counts events from a start time up to now, so only
					// startDate is kept.
					if (startDate == null) {
						startDate = new DateTimeBean("STARTDATE");
					}
					endDate = null;
					numberOfIntervals = null;
					intervalValue = null;
					intervalUnit = null;
					return gotoPage("editDynamicEventCurrent");
				} else {
					// A current state report needs no date, so no date panel is shown at all.
					startDate = null;
					endDate = null;
					numberOfIntervals = null;
					intervalValue = null;
					intervalUnit = null;

					// state CURRENT_SCHEDULE jump to editDynamicSearchSummary
					// if in edit
					if (edit) {
						return gotoPage("editDynamicSearchSummary");
					}

					return gotoPage("editDynamicSearchSelect");
				}
			}

		} else if (page.equals("selectDynamicStatePeriod")) {
			// defaults
			if (getIntervalLength() == null) {
				// Defaults the interval length to 1 day when no unit is set; getIntervalLength is
				// null only when the unit is missing or empty.
				intervalValue = new Integer(1);
				intervalUnit = UNITS[3]; // days
			}
			// STARTPERIOD and ENDPERIOD keep one date plus an interval count, defaulting it to 1;
			// STARTEND keeps both dates and clears the count.
			if (startEndPeriod.equals(STARTPERIOD)) {
				if (startDate == null) {
					startDate = new DateTimeBean("STARTDATE");
				}
				if (numberOfIntervals == null) {
					numberOfIntervals = new Integer(1);
				}
				endDate = null;
			} else if (startEndPeriod.equals(ENDPERIOD)) {
				if (endDate == null) {
					endDate = new DateTimeBean("ENDDATE");
				}
				if (numberOfIntervals == null) {
					numberOfIntervals = new Integer(1);
				}
				startDate = null;
			} else {
				if (startDate == null) {
					startDate = new DateTimeBean("STARTDATE");
				}
				if (endDate == null) {
					endDate = new DateTimeBean("ENDDATE");
				}
				numberOfIntervals = null;
			}
			// Clears any earlier date error so the period panel opens without a stale message.
			inError = false;
			errorMsg = null;
			return gotoPage("editDynamicStateStartEndPeriod");

		} else if (page.equals("selectDynamicEventPeriod")) {
			// defaults
			if (getIntervalLength() == null) {
				intervalValue = new Integer(1);
				intervalUnit = UNITS[3];
			}
			if (startEndPeriod.equals(STARTPERIOD)) {
				if (startDate == null) {
					startDate = new DateTimeBean("STARTDATE");
				}
				if (numberOfIntervals == null) {
					numberOfIntervals = new Integer(1);
				}
				endDate = null;
			} else if (startEndPeriod.equals(ENDPERIOD)) {
				if (endDate == null) {
					endDate = new DateTimeBean("ENDDATE");
				}
				if (numberOfIntervals == null) {
					numberOfIntervals = new Integer(1);
				}
				startDate = null;
			} else {
				if (startDate == null) {
					startDate = new DateTimeBean("STARTDATE");
				}
				if (endDate == null) {
					endDate = new DateTimeBean("ENDDATE");
				}
				numberOfIntervals = null;
			}
			inError = false;
			errorMsg = null;
			return gotoPage("editDynamicEventStartEndPeriod");

		} else if (page.equals("editDynamicStateDate")) {
			// when in edit mode jump straight to summary page
			if (edit) {
				return gotoPage("editDynamicSearchSummary");
			} else {
				return gotoPage("editDynamicSearchSelect");
			}

		} else if (page.equals("editDynamicEventDate")) {
			// checkDates sets inError and errorMsg when it fails, and the null outcome keeps the
			// user on this panel to correct the dates.
			if (!checkDates()) {
				return null;
			}
			// when in edit mode jump straight to summary page
			if (edit) {
				return gotoPage("editDynamicSearchSummary");
			} else {
				return gotoPage("editDynamicSearchSelect");
			}

		} else if (page.equals("editDynamicEventCurrent")) {
			// when in edit mode jump straight to summary page
			if (edit) {
				return gotoPage("editDynamicSearchSummary");
			} else {
				return gotoPage("editDynamicSearchSelect");
			}

		} else if (page.equals("editDynamicStateStartEndPeriod")) {
			if (!checkDates()) {
				return null;
			}
			// when in edit mode jump straight to summary page
			if (edit) {
				return gotoPage("editDynamicSearchSummary");
			} else {
				return gotoPage("editDynamicSearchSelect");
			}

		} else if (page.equals("editDynamicEventStartEndPeriod")) {
			if (!checkDates()) {
				return null;
			}
			// when in edit mode jump straight to summary page
			if (edit) {
				return gotoPage("editDynamicSearchSummary");
			} else {
				return gotoPage("editDynamicSearchSelect");
			}

		} else if (page.equals("editDynamicSearchSelect")) {
			// Closes any row still being edited and adds default filters for newly chosen
			// aggregates before the filter panel reads the filters.
			commitAttribute();
			generateAggregates();
			// when in edit mode jump straight to summary page
			if (edit) {
				return gotoPage("editDynamicSearchSummary");
			} else {
				return gotoPage("editDynamicSearchFilter");
			}

		} else if (page.equals("editDynamicSearchFilter")) {
			// Leaves the filter panel only when every row being edited is valid; otherwise null
			// keeps it shown.
			if (commitFilter()) {
				return gotoPage("editDynamicSearchSummary");
			} else {
				return null;
			}
		}

		else {
			return null;
		}
	}

	/**
	 * Always pushes, without the duplicate check of onePageForwardDistinct, so every forward step
	 * is recorded for onePageBack.
	 */
	public String gotoPage(String page) {
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "gotoPage: navigation target is " + page);
		stack.push(page);
		setTitle(page);
		setPanelHelp(page);
		return page;
	}

	/**
	 * Returns the exit outcome without resetting the stack; init or initStack clears it on the
	 * next start.
	 */
	public String cancel() {
		return CANCEL_PAGE;
	}

	/**
	 * Summary-panel shortcut back into the dates step; in edit mode the following date panels
	 * route straight back to the summary.
	 */
	public String editDates() {
		return gotoPage("selectDynamicQueryDates");
	}

	/**
	 * Rebuilds the column lists first because getSelectableColumns indexes the cached groups.
	 */
	public String editAttributes() {
		initializeFilterColumns();
		return gotoPage("editDynamicSearchSelect");
	}

	/**
	 * Regenerates default aggregate filters before showing the filter panel so they match the
	 * current attributes.
	 */
	public String editFilter() {
		initializeFilterColumns();
		generateAggregates();
		return gotoPage("editDynamicSearchFilter");
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getQueryKind() {
		return this.queryKind;
	}

	public void setQueryKind(Integer queryKind) {
		this.queryKind = queryKind;
	}

	public String getQueryKindState() {
		// Returns "stateYes" for null or 1 and "stateNoHidden" for any other kind;
		// setQueryKindState only acts on "stateYes", so only a selected choice changes queryKind.
		if (queryKind != null && queryKind.intValue() != 1) {
			return "stateNoHidden";
		} else {
			return "stateYes";
		}
	}

	public void setQueryKindState(String state) {
		// Any value other than "stateYes" is ignored; a null value throws NullPointerException
		// here, as it does in setQueryKindEvent.
		if (state.equals("stateYes")) {
			this.queryKind = new Integer(1);
		}
	}

	public String getQueryKindEvent() {
		if (queryKind != null && queryKind.intValue() == 2) {
			return "eventYes";
		} else {
			return "eventNoHidden";
		}
	}

	public void setQueryKindEvent(String event) {
		if (event.equals("eventYes")) {
			this.queryKind = new Integer(2);
		}
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public String getSchedule() {
		return this.schedule;
	}

	public String getCurrentSchedule() {
		String label;
		// State labels do not depend on type; only event labels differ between process and
		// activity, and the same holds for getSingleSchedule and getMultiSchedule.
		if (queryKind.intValue() == 1) {
			if (type == 2) {
				label = LocaleUtils.getLocalizedString("DYNAMIC.STATE.SCHEDULE.CURRENT");
			} else {
				label = LocaleUtils.getLocalizedString("DYNAMIC.STATE.SCHEDULE.CURRENT");
			}
		} else {
			if (type == 2) {
				label = LocaleUtils.getLocalizedString("DYNAMIC.EVENT.PROCESS.SCHEDULE.CURRENT");
			} else {
				label = LocaleUtils.getLocalizedString("DYNAMIC.EVENT.ACTIVITY.SCHEDULE.CURRENT");
			}
		}
		return label;
	}

	public String getSingleSchedule() {
		String label;
		if (queryKind.intValue() == 1) {
			if (type == 2) {
				label = LocaleUtils.getLocalizedString("DYNAMIC.STATE.SCHEDULE.SINGLE");
			} else {
				label = LocaleUtils.getLocalizedString("DYNAMIC.STATE.SCHEDULE.SINGLE");
			}
		} else {
			if (type == 2) {
				label = LocaleUtils.getLocalizedString("DYNAMIC.EVENT.PROCESS.SCHEDULE.SINGLE");
			} else {
				label = LocaleUtils.getLocalizedString("DYNAMIC.EVENT.ACTIVITY.SCHEDULE.SINGLE");
			}
		}
		return label;
	}

	public String getMultiSchedule() {
		String label;
		if (queryKind.intValue() == 1) {
			if (type == 2) {
				label = LocaleUtils.getLocalizedString("DYNAMIC.STATE.SCHEDULE.MULTI");
			} else {
				label = LocaleUtils.getLocalizedString("DYNAMIC.STATE.SCHEDULE.MULTI");
			}
		} else {
			if (type == 2) {
				label = LocaleUtils.getLocalizedString("DYNAMIC.EVENT.PROCESS.SCHEDULE.MULTI");
			} else {
				label = LocaleUtils.getLocalizedString("DYNAMIC.EVENT.ACTIVITY.SCHEDULE.MULTI");
			}
		}
		return label;
	}

	public boolean isCurrentDate() {
		if (schedule.equals(CURRENT_SCHEDULE)) {
			return true;
		} else {
			return false;
		}
	}

	public Integer getThreshold() {
		return this.threshold;
	}

	public void setThreshold(Integer threshold) {
		this.threshold = threshold;
	}

	/**
	 * Receives a Boolean from the page; a null value throws NullPointerException on unboxing, as
	 * in setDatesAsParameter.
	 */
	public void setThresholdAsParameter(Boolean asParameter) {
		this.thresholdAsParameter = asParameter.booleanValue();
	}

	public Boolean getThresholdAsParameter() {
		return new Boolean(this.thresholdAsParameter);
	}

	public SelectItem[] getSelectableSorts() {
		SelectItem nosort = new SelectItem(NOSORT, LocaleUtils.getLocalizedString("SELECT.SORT.NOSORT"));
		SelectItem ascending = new SelectItem(ASCENDING, LocaleUtils
				.getLocalizedString("SELECT.SORT.ASCENDING"));
		SelectItem descending = new SelectItem(DESCENDING, LocaleUtils
				.getLocalizedString("SELECT.SORT.DESCENDING"));
		return new SelectItem[] { nosort, ascending, descending };
	}

	/**
	 * Returns the live attribute list after making the TIMESLICE column match the schedule.
	 * Example: with MULTI_SCHEDULE and no TIMESLICE, a non-editable TIMESLICE bean for the current
	 * kind is inserted at position 0; switching to SINGLE removes it.
	 */
	public List<ResultAttributeBean> getResultAttributes() {
		index = 0;

		// remove timeslice if schedule is changed
		boolean containsTimeslice = false;
		for (int i = 0; i < attributes.size(); i++) {
			ResultAttributeBean bean = attributes.elementAt(i);
			// Removal happens in place while iterating by index.
			if (!schedule.equals(MULTI_SCHEDULE) && bean.getColumnName().equals("TIMESLICE")) {
				// remove timeslice from attributes if not multi
				attributes.removeElementAt(i);
			} else if (bean.getColumnName().equals("TIMESLICE")) {
				containsTimeslice = true;
				bean.setKind(queryKind);
			}
		}

		// add timeslice as first field if multi selected
		if (!containsTimeslice && schedule.equals(MULTI_SCHEDULE)) {
			// Inserted first and not editable, so the time slice always leads the result columns
			// and cannot be changed in place.
			ResultAttributeBean bean = new ResultAttributeBean("TIMESLICE", queryKind.intValue());
			bean.setEditable(false);
			attributes.insertElementAt(bean, 0);
		}
		return attributes;
	}

	/**
	 * The next button on the attributes panel is enabled once at least one attribute exists.
	 */
	public boolean getEnableNextButtonOnAttributesPage() {
		if (attributes.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void setResultAttributes(Vector<ResultAttributeBean> attributes) {
		index = 0;
		this.attributes = attributes;
	}

	public String addResultAttribute() {
		// commit the edited row before adding a new one
		commitAttribute();
		// Each group is filtered against committed attributes, so a new row is added only when
		// something remains to choose.
		SelectItem[] selectables = getSelectableColumns();
		// Entry 0 is the column group and entry 1 the aggregate group, as getSelectableColumns
		// builds them.
		int selectableColumns = ((SelectItemGroup) selectables[0]).getSelectItems().length;
		int selectableAggregates = ((SelectItemGroup) selectables[1]).getSelectItems().length;
		if (selectableColumns > 0 || selectableAggregates > 0) {
			if (this.attributes == null) {
				attributes = new Vector();
			}
			ResultAttributeBean bean = new ResultAttributeBean();
			bean.setEditable(true);
			attributes.add(bean);
		}
		// Null outcome keeps the attributes panel shown with the new editable row.
		return null;
	}

	// save
	private void commitAttribute() {
		// Every editable row becomes read-only; a row's chosen column is excluded from the
		// selectable lists only once committed.
		for (ResultAttributeBean bean : attributes) {
			if (bean.isEditable()) {
				saveAttribute(bean);
			}
		}
	}

	public void saveAttribute(ResultAttributeBean bean) {
		bean.setEditable(false);
	}

	// edit
	// commit everything else on switch to edit mode on a row
	public void editAttribute(ResultAttributeBean bean) {
		// Only one row is meant to be open at a time, so all others are committed before this one
		// opens.
		commitAttribute();
		bean.setEditable(true);
	}

	// delete
	public void removeAttribute(ResultAttributeBean bean) {
		attributes.remove(bean);
	}

	// move up
	public void moveUpAttribute(ResultAttributeBean bean) {
		// Swaps with the previous row; the first row (pos 0) stays where it is.
		int pos = attributes.indexOf(bean);
		if (pos > 0) {
			attributes.remove(pos);
			attributes.insertElementAt(bean, pos - 1);
		}
	}

	// move down
	public void moveDownAttribute(ResultAttributeBean bean) {
		// Example: size 3 and pos 1: after the removal the size is 2, pos equals size-1, so the
		// bean is appended and ends at index 2. The last row stays where it is.
		int pos = attributes.indexOf(bean);
		if (pos < attributes.size() - 1) {
			attributes.remove(pos);
			if (pos == attributes.size() - 1) {
				attributes.addElement(bean);
			} else {
				attributes.insertElementAt(bean, pos + 1);
			}
		}
	}

	/**
	 * Method that handles generic actions in an UIData, i.e. 1.event fired by a
	 * button contained in a table's column and 2.edit or delete link in a
	 * table's column.
	 */
	public void resultAction(ActionEvent event) {
		// The component's own parent may be a column or panel inside the table, so the chain is
		// walked up to the enclosing UIData, whose current row data is the clicked attribute.
		UIComponent comp = event.getComponent();
		String id = comp.getId();
		UIComponent data = comp.getParent();
		while (!(data instanceof UIData)) {
			data = data.getParent();
		}
		ResultAttributeBean bean = (ResultAttributeBean) ((UIData) data).getRowData();
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "attribute action id: " + id);

		// Dispatch is by the suffix of the component id; an unmatched id falls through to editing
		// the row.
		if (id.endsWith("delete")) {
			removeAttribute(bean);
		} else if (id.endsWith("ok")) {
			saveAttribute(bean);
		} else if (id.endsWith("edit")) {
			editAttribute(bean);
		} else if (id.endsWith("moveUp")) {
			moveUpAttribute(bean);
		} else if (id.endsWith("moveDown")) {
			moveDownAttribute(bean);
		} else {
			editAttribute(bean);
		}
	}

	/**
	 * Pre-increments, so the first row after getResultAttributes or setResultAttributes reset the
	 * counter shows "1".
	 */
	public String getIndex() {
		return String.valueOf(++index);
	}

	/**
	 * Offers all twelve operators, each valued by its query value and labelled by its localized
	 * id.
	 */
	public SelectItem[] getSelectableOperators() {
		SelectItem in = new SelectItem(UDQueryOperator.IN.value(), LocaleUtils
				.getLocalizedString(UDQueryOperator.IN.getId()));
		SelectItem notin = new SelectItem(UDQueryOperator.NOTIN.value(), LocaleUtils
				.getLocalizedString(UDQueryOperator.NOTIN.getId()));
		SelectItem is_null = new SelectItem(UDQueryOperator.ISNULL.value(), LocaleUtils
				.getLocalizedString(UDQueryOperator.ISNULL.getId()));
		SelectItem is_not_null = new SelectItem(UDQueryOperator.ISNOTNULL.value(), LocaleUtils
				.getLocalizedString(UDQueryOperator.ISNOTNULL.getId()));
		SelectItem like = new SelectItem(UDQueryOperator.LIKE.value(), LocaleUtils
				.getLocalizedString(UDQueryOperator.LIKE.getId()));
		SelectItem not_like = new SelectItem(UDQueryOperator.NOTLIKE.value(), LocaleUtils
				.getLocalizedString(UDQueryOperator.NOTLIKE.getId()));
		SelectItem equal = new SelectItem(UDQueryOperator.EQUAL.value(), LocaleUtils
				.getLocalizedString(UDQueryOperator.EQUAL.getId()));
		SelectItem not_equal = new SelectItem(UDQueryOperator.NOTEQUAL.value(), LocaleUtils
				.getLocalizedString(UDQueryOperator.NOTEQUAL.getId()));
		SelectItem smaller = new SelectItem(UDQueryOperator.SMALLER.value(), LocaleUtils
				.getLocalizedString(UDQueryOperator.SMALLER.getId()));
		SelectItem greater = new SelectItem(UDQueryOperator.GREATER.value(), LocaleUtils
				.getLocalizedString(UDQueryOperator.GREATER.getId()));
		SelectItem smaller_or_equal = new SelectItem(UDQueryOperator.SMALLEREQUAL.value(),
				LocaleUtils.getLocalizedString(UDQueryOperator.SMALLEREQUAL.getId()));
		SelectItem greater_or_equal = new SelectItem(UDQueryOperator.GREATEREQUAL.value(),
				LocaleUtils.getLocalizedString(UDQueryOperator.GREATEREQUAL.getId()));

		return new SelectItem[] { in, notin, is_null, is_not_null, like, not_like, equal,
				not_equal, smaller, greater, smaller_or_equal, greater_or_equal };
	}

	private boolean isColumnActive(String columnName) {
		// The fourth table entry holds flags; a column is deprecated when the value has bit 2 set,
		// e.g. 2 or 3 but not 1.
		ObserverTrace.trace(TraceLogger.TYPE_EVENT, "isColumnActive: " + columnName + ": " + getSpecialFlagsForColumn(columnName));
		// flag bit 2 marks a deprecated column
		if ((getSpecialFlagsForColumn(columnName) & 2) > 0) {
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, columnName + " is flagged as deprecated");
			// Deprecated, is it already in use?
			boolean result = false;
			// A deprecated column stays offered only if an attribute or filter already uses it, so
			// existing reports remain editable.
			for (int i = 0; i < attributes.size(); i++) {
				ResultAttributeBean bean = attributes.elementAt(i);
				if (bean.getColumnName().equals(columnName)) {
					result = true;
					break;
				}
			}
			if (!result) {
				for (int i = 0; i < filters.size(); i++) {
					SimpleFilterExpressionBean filterBean = filters.elementAt(i);
					if (filterBean.getName().equals(columnName)) {
						result = true;
						break;
					}
				}
			}

			return result;
		}
		return true;
	}

	/**
	 * Keeps the order of items and drops the deprecated columns that are not in use.
	 */
	private SelectItem[] removeDeprecatedColumns(SelectItem[] items) {
		Vector tmpItems = new Vector();
		for (int i = 0; i < items.length; i++) {
			String columnName = (String) items[i].getValue();
			if (isColumnActive(columnName)) {
				tmpItems.addElement(items[i]);
			} else {
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, columnName + " is deprecated");
			}
		}
		SelectItem[] result = new SelectItem[tmpItems.size()];
		tmpItems.copyInto(result);
		return result;
	}

	/**
	 * Searches the activity, process and aggregate tables in that order and parses the first
	 * match's flags; an unknown column yields 0, i.e. no flags.
	 */
	private int getSpecialFlagsForColumn(String column) {
		for (int i = 0; i < SELECTABLE_ACTIVITY_COLUMNS.length; i++) {
			if (SELECTABLE_ACTIVITY_COLUMNS[i][0].equals(column))
				return Integer.parseInt(SELECTABLE_ACTIVITY_COLUMNS[i][3]);
		}
		for (int i = 0; i < SELECTABLE_PROCESS_COLUMNS.length; i++) {
			if (SELECTABLE_PROCESS_COLUMNS[i][0].equals(column))
				return Integer.parseInt(SELECTABLE_PROCESS_COLUMNS[i][3]);
		}
		for (int i = 0; i < SELECTABLE_AGGREGATE_COLUMNS.length; i++) {
			if (SELECTABLE_AGGREGATE_COLUMNS[i][0].equals(column))
				return Integer.parseInt(SELECTABLE_AGGREGATE_COLUMNS[i][3]);
		}
		return 0;
	}

	/**
	 * Rebuilds the groups from the current type and kind, then removes choices that clash with
	 * committed attributes.
	 */
	public SelectItem[] getSelectableColumns() {
		initializeFilterColumns();
		SelectItem columns = getSelectableColumns((SelectItemGroup) selectableColumns[0]);
		SelectItem aggregates = getSelectableColumns((SelectItemGroup) selectableColumns[1]);
		return new SelectItem[] { columns, aggregates };
	}

	/**
	 * Returns a copy of the group holding only the columns that are still choosable; the label is
	 * kept and the description becomes a single space.
	 */
	public SelectItem getSelectableColumns(SelectItemGroup allColumns) {
		SelectItem[] all = allColumns.getSelectItems();
		Vector selectables = new Vector();
		for (int i = 0; i < all.length; i++) {
			String column = (String) all[i].getValue();
			boolean notSelectable = false;
			if (!notSelectable && attributes.size() > 0) {
				for (int j = 0; j < attributes.size(); j++) {
					ResultAttributeBean bean = attributes.elementAt(j);
					// Rows still being edited are skipped, so the column of the open row stays in
					// the list and its selection still shows.
					if (!bean.isEditable()) {
						if (bean.getColumnName().equals(column)) {
							if (ObserverTrace.isTracing)
								ObserverTrace.trace(TraceLogger.TYPE_EVENT,
										"remove column from the selectable column: "
												+ bean.getColumnName());
							notSelectable = true;
							break;
						} else {
							// An exception text column and aggregates exclude each other:
							// committed aggregates hide EXCEPTION_TEXT, and a committed
							// EXCEPTION_TEXT hides every aggregate.
							if ((column.equals("EXCEPTION_TEXT") || column.equals("EXCEPTION_TEXT"))
									&& bean.isAggregate()) {
								if (ObserverTrace.isTracing)
									ObserverTrace
											.trace(TraceLogger.TYPE_EVENT,
													"don't show exception text column since we already have aggregates");
								notSelectable = true;
								break;
							} else if (isAggregate(column)
									&& (bean.getColumnName().equals("EXCEPTION_TEXT") || bean
											.getColumnName().equals("EXCEPTION_TEXT"))) {
								if (ObserverTrace.isTracing)
									ObserverTrace
											.trace(TraceLogger.TYPE_EVENT,
													"don't show aggregates since we already have exception text");
								notSelectable = true;
								break;
							}
						}
					}
				}
			}
			if (notSelectable == false) {
				selectables.addElement(all[i]);
			}
		}
		SelectItem[] selectablesPrim = new SelectItem[selectables.size()];
		selectables.copyInto(selectablesPrim);
		return new SelectItemGroup(allColumns.getLabel(), " ", false, selectablesPrim);
	}

	/**
	 * True only for names listed in SELECTABLE_AGGREGATE_COLUMNS.
	 */
	public boolean isAggregate(String column) {
		for (int i = 0; i < SELECTABLE_AGGREGATE_COLUMNS.length; i++) {
			if (SELECTABLE_AGGREGATE_COLUMNS[i][0].equals(column))
				return true;
		}
		return false;
	}

	/**
	 * Filters can use the plain columns plus, for each aggregate attribute, its secondary filter
	 * column, which is shown in an extra aggregate group.
	 */
	public SelectItem[] getSelectableFilterColumns() {
		Vector filterAggregates = new Vector();
		initializeFilterColumns();
		if (attributes.size() > 0) {
			for (int i = 0; i < attributes.size(); i++) {
				ResultAttributeBean bean = attributes.elementAt(i);
				if (bean.isAggregate()) {
					// Adds an item for each non-null, non-empty term found for an aggregate
					// attribute.
					String term = findSecondaryAggregateFilter(bean.getColumnName());
					if (term != null && term.length() != 0) {
						filterAggregates
								.add(new SelectItem(term, LocaleUtils
										.getLocalizedString("FILTER.COLUMN." + term)));
					}
				}
			}
		}
		// Without aggregate terms the cached single-group array is returned itself, not a copy.
		if (filterAggregates.size() > 0) {
			SelectItem[] items0 = new SelectItem[filterAggregates.size()];
			filterAggregates.copyInto(items0);
			SelectItemGroup filterGroup = new SelectItemGroup(LocaleUtils
					.getLocalizedString("AGGREGATE_COLUMNS"), " ", false, items0);
			return new SelectItem[] { selectableFilterColumns[0], filterGroup };
		} else {
			return selectableFilterColumns;
		}
	}

	/**
	 * Builds the column group for the type (2 process, else activity), minus deprecated columns
	 * not in use, and an aggregate group of three: the count for the type and kind plus the two
	 * average durations. Both caches are replaced on every call.
	 */
	public void initializeFilterColumns() {
		SelectItem[] items2 = new SelectItem[3]; // aggregates
		SelectItemGroup secondGroup;
		// Type 2 is the only value that gives process columns here; any other value gives activity
		// columns.
		if (type == 2) {
			SelectItem[] items = new SelectItem[SELECTABLE_PROCESS_COLUMNS.length];
			for (int i = 0; i < SELECTABLE_PROCESS_COLUMNS.length; i++) {
				items[i] = new SelectItem(SELECTABLE_PROCESS_COLUMNS[i][0], LocaleUtils
						.getLocalizedString("FILTER.COLUMN." + SELECTABLE_PROCESS_COLUMNS[i][0])); 
			}
			// Kind 2 offers the event count and any other kind the in-state count.
			if (queryKind.intValue() == 2) {
				items2[0] = new SelectItem("NR_PRC_EVENT", LocaleUtils
						.getLocalizedString("FILTER.COLUMN.NR_PRC_EVENT"));
			} else {
				items2[0] = new SelectItem("NR_PRC_IN_STATE", LocaleUtils
						.getLocalizedString("FILTER.COLUMN.NR_PRC_IN_STATE"));
			}
			items = removeDeprecatedColumns(items);
			secondGroup = new SelectItemGroup(LocaleUtils.getLocalizedString("PROCESS_COLUMNS"),
					"PROCESS_COLUMNS", false, items);
		} else {
			SelectItem[] items = new SelectItem[SELECTABLE_ACTIVITY_COLUMNS.length];
			for (int i = 0; i < SELECTABLE_ACTIVITY_COLUMNS.length; i++) {
				items[i] = new SelectItem(SELECTABLE_ACTIVITY_COLUMNS[i][0], LocaleUtils
						.getLocalizedString("FILTER.COLUMN." + SELECTABLE_ACTIVITY_COLUMNS[i][0])); 
			}
			if (queryKind.intValue() == 2) {
				items2[0] = new SelectItem("NR_ACT_EVENT", LocaleUtils
						.getLocalizedString("FILTER.COLUMN.NR_ACT_EVENT"));

			} else {
				items2[0] = new SelectItem("NR_ACT_IN_STATE", LocaleUtils
						.getLocalizedString("FILTER.COLUMN.NR_ACT_IN_STATE"));

			}
			items = removeDeprecatedColumns(items);
			secondGroup = new SelectItemGroup(LocaleUtils.getLocalizedString("ACTIVITY_COLUMNS"),
					"ACTIVITY_COLUMNS", false, items);
		}
		items2[1] = new SelectItem("AVG_DUR_ACT", LocaleUtils
				.getLocalizedString("FILTER.COLUMN.AVG_DUR_ACT"));
		items2[2] = new SelectItem("AVG_DUR_PRC", LocaleUtils
				.getLocalizedString("FILTER.COLUMN.AVG_DUR_PRC"));
		SelectItemGroup secondGroupAggregates = new SelectItemGroup(LocaleUtils
				.getLocalizedString("AGGREGATE_COLUMNS"), "AGGREGATE_COLUMNS", false, items2);
		// The aggregate group is offered for result columns only; filters get the plain column
		// group.
		selectableColumns = new SelectItem[] { secondGroup,
				secondGroupAggregates };
		selectableFilterColumns = new SelectItem[] { secondGroup };
	}

	/*
	 * generate default filters for aggregate attributes that have none yet
	 */
	private void generateAggregates() {
		// Stale aggregate filters are dropped first, so the existence check below sees only
		// filters of current attributes.
		removeUnusedAggregates();
		if (attributes.size() > 0) {
			for (int i = 0; i < attributes.size(); i++) {
				ResultAttributeBean bean = attributes.elementAt(i);
				if (bean.isAggregate()) {
					boolean exists = false;
					// A filter belongs to an attribute when its name starts with the attribute's
					// column name, the same prefix rule removeUnusedAggregates uses.
					for (SimpleFilterExpressionBean savedFilter : filters) {
						if (savedFilter.getName().startsWith(bean.getColumnName())) {
							exists = true;
						}
					}
					if (!exists) {
						// generate default filter: counts get the full list,
						// other aggregates IS NOT NULL
						String listValue = "";
						// Count aggregates default to IN with every listed state or event; any
						// other aggregate not excluded below defaults to IS NOT NULL with an empty
						// value.
						UDQueryOperator operator = UDQueryOperator.ISNOTNULL;
						String name = bean.getColumnName();
						if (name.equals("NR_ACT_IN_STATE")) {
							listValue = getAllListValues(ACTIVITY_STATE_STRING);
							operator = UDQueryOperator.IN;
						}
						if (name.equals("NR_ACT_EVENT")) {
							listValue = getAllListValues(ACTIVITY_EVENT_STRING);
							operator = UDQueryOperator.IN;
						}
						if (name.equals("NR_PRC_IN_STATE")) {
							listValue = getAllListValues(PROCESS_STATE_STRING);
							operator = UDQueryOperator.IN;
						}
						if (name.equals("NR_PRC_EVENT")) {
							listValue = getAllListValues(PROCESS_EVENT_STRING);
							operator = UDQueryOperator.IN;
						}
						// The average duration aggregates get no default filter, so this check
						// finds nothing for them on each call.
						if (name.equals("AVG_DUR_ACT") || name.equals("AVG_DUR_PRC")) {
							// duration aggregates get no default filter
						} else {
							SimpleFilterExpressionBean filterExpression = new SimpleFilterExpressionBean(
									bean.getColumnName(), operator.value(), listValue, "", false);
							// Defaults are placed first in the filter list, ahead of user-entered
							// filters.
							filters.insertElementAt(filterExpression, 0);
						}
					}
				}
			}
		}
	}

	/**
	 * Joins the array from index 1 onward with commas, leaving out element 0. Example: {"x", "A",
	 * "B"} gives "A,B"; an array of length 0 or 1 gives "".
	 */
	public String getAllListValues(String[] listValueArray) {
		String result = "";
		for (int i = 1; i < listValueArray.length; i++) {
			if (i > 1) {
				result += ",";
			}
			result += listValueArray[i];
		}
		return result;
	}

	// remove aggregates where other attribute is removed
	private void removeUnusedAggregates() {
		// Drops aggregate and secondary aggregate filters that no attribute matches by name
		// prefix.
		if (filters.size() > 0) {
			for (int i = 0; i < filters.size(); i++) {
				SimpleFilterExpressionBean filter = filters
						.elementAt(i);
				if (filter.isAggregate() || filter.isSecondaryAggregate()) {
					boolean exists = false;
					for (ResultAttributeBean savedAttribute : attributes) {
						if (filter.getName().startsWith(savedAttribute.getColumnName())) {
							exists = true;
						}
					}
					if (!exists) {
						// remove aggregates not in attributes
						filters.remove(i);
						// Steps back after a removal because the following element has shifted
						// into index i.
						i--;
					}
				}
			}
		}
	}

	// pick the aggregates from filter expressions
	public List<SimpleFilterExpressionBean> getAggregates() {
		// Secondary aggregate filters are not included; only filters reporting isAggregate are
		// returned.
		Vector result = new Vector();
		if (filters.size() > 0) {
			for (int i = 0; i < filters.size(); i++) {
				SimpleFilterExpressionBean filter = filters
						.elementAt(i);
				if (filter.isAggregate()) {
					result.add(filter);
				}
			}
		}
		return result;
	}

	// pick the filters not containing aggregates
	public List<SimpleFilterExpressionBean> getFiltersWithoutAggregates() {
		// Vector.clone is shallow, so the returned list shares the filter beans but removing from
		// it leaves filters unchanged.
		Vector result = (Vector) filters.clone();
		result.removeAll(getAggregates());
		return result;
	}

	/**
	 * Appends rather than replaces, so the aggregates are added to the existing filters.
	 */
	public void setAggregates(Vector<SimpleFilterExpressionBean> aggregates) {
		filters.addAll(aggregates);
	}

	// find the secondary aggregate column based on the aggregate
	private String findSecondaryAggregateFilter(String column) {
		// Returns the second entry of the first SECONDARY_AGGREGATE_FILTER row whose first entry
		// matches.
		for (int i = 0; i < SECONDARY_AGGREGATE_FILTER.length; i++) {
			if (SECONDARY_AGGREGATE_FILTER[i][0].equals(column)) {
				return SECONDARY_AGGREGATE_FILTER[i][1];
			}
		}
		// "n/a" is returned, not null, when the column has no secondary filter.
		return "n/a";
	}

	// filter conditions
	public List<SimpleFilterExpressionBean> getFilters() {
		// Returns the live list, so the filter table edits the wizard's state directly.
		return this.filters;
	}

	public void setFilters(Vector<SimpleFilterExpressionBean> filters) {
		this.filters = filters;
	}

	public String addFilter() {
		// A new blank EQUAL row is added only when every open row is valid, so invalid input is
		// not left behind.
		if (commitFilter()) {
			if (this.filters == null) {
				filters = new Vector<SimpleFilterExpressionBean>();
			}
			SimpleFilterExpressionBean bean = new SimpleFilterExpressionBean("",
					UDQueryOperator.EQUAL.value(), "", "", false);
			bean.setEditable(true);
			filters.add(bean);
		}
		return null;
	}

	/**
	 * Closes each valid open row and returns false if any open row is invalid; invalid rows stay
	 * editable and later rows are still processed.
	 */
	private boolean commitFilter() {
		boolean retValue = true;
		for (int i = 0; i < filters.size(); i++) {
			SimpleFilterExpressionBean bean = filters.elementAt(i);
			if (bean.isEditable()) {
				if (bean.isValid()) {
					bean.setEditable(false);
				} else {
					retValue = false;
				}
			}
		}
		return retValue;
	}

	/**
	 * Opens the row only when all other open rows could be committed.
	 */
	public void editFilter(SimpleFilterExpressionBean bean) {
		if (commitFilter()) {
			bean.setEditable(true);
		}
	}

	public void removeFilter(SimpleFilterExpressionBean bean) {
		filters.remove(bean);
	}

	/**
	 * Same row lookup as resultAction, but the suffixes are checked independently and an unmatched
	 * id does nothing.
	 */
	public void filterAction(ActionEvent event) {
		UIComponent comp = event.getComponent();
		String id = comp.getId();
		UIComponent data = comp.getParent();
		while (!(data instanceof UIData)) {
			data = data.getParent();
		}
		SimpleFilterExpressionBean bean = (SimpleFilterExpressionBean) ((UIData) data).getRowData();
		if (ObserverTrace.isTracing)
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "filter action id: " + id);

		if (id.endsWith("deleteFilter")) {
			removeFilter(bean);
		}
		if (id.endsWith("okFilter")) {
			commitFilter();
		}
		if (id.endsWith("editFilter")) {
			editFilter(bean);
		}
	}

	public void setReportName(String name) {
		this.reportName = name;
	}

	/**
	 * An empty or null name is shown as a localized default for the type: 1 activity, otherwise
	 * process.
	 */
	public String getReportName() {
		String result = reportName;
		if (reportName == null || reportName.length() == 0) {
			if (type == 1) {
				result = LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.NEW.ACTIVITY");
			} else {
				result = LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.NEW.PROCESS");
			}
		}
		return result;
	}

	/**
	 * Returns "" for any combination other than type 1 or 2 with kind 1 or 2.
	 */
	public String getKindAndTypeSummary() {
		if (type == 2 && queryKind.intValue() == 1) {
			// a process state report
			return LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.PROCESSES.STATES");
		} else if (type == 2 && queryKind.intValue() == 2) {
			// a process event report
			return LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.PROCESSES.EVENTS");
		} else if (type == 1 && queryKind.intValue() == 1) {
			// an activity state report
			return LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.ACTIVITIES.STATES");
		} else if (type == 1 && queryKind.intValue() == 2) {
			// an activity event report
			return LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.ACTIVITIES.EVENTS");
		} else {
			return "";
		}
	}

	public String getDateSummary() {
		// The date summary assumes the dates the routing prepared: SINGLE state needs endDate, and
		// CURRENT or SINGLE event need startDate (and endDate for SINGLE).
		if (queryKind.intValue() == 1) {
			if (schedule.equals(CURRENT_SCHEDULE)) {
				// a state report with no dates
				return LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.STATE.CURRENT");
			} else if (schedule.equals(SINGLE_SCHEDULE)) {
				// a state report ending at end time
				return LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.STATE.ONCE",
						new String[] { LocaleUtils.getLocalizedDate((byte) 1, (byte) 1, endDate
								.getTimestamp()) }, LocaleUtils.getLocale());
			} else {
				// a state report over an interval
				String result = LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.STATE.MULTI",
						LocaleUtils.getLocale())
						+ " ";
				// Multi summaries add one phrase, each followed by a space, for every part that is
				// set.
				if (numberOfIntervals != null) {
					result += LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.STATE.MULTI.INTERVALS",
							new String[] { numberOfIntervals.toString() }, LocaleUtils.getLocale()) + " ";
				}
				if (startDate != null) {
					result += LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.STATE.MULTI.START",
							new String[] { LocaleUtils.getLocalizedDate((byte) 1, (byte) 1, startDate
									.getTimestamp()) }, LocaleUtils.getLocale())
							+ " ";
				}
				if (endDate != null) {
					result += LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.STATE.MULTI.END",
							new String[] { LocaleUtils.getLocalizedDate((byte) 1, (byte) 1, endDate
									.getTimestamp()) }, LocaleUtils.getLocale())
							+ " ";
				}
				// getIntervalLength checks only the unit, so intervalValue is assumed set whenever
				// the unit is.
				if (getIntervalLength() != null) {
					result += LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.STATE.MULTI.LENGTH",
							new String[] {
									intervalValue.toString(),
									LocaleUtils.getLocalizedString("DYNAMIC.UNIT."
											+ intervalUnit.toUpperCase()) }, LocaleUtils.getLocale())
							+ " ";
				}
				return result;
			}

		} else {
			// A current event report names its start time; a single one names both start and end.
			if (schedule.equals(CURRENT_SCHEDULE)) {
				// an event report starting at start time
				return LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.EVENT.CURRENT",
						new String[] { LocaleUtils.getLocalizedDate((byte) 1, (byte) 1, startDate
								.getTimestamp()) }, LocaleUtils.getLocale());
			} else if (schedule.equals(SINGLE_SCHEDULE)) {
				// an event report between start and end time
				return LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.EVENT.ONCE",
						new String[] {
								LocaleUtils.getLocalizedDate((byte) 1, (byte) 1, startDate
										.getTimestamp()),
								LocaleUtils.getLocalizedDate((byte) 1, (byte) 1, endDate
										.getTimestamp()) }, LocaleUtils.getLocale());
			} else {
				// an event report over an interval
				String result = LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.EVENT.MULTI",
						LocaleUtils.getLocale())
						+ " ";
				if (numberOfIntervals != null) {
					result += LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.EVENT.MULTI.INTERVALS",
							new String[] { numberOfIntervals.toString() }, LocaleUtils.getLocale()) + " ";
				}
				if (startDate != null) {
					result += LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.EVENT.MULTI.START",
							new String[] { LocaleUtils.getLocalizedDate((byte) 1, (byte) 1, startDate
									.getTimestamp()) }, LocaleUtils.getLocale())
							+ " ";
				}
				if (endDate != null) {
					result += LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.EVENT.MULTI.END",
							new String[] { LocaleUtils.getLocalizedDate((byte) 1, (byte) 1, endDate
									.getTimestamp()) }, LocaleUtils.getLocale())
							+ " ";
				}
				if (getIntervalLength() != null) {
					result += LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.EVENT.MULTI.LENGTH",
							new String[] {
									intervalValue.toString(),
									LocaleUtils.getLocalizedString("DYNAMIC.UNIT."
											+ intervalUnit.toUpperCase()) }, LocaleUtils.getLocale())
							+ " ";

				}
				return result;
			}
		}
	}

	/**
	 * Example: threshold 20 gives the THRESHOLD text with "20"; 0 gives the unlimited text.
	 */
	public String getThresholdSummary() {
		if (threshold.intValue() > 0) {
			return LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.THRESHOLD",
					new String[] { threshold.toString() }, LocaleUtils.getLocale());
		} else {
			return LocaleUtils.getLocalizedString("DYNAMIC.SUMMARY.THRESHOLD.UNLIMITED");
		}
	}

	/**
	 * getParameters rebuilds the list unless execute is set, so the button reflects the latest
	 * settings.
	 */
	public String getSummaryNextButton() {
		if (getParameters().size() > 0) {
			return LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.BUTTON.NEXT");
		} else {
			return LocaleUtils.getLocalizedString("DYNAMIC.SEARCH.BUTTON.EXECUTE");
		}
	}

	// ** parameters **
	public List<Parameterisable> generateParameters() {

		// Replaces the list with a new one on each call, in this order: filters marked as
		// parameters, then the date settings, then the threshold.
		ObserverTrace.trace(TraceLogger.TYPE_EVENT, "generateParameters: " + (parameters != null));

		// collect parameters
		parameters = new Vector();
		// add filters
		for (SimpleFilterExpressionBean filterExpression : filters) {
			if (filterExpression.isParameter()) {
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, "FilterExpressionGenerate "
						+ filterExpression.toString() + ": setDisplayValue: "
						+ filterExpression.getDisplayValue());
				parameters.add(filterExpression);
			}
		}
		// add dates
		if (datesAsParameter) {
			// Only the dates and interval values that are set become parameters.
			if (startDate != null) {
				parameters.add(startDate);
			}
			if (endDate != null) {
				parameters.add(endDate);
			}
			if (numberOfIntervals != null) {
				GenericParameterBean periods = new GenericParameterBean("PERIODS");
				periods.setQueryValue(numberOfIntervals.toString());
				parameters.add(periods);
			}
			if (getIntervalLength() != null) {
				GenericParameterBean periodLength = new GenericParameterBean("PERIODLENGTH");
				// The query value is the "value unit" text, e.g. "1 days".
				periodLength.setQueryValue(getIntervalLength().toString());
				parameters.add(periodLength);
			}
		}

		// add threshold
		if (thresholdAsParameter) {
			// Carries the current threshold as text, e.g. "20".
			GenericParameterBean threshold = new GenericParameterBean("THRESHOLD");
			threshold.setQueryValue(String.valueOf(getThreshold()));
			parameters.add(threshold);
		}

		if (ObserverTrace.isTracing) {
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "trace parameters (generateParameters): "
					+ parameters.size());
			for (Parameterisable elem : parameters) {
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, elem.getDisplayName() + "="
						+ elem.getDisplayValue() + " -> " + elem.getQueryValue());
			}
		}

		return parameters;
	}

	/**
	 * Before execution the list is rebuilt on every read so it tracks the settings; after
	 * executeQuery it is returned as stored so entered values are kept.
	 */
	public List<Parameterisable> getParameters() {
		if (ObserverTrace.isTracing && parameters != null) {
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "trace parameters (get): "
					+ parameters.size());
			for (Parameterisable elem : parameters) {
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, elem.getDisplayName() + "="
						+ elem.getDisplayValue() + " -> " + elem.getQueryValue());
			}
		}
		if (!execute) {
			// initial generation of parameter values
			generateParameters();
		}
		return parameters;
	}

	/**
	 * Returns the stored list without rebuilding it, whatever the execute flag.
	 */
	public List<Parameterisable> getChangedParameters() {
		if (ObserverTrace.isTracing) {
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "trace parameters (getChanged): "
					+ parameters.size());
			for (Parameterisable elem : parameters) {
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, elem.getDisplayName() + "="
						+ elem.getDisplayValue() + " -> " + elem.getQueryValue());
			}
		}
		return parameters;
	}

	/**
	 * Stores the caller's vector itself, so later changes to it show up here.
	 */
	public void setParameters(Vector<Parameterisable> parameters) {
		this.parameters = parameters;
		ObserverTrace.trace(TraceLogger.TYPE_EVENT, "setParameters: " + (parameters != null));
		if (this.parameters != null && ObserverTrace.isTracing) {
			ObserverTrace.trace(TraceLogger.TYPE_EVENT, "trace parameters (set): "
					+ this.parameters.size());
			for (Parameterisable elem : this.parameters) {
				ObserverTrace.trace(TraceLogger.TYPE_EVENT, elem.getDisplayName() + "="
						+ elem.getDisplayValue() + " -> " + elem.getQueryValue());
			}
		}
	}

	public String getStartEndPeriod() {
		return this.startEndPeriod;
	}

	public void setStartEndPeriod(String startEndPeriod) {
		this.startEndPeriod = startEndPeriod;
	}

	public DateTimeBean getStartDate() {
		return this.startDate;
	}

	public void setStartDate(DateTimeBean startDate) {
		this.startDate = startDate;
	}

	public DateTimeBean getEndDate() {
		return this.endDate;
	}

	public void setEndDate(DateTimeBean endDate) {
		this.endDate = endDate;
	}

	public Integer getNumberOfIntervals() {
		return this.numberOfIntervals;
	}

	public void setNumberOfIntervals(Integer numberOfIntervals) {
		this.numberOfIntervals = numberOfIntervals;
	}

	/**
	 * Null when no unit is set; otherwise the value and unit joined by a space, e.g. 2 and "hours"
	 * give "2 hours".
	 */
	public String getIntervalLength() {
		if (intervalUnit == null || intervalUnit.length() == 0) {
			return null;
		} else {
			return intervalValue + " " + intervalUnit;
		}
	}

	/**
	 * Splits the text with the filter bean's parse helpers and stores the value and unit
	 * separately.
	 */
	public void setIntervalLength(String intervalLength) {
		String unit = SimpleFilterExpressionBean.parseIntervalUnit(intervalLength);
		int value = SimpleFilterExpressionBean.parseIntervalValue(intervalLength);

		setintervalValue(new Integer(value));
		setIntervalUnit(unit);
	}

	public Integer getIntervalValue() {
		return this.intervalValue;
	}

	public void setintervalValue(Integer intervalValue) {
		this.intervalValue = intervalValue;
	}

	public String getIntervalUnit() {
		return this.intervalUnit;
	}

	public void setIntervalUnit(String intervalUnit) {
		this.intervalUnit = intervalUnit;
	}

	// units are localized
	public SelectItem[] getSelectableUnits() {
		// The resource key is uppercased, e.g. "days" looks up "DYNAMIC.UNIT.DAYS", matching the
		// key the date summary builds.
		SelectItem[] units = new SelectItem[UNITS.length];
		for (int i = 0; i < UNITS.length; i++) {
			units[i] = new SelectItem(UNITS[i], LocaleUtils.getLocalizedString(("DYNAMIC.UNIT" + "."
					+ UNITS[i]).toUpperCase()));
		}
		return units;
	}

	/**
	 * STARTPERIOD and STARTEND show the start date, ENDPERIOD and STARTEND the end date, and the
	 * two single-date variants show the interval count.
	 */
	public boolean getShowStartDate() {
		if (startEndPeriod.equals(STARTPERIOD) || startEndPeriod.equals(STARTEND)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean getShowEndDate() {
		if (startEndPeriod.equals(ENDPERIOD) || startEndPeriod.equals(STARTEND)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean getShowPeriod() {
		if (startEndPeriod.equals(STARTPERIOD) || startEndPeriod.equals(ENDPERIOD)) {
			return true;
		} else {
			return false;
		}
	}

	public void setDatesAsParameter(Boolean asParameter) {
		datesAsParameter = asParameter.booleanValue();
	}

	public Boolean getDatesAsParameter() {
		return new Boolean(datesAsParameter);
	}

	/**
	 * True only after setQueryId stores an id other than -1; newQuery and createQuery reset it.
	 */
	public boolean getUpdateMode() {
		return this.queryId != -1;
	}

	public void setQueryId(int id) {
		this.queryId = id;

	}

	public int getQueryId() {
		return this.queryId;

	}

	public boolean getInError() {
		return this.inError;
	}

	public void setInError(boolean inError) {
		this.inError = inError;

	}

	public String getErrorMsg() {
		return this.errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Validates only when both dates are set: the start must be strictly before the end, so equal
	 * times fail. With one date missing it returns true and leaves any earlier error state
	 * untouched.
	 */
	public boolean checkDates() {

		if (ObserverTrace.isTracing)
			ObserverTrace.entry();
		DateTimeBean endDateCheck = getEndDate();
		DateTimeBean startDateCheck = getStartDate();

		if (endDateCheck != null && startDateCheck != null) {
			// On failure the localized message is stored for the panel and false makes the caller
			// return null, keeping the panel shown.
			if (!startDateCheck.getTimestamp().before(endDateCheck.getTimestamp())) {
				String message = LocaleUtils.getLocalizedString("VALIDATION.MESSAGE.INVALID.DATE");
				setInError(true);
				setErrorMsg(message);
				if (ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_EVENT, "Start date later than end date: "
							+ message);
				return false;
			}
			// A valid pair clears the error so the message disappears on the next render.
			setInError(false);
			setErrorMsg(null);
			return true;
		}
		return true;
	}
}
