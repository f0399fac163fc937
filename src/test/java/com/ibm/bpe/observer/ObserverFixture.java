/*
 * Builds the observer tests' data through the engine's own APIs, so the audit events the observer
 * queries read are the ones real actions write. reset clears the engine and the stored report
 * table, then starts three OrderApproval instances and moves two of them on as different users.
 * Lookups find templates, activities and instances by name through the observer's own queries, and
 * processEvent writes audit rows directly when a test needs events at chosen times. engine and
 * tasks switch the current user as a side effect, and later calls keep that user until it is
 * changed again.
 */
package com.ibm.bpe.observer;

import com.ibm.bpe.api.ActivityServiceTemplateData;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.LocalBusinessFlowManager;
import com.ibm.bpe.api.LocalBusinessFlowManagerHome;
import com.ibm.bpe.observer.ejb.ObserverDatabase;
import com.ibm.bpe.observer.model.beans.ActivityInstanceBean;
import com.ibm.bpe.observer.model.beans.ActivityTemplateBean;
import com.ibm.bpe.observer.model.beans.ProcessInstanceBean;
import com.ibm.bpe.observer.model.beans.ProcessTemplateBean;
import com.ibm.bpe.observer.model.query.ActivityQueryDefinition;
import com.ibm.bpe.observer.model.query.ProcessInstanceQueryDefinition;
import com.ibm.bpe.observer.model.query.ProcessTemplateQueryDefinition;
import com.ibm.bpe.observer.query.ActivityInstancesOfProcessInstanceQuery;
import com.ibm.bpe.observer.query.ActivityQuery;
import com.ibm.bpe.observer.query.ProcessInstanceQuery;
import com.ibm.bpe.observer.query.ProcessTemplateQuery;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import com.ibm.task.api.LocalHumanTaskManager;
import com.ibm.task.api.LocalHumanTaskManagerHome;
import com.ibm.task.api.TKIID;

import javax.naming.InitialContext;

import standin.EngineFixture;

/**
 * Test data of the observer tests: the seeded stand-in engine (its actions wrote the audit
 * events), no stored reports; lookups of the seed's templates and instances by name.
 */
final class ObserverFixture {

  /**
   * Taken from the observer's URL system property when set, otherwise its default; reset and
   * processEvent both connect here.
   */
  static final String DB_URL = System.getProperty(ObserverDatabase.URL_PROPERTY, ObserverDatabase.DEFAULT_URL);

  /**
   * Only static helpers; never instantiated.
   */
  private ObserverFixture() {
  }

  /**
   * A fresh engine with no audit events and no stored reports; then, through the engine's own
   * actions, three OrderApproval instances: Obs-1 (alice; ApproveOrder ready), Obs-2 (bob;
   * ApproveOrder claimed by admin) and Obs-3 (alice; approved by alice, payment confirmed by
   * admin: finished).
   */
  static void reset() throws Exception {
    EngineFixture.reset();
    Connection c = DriverManager.getConnection(DB_URL);
    try {
      // Dropping the table removes stored reports; IF EXISTS lets reset run on a database that has
      // none.
      c.createStatement().execute("DROP TABLE IF EXISTS OBSERVER_REPORT");
    } finally {
      c.close();
    }
    start("alice", "Obs-1");
    // Obs-2's PIID is kept to find its ApproveOrder activity.
    String obs2 = start("bob", "Obs-2");
    // The activity is found in the observer's audit data, its task ID is read from the engine, and
    // admin claims that task.
    tasks("admin").claim(new TKIID[] { engine("admin").getActivityInstance(aiid(obs2, "ApproveOrder")).getTaskID() });
    String obs3 = start("alice", "Obs-3");
    TKIID approval = engine("admin").getActivityInstance(aiid(obs3, "ApproveOrder")).getTaskID();
    // alice completes the approval with approved "true", which lets the instance go on to
    // ConfirmPayment.
    tasks("alice").complete(approval, new com.ibm.task.api.ClientObjectWrapper(message("approved", "true", "comment", "ok")));
    // The payment message to ConfirmPayment lets Obs-3 run to its end, making it the seed's one
    // finished instance.
    engine("admin").sendMessage(aiid(obs3, "ConfirmPayment"), new ClientObjectWrapper(message("orderId", "3", "paid", "true")));
    // The last call left admin as current user; clearing it keeps tests from inheriting it.
    EngineFixture.runAs(null);
  }

  private static String start(String user, String name) throws Exception {
    LocalBusinessFlowManager engine = engine(user);
    // Takes the first start activity the template reports and starts through its service and
    // activity template IDs.
    ActivityServiceTemplateData start = engine.getStartActivities(engine.getProcessTemplate("OrderApproval").getID())[0];
    // The instance name is also the orderId part; the returned PIID is turned into a string for
    // the observer queries.
    return engine.initiate(start.getServiceTemplateID(), start.getActivityTemplateID(), name,
        new ClientObjectWrapper(message("orderId", name, "customer", "ACME", "amount", "100", "note", ""))).toString();
  }

