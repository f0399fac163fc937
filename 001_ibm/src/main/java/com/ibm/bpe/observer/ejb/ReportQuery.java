/*
 * Turns a report written in XML into one SQL query and runs it. The constructor parses the report,
 * which is validated, and an optional list of parameter values, which is not. toSQL then reads the
 * time settings, builds each select expression and the filter, and assembles the statement. It
 * collects the parameter values in the same order as their placeholders in the SQL text. execute
 * binds those values through ObserverDatabase.bind and copies the rows into a ResultSetBean. toSQL
 * fills the fields snapshot, fromDate, toDate, slices and expressions before column() reads them,
 * so that order of steps must hold.
 */
package com.ibm.bpe.observer.ejb;

import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.model.beans.QueryConstants;
import com.ibm.bpe.observer.model.beans.QuerySchema;
import com.ibm.bpe.observer.model.beans.ResultSetBean;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * A user-defined report (grammar QueryDefinition.dtd) turned into SQL over the views
 * snapshotView and periodView.
 * <p>
 * The rows are the events (periodView) or states (snapshotView) of the report's object kind.
 * An event report takes the events from its fromDate to its toDate; a state report takes, for
 * each instance, the state in effect at its toDate (now if it has none). With a timeSlice setting
 * the report repeats for consecutive slices of the given length: an event report counts the
 * events of each slice, a state report takes the states at the end of each slice, and the column
 * TIMESLICE numbers the slices from 0. Aggregate expressions group the rows by the other
 * expressions; a filter on an aggregate restricts the groups. Column names are checked against
 * the report columns; all values are statement parameters.
 */
class ReportQuery {

  /**
   * The index of a unit name here is the index into UNIT_FIELDS and UNIT_MILLIS; unit() returns
   * it.
   */
  private static final String[] UNITS = { "seconds", "minutes", "hours", "days", "months", "years" };

  private static final int[] UNIT_FIELDS = { Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR_OF_DAY, Calendar.DATE,
      Calendar.MONTH, Calendar.YEAR };

  /**
   * Durations turn months and years into a fixed 30 and 365 days, for example 2 hours gives 2 *
   * 3600000 = 7200000 ms; time slices use the calendar fields instead, so a one-month slice
   * follows the calendar month.
   */
  private static final long[] UNIT_MILLIS = { 1000L, 60000L, 3600000L, 86400000L, 30L * 86400000L, 365L * 86400000L };

  /** the most slices a report may ask for */
  private static final int MAX_SLICES = 1000;

  /** report columns and their types */
  private static final Map COLUMN_TYPES = new HashMap();

  static {
    // Both lists share one map, so a name listed in both ends with the process list's type, and
    // column() accepts names from either list whatever the report type.
    addColumns(QueryConstants.SELECTABLE_ACTIVITY_COLUMNS);
    addColumns(QueryConstants.SELECTABLE_PROCESS_COLUMNS);
  }

  /**
   * Document element of the validated report; toSQL and maximumRows read it again when the query
   * is built.
   */
  private final Element root;

  /**
   * Any type attribute other than "activityInstances" counts as a process report.
   */
  private final int type;

  private final String displayName;

  /** parameters by name: those of the report, replaced by those given for the run */
  private final Map parameters = new HashMap();

  /**
   * Taken once, so every default "up to now" bound and every currentTimestamp value in one query
   * uses the same instant.
   */
  private final Timestamp now = new Timestamp(System.currentTimeMillis());

  /** whether the report takes the states at its time (snapshotView) rather than events */
  private boolean snapshot = false;

  /** the slices of the report; null if it has no timeSlice setting */
  private List slices = null;

  /** SQL and type of each select expression, by expression name */
  private final Map expressions = new HashMap();

  /**
   * Reads a report.
   *
   * @param xml the report
   * @param parameterXml values for the report's parameters (a parameter list), or null
   * @throws AuditLogEJBException if the report or the values are malformed
   */
  ReportQuery(String xml, String parameterXml) throws AuditLogEJBException {
    // Only the report is validated against the DTD; the parameter list is parsed without
    // validation.
    root = parse(xml, true).getDocumentElement();
    type = "activityInstances".equals(root.getAttribute("type")) ? 1 : 2;
    displayName = root.getAttribute("displayName");
    // The report's own declarations go in first; a run value with the same name then replaces the
    // whole Parameter, including its type and unit.
    readParameters(root);
    if (parameterXml != null && parameterXml.trim().length() > 0) {
      readParameters(parse(parameterXml, false).getDocumentElement());
    }
  }

  /**
   * @return 1 for a report on activity instances, 2 for one on process instances
   */
  int getType() {
    return type;
  }

  String getDisplayName() {
    return displayName;
  }

  /**
   * @return whether the report declares parameters
   */
  boolean hasParameters() {
    // Also true when only the run's parameter list declared parameters, because both lists fill
    // the same map.
    return !parameters.isEmpty();
  }

