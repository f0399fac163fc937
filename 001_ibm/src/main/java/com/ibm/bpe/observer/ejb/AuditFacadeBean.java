/*
 * Answers the observer's audit queries by building SQL text with ? placeholders while collecting
 * the bind values in a list, in exactly the order the placeholders appear, and running it on a
 * short-lived connection from ObserverDatabase. The fixed queries wrap the instances() subquery,
 * which reduces the event log to one row per instance. Around it they add filters, grouping,
 * sorting and paging, and row mappers turn the results into beans. Stored reports are rows of
 * OBSERVER_REPORT that ReportQuery parses and runs. Every helper opens its own connection and
 * closes it in a finally block, and once remove() has been called, every database call fails.
 */
package com.ibm.bpe.observer.ejb;

import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.model.beans.ActivityInstanceBean;
import com.ibm.bpe.observer.model.beans.ActivityTemplateBean;
import com.ibm.bpe.observer.model.beans.ProcessInstanceBean;
import com.ibm.bpe.observer.model.beans.ProcessTemplateBean;
import com.ibm.bpe.observer.model.beans.QueryMarkBean;
import com.ibm.bpe.observer.model.beans.ResultSetBean;
import com.ibm.bpe.observer.model.beans.StaffActivityBean;
import com.ibm.bpe.observer.model.beans.StatisticItemBean;
import com.ibm.bpe.observer.model.beans.WelcomeStatisticsBean;
import com.ibm.bpe.observer.model.query.ActivityInstanceByPeriodStatisticsQueryDefinition;
import com.ibm.bpe.observer.model.query.ActivityInstanceDetailsQueryDefinition;
import com.ibm.bpe.observer.model.query.ActivityInstanceQueryDefinition;
import com.ibm.bpe.observer.model.query.ActivityQueryDefinition;
import com.ibm.bpe.observer.model.query.HumanInstanceQueryDefinition;
import com.ibm.bpe.observer.model.query.HumanQueryDefinition;
import com.ibm.bpe.observer.model.query.ProcessInstanceByPeriodStatisticsQueryDefinition;
import com.ibm.bpe.observer.model.query.ProcessInstanceDetailsQueryDefinition;
import com.ibm.bpe.observer.model.query.ProcessInstanceQueryDefinition;
import com.ibm.bpe.observer.model.query.ProcessTemplateQueryDefinition;
import com.ibm.bpe.observer.model.query.QueryDefinition;
import com.ibm.bpe.observer.model.util.Constants;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

/**
 * The audit facade: answers the observer's queries from the observer database.
 * <p>
 * The fixed queries read the audit events directly. An instance counts for a time window if it
 * existed in it: its latest event up to the end of the window is the state it had then, and it
 * either had that event within the window or was not yet ended. User-defined reports are stored
 * in OBSERVER_REPORT and run by {@link ReportQuery} over snapshotView and periodView.
 */
public class AuditFacadeBean implements AuditFacade {

  /** process states in which an instance has ended */
  private static final String PROCESS_END_STATES = "3, 5, 6, 7, 12, 13";

  /** activity states in which an instance has ended */
  private static final String ACTIVITY_END_STATES = "4, 5, 6, 7, 12, 13";

  /** the graph intervals (3 hour, 4 day, 6 month, 8 year) as calendar fields */
  private static final int[][] INTERVALS = { { 3, Calendar.HOUR_OF_DAY }, { 4, Calendar.DATE }, { 6, Calendar.MONTH },
      { 8, Calendar.YEAR } };

  /**
   * Returned unchanged by getEJBHome.
   */
  private final AuditFacadeHome home;

  /**
   * Source of connections; each query takes one and closes it before returning.
   */
  private final ObserverDatabase database;

  /**
   * Set by remove(); connection() checks it before each database access.
   */
  private boolean removed = false;

  /**
   * Package-private, so the facade is created in this package with its home and database.
   */
  AuditFacadeBean(AuditFacadeHome home, ObserverDatabase database) {
    this.home = home;
    this.database = database;
  }

  // ---------------------------------------------------------------- statistics

  public WelcomeStatisticsBean getSimpleStatistics() throws RemoteException, AuditLogEJBException {
    WelcomeStatisticsBean statistics = new WelcomeStatisticsBean();
    // An aggregate without GROUP BY always yields one row, so queryRow's first row exists; on an
    // empty table both values are null, which the casts pass on as null dates.
    Object[] row = queryRow("SELECT MIN(EVENT_TIME), MAX(EVENT_TIME) FROM OBSERVER_EVENT_LINK", new ArrayList());
    statistics.setFromDate((Timestamp) row[0]);
    statistics.setToDate((Timestamp) row[1]);
    // events the report views leave out: of another object kind, or without their instance IDs
    row = queryRow("SELECT (SELECT COUNT(*) FROM AUDIT_EVENT) - (SELECT COUNT(*) FROM OBSERVER_EVENT_LINK)",
        new ArrayList());
    // Difference of two counts: for example, 120 audit events and 100 linked events give 20 open
    // events.
    statistics.setOpenEvents(((Number) row[0]).longValue());
    return statistics;
  }

