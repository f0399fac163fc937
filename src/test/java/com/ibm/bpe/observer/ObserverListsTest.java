/*
 * Runs the observer's report queries and view beans on audit events written by
 * ObserverFixture.reset before every test, and by engine actions or hand-written events inside a
 * test. Expected counts follow the seed: three OrderApproval instances, one finished, with
 * ApproveOrder ready in Obs-1, claimed by admin in Obs-2 and finished in Obs-3. Tests needing
 * events at exact times write them with processEvent under the template ID "PT-T" and query only
 * that ID, apart from the seed. The helper bars reduces statistic items to "state=value" strings
 * so a whole graph compares as one string.
 */
package com.ibm.bpe.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.ProcessInstanceData;
import com.ibm.bpe.observer.beans.SimpleStatisticsViewBean;
import com.ibm.bpe.observer.beans.StatisticsViewBean;
import com.ibm.bpe.observer.exception.NoItemsFoundException;
import com.ibm.bpe.observer.model.beans.ActivityInstanceBean;
import com.ibm.bpe.observer.model.beans.ActivityTemplateBean;
import com.ibm.bpe.observer.model.beans.ProcessInstanceBean;
import com.ibm.bpe.observer.model.beans.StaffActivityBean;
import com.ibm.bpe.observer.model.beans.StatisticItemBean;
import com.ibm.bpe.observer.model.query.ActivityInstanceByPeriodStatisticsQueryDefinition;
import com.ibm.bpe.observer.model.query.ActivityInstanceDetailsQueryDefinition;
import com.ibm.bpe.observer.model.query.ActivityInstanceQueryDefinition;
import com.ibm.bpe.observer.model.query.ActivityQueryDefinition;
import com.ibm.bpe.observer.model.query.HumanInstanceQueryDefinition;
import com.ibm.bpe.observer.model.query.HumanQueryDefinition;
import com.ibm.bpe.observer.model.query.ProcessInstanceByPeriodStatisticsQueryDefinition;
import com.ibm.bpe.observer.model.query.ProcessInstanceQueryDefinition;
import com.ibm.bpe.observer.model.util.Constants;
import com.ibm.bpe.observer.query.ActivityInstanceByPeriodStatisticsQuery;
import com.ibm.bpe.observer.query.ActivityInstanceDetailsQuery;
import com.ibm.bpe.observer.query.ActivityInstanceEventsQuery;
import com.ibm.bpe.observer.query.ActivityInstanceQuery;
import com.ibm.bpe.observer.query.ActivityInstanceStatisticsQuery;
import com.ibm.bpe.observer.query.ActivityInstancesOfProcessInstanceQuery;
import com.ibm.bpe.observer.query.ActivityQuery;
import com.ibm.bpe.observer.query.HumanInstanceQuery;
import com.ibm.bpe.observer.query.HumanQuery;
import com.ibm.bpe.observer.query.ProcessInstanceQuery;
import com.ibm.bpe.observer.query.ProcessInstanceByPeriodStatisticsQuery;
import com.ibm.bpe.observer.query.ProcessInstanceDetailsQuery;
import com.ibm.bpe.observer.query.ProcessInstanceStatisticsQuery;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The fixed reports (statistics, lists, instances by state, details, graphs) on the audit events
 * the stand-in engine wrote for its seed and for actions taken in the tests.
 */
public class ObserverListsTest {

  @Before
  public void setUp() throws Exception {
    // Every test starts from the same seed with no extra events and no stored reports.
    ObserverFixture.reset();
  }

  @Test
  public void simpleAndFullStatistics() throws Exception {
    SimpleStatisticsViewBean welcome = new SimpleStatisticsViewBean();
    assertNotNull(welcome.getStatistics().getFromDate());
    // Open events are reported as a string; the seed's events leave none open.
    assertEquals("0", welcome.getOpenEvents());
    StatisticsViewBean statistics = new StatisticsViewBean();
    // Read before the suspend so the difference below counts only its event.
    long events = statistics.getStatistics().getTotalEvents();
    assertTrue(events > 0);
    // Three distinct users acted in the seed: alice, bob and admin.
    assertEquals("3", statistics.getTotalUsers());
    ObserverFixture.engine("admin").suspend(ObserverFixture.instance("OrderApproval", "Obs-1").getPIID());
    // showStatistics reloads the figures; the same bean then shows exactly one more event.
    statistics.showStatistics();
    assertEquals(events + 1, statistics.getStatistics().getTotalEvents());
  }

