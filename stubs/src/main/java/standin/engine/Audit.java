/* Stand-in engine (not the real process/task engine): writes the audit events the observer reads. */
package standin.engine;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/** Appends AUDIT_EVENT rows (table of the observer database, DDL agreed with the observer) on each state change. */
final class Audit {

    static final String DDL = "CREATE TABLE IF NOT EXISTS AUDIT_EVENT (\n"
        + "  EVENT_ID BIGINT AUTO_INCREMENT PRIMARY KEY,\n"
        + "  EVENT_TIME TIMESTAMP NOT NULL,\n"
        + "  OBJECT_KIND VARCHAR(16) NOT NULL,\n"
        + "  EVENT_NAME VARCHAR(40) NOT NULL,\n"
        + "  STATE INT NOT NULL,\n"
        + "  PTID VARCHAR(64), PRC_TEMPL_NAME VARCHAR(255), VALID_FROM TIMESTAMP,\n"
        + "  PIID VARCHAR(64), PRC_NAME VARCHAR(255), PRINCIPAL VARCHAR(255),\n"
        + "  ATID VARCHAR(64), ACT_NAME VARCHAR(255), ACT_KIND INT, AIID VARCHAR(64),\n"
        + "  USER_NAME VARCHAR(255),\n"
        + "  EXCEPTION_TEXT VARCHAR(4000))";

    private static Connection connection;

    private Audit() { }

    /** A process event; the process row gives the process columns. */
    static void process(String piid, String event) {
        Map<String, Object> pi = Flow.process(piid);
        write("PROCESS", event, ((Number) pi.get("STATE")).intValue(), pi, null);
    }

    /** An activity event (with the columns of its process). */
    static void activity(String aiid, String event) {
        Map<String, Object> ai = Engine.row("Activity " + aiid, "SELECT * FROM ACTIVITY WHERE AIID = ?", aiid);
        Map<String, Object> pi = Engine.row("Process instance", "SELECT * FROM PROCESS_INSTANCE WHERE PIID = ?", ai.get("PIID"));
        write("ACTIVITY", event, ((Number) ai.get("STATE")).intValue(), pi, ai);
    }

    private static void write(String kind, String event, int state, Map<String, Object> pi, Map<String, Object> ai) {
        Map<String, Object> pt = Engine.row("Process template", "SELECT * FROM PROCESS_TEMPLATE WHERE PTID = ?", pi.get("PTID"));
        Calendar utc = Calendar.getInstance(Engine.UTC);
        try {
            Connection c = db();
            PreparedStatement ps = c.prepareStatement("INSERT INTO AUDIT_EVENT (EVENT_TIME, OBJECT_KIND, EVENT_NAME, STATE, PTID, "
                + "PRC_TEMPL_NAME, VALID_FROM, PIID, PRC_NAME, PRINCIPAL, ATID, ACT_NAME, ACT_KIND, AIID, USER_NAME, EXCEPTION_TEXT) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            try {
                ps.setTimestamp(1, new Timestamp(Engine.now().getTime()), utc);
                ps.setString(2, kind);
                ps.setString(3, event);
                ps.setInt(4, state);
                ps.setString(5, (String) pi.get("PTID"));
                ps.setString(6, (String) pt.get("NAME"));
                ps.setTimestamp(7, new Timestamp(((Date) pt.get("VALID_FROM")).getTime()), utc);
                ps.setString(8, (String) pi.get("PIID"));
                ps.setString(9, (String) pi.get("NAME"));
                ps.setString(10, (String) pi.get("STARTER"));
                ps.setString(11, ai == null ? null : (String) ai.get("ATID"));
                ps.setString(12, ai == null ? null : (String) ai.get("NAME"));
                if (ai == null) {
                    ps.setNull(13, Types.INTEGER);
                } else {
                    ps.setInt(13, ((Number) ai.get("KIND")).intValue());
                }
                ps.setString(14, ai == null ? null : (String) ai.get("AIID"));
                ps.setString(15, Caller.get());
                ps.setString(16, (String) (ai == null ? pi.get("UNHANDLED_EXCEPTION") : ai.get("UNHANDLED_EXCEPTION")));
                ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (SQLException e) {
            throw new Fault(Fault.FAILURE, "Audit event not written: " + e.getMessage());
        }
    }

    private static Connection db() throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = DriverManager.getConnection(
                System.getProperty("bpc.observer.db.url", "jdbc:h2:mem:bpcobserver;DB_CLOSE_DELAY=-1"));
        }
        // the observer (or a test) may have dropped the table since
        Statement s = connection.createStatement();
        s.execute(DDL);
        s.close();
        return connection;
    }
}
