package com.ibm.bpc.clientcore.query;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.bean.PropertyBean;
import com.ibm.bpc.clientcore.bean.QueryPropertyBean;
import com.ibm.bpc.clientcore.exception.TooManyQueryPropertiesInQueryException;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.bpe.util.UnicodeUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Property helper for query properties: it builds select, join and where fragments against
 * copies of the QUERY_PROPERTY table; a query property is identified by its name, variable
 * name and namespace.
 */
public class BPCQueryQueryPropertyHelper extends BPCQueryPropertyHelper
{
	private static final String TABLE_NAME = "QUERY_PROPERTY";

	/** the value columns of the query property table */
	private static final String[] VALUE_COLUMNS = { "STRING_VALUE", "GENERIC_VALUE", "NUMBER_VALUE",
		"DECIMAL_VALUE", "TIMESTAMP_VALUE" };

	@SuppressWarnings("unchecked")
	@Override
	protected List<? extends PropertyBean> getProperties( BPCQueryAttributes queryAttributes )
	{
		return queryAttributes.getQueryProperties();
	}

	@Override
	protected void throwTooManyPropertiesException() throws ClientException
	{
		throw new TooManyQueryPropertiesInQueryException(null);
	}

	@Override
	protected String getPropertyMapName()
	{
		return "queryProperties";
	}

	@Override
	protected String getTableName(String propertyKey)
	{
		return TABLE_NAME;
	}

	/**
	 * Selects the value columns of the table copy, each under its name followed by the index
	 * of the copy, and joins the copy on the name, variable name and namespace of the property.
	 */
	@Override
	protected String getSelectForProperty(String propertyKey, String tableNameSuffix, boolean withColumnAlias)
	{
		StringBuffer selectPart = new StringBuffer(250);
		String tableName = TABLE_NAME + tableNameSuffix;
		if (!withColumnAlias)
		{
			for (int i = 0; i < VALUE_COLUMNS.length; i++)
			{
				if (i > 0)
					selectPart.append(", ");
				// For copy 0 the columns are aliased STRING_VALUE0, GENERIC_VALUE0 and so on.
				// createPropertyBeanFromResult reads the copy index back from the last digit of
				// the alias.
				selectPart.append(tableName).append(".").append(VALUE_COLUMNS[i]).append(" as ")
					.append(VALUE_COLUMNS[i]).append(tableNameSuffix);
			}
		}
		// The join condition of the copy follows the columns inside an [AOJP:...] marker. With
		// withColumnAlias set, only the marker is returned.
		selectPart.append(" [AOJP:").append(getKeyCondition(propertyKey, tableName)).append("]");
		return selectPart.toString();
	}

	@Override
	protected List<String> getValueColumnNamesForProperty(String propertyKey, String tableNameSuffix)
	{
		// fromKey sets no value, so the mapped type is always TYPE_STRING and the sort column is
		// always STRING_VALUE.
		QueryPropertyBean qpBean = QueryPropertyBean.fromKey(propertyKey);
		List<String> result = new ArrayList<String>(1);
		result.add(TABLE_NAME + tableNameSuffix + "." + getValueColumn(qpBean.getMappedType()));
		return result;
	}

	@Override
	protected String getWhereClauseKeyCondition(String propertyKey, String tableNameSuffix)
	{
		return getKeyCondition(propertyKey, TABLE_NAME + tableNameSuffix);
	}

	/**
	 * @return the conditions on the name, variable name and namespace (in its stored, encoded
	 *         form) that are given
	 */
	private String getKeyCondition(String propertyKey, String tableName)
	{
		QueryPropertyBean qpBean = QueryPropertyBean.fromKey(propertyKey);
		StringBuffer condition = new StringBuffer(150);
		String namespace = qpBean.getNamespace();
		// The namespace is compared in its encoded form. fromKey yields "" rather than null for a
		// missing namespace.
		if (namespace != null)
			namespace = UnicodeUtilities.namespaceEncode(namespace);
		addStringCondition(condition, tableName + ".NAME", qpBean.getName());
		addStringCondition(condition, tableName + ".VARIABLE_NAME", qpBean.getVariableName());
		addStringCondition(condition, tableName + ".NAMESPACE", namespace);
		return condition.toString();
	}

