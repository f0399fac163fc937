/* Stand-in engine (not the real process/task engine): database, users, work items and shared helpers. */
package standin.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The stand-in engine's state: an embedded H2 database whose tables are the query views the clients name, the
 * users and groups it knows, and the helpers the services share. All calls run under {@link #LOCK}.
 */
public final class Engine {

    /** Every service call holds this lock. */
    public static final Object LOCK = new Object();

    static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /** Users and their groups (the container's realm knows the same users). */
    static final Map<String, List<String>> USERS = new LinkedHashMap<String, List<String>>();
    static {
        USERS.put("admin", Arrays.asList("Managers"));
        USERS.put("alice", Arrays.asList("Managers", "Clerks"));
        USERS.put("bob", Arrays.asList("Clerks"));
    }

    /** Business process administrators and system administrators of the task engine. */
    static final List<String> ADMINS = Arrays.asList("admin");

    private static Connection connection;
    private static long counter;
    private static boolean started;

    private Engine() { }

    /** Drops everything and loads the seed. */
    public static void reset() {
        synchronized (LOCK) {
            try {
                Connection c = db();
                Statement s = c.createStatement();
                s.execute("DROP ALL OBJECTS");
                for (String ddl : Schema.DDL) {
                    s.execute(ddl);
                }
                s.close();
                counter = 0;
                started = true;
                String previous = Caller.get();
                try {
                    Seed.load();
                } finally {
                    Caller.set(previous);
                }
            } catch (SQLException e) {
                throw new IllegalStateException("Cannot set up the engine database", e);
            }
        }
    }

    /** Loads the seed once per JVM (the first service that is created calls it). */
    static void ensureStarted() {
        synchronized (LOCK) {
            if (!started) {
                reset();
            }
        }
    }

    /** The groups of a user (empty for unknown users). */
    public static List<String> groupsOf(String user) {
        List<String> g = USERS.get(user);
        return g == null ? Collections.<String>emptyList() : g;
    }

    static Connection db() throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = DriverManager.getConnection(
                System.getProperty("bpc.engine.db.url", "jdbc:h2:mem:bpcengine;DB_CLOSE_DELAY=-1"));
            // the custom property views have a column VALUE, a keyword of H2
            Statement s = connection.createStatement();
            s.execute("SET NON_KEYWORDS VALUE");
            s.close();
        }
        return connection;
    }

    // ---------------------------------------------------------------- caller and rights

    /** The caller; a Fault if nobody is logged in. */
    static String caller() {
        String user = Caller.get();
        if (user == null) {
            throw new Fault(Fault.NOT_AUTHORIZED, "No caller");
        }
        return user;
    }

    static boolean isAdmin() {
        return ADMINS.contains(Caller.get());
    }

    /** Whether the caller has a work item of one of the reasons on the object (null reasons: any). */
    static boolean hasWorkItem(String objectId, int... reasons) {
        String user = caller();
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM WORK_ITEM W WHERE W.OBJECT_ID = ? AND ").append(ownerCondition("W"));
        List<Object> params = new ArrayList<Object>();
        params.add(objectId);
        params.addAll(ownerParams(user));
        if (reasons.length > 0) {
            sql.append(" AND W.REASON IN (");
            for (int i = 0; i < reasons.length; i++) {
                sql.append(i == 0 ? "?" : ",?");
                params.add(reasons[i]);
            }
            sql.append(')');
        }
        return ((Number) value(sql.toString(), params.toArray())).intValue() > 0;
    }

    /** "(alias.OWNER_ID = ? OR alias.EVERYBODY = 1 OR alias.GROUP_NAME IN (?,..))", with ownerParams. */
    static String ownerCondition(String alias) {
        StringBuilder s = new StringBuilder("(").append(alias).append(".OWNER_ID = ? OR ").append(alias).append(".EVERYBODY = 1");
        s.append(" OR ").append(alias).append(".GROUP_NAME IN (?");
        for (int i = 1; i < Math.max(1, groupsOf(Caller.get()).size()); i++) {
            s.append(",?");
        }
        return s.append("))").toString();
    }

    static List<Object> ownerParams(String user) {
        List<Object> p = new ArrayList<Object>();
        p.add(user);
        List<String> groups = groupsOf(user);
        if (groups.isEmpty()) {
            p.add("");
        } else {
            p.addAll(groups);
        }
        return p;
    }

    // ---------------------------------------------------------------- ids and time

    static String newId(String kind) {
        return kind + (++counter);
    }

    static Date now() {
        return new Date();
    }

    static Date addDuration(Date from, String duration) {
        if (duration == null || "DURATION_INFINITE".equals(duration)) {
            return null;
        }
        if ("DURATION_ZERO".equals(duration)) {
            return from;
        }
        String d = duration.trim().toLowerCase();
        int i = 0;
        while (i < d.length() && Character.isDigit(d.charAt(i))) {
            i++;
        }
        if (i == 0) {
            throw new Fault(Fault.INVALID_PARAMETER, "Not a duration: " + duration);
        }
        long n = Long.parseLong(d.substring(0, i));
        String unit = d.substring(i).trim();
        long ms;
        if (unit.startsWith("sec")) {
            ms = 1000L;
        } else if (unit.startsWith("min")) {
            ms = 60000L;
        } else if (unit.startsWith("hour")) {
            ms = 3600000L;
        } else if (unit.startsWith("day")) {
            ms = 86400000L;
        } else {
            throw new Fault(Fault.INVALID_PARAMETER, "Not a duration: " + duration);
        }
        return new Date(from.getTime() + n * ms);
    }

    static Calendar calendar(Object value) {
        if (value == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime((Date) value);
        return c;
    }

    // ---------------------------------------------------------------- SQL helpers (values are parameters)

    static int update(String sql, Object... params) {
        try {
            PreparedStatement ps = prepare(sql, params);
            try {
                return ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (SQLException e) {
            throw new Fault(Fault.FAILURE, e.getMessage());
        }
    }

    static List<Map<String, Object>> rows(String sql, Object... params) {
        try {
            PreparedStatement ps = prepare(sql, params);
            try {
                return read(ps.executeQuery());
            } finally {
                ps.close();
            }
        } catch (SQLException e) {
            throw new Fault(Fault.FAILURE, e.getMessage());
        }
    }

    /** The one row, or a Fault (NOT_FOUND) naming what was looked for. */
    static Map<String, Object> row(String what, String sql, Object... params) {
        List<Map<String, Object>> r = rows(sql, params);
        if (r.isEmpty()) {
            throw new Fault(Fault.NOT_FOUND, what + " does not exist");
        }
        return r.get(0);
    }

    static Object value(String sql, Object... params) {
        List<Map<String, Object>> r = rows(sql, params);
        return r.isEmpty() ? null : r.get(0).values().iterator().next();
    }

    static List<String> strings(String sql, Object... params) {
        List<String> result = new ArrayList<String>();
        for (Map<String, Object> r : rows(sql, params)) {
            Object v = r.values().iterator().next();
            result.add(v == null ? null : v.toString());
        }
        return result;
    }

    static PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement ps = db().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            Object p = params[i];
            if (p instanceof Calendar) {
                p = ((Calendar) p).getTime();
            }
            if (p instanceof Date) {
                ps.setTimestamp(i + 1, new Timestamp(((Date) p).getTime()), Calendar.getInstance(UTC));
            } else if (p instanceof Boolean) {
                ps.setInt(i + 1, ((Boolean) p).booleanValue() ? 1 : 0);
            } else if (p instanceof Ids.Id) {
                ps.setString(i + 1, p.toString());
            } else {
                ps.setObject(i + 1, p);
            }
        }
        return ps;
    }

    /** Rows with upper-case column labels; TIMESTAMP as java.util.Date (UTC), BLOB as byte[]. */
    static List<Map<String, Object>> read(ResultSet rs) throws SQLException {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        while (rs.next()) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            for (int i = 1; i <= n; i++) {
                row.put(md.getColumnLabel(i).toUpperCase(), column(rs, md, i));
            }
            result.add(row);
        }
        rs.close();
        return result;
    }

    static Object column(ResultSet rs, ResultSetMetaData md, int i) throws SQLException {
        int type = md.getColumnType(i);
        if (type == java.sql.Types.TIMESTAMP || type == java.sql.Types.TIMESTAMP_WITH_TIMEZONE || type == java.sql.Types.DATE) {
            Timestamp t = rs.getTimestamp(i, Calendar.getInstance(UTC));
            return t == null ? null : new Date(t.getTime());
        }
        if (type == java.sql.Types.CLOB || type == java.sql.Types.NCLOB) {
            return rs.getString(i);
        }
        if (type == java.sql.Types.BLOB || type == java.sql.Types.VARBINARY || type == java.sql.Types.BINARY) {
            return rs.getBytes(i);
        }
        return rs.getObject(i);
    }

    // ---------------------------------------------------------------- messages (Java-serialized objects)

    static byte[] serialize(Object o) {
        if (o == null) {
            return null;
        }
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(b);
            out.writeObject(o);
            out.close();
            return b.toByteArray();
        } catch (IOException e) {
            throw new Fault(Fault.INVALID_PARAMETER, "The message cannot be stored: " + e);
        }
    }

    static Object deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
                protected Class<?> resolveClass(java.io.ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    try {
                        return Class.forName(desc.getName(), false, Thread.currentThread().getContextClassLoader());
                    } catch (ClassNotFoundException e) {
                        return super.resolveClass(desc);
                    }
                }
            };
            return in.readObject();
        } catch (IOException e) {
            throw new Fault(Fault.FAILURE, e.toString());
        } catch (ClassNotFoundException e) {
            throw new Fault(Fault.FAILURE, e.toString());
        }
    }

    /** Stores a message (INPUT, OUTPUT or FAULT) of an object; null removes it. */
    static void putMessage(String objectId, String kind, Object message, String faultName) {
        update("DELETE FROM MESSAGE WHERE OBJECT_ID = ? AND KIND = ?", objectId, kind);
        if (message != null) {
            if (!(message instanceof Serializable)) {
                throw new Fault(Fault.INVALID_PARAMETER, "The message is not serializable: " + message.getClass().getName());
            }
            update("INSERT INTO MESSAGE (OBJECT_ID, KIND, FAULT_NAME, DATA) VALUES (?, ?, ?, ?)", objectId, kind, faultName, serialize(message));
        }
    }

    static Object getMessage(String objectId, String kind) {
        return deserialize((byte[]) value("SELECT DATA FROM MESSAGE WHERE OBJECT_ID = ? AND KIND = ?", objectId, kind));
    }

    /** A new message of a type: part name to "" for each part of the type. */
    static Map<String, Object> newMessage(String type) {
        Map<String, Object> m = new java.util.HashMap<String, Object>();
        Object parts = value("SELECT PARTS FROM MESSAGE_TYPE WHERE NAME = ?", type);
        if (parts == null) {
            throw new Fault(Fault.INVALID_PARAMETER, "Unknown message type " + type);
        }
        for (String p : parts.toString().split(",")) {
            m.put(p.trim(), "");
        }
        return m;
    }

    // ---------------------------------------------------------------- work items

    static void addWorkItem(String objectId, int objectType, int reason, String owner, String group, boolean everybody) {
        if (!rows("SELECT WIID FROM WORK_ITEM WHERE OBJECT_ID = ? AND REASON = ? AND "
                + "COALESCE(OWNER_ID, '') = ? AND COALESCE(GROUP_NAME, '') = ? AND EVERYBODY = ?",
                objectId, reason, owner == null ? "" : owner, group == null ? "" : group, everybody).isEmpty()) {
            return;
        }
        update("INSERT INTO WORK_ITEM (WIID, OBJECT_ID, OBJECT_TYPE, REASON, OWNER_ID, GROUP_NAME, EVERYBODY, CREATION_TIME) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", newId("WI"), objectId, objectType, reason, owner, group, everybody, now());
    }

    /** Adds a work item for a user ID, a group name or "EVERYBODY". */
    static void addWorkItemFor(String objectId, int objectType, int reason, String who) {
        checkRecipient(who);
        if ("EVERYBODY".equals(who)) {
            addWorkItem(objectId, objectType, reason, null, null, true);
        } else if (USERS.containsKey(who)) {
            addWorkItem(objectId, objectType, reason, who, null, false);
        } else {
            addWorkItem(objectId, objectType, reason, null, who, false);
        }
    }

    /** A Fault (PARAMETER_NULL, USER_NOT_FOUND) unless the name is a user ID, a group name or "EVERYBODY". */
    static void checkRecipient(String who) {
        if (who == null || who.length() == 0) {
            throw new Fault(Fault.PARAMETER_NULL, "No user given");
        }
        if (!"EVERYBODY".equals(who) && !USERS.containsKey(who) && !isGroup(who)) {
            throw new Fault(Fault.USER_NOT_FOUND, "Unknown user or group " + who);
        }
    }

    /** Removes the work items of a reason for a user ID, a group name or "EVERYBODY"; a Fault (NOT_FOUND) if there is none. */
    static void removeWorkItemFor(String objectId, int reason, String who) {
        int removed = "EVERYBODY".equals(who)
            ? update("DELETE FROM WORK_ITEM WHERE OBJECT_ID = ? AND REASON = ? AND EVERYBODY = 1", objectId, reason)
            : update("DELETE FROM WORK_ITEM WHERE OBJECT_ID = ? AND REASON = ? AND (OWNER_ID = ? OR GROUP_NAME = ?)",
                objectId, reason, who, who);
        if (removed == 0) {
            throw new Fault(Fault.NOT_FOUND, "No work item of reason " + reason + " for " + who);
        }
    }

    static boolean isGroup(String name) {
        for (List<String> g : USERS.values()) {
            if (g.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /** Removes an object's work items and messages. */
    static void forget(String objectId) {
        update("DELETE FROM WORK_ITEM WHERE OBJECT_ID = ?", objectId);
        update("DELETE FROM MESSAGE WHERE OBJECT_ID = ?", objectId);
    }
}
