/* Stand-in engine (not the real process/task engine): the rows of a query, as both APIs' QueryResultSet. */
package standin.engine;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.ibm.bpe.api.OID;

/** Rows read at query time; columns count from 1, the cursor starts before the first row. */
final class Results implements com.ibm.bpe.api.QueryResultSet, com.ibm.task.api.QueryResultSet {
    private static final long serialVersionUID = 1L;

    private final List<String[]> names;
    private final List<Object[]> rows;
    private int cursor = -1;

    Results(List<String[]> names, List<Object[]> rows) {
        this.names = names;
        this.rows = rows;
    }

    public int size() { return rows.size(); }

    public boolean first() { cursor = 0; return !rows.isEmpty(); }

    public boolean next() {
        if (cursor < rows.size()) {
            cursor++;
        }
        return cursor < rows.size();
    }

    public boolean previous() {
        if (cursor >= 0) {
            cursor--;
        }
        return cursor >= 0;
    }

    public boolean last() { cursor = rows.size() - 1; return !rows.isEmpty(); }

    public int numberColumns() { return names.size(); }

    public String getTableDisplayName(int col) { return names.get(col - 1)[0]; }

    public String getColumnDisplayName(int col) { return names.get(col - 1)[1]; }

    private Object value(int col) {
        if (cursor < 0 || cursor >= rows.size()) {
            throw new IllegalStateException("No current row");
        }
        if (col < 1 || col > names.size()) {
            throw new IndexOutOfBoundsException("Column " + col + " of " + names.size());
        }
        return rows.get(cursor)[col - 1];
    }

    public OID getOID(int col) {
        Object v = value(col);
        return v == null ? null : Ids.parse(v.toString());
    }

    public String getString(int col) {
        Object v = value(col);
        if (v instanceof Date) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            f.setTimeZone(Engine.UTC);
            return f.format((Date) v);
        }
        if (v instanceof byte[]) {
            return new String((byte[]) v, StandardCharsets.UTF_8);
        }
        return v == null ? null : v.toString();
    }

    public Integer getInteger(int col) {
        Object v = value(col);
        if (v == null) {
            return null;
        }
        return v instanceof Number ? Integer.valueOf(((Number) v).intValue()) : Integer.valueOf(v.toString().trim());
    }

    public Long getLong(int col) {
        Object v = value(col);
        if (v == null) {
            return null;
        }
        return v instanceof Number ? Long.valueOf(((Number) v).longValue()) : Long.valueOf(v.toString().trim());
    }

    public Double getDouble(int col) {
        Object v = value(col);
        if (v == null) {
            return null;
        }
        return v instanceof Number ? Double.valueOf(((Number) v).doubleValue()) : new BigDecimal(v.toString().trim()).doubleValue();
    }

    public Boolean getBoolean(int col) {
        Object v = value(col);
        if (v == null) {
            return null;
        }
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        return Boolean.valueOf(v instanceof Number ? ((Number) v).intValue() != 0 : "1".equals(v) || "true".equalsIgnoreCase(v.toString()));
    }

    public Calendar getTimestamp(int col) {
        return Engine.calendar(value(col) instanceof Date ? value(col) : null);
    }

    public Long getTimestampAsLong(int col) {
        Object v = value(col);
        return v instanceof Date ? Long.valueOf(((Date) v).getTime()) : null;
    }

    public byte[] getBinary(int col) {
        Object v = value(col);
        if (v == null) {
            return null;
        }
        if (v instanceof byte[]) {
            return (byte[]) v;
        }
        if (Ids.kindOf(v.toString()) != null) {
            return Engine.serialize(Ids.parse(v.toString()));
        }
        return v.toString().getBytes(StandardCharsets.UTF_8);
    }
}