	private static void addStringCondition(StringBuffer condition, String column, String value)
	{
		// Null or empty parts add no condition, so the key "p||" matches any variable name and
		// namespace.
		if (value != null && !"".equals(value))
			QueryUtils.addConditionToWhereClause(condition, "AND", QueryUtils.getStringCondition(column, value));
	}

	/**
	 * Number and decimal values are compared with their column; a string value matches the
	 * string or the generic value. A property without a value adds no condition.
	 */
	@Override
	protected String getWhereClauseValueCondition(PropertyBean propertyBean, String tableNameSuffix)
	{
		QueryPropertyBean qpBean = (QueryPropertyBean) propertyBean;
		String tableName = TABLE_NAME + tableNameSuffix;
		Object value = qpBean.getValue();
		if (value == null || "".equals(value))
			return "";
		// Number and decimal values are compared with "=" against their own column, using the
		// value's text, e.g. "42".
		if (qpBean.getMappedType() != QueryPropertyBean.TYPE_STRING)
			return QueryUtils.getCondition(tableName + "." + getValueColumn(qpBean.getMappedType()), "=", value.toString());
		// A string value matches either the string column or the generic column. The OR is
		// enclosed so it does not bind with the surrounding ANDs.
		StringBuffer condition = new StringBuffer(QueryUtils.getStringCondition(tableName + ".STRING_VALUE", value));
		QueryUtils.addConditionToWhereClause(condition, "OR", QueryUtils.getStringCondition(tableName + ".GENERIC_VALUE", value));
		QueryUtils.encloseCondition(condition);
		return condition.toString();
	}

	private static String getValueColumn(int mappedType)
	{
		if (mappedType == QueryPropertyBean.TYPE_NUMBER)
			return "NUMBER_VALUE";
		if (mappedType == QueryPropertyBean.TYPE_DECIMAL)
			return "DECIMAL_VALUE";
		return "STRING_VALUE";
	}

	/**
	 * The index of the table copy is the last digit of the column alias (or of the table
	 * name); number and decimal columns give Long and Double values.
	 */
	@Override
	public PropertyBean createPropertyBeanFromResult(String tableName, String columnName, Object value)
	{
		if (BPCClientTrace.isTracing)
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "table: " + tableName + ", column: " + columnName + ", value: " + value);
		// Result columns of property copies exist only for selected properties. Without any, no
		// column is read.
		if (value == null || columnName == null || !hasSelectProperties() || !isPropertyTableName(tableName, TABLE_NAME))
			return null;
		String column = columnName.toUpperCase();
		// The copy index is a single digit, 0 to 9. For example, "NUMBER_VALUE3" reads copy 3.
		char last = column.charAt(column.length() - 1);
		// If the alias ends in no digit, the last character of the table name is used instead,
		// e.g. "QUERY_PROPERTY2".
		if (!Character.isDigit(last) && tableName.length() > 0)
			last = tableName.charAt(tableName.length() - 1);
		if (!Character.isDigit(last))
			return null;
		String key = getPropertyKey(tableName, last - '0');
		if (key == null)
			return null;
		QueryPropertyBean property = QueryPropertyBean.fromKey(key);
		// A value that is not a Number is parsed from its text. Text that is not numeric throws
		// NumberFormatException.
		if (column.startsWith("NUMBER_VALUE"))
			property.setNumberValue(value instanceof Number ? new Long(((Number) value).longValue()) : Long.valueOf(value.toString()));
		else if (column.startsWith("DECIMAL_VALUE"))
			property.setDecimalValue(value instanceof Number ? new Double(((Number) value).doubleValue()) : Double.valueOf(value.toString()));
		else if (column.startsWith("STRING_VALUE") || column.startsWith("GENERIC_VALUE") || column.startsWith("TIMESTAMP_VALUE"))
			property.setStringValue(value.toString());
		else
			return null;
		return property;
	}
}