  /**
   * Runs the report.
   */
  ResultSetBean execute(Connection connection) throws SQLException, AuditLogEJBException {
    // toSQL fills both lists: params in placeholder order, types with one entry per select
    // expression.
    List params = new ArrayList();
    List types = new ArrayList();
    String sql = toSQL(params, types);
    if (ObserverTrace.isTracing) {
      ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Report " + displayName + ": " + sql + " " + params);
    }
    PreparedStatement statement = connection.prepareStatement(sql);
    try {
      // ObserverDatabase.bind sets each parameter at its list position plus one and binds
      // timestamps in UTC.
      ObserverDatabase.bind(statement, params);
      ResultSet rs = statement.executeQuery();
      List rows = new ArrayList();
      while (rs.next()) {
        // Each row is as wide as the select list, and its columns come in select order.
        Object[] row = new Object[types.size()];
        for (int i = 0; i < row.length; i++) {
          // readValue turns every number into a Long and every other non-timestamp value into a
          // String.
          row[i] = readValue(rs, i + 1);
        }
        rows.add(row);
      }
      ResultSetBean result = new ResultSetBean();
      result.fieldType = (ResultSetBean.DataType[]) types.toArray(new ResultSetBean.DataType[types.size()]);
      result.fieldValue = (Object[][]) rows.toArray(new Object[rows.size()][]);
      return result;
    } finally {
      // Under JDBC, closing the statement also closes its result set.
      statement.close();
    }
  }

