/* Stand-in engine (not the real process/task engine): runs the client's query language as SQL on its views. */
package standin.engine;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a select/where/order-by of the engine's query language into SQL: ID('x') and TS('x') literals become SQL
 * literals, the views named are joined on their keys, numbered aliases (TASK_CPROP1, QUERY_PROPERTY2, ...) get their
 * [AOJP:cond] outer join condition, and query() keeps to the objects the caller has a work item for.
 */
final class Query {

    /** Views a query may name, with the columns a work item may point at (for query()'s restriction). */
    private static final Map<String, String[]> VIEWS = new LinkedHashMap<String, String[]>();
    static {
        VIEWS.put("TASK", new String[] {"TKIID"});
        VIEWS.put("TASK_TEMPL", new String[] {"TKTID"});
        VIEWS.put("ESCALATION", new String[] {"ESIID"});
        VIEWS.put("PROCESS_INSTANCE", new String[] {"PIID"});
        VIEWS.put("ACTIVITY", new String[] {"AIID", "PIID"});
        VIEWS.put("PROCESS_TEMPLATE", new String[] {"PTID"});
        VIEWS.put("ACTIVITY_SERVICE", new String[] {"AIID", "PIID"});
        VIEWS.put("WORK_ITEM", new String[0]);
        VIEWS.put("TASK_DESC", new String[] {"TKIID"});
        VIEWS.put("TASK_TEMPL_DESC", new String[] {"TKTID"});
        VIEWS.put("ESCALATION_DESC", new String[] {"ESIID"});
        VIEWS.put("ESC_TEMPL", new String[0]);
        VIEWS.put("ESC_TEMPL_DESC", new String[0]);
        VIEWS.put("TASK_CPROP", new String[] {"TKIID"});
        VIEWS.put("TASK_TEMPL_CPROP", new String[] {"TKTID"});
        VIEWS.put("ESCALATION_CPROP", new String[] {"ESIID"});
        VIEWS.put("PROCESS_ATTRIBUTE", new String[] {"PIID"});
        VIEWS.put("ACTIVITY_ATTRIBUTE", new String[] {"AIID"});
        VIEWS.put("PROCESS_TEMPL_ATTR", new String[] {"PTID"});
        VIEWS.put("QUERY_PROPERTY", new String[] {"PIID"});
    }

    /** Key joins "A.a = B.b" between views, tried in this order. */
    private static final String[][] JOINS = {
        {"TASK_DESC", "TKIID", "TASK", "TKIID"},
        {"TASK_CPROP", "TKIID", "TASK", "TKIID"},
        {"TASK_TEMPL", "TKTID", "TASK", "TKTID"},
        {"TASK_TEMPL_DESC", "TKTID", "TASK_TEMPL", "TKTID"},
        {"TASK_TEMPL_DESC", "TKTID", "TASK", "TKTID"},
        {"TASK_TEMPL_CPROP", "TKTID", "TASK_TEMPL", "TKTID"},
        {"TASK_TEMPL_CPROP", "TKTID", "TASK", "TKTID"},
        {"ESCALATION", "TKIID", "TASK", "TKIID"},
        {"ESCALATION_DESC", "ESIID", "ESCALATION", "ESIID"},
        {"ESCALATION_CPROP", "ESIID", "ESCALATION", "ESIID"},
        {"ESC_TEMPL", "ESTID", "ESCALATION", "ESTID"},
        {"ESC_TEMPL_DESC", "ESTID", "ESC_TEMPL", "ESTID"},
        {"ESC_TEMPL_DESC", "ESTID", "ESCALATION", "ESTID"},
        {"PROCESS_INSTANCE", "PIID", "TASK", "CONTAINMENT_CTX_ID"},
        {"ACTIVITY", "AIID", "TASK", "PARENT_CONTEXT_ID"},
        {"PROCESS_INSTANCE", "PIID", "ACTIVITY", "PIID"},
        {"PROCESS_TEMPLATE", "PTID", "PROCESS_INSTANCE", "PTID"},
        {"PROCESS_TEMPLATE", "PTID", "ACTIVITY", "PTID"},
        {"PROCESS_TEMPLATE", "PTID", "TASK_TEMPL", "CONTAINMENT_CTX_ID"},
        {"PROCESS_ATTRIBUTE", "PIID", "PROCESS_INSTANCE", "PIID"},
        {"PROCESS_ATTRIBUTE", "PIID", "ACTIVITY", "PIID"},
        {"PROCESS_ATTRIBUTE", "PIID", "TASK", "CONTAINMENT_CTX_ID"},
        {"ACTIVITY_ATTRIBUTE", "AIID", "ACTIVITY", "AIID"},
        {"PROCESS_TEMPL_ATTR", "PTID", "PROCESS_TEMPLATE", "PTID"},
        {"PROCESS_TEMPL_ATTR", "PTID", "PROCESS_INSTANCE", "PTID"},
        {"QUERY_PROPERTY", "PIID", "PROCESS_INSTANCE", "PIID"},
        {"QUERY_PROPERTY", "PIID", "ACTIVITY", "PIID"},
        {"QUERY_PROPERTY", "PIID", "TASK", "CONTAINMENT_CTX_ID"},
        {"ACTIVITY_SERVICE", "AIID", "ACTIVITY", "AIID"},
        {"ACTIVITY_SERVICE", "PIID", "PROCESS_INSTANCE", "PIID"},
    };