  private static String aiid(String piid, String activityName) throws Exception {
    // Reads the observer's audit data, so the activity must already have written an event; the
    // first name or ID match wins.
    ActivityInstancesOfProcessInstanceQuery activities = new ActivityInstancesOfProcessInstanceQuery();
    activities.setPIID(piid);
    for (Iterator it = activities.execute().iterator(); it.hasNext();) {
      ActivityInstanceBean activity = (ActivityInstanceBean) it.next();
      if (activityName.equals(activity.getNameOrId())) {
        return activity.getID();
      }
    }
    throw new AssertionError("no activity " + activityName + " in " + piid);
  }

  private static Map message(String... partsAndValues) {
    Map message = new HashMap();
    // Values come in part and value pairs; i + 1 < length drops an unpaired last argument, so
    // ("a", "1", "b") gives {a=1}.
    for (int i = 0; i + 1 < partsAndValues.length; i += 2) {
      message.put(partsAndValues[i], partsAndValues[i + 1]);
    }
    return message;
  }

  /** the task manager as the user sees it */
  static LocalHumanTaskManager tasks(String user) throws Exception {
    // runAs stays in effect after return, so this manager and any later calls act as this user
    // until runAs is called again.
    EngineFixture.runAs(user);
    return ((LocalHumanTaskManagerHome) new InitialContext().lookup("java:comp/env/ejb/LocalHumanTaskManagerEJB")).create();
  }

  /** the process engine as the user sees it */
  static LocalBusinessFlowManager engine(String user) throws Exception {
    EngineFixture.runAs(user);
    // As with tasks, the user set here stays current after the call returns.
    return ((LocalBusinessFlowManagerHome) new InitialContext().lookup("java:comp/env/ejb/LocalBusinessProcessHome")).create();
  }

  static ProcessTemplateBean template(String name) throws Exception {
    ProcessTemplateQuery query = new ProcessTemplateQuery();
    // An empty definition; the first template whose name matches exactly is returned.
    query.setQueryDefinition(new ProcessTemplateQueryDefinition());
    for (Iterator it = query.execute().iterator(); it.hasNext();) {
      ProcessTemplateBean template = (ProcessTemplateBean) it.next();
      if (name.equals(template.getTemplateName())) {
        return template;
      }
    }
    throw new AssertionError("no process template " + name);
  }

  static ActivityTemplateBean activity(String name) throws Exception {
    ActivityQuery query = new ActivityQuery();
    query.setQueryDefinition(new ActivityQueryDefinition());
    // The first activity template whose name or ID matches wins.
    for (Iterator it = query.execute().iterator(); it.hasNext();) {
      ActivityTemplateBean activity = (ActivityTemplateBean) it.next();
      if (name.equals(activity.getNameOrId())) {
        return activity;
      }
    }
    throw new AssertionError("no activity " + name);
  }

  /** the instances of the template in the state (0: any), through the observer's instance list */
  static List instances(String templateName, int state) throws Exception {
    ProcessInstanceQueryDefinition definition = new ProcessInstanceQueryDefinition();
    // The template is looked up by name on every call and its PTID is the only filter besides the
    // state.
    definition.setTemplateIDs(Collections.singletonList(template(templateName).getPTID()));
    ProcessInstanceQuery query = new ProcessInstanceQuery();
    query.setState(state);
    query.setQueryDefinition(definition);
    return query.execute();
  }

  static ProcessInstanceBean instance(String templateName, String instanceName) throws Exception {
    // State 0 searches all states, so finished and suspended instances are found too.
    for (Iterator it = instances(templateName, 0).iterator(); it.hasNext();) {
      ProcessInstanceBean instance = (ProcessInstanceBean) it.next();
      if (instanceName.equals(instance.getNameOrId())) {
        return instance;
      }
    }
    throw new AssertionError("no process instance " + instanceName);
  }

  /**
   * Writes a process event as the engine's event emitter does (for events at chosen times).
   */
  static void processEvent(Timestamp time, String event, int state, String piid, String ptid) throws Exception {
    Connection c = DriverManager.getConnection(DB_URL);
    try {
      // Object kind, template name 'Timed' and the user columns are fixed; only time, event name,
      // state, template ID and instance ID vary.
      PreparedStatement insert = c.prepareStatement("INSERT INTO AUDIT_EVENT (EVENT_TIME, OBJECT_KIND, EVENT_NAME, STATE,"
          + " PTID, PRC_TEMPL_NAME, VALID_FROM, PIID, PRC_NAME, PRINCIPAL, USER_NAME) VALUES (?, 'PROCESS', ?, ?, ?, 'Timed', ?, ?, ?, 'bob', 'bob')");
      // Both timestamps go through a UTC calendar, so stored times do not depend on the JVM's
      // default time zone.
      Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      insert.setTimestamp(1, time, utc);
      insert.setString(2, event);
      insert.setInt(3, state);
      insert.setString(4, ptid);
      // VALID_FROM is the epoch for every written event.
      insert.setTimestamp(5, new Timestamp(0), utc);
      insert.setString(6, piid);
      // The PIID also serves as the process name; a null piid leaves both columns without a value.
      insert.setString(7, piid);
      insert.executeUpdate();
    } finally {
      c.close();
    }
  }
}