  /**
   * Builds the statement of the report.
   *
   * @param params receives the statement parameters
   * @param types receives the type of each result column
   */
  String toSQL(List params, List types) throws AuditLogEJBException {
    Element select = child(root, "select");
    Element where = child(root, "where");
    String view = select.getAttribute("from");
    // Must be set before any expression is built, because column() rewrites PRC_ACT_ columns for
    // state reports.
    snapshot = "snapshotView".equals(view);
    // Runs before the expressions are built, because column() needs slices for TIMESLICE and
    // toDate for the PRC_ACT_ counts.
    readTimeSettings(where);

    // select list
    StringBuilder selectList = new StringBuilder();
    List selectParams = new ArrayList();
    StringBuilder groupBy = new StringBuilder();
    List groupParams = new ArrayList();
    StringBuilder orderBy = new StringBuilder();
    boolean aggregated = false;
    List items = children(select, "expression");
    if (items.isEmpty()) {
      throw malformed("The report selects nothing", null);
    }
    // The first pass registers every expression. This lets the second pass know whether any
    // aggregate exists, and lets filters name an aggregate. A duplicate name keeps only the last
    // definition, so both passes use it.
    for (int i = 0; i < items.size(); i++) {
      Element expression = (Element) items.get(i);
      Expr expr = expression(expression);
      expressions.put(expression.getAttribute("name"), expr);
      aggregated |= expr.aggregate;
    }
    for (int i = 0; i < items.size(); i++) {
      Element expression = (Element) items.get(i);
      Expr expr = (Expr) expressions.get(expression.getAttribute("name"));
      append(selectList, selectParams, expr.sql, expr.params, ", ");
      // Once any expression aggregates, each plain expression also goes into GROUP BY. For
      // example, selecting PRC_STATE and COUNT(PIID) yields GROUP BY V.PRC_STATE.
      if (aggregated && !expr.aggregate) {
        append(groupBy, groupParams, expr.sql, expr.params, ", ");
      }
      String order = expression.getAttribute("order");
      // ORDER BY uses 1-based select positions, and an unordered TIMESLICE goes to the front. For
      // example, a first expression with order desc and a second that is TIMESLICE give "1 DESC"
      // and then "2, 1 DESC".
      if ("TIMESLICE".equals(expr.column) && order.length() == 0) {
        orderBy.insert(0, (i + 1) + (orderBy.length() > 0 ? ", " : ""));
      } else if (order.length() > 0) {
        orderBy.append(orderBy.length() > 0 ? ", " : "").append(i + 1).append("desc".equals(order) ? " DESC" : " ASC");
      }
      // The display name attributes are null when absent, by way of attribute().
      types.add(new ResultSetBean.DataType(expression.getAttribute("name"), attribute(expression, "displayName"),
          attribute(expression, "displayNameKey"), expr.major(), expr.column));
    }

    // filter: conditions on aggregates restrict the groups
    StringBuilder conditions = new StringBuilder();
    List conditionParams = new ArrayList();
    StringBuilder having = new StringBuilder();
    List havingParams = new ArrayList();
    // Only the first operator child of where is read.
    Element filter = where == null ? null : child(where, "operator");
    if (filter != null) {
      // A top-level "and" is split so that each part can go to WHERE or HAVING on its own. Any
      // other top-level operator stays whole, and it goes to HAVING if any part of it aggregates.
      List conjuncts = "and".equals(filter.getAttribute("name")) ? children(filter, null) : single(filter);
      for (int i = 0; i < conjuncts.size(); i++) {
        Expr condition = condition((Element) conjuncts.get(i));
        if (condition.aggregate) {
          append(having, havingParams, condition.sql, condition.params, " AND ");
        } else {
          append(conditions, conditionParams, condition.sql, condition.params, " AND ");
        }
      }
    }

    StringBuilder sql = new StringBuilder("SELECT ");
    if ("distinct".equals(select.getAttribute("consolidationType"))) {
      sql.append("DISTINCT ");
    }
    sql.append(selectList);
    // Parameters are added in the order their placeholders appear: select list, slices, object
    // kind, time bounds, conditions, GROUP BY, HAVING, then LIMIT.
    params.addAll(selectParams);
    // Every column expression refers to the view through the alias V.
    sql.append(" FROM ").append(snapshot ? "snapshotView" : "periodView").append(" V");
    if (slices != null) {
      // An inline table with one row per slice, numbered from 0. The join repeats each view row
      // for every slice it falls in, which adds two parameters per slice.
      sql.append(" JOIN (VALUES ");
      for (int i = 0; i < slices.size(); i++) {
        Timestamp[] slice = (Timestamp[]) slices.get(i);
        sql.append(i > 0 ? ", " : "").append("(").append(i).append(", CAST(? AS TIMESTAMP), CAST(? AS TIMESTAMP))");
        params.add(slice[0]);
        params.add(slice[1]);
      }
      sql.append(") S(TIMESLICE, SLICE_FROM, SLICE_TO) ON ");
      // A state row matches a slice when it began before the slice end and had not ended before
      // it. An event matches the half-open interval [SLICE_FROM, SLICE_TO).
      sql.append(snapshot ? "V.EVENT_TIME < S.SLICE_TO AND (V.STATE_UNTIL IS NULL OR V.STATE_UNTIL >= S.SLICE_TO)"
          : "V.EVENT_TIME >= S.SLICE_FROM AND V.EVENT_TIME < S.SLICE_TO");
    }
    sql.append(" WHERE V.OBJECT_KIND = ?");
    params.add(type == 1 ? "ACTIVITY" : "PROCESS");
    // With slices, the join alone bounds the time. Without them, a state report takes the states
    // in effect at one instant, and an event report takes inclusive bounds, where a missing bound
    // leaves that side open.
    if (slices == null) {
      if (snapshot) {
        // The same instant is bound twice: once for the start of the state and once for its end.
        Timestamp at = toDate != null ? toDate : now;
        sql.append(" AND V.EVENT_TIME <= ? AND (V.STATE_UNTIL IS NULL OR V.STATE_UNTIL > ?)");
        params.add(at);
        params.add(at);
      } else {
        if (fromDate != null) {
          sql.append(" AND V.EVENT_TIME >= ?");
          params.add(fromDate);
        }
        if (toDate != null) {
          sql.append(" AND V.EVENT_TIME <= ?");
          params.add(toDate);
        }
      }
    }
    if (conditions.length() > 0) {
      sql.append(" AND ").append(conditions);
      params.addAll(conditionParams);
    }
    // groupParams come after conditionParams because GROUP BY follows WHERE in the text.
    if (groupBy.length() > 0) {
      sql.append(" GROUP BY ").append(groupBy);
      params.addAll(groupParams);
    }
    if (having.length() > 0) {
      sql.append(" HAVING ").append(having);
      params.addAll(havingParams);
    }
    if (orderBy.length() > 0) {
      sql.append(" ORDER BY ").append(orderBy);
    }
    // A missing maximumRows gives -1, and zero also adds no LIMIT.
    int maximumRows = maximumRows();
    if (maximumRows > 0) {
      sql.append(" LIMIT ?");
      params.add(Integer.valueOf(maximumRows));
    }
    return sql.toString();
  }

  // ---------------------------------------------------------------- expressions and conditions

  /** SQL of an expression or condition, with its parameters and type */
  private static class Expr {
    /**
     * SQL fragment with ? placeholders; params holds their values in the order the placeholders
     * appear.
     */
    String sql;
    List params = new ArrayList();
    /** string, integer, timestamp or duration */
    String type;
    /**
     * Set when a column function is inside; it decides between WHERE and HAVING and whether the
     * expressions are grouped.
     */
    boolean aggregate = false;
    /** the report column it shows, for a plain column */
    String column = null;

    /**
     * A null or unknown type is shown as a string.
     */
    int major() {
      if ("timestamp".equals(type)) {
        return ResultSetBean.DataType.TIMESTAMP;
      } else if ("duration".equals(type)) {
        return ResultSetBean.DataType.DURATION;
      } else if ("integer".equals(type)) {
        return ResultSetBean.DataType.INTEGER;
      }
      return ResultSetBean.DataType.STRING;
    }
  }

