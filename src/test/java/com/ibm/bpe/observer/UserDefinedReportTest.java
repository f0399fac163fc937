/*
 * Exercises the report list bean and the report wizard together, wired as the faces configuration
 * wires them, over audit events that ObserverFixture resets before each test. Reports are built on
 * the wizard's pages, run and saved through the list, and then handled through list links by name
 * or ID. Raw report XML is also run through the provider's executeText to check time settings,
 * activity counts and filters on aggregates. Results come back as the list handler's row items or
 * as the flat cells of exportContent.
 */
package com.ibm.bpe.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpe.jsf.event.DynamicLinkEvent;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.util.SelectionWrapper;
import com.ibm.bpe.observer.beans.DynamicQueryProvider;
import com.ibm.bpe.observer.beans.Parameterisable;
import com.ibm.bpe.observer.beans.ReportWizardBean;
import com.ibm.bpe.observer.beans.UserDefinedQueryListBean;
import com.ibm.bpe.observer.exception.QueryFormatException;
import com.ibm.bpe.observer.model.beans.QueryMarkBean;
import com.ibm.bpe.observer.model.query.UDColumnComp;
import com.ibm.bpe.observer.model.query.UDExpressionComp;
import com.ibm.bpe.observer.model.query.UDQueryComp;
import com.ibm.bpe.observer.model.query.UDSelectComp;
import com.ibm.bpe.observer.query.UserDefinedQuery;
import com.ibm.bpe.observer.util.GenericConverter;
import com.ibm.bpe.observer.util.ResultAttributeBean;
import com.ibm.bpe.observer.util.SimpleFilterExpressionBean;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.faces.component.html.HtmlCommandLink;
import javax.faces.component.html.HtmlInputText;

import org.junit.Before;
import org.junit.Test;

/**
 * User-defined reports as the report wizard, the report list and its links handle them: create,
 * run, save, modify, copy, move, delete; run with parameters and asynchronously; the rules of the
 * report language on the audit events.
 */
public class UserDefinedReportTest {

  /**
   * Shared by the list, its query and the wizard's reports; a second DynamicQueryProvider is
   * created where the tests must read what was stored.
   */
  private DynamicQueryProvider provider;

  private ReportWizardBean wizard;

  private UserDefinedQueryListBean reports;

  @Before
  public void setUp() throws Exception {
    // Brings the fixture data back to the same start for every test.
    ObserverFixture.reset();
    // wired as the faces configuration wires the session beans
    provider = new DynamicQueryProvider();
    wizard = new ReportWizardBean();
    reports = new UserDefinedQueryListBean();
    reports.setDynamicQueryProvider(provider);
    reports.setReportWizardBean(wizard);
    reports.setSuccessView("userDefinedQueryList");
    UserDefinedQuery query = new UserDefinedQuery();
    query.setDynamicQueryProvider(provider);
    BPCListHandler list = new BPCListHandler();
    list.setQuery(query);
    reports.setListHandler(list);
    // the Reports pane lists the stored reports
    provider.getProcessQueries();
    provider.getActivityQueries();
  }

  @Test
  public void theWizardCreatesRunsAndSavesAStateReport() throws Exception {
    createStateReport("Orders by state", false);
    // prepareExecute runs the wizard's report and returns the list view; each row holds a state
    // and its count, sorted by state.
    assertEquals("userDefinedQueryList", reports.prepareExecute());
    assertEquals(Arrays.asList("[Finished, 1]", "[Running, 2]"), rows());
    reports.saveQueryDirect();
    // A new provider must see the saved report, so it reached storage and is not only in this
    // session.
    assertEquals(Arrays.asList("Orders by state"), processReports(new DynamicQueryProvider()));
  }