    /** The object a work item points at, per primary view. */
    private static final Map<String, String> OBJECT_KEY = new HashMap<String, String>();
    static {
        OBJECT_KEY.put("TASK", "TKIID");
        OBJECT_KEY.put("TASK_TEMPL", "TKTID");
        OBJECT_KEY.put("ESCALATION", "ESIID");
        OBJECT_KEY.put("PROCESS_INSTANCE", "PIID");
        OBJECT_KEY.put("ACTIVITY", "AIID");
        OBJECT_KEY.put("PROCESS_TEMPLATE", "PTID");
    }

    private static final Pattern AOJP = Pattern.compile("\\[AOJP:(.*?)\\]", Pattern.DOTALL);
    private static final Pattern LITERAL = Pattern.compile("\\b(ID|TS)\\s*\\(\\s*'([^']*)'\\s*\\)", Pattern.CASE_INSENSITIVE);
    private static final Pattern REFERENCE = Pattern.compile("\\b([A-Za-z][A-Za-z0-9_]*)\\.([A-Za-z][A-Za-z0-9_]*)");
    private static final Pattern ALIAS = Pattern.compile("^(.*?)\\s+(?i:as)\\s+([A-Za-z][A-Za-z0-9_]*)$", Pattern.DOTALL);
    private static final Pattern SUBQUERY = Pattern.compile("\\bFROM\\s+([A-Za-z_]+)(?=\\s+WHERE\\b|\\s*\\))", Pattern.CASE_INSENSITIVE);
    private static final Pattern COLUMN = Pattern.compile("^([A-Za-z][A-Za-z0-9_]*)\\.([A-Za-z][A-Za-z0-9_]*)$");

    private Query() { }