  /** an expression of the report's select */
  private Expr expression(Element expression) throws AuditLogEJBException {
    // An expression is either a column, a column function, or an inner select whose column
    // function is limited by an optional condition.
    Element column = child(expression, "column");
    if (column != null) {
      return column(column.getAttribute("name"));
    }
    Element function = child(expression, "columnFunction");
    if (function != null) {
      return function(function, null);
    }
    Element inner = child(expression, "select");
    Element innerFunction = inner == null ? null : child(inner, "columnFunction");
    if (innerFunction == null) {
      throw malformed("The expression " + expression.getAttribute("name") + " has no value", null);
    }
    Element where = child(expression, "where");
    Element condition = where == null ? null : child(where, "operator");
    // The condition is built before the function, and its parameters precede the value's, matching
    // CASE WHEN condition THEN value.
    return function(innerFunction, condition == null ? null : condition(condition));
  }

  /** a column function; with a condition it counts or averages only the rows that meet it */
  private Expr function(Element function, Expr condition) throws AuditLogEJBException {
    // Upper-casing makes the name case-insensitive, and only these five names reach the SQL text.
    String name = function.getAttribute("name").toUpperCase();
    if (!(name.equals("COUNT") || name.equals("AVG") || name.equals("SUM") || name.equals("MIN") || name.equals("MAX"))) {
      throw malformed("Unknown column function " + name, null);
    }
    Element argument = firstChild(function);
    if (argument == null) {
      throw malformed("The column function " + name + " has no argument", null);
    }
    Expr value = operand(argument);
    Expr expr = new Expr();
    expr.aggregate = true;
    // COUNT is an integer; the others keep the argument's type, so the AVG of a duration is a
    // duration.
    expr.type = name.equals("COUNT") ? "integer" : value.type;
    if (condition == null) {
      expr.sql = name + "(" + value.sql + ")";
    } else {
      // CASE without ELSE yields NULL for rows failing the condition, and the column functions
      // skip NULLs. For example, COUNT(CASE WHEN V.PRC_STATE = ? THEN V.PIID END) counts only the
      // matching rows.
      expr.sql = name + "(CASE WHEN " + condition.sql + " THEN " + value.sql + " END)";
      expr.params.addAll(condition.params);
    }
    expr.params.addAll(value.params);
    return expr;
  }

  /** a report column, TIMESLICE, or (in a filter) the value of an aggregate expression */
  private Expr column(String name) throws AuditLogEJBException {
    // A name that belongs to an aggregate expression resolves to that expression's SQL and
    // parameters, so a filter on it lands in HAVING. In toSQL's first pass, a column named like an
    // earlier aggregate expression resolves the same way.
    Expr aggregateValue = (Expr) expressions.get(name);
    if (aggregateValue != null && aggregateValue.aggregate) {
      return aggregateValue;
    }
    Expr expr = new Expr();
    expr.column = name;
    // The alias S exists only with the slice join, which is why slices must be set.
    if ("TIMESLICE".equals(name)) {
      if (slices == null) {
        throw malformed("TIMESLICE needs a timeSlice setting", null);
      }
      expr.sql = "S.TIMESLICE";
      expr.type = "integer";
      return expr;
    }
    // Only names listed in COLUMN_TYPES reach the SQL text.
    expr.type = (String) COLUMN_TYPES.get(name);
    if (expr.type == null) {
      throw malformed("Unknown column " + name, null);
    }
    expr.sql = "V." + name;
    // PRC_ACT_CNT counts distinct activity instances, while other PRC_ACT_ columns count activity
    // events. With slices, the bound is each slice's end and needs no parameter.
    if (snapshot && name.startsWith("PRC_ACT_")) {
      // a state row holds the activities up to its own event; a running process has its
      // activities and their events after its start, so they are counted up to the report's time
      expr.sql = "(SELECT COUNT(" + ("PRC_ACT_CNT".equals(name) ? "DISTINCT A.AIID" : "*") + ") FROM AUDIT_EVENT A"
          + " WHERE A.OBJECT_KIND = 'ACTIVITY' AND A.PIID = V.PIID AND A.EVENT_TIME " + (slices != null ? "< S.SLICE_TO)" : "<= ?)");
      if (slices == null) {
        // Bound to the same instant as the snapshot filter in toSQL.
        expr.params.add(toDate != null ? toDate : now);
      }
    }
    return expr;
  }