  public WelcomeStatisticsBean getAuditLogStatistics() throws RemoteException, AuditLogEJBException {
    // Runs the two simple-statistics queries first, then a third query for the totals.
    WelcomeStatisticsBean statistics = getSimpleStatistics();
    // COUNT(DISTINCT ...) ignores nulls, so events without a template ID or user add to the event
    // total but to none of the other totals.
    Object[] row = queryRow("SELECT COUNT(*), COUNT(DISTINCT PTID), COUNT(DISTINCT ATID), COUNT(DISTINCT USER_NAME)"
        + " FROM OBSERVER_EVENT_LINK", new ArrayList());
    statistics.setTotalEvents(((Number) row[0]).longValue());
    statistics.setTotalProcesses(((Number) row[1]).longValue());
    statistics.setTotalActivities(((Number) row[2]).longValue());
    statistics.setTotalUsers(((Number) row[3]).longValue());
    return statistics;
  }

  // ---------------------------------------------------------------- template and user lists

  public List getProcessesInstalled(ProcessTemplateQueryDefinition query) throws RemoteException, AuditLogEJBException {
    // Bind values in placeholder order; instances() appends its own values while it builds the
    // subquery text.
    List params = new ArrayList();
    String instances = instances("PROCESS", query, params);
    // The mapping loop reads row[0] to row[6] by position, so the select order must stay as it is.
    // An instance counts as started if its first event is at or after the window start; duration
    // is measured from the first event to the latest event, for ended instances only.
    StringBuilder sql = new StringBuilder("SELECT I.PTID, MAX(I.PRC_TEMPL_NAME), MAX(I.VALID_FROM), COUNT(*),"
        + " SUM(CASE WHEN I.FIRST_TIME >= ? THEN 1 ELSE 0 END),"
        + " SUM(CASE WHEN I.STATE IN (" + PROCESS_END_STATES + ") THEN 1 ELSE 0 END),"
        + " AVG(CASE WHEN I.STATE IN (" + PROCESS_END_STATES + ") THEN DATEDIFF(SECOND, I.FIRST_TIME, I.EVENT_TIME) END)"
        + " FROM (" + instances + ") I WHERE I.PTID IS NOT NULL GROUP BY I.PTID");
    // The FIRST_TIME placeholder comes before the subquery's placeholders in the text, so its
    // value goes to index 0. With both window ends set, params [PROCESS, end, start] becomes
    // [start, PROCESS, end, start]; without a start time, epoch 0 makes every instance count as
    // started.
    params.add(0, startOf(query));
    List templates = new ArrayList();
    List rows = templateRows(sql, query.getStates(), query, params);
    for (int i = 0; i < rows.size(); i++) {
      Object[] row = (Object[]) rows.get(i);
      ProcessTemplateBean template = new ProcessTemplateBean();
      template.setPTID((String) row[0]);
      template.setTemplateName((String) row[1]);
      template.setValidFrom((Timestamp) row[2]);
      template.setInstances(intOf(row[3]));
      template.setInstancesStarted(intOf(row[4]));
      template.setInstancesEnded(intOf(row[5]));
      // AVG skips the nulls the CASE gives for instances that have not ended; if no instance has
      // ended it is null, which maps to 0. Otherwise it is rounded to whole seconds, the DATEDIFF
      // unit.
      template.setAverageDuration(row[6] == null ? 0 : Math.round(((Number) row[6]).doubleValue()));
      templates.add(template);
    }
    return templates;
  }

  public ArrayList getActivities(ActivityQueryDefinition query) throws RemoteException, AuditLogEJBException {
    List params = new ArrayList();
    String instances = instances("ACTIVITY", query, params);
    // Active means the latest state in the window is not one of the end states.
    StringBuilder sql = new StringBuilder("SELECT I.ATID, MAX(I.ACT_NAME), MAX(I.PRC_TEMPL_NAME), COUNT(*),"
        + " SUM(CASE WHEN I.STATE IN (" + ACTIVITY_END_STATES + ") THEN 0 ELSE 1 END),"
        + " AVG(CASE WHEN I.STATE IN (" + ACTIVITY_END_STATES + ") THEN DATEDIFF(SECOND, I.FIRST_TIME, I.EVENT_TIME) END)"
        + " FROM (" + instances + ") I WHERE I.ATID IS NOT NULL GROUP BY I.ATID");
    ArrayList activities = new ArrayList();
    List rows = templateRows(sql, query.getStates(), query, params);
    for (int i = 0; i < rows.size(); i++) {
      Object[] row = (Object[]) rows.get(i);
      ActivityTemplateBean activity = new ActivityTemplateBean();
      activity.setATID((String) row[0]);
      activity.setActivityName((String) row[1]);
      activity.setProcessTemplateName((String) row[2]);
      activity.setInstances(intOf(row[3]));
      activity.setActive(intOf(row[4]));
      activity.setAverageDuration(row[5] == null ? 0 : Math.round(((Number) row[5]).doubleValue()));
      activities.add(activity);
    }
    return activities;
  }

