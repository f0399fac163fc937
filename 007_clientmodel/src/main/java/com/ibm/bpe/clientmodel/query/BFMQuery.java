package com.ibm.bpe.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Localization;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.exception.QueryTableMissingException;
import com.ibm.bpc.clientcore.query.BPCQueryPropertyExt;
import com.ibm.bpc.clientcore.query.BPCQueryQueryTableHelper;
import com.ibm.bpc.clientcore.util.AuthorizationOptionsWrapper;
import com.ibm.bpc.clientcore.util.EntityResultSetWrapper;
import com.ibm.bpc.clientcore.util.FilterOptionsWrapper;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.EntityResultSet;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.exception.BFMQueryException;
import com.ibm.bpe.clientmodel.util.BFMUtils;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Generic abstract class for BusinessFlowManagerService queries.
 * <p>
 * This class represents a generic query for process template, process instance or activity
 * instance properties, and for other data read through the BFM.
 * </p>
 */
public abstract class BFMQuery
    extends
    BPCQueryPropertyExt
    implements
    Localization
{
  /** The BFM connection object */
  private BFMConnection connection;

  /**
   * Constructs the BFMQuery.
   */
  public BFMQuery()
  {
    super();
  }

  /**
   * Constructs the BFMQuery with given query attributes.
   * 
   * @param queryAttributes
   *          the query attributes
   */
  public BFMQuery(BPCQueryAttributes queryAttributes)
  {
    super(queryAttributes);
  }

  // -----------------------------------------------------------------------
  // Execution section
  // -----------------------------------------------------------------------

  /**
   * Executes the query. The administrator and monitor rights of the current user are read first,
   * because they decide whether the query runs on all objects (queryAll) or only on those of the
   * user.
   */
  public List execute()
      throws ClientException
  {
    // Rights are read on every run, not once, since setConnection can replace the connection
    // between runs.
    readRights();
    return super.execute();
  }

  /** Reads the administrator and monitor rights of the current user, when a connection is set. */
  private void readRights()
  {
    // Without a connection the admin and monitor flags are left as they are; any later service
    // access fails on the connection assertion in getService.
    if (this.getConnection() != null)
    {
      setSystemAdmin(BFMUtils.isBusinessProcessAdministrator(getConnection()));
      setSystemMonitor(BFMUtils.isBusinessProcessMonitor(getConnection()));
    }
  }

  /**
   * Returns the where clause of the query. It can be read before the query runs (the process
   * instance details hand the related processes' clause to a query table), so the property helpers
   * of the query attributes, which the clause reads, are initialized here as execute does it.
   */
  public String getWhereClause()
  {
    try
    {
      readRights();
      getQueryAttributes().initializeHelpers(getCurrentUser(), isSystemAdmin(), isSystemMonitor(), getLocale());
    }
    catch (ClientException e)
    {
      // The clause is still built; a helper that could not read its properties reports it there.
      if (BPCClientTrace.isTracing)
      {
        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
      }
    }
    return super.getWhereClause();
  }

  /**
   * Executes the query with the given query parameters and return a list of
   * entity objects.
   */
  public List executeBPCQuery()
      throws ClientException
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry();
    }

    // Checked here so a missing connection fails before the subclass's executeBFMQuery runs, with
    // the query class in the message.
    Assert.assertion(this.getConnection() != null,
        "No connection set for query" + this.getClass());
    // Implementations return an empty list rather than null, because the exit trace calls size on
    // the result.
    List result = this.executeBFMQuery();

    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit("Returning " + result.size() + " items");
    }
    return result;
  }

  protected abstract List executeBFMQuery()
      throws ClientException;

  /**
   * Executes the query using the given clauses and threshold. The where clause gets the
   * administrator-as-user work item condition and its pseudo functions (CURRENT_USER,
   * CURRENT_TIMESTAMP, ...) are replaced before it is sent.
   */
  protected QueryResultSet executeGenericBFMQuery(String selectClause,
      String whereClause, String orderClause, Integer threshold)
      throws ClientException
  {
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry(this.traceQueryString(selectClause, whereClause,
          orderClause, threshold));
    }

    // A null clause goes to updateWhere as empty text so conditions can still be added; a result
    // of only blanks becomes null, and the service then gets no where clause.
    String updatedWhere = updateWhere(whereClause != null ? whereClause : "");
    if (updatedWhere != null && updatedWhere.trim().length() == 0)
    {
      updatedWhere = null;
    }

    QueryResultSet result = null;

    try
    {
      BusinessFlowManagerService bfm = this.getService();

      // depending on the useQueryAll query attribute, either
      // queryAll or query is used
      if (getUseQueryAll())
      {
        // queryAll takes two more parameters than query, and both are passed as null.
        result = bfm.queryAll(selectClause, updatedWhere, orderClause, null,
            threshold, null);
      }
      else
      {
        result = bfm.query(selectClause, updatedWhere, orderClause, threshold,
            null);
      }
    }
    catch (ProcessException e)
    {
      // The error carries the clauses as they were sent, including the updated where clause.
      throw new BFMQueryException(new Object[]
      { this.traceQueryString(selectClause, updatedWhere, orderClause, threshold) }, e);
    }
    catch (RemoteException e)
    {
      throw new CommunicationException(new Object[]{this.getClass()}, e);
    }
    catch (EJBException e)
    {
      throw new CommunicationException(new Object[]{this.getClass()}, e);
    }

    if (BPCClientTrace.isTracing)
    {
      // A null result counts as 0 in the trace and is returned unchanged.
      BPCClientTrace.exit("result size: " + (result == null ? 0 : result.size()));
    }

    return result;
  }

  /**
   * Executes the query on the query table set in the query attributes and returns the entities
   * as beans (see {@link #createBean(com.ibm.bpc.clientcore.util.EntityWrapper)}).
   */
  protected List executeQueryTableQuery()
      throws ClientException
  {
    String queryTableName = getQueryAttributes().getQueryTableName();
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.entry(queryTableName);
    }
    EntityResultSet result = null;
    Map parameters = getParameters();
    try
    {
      // Filter and authorization options are built from this query's settings; parameters go as a
      // list of map entries, or null when there are none.
      result = getService().queryEntities(queryTableName,
          new FilterOptionsWrapper(this).getBFMFilterOptions(),
          new AuthorizationOptionsWrapper(this).getBFMAuthorizationOptions(),
          (parameters != null) ? new ArrayList(parameters.entrySet()) : null);
    }
    catch (ProcessException e)
    {
      throw new BFMQueryException(new Object[] { queryTableName }, e);
    }
    catch (RemoteException e)
    {
      throw new CommunicationException(new Object[]{this.getClass()}, e);
    }
    catch (EJBException e)
    {
      throw new CommunicationException(new Object[]{this.getClass()}, e);
    }
    // The wrapper lets transformToBeans read entities the same way as other results.
    List beans = transformToBeans(new EntityResultSetWrapper(result));
    if (BPCClientTrace.isTracing)
    {
      BPCClientTrace.exit("result size: " + beans.size());
    }
    return beans;
  }

  /**
   * Creates the query table helper, which reads the meta data of the query tables from the BFM.
   */
  protected BPCQueryQueryTableHelper createQueryTableHelper()
  {
    return new QueryTableHelper(getQueryAttributes().getEntityType());
  }

  /**
   * Reads the meta data of query tables through the connection of the query.
   */
  class QueryTableHelper extends BPCQueryQueryTableHelper
  {
    QueryTableHelper(String entityType)
    {
      super(entityType);
    }

    protected Object retrieveQueryTableMetaData(String queryTableName)
        throws ClientException
    {
      try
      {
        // getService asserts that a connection is set, so metadata reads fail the same way as
        // queries without one.
        return getService().getQueryTableMetaData(queryTableName);
      }
      catch (ProcessException e)
      {
        // Any ProcessException for the table is reported as a missing query table, naming it.
        throw new QueryTableMissingException(new Object[] { queryTableName }, e);
      }
      catch (RemoteException e)
      {
        throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getQueryTableMetaData" }, e);
      }
    }

    /**
     * As an inner class the copy is bound to the same enclosing query, so it reads metadata
     * through the same connection.
     */
    protected BPCQueryQueryTableHelper newInstance()
    {
      return new QueryTableHelper(getEntityType());
    }
  }

  /**
   * Completes the where clause before it is sent. Queries on instances add the
   * administrator-as-user work item condition.
   */
  protected String updateWhere(String whereClause)
  {
    return updateWhereClause(whereClause);
  }

  // -----------------------------------------------------------------------
  // BusinessFlowManagerService access section
  // -----------------------------------------------------------------------

  public BFMConnection getConnection()
  {
    return connection;
  }

  public void setConnection(BFMConnection bfmConnection)
  {
    this.connection = bfmConnection;
  }

  public BusinessFlowManagerService getService()
      throws ClientException
  {
    // Every service call of this class goes through here, so none can run without a connection.
    Assert.assertion(this.getConnection() != null,
        "No connection set for query" + this.getClass());
    return BFMUtils.getBusinessFlowManagerService(this.getConnection());
  }

  // -----------------------------------------------------------------------
  // Filter attribute access section
  // -----------------------------------------------------------------------

  public ProcessTemplateFilterAttributes getProcessTemplateFilterAttributes()
  {
    return (ProcessTemplateFilterAttributes) getQueryAttributes()
        .getFilterAttributes(ProcessTemplateFilterAttributes.TYPE);
  }

  public ProcessInstanceFilterAttributes getProcessInstanceFilterAttributes()
  {
    return (ProcessInstanceFilterAttributes) getQueryAttributes()
        .getFilterAttributes(ProcessInstanceFilterAttributes.TYPE);
  }

  public ActivityInstanceFilterAttributes getActivityInstanceFilterAttributes()
  {
    return (ActivityInstanceFilterAttributes) getQueryAttributes()
        .getFilterAttributes(ActivityInstanceFilterAttributes.TYPE);
  }
}