  /** a value: a column, a constant, a parameter or an arithmetic operator */
  private Expr operand(Element operand) throws AuditLogEJBException {
    String kind = operand.getTagName();
    if ("column".equals(kind)) {
      return column(operand.getAttribute("name"));
    }
    // A constant or parameter becomes a single placeholder; lists of several values are accepted
    // only by in and notIn.
    if ("constant".equals(kind) || "paramRef".equals(kind)) {
      List values = values(operand);
      if (values.size() != 1) {
        throw malformed("A single value is expected, not " + values.size(), null);
      }
      Expr expr = new Expr();
      expr.sql = "?";
      expr.params.add(values.get(0));
      expr.type = dataType(operand);
      return expr;
    }
    if ("operator".equals(kind)) {
      String name = operand.getAttribute("name");
      List arguments = children(operand, null);
      Expr expr = new Expr();
      StringBuilder sql = new StringBuilder();
      // The arguments are built once here for coalesce. The type is the first non-null argument
      // type, and the result aggregates if any argument does.
      for (int i = 0; i < arguments.size(); i++) {
        Expr argument = operand((Element) arguments.get(i));
        append(sql, expr.params, argument.sql, argument.params, ", ");
        expr.type = expr.type == null ? argument.type : expr.type;
        expr.aggregate |= argument.aggregate;
      }
      if ("coalesce".equals(name)) {
        expr.sql = "COALESCE(" + sql + ")";
        return expr;
      }
      // plus and minus need exactly two arguments. They build both again and drop the collected
      // parameters, which rebuilds them in the order of the new SQL. Any other operator name falls
      // through to the error.
      if (("minus".equals(name) || "plus".equals(name)) && arguments.size() == 2) {
        Expr left = operand((Element) arguments.get(0));
        Expr right = operand((Element) arguments.get(1));
        expr.params.clear();
        // DATEDIFF(MILLISECOND, start, end) gives end minus start. right holds the start and comes
        // first, so its parameters come first.
        if ("minus".equals(name) && "timestamp".equals(left.type) && "timestamp".equals(right.type)) {
          // the time between two timestamps, in milliseconds
          expr.sql = "DATEDIFF(MILLISECOND, " + right.sql + ", " + left.sql + ")";
          expr.params.addAll(right.params);
          expr.params.addAll(left.params);
          expr.type = "duration";
        } else {
          // Plain arithmetic keeps the type of the first argument, so a timestamp minus a duration
          // stays a timestamp.
          expr.sql = "(" + left.sql + ("minus".equals(name) ? " - " : " + ") + right.sql + ")";
          expr.params.addAll(left.params);
          expr.params.addAll(right.params);
        }
        return expr;
      }
    }
    throw malformed("Unexpected " + kind + " " + operand.getAttribute("name") + " in a value", null);
  }

  /** a condition of a filter */
  private Expr condition(Element operator) throws AuditLogEJBException {
    String name = operator.getAttribute("name");
    List arguments = children(operator, null);
    Expr expr = new Expr();
    // Each part is put in parentheses and joined with AND or OR. The result aggregates if any part
    // does, and an empty list gives TRUE.
    if ("and".equals(name) || "or".equals(name)) {
      StringBuilder sql = new StringBuilder();
      for (int i = 0; i < arguments.size(); i++) {
        Expr argument = condition((Element) arguments.get(i));
        append(sql, expr.params, "(" + argument.sql + ")", argument.params, " " + name.toUpperCase() + " ");
        expr.aggregate |= argument.aggregate;
      }
      expr.sql = sql.length() == 0 ? "TRUE" : sql.toString();
      return expr;
    }
    if (arguments.isEmpty()) {
      throw malformed("The operator " + name + " has no operands", null);
    }
    // The left operand is built first, so its parameters precede those of the right side.
    Expr left = operand((Element) arguments.get(0));
    expr.aggregate = left.aggregate;
    expr.params.addAll(left.params);
    if ("isNull".equals(name) || "isNotNull".equals(name)) {
      expr.sql = left.sql + ("isNull".equals(name) ? " IS NULL" : " IS NOT NULL");
      return expr;
    }
    if (arguments.size() != 2) {
      throw malformed("The operator " + name + " needs two operands", null);
    }
    Element right = (Element) arguments.get(1);
    // The right side must be a constant or a parameter, with one placeholder per value. An empty
    // list writes no placeholder list: in gives FALSE and notIn gives TRUE, and the left
    // parameters are dropped along with the left SQL.
    if ("in".equals(name) || "notIn".equals(name)) {
      List values = values(right);
      if (values.isEmpty()) {
        expr.sql = "in".equals(name) ? "FALSE" : "TRUE";
        expr.params.clear();
        return expr;
      }
      StringBuilder list = new StringBuilder();
      for (int i = 0; i < values.size(); i++) {
        list.append(i > 0 ? ", ?" : "?");
      }
      expr.sql = left.sql + ("in".equals(name) ? " IN (" : " NOT IN (") + list + ")";
      expr.params.addAll(values);
      return expr;
    }
    String comparison = comparison(name);
    if (comparison == null) {
      throw malformed("Unknown operator " + name, null);
    }
    // The right side may be any operand, and the condition aggregates if either side does.
    Expr value = operand(right);
    expr.aggregate |= value.aggregate;
    expr.sql = left.sql + comparison + value.sql;
    expr.params.addAll(value.params);
    return expr;
  }

