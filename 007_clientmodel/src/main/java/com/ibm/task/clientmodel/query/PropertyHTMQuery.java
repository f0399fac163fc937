package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.task.api.QueryResultSet;

import java.util.List;

/**
 * This class is the super class for all property query implementation classes of the HTMQuery hierarchy. 
 * It provides an implementation of the HTMQuery abstract method executeHTMQuery, using the
 * select and where clauses including the property conditions.
 */
public abstract class PropertyHTMQuery extends HTMQuery
{
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007.\n\n";

  private static final String CUSTOM_PROPERTY_VALUE_COLUMN_NAME = "STRING_VALUE";

  /**
   * Sets the custom property helper for the given custom property table.
   * No query property table is set.
   *
   * @param queryAttributes containing the query definition.
   * @param customPropertyTableName the table name of the according cpro table, for instance TASK_CPRO.
   */
  public PropertyHTMQuery( BPCQueryAttributes queryAttributes, String customPropertyTableName )
  {
    super( queryAttributes );
    // The custom property helper always reads values from the STRING_VALUE column of the given
    // table.
    setCustomPropertyHelper( customPropertyTableName, CUSTOM_PROPERTY_VALUE_COLUMN_NAME );
  }

  /**
   * Sets the custom property helper as well as the query property helper.
   *
   * @param queryAttributes containing the query definition.
   * @param customPropertyTableName the table name of the according cpro table, for instance TASK_CPRO.
   * @param queryPropertyTableName the table name of the according qp table, for instance TASK_QP.
   */
  public PropertyHTMQuery( BPCQueryAttributes queryAttributes, String customPropertyTableName, String queryPropertyTableName )
  {
    // Delegates first so the custom property helper is set before the query property helper is
    // added.
    this( queryAttributes, customPropertyTableName );
    setQueryPropertyHelper( queryPropertyTableName );
  }

  /**
   * Executes the HTM query including all property conditions.
   * The resulting beans are returned.
   *
   * @return list of the found HTM beans.
   * @throws ClientException containing the nested exception.
   */
  protected List executeHTMQuery() throws ClientException
  {
    if( BPCClientTrace.isTracing )
    {
      BPCClientTrace.entry();
    }
    QueryResultSet result = null;

    // The select and where clauses both include the property conditions, so property columns and
    // property filters are applied in the same query; the order clause and threshold are passed
    // through unchanged.
    result = executeGenericHTMQuery( getSelectClauseWithProperties(), getWhereClauseWithProperties(), getOrderClause(), getThreshold() );

    // The trace below calls size() on this list, so the transformation is expected to return a
    // list and not null.
    List resultList = transformToBeans( result );

    if( BPCClientTrace.isTracing )
    {
      BPCClientTrace.exit( "returning " + resultList.size() + " instances" );
    }
    return resultList;
  }
}