    /**
     * Runs a query; restricted to the caller's work items unless {@code all}. The result has one column per select item.
     */
    static Results run(String select, String where, String orderBy, Integer skip, Integer threshold, boolean all) {
        if (select == null || select.trim().length() == 0) {
            throw new Fault(Fault.PARAMETER_NULL, "No select clause");
        }
        List<String> joinConditions = new ArrayList<String>();
        Matcher m = AOJP.matcher(select);
        while (m.find()) {
            joinConditions.add(literals(m.group(1)));
        }
        String sel = literals(AOJP.matcher(select).replaceAll("")).trim();
        String whr = where == null || where.trim().length() == 0 ? null : correlate(literals(where));
        String ord = orderBy == null || orderBy.trim().length() == 0 ? null : literals(orderBy);

        boolean distinct = sel.regionMatches(true, 0, "DISTINCT ", 0, 9);
        if (distinct) {
            sel = sel.substring(9).trim();
        }
        List<String> items = split(sel);
        List<String[]> names = new ArrayList<String[]>();
        List<String> exprs = new ArrayList<String>();
        for (String item : items) {
            Matcher a = ALIAS.matcher(item.trim());
            String expr = a.matches() ? a.group(1).trim() : item.trim();
            Matcher c = COLUMN.matcher(expr);
            String table = c.matches() ? base(c.group(1).toUpperCase()) : "";
            String column = a.matches() ? a.group(2).toUpperCase() : (c.matches() ? c.group(2).toUpperCase() : expr);
            names.add(new String[] {table, column});
            exprs.add(expr);
        }
        int visible = items.size();
        StringBuilder selectList = new StringBuilder(sel);
        if (distinct && ord != null) {
            // SQL wants ORDER BY terms of a DISTINCT query in the select list: add them as hidden columns
            for (String o : split(ord)) {
                String term = o.trim().replaceAll("(?i)\\s+(ASC|DESC)$", "").trim();
                if (!containsIgnoreCase(exprs, term)) {
                    selectList.append(", ").append(term);
                    exprs.add(term);
                }
            }
        }

        // the views named, in order; the first one of the select is the primary view
        List<String> aliases = new ArrayList<String>();
        collect(sel, aliases);
        String primary = aliases.isEmpty() ? null : aliases.get(0);
        if (primary == null) {
            throw new Fault(Fault.INVALID_PARAMETER, "The select clause names no view: " + select);
        }
        for (String cond : joinConditions) {
            collect(cond, aliases);
        }
        if (whr != null) {
            collect(whr, aliases);
        }
        if (ord != null) {
            collect(ord, aliases);
        }

        List<Object> params = new ArrayList<Object>();
        String user = all ? null : Engine.caller();
        StringBuilder from = new StringBuilder(" FROM ").append(base(primary)).append(' ').append(primary);
        List<String> placed = new ArrayList<String>();
        placed.add(primary);
        List<String> waiting = new ArrayList<String>(aliases.subList(1, aliases.size()));
        boolean progress = true;
        while (!waiting.isEmpty() && progress) {
            progress = false;
            for (java.util.Iterator<String> it = waiting.iterator(); it.hasNext();) {
                String alias = it.next();
                String on = joinOn(alias, primary, placed);
                if (on == null) {
                    continue;
                }
                StringBuilder cond = new StringBuilder(on);
                for (String jc : joinConditions) {
                    if (namesAlias(jc, alias)) {
                        cond.append(" AND (").append(jc).append(')');
                    }
                }
                if (user != null && base(alias).equals("WORK_ITEM")) {
                    cond.append(" AND ").append(Engine.ownerCondition(alias));
                    params.addAll(Engine.ownerParams(user));
                }
                from.append(" LEFT JOIN ").append(base(alias)).append(' ').append(alias).append(" ON ").append(cond);
                placed.add(alias);
                it.remove();
                progress = true;
            }
        }
        for (String alias : waiting) {
            from.append(" CROSS JOIN ").append(base(alias)).append(' ').append(alias);
        }

        StringBuilder sql = new StringBuilder("SELECT ").append(distinct ? "DISTINCT " : "").append(selectList).append(from);
        List<String> conditions = new ArrayList<String>();
        if (whr != null) {
            conditions.add("(" + whr + ")");
        }
        if (user != null) {
            String restriction = restriction(primary, params, user);
            if (restriction != null) {
                conditions.add(restriction);
            }
        }
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ").append(conditions.get(i));
        }
        if (ord != null) {
            sql.append(" ORDER BY ").append(ord);
        }
        if (threshold != null && threshold.intValue() > 0) {
            sql.append(" LIMIT ").append(threshold.intValue());
        }
        if (skip != null && skip.intValue() > 0) {
            sql.append(threshold != null && threshold.intValue() > 0 ? "" : " LIMIT 2147483647").append(" OFFSET ").append(skip.intValue());
        }
        return execute(sql.toString(), params, names, visible);
    }

    private static Results execute(String sql, List<Object> params, List<String[]> names, int visible) {
        try {
            PreparedStatement ps = Engine.prepare(sql, params.toArray());
            try {
                ResultSet rs = ps.executeQuery();
                ResultSetMetaData md = rs.getMetaData();
                List<Object[]> rows = new ArrayList<Object[]>();
                while (rs.next()) {
                    Object[] row = new Object[visible];
                    for (int i = 0; i < visible; i++) {
                        row[i] = Engine.column(rs, md, i + 1);
                    }
                    rows.add(row);
                }
                rs.close();
                return new Results(names, rows);
            } finally {
                ps.close();
            }
        } catch (SQLException e) {
            throw new Fault(Fault.INVALID_PARAMETER, "The query is not valid: " + e.getMessage());
        }
    }

    /** The work item restriction of query(): the caller has a work item on the primary object. */
    private static String restriction(String primary, List<Object> params, String user) {
        String b = base(primary);
        if (b.equals("WORK_ITEM")) {
            params.addAll(Engine.ownerParams(user));
            return Engine.ownerCondition(primary);
        }
        String[] keys = VIEWS.get(b);
        if (keys == null || keys.length == 0) {
            return null;
        }
        StringBuilder s = new StringBuilder("EXISTS (SELECT 1 FROM WORK_ITEM AUTH_WI WHERE AUTH_WI.OBJECT_ID IN (");
        for (int i = 0; i < keys.length; i++) {
            s.append(i == 0 ? "" : ", ").append(primary).append('.').append(keys[i]);
        }
        s.append(") AND ").append(Engine.ownerCondition("AUTH_WI")).append(')');
        params.addAll(Engine.ownerParams(user));
        return s.toString();
    }

    /** The ON condition joining an alias to the views placed so far, or null if none fits yet. */
    private static String joinOn(String alias, String primary, List<String> placed) {
        String b = base(alias);
        String pb = base(primary);
        if (b.equals("WORK_ITEM") && OBJECT_KEY.containsKey(pb)) {
            return alias + ".OBJECT_ID = " + primary + "." + OBJECT_KEY.get(pb);
        }
        if (pb.equals("WORK_ITEM") && OBJECT_KEY.containsKey(b)) {
            return alias + "." + OBJECT_KEY.get(b) + " = " + primary + ".OBJECT_ID";
        }
        for (String other : placed) {
            String ob = base(other);
            for (String[] j : JOINS) {
                if (j[0].equals(b) && j[2].equals(ob)) {
                    return alias + "." + j[1] + " = " + other + "." + j[3];
                }
                if (j[2].equals(b) && j[0].equals(ob)) {
                    return alias + "." + j[3] + " = " + other + "." + j[1];
                }
            }
        }
        return null;
    }

    /** Adds the view aliases a clause names (outside its string literals) to the list. */
    private static void collect(String clause, List<String> aliases) {
        Matcher m = REFERENCE.matcher(withoutStrings(clause));
        while (m.find()) {
            String alias = m.group(1).toUpperCase();
            if (VIEWS.containsKey(base(alias)) && !aliases.contains(alias)) {
                aliases.add(alias);
            }
        }
    }

    private static boolean namesAlias(String clause, String alias) {
        Matcher m = REFERENCE.matcher(withoutStrings(clause));
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase(alias)) {
                return true;
            }
        }
        return false;
    }

    /** The view of an alias: TASK_CPROP1 -> TASK_CPROP. */
    static String base(String alias) {
        String b = alias.replaceAll("[0-9]+$", "");
        return VIEWS.containsKey(b) ? b : alias;
    }

    /** ID('x') -> 'x', TS('yyyy-mm-ddThh:mm:ss') -> TIMESTAMP 'yyyy-mm-dd hh:mm:ss' (UTC, as stored). */
    static String literals(String clause) {
        Matcher m = LITERAL.matcher(clause);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            String value = m.group(2);
            String replacement;
            if (m.group(1).equalsIgnoreCase("ID")) {
                replacement = "'" + value + "'";
            } else {
                String ts = value.replace('T', ' ').replace("Z", "");
                if (!ts.matches("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}(:\\d{2}(\\.\\d+)?)?)?")) {
                    throw new Fault(Fault.INVALID_PARAMETER, "Not a timestamp: " + value);
                }
                replacement = "TIMESTAMP '" + ts + "'";
            }
            m.appendReplacement(b, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(b);
        return b.toString();
    }

    /**
     * A subquery "FROM VIEW WHERE ..." without an alias of its own gets one, so that VIEW.COL in it means the outer
     * query's row (as the client means it: the latest version of each template) and bare columns the subquery's.
     */
    static String correlate(String clause) {
        Matcher m = SUBQUERY.matcher(clause);
        StringBuffer b = new StringBuffer();
        int n = 0;
        while (m.find()) {
            String view = m.group(1).toUpperCase();
            m.appendReplacement(b, Matcher.quoteReplacement(VIEWS.containsKey(view) ? m.group() + " SUB" + (++n) + " " : m.group()));
        }
        m.appendTail(b);
        return b.toString();
    }

    private static String withoutStrings(String clause) {
        return clause.replaceAll("'([^']|'')*'", "''");
    }

    /** Splits at the commas outside parentheses and string literals. */
    static List<String> split(String list) {
        List<String> parts = new ArrayList<String>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < list.length(); i++) {
            char c = list.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            } else if (!quoted && depth == 0 && c == ',') {
                parts.add(list.substring(start, i).trim());
                start = i + 1;
            }
        }
        String last = list.substring(start).trim();
        if (last.length() > 0) {
            parts.add(last);
        }
        return parts;
    }

    private static boolean containsIgnoreCase(List<String> list, String s) {
        for (String x : list) {
            if (x.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    /** IDs of the primary view's key column, in the order of the query (for queryTaskTemplates and the like). */
    static List<String> ids(String view, String key, String where, String orderBy, Integer threshold, boolean all) {
        Results r = run("DISTINCT " + view + "." + key, where, orderBy, null, threshold, all);
        List<String> ids = new ArrayList<String>();
        while (r.next()) {
            ids.add(r.getString(1));
        }
        return ids;
    }

    static List<String> views() {
        return new ArrayList<String>(VIEWS.keySet());
    }
}