  @Test
  public void modifyCopyMoveAndDeleteThroughTheReportList() throws Exception {
    // save returns the report ID as text; links are addressed by ID here and by name, as with
    // Second, further down.
    String first = save(createStateReport("First", false));
    String second = save(createStateReport("Second", false));

    link(first, "MODIFY");
    // MODIFY loads the stored report back into the wizard and opens its summary page with both
    // result attributes.
    assertEquals("editDynamicSearchSummary", reports.navigatorTarget());
    assertEquals(2, wizard.getResultAttributes().size());
    wizard.setReportName("First changed");
    reports.prepareExecute();
    reports.saveQueryDirect();

    link(second, "COPY");
    // COPY loads the report under the name Copy of followed by the original name; saving it adds a
    // third report at the end.
    assertEquals("Copy of Second", wizard.getReportName());
    reports.prepareExecute();
    reports.saveQueryDirect();
    assertEquals(Arrays.asList("First changed", "Second", "Copy of Second"), processReports(provider));

    // MOVEUP and MOVEDOWN swap the report with its neighbour in the stored order.
    link("Second", "MOVEUP");
    assertEquals(Arrays.asList("Second", "First changed", "Copy of Second"), processReports(provider));
    link("Second", "MOVEDOWN");
    assertEquals(Arrays.asList("First changed", "Second", "Copy of Second"), processReports(provider));

    link(first, "DELETE");
    assertEquals(Arrays.asList("Second", "Copy of Second"), processReports(provider));
    // The deletion is checked on a new provider too.
    assertEquals(Arrays.asList("Second", "Copy of Second"), processReports(new DynamicQueryProvider()));
  }

  @Test
  public void runWithParameters() throws Exception {
    createStateReport("Orders in a state", true);
    // One filter on state FINISHED; with the threshold also set as a parameter, the run page
    // offers two parameters.
    SimpleFilterExpressionBean state = new SimpleFilterExpressionBean("PRC_STATE", "in", "FINISHED", "", true);
    wizard.setFilters(new Vector(Arrays.asList(state)));
    reports.prepareExecute();
    // save(null) skips prepareExecute, which has just run.
    String id = save(null);

    // An empty link action runs the report, and because it has parameters it opens the parameter
    // page first.
    link(id, "");
    assertEquals("editDynamicSearchExecute", reports.navigatorTarget());
    List parameters = wizard.getChangedParameters();
    assertEquals(2, parameters.size());
    ((Parameterisable) parameters.get(0)).setQueryValue("RUNNING");
    assertEquals("userDefinedQueryList", reports.execute());
    assertEquals(Arrays.asList("[Running, 2]"), rows());
  }

  @Test
  public void aParameterValueOutsideATableKeepsItsText() {
    // Without a table around the component, the converter returns the submitted text unchanged.
    assertEquals("RUNNING", new GenericConverter().getAsObject(null, new HtmlInputText(), "RUNNING"));
  }

  @Test
  public void runAsynchronously() throws Exception {
    String id = save(createStateReport("Async", false));
    // PREPARE_ASYNC only marks the report; executeIdAsync runs it and keeps the result.
    link(id, "PREPARE_ASYNC");
    assertEquals("ASYNC_PREPARED", provider.getAsyncState(id));
    assertTrue(provider.executeIdAsync(id));
    assertEquals("ASYNC_OK", provider.getAsyncState(id));
    // the list shows the result of that run once, not a new run: an instance started since is not in it
    ObserverFixture.processEvent(new Timestamp(System.currentTimeMillis() - 1000), "STARTED", 2, "PI-A", "PT-A");
    // SHOW_ASYNC shows the kept rows and then clears the state to NONE.
    link(id, "SHOW_ASYNC");
    assertEquals(Arrays.asList("[Finished, 1]", "[Running, 2]"), rows());
    assertEquals("NONE", provider.getAsyncState(id));
  }

  @Test
  public void malformedReports() throws Exception {
    // Unclosed XML is answered with the error view instead of an exception.
    assertEquals("errorObserver", reports.executeQuery("<query displayName=\"broken\""));

    // A report built directly from query components that selects an unknown column from
    // periodView; its execute must throw QueryFormatException.
    UDQueryComp report = new UDQueryComp("Unknown column", "processInstances", "BPCObserver 6100");
    UDSelectComp select = new UDSelectComp(null, "periodView");
    UDExpressionComp expression = new UDExpressionComp("NO_SUCH_COLUMN", null, null, null);
    expression.addChild(new UDColumnComp("NO_SUCH_COLUMN"));
    select.addChild(expression);
    report.addChild(select);
    UserDefinedQuery query = new UserDefinedQuery();
    query.setQueryDefinition(report);
    try {
      query.execute();
      fail("a report on an unknown column runs");
    } catch (QueryFormatException expected) {
      // the report cannot be run as defined
    }
  }

