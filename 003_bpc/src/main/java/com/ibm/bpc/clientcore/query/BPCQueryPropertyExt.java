/*
 * Turns a query result set into beans when custom or query properties are selected, since a bean's
 * data may then span several rows. Rows are grouped by the OID that getID returns: the first row
 * for an OID creates the bean, and later rows only add query property values. Those values are
 * merged in one map per OID, and different values for one property become a list. Beans with such
 * conflicts are reported through setErrors. Subclasses must override getID and the two update
 * methods.
 */
package com.ibm.bpc.clientcore.query;

import com.ibm.bpc.clientcore.BPCQuery;
import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.bean.CustomPropertyBean;
import com.ibm.bpc.clientcore.bean.QueryPropertyBean;
import com.ibm.bpc.clientcore.exception.QueryPropertiesNotUniqueException;
import com.ibm.bpc.clientcore.util.QueryResultSetWrapper;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.BFMQueryConstants;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.query.HTMQueryConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BPCQueryPropertyExt extends BPCQuery
{

	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2009.\n\n";

	/**
	 * Holds the custom property tables of the five entity types; lookups use List.contains and so
	 * match table names case-sensitively.
	 */
	private static List CUSTOM_PROPERTY_TABLE_NAMES = new ArrayList(5);
	
	static
	{			
		CUSTOM_PROPERTY_TABLE_NAMES.add(CustomPropertyBean.getTableName(BFMQueryConstants.PROCESSTEMPLATE_ENITITYTYPE));
		CUSTOM_PROPERTY_TABLE_NAMES.add(CustomPropertyBean.getTableName(BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE));
		CUSTOM_PROPERTY_TABLE_NAMES.add(CustomPropertyBean.getTableName(BFMQueryConstants.ACTIVITYINSTANCE_ENITITYTYPE));
		CUSTOM_PROPERTY_TABLE_NAMES.add(CustomPropertyBean.getTableName(HTMQueryConstants.TASKTEMPLATE_ENITITYTYPE));
		CUSTOM_PROPERTY_TABLE_NAMES.add(CustomPropertyBean.getTableName(HTMQueryConstants.TASKINSTANCE_ENITITYTYPE));
	}

	public BPCQueryPropertyExt()
	{
		super();
	}

	public BPCQueryPropertyExt( BPCQueryAttributes queryAttributes )
	{
		super( queryAttributes );
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected List transformToBeans( QueryResultSetWrapper queryResultSet )
	{
		if (BPCClientTrace.isTracing)
			BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "Result rows " + (queryResultSet != null ? queryResultSet.size() : 0)  );

		// An empty or null result gives an empty list without calling any subclass hook.
		if (queryResultSet == null || queryResultSet.size() == 0)
			return new ArrayList(0);
		
		// Without selected custom or query properties each row is one bean, so the plain
		// transformation of the superclass applies.
		if (!getQueryAttributes().hasSelectCustomProperties()
				&& !getQueryAttributes().hasSelectQueryProperties())
			return super.transformToBeans( queryResultSet );
	
		List beans = new ArrayList(queryResultSet.size());
		// allQpValues maps each OID to its merged query property values; qpErrors maps an OID to
		// the property names that had conflicting values.
		HashMap allQpValues = new HashMap();
		HashMap qpErrors = new HashMap();
		Object bean = null;
		// oids runs parallel to beans, so an OID's index in oids is its bean's index in beans;
		// indexOf compares OIDs with equals.
		List oids = new ArrayList(queryResultSet.size());
		
		String oidTableName = getTableName();
		boolean isDuplicateBean = false;
		for (int i = 0; i < queryResultSet.size(); i++)
		{
			queryResultSet.next();

			HashMap cpValues = new HashMap();
			HashMap qpValues = new HashMap();

			//create the bean
			bean = createBean( queryResultSet );
			OID beanOID = getID(bean);
			// several result rows may belong to the same bean
			int duplicateIndex = oids.indexOf(beanOID);
			isDuplicateBean = (duplicateIndex != -1);
			if (isDuplicateBean)
			{
				if(BPCClientTrace.isTracing)
					BPCClientTrace.trace( TraceLogger.TYPE_DEBUG ,"duplicate record for oid " + beanOID );

				bean = beans.get(duplicateIndex);
				// Later rows merge into the map stored for the first row, so values build up
				// across rows.
				qpValues = (HashMap)allQpValues.get(beanOID);
			}
			else
			{
				//only store additionally read query properties for new added beans!
				allQpValues.put(beanOID, qpValues);
			}

			// process additional result row columns ...
			for( int columnNumber = 1; columnNumber <= queryResultSet.numberColumns(); columnNumber++ )
			{
				// get the value for the selected column
				Object value = null;
				String columnDisplayName = queryResultSet.getColumnDisplayName( columnNumber );
				// The value type is chosen by column display name: string columns read as String,
				// NUMBER_VALUE as Long, DECIMAL_VALUE as Double, TIMESTAMP_VALUE as a timestamp,
				// and any other column through getObject.
				if ( "STRING_VALUE".equals(columnDisplayName) )
					value = queryResultSet.getBFMQueryResultSet().getString(columnNumber);
				else if ("GENERIC_VALUE".equals(columnDisplayName))
					value = queryResultSet.getBFMQueryResultSet().getString(columnNumber);
				else if ("NUMBER_VALUE".equals(columnDisplayName))
					value = new Long(queryResultSet.getBFMQueryResultSet().getLong(columnNumber));
				else if ("DECIMAL_VALUE".equals(columnDisplayName))
					value = new Double(queryResultSet.getBFMQueryResultSet().getDouble(columnNumber));
				else if ("TIMESTAMP_VALUE".equals(columnDisplayName))
					value = queryResultSet.getBFMQueryResultSet().getTimestamp( columnNumber);
				else if ("NAME".equals(columnDisplayName))
					value = queryResultSet.getBFMQueryResultSet().getString(columnNumber);
				else if ("VARIABLE_NAME".equals(columnDisplayName))
					value = queryResultSet.getBFMQueryResultSet().getString(columnNumber);
				else if ("NAMESPACE".equals(columnDisplayName))
					value = queryResultSet.getBFMQueryResultSet().getString(columnNumber);
				else
				{
					value = queryResultSet.getObject( columnNumber );
				}
				
				// Null values are skipped, so a row missing a property leaves earlier values for
				// it untouched.
				if (value != null)
				{
					// property column
					String tableDisplayName = queryResultSet.getTableDisplayName( columnNumber );
					String columnName = queryResultSet.getColumnDisplayName( columnNumber );
					if(BPCClientTrace.isTracing)
						BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,  "Table: "+tableDisplayName + " Column: " + columnName );

					//skip columns of the bean's own table
					if (!oidTableName.equalsIgnoreCase(tableDisplayName))
					{					
						// Custom property tables are tested first, so a table counts as a query
						// property table only if it is not among them.
						if (getQueryAttributes().hasSelectCustomProperties() &&
							CUSTOM_PROPERTY_TABLE_NAMES.contains(tableDisplayName))
						{
							CustomPropertyBean property = 
								getQueryAttributes().createCustomPropertyBeanFromResult(tableDisplayName, columnName, value);
							if (property != null)
							{
								cpValues.put(property.getKey(), property.getValue() );
							}
						}
						else if (getQueryAttributes().hasSelectQueryProperties() &&
							getQueryAttributes().isQueryPropertyTableName(tableDisplayName))
						{
							QueryPropertyBean property = 
								getQueryAttributes().createQueryPropertyBeanFromResult(tableDisplayName, columnName, value);
							if (property != null)
							{
								String propertyName = property.getKey();
								Object propertyValue = property.getValue();
								// On a duplicate row a property is merged only if the first row
								// already gave it a value; a property first appearing in a later
								// row is dropped.
								if (isDuplicateBean)
								{
									//are there differences in property values for the same bean?
									Object qpValue = qpValues.get(propertyName);
									if(qpValue != null)
									{
										if (BPCClientTrace.isTracing)
											BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Duplicate value for query property " + propertyName );

										List values = null;
										value = null;
										// Example: p is x from row one; row two gives y, so p
										// becomes [x, y] and p's name is recorded as an error; a
										// third row giving x changes nothing.
										if (qpValue instanceof List)
										{										
											values = (List)qpValue;
										}
										else
										{
											values = new ArrayList();
											values.add(qpValue);
										}
										
										//filter duplicates in value lists; ArrayList.contains compares by equals
										if (!values.contains(propertyValue))
										{	
											values.add(propertyValue);
										}
										else if (BPCClientTrace.isTracing)
											BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Same value is already in list");

										//overwrite value in qp values
										if (values.size() > 1)
										{
											qpValues.put(propertyName, values);
				
											List errNames = (List)qpErrors.get(beanOID);
											if (errNames == null)
												errNames = new ArrayList();
											String errName = property.getName();
											// Each name is listed once per OID, however many rows
											// conflict.
											if (!errNames.contains(errName))
											{
												errNames.add(errName);
												qpErrors.put(beanOID, errNames);
											}
										}
									}									
								}
								else
								{
									//add to query property MAP for current row
									qpValues.put(propertyName, propertyValue);									
								}
							}
						}
					}
				}
			}	//column handling

			if (qpValues.size() > 0)
			{
				if(BPCClientTrace.isTracing)
					BPCClientTrace.trace( TraceLogger.TYPE_DEBUG , "qpValues " + qpValues  );
				// For a duplicate this is called again on the same bean with the growing merged
				// map.
				updateQueryProperties(bean, qpValues);
			}
			if (!isDuplicateBean)
			{
				// Custom property values come only from a bean's first row; later rows' values are
				// ignored.
				if (cpValues.size() > 0)
				{
					if(BPCClientTrace.isTracing)
						BPCClientTrace.trace( TraceLogger.TYPE_DEBUG , "cpValues: " + cpValues );
					updateCustomProperties(bean, cpValues);
				}
				
				beans.add(bean);
				oids.add(beanOID);
			}
			else
			{
				if (BPCClientTrace.isTracing)
					BPCClientTrace.trace( TraceLogger.TYPE_EVENT, "Ignoring duplicate record for oid " + beanOID );
			}
		}	//row handling
		
		if (qpErrors.size() > 0)
		{
			Map errors = new HashMap();
			Iterator iter = qpErrors.entrySet().iterator();
			while (iter.hasNext())
			{
				Map.Entry entry = (Map.Entry) iter.next();
				// Each OID gets one exception whose single parameter is its comma-separated list
				// of conflicting property names.
				String errValues = QueryUtils.convertToStringList( (List)entry.getValue(), ", ");
				Exception ex = new QueryPropertiesNotUniqueException(new Object[]{errValues});
				errors.put(entry.getKey(), ex);
			}
			
			setErrors(errors);
		}
		
		return beans;
	}

	protected OID getID(Object bean)
	{
		// Reached only when custom or query properties are selected, since transformToBeans
		// returns early otherwise.
		Assert.assertion( false, "Method must be overwritten if transformToBeans is called!" );
		return null;
	}

	protected void updateCustomProperties(Object bean, Map values)
	{
		// Receives a map from property key to value, built from one result row.
		Assert.assertion( false, "Method must be overwritten if transformToBeans is called!" );
	}

	protected void updateQueryProperties(Object bean, Map values)
	{
		// Values in the map are single objects, or lists where rows disagreed.
		Assert.assertion( false, "Method must be overwritten if transformToBeans is called!" );
	}
}
