package com.ibm.bpe.clientmodel.query;

import com.ibm.bpe.api.AttributeInfo;
import com.ibm.bpe.api.Entity;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.QueryResultSet;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One entity of a query table, seen as the current row of a query result, so that the beans read
 * it as they read a row of a view. The table of an attribute is given by its query table prefix
 * (PT_, PI_, AI_), or is the view the query table stands on; the column is the name without prefix.
 */
class EntityRow implements QueryResultSet {

	private static final long serialVersionUID = 1L;

	/**
	 * Only these three prefixes are recognized, in any letter case; other names belong to the view
	 * passed to the constructor.
	 */
	private static final Map PREFIXES = new HashMap();
	static {
		PREFIXES.put("PT_", ProcessTemplateFilterAttributes.TABLE_NAME);
		PREFIXES.put("PI_", ProcessInstanceFilterAttributes.TABLE_NAME);
		PREFIXES.put("AI_", ActivityInstanceFilterAttributes.TABLE_NAME);
	}

	private final Entity entity;
	private final List attributes;
	private final String table;

	/**
	 * @param entity the entity
	 * @param table the view the query table stands on
	 */
	EntityRow(Entity entity, String table) {
		this.entity = entity;
		this.attributes = entity.getEntityInfo().getAttributeInfo();
		this.table = table;
	}

	private String name(int col) {
		// Columns are numbered from 1, so column 1 is the first attribute of the entity info.
		return ((AttributeInfo) attributes.get(col - 1)).getName();
	}

	private Serializable value(int col) {
		return entity.getAttributeValue(name(col));
	}

	/**
	 * The result is a single entity, so the cursor never moves: next and previous return false,
	 * first and last return true.
	 */
	public int size() { return 1; }
	public boolean first() { return true; }
	public boolean next() { return false; }
	public boolean previous() { return false; }
	public boolean last() { return true; }
	public int numberColumns() { return attributes.size(); }

	public String getTableDisplayName(int col) {
		String name = name(col);
		// Names of three characters or less have no prefix; for example "pi_NAME" gives table
		// PROCESS_INSTANCE and column "NAME", while "NAME" keeps the default view.
		String prefix = (name.length() > 3) ? name.substring(0, 3).toUpperCase() : "";
		return PREFIXES.containsKey(prefix) ? (String) PREFIXES.get(prefix) : table;
	}

	public String getColumnDisplayName(int col) {
		String name = name(col);
		String prefix = (name.length() > 3) ? name.substring(0, 3).toUpperCase() : "";
		return PREFIXES.containsKey(prefix) ? name.substring(3) : name;
	}

	public OID getOID(int col) { return (OID) value(col); }
	public String getString(int col) { return (value(col) != null) ? value(col).toString() : null; }
	/**
	 * Any Number is narrowed to the requested type, e.g. a Long 7 gives Integer 7; a value of
	 * another type throws ClassCastException.
	 */
	public Integer getInteger(int col) { return (value(col) != null) ? new Integer(((Number) value(col)).intValue()) : null; }
	public Long getLong(int col) { return (value(col) != null) ? new Long(((Number) value(col)).longValue()) : null; }
	public Double getDouble(int col) { return (value(col) != null) ? new Double(((Number) value(col)).doubleValue()) : null; }
	public Calendar getTimestamp(int col) { return (Calendar) value(col); }
	public Long getTimestampAsLong(int col) { return (value(col) != null) ? new Long(getTimestamp(col).getTimeInMillis()) : null; }

	public Boolean getBoolean(int col) {
		Serializable value = value(col);
		if (value instanceof Number) {
			// Numeric flags are true when nonzero, so 1 gives true and 0 gives false; null and
			// Boolean values pass through the cast.
			return Boolean.valueOf(((Number) value).intValue() != 0);
		}
		return (Boolean) value;
	}
}
