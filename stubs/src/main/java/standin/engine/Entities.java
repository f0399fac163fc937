/* Stand-in engine (not the real process engine): query tables (queryEntities) over the engine's views. */
package standin.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.bpe.api.AttributeInfo;
import com.ibm.bpe.api.AttributeMetaData;
import com.ibm.bpe.api.AttributeType;
import com.ibm.bpe.api.AuthorizationInfo;
import com.ibm.bpe.api.AuthorizationType;
import com.ibm.bpe.api.Entity;
import com.ibm.bpe.api.EntityInfo;
import com.ibm.bpe.api.EntityResultSet;
import com.ibm.bpe.api.FilterOptions;
import com.ibm.bpe.api.KeyAttributes;
import com.ibm.bpe.api.QueryTableMetaData;

/**
 * Query tables: each stands on one view of the engine and has its columns as attributes; the composite IBM.BPCE_*
 * tables name them with a prefix (AI_, PI_, TI_; PT_ for the process template columns). No table takes parameters.
 */
final class Entities {

    /** Query table -> {primary view, key column, attribute prefix}. */
    private static final Map<String, String[]> TABLES = new LinkedHashMap<String, String[]>();
    static {
        TABLES.put("IBM.BPCE_PI_ALL", new String[] {"PROCESS_INSTANCE", "PIID", "PI_"});
        TABLES.put("IBM.BPCE_TI_4_PI", new String[] {"TASK", "TKIID", "TI_"});
        TABLES.put("IBM.BPCE_AI_USER", new String[] {"ACTIVITY", "AIID", "AI_"});
        TABLES.put("IBM.BPCE_AI_ADMIN", new String[] {"ACTIVITY", "AIID", "AI_"});
        TABLES.put("PROCESS_TEMPLATE", new String[] {"PROCESS_TEMPLATE", "PTID", ""});
        TABLES.put("PROCESS_INSTANCE", new String[] {"PROCESS_INSTANCE", "PIID", ""});
        TABLES.put("ACTIVITY", new String[] {"ACTIVITY", "AIID", ""});
        TABLES.put("TASK", new String[] {"TASK", "TKIID", ""});
        TABLES.put("ESCALATION", new String[] {"ESCALATION", "ESIID", ""});
    }

    /** The views behind the attribute prefixes of the composite tables: AI_X is ACTIVITY.X, and so on. */
    private static final Map<String, String> PREFIXES = new HashMap<String, String>();
    static {
        PREFIXES.put("AI", "ACTIVITY");
        PREFIXES.put("PI", "PROCESS_INSTANCE");
        PREFIXES.put("PT", "PROCESS_TEMPLATE");
        PREFIXES.put("TI", "TASK");
    }

    private static final Pattern PREFIXED = Pattern.compile("'(?:[^']|'')*'|\\b(AI|PI|PT|TI)_([A-Z][A-Z0-9_]*)\\b");

    private Entities() { }

    private static String[] table(String name) {
        String[] t = name == null ? null : TABLES.get(name.toUpperCase());
        if (t == null) {
            throw new Unknown("Unknown query table " + name);
        }
        return t;
    }

    /** Column name -> type of the view. */
    private static Map<String, AttributeType> columns(String view) {
        Map<String, AttributeType> cols = new LinkedHashMap<String, AttributeType>();
        for (Map<String, Object> r : Engine.rows("SELECT COLUMN_NAME, DATA_TYPE FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = ? "
                + "ORDER BY ORDINAL_POSITION", view)) {
            String col = (String) r.get("COLUMN_NAME");
            String type = String.valueOf(r.get("DATA_TYPE"));
            // Attribute types are guessed from the database column type (TIMESTAMP, SMALLINT as
            // boolean, INT, DOUBLE, names ending in ID), not read from a query table definition.
            cols.put(col, type.startsWith("TIMESTAMP") ? AttributeType.TIMESTAMP : type.equals("SMALLINT") ? AttributeType.BOOLEAN
                : type.contains("INT") ? AttributeType.NUMBER : type.contains("DOUBLE") ? AttributeType.DECIMAL
                : col.endsWith("ID") ? AttributeType.ID : AttributeType.STRING);
        }
        return cols;
    }