  private static String comparison(String name) {
    // Maps operator names to SQL comparison text; a name not listed gives null, and the caller
    // rejects it.
    String[][] comparisons = { { "equal", " = " }, { "notEqual", " <> " }, { "smaller", " < " }, { "greater", " > " },
        { "smallerEqual", " <= " }, { "greaterEqual", " >= " }, { "like", " LIKE " }, { "notLike", " NOT LIKE " } };
    for (int i = 0; i < comparisons.length; i++) {
      if (comparisons[i][0].equals(name)) {
        return comparisons[i][1];
      }
    }
    return null;
  }

  // ---------------------------------------------------------------- values and parameters

  /** a parameter: its type and values as written */
  private static class Parameter {
    /**
     * Values are stored as trimmed text and typed only when used, with this dataType and unit.
     */
    String dataType;
    String unit;
    List values = new ArrayList();
    boolean currentTimestamp = false;
  }

  private void readParameters(Element container) {
    // getElementsByTagName searches all descendants, not just direct children, and a later
    // parameter replaces an earlier one with the same name.
    NodeList list = container.getElementsByTagName("parameter");
    for (int i = 0; i < list.getLength(); i++) {
      Element element = (Element) list.item(i);
      Parameter parameter = new Parameter();
      parameter.dataType = element.getAttribute("dataType");
      parameter.unit = attribute(element, "unit");
      parameter.currentTimestamp = child(element, "currentTimestamp") != null;
      List values = children(element, "value");
      for (int j = 0; j < values.size(); j++) {
        parameter.values.add(((Element) values.get(j)).getTextContent().trim());
      }
      parameters.put(element.getAttribute("name"), parameter);
    }
  }

  /** the data type of a constant or of the referenced parameter */
  private String dataType(Element operand) throws AuditLogEJBException {
    // The type of a referenced parameter comes from its declaration, which may have been replaced
    // by the run's list.
    if ("paramRef".equals(operand.getTagName())) {
      return parameter(operand).dataType;
    }
    return operand.getAttribute("dataType");
  }

  private Parameter parameter(Element paramRef) throws AuditLogEJBException {
    Parameter parameter = (Parameter) parameters.get(paramRef.getAttribute("name"));
    if (parameter == null) {
      throw malformed("Unknown parameter " + paramRef.getAttribute("name"), null);
    }
    return parameter;
  }

  /** the typed values of a constant or of the referenced parameter */
  private List values(Element operand) throws AuditLogEJBException {
    // Reads the type, unit, texts and currentTimestamp flag either from the referenced parameter
    // or from the constant itself.
    String dataType;
    String unit;
    List texts;
    boolean current;
    if ("paramRef".equals(operand.getTagName())) {
      Parameter parameter = parameter(operand);
      dataType = parameter.dataType;
      unit = parameter.unit;
      texts = parameter.values;
      current = parameter.currentTimestamp;
    } else if ("constant".equals(operand.getTagName())) {
      dataType = operand.getAttribute("dataType");
      unit = attribute(operand, "unit");
      texts = new ArrayList();
      List values = children(operand, "value");
      for (int i = 0; i < values.size(); i++) {
        texts.add(((Element) values.get(i)).getTextContent().trim());
      }
      current = child(operand, "currentTimestamp") != null;
    } else {
      throw malformed("A constant or a parameter is expected, not " + operand.getTagName(), null);
    }
    List values = new ArrayList();
    // The currentTimestamp value comes before any written values.
    if (current) {
      values.add(now);
    }
    for (int i = 0; i < texts.size(); i++) {
      values.add(value((String) texts.get(i), dataType, unit));
    }
    return values;
  }

  /**
   * An integer becomes a Long, a timestamp becomes a UTC Timestamp, and a duration becomes a Long
   * of milliseconds; any other type stays text. For example, "3" in hours gives 3 * 3600000 =
   * 10800000.
   */
  private Object value(String text, String dataType, String unit) throws AuditLogEJBException {
    try {
      if ("integer".equals(dataType)) {
        return Long.valueOf(text);
      } else if ("timestamp".equals(dataType)) {
        return parseTimestamp(text);
      } else if ("duration".equals(dataType)) {
        // A missing or unknown unit makes unit() throw before the multiplication.
        return Long.valueOf(Long.parseLong(text) * UNIT_MILLIS[unit(unit)]);
      }
      return text;
    } catch (NumberFormatException e) {
      throw malformed("The value " + text + " is not of type " + dataType, e);
    }
  }

  private static int unit(String unit) throws AuditLogEJBException {
    for (int i = 0; i < UNITS.length; i++) {
      if (UNITS[i].equals(unit)) {
        return i;
      }
    }
    throw malformed("Unknown time unit " + unit, null);
  }

