package com.ibm.bpc.clientcore.util;

import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

/**
 * Wraps a bpe API QueryResultSet (the rows of a query) and delegates to it. Like the result
 * set, it starts before the first row; columns count from 1.
 */
public class QueryResultSetWrapper
{
  /* Holds data of class com.ibm.bpe.api.QueryResultSet. */
  private final QueryResultSet queryResultSet;

  /**
   * Constructs a QueryResultSetWrapper for specified com.ibm.bpe.api.QueryResultSet.
   * 
   * @param bfmQueryResultSet
   *          com.ibm.bpe.api.QueryResultSet instance that is to be wrapped.
   */
  public QueryResultSetWrapper(Object bfmQueryResultSet)
  {
    // The parameter is typed Object so callers need no bpe API type. The assertion names the
    // expected type before the cast below.
    Assert.assertion(bfmQueryResultSet instanceof QueryResultSet, "queryResultSet must be a bpe API QueryResultSet!");
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, bfmQueryResultSet.getClass().getName());
    }
    this.queryResultSet = (QueryResultSet)bfmQueryResultSet;
  }

  /**
   * @return BFM data
   */
  public QueryResultSet getBFMQueryResultSet()
  {
    return queryResultSet;
  }

  /**
   * @return the number of rows
   */
  public int size()
  {
    return queryResultSet.size();
  }

  /**
   * Moves to the next row.
   */
  public void next()
  {
    // Must be called once before reading the first row, since the result set starts before it.
    queryResultSet.next();
  }

  public int numberColumns()
  {
    return queryResultSet.numberColumns();
  }

  /**
   * Columns count from 1 to numberColumns().
   */
  public String getTableDisplayName(int column)
  {
    return queryResultSet.getTableDisplayName(column);
  }

  public String getColumnDisplayName(int column)
  {
    return queryResultSet.getColumnDisplayName(column);
  }

  /**
   * @return the value of the column in the current row, as text
   */
  public Object getObject(int column)
  {
    // Every value comes back as text through getString, whatever the column type.
    return queryResultSet.getString(column);
  }
}