  public ArrayList getHumans(HumanQueryDefinition query) throws RemoteException, AuditLogEJBException {
    List params = new ArrayList();
    // Works on event rows directly rather than through instances(): for each user, the number of
    // distinct activity instances they caused events for and the number of those events, with the
    // window applied to event times.
    StringBuilder sql = new StringBuilder("SELECT E.USER_NAME, COUNT(DISTINCT E.AIID), COUNT(*) FROM OBSERVER_EVENT_LINK E"
        + " WHERE E.OBJECT_KIND = 'ACTIVITY' AND E.USER_NAME IS NOT NULL");
    if (query.getStartTime() != null) {
      sql.append(" AND E.EVENT_TIME >= ?");
      params.add(query.getStartTime());
    }
    if (query.getEndTime() != null) {
      sql.append(" AND E.EVENT_TIME <= ?");
      params.add(query.getEndTime());
    }
    // Paging is appended after ORDER BY, so LIMIT and OFFSET cut the sorted list.
    sql.append(" GROUP BY E.USER_NAME ORDER BY 1").append(byName(query));
    appendPaging(sql, query, params);
    ArrayList users = new ArrayList();
    List rows = queryRows(sql.toString(), params);
    for (int i = 0; i < rows.size(); i++) {
      Object[] row = (Object[]) rows.get(i);
      StaffActivityBean user = new StaffActivityBean();
      user.setUserName((String) row[0]);
      user.setActivities(intOf(row[1]));
      user.setEvents(intOf(row[2]));
      users.add(user);
    }
    return users;
  }

  // ---------------------------------------------------------------- instances by state

  public ArrayList getInstancesPerProcessAndState(ProcessInstanceQueryDefinition query) throws RemoteException,
      AuditLogEJBException {
    List params = new ArrayList();
    // inState writes the SQL and fills params; processInstances runs it and maps each row.
    // Template IDs restrict PTID, and a state of 0 or less means any state.
    return processInstances(inState("PROCESS", "I.PTID", query.getTemplateIDs(), query.getState(), query, params), params);
  }

  public List getInstancesPerActivityAndState(ActivityInstanceQueryDefinition query) throws RemoteException,
      AuditLogEJBException {
    List params = new ArrayList();
    return activityInstances(inState("ACTIVITY", "I.ATID", query.getTemplateIDs(), query.getState(), query, params), params);
  }

  public List getInstancesPerHumanAndState(HumanInstanceQueryDefinition query) throws RemoteException,
      AuditLogEJBException {
    List params = new ArrayList();
    // Filters on the user of each instance's latest event instead of on the template.
    return activityInstances(inState("ACTIVITY", "I.USER_NAME", query.getIDs(), query.getState(), query, params), params);
  }

  // ---------------------------------------------------------------- details

  public ProcessInstanceBean getProcInstDetails(ProcessInstanceDetailsQueryDefinition query) throws RemoteException,
      AuditLogEJBException {
    List params = new ArrayList();
    // Uses a new QueryDefinition instead of the caller's query, so no time window from the caller
    // narrows the lookup.
    String sql = "SELECT I.* FROM (" + instances("PROCESS", new QueryDefinition(), params) + ") I WHERE I.PIID = ?";
    // The PIID placeholder follows those of the subquery, so its value goes last.
    params.add(query.getProcessInstanceID());
    List instances = processInstances(sql, params);
    // instances() keeps only the row with an instance's highest event ID, so a PIID matches at
    // most one row as long as event IDs are unique.
    return instances.isEmpty() ? null : (ProcessInstanceBean) instances.get(0);
  }

  public List getActivitiesPerProcInst(ProcessInstanceDetailsQueryDefinition query) throws RemoteException,
      AuditLogEJBException {
    List params = new ArrayList();
    // Event ID breaks ties between activities with the same first time, which keeps the order
    // stable across pages.
    StringBuilder sql = new StringBuilder("SELECT I.* FROM (" + instances("ACTIVITY", new QueryDefinition(), params)
        + ") I WHERE I.PIID = ? ORDER BY I.FIRST_TIME ASC, I.EVENT_ID ASC");
    params.add(query.getProcessInstanceID());
    appendPaging(sql, query, params);
    return activityInstances(sql.toString(), params);
  }

  public ActivityInstanceBean getActInstDetails(ActivityInstanceDetailsQueryDefinition query) throws RemoteException,
      AuditLogEJBException {
    List params = new ArrayList();
    String sql = "SELECT I.* FROM (" + instances("ACTIVITY", new QueryDefinition(), params) + ") I WHERE I.AIID = ?";
    params.add(query.getActivityInstanceID());
    List instances = activityInstances(sql, params);
    return instances.isEmpty() ? null : (ActivityInstanceBean) instances.get(0);
  }

  public List getEventsPerActInst(ActivityInstanceDetailsQueryDefinition query) throws RemoteException,
      AuditLogEJBException {
    List params = new ArrayList();
    // each event of the activity, with the activity as it was after the event
    StringBuilder sql = new StringBuilder(instanceColumns("ACTIVITY")
        + " WHERE E.OBJECT_KIND = 'ACTIVITY' AND E.AIID = ? ORDER BY E.EVENT_ID");
    // Here the flag means ascending directly.
    sql.append(query.isAscending() ? " ASC" : " DESC");
    params.add(query.getActivityInstanceID());
    // The LIMIT and OFFSET values follow the AIID value, as their placeholders do.
    appendPaging(sql, query, params);
    return activityInstances(sql.toString(), params);
  }

