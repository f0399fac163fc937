package com.ibm.bpe.observer.ejb;

import com.ibm.bpe.observer.model.beans.ActivityKind;
import com.ibm.bpe.observer.model.util.Constants;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.TimeZone;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Access to the observer database: the DataSource bound at
 * <code>java:comp/env/jdbc/BPCObserverDB</code> or, where none is bound, the JDBC URL of the
 * system property <code>bpc.observer.db.url</code>. {@link #createSchema()} creates the tables and
 * views of <code>observer-schema.sql</code> where they are missing and fills the names of the
 * state and kind codes.
 */
public class ObserverDatabase {

  /** JNDI name of the observer database */
  public static final String DATASOURCE = "java:comp/env/jdbc/BPCObserverDB";

  /** system property naming the database URL where no DataSource is bound */
  public static final String URL_PROPERTY = "bpc.observer.db.url";

  /** the URL used when neither is set */
  public static final String DEFAULT_URL = "jdbc:h2:mem:bpcobserver;DB_CLOSE_DELAY=-1";

  private static final String SCHEMA = "/com/ibm/bpe/observer/observer-schema.sql";

  private DataSource dataSource = null;

  /**
   * Looks the DataSource up; without one, connections come from the URL setting.
   */
  public ObserverDatabase() {
    try {
      // When there is no JNDI context or the name is unbound, dataSource stays null and the
      // constructor does not throw.
      dataSource = (DataSource) new InitialContext().lookup(DATASOURCE);
    } catch (NamingException e) {
      if (ObserverTrace.isTracing) {
        ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "No DataSource " + DATASOURCE + ", using " + getUrl());
      }
    }
  }

  /**
   * @return a new connection to the observer database
   */
  public Connection getConnection() throws SQLException {
    if (dataSource != null) {
      return dataSource.getConnection();
    }
    return DriverManager.getConnection(getUrl());
  }

  private static String getUrl() {
    return System.getProperty(URL_PROPERTY, DEFAULT_URL);
  }

  /**
   * Creates the missing tables and views and the names of the state and kind codes.
   */
  public void createSchema() throws SQLException {
    String script;
    InputStream in = ObserverDatabase.class.getResourceAsStream(SCHEMA);
    if (in == null) {
      throw new SQLException("The observer schema " + SCHEMA + " is missing");
    }
    try {
      // The "\\A" delimiter matches only at the start of the input, so next() returns the whole
      // script as one token.
      script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    } finally {
      try {
        in.close();
      } catch (IOException e) {
        // nothing was written
      }
    }
    Connection connection = getConnection();
    try {
      Statement statement = connection.createStatement();
      // Comment lines are blanked before the split so that a semicolon in a comment does not end a
      // statement. Every other semicolon ends one, so the script must hold none inside a literal.
      String[] statements = script.replaceAll("(?m)^--.*$", "").split(";");
      for (int i = 0; i < statements.length; i++) {
        // The split leaves an empty piece after the last semicolon and between doubled ones; these
        // are skipped.
        if (statements[i].trim().length() > 0) {
          statement.execute(statements[i]);
        }
      }
      statement.close();
      // MERGE with KEY (H2 syntax) updates the name where the (KIND, CODE) pair exists and inserts
      // it otherwise. That lets createSchema run again on a filled database without duplicate
      // rows.
      PreparedStatement merge = connection.prepareStatement(
          "MERGE INTO OBSERVER_NAME (KIND, CODE, NAME) KEY (KIND, CODE) VALUES (?, ?, ?)");
      addNames(merge, "PRC_STATE", Constants.PROCESS_STATES);
      addNames(merge, "ACT_STATE", Constants.ACTIVITY_STATES);
      for (int i = 0; i < ActivityKind.CODES.length; i++) {
        addName(merge, "ACT_KIND", ActivityKind.CODES[i], ActivityKind.NAMES[i]);
      }
      // Nothing of the names is written before this one batch runs.
      merge.executeBatch();
      merge.close();
    } finally {
      connection.close();
    }
  }

  /**
   * @return a calendar of the zone the timestamps are stored in: UTC
   */
  static Calendar utc() {
    return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
  }

  /**
   * Sets the statement parameters; timestamps are stored in UTC.
   */
  static void bind(PreparedStatement statement, List params) throws SQLException {
    for (int i = 0; i < params.size(); i++) {
      Object param = params.get(i);
      if (param instanceof Timestamp) {
        // With the UTC calendar the driver stores the UTC wall time of the instant, which read()
        // turns back with the same calendar. Without it the JVM default zone would be used on one
        // side only.
        statement.setTimestamp(i + 1, (Timestamp) param, utc());
      } else {
        statement.setObject(i + 1, param);
      }
    }
  }

  /**
   * Reads a column: timestamps (stored in UTC) as Timestamp, text as String, numbers as Number.
   */
  static Object read(ResultSet rs, int column) throws SQLException {
    int type = rs.getMetaData().getColumnType(column);
    // DATE columns are also returned as Timestamp, read with the UTC calendar.
    if (type == Types.TIMESTAMP || type == Types.TIMESTAMP_WITH_TIMEZONE || type == Types.DATE) {
      return rs.getTimestamp(column, utc());
    }
    if (type == Types.CLOB) {
      return rs.getString(column);
    }
    return rs.getObject(column);
  }

  private static void addNames(PreparedStatement merge, String kind, String[] names) throws SQLException {
    // Codes start at 1, so entry 0 of each state name array is never stored.
    for (int code = 1; code < names.length; code++) {
      addName(merge, kind, code, names[code]);
    }
  }

  private static void addName(PreparedStatement merge, String kind, int code, String name) throws SQLException {
    merge.setString(1, kind);
    merge.setInt(2, code);
    merge.setString(3, name);
    merge.addBatch();
  }
}