  /**
   * @param text a time in UTC: yyyy-MM-dd HH:mm:ss[.SSS], with a blank or a T between date and
   *          time, or a date alone
   */
  static Timestamp parseTimestamp(String text) throws AuditLogEJBException {
    // Patterns are tried longest first, and after the T is replaced an ISO form matches the first
    // or second pattern. With lenient parsing off, a field out of range, such as month 13, fails
    // every pattern.
    String[] patterns = { "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
    String normalized = text.replace('T', ' ');
    for (int i = 0; i < patterns.length; i++) {
      SimpleDateFormat format = new SimpleDateFormat(patterns[i]);
      // UTC matches the UTC calendar that bind and read use for stored timestamps.
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      format.setLenient(false);
      try {
        return new Timestamp(format.parse(normalized).getTime());
      } catch (ParseException e) {
        // try the next pattern
      }
    }
    throw malformed("The value " + text + " is no timestamp", null);
  }

  /** a single value of a constant or parameter, as an int */
  private int intValue(Element operand) throws AuditLogEJBException {
    List values = values(operand);
    // The single value must be typed integer; Long.intValue keeps only its low 32 bits.
    if (values.size() != 1 || !(values.get(0) instanceof Long)) {
      throw malformed("An integer is expected", null);
    }
    return ((Long) values.get(0)).intValue();
  }

  // ---------------------------------------------------------------- time settings

  private Timestamp fromDate = null;

  /**
   * Set by readTimeSettings from the fromDate and toDate settings; they stay null when the report
   * has no such settings.
   */
  private Timestamp toDate = null;

  private void readTimeSettings(Element where) throws AuditLogEJBException {
    if (where == null) {
      return;
    }
    // Any setting type other than timeSlice or fromDate is taken as the toDate. The slices are
    // read after the loop, so both dates are known whatever order the settings come in.
    List settings = children(where, "timeSetting");
    Element timeSlice = null;
    for (int i = 0; i < settings.size(); i++) {
      Element setting = (Element) settings.get(i);
      String kind = setting.getAttribute("type");
      if ("timeSlice".equals(kind)) {
        timeSlice = setting;
      } else {
        // The value must be exactly one timestamp, for example a constant, a parameter or
        // currentTimestamp.
        List values = values(firstChild(setting));
        if (values.size() != 1 || !(values.get(0) instanceof Timestamp)) {
          throw malformed("The " + kind + " is no timestamp", null);
        }
        if ("fromDate".equals(kind)) {
          fromDate = (Timestamp) values.get(0);
        } else {
          toDate = (Timestamp) values.get(0);
        }
      }
    }
    if (timeSlice != null) {
      readSlices(timeSlice);
    }
  }

  /** the slices: from the fromDate, or back from the toDate (or now) */
  private void readSlices(Element timeSlice) throws AuditLogEJBException {
    // The length is read as a plain int plus a calendar field rather than through values(), so
    // months and years follow the calendar. A missing timeSliceLength makes firstChild throw.
    Element length = firstChild(child(timeSlice, "timeSliceLength"));
    int amount;
    int field;
    if ("paramRef".equals(length.getTagName())) {
      Parameter parameter = parameter(length);
      if (parameter.values.size() != 1) {
        throw malformed("The time slice length needs one value", null);
      }
      amount = parseInt((String) parameter.values.get(0));
      field = UNIT_FIELDS[unit(parameter.unit)];
    } else {
      List values = children(length, "value");
      if (values.size() != 1) {
        throw malformed("The time slice length needs one value", null);
      }
      amount = parseInt(((Element) values.get(0)).getTextContent().trim());
      field = UNIT_FIELDS[unit(attribute(length, "unit"))];
    }
    if (amount <= 0) {
      throw malformed("The time slice length must be positive", null);
    }
    Element countSetting = child(timeSlice, "timeSliceCount");
    // -1 means that no count was given.
    int count = countSetting == null ? -1 : intValue(firstChild(countSetting));
    // Calendar.getInstance uses the default time zone, so day and month steps follow that zone's
    // calendar.
    Calendar start = Calendar.getInstance();
    if (fromDate != null) {
      start.setTime(fromDate);
    } else {
      // Without a fromDate, the start is the end minus count slices. For example, 3 slices of 2
      // hours start 6 hours before the toDate or now.
      if (count <= 0) {
        throw malformed("A time slice setting without start date needs a count", null);
      }
      start.setTime(toDate != null ? toDate : now);
      start.add(field, -amount * count);
    }
    Timestamp end = toDate != null ? toDate : now;
    slices = new ArrayList();
    // With a count, exactly that many slices are made, even past the end. Without one, slices are
    // made until one reaches the end. For example, dates 5 hours apart with 2-hour slices give 3
    // slices, the last ending an hour after the toDate.
    while (count > 0 ? slices.size() < count : start.getTime().before(end)) {
      // Also bounds the inline VALUES table, which takes two parameters per slice.
      if (slices.size() >= MAX_SLICES) {
        throw malformed("The report has more than " + MAX_SLICES + " time slices", null);
      }
      Timestamp sliceFrom = new Timestamp(start.getTimeInMillis());
      start.add(field, amount);
      slices.add(new Timestamp[] { sliceFrom, new Timestamp(start.getTimeInMillis()) });
    }
    // Happens without a count when the fromDate is not before the end.
    if (slices.isEmpty()) {
      throw malformed("The report has no time slice", null);
    }
  }

  private static int parseInt(String text) throws AuditLogEJBException {
    try {
      return Integer.parseInt(text);
    } catch (NumberFormatException e) {
      throw malformed("The value " + text + " is no integer", e);
    }
  }

  /**
   * The limit is a constant or parameter that must be an integer; -1 means no limit.
   */
  private int maximumRows() throws AuditLogEJBException {
    Element maximumRows = child(root, "maximumRows");
    return maximumRows == null ? -1 : intValue(firstChild(maximumRows));
  }

  // ---------------------------------------------------------------- XML

  /**
   * Parses a report (validating it against QueryDefinition.dtd) or a parameter list.
   */
  static Document parse(String xml, boolean validate) throws AuditLogEJBException {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // For a report, validity errors reach the handler below and so make parsing fail.
      factory.setValidating(validate);
      factory.setIgnoringElementContentWhitespace(true);
      // External general entities are not read; the DTD itself is resolved through the QuerySchema
      // entity resolver.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      builder.setEntityResolver(new QuerySchema());
      // Errors and fatal errors are rethrown so that the parse stops; warnings are ignored.
      builder.setErrorHandler(new ErrorHandler() {
        public void warning(SAXParseException e) {
          // a warning does not make the report invalid
        }

        public void error(SAXParseException e) throws SAXException {
          throw e;
        }

        public void fatalError(SAXParseException e) throws SAXException {
          throw e;
        }
      });
      Document document = builder.parse(new InputSource(new StringReader(xml)));
      // Only a report must have query as its root element; any root element is accepted for a
      // parameter list.
      if (validate && !"query".equals(document.getDocumentElement().getTagName())) {
        throw malformed("A report starts with <query>", null);
      }
      return document;
    } catch (SAXException e) {
      // Every parse failure is reported as a malformed report.
      throw malformed(e.getMessage(), e);
    } catch (IOException e) {
      throw malformed(e.getMessage(), e);
    } catch (ParserConfigurationException e) {
      throw malformed(e.getMessage(), e);
    }
  }