  // ---------------------------------------------------------------- graphs

  public ArrayList getInstancesPerStateStatistics(ProcessInstanceQueryDefinition query) throws RemoteException,
      AuditLogEJBException {
    List params = new ArrayList();
    // WHERE 1 = 1 lets appendIn always start with AND, whether or not it adds a restriction.
    StringBuilder sql = new StringBuilder("SELECT I.STATE, COUNT(*) FROM (" + instances("PROCESS", query, params)
        + ") I WHERE 1 = 1");
    appendIn(sql, "I.PTID", query.getTemplateIDs(), params);
    sql.append(" GROUP BY I.STATE ORDER BY I.STATE");
    return stateStatistics(sql.toString(), params);
  }

  public List getActivitiesPerStateStatistics(ActivityInstanceQueryDefinition query) throws RemoteException,
      AuditLogEJBException {
    List params = new ArrayList();
    StringBuilder sql = new StringBuilder("SELECT I.STATE, COUNT(*) FROM (" + instances("ACTIVITY", query, params)
        + ") I WHERE 1 = 1");
    appendIn(sql, "I.ATID", query.getTemplateIDs(), params);
    sql.append(" GROUP BY I.STATE ORDER BY I.STATE");
    return stateStatistics(sql.toString(), params);
  }

  public ArrayList getProcessInstancesByPeriodStatistics(ProcessInstanceByPeriodStatisticsQueryDefinition query)
      throws RemoteException, AuditLogEJBException {
    // Passes the column names that periodStatistics uses for the template filter and for counting
    // distinct instances.
    return periodStatistics("PROCESS", "PTID", "PIID", query.getTemplateIDs(), query.getStates(), query, query.getQuantity(),
        query.getInterval(), query.getNumberOfPeriods());
  }

  public List getActivityInstancesByPeriodStatistics(ActivityInstanceByPeriodStatisticsQueryDefinition query)
      throws RemoteException, AuditLogEJBException {
    return periodStatistics("ACTIVITY", "ATID", "AIID", query.getTemplateIDs(), query.getStates(), query,
        query.getQuantity(), query.getInterval(), query.getNumberOfPeriods());
  }

  // ---------------------------------------------------------------- stored reports

  public List listQueries(int type) throws RemoteException, AuditLogEJBException {
    List params = new ArrayList();
    params.add(Integer.valueOf(type));
    List rows = queryRows("SELECT REPORT_ID, CHANGED, DISPLAY_NAME, REPORT_TYPE FROM OBSERVER_REPORT"
        + " WHERE REPORT_TYPE = ? ORDER BY REPORT_ID", params);
    List marks = new ArrayList();
    for (int i = 0; i < rows.size(); i++) {
      // mark reads the columns by position, in the order of this SELECT.
      marks.add(mark((Object[]) rows.get(i)));
    }
    return marks;
  }

  public String getQuery(int id) throws RemoteException, AuditLogEJBException {
    List params = new ArrayList();
    params.add(Integer.valueOf(id));
    List rows = queryRows("SELECT DEFINITION FROM OBSERVER_REPORT WHERE REPORT_ID = ?", params);
    if (rows.isEmpty()) {
      // An unknown ID raises an exception instead of returning null, so getParametersOfQuery and
      // executeQueryId fail the same way.
      throw new AuditLogEJBException("There is no report with the ID " + id, null);
    }
    return (String) ((Object[]) rows.get(0))[0];
  }