  @Test
  public void eventsWithoutTheirInstanceAreNotAvailableForReporting() throws Exception {
    // An event with no PIID belongs to no instance and is counted as open in the welcome
    // statistics.
    ObserverFixture.processEvent(new Timestamp(System.currentTimeMillis()), "STARTED", 2, null, "PT0");
    assertEquals(1, new SimpleStatisticsViewBean().getStatistics().getOpenEvents());
  }

  @Test
  public void templatesActivitiesAndUsers() throws Exception {
    // Three instances, of which only Obs-3 has ended.
    assertEquals(3, ObserverFixture.template("OrderApproval").getInstances());
    assertEquals(1, ObserverFixture.template("OrderApproval").getInstancesEnded());
    // ApproveOrder: ready in Obs-1, claimed in Obs-2, finished in Obs-3
    assertEquals(3, ObserverFixture.activity("ApproveOrder").getInstances());
    // Active counts the ready one in Obs-1 and the claimed one in Obs-2, not the finished one.
    assertEquals(2, ObserverFixture.activity("ApproveOrder").getActive());
    // the flag false is the search page's "ascending"
    ActivityQuery activities = new ActivityQuery();
    activities.setQueryDefinition(new ActivityQueryDefinition());
    // With the default definition ApproveOrder comes first.
    assertEquals("ApproveOrder", ((ActivityTemplateBean) activities.execute().get(0)).getNameOrId());
    HumanQuery users = new HumanQuery();
    users.setQueryDefinition(new HumanQueryDefinition());
    List names = new ArrayList();
    for (Iterator it = users.execute().iterator(); it.hasNext();) {
      names.add(((StaffActivityBean) it.next()).getUserName());
    }
    // Users come back sorted by name.
    assertEquals(Arrays.asList("admin", "alice", "bob"), names);
  }

  @Test
  public void instancesByStateForTemplatesActivitiesAndUsers() throws Exception {
    List finished = ObserverFixture.instances("OrderApproval", ProcessInstanceData.STATE_FINISHED);
    assertEquals(1, finished.size());
    assertEquals("Obs-3", ((ProcessInstanceBean) finished.get(0)).getNameOrId());
    assertNotNull(((ProcessInstanceBean) finished.get(0)).getEnded());

    ActivityInstanceQueryDefinition byActivity = new ActivityInstanceQueryDefinition();
    byActivity.setTemplateIDs(Collections.singletonList(ObserverFixture.activity("ApproveOrder").getATID()));
    ActivityInstanceQuery ready = new ActivityInstanceQuery();
    ready.setState(ActivityInstanceData.STATE_READY);
    ready.setQueryDefinition(byActivity);
    // Only Obs-1's ApproveOrder is ready; Obs-2's is claimed and Obs-3's finished.
    assertEquals(1, ready.execute().size());

    HumanInstanceQueryDefinition byUser = new HumanInstanceQueryDefinition();
    byUser.setIDs(Collections.singletonList("admin"));
    HumanInstanceQuery claimed = new HumanInstanceQuery();
    claimed.setState(ActivityInstanceData.STATE_CLAIMED);
    claimed.setQueryDefinition(byUser);
    List claimedByAdmin = claimed.execute();
    // admin claimed only Obs-2's ApproveOrder.
    assertEquals(1, claimedByAdmin.size());
    assertEquals("ApproveOrder", ((ActivityInstanceBean) claimedByAdmin.get(0)).getNameOrId());

    // an action in the explorer shows in the lists
    ObserverFixture.engine("admin").suspend(ObserverFixture.instance("OrderApproval", "Obs-1").getPIID());
    // The suspend writes a new event, and the state list shows it without any refresh.
    assertEquals(1, ObserverFixture.instances("OrderApproval", ProcessInstanceData.STATE_SUSPENDED).size());
  }