    /** The attributes of a query table: its view's columns, with the table's prefix (the task table adds its texts). */
    private static Map<String, AttributeType> attributes(String[] t) {
        Map<String, AttributeType> attributes = new LinkedHashMap<String, AttributeType>();
        for (Map.Entry<String, AttributeType> c : columns(t[0]).entrySet()) {
            attributes.put(t[2] + c.getKey(), c.getValue());
        }
        if (t[2].equals("TI_")) {
            attributes.put("TI_DISPLAY_NAME", AttributeType.STRING);
            attributes.put("TI_DESCRIPTION", AttributeType.STRING);
        }
        return attributes;
    }

    /** Attribute names in a clause become view columns: AI_ACTIVATED -> ACTIVITY.ACTIVATED (TI_DISPLAY_NAME -> TASK_DESC). */
    static String toSql(String clause) {
        if (clause == null) {
            return null;
        }
        Matcher m = PREFIXED.matcher(clause);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            String replacement = m.group();
            if (m.group(1) != null) {
                String view = PREFIXES.get(m.group(1));
                if (columns(view).containsKey(m.group(2))) {
                    replacement = view + "." + m.group(2);
                } else if (view.equals("TASK") && columns("TASK_DESC").containsKey(m.group(2))) {
                    replacement = "TASK_DESC." + m.group(2);
                }
            }
            m.appendReplacement(b, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(b);
        return b.toString();
    }

    static EntityResultSet query(String name, FilterOptions options, String onBehalfUser, List parameters) {
        final String[] t = table(name);
        final String view = t[0];
        Map<String, AttributeType> attributes = attributes(t);
        FilterOptions o = options == null ? new FilterOptions() : options;
        List<String> selected = new ArrayList<String>();
        if (o.getSelectedAttributes() == null || o.getSelectedAttributes().trim().equals("*")) {
            selected.addAll(attributes.keySet());
        } else {
            for (String a : Query.split(o.getSelectedAttributes())) {
                selected.add(a.trim().toUpperCase());
            }
        }
        final String keyName = t[2] + t[1];
        if (!selected.contains(keyName) && !selected.contains(view + "." + t[1])) {
            selected.add(0, keyName);
        }
        StringBuilder select = new StringBuilder(Boolean.TRUE.equals(o.getDistinctRows()) ? "DISTINCT " : "");
        for (int i = 0; i < selected.size(); i++) {
            String a = selected.get(i);
            String expr = a.indexOf('.') > 0 ? a : t[2].length() > 0 ? toSql(a) : view + "." + a;
            if (expr.equals(a) && a.indexOf('.') < 0) {
                throw new Unknown("Unknown attribute " + a + " of " + name);
            }
            select.append(i == 0 ? "" : ", ").append(expr);
        }
        if (parameters != null && !parameters.isEmpty()) {
            throw new Unknown("Unknown parameter " + parameters + " of " + name);
        }
        boolean all = Engine.isAdmin() && (onBehalfUser == null || name.toUpperCase().endsWith("_ADMIN"));
        String previous = Caller.get();
        if (onBehalfUser != null && Engine.isAdmin()) {
            Caller.set(onBehalfUser);
        }
        Results r;
        try {
            r = Query.run(select.toString(), toSql(o.getQueryCondition()), toSql(o.getSortAttributes()), null, o.getThreshold(), all);
        } finally {
            Caller.set(previous);
        }
        final List<AttributeInfo> infos = new ArrayList<AttributeInfo>();
        for (String s : selected) {
            infos.add(new Info(s, view));
        }
        final Info key = new Info(keyName, view);
        final List<Entity> entities = new ArrayList<Entity>();
        final EntityInfo info = new EntityInfo() {
            private static final long serialVersionUID = 1L;
            public List getKeyAttributeInfo() { return Arrays.asList(key); }
            public List getAttributeInfo() { return infos; }
        };
        while (r.next()) {
            final Map<String, Serializable> values = new HashMap<String, Serializable>();
            for (int i = 1; i <= r.numberColumns(); i++) {
                String column = r.getColumnDisplayName(i);
                Object v = column.endsWith("ID") ? r.getOID(i) : rawValue(r, i, columns(r.getTableDisplayName(i)).get(column));
                values.put(selected.get(i - 1), (Serializable) v);
            }
            entities.add(new Entity() {
                private static final long serialVersionUID = 1L;
                public Serializable getAttributeValue(String attribute) { return values.get(attribute.toUpperCase()); }
                public Serializable[] getAttributeValuesOfArray(String attribute) { return new Serializable[] {getAttributeValue(attribute)}; }
                public EntityInfo getEntityInfo() { return info; }
                public KeyAttributes getKeyAttributes() {
                    return new KeyAttributes() {
                        private static final long serialVersionUID = 1L;
                        public Serializable[] getValues() {
                            Serializable v = values.get(key.getName());
                            return new Serializable[] {v != null ? v : values.get(view + "." + key.getSourceAttributeName())};
                        }
                    };
                }
            });
        }
        final String tableName = name;
        return new EntityResultSet() {
            private static final long serialVersionUID = 1L;
            public List getEntities() { return entities; }
            public EntityInfo getEntityInfo() { return info; }
            public String getQueryTableName() { return tableName; }
        };
    }

    private static Object rawValue(Results r, int col, AttributeType type) {
        if (type == AttributeType.TIMESTAMP) {
            return r.getTimestamp(col);
        } else if (type == AttributeType.BOOLEAN) {
            return r.getBoolean(col);
        } else if (type == AttributeType.NUMBER) {
            return r.getLong(col);
        } else if (type == AttributeType.DECIMAL) {
            return r.getDouble(col);
        }
        return r.getString(col);
    }

    /** The meta data of every query table. */
    static List<QueryTableMetaData> allMetaData() {
        List<QueryTableMetaData> result = new ArrayList<QueryTableMetaData>();
        for (String name : TABLES.keySet()) {
            result.add(metaData(name));
        }
        return result;
    }

    static QueryTableMetaData metaData(final String name) {
        final String[] t = table(name);
        final List<AttributeMetaData> attributes = new ArrayList<AttributeMetaData>();
        for (final Map.Entry<String, AttributeType> c : attributes(t).entrySet()) {
            final String column = c.getKey().substring(t[2].length());
            attributes.add(new AttributeMetaData() {
                private static final long serialVersionUID = 1L;
                public String getName() { return c.getKey(); }
                // The locale argument is ignored: the display name is the attribute name itself,
                // and every table offers English only.
                public String getDisplayName(Locale locale) { return c.getKey(); }
                public String getDescription(Locale locale) { return t[0] + "." + column; }
                public String getSourceAttributeName() { return column; }
                public String getSourceQueryTableIdentifier() { return t[0]; }
                public String getSourceQueryTableName() { return t[0]; }
                public AttributeType getType() { return c.getValue(); }
                public boolean isArray() { return false; }
            });
        }
        return new QueryTableMetaData() {
            private static final long serialVersionUID = 1L;
            public String getName() { return name.toUpperCase(); }
            public String getPrimaryQueryTableName() { return t[0]; }
            public String getDisplayName(Locale locale) { return name; }
            public String getDescription(Locale locale) { return "The " + t[0] + " view"; }
            public Locale getLocale() { return Locale.ENGLISH; }
            public Locale[] getLocales() { return new Locale[] {Locale.ENGLISH}; }
            public List getAttributeMetaData() { return attributes; }
            public List getKeyAttributeInfo() { return Arrays.asList(new Info(t[2] + t[1], t[0])); }
            public List getParameterNames() { return new ArrayList<String>(); }
            // The same fixed authorization settings are returned for every table, whereas a real
            // query table carries its own.
            public AuthorizationInfo getAuthorizationInfo() {
                return new AuthorizationInfo() {
                    private static final long serialVersionUID = 1L;
                    public AuthorizationType getType() { return AuthorizationType.INSTANCE_BASED; }
                    public boolean areGroupsUsed() { return true; }
                    public boolean areIndividualsUsed() { return true; }
                    public boolean areInheritedWorkItemsUsed() { return false; }
                    public boolean isEverybodyUsed() { return true; }
                };
            }
        };
    }

    static final class Info implements AttributeInfo, com.ibm.task.api.AttributeInfo {
        private static final long serialVersionUID = 1L;
        private final String name;
        private final String view;
        Info(String name, String view) { this.name = name; this.view = view; }
        public String getName() { return name; }
        public String getSourceAttributeName() { return name.replaceAll("^(AI|PI|PT|TI)_|^.*\\.", ""); }
        public String getSourceQueryTableName() { return view; }
        public boolean isArray() { return false; }
    }

    /** An unknown query table, attribute or parameter (UnknownQueryTableException / ParameterNotFoundException). */
    static final class Unknown extends Fault {
        private static final long serialVersionUID = 1L;
        Unknown(String message) { super(Fault.INVALID_PARAMETER, message); }
    }
}