  public QueryMarkBean createQuery(String xml) throws RemoteException, AuditLogEJBException {
    // The XML is parsed before anything is written, and the report's type and display name come
    // from it.
    ReportQuery report = new ReportQuery(xml, null);
    Timestamp now = new Timestamp(System.currentTimeMillis());
    Connection connection = connection();
    try {
      PreparedStatement insert = connection.prepareStatement("INSERT INTO OBSERVER_REPORT"
          + " (REPORT_TYPE, DISPLAY_NAME, DEFINITION, CHANGED) VALUES (?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
      insert.setInt(1, report.getType());
      insert.setString(2, report.getDisplayName());
      insert.setString(3, xml);
      // Binds CHANGED with the UTC calendar that ObserverDatabase provides.
      insert.setTimestamp(4, now, ObserverDatabase.utc());
      insert.executeUpdate();
      ResultSet keys = insert.getGeneratedKeys();
      keys.next();
      // The mark is built from the generated key and the same timestamp, without reading the row
      // again.
      QueryMarkBean mark = new QueryMarkBean(keys.getInt(1), now, report.getDisplayName());
      mark.setQueryType(report.getType());
      insert.close();
      return mark;
    } catch (SQLException e) {
      throw failed(e);
    } finally {
      // Runs on success and on failure, so the connection never stays open.
      close(connection);
    }
  }

  public void updateQuery(int id, String xml) throws RemoteException, AuditLogEJBException {
    // Parses again so that a changed type or display name in the new XML reaches its columns.
    ReportQuery report = new ReportQuery(xml, null);
    List params = new ArrayList();
    params.add(Integer.valueOf(report.getType()));
    params.add(report.getDisplayName());
    params.add(xml);
    params.add(new Timestamp(System.currentTimeMillis()));
    // The ID is bound last because its placeholder is in the WHERE clause.
    params.add(Integer.valueOf(id));
    // Zero changed rows means no report has this ID.
    if (update("UPDATE OBSERVER_REPORT SET REPORT_TYPE = ?, DISPLAY_NAME = ?, DEFINITION = ?, CHANGED = ?"
        + " WHERE REPORT_ID = ?", params) == 0) {
      throw new AuditLogEJBException("There is no report with the ID " + id, null);
    }
  }

  public void deleteQuery(int id) throws RemoteException, AuditLogEJBException {
    List params = new ArrayList();
    params.add(Integer.valueOf(id));
    if (update("DELETE FROM OBSERVER_REPORT WHERE REPORT_ID = ?", params) == 0) {
      throw new AuditLogEJBException("There is no report with the ID " + id, null);
    }
  }

  public String getParametersOfQuery(int id) throws RemoteException, AuditLogEJBException {
    String xml = getQuery(id);
    // Returns the whole definition, not only its parameter part.
    return new ReportQuery(xml, null).hasParameters() ? xml : null;
  }

  public ResultSetBean executeQueryId(int id, String parameters) throws RemoteException, AuditLogEJBException {
    // getQuery throws for an unknown ID, so no report runs in that case.
    return executeQueryText(getQuery(id), parameters);
  }

  public ResultSetBean executeQueryText(String xml, String parameters) throws RemoteException, AuditLogEJBException {
    // The report is parsed with the parameter list before a connection is taken; ReportQuery then
    // runs its SQL on that connection and builds the result.
    ReportQuery report = new ReportQuery(xml, parameters);
    Connection connection = connection();
    try {
      return report.execute(connection);
    } catch (SQLException e) {
      throw failed(e);
    } finally {
      close(connection);
    }
  }

  // ---------------------------------------------------------------- session object

  public EJBHome getEJBHome() throws RemoteException {
    return home;
  }

  public Object getPrimaryKey() throws RemoteException {
    // Always throws, because a session object has no key.
    throw new RemoteException("A session object has no primary key");
  }

  public void remove() throws RemoteException {
    // Only sets the flag; later database calls fail in connection() with NoSuchObjectException.
    removed = true;
  }

  public Handle getHandle() throws RemoteException {
    // Always throws; no handle is ever created.
    throw new RemoteException("The audit facade is a local session object and has no handle");
  }

  public boolean isIdentical(EJBObject other) throws RemoteException {
    // A facade is identical only to itself.
    return other == this;
  }

  // ---------------------------------------------------------------- SQL helpers

  /**
   * The columns of an instance row: the event and, for the instance it belongs to, its first
   * event time, its events up to it, the activities of its process and, of an activity, when it
   * became ready and when it was first claimed or running.
   */
  private static String instanceColumns(String kind) {
    // Activity instances are keyed by AIID; any other kind is treated as a process and keyed by
    // PIID.
    String key = "ACTIVITY".equals(kind) ? "AIID" : "PIID";
    // Rows come from OBSERVER_EVENT_LINK, but the correlated subqueries read all of AUDIT_EVENT.
    // EVENT_CNT counts the instance's events with an ID up to the row's own: for an activity with
    // events 10, 14 and 20, the row of event 14 gets 2. FIRST_TIME doubles as the instance's start
    // time.
    return "SELECT E.*,"
        + " (SELECT MIN(F.EVENT_TIME) FROM AUDIT_EVENT F WHERE F.OBJECT_KIND = E.OBJECT_KIND AND F." + key + " = E." + key
        + ") AS FIRST_TIME,"
        + " (SELECT COUNT(*) FROM AUDIT_EVENT F WHERE F.OBJECT_KIND = E.OBJECT_KIND AND F." + key + " = E." + key
        + " AND F.EVENT_ID <= E.EVENT_ID) AS EVENT_CNT,"
        + " (SELECT COUNT(DISTINCT F.AIID) FROM AUDIT_EVENT F WHERE F.OBJECT_KIND = 'ACTIVITY' AND F.PIID = E.PIID) AS ACT_CNT,"
        + " (SELECT MIN(F.EVENT_TIME) FROM AUDIT_EVENT F WHERE F.OBJECT_KIND = 'ACTIVITY' AND F.AIID = E.AIID"
        + " AND F.STATE = 2) AS READY_TIME,"
        + " (SELECT MIN(F.EVENT_TIME) FROM AUDIT_EVENT F WHERE F.OBJECT_KIND = 'ACTIVITY' AND F.AIID = E.AIID"
        + " AND F.STATE IN (3, 8)) AS CLAIM_OR_START"
        + " FROM OBSERVER_EVENT_LINK E";
  }

  /** the instances of the kind whose column is one of the ids, in the state (or any), by their first event */
  private static String inState(String kind, String column, List ids, int state, QueryDefinition query, List params) {
    // Each helper appends its placeholders and their values together, which keeps text and params
    // in the same order: subquery, IDs, state, then paging.
    StringBuilder sql = new StringBuilder("SELECT I.* FROM (" + instances(kind, query, params) + ") I WHERE 1 = 1");
    appendIn(sql, column, ids, params);
    appendState(sql, state, params);
    // Newest first when the flag is false.
    sql.append(" ORDER BY I.FIRST_TIME").append(query.isAscending() ? " ASC" : " DESC");
    appendPaging(sql, query, params);
    return sql.toString();
  }

  /**
   * The instances of the kind that existed in the query's time window, each with its latest
   * event up to the end of the window.
   */
  private static String instances(String kind, QueryDefinition query, List params) {
    String key = "ACTIVITY".equals(kind) ? "AIID" : "PIID";
    StringBuilder sql = new StringBuilder(instanceColumns(kind));
    // Keeps only the row whose event ID is the highest of the instance's events up to the end
    // time, giving one row per instance with its state at the window end. For example, with events
    // 5 at t1 and 9 at t3 and a window ending at t2, the row of event 5 is kept.
    sql.append(" WHERE E.OBJECT_KIND = ? AND E.EVENT_ID = (SELECT MAX(X.EVENT_ID) FROM AUDIT_EVENT X"
        + " WHERE X.OBJECT_KIND = E.OBJECT_KIND AND X." + key + " = E." + key);
    // The kind is bound as a value and placed first, matching the first placeholder.
    params.add(kind);
    if (query.getEndTime() != null) {
      sql.append(" AND X.EVENT_TIME <= ?");
      params.add(query.getEndTime());
    }
    sql.append(")");
    if (query.getStartTime() != null) {
      // An instance whose latest event falls before the window start is dropped only if that event
      // ended it; one still running from earlier stays in the list.
      sql.append(" AND (E.EVENT_TIME >= ? OR E.STATE NOT IN (")
          .append("ACTIVITY".equals(kind) ? ACTIVITY_END_STATES : PROCESS_END_STATES).append("))");
      params.add(query.getStartTime());
    }
    return sql.toString();
  }

  private static Timestamp startOf(QueryDefinition query) {
    // Epoch 0 stands for no lower bound, so a comparison with it holds for every event time.
    return query.getStartTime() != null ? query.getStartTime() : new Timestamp(0);
  }

  /** keeps the groups with an instance in one of the states (numeric codes); none: all */
  private static void appendStates(StringBuilder sql, String[] states, List params) {
    // Each state string is parsed with Integer.valueOf, so a value that is not a number throws
    // NumberFormatException. HAVING keeps a whole group, and all its instances are still counted,
    // not only those in the states.
    if (states != null && states.length > 0) {
      sql.append(" HAVING SUM(CASE WHEN I.STATE IN (");
      for (int i = 0; i < states.length; i++) {
        sql.append(i > 0 ? ", ?" : "?");
        params.add(Integer.valueOf(states[i]));
      }
      sql.append(") THEN 1 ELSE 0 END) > 0");
    }
  }

  /** the rows of a template list: the groups with an instance in one of the states, by name, paged */
  private List templateRows(StringBuilder sql, String[] states, QueryDefinition query, List params)
      throws RemoteException, AuditLogEJBException {
    // The HAVING clause must follow the GROUP BY already in sql and come before ORDER BY and
    // paging, hence this order.
    appendStates(sql, states, params);
    // Column 2 is the template or activity name in both template queries.
    sql.append(" ORDER BY 2").append(byName(query));
    appendPaging(sql, query, params);
    return queryRows(sql.toString(), params);
  }

  /** the direction of a list by name: the search page labels the flag false "ascending" */
  private static String byName(QueryDefinition query) {
    return query.isAscending() ? " DESC" : " ASC";
  }

  private static void appendState(StringBuilder sql, int state, List params) {
    // A state of 0 or less adds no condition.
    if (state > 0) {
      sql.append(" AND I.STATE = ?");
      params.add(Integer.valueOf(state));
    }
  }

  /** restricts the column to the values; no values: no restriction */
  private static void appendIn(StringBuilder sql, String column, List values, List params) {
    if (values != null && !values.isEmpty()) {
      sql.append(" AND ").append(column).append(" IN (");
      for (int i = 0; i < values.size(); i++) {
        sql.append(i > 0 ? ", ?" : "?");
        // Values are bound as strings, whatever type the list holds.
        params.add(String.valueOf(values.get(i)));
      }
      sql.append(")");
    }
  }

  /** skips and limits the rows as the query asks; a threshold of 0 or below means all rows */
  private static void appendPaging(StringBuilder sql, QueryDefinition query, List params) {
    // A threshold of 20 with a skip of 40 gives LIMIT 20 OFFSET 40, which is rows 41 to 60; a
    // negative skip becomes 0. A skip without a threshold uses the OFFSET ... ROWS form.
    if (query.getThreshold() > 0) {
      sql.append(" LIMIT ? OFFSET ?");
      params.add(Integer.valueOf(query.getThreshold()));
      params.add(Integer.valueOf(Math.max(0, query.getSkip())));
    } else if (query.getSkip() > 0) {
      sql.append(" OFFSET ? ROWS");
      params.add(Integer.valueOf(query.getSkip()));
    }
  }

  private ArrayList processInstances(String sql, List params) throws RemoteException, AuditLogEJBException {
    ArrayList instances = new ArrayList();
    Connection connection = connection();
    try {
      // Columns are read by name from the E.* columns and the aliases of instanceColumns.
      ResultSet rs = prepare(connection, sql, params).executeQuery();
      while (rs.next()) {
        ProcessInstanceBean instance = new ProcessInstanceBean();
        instance.setPIID(rs.getString("PIID"));
        instance.setName(rs.getString("PRC_NAME"));
        instance.setPTID(rs.getString("PTID"));
        instance.setTemplateName(rs.getString("PRC_TEMPL_NAME"));
        instance.setPrincipal(rs.getString("PRINCIPAL"));
        instance.setValidFrom(rs.getTimestamp("VALID_FROM", ObserverDatabase.utc()));
        instance.setStarted(rs.getTimestamp("FIRST_TIME", ObserverDatabase.utc()));
        instance.setState(rs.getInt("STATE"));
        // The end time is set only for an end state, where the latest event is the one that ended
        // the instance.
        if (isEnded(PROCESS_END_STATES, instance.getState())) {
          instance.setEnded(rs.getTimestamp("EVENT_TIME", ObserverDatabase.utc()));
        }
        instance.setActivities(rs.getInt("ACT_CNT"));
        instance.setEvents(rs.getInt("EVENT_CNT"));
        instances.add(instance);
      }
    } catch (SQLException e) {
      throw failed(e);
    } finally {
      close(connection);
    }
    return instances;
  }

  private ArrayList activityInstances(String sql, List params) throws RemoteException, AuditLogEJBException {
    ArrayList instances = new ArrayList();
    Connection connection = connection();
    try {
      ResultSet rs = prepare(connection, sql, params).executeQuery();
      while (rs.next()) {
        ActivityInstanceBean instance = new ActivityInstanceBean();
        instance.setID(rs.getString("AIID"));
        instance.setATID(rs.getString("ATID"));
        instance.setName(rs.getString("ACT_NAME"));
        instance.setKind(rs.getInt("ACT_KIND"));
        instance.setPIID(rs.getString("PIID"));
        instance.setProcessInstanceName(rs.getString("PRC_NAME"));
        instance.setProcessTemplateName(rs.getString("PRC_TEMPL_NAME"));
        instance.setProcessTemplateValidFrom(rs.getTimestamp("VALID_FROM", ObserverDatabase.utc()));
        instance.setUserName(rs.getString("USER_NAME"));
        instance.setState(rs.getInt("STATE"));
        // Turns the stored event name into its code through Constants.
        instance.setEvent(Constants.codeOf(Constants.ACTIVITY_EVENTS, rs.getString("EVENT_NAME")));
        instance.setNumberOfEvents(rs.getInt("EVENT_CNT"));
        instance.setReadyTime(rs.getTimestamp("READY_TIME", ObserverDatabase.utc()));
        instance.setClaimOrStartTime(rs.getTimestamp("CLAIM_OR_START", ObserverDatabase.utc()));
        // The latest event time is always set, and it is also the end time when the state is an
        // end state.
        instance.setLastEventTime(rs.getTimestamp("EVENT_TIME", ObserverDatabase.utc()));
        if (isEnded(ACTIVITY_END_STATES, instance.getState())) {
          instance.setEndTime(rs.getTimestamp("EVENT_TIME", ObserverDatabase.utc()));
        }
        instance.setExceptionText(rs.getString("EXCEPTION_TEXT"));
        instances.add(instance);
      }
    } catch (SQLException e) {
      throw failed(e);
    } finally {
      close(connection);
    }
    return instances;
  }

  private static boolean isEnded(String endStates, int state) {
    // Padding makes only whole numbers match. State 3 looks for ", 3," in ", 3, 5, 6, 7, 12, 13,"
    // and finds it; state 1 looks for ", 1," and does not, even though 12 and 13 contain a 1.
    return (", " + endStates + ",").indexOf(", " + state + ",") >= 0;
  }

  private ArrayList stateStatistics(String sql, List params) throws RemoteException, AuditLogEJBException {
    ArrayList items = new ArrayList();
    List rows = queryRows(sql, params);
    for (int i = 0; i < rows.size(); i++) {
      Object[] row = (Object[]) rows.get(i);
      StatisticItemBean item = new StatisticItemBean();
      // intOf maps a null count to 0.
      item.setState(intOf(row[0]));
      item.setValue(intOf(row[1]));
      items.add(item);
    }
    return items;
  }

  /**
   * Counts, for each period from the start time, the instances of the templates that reached one
   * of the states in it. A period is <code>quantity</code> intervals long.
   */
  private ArrayList periodStatistics(String kind, String templateColumn, String instanceColumn, List templateIDs,
      List states, QueryDefinition query, int quantity, int interval, int numberOfPeriods) throws RemoteException,
      AuditLogEJBException {
    int field = -1;
    // Looks up the calendar field of the interval code; an unknown code leaves -1.
    for (int i = 0; i < INTERVALS.length; i++) {
      if (INTERVALS[i][0] == interval) {
        field = INTERVALS[i][1];
      }
    }
    if (field < 0 || quantity <= 0) {
      throw new AuditLogEJBException("Unknown period: " + quantity + " of interval " + interval, null);
    }
    // The current time, in the default time zone.
    Calendar start = Calendar.getInstance();
    if (query.getStartTime() != null) {
      start.setTime(query.getStartTime());
    } else {
      // Without a start time, the periods end now. For example, interval 4 (days), quantity 2 and
      // 5 periods start 10 days ago, and each period spans 2 days.
      start.add(field, -quantity * numberOfPeriods);
    }
    ArrayList items = new ArrayList();
    // One query for each period; start moves forward by one period on each pass.
    for (int period = 0; period < numberOfPeriods; period++) {
      List params = new ArrayList();
      StringBuilder sql = new StringBuilder("SELECT COUNT(DISTINCT E." + instanceColumn + ") FROM OBSERVER_EVENT_LINK E"
          + " WHERE E.OBJECT_KIND = ? AND E.EVENT_TIME >= ? AND E.EVENT_TIME < ?");
      Timestamp from = new Timestamp(start.getTimeInMillis());
      // Changes start in place, so the end of this period becomes the start of the next.
      start.add(field, quantity);
      Timestamp to = new Timestamp(start.getTimeInMillis());
      params.add(kind);
      params.add(from);
      params.add(to);
      appendIn(sql, "E." + templateColumn, templateIDs, params);
      if (states != null && !states.isEmpty()) {
        sql.append(" AND E.STATE IN (");
        for (int i = 0; i < states.size(); i++) {
          sql.append(i > 0 ? ", ?" : "?");
          // States may be of any type; each is turned into a string and parsed as a number.
          params.add(Integer.valueOf(String.valueOf(states.get(i))));
        }
        sql.append(")");
      }
      StatisticItemBean item = new StatisticItemBean();
      item.setFrom(from);
      item.setTo(to);
      // The state is recorded on the item only when exactly one is asked for; otherwise it is 0.
      item.setState(states != null && states.size() == 1 ? Integer.parseInt(String.valueOf(states.get(0))) : 0);
      // An instance counts once for each period in which it has an event in one of the states, so
      // it can count in several periods.
      item.setValue(intOf(queryRow(sql.toString(), params)[0]));
      items.add(item);
    }
    return items;
  }

  private static QueryMarkBean mark(Object[] row) {
    QueryMarkBean mark = new QueryMarkBean(intOf(row[0]), (Timestamp) row[1], (String) row[2]);
    mark.setQueryType(intOf(row[3]));
    return mark;
  }

  private static int intOf(Object value) {
    // Null maps to 0, for example a SUM with no rows to add.
    return value == null ? 0 : ((Number) value).intValue();
  }

  private Connection connection() throws RemoteException, AuditLogEJBException {
    // Checked before every database access, so each method of a removed facade fails here.
    if (removed) {
      throw new NoSuchObjectException("The audit facade has been removed");
    }
    try {
      return database.getConnection();
    } catch (SQLException e) {
      throw failed(e);
    }
  }

  private static PreparedStatement prepare(Connection connection, String sql, List params) throws SQLException {
    if (ObserverTrace.isTracing) {
      ObserverTrace.trace(TraceLogger.TYPE_DEBUG, sql + " " + params);
    }
    PreparedStatement statement = connection.prepareStatement(sql);
    // ObserverDatabase.bind binds the values in list order to placeholders 1, 2, and so on.
    ObserverDatabase.bind(statement, params);
    return statement;
  }

  private List queryRows(String sql, List params) throws RemoteException, AuditLogEJBException {
    Connection connection = connection();
    try {
      ResultSet rs = prepare(connection, sql, params).executeQuery();
      int columns = rs.getMetaData().getColumnCount();
      List rows = new ArrayList();
      while (rs.next()) {
        Object[] row = new Object[columns];
        for (int i = 0; i < columns; i++) {
          // JDBC columns are 1-based, hence i + 1; each value is read through
          // ObserverDatabase.read.
          row[i] = ObserverDatabase.read(rs, i + 1);
        }
        rows.add(row);
      }
      return rows;
    } catch (SQLException e) {
      throw failed(e);
    } finally {
      close(connection);
    }
  }

  private Object[] queryRow(String sql, List params) throws RemoteException, AuditLogEJBException {
    // The callers pass aggregate queries, which return one row.
    return (Object[]) queryRows(sql, params).get(0);
  }

  private int update(String sql, List params) throws RemoteException, AuditLogEJBException {
    Connection connection = connection();
    try {
      // Returns the number of changed rows; the callers treat 0 as an unknown ID.
      return prepare(connection, sql, params).executeUpdate();
    } catch (SQLException e) {
      throw failed(e);
    } finally {
      close(connection);
    }
  }

  /**
   * Returns the exception instead of throwing it, so callers write throw failed(e) and the
   * compiler sees that the branch ends there.
   */
  private static AuditLogEJBException failed(SQLException e) {
    if (ObserverTrace.isTracing) {
      ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
    }
    return new AuditLogEJBException("The observer database failed: " + e.getMessage(), e);
  }

  /**
   * A failure to close is only traced, so it never replaces a result or the exception already on
   * its way out.
   */
  private static void close(Connection connection) {
    try {
      connection.close();
    } catch (SQLException e) {
      if (ObserverTrace.isTracing) {
        ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
      }
    }
  }
}
