/*
 * Builds the SQL pieces that let a query select and filter on custom properties, and turns result
 * columns back into custom property beans. Each property key is split into an entity type and a
 * name, from which a CustomPropertyBean supplies the table, value column and alias. The caller's
 * table-name suffix is appended to table and alias, so one property table can be joined several
 * times under distinct names. Where-clause conditions are added only for non-empty names and
 * values.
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

public class BPCQueryCustomPropertyHelper extends BPCQueryPropertyHelper
{

	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2008, 2009.\n\n";

	@SuppressWarnings("unchecked")
	@Override
	protected List<? extends PropertyBean> getProperties( BPCQueryAttributes queryAttributes )
	{
		// The unchecked suppression covers the list returned by the query attributes.
		return queryAttributes.getCustomProperties();
	}

	@Override
	protected void throwTooManyPropertiesException() throws ClientException
	{
		// No message parameters are passed, so the exception's message needs none.
		ClientException ex = new TooManyCustomPropertiesInQueryException(null);
		throw ex;
	}
	
	@Override
	protected String getPropertyMapName()
	{
		return "customProperties";
	}
	
	@Override
	protected String getTableName(String propertyKey)
	{
		// The table depends only on the entity type encoded in the key, not on the property name.
		String entityType = CustomPropertyBean.getEntityType(propertyKey);
		return CustomPropertyBean.getTableName(entityType);
	}

	@Override
	protected String getSelectForProperty(String propertyKey, String tableNameSuffix,
		boolean withColumnAlias)
	{
		StringBuffer selectPart = new StringBuffer(150);

		CustomPropertyBean cpBean = getCustomPropertyBean(propertyKey);

	    String tableName = cpBean.getTableName()+tableNameSuffix;

		// With an alias requested, only the bracketed name marker is returned and no value column
		// is selected; otherwise the value column is selected under its alias plus the suffix.
		if (!withColumnAlias)
		{
	        String columnName = cpBean.getColumnNameValue();
	        String columnAlias = cpBean.getColumnAliasValue() + tableNameSuffix;
			selectPart.append(tableName).append("." + columnName + " as " + columnAlias);
		}
		
        // The name condition ties the joined row to this property, because a table holds rows for
        // many property names.
        String name = tableName + ".NAME";
        String cond = QueryUtils.getStringCondition(name, cpBean.getName());

        // join condition on the property name
        selectPart.append(" [AOJP:").append( cond ).append("]" );
		
		return selectPart.toString();
	}

	@Override
	protected List<String> getValueColumnNamesForProperty(String propertyKey,
			String tableNameSuffix)
	{
		// A custom property has a single value column, so the list always has exactly one entry.
		List<String> result = new ArrayList<String>(1);
	
		CustomPropertyBean cpBean = getCustomPropertyBean(propertyKey);
		String tableName = cpBean.getTableName()+tableNameSuffix;
	    String columnName = cpBean.getColumnNameValue();

	    String value = tableName + "." + columnName;
		result.add(value);
		
		return result;
	}

	/**
	 * Example: an alias value A with suffix 2 yields A2, the same alias that getSelectForProperty
	 * writes.
	 */
	protected List<String> getValueColumnAliasesForProperty(String propertyKey,
			String tableNameSuffix)
	{
		List<String> result = new ArrayList<String>(1);
	
		CustomPropertyBean cpBean = getCustomPropertyBean(propertyKey);
		String alias = cpBean.getColumnAliasValue() + tableNameSuffix;
		result.add(alias);
		
		return result;
	}
	
	@Override
	protected String getWhereClauseKeyCondition(String propertyKey, String tableNameSuffix) 
	{
		StringBuffer wherePart = new StringBuffer(75);
		// add the property name condition
    	CustomPropertyBean cpBean = getCustomPropertyBean(propertyKey);
		String tableName = cpBean.getTableName()+tableNameSuffix;
    	
        String name =  cpBean.getName();
        // A null or empty name adds no condition, so the result is then an empty string.
        if(name != null && !"".equals(name))
        {
        	String key = tableName + ".NAME";
        	QueryUtils.addConditionToWhereClause(wherePart, "AND", QueryUtils.getStringCondition(key, name));
        }
		return wherePart.toString();
	
	}
	
	@Override
	protected String getWhereClauseValueCondition(PropertyBean propertyBean, String tableNameSuffix) 
	{
		// The caller must pass a CustomPropertyBean; any other PropertyBean fails this cast.
		CustomPropertyBean cpBean = (CustomPropertyBean)propertyBean; 
		StringBuffer wherePart = new StringBuffer(75);
		
		String tableName = cpBean.getTableName()+tableNameSuffix;
		String value = cpBean.getValue();
        // An empty or null value filters nothing, returning an empty string.
        if(value != null && !"".equals(value))
        {
        	String columnName = cpBean.getColumnNameValue();
        	String key = tableName + "." + columnName;	
        	QueryUtils.addConditionToWhereClause(wherePart, "AND", QueryUtils.getStringCondition(key, value));
        }

		return wherePart.toString();
		
	}

	/**
	 * The bean is built with a null value; it serves only to derive table, column and alias names.
	 */
	private CustomPropertyBean getCustomPropertyBean(String customPropertyKey)
	{
		String entityType = CustomPropertyBean.getEntityType(customPropertyKey);
		String name = CustomPropertyBean.getName(customPropertyKey);				
		return new CustomPropertyBean(entityType, name, null);
	}

	@Override
	public PropertyBean createPropertyBeanFromResult(String tableName, String initialColumnName, Object columnObject)
	{
		if (BPCClientTrace.isTracing)
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,  "table: " + tableName + ", column: " + initialColumnName + ", value: " + columnObject  );
		
		CustomPropertyBean propertyBean = null;
		
		// Null column values, and helpers without selected properties, yield null.
		if(columnObject != null && hasSelectProperties())
		{
			
			// A null entity type means the table is not a custom property table, so the column is
			// ignored.
			String entityType = CustomPropertyBean.getEntityTypeFromTableName(tableName);
			if(entityType != null)
			{
				// the last character of the column alias is the property index
				int index = Integer.parseInt(String.valueOf(initialColumnName.substring(initialColumnName.length() - 1 )));
				
				// The index is parsed from one trailing character, so only 0 to 9 round-trip, and
				// a non-digit throws NumberFormatException.
				String customPropertyKey = getPropertyKey(tableName,index);

				String columnName = CustomPropertyBean.getColumnAliasValue(entityType) + index;
				
				// The column must be exactly this entity's alias plus index, ignoring case; for
				// alias value A and index 3, only A3 matches and anything else returns null.
				if (columnName.equalsIgnoreCase(initialColumnName))
				{
					propertyBean = getCustomPropertyBean(customPropertyKey);
					propertyBean.setValue( columnObject.toString() );
					if(BPCClientTrace.isTracing)
						BPCClientTrace.trace( TraceLogger.TYPE_DEBUG , "propertyBean: " + propertyBean.toString() );
				}
			}
		} 
		return propertyBean;
	}

}