  @Test
  public void aStateReportShowsTheStatesAtItsDate() throws Exception {
    long hour = 3600000L;
    long now = System.currentTimeMillis();
    // PI-T is started five hours ago, suspended 150 minutes ago and resumed 30 minutes ago.
    ObserverFixture.processEvent(new Timestamp(now - 5 * hour), "STARTED", 2, "PI-T", "PT-T");
    ObserverFixture.processEvent(new Timestamp(now - 150 * 60000L), "SUSPENDED", 11, "PI-T", "PT-T");
    ObserverFixture.processEvent(new Timestamp(now - 30 * 60000L), "RESUMED", 2, "PI-T", "PT-T");
    // Two hours ago lies between the suspend at 2.5 hours and the resume at 0.5 hours, so the
    // snapshot then is SUSPENDED; without a date it is the current state, RUNNING, and the period
    // view lists all three events.
    assertEquals("[PROCESS.STATE.SUSPENDED]", states("snapshotView", new Timestamp(now - 2 * hour), ""));
    assertEquals("[PROCESS.STATE.RUNNING]", states("snapshotView", null, ""));
    assertEquals("[FILTER.PROCESS.EVENT.STARTED, FILTER.PROCESS.EVENT.SUSPENDED, FILTER.PROCESS.EVENT.RESUMED]",
        states("periodView", null, ""));
    // three one-hour slices back from now: the state at the end of each
    String slices = "<timeSetting type=\"timeSlice\"><timeSliceLength><constant dataType=\"duration\" unit=\"hours\">"
        + "<value>1</value></constant></timeSliceLength><timeSliceCount><constant dataType=\"integer\"><value>3</value>"
        + "</constant></timeSliceCount></timeSetting>";
    // The slices end at now minus two hours, now minus one hour and now: suspended, still
    // suspended, and running since the resume half an hour ago.
    assertEquals("[PROCESS.STATE.SUSPENDED, PROCESS.STATE.SUSPENDED, PROCESS.STATE.RUNNING]",
        states("snapshotView", null, slices));
  }

  @Test
  public void aStateReportCountsTheActivitiesOfARunningProcess() throws Exception {
    // Obs-1 is running since its start: ReceiveOrder finished, ApproveOrder ready
    String report = "<!DOCTYPE query SYSTEM \"QueryDefinition.dtd\"><query displayName=\"counts\" type=\"processInstances\">"
        + "<select from=\"snapshotView\"><expression name=\"PRC_ACT_CNT\"><column name=\"PRC_ACT_CNT\"/></expression>"
        + "<expression name=\"PRC_ACT_EVENT_CNT\"><column name=\"PRC_ACT_EVENT_CNT\"/></expression></select><where>"
        + "<operator name=\"equal\"><column name=\"PIID\"/><constant dataType=\"string\"><value>"
        + ObserverFixture.instance("OrderApproval", "Obs-1").getPIID() + "</value></constant></operator></where></query>";
    // The two cells are the two expressions of the one matching row, in select order.
    assertEquals(Arrays.asList("2", "3"), provider.executeText(report, null).exportContent(Locale.US));
  }

  @Test
  public void aFilterOnAnAggregateKeepsTheGroupsItHolds() throws Exception {
    String report = "<!DOCTYPE query SYSTEM \"QueryDefinition.dtd\"><query displayName=\"busy\" type=\"processInstances\">"
        + "<select from=\"snapshotView\"><expression name=\"PRC_STATE\"><column name=\"PRC_STATE\"/></expression>"
        + "<expression name=\"NR_PRC_IN_STATE\"><select><columnFunction name=\"count\"><column name=\"PIID\"/>"
        + "</columnFunction></select></expression></select><where><operator name=\"greater\">"
        + "<column name=\"NR_PRC_IN_STATE\"/><constant dataType=\"integer\"><value>1</value></constant></operator></where>"
        + "</query>";
    // Only the running group holds more than one instance, namely 2, so the filter on the count
    // keeps that group alone.
    assertEquals(Arrays.asList("PROCESS.STATE.RUNNING", "2"), provider.executeText(report, null).exportContent(Locale.US));
    // the aggregate on the right, inside an operator
    report = report.replace("<operator name=\"greater\"><column name=\"NR_PRC_IN_STATE\"/><constant dataType=\"integer\"><value>1</value></constant>",
        "<operator name=\"smaller\"><constant dataType=\"integer\"><value>1</value></constant><operator name=\"coalesce\">"
        + "<column name=\"NR_PRC_IN_STATE\"/><constant dataType=\"integer\"><value>0</value></constant></operator>");
    // 1 smaller than coalesce(count, 0) is the same condition, with the aggregate nested inside an
    // operator, and it must give the same row.
    assertEquals(Arrays.asList("PROCESS.STATE.RUNNING", "2"), provider.executeText(report, null).exportContent(Locale.US));
  }

