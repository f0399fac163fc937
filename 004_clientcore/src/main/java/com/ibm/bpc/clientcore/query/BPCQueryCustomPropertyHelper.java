/*
 * Supplies the custom-property specifics to the property helper it extends. It reads custom
 * properties from the query attributes and builds, for a property key and index, the select
 * fragment, the value column names and aliases, and the where conditions. It also maps result
 * columns back to beans. Each step rebuilds a CustomPropertyBean from the key, so the table alias
 * (table name plus index) and the value alias agree between the generated select and
 * createPropertyBeanFromResult.
 */
package com.ibm.bpc.clientcore.query;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.bean.CustomPropertyBean;
import com.ibm.bpc.clientcore.bean.PropertyBean;
import com.ibm.bpc.clientcore.exception.TooManyCustomPropertiesInQueryException;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.List;

public class BPCQueryCustomPropertyHelper extends BPCQueryPropertyHelper {
	public static final String COPYRIGHT =
		"\n\n(C) Copyright IBM Corporation 2008.\n\n";

	protected List getProperties(BPCQueryAttributes queryAttributes) {
		return queryAttributes.getCustomProperties();
	}

	protected void throwTooManyPropertiesException() throws ClientException {
		// Passes null because this exception expects no message parameters.
		throw new TooManyCustomPropertiesInQueryException(null);
	}

	protected String getPropertyMapName() {
		return "customProperties";
	}

	/**
	 * Resolves the table from the key's entity type, the same way getCustomPropertyBean does.
	 */
	protected String getTableName(String key) {
		return CustomPropertyBean.getTableName(CustomPropertyBean.getEntityType(key));
	}

	/**
	 * With joinOnly false, this yields "alias.valueColumn as valueAlias" followed by the NAME
	 * condition in an [AOJP:...] marker. With joinOnly true, only the marker is returned, so the
	 * join is kept but no value is selected. For example, table X with index "2" gives alias X2.
	 */
	protected String getSelectForProperty(String key, String index, boolean joinOnly) {
		StringBuffer select = new StringBuffer(150);
		CustomPropertyBean helper = getCustomPropertyBean(key);
		String tableAlias = helper.getTableName()+index;
		
		if (!joinOnly) {			
			String valueColumnName = helper.getColumnNameValue();
			String valueColumnAlias = helper.getColumnAliasValue()+index;

			select.append(tableAlias).append(
					"."+valueColumnName+" as "+valueColumnAlias);
		}
		
		String condition = QueryUtils.getStringCondition(
				tableAlias+".NAME", helper.getName());
		select.append(" [AOJP:").append(condition).append("]");

		return select.toString();
	}
	/**
	 * Returns a one-element list with the qualified value column, built from the same alias as
	 * getSelectForProperty.
	 */
	protected List getValueColumnNamesForProperty(String key, String index) {
		List columnNames = new ArrayList(1);
		CustomPropertyBean helper = getCustomPropertyBean(key);
		String tableAlias = helper.getTableName()+index;
		String valueColumnName = helper.getColumnNameValue();
		columnNames.add(tableAlias+"."+valueColumnName);
		
		return columnNames;
	}

	/**
	 * Returns the value alias with the index appended, exactly as the select assigns it, so result
	 * columns can be matched back.
	 */
	protected List getValueColumnAliasesForProperty(String key, String index) {
		List columnNames = new ArrayList(1);
		CustomPropertyBean helper = getCustomPropertyBean(key);
		String valueColumnAlias = helper.getColumnAliasValue()+index;
		columnNames.add(valueColumnAlias);
		
		return columnNames;
	}

	protected String getWhereClauseKeyCondition(String key, String index) {
		StringBuffer whereKey = new StringBuffer(75);
		CustomPropertyBean helper = getCustomPropertyBean(key);
		String tableAlias = helper.getTableName()+index;
		
		String name = helper.getName();
		// An absent or empty name leaves the buffer empty, and an empty string is returned.
		if (name != null && !"".equals(name)) {
			QueryUtils.addConditionToWhereClause(whereKey,
					"AND", QueryUtils.getStringCondition(tableAlias+".NAME", name));
		}
		return whereKey.toString();
	}


	/**
	 * Unlike the key condition, this reads the table and column from the passed bean itself.
	 */
	protected String getWhereClauseValueCondition(PropertyBean propertyBean, String index) {
		CustomPropertyBean bean = (CustomPropertyBean) propertyBean;
		StringBuffer whereValue = new StringBuffer(75);
		String tableAlias = bean.getTableName()+index;
		String value = bean.getValue();
		// An absent or empty value adds no condition, and an empty string is returned.
		if (value != null && !"".equals(value)) {
			QueryUtils.addConditionToWhereClause(whereValue,
					"AND", 
					QueryUtils.getStringCondition(tableAlias+"."+bean.getColumnNameValue(), value));
		}
		return whereValue.toString();
	}

	/**
	 * Rebuilds a bean holding only the entity type and name from the key; its value stays null
	 * until a caller sets it.
	 */
	private CustomPropertyBean getCustomPropertyBean(String key) {
		return new CustomPropertyBean(CustomPropertyBean.getEntityType(key),
				CustomPropertyBean.getName(key), null);
	}

	/**
	 * Returns null when the value is null, nothing is selected, the table maps to no entity type,
	 * or the column is not that entity's value alias plus index.
	 */
	public PropertyBean createPropertyBeanFromResult(String table, String column, Object value) {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "table: "+table+", column: "+column+", value: "+value);
		
		PropertyBean propertyBean = null;
		
		if (value != null && hasSelectProperties()) {
			String entityType = CustomPropertyBean.getEntityTypeFromTableName(table);
			if (entityType != null) {
				
				// The index is read from the last character only. For example, a column ending in
				// 3 gives id 3, and the table and that id are then passed to getPropertyKey.
				int id = Integer.parseInt(column.substring(column.length()-1));
				
				String key = getPropertyKey(table, id);
				
				// The comparison ignores case, so a column reported in different case still
				// matches the generated alias.
				if ((CustomPropertyBean.getColumnAliasValue(entityType)+id).equalsIgnoreCase(column)) {
					propertyBean = getCustomPropertyBean(key);
					((CustomPropertyBean)propertyBean).setValue(value.toString());					
					if (BPCClientTrace.isTracing)
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "propertyBean: "+propertyBean.toString());
				} 
			}
		}
		

		return propertyBean;
	}
}