  @Test
  public void instanceStateIsTheStateAtTheEndOfTheWindow() throws Exception {
    long hour = 3600000L;
    long now = System.currentTimeMillis();
    ObserverFixture.processEvent(new Timestamp(now - 5 * hour), "STARTED", 2, "PI-T", "PT-T");
    ObserverFixture.processEvent(new Timestamp(now - 1 * hour), "COMPLETED", 3, "PI-T", "PT-T");
    ProcessInstanceQueryDefinition window = new ProcessInstanceQueryDefinition();
    window.setTemplateIDs(Collections.singletonList("PT-T"));
    window.setStartTime(new Timestamp(now - 4 * hour));
    // Started at now minus 5 hours, completed at now minus 1 hour; the window ends at now minus 2
    // hours, while it was still running.
    window.setEndTime(new Timestamp(now - 2 * hour));
    ProcessInstanceQuery running = new ProcessInstanceQuery();
    running.setState(ProcessInstanceData.STATE_RUNNING);
    running.setQueryDefinition(window);
    assertEquals("still running at the end of the window", 1, running.execute().size());
    window.setStartTime(new Timestamp(now - 30 * 60000L));
    window.setEndTime(new Timestamp(now));
    // This window starts 30 minutes ago, after the completion at now minus 1 hour, so nothing was
    // running in it.
    assertEquals("ended before the window", 0, running.execute().size());
  }

  @Test
  public void processAndActivityDetailsWithEvents() throws Exception {
    ProcessInstanceBean order3 = ObserverFixture.instance("OrderApproval", "Obs-3");
    ProcessInstanceDetailsQuery details = new ProcessInstanceDetailsQuery();
    details.setPiid(order3.getPIID());
    ProcessInstanceBean detailed = (ProcessInstanceBean) details.execute().get(0);
    assertEquals(ProcessInstanceData.STATE_FINISHED, detailed.getState());

    ActivityInstancesOfProcessInstanceQuery activities = new ActivityInstancesOfProcessInstanceQuery();
    activities.setPIID(order3.getPIID());
    activities.setQueryDefinition(new ActivityInstanceDetailsQueryDefinition());
    List list = activities.execute();
    // Obs-3 has five activity instances, and ApproveOrder is second in the list.
    assertEquals(5, list.size());
    ActivityInstanceBean approve = (ActivityInstanceBean) list.get(1);
    assertEquals("ApproveOrder", approve.getNameOrId());

    ActivityInstanceDetailsQuery activity = new ActivityInstanceDetailsQuery();
    activity.setAiid(approve.getID());
    activity.setQueryDefinition(new ActivityInstanceDetailsQueryDefinition());
    ActivityInstanceBean detail = (ActivityInstanceBean) activity.execute().get(0);
    assertNotNull(detail.getClaimOrStartTime());
    // Both times are set because alice completed the task.
    assertNotNull(detail.getEndTime());

    ActivityInstanceEventsQuery events = new ActivityInstanceEventsQuery();
    events.setAiid(approve.getID());
    ActivityInstanceDetailsQueryDefinition oldestFirst = new ActivityInstanceDetailsQueryDefinition();
    oldestFirst.setAscending(true);
    events.setQueryDefinition(oldestFirst);
    List names = new ArrayList();
    for (Iterator it = events.execute().iterator(); it.hasNext();) {
      names.add(Constants.getActivityEventString(Integer.valueOf(((ActivityInstanceBean) it.next()).getEvent())));
    }
    // reset only completes the task, yet its events include a claim between ready and completed.
    assertEquals(Arrays.asList("FILTER.ACTIVITY.EVENT.READY", "FILTER.ACTIVITY.EVENT.CLAIMED",
        "FILTER.ACTIVITY.EVENT.COMPLETED"), names);
  }

  /**
   * An unknown PIID throws NoItemsFoundException instead of returning an empty list.
   */
  @Test(expected = NoItemsFoundException.class)
  public void detailsOfAnUnknownInstance() throws Exception {
    ProcessInstanceDetailsQuery details = new ProcessInstanceDetailsQuery();
    details.setPiid("PI-unknown");
    details.execute();
  }