  // ---------------------------------------------------------------- helpers

  /** the wizard's pages for a process state report: state and number of instances in it */
  private String createStateReport(String name, boolean thresholdAsParameter) {
    // newProcessQuery starts the wizard for a process report; the pages must be stepped in this
    // order, and the last step forward must return the summary view.
    reports.newProcessQuery();
    wizard.setReportName(name);
    wizard.onePageForward(); // dates
    wizard.onePageForward(); // select
    wizard.setResultAttributes(new Vector(Arrays.asList(new ResultAttributeBean("PRC_STATE", 1),
        new ResultAttributeBean("NR_PRC_IN_STATE", 1))));
    // Sorting ascending on the first attribute, the state, puts Finished before Running.
    wizard.getResultAttributes().get(0).setSortName("ASCENDING");
    wizard.onePageForward(); // filter, with the count's default filter
    wizard.setThresholdAsParameter(Boolean.valueOf(thresholdAsParameter));
    assertEquals("editDynamicSearchSummary", wizard.onePageForward());
    return name;
  }

  /** runs the report of the wizard and saves it; returns its ID */
  private String save(String name) throws Exception {
    if (name != null) {
      reports.prepareExecute();
    }
    reports.saveQueryDirect();
    // The ID is read from the wizard after the save has assigned it.
    return String.valueOf(wizard.getQueryId());
  }

  private void link(String queryName, String linkAction) throws Exception {
    // A new link component is enough here; the event carries the report name or ID and the action.
    reports.executeDynamicLink(new DynamicLinkEvent(new HtmlCommandLink(), queryName, linkAction));
  }

  private List rows() {
    List rows = new ArrayList();
    for (Iterator it = reports.getListHandler().getItems().iterator(); it.hasNext();) {
      // Each item's object prints its row as a list, such as [Running, 2].
      rows.add(((SelectionWrapper) it.next()).getObject().toString());
    }
    return rows;
  }

  /**
   * Display names of the process reports, in the provider's stored order.
   */
  private static List processReports(DynamicQueryProvider provider) throws Exception {
    List names = new ArrayList();
    for (Iterator it = provider.getProcessQueries().iterator(); it.hasNext();) {
      names.add(((QueryMarkBean) it.next()).getDisplayName());
    }
    return names;
  }

  /** the process states (or events) of the timed test instance PI-T that a report finds */
  private String states(String view, Timestamp toDate, String timeSlice) throws Exception {
    // Snapshot reports read the state column and period reports the event column.
    String column = "snapshotView".equals(view) ? "PRC_STATE" : "PRC_EVENT";
    // The date is written in UTC, in the pattern yyyy-MM-dd HH:mm:ss.SSS.
    SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    utc.setTimeZone(TimeZone.getTimeZone("UTC"));
    // Without a date the report uses currentTimestamp.
    String to = toDate == null ? "<currentTimestamp/>" : "<value>" + utc.format(toDate) + "</value>";
    String report = "<!DOCTYPE query SYSTEM \"QueryDefinition.dtd\"><query displayName=\"t\" type=\"processInstances\">"
        + "<select from=\"" + view + "\"><expression name=\"" + column + "\"><column name=\"" + column + "\"/></expression>"
        + "<expression name=\"EVENT_TIME\" order=\"asc\"><column name=\"EVENT_TIME\"/></expression></select>"
        + "<where><timeSetting type=\"toDate\"><constant dataType=\"timestamp\">" + to + "</constant></timeSetting>"
        + timeSlice + "<operator name=\"equal\"><column name=\"PIID\"/><constant dataType=\"string\"><value>PI-T</value>"
        + "</constant></operator></where></query>";
    List cells = provider.executeText(report, null).exportContent(Locale.US);
    List states = new ArrayList();
    // Each row has two cells, the state or event and then EVENT_TIME, so taking every other cell
    // from index 0 keeps only the first column.
    for (int i = 0; i < cells.size(); i += 2) {
      states.add(cells.get(i));
    }
    return states.toString();
  }
}