  private static AuditLogEJBException malformed(String message, Throwable cause) {
    return new AuditLogEJBException("Malformed report: " + message, cause);
  }

  private static Element child(Element parent, String name) {
    List list = children(parent, name);
    return list.isEmpty() ? null : (Element) list.get(0);
  }

  private static Element firstChild(Element parent) throws AuditLogEJBException {
    // A null parent is allowed, so a missing container element also reports a missing value.
    Element first = parent == null ? null : child(parent, null);
    if (first == null) {
      throw malformed("A value is missing", null);
    }
    return first;
  }

  /** the child elements, all or of one name */
  private static List children(Element parent, String name) {
    // Only direct children are included, unlike getElementsByTagName; a null name takes every
    // element child.
    List list = new ArrayList();
    for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element && (name == null || name.equals(((Element) node).getTagName()))) {
        list.add(node);
      }
    }
    return list;
  }

  private static List single(Element element) {
    // Lets a single top-level condition go through the same loop as the parts of an "and".
    List list = new ArrayList();
    list.add(element);
    return list;
  }

  /** an attribute, or null if it is not set */
  private static String attribute(Element element, String name) {
    return element.hasAttribute(name) ? element.getAttribute(name) : null;
  }

  private static void append(StringBuilder sql, List params, String part, List partParams, String separator) {
    // The separator goes only between parts, and the part's parameters are added together with its
    // SQL, keeping the placeholder order.
    if (sql.length() > 0) {
      sql.append(separator);
    }
    sql.append(part);
    params.addAll(partParams);
  }

  private static void addColumns(String[][] columns) {
    // Each entry is a pair of column name and type name.
    for (int i = 0; i < columns.length; i++) {
      COLUMN_TYPES.put(columns[i][0], columns[i][1]);
    }
  }

  private static Object readValue(ResultSet rs, int column) throws SQLException {
    Object value = ObserverDatabase.read(rs, column);
    if (value instanceof Number) {
      // Math.round rounds to the nearest whole number, halves up, so an AVG of 2.5 becomes 3 and
      // -2.5 becomes -2.
      return Long.valueOf(Math.round(((Number) value).doubleValue()));
    }
    // Null and timestamps pass through unchanged; any other value, such as the text read from a
    // CLOB, becomes a String.
    return value == null || value instanceof Timestamp ? value : value.toString();
  }

}
