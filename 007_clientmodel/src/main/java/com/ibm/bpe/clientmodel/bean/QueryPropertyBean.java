package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpe.api.QueryProperty;

import java.util.Calendar;

/**
 * Contains a query property of a process instance: a named value of a process variable, given by
 * the property name, the variable name and the namespace of the property. The key of a query
 * property combines these three names (see
 * {@link com.ibm.bpc.clientcore.bean.QueryPropertyBean#getKey(String, String, String)}).
 */
public class QueryPropertyBean extends com.ibm.bpc.clientcore.bean.QueryPropertyBean {

	private static final long serialVersionUID = 1L;

	/** Mapped type of a query property with a timestamp value. */
	public static final int TYPE_TIMESTAMP = 4;

	private Calendar timestampValue = null;
	/**
	 * Marks the timestamp type, which the base class has no field for. getMappedType, getValue and
	 * getValueAsString test this flag first.
	 */
	private boolean timestamp = false;

	/**
	 * Creates a query property from its key. A key without separators is the name only.
	 * 
	 * @param key the key, e.g. "orderNumber|order|http://example.com/orders"
	 */
	public QueryPropertyBean(String key) {
		// The key yields at most three parts: name, variable name and namespace. Parts that are
		// missing become null.
		super(part(key, 0), part(key, 1), part(key, 2));
	}

	/**
	 * Creates a query property from the data of the BFM.
	 */
	public QueryPropertyBean(QueryProperty property) {
		super(property.getName(), property.getVariableName(), property.getNamespace());
		// A timestamp is kept in this class. Any type not listed is stored as a string.
		switch (property.getMappedType()) {
		case TYPE_NUMBER:
			setNumberValue(property.getNumberValue());
			break;
		case TYPE_DECIMAL:
			setDecimalValue(property.getDecimalValue());
			break;
		case TYPE_TIMESTAMP:
			timestamp = true;
			timestampValue = property.getTimestampValue();
			break;
		default:
			setStringValue(property.getStringValue());
		}
	}

	private static String part(String key, int index) {
		// The separator is escaped so the regular expression takes it literally. The limit of 3
		// keeps later separators in the namespace, for example "a|b|c|d" gives the namespace
		// "c|d". A null key is treated as empty.
		String[] parts = (key != null ? key : "").split("\\" + KEY_SEPARATOR, 3);
		return (index < parts.length) ? parts[index] : null;
	}

	/**
	 * @return 1 string, 2 number, 3 decimal, 4 timestamp
	 */
	public int getMappedType() {
		return timestamp ? TYPE_TIMESTAMP : super.getMappedType();
	}

	public Calendar getTimestampValue() {
		return timestampValue;
	}

	public Object getValue() {
		return timestamp ? timestampValue : super.getValue();
	}

	/**
	 * Returns the value of the mapped type as String, or null if it has no value.
	 */
	public String getValueAsString() {
		// For a timestamp, the Date of the Calendar is converted, not the Calendar, so the text
		// has the Date.toString format.
		Object value = timestamp ? ((timestampValue != null) ? timestampValue.getTime() : null) : getValue();
		return (value != null) ? value.toString() : null;
	}
}
