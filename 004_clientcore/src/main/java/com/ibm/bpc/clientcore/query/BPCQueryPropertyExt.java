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
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base for queries whose rows may be joined with custom and query property tables, so one object
 * can appear in several rows.
 */
public abstract class BPCQueryPropertyExt extends BPCQuery {
  public static final String COPYRIGHT =
      "\n\n(C) Copyright IBM Corporation 2007, 2008.\n\n";

  public BPCQueryPropertyExt() {
    super();
  }

  public BPCQueryPropertyExt(BPCQueryAttributes queryAttributes) {
    super(queryAttributes);
  }
  
  protected List transformToBeans(QueryResultSetWrapper resultSet) {
		if (BPCClientTrace.isTracing)
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Result rows "+(resultSet!=null?resultSet.size():0));
			
		if (resultSet != null && resultSet.size() != 0) {
			// CPs and/or QPs are selected, multiple records for same task, activity, ... are possible
			if (!getQueryAttributes().hasSelectCustomProperties() && !getQueryAttributes().hasSelectQueryProperties()) {
				return super.transformToBeans(resultSet);
			}
			else {
				List beans = new ArrayList(resultSet.size());
				List oids = new ArrayList(resultSet.size());
				
				Map qpValuesForOid = new HashMap();
				Map duplicateQPNames = new HashMap();
				
				String tableName = getTableName();
				
				// Rows are merged by OID in first-seen order. The index lookup searches the list,
				// so merging is quadratic in the number of rows.
				for (int i = 0; i < resultSet.size(); i++) { 
					resultSet.next();
					Map cpValues = new HashMap();
					Map qpValues = new HashMap();
					
					Object bean = createBean(resultSet);
					OID oid = getID(bean);
					
					int beanIndex = oids.indexOf(oid);
					
					boolean duplicateRecord = beanIndex != -1;
					
					if (duplicateRecord) {
						bean = beans.get(beanIndex);
						// A repeated OID reuses the first bean and the query-property map already
						// stored for it.
						qpValues = (Map)qpValuesForOid.get(oid);
						if (qpValues == null) {
							qpValues = new HashMap();
						}
					}
					
					for (int col = 1; col <= resultSet.numberColumns(); col++) {			
						Object value = resultSet.getObject(col);
						
						if (value == null) {
							continue;
						}
						String table = resultSet.getTableDisplayName(col);
						String column = resultSet.getColumnDisplayName(col);
						
						if (BPCClientTrace.isTracing)
							BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Table: "+table+" Column: "+column);
							
						// Only property columns matter here; columns from the main table were
						// already used by createBean.
						if (tableName.equalsIgnoreCase(table)) {
							// skip columns from original table
							continue;
						}
	
						
						if (getQueryAttributes().hasSelectCustomProperties() && getQueryAttributes().isCustomPropertyTableName(table)) {
							CustomPropertyBean cpBean = 
	                            getQueryAttributes().createCustomPropertyBeanFromResult(table, column, value);
							
							if (cpBean != null) {
								cpValues.put(cpBean.getKey(), cpBean.getValue());
							}
						}
						else if (getQueryAttributes().hasSelectQueryProperties() && getQueryAttributes().isQueryPropertyTableName(table)) {
							QueryPropertyBean qpBean = 
	                            getQueryAttributes().createQueryPropertyBeanFromResult(table, column, value);
							
							if (qpBean != null) {
								String qpKey = qpBean.getKey();
								Object qpValue = qpBean.getValue();
								
								// Only later rows are checked for duplicates. Within the first row
								// a key is simply overwritten, and in a later row a key that was
								// not seen before is dropped.
								if (duplicateRecord) {
									// check for duplicate value for the same QP
									Object qp = qpValues.get(qpKey);
									if (qp != null) {
										if (BPCClientTrace.isTracing) 
											BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Duplicate value for query property "+qpKey);
										
										// value already in values Map
										List qpList = null;
										// A second distinct value turns the single value into a
										// list; repeated equal values are not added again and do
										// not record the OID as a duplicate.
										if (qp instanceof List) {
											qpList = (List)qp;
										}
										else {
											qpList = new ArrayList();
											qpList.add(qp);
										}
										
										if (! qpList.contains(qpValue)) {
											qpList.add(qpValue);
										}
										else {
											if (BPCClientTrace.isTracing) 
												BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Same value is already in list");
										}
										if (qpList.size() > 1) {
											qpValues.put(qpKey, qpList);
											
											List propertyNames = (List)duplicateQPNames.get(oid);
											if (propertyNames == null) {
												propertyNames = new ArrayList();										
											}
											String qpName = qpBean.getName();
											if (!propertyNames.contains(qpName)) {
												propertyNames.add(qpName);
												duplicateQPNames.put(oid, propertyNames);
											}
										}
									}
								}
								else {
								
									qpValues.put(qpKey, qpValue);
								}
							}
						}
					} // end of loop through columns of single record
					
					// The bean is updated again on every row so it sees the merged values; the map
					// is stored so later rows for the same OID can extend it.
					if (qpValues.size() > 0) {
						if (BPCClientTrace.isTracing)
							BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "qpValues "+qpValues);
						updateQueryProperties(bean, qpValues);
						qpValuesForOid.put(oid, qpValues);
					}
					
					// Custom properties are taken only from the first row for an OID; later rows
					// add only query-property values.
					if (!duplicateRecord) {
						if (cpValues.size() > 0) {
							if (BPCClientTrace.isTracing)
								BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "cpValues: "+cpValues);
							updateCustomProperties(bean, cpValues);
						}
						beans.add(bean);
						oids.add(oid);
					}
					else {
						if (BPCClientTrace.isTracing)
							BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Ignoring duplicate record for oid "+oid);
					}
					
				} // end of loop over records
				
				// Beans with conflicting values are still returned; each one's OID is mapped to a
				// QueryPropertiesNotUniqueException listing the property names, separated by
				// commas.
				if (duplicateQPNames.size() > 0) {
					// error for each oid that has multiple values for one or more QPs
					Map errorMap = new HashMap();
					Iterator it = duplicateQPNames.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry entry = (Map.Entry) it.next();
						String propertyNamesAsString = 
							QueryUtils.convertToStringList((List)entry.getValue(), ", ");
						QueryPropertiesNotUniqueException exc = 
							new QueryPropertiesNotUniqueException(new Object[] { propertyNamesAsString });
						errorMap.put(entry.getKey(), exc);
					}
					
					setErrors(errorMap);
				}
				
