package com.ibm.bpe.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.util.EntityWrapper;
import com.ibm.bpc.clientcore.util.QueryResultSetWrapper;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.client.BPCClientTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the super class for the property query implementation classes of the BFMQuery
 * hierarchy. It provides an implementation of the BFMQuery abstract method executeBFMQuery, using
 * the select and where clauses of the query attributes, which include the custom property and
 * query property columns and conditions, or the query table set in the query attributes.
 */
public abstract class PropertyBFMQuery extends BFMQuery
{
  /**
   * @param queryAttributes containing the query definition.
   */
  public PropertyBFMQuery( BPCQueryAttributes queryAttributes )
  {
    super( queryAttributes );
  }

  /**
   * Creates a bean from an entity of a query table, as from a row of the view the query table
   * stands on.
   */
  protected Object createBean( EntityWrapper wrapper )
  {
    // EntityRow presents the entity as a row of the table named in the attributes, so
    // createBean(QueryResultSet) serves both the query table path and the generic query path.
    return createBean( new EntityRow( wrapper.getBFMEntity(), getQueryAttributes().getTableName() ) );
  }

  /**
   * Creates a bean from the current row of a query result.
   */
  protected abstract Object createBean( QueryResultSet row );

  protected Object createBean( QueryResultSetWrapper wrapper )
  {
    return createBean( wrapper.getBFMQueryResultSet() );
  }

  /**
   * Executes the BFM query including all property conditions.
   * The resulting beans are returned.
   *
   * @return list of the found BFM beans.
   * @throws ClientException containing the nested exception.
   */
  protected List executeBFMQuery() throws ClientException
  {
    if( BPCClientTrace.isTracing )
    {
      BPCClientTrace.entry();
    }
    List resultList = null;
    // When a query table is set, the query runs against it instead of building a generic query
    // from the select, where and order clauses.
    if( getQueryAttributes().getQueryTableName() != null )
    {
      resultList = executeQueryTableQuery();
    }
    else
    {
      QueryResultSet result = executeGenericBFMQuery( getSelectClause(), getWhereClause(), getOrderClause(), getThreshold() );
      // A null result becomes an empty list, so the method never returns null.
      resultList = (result != null) ? transformToBeans( new QueryResultSetWrapper( result ) ) : new ArrayList(0);
    }

    if( BPCClientTrace.isTracing )
    {
      BPCClientTrace.exit( "returning " + resultList.size() + " instances" );
    }
    return resultList;
  }
}