  @Test
  public void graphsByState() throws Exception {
    ProcessInstanceQueryDefinition orders = new ProcessInstanceQueryDefinition();
    orders.setTemplateIDs(Collections.singletonList(ObserverFixture.template("OrderApproval").getPTID()));
    ProcessInstanceStatisticsQuery byState = new ProcessInstanceStatisticsQuery();
    byState.setQueryDefinition(orders);
    // One bar per state that has instances of the template, as state=count pairs in the query's
    // order.
    assertEquals("[2=2, 3=1]", bars(byState.execute()));

    ActivityInstanceQueryDefinition approve = new ActivityInstanceQueryDefinition();
    approve.setTemplateIDs(Collections.singletonList(ObserverFixture.activity("ApproveOrder").getATID()));
    ActivityInstanceStatisticsQuery activityByState = new ActivityInstanceStatisticsQuery();
    activityByState.setQueryDefinition(approve);
    // The three ApproveOrder instances are each in a different state, so every bar counts one.
    assertEquals("[2=1, 5=1, 8=1]", bars(activityByState.execute()));
  }

  @Test
  public void graphsByPeriod() throws Exception {
    long hour = 3600000L;
    long start = System.currentTimeMillis() - 10 * hour;
    // The events fall at start + 30 min, start + 2 h + 1 ms and start + 2 h + 2 ms.
    ObserverFixture.processEvent(new Timestamp(start + hour / 2), "COMPLETED", 3, "PI-A", "PT-T");
    ObserverFixture.processEvent(new Timestamp(start + 2 * hour + 1), "COMPLETED", 3, "PI-B", "PT-T");
    ObserverFixture.processEvent(new Timestamp(start + 2 * hour + 2), "COMPLETED", 3, "PI-C", "PT-T");
    ProcessInstanceByPeriodStatisticsQueryDefinition periods = new ProcessInstanceByPeriodStatisticsQueryDefinition();
    periods.setTemplateIDs(Collections.singletonList("PT-T"));
    periods.setStates(Collections.singletonList(Integer.valueOf(ProcessInstanceData.STATE_FINISHED)));
    periods.setStartTime(new Timestamp(start));
    periods.setInterval(3);
    // With interval 3 and quantity 1 each period lasts one hour, as the getTo assertion below
    // shows: the first runs from start to start + 1 h.
    periods.setQuantity(1);
    periods.setNumberOfPeriods(3);
    ProcessInstanceByPeriodStatisticsQuery byPeriod = new ProcessInstanceByPeriodStatisticsQuery();
    byPeriod.setQueryDefinition(periods);
    List items = byPeriod.execute();
    // Worked: the 30-minute event falls in period one, nothing in period two, and both events just
    // after start + 2 h in period three, giving 1, 0, 2.
    assertEquals("[3=1, 3=0, 3=2]", bars(items));
    assertEquals(start + hour, ((StatisticItemBean) items.get(0)).getTo().getTime());

    ActivityInstanceByPeriodStatisticsQueryDefinition readyToday = new ActivityInstanceByPeriodStatisticsQueryDefinition();
    readyToday.setTemplateIDs(Collections.singletonList(ObserverFixture.activity("ApproveOrder").getATID()));
    readyToday.setStates(Collections.singletonList(Integer.valueOf(ActivityInstanceData.STATE_READY)));
    // Starts an hour ago, so the ready events reset wrote just before fall in the first period.
    readyToday.setStartTime(new Timestamp(System.currentTimeMillis() - hour));
    readyToday.setInterval(3);
    readyToday.setNumberOfPeriods(2);
    ActivityInstanceByPeriodStatisticsQuery activityByPeriod = new ActivityInstanceByPeriodStatisticsQuery();
    activityByPeriod.setQueryDefinition(readyToday);
    // Each seed instance's ApproveOrder became ready during reset, so the first period counts
    // three and the second none.
    assertEquals("[2=3, 2=0]", bars(activityByPeriod.execute()));
  }

  private static String bars(List items) {
    List bars = new ArrayList();
    for (Iterator it = items.iterator(); it.hasNext();) {
      StatisticItemBean item = (StatisticItemBean) it.next();
      // List.toString then joins the pairs inside brackets, as in "[2=1, 5=1]".
      bars.add(item.getState() + "=" + item.getValue());
    }
    return bars.toString();
  }
}