				return beans;
			}
		}
		else {
			// A null or empty result set gives an empty list, not null.
			return new ArrayList(0);
		}
  }
  
  /**
   * The method has to be overwritten to retrieve the OID of the returned bean.
   * 
   * @param bean the returned bean
   * 
   * @return the OID of the object contained in the bean
   */
  protected OID getID(Object bean) {
	  // Subclasses that reach the merge path must override this. The OID must support equals,
	  // because rows are matched through indexOf.
	  Assert.assertion(false, "Method must be overwritten if transformToBeans is called!");
    return null;
  }
  
  
	/**
	 * The method has to be overwritten to add the returned custom property values.
	 * 
	 * @param bean the returned bean
	 * @param customPropertyValues custom property values from the query
	 */
	protected void updateCustomProperties(Object bean, Map customPropertyValues) {
		Assert.assertion(false, "Method must be overwritten if transformToBeans is called!");		  
	}  
  
  
	/**
	 * The method has to be overwritten to add the returned query property values.
	 * 
	 * @param bean the returned bean
	 * @param queryPropertyValues query property values from the query
	 */
	protected void updateQueryProperties(Object bean, Map queryPropertyValues) {
		Assert.assertion(false, "Method must be overwritten if transformToBeans is called!");		  		
	}  
}
