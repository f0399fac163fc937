package com.ibm.bpe.observer.beans;

import com.ibm.bpc.exporter.CsvExporter;
import com.ibm.bpc.exporter.ResultExport;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.exception.BPCObserverException;
import com.ibm.bpe.observer.exception.EJBRemoteException;
import com.ibm.bpe.observer.exception.NoItemsFoundException;
import com.ibm.bpe.observer.exception.QueryFormatException;
import com.ibm.bpe.observer.exception.ServiceException;
import com.ibm.bpe.observer.model.beans.QueryConstants;
import com.ibm.bpe.observer.model.beans.QueryMarkBean;
import com.ibm.bpe.observer.model.beans.ResultSetBean;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.query.UserDefinedQuery;
import com.ibm.bpe.observer.util.ConnectionFactory;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The <code>DynamicQueryProvider</code> is the interface to the queries for the JSF pages.
 * Additionally the results of asynchronous queries are stored in this provider to maintain
 * the state of the query as long as users' session is alive.
 * 
 */
public class DynamicQueryProvider implements QueryConstants
{

  public static final String COPYRIGHT = 
    "\n\n" +
    "(C) Copyright IBM Corporation 2005, 2008.\n\n" + "";

  // resource bundles
  private final String OBSERVER_RESOURCE = "com.ibm.bpe.jsf.application.resources.ClientUI";
  //constants for the funtions of the lists
  private static final String DELETE      = "DELETE"; // delete from lists
  private static final String MODIFY      = "MODIFY"; // modify query in list
  private static final String MOVEUP      = "MOVEUP"; // move query up in list
  private static final String MOVEDOWN    = "MOVEDOWN"; // move query down in list
  private static final String COPY        = "COPY"; // copy query in list
  private static final String EXPORT      = "EXPORT"; // exports the results of the query to a cvs format  in list
  
  // Async stuff
  public static final int INIT = 0;
  public static final int LINK_RUN = 1;
  public static final int LINK_RUN_ASYNC = 2;
  public static final int LINK_PARAM = 3;
  public static final int LINK_EXPORT = 4;
  public static final int WIZARD_EDIT = 10;
  public static final int WIZARD_PARAM = 11;
  public static final int WIZARD_RUN = 12;
  
  /**
   * Holds process queries as <code>QueryMarkBean</code>s.
   */
  private Vector processQueries = null;

  /**
   * Holds activity queries as <code>QueryMarkBean</code>s.
   */
  private Vector activityQueries = null;

  /**
   * Performs the user queries on the server.
   */
  private AuditFacade auditBean = null;

  /**
   * Stores the parameters of a query that is running in async mode
   */
  private Hashtable asyncParms = null;
  /**
   * Stores the result of a query that is running in async mode
   */
  private Hashtable asyncResults = null;
  /**
   * Stores the state (e.g. running, finished, NULL) of the query that is
   * in async mode
   */
  private Hashtable asyncState = null;
  /**
   * Stores information about the cyclical polls for the (asynchronous)
   * query state.
   */
  private Hashtable asyncPolls = null;
  /**
   * Stores the navigationSource from which the user started the report
   */
  private int navigationSource = INIT;
  
  

  /**
   * Basic Constructor initializes the delegate to the audit session bean.
   */
  public DynamicQueryProvider()
  {
    auditBean = ConnectionFactory.getSessionBean();
  }

  /**
   * Returns a list of process <code>QueryMarkBean</code>s in actual order.
   * 
   * @return A list of <code>QueryMarkBean</code>s.
   * @throws EJBRemoteException
   */
  public List getProcessQueries() throws EJBRemoteException
  {
    try
    {
      // The list is fetched from the server only once per provider. After that, local edits such
      // as create, delete and move are kept here, and the server order is not reloaded.
      if (processQueries == null)
      {
        // 2 = process query type
        List queries = auditBean.listQueries(2);
        // If the server returns null, the field stays null, and the async state update below is
        // skipped.
        if (null != queries)
        {
          // create and initialize the table model only when the relevant result is not null !
          processQueries = new Vector();
          processQueries.addAll(queries);
        }
      }
    }
    catch (Exception e)
    {
      // convert exception and delegate it
      throw new EJBRemoteException(null, e);
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit();
      }
    }
    // If we have some async queries make sure we have the correct state.
    if (processQueries != null)
    {
      processQueries = updateQueriesWithAsyncState(processQueries);
    }
    return processQueries;
  }

  /**
   * Returns a list of activity <code>QueryMarkBean</code>s in actual order.
   * 
   * @return A list of <code>QueryMarkBean</code>s.
   * @throws EJBRemoteException
   */
  public List getActivityQueries() throws EJBRemoteException
  {

    try
    {
      // The activity list is fetched once per provider and then kept locally, the same as the
      // process list.
      if (activityQueries == null)
      {
        // 1 = activity query type
        List queries = auditBean.listQueries(1);
        // A null server result leaves activityQueries null, and the state update below is
        // skipped.
        if (null != queries)
        {
          // create and initialize the table model only when the relevant result is not null !
          activityQueries = new Vector();
          activityQueries.addAll(queries);
        }
      }
    }
    catch (Exception e)
    {
      // convert exception and delegate it
      throw new EJBRemoteException(null, e);
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit();
      }
    }

    // If we have some async queries make sure we have the correct state.
    if (activityQueries != null)
    {
      activityQueries = updateQueriesWithAsyncState(activityQueries);
    }
    return activityQueries;

  }

  /**
   * Update the table of queries with the current state of any asynchronous queries.
   * @param queries the list of the queries
   * @return the queries with their correct state.
   */
  private Vector updateQueriesWithAsyncState( Vector queries )
  {
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry("Size queries: "+queries.size()+" Size asyncState: "+(asyncState != null ? ""+asyncState.size() :"null"));
      
    }
    // do we have some queries
    if( queries.size() > 0)   {
      for( int i = 0; i < queries.size(); i++)   {
        QueryMarkBean query = (QueryMarkBean)queries.elementAt( i );
        if (ObserverTrace.isTracing)
        {
          ObserverTrace.entry("Updating query: "+query.getId()+" "+query.getDisplayName());
          
        }
        // Set the state for the query so we can render the correct run type
        String async_state = "NONE";
        // we may have no previous state
        if( asyncState != null)   {
          // States are keyed by the query name, while display names are used for lookup elsewhere.
          async_state = (String)asyncState.get( query.getName() );
        }
        if( async_state == null)   {
          async_state = "NONE";
        }
        if (ObserverTrace.isTracing)
        {
          ObserverTrace.entry("Setting state: "+async_state);
        }
        query.setAsyncState( async_state);
      }
    }
    return queries;
  }

  /**
   * Returns a Query (XML String) by queryId.
   */
  public String getQuery(int queryId) throws EJBRemoteException
  {
    String result = null;

    try
    {
      result = auditBean.getQuery(queryId);
    }
    catch (Exception e)
    {
      // convert exception and delegate it
      throw new EJBRemoteException(null, e);
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit();
      }
    }

    return result;
  }

  /**
   * Return the name by the queryId
   * 
   * @param queryId
   *          the id of the query
   * @return the name by the queryId or null if the name is not found.
   * @throws EJBRemoteException
   */
  public String getQueryName(int queryId) throws EJBRemoteException
  {
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry(String.valueOf(queryId));
      
    }
    String name = null;
    boolean found = false;
    
    try
    {
      // Activity queries are searched before process queries. An id present in both lists resolves
      // to the activity entry. Both lists may be loaded from the server here.
      Iterator queries = getActivityQueries().iterator();
      while( queries.hasNext() && !found)   {
        QueryMarkBean query = (QueryMarkBean)queries.next();
        if( query.getId() == queryId)   {
          found = true;
          name = query.getDisplayName();
        }
      }
      if( !found)   {
        queries = getProcessQueries().iterator();
        while( queries.hasNext() && !found)   {
          QueryMarkBean query = (QueryMarkBean)queries.next();
          if( query.getId() == queryId)   {
            found = true;
            name = query.getDisplayName();
          }
        }
      }
    }
    catch (Exception e)
    {
      // convert exception and delegate it
      throw new EJBRemoteException(null, e);
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit("result");
      }
    }
    
    return name;
  }

  /**
   * Returns a Queries Id by querie's name. If the bean has no query for
   * this name '-1'is returned.
   */
  public int getQueryId(String queryName) throws EJBRemoteException
  {
    int queryId = -1;
    QueryMarkBean query=null;

    try
    {
      // first check the activity queries, then the process queries
      getActivityQueries();
      query = getActivityQuery(queryName);
      if (query == null)
      {
        getProcessQueries();
        query = getProcessQuery(queryName);
      }
      
      // if no query found, then return -1 otherwise the queryId.
      if (query != null)
      {
        queryId = query.getId();
      }
    }
    catch (Exception e)
    {
      // convert exception and delegate it
      throw new EJBRemoteException(null, e);
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit();
      }
    }
    
    return queryId;
  }

  /**
   * Returns the <code>QueryMark</code> for a given queryName or null if there is no such query in
   * the activity list.
   * 
   * @param queryName
   * @return the <code>QueryMark</code> for a given queryName or null
   * @throws EJBRemoteException 
   */
  public QueryMarkBean getActivityQuery(String queryName) throws EJBRemoteException
  {
    // Result
    QueryMarkBean result = null;
    
    try
    {
      result = getQuery(queryName, true);
    }
    catch (Exception e)
    {
      // convert exception and delegate it
      throw new EJBRemoteException(null, e);
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit();
      }
    }
    return result;
  }

  /**
   * Returns the <code>QueryMark</code> for a given queryName or null if there is no such query in
   * the process list.
   * 
   * @param queryName
   * @return the <code>QueryMark</code> for a given queryName or null
   * @throws EJBRemoteException
   */
  public QueryMarkBean getProcessQuery(String queryName) throws EJBRemoteException
  {
    // Result
    QueryMarkBean result = null;
    
    try
    {
      result = getQuery(queryName, false);
    }
    catch (Exception e)
    {
      // convert exception and delegate it
      throw new EJBRemoteException(null, e);
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit();
      }
    }
    return result;
  }

  /**
   * Delegation method to getActivityQuery and getProcessQuery.
   * @param queryName
   * @return <code>QueryMark</code>
   * @throws EJBRemoteException
   */
  private QueryMarkBean getQuery(String queryName) throws EJBRemoteException
  {
    // Result
    QueryMarkBean result = null;
    
    try
    {
      result = getQuery(queryName, true);
      if( result == null)   {
        result = getQuery(queryName, false);
      }
    }
    catch (Exception e)
    {
      // convert exception and delegate it
      throw new EJBRemoteException(null, e);
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit();
      }
    }
    return result;
  }

  /**
   * Returns the <code>QueryMark</code> for a given queryName or null.
   * @param queryName
   * @param isActivity
   * @return the <code>QueryMark</code> for a given queryName or null
   */
  private QueryMarkBean getQuery(String queryName, boolean isActivity)
  {
    // Defaultretur
    QueryMarkBean retur = null;
    Enumeration queries;

    // A null or empty name matches nothing and returns null without touching the lists. Any other
    // name requires the chosen list to be loaded already.
    if (queryName != null && !queryName.equals(""))
    {
      if (isActivity)
      {
        queries = activityQueries.elements();
      }
      else
      {
        queries = processQueries.elements();
      }
      while (queries.hasMoreElements())
      {
        QueryMarkBean query = (QueryMarkBean) queries.nextElement();
        // The match is on display name, and the first match in list order is returned.
        if (queryName.equals(query.getDisplayName()))
        {
          retur = query;
          break;
        }
      }
    }
    return retur;
  }

  /**
   * Deletes a query from the activity list if it matches the given id.
   * 
   * @param queryId
   */
  public void deleteActivityQuery(String queryId) throws EJBRemoteException
  {
    // The id is parsed with Integer.parseInt, so a non-numeric id throws NumberFormatException.
    // The id is mapped to a display name and then looked up by name. With duplicate display names,
    // the first matching entry is removed.
    QueryMarkBean query = getQuery(getQueryName(Integer.parseInt(queryId)), true);
    if (query != null)
    {
      activityQueries.remove(query);
    }
  }

  /**
   * Forwards a query creation to the audit bean and stores the returned bean in the
   * according list of <code>QueryMark</code>s. In case of a failure <code>-1</code> is returned.
   * 
   * @param query
   *          A query definition as XML.
   * @return The Id for the generated query.
   * @throws EJBRemoteException
   */
  public int createQuery(String query) throws EJBRemoteException
  {
    if (ObserverTrace.isTracing)
    {
      String displayName = null;
      int startIndex = query.indexOf("displayName=");
      if (startIndex != -1)
      {
        // The offset of 13 skips the 12 characters of "displayName=" plus one more. For
        // 'displayName="Q1" type=' this yields 'Q1" '. This runs before the null check below, so
        // tracing with a null query throws NullPointerException.
        displayName = query.substring(startIndex + 13, query.indexOf("type="));
      }

      ObserverTrace.entry("Creating query: " + displayName);

    }
    int result = -1;
    QueryMarkBean queryMark;
    try
    {
      // A null or empty definition returns -1 without calling the server.
      if (query == null || query.length() == 0)
      {
        return result;
      }
      queryMark = auditBean.createQuery(query);
      if (queryMark == null)
      {
        return result;
      }

      // 1 = activity query type
      if (queryMark.getQueryType() == 1)
      {
        activityQueries.add(queryMark);
      }
      else
      {
        processQueries.add(queryMark);
      }
      return queryMark.getId();
    }
    catch (Exception e)
    {
      // convert exception and delegate it
      throw new EJBRemoteException(null, e);
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit();
      }
    }
  }

  /**
   * Forwards a query update to the audit bean and updates the according
   * <code>QueryMark</code>.
   * 
   * @param queryId
   *          The Id of the query definition to be updated.
   * @param queryName
   *          The display name of the query.
   * @param queryDefinition
   *          A query definition as XML.
   * @throws EJBRemoteException
   */
  public void updateQuery(int queryId, String queryName, String queryDefinition)
      throws EJBRemoteException
  {
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry("query name: " + queryName + " - ID: " + queryId);
    }
    try
    {
      auditBean.updateQuery(queryId, queryDefinition);
      // remove old entrie safely and add the updated one at it's index position
      // we first look in activity query list
      QueryMarkBean queryMark = new QueryMarkBean(queryId, new Timestamp(System
          .currentTimeMillis()), queryName);
      // Only the id, a fresh timestamp and the name are passed to the new QueryMarkBean. Finding
      // it here depends on QueryMarkBean equality matching the stored entry. The replacement keeps
      // the list position but drops any other fields of the old entry, including its async state,
      // until the next refresh.
      int index = activityQueries.indexOf(queryMark);
      if (index > -1)
      {
        // Remove then insert at the same index keeps the user's ordering of the list.
        activityQueries.remove(index);
        activityQueries.insertElementAt(queryMark, index);
        // nothing more to be done
      }
      else
      {
        // we have to search in process query list
        index = processQueries.indexOf(queryMark);
        if (index > -1)
        {
          processQueries.remove(index);
          processQueries.insertElementAt(queryMark, index);
          // nothing more to be done
        }
      }
    }
    catch (Exception e)
    {
      // convert exception and delegate it
      throw new EJBRemoteException(null, e);
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit();
      }
    }
  }

  /**
   * Adds a process query to the process query list.
   * 
   * @param queryMark
   *          The query to be added to the process list.
   */
  public void addProcessQuery(QueryMarkBean queryMark)
  {
    if (queryMark != null)
    {
      processQueries.add(queryMark);
    }
  }

  /**
   * Deletes a process query from the process list if it matches the given id.
   * 
   * @param queryId
   *          The id of the query to delete.
   * @throws EJBRemoteException
   */
  public void deleteProcessQuery(String queryId) throws EJBRemoteException
  {
    QueryMarkBean query = getQuery(getQueryName(Integer.parseInt(queryId)), false);
    if (query != null)
    {
      processQueries.remove(query);
    }
  }

  /**
   * Delegates to the method of the query.
   * 
   * @param queryId
   *          The id of the according query.
   * @param linkAction
   *          The intended query action.
   * @throws EJBRemoteException
   */
  public void performAction(String queryId, String linkAction) throws EJBRemoteException
  {
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry("query name: " + queryId + " - linkAction: " + linkAction);

    }
    // process the request
    if (queryId != null)
    {
      // execute the query action 
      if (linkAction.equals(DynamicQueryProvider.DELETE))
      {
        try
        {
          // The server-side delete comes first. The local lists change only if it succeeds, and
          // the query is removed from whichever list holds it.
          auditBean.deleteQuery(Integer.parseInt(queryId));
        }
        catch (Exception e)
        {
          // convert exception and delegate it
          throw new EJBRemoteException(null, e);
        }
        finally
        {
          if (ObserverTrace.isTracing)
          {
            // This exit trace also runs in the DELETE branch, so with tracing on, the exit is
            // logged twice for a delete.
            ObserverTrace.exit();
          }
        }
        deleteActivityQuery(queryId);
        deleteProcessQuery(queryId);
      }
      if (linkAction.equals(DynamicQueryProvider.MOVEUP))
      {
        // first look in the process queries
        int queryIndex = -1;
        // For the move actions, queryId is used as a display name, because getProcessQuery looks
        // queries up by name.
        QueryMarkBean query = getProcessQuery(queryId);
        if (query != null)
        {
          queryIndex = processQueries.indexOf(query);
          if (queryIndex > -1)
          {
            processQueries.remove(query);
            queryIndex--;
            if (queryIndex < 0)
            {
              // Moving up the first entry leaves it at index 0.
              queryIndex = 0;
            }
            processQueries.insertElementAt(query, queryIndex);
          }
        }
        else
        {
          // look in the activity queries
          query = getActivityQuery(queryId);
          // If the name is in neither list, the query is null, indexOf returns -1, and nothing
          // moves.
          queryIndex = activityQueries.indexOf(query);
          if (queryIndex > -1)
          {
            activityQueries.remove(query);
            queryIndex--;
            if (queryIndex < 0)
            {
              queryIndex = 0;
            }
            activityQueries.insertElementAt(query, queryIndex);
          }
        }
      }
      if (linkAction.equals(DynamicQueryProvider.MOVEDOWN))
      {
        // first look in the process queries
        int queryIndex = -1;
        QueryMarkBean query = getProcessQuery(queryId);
        if (query != null)
        {
          queryIndex = processQueries.indexOf(query);
          if (queryIndex > -1)
          {
            processQueries.remove(query);
            queryIndex++;
            // After removal the list is one element shorter. If the next index is past its end,
            // the entry is appended, so moving down the last entry keeps it last.
            if (queryIndex > processQueries.size() - 1)
            {
              processQueries.add(query);
            }
            else
            {
              processQueries.insertElementAt(query, queryIndex);
            }
          }
        }
        else
        {
          // look in the activity queries
          query = getActivityQuery(queryId);
          // If the name is in neither list, indexOf returns -1 and nothing moves.
          queryIndex = activityQueries.indexOf(query);
          if (queryIndex > -1)
          {
            activityQueries.remove(query);
            queryIndex++;
            if (queryIndex > activityQueries.size() - 1)
            {
              activityQueries.add(query);
            }
            else
            {
              activityQueries.insertElementAt(query, queryIndex);
            }
          }
        }
      }
      if (linkAction.equals(DynamicQueryProvider.MODIFY))
      {
      }
      if (linkAction.equals(DynamicQueryProvider.COPY))
      {
      }
      if (linkAction.equals(DynamicQueryProvider.EXPORT))
      {
      }
    }
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.exit();
    }
  }

  /**
   * Provides the information if the tab panel with the process queries should be rendered on the
   * basis of existing processQueries.
   * 
   * @return <code>true</code> if the processQueries size is greater zero.
   */
  public boolean getProcessesRendered()
  {
    if (processQueries.size() == 0)
    {
      return false;
    }

    return true;
  }

  /**
   * Provides the information if the tab panel with the activity queries should be rendered on the
   * basis of existing activityQueries.
   * 
   * @return <code>true</code> if the activityQueries size is greater zero.
   */
  public boolean getActivitiesRendered()
  {
    if (activityQueries.size() == 0)
    {
      return false;
    }
    return true;
  }

  /**
   * Takes the header and the content list of a given <code>ResultSetBean</code> and returns a CSV
   * String that can be written to a file.
   * 
   * @param resultSet
   * @return the CSV String or null if the export failed
   */
  public String exportResult(ResultSetBean resultSet, Locale locale)
  {
    
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry("Locale = "+locale.toString());
    }

    ResultExport result = null;
    String export = null;
    CsvExporter exporter;
    try
    {
      exporter = new CsvExporter();
      result = exporter.getExport( ResourceBundle.getBundle( OBSERVER_RESOURCE, locale ));
      if( ObserverTrace.isTracing)
      {
        ObserverTrace.trace( TraceLogger.TYPE_DEBUG, result.getBundle().getClass().getName()
            + ", " + result.getBundle().getLocale().getDisplayLanguage());
      }

      List headers = resultSet.exportHeader( locale);
      List output = new ArrayList();
      for( Iterator iter = headers.iterator(); iter.hasNext();)
      {
        String header = ((ResultSetBean.DataType) iter.next()).getName();
        // The suffix "_EXP" is stripped, so "NAME_EXP" becomes "NAME". Each header is prefixed to
        // form a key such as "FILTER.COLUMN.NAME".
        if( header.endsWith( "_EXP"))
          header = header.substring( 0, header.length() - 4);
        output.add( "FILTER.COLUMN." + header);
      }
      result.setHeader( output);
      output = resultSet.exportContent( locale);
      List cells = new ArrayList();
      for( Iterator iter = output.iterator(); iter.hasNext();)
      {
        Object cell = iter.next();
        // Only String and Timestamp cells are exported. Cells of any other type are dropped, which
        // can shift the remaining cells against the header columns.
        if( cell instanceof String)
          cells.add( cell);
        if( cell instanceof Timestamp)
          cells.add( ((Timestamp) cell).toString());
      }
      result.setContent( cells);
      export = result.export();
    }
    catch (Throwable t)
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.trace( TraceLogger.TYPE_EVENT, t);
      }
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit( "Export="+export);
      }
   }
    return export;
    
  }
  
  /**
   * Executes an existing report and returns the results as String in CSV format.
   * @param queryId the id of the query that should be executed
   * @param paramString
   * @param locale
   * @return Query results as String
   * @throws ServiceException
   * @throws EJBRemoteException
   */
  public String executeAndExportId(int queryId, String paramString, Locale locale) throws EJBRemoteException, ServiceException
  {
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry("Id = "+queryId+" Locale = "+locale.toString());
    }

    ResultSetBean resultSet = null;
    String export = null;
    try
    {
      // Do we have parameters?
      if( paramString != null )   {
        UserDefinedQueryListBean udqlb = new UserDefinedQueryListBean();
        List parms = udqlb.createParamList( paramString );
        UserDefinedQuery uq = new UserDefinedQuery();
        uq.setParams ( parms);
        // The parameter string is parsed and converted here, but the result is discarded. This
        // only lets a malformed string raise an exception.
        uq.getXMLStream().toString();
      }
      
      // check queryId and throw exception
      if( getQueryName( queryId) == null)   {
        Object[] args = {"Invalid queryId: " + queryId };
        throw new ServiceException ( args );
      }

      // check for parameters and throw exception
      String parameters = auditBean.getParametersOfQuery(queryId);
      // Any non-null parameter definition rejects the export, so only parameterless reports can be
      // exported.
      if ( parameters != null )   {
        Object[] args = {"Reports with parameters are not supported by the export client!" };
        throw new ServiceException( args );
      }
      
      resultSet = auditBean.executeQueryId(queryId, parameters);
      // return export result
      CsvExporter exporter = new CsvExporter();
      ResultExport export2 = exporter.getExport( ResourceBundle.getBundle( OBSERVER_RESOURCE, locale) );
      if( ObserverTrace.isTracing)
      {
        ObserverTrace.trace( TraceLogger.TYPE_DEBUG, export2.getBundle().getClass()
          .getName()
          + ", " + export2.getBundle().getLocale().toString()   );
      }
      
      List headers = resultSet.exportHeader( locale );
      List values = resultSet.exportContent( locale );
      
      // An empty header list gets the "no items" message as its only header. An empty content list
      // with headers present gets the message as its only cell.
      if ( headers.isEmpty() ) {
        headers.add( new NoItemsFoundException(null).getLocalizedMessage() );
      } else if ( values.isEmpty() ) {
        values.add( new NoItemsFoundException(null).getLocalizedMessage() );
      }
      
      export2.setHeader( headers  );
      export2.setContent( values );
      export = export2.export();
      
    }
    catch (AuditLogEJBException e)
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.trace( TraceLogger.TYPE_EVENT, e);
      }
      //delegate exception
      throw new EJBRemoteException(null, e);
    }
    catch (RemoteException e)
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.trace( TraceLogger.TYPE_EVENT, e);
      }
      //delegate exception
      throw new EJBRemoteException(null, e);
    }
    catch (Throwable t)
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.trace( TraceLogger.TYPE_EVENT, t);
      }
      // Only ServiceException is rethrown from this catch. Every other Throwable is traced and the
      // method returns null.
      if (t instanceof ServiceException )
        throw (ServiceException)t;
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit( "Export="+export);
      }
    }
    return export;
  }

  /**
   * Executes the query using its Id.
   * @param queryId
   * @param filter
   * @return a <code>ResultSetBean</code> or null.
   * @throws EJBRemoteException
   */
  public ResultSetBean executeId(int queryId, String filter) throws EJBRemoteException
  {
    ResultSetBean resultSet = null;

    try
    {
      resultSet = auditBean.executeQueryId(queryId, filter);
    }
    catch (Exception e)
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.trace( TraceLogger.TYPE_EVENT, e);
      }
      // convert exception and delegate it
      throw new EJBRemoteException(null, e);
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit();
      }
    }
    
    return resultSet;
  }

  /**
   * Executes the query given as String.
   * @param queryText
   * @param filter
   * @return a <code>ResultSetBean</code> or null.
   * @throws EJBRemoteException
   */
  public ResultSetBean executeText(String queryText, String filter) throws EJBRemoteException
  {
    ResultSetBean resultSet = null;

    try
    {
      resultSet = auditBean.executeQueryText(queryText, filter);
    }
    catch (Exception e)
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.trace( TraceLogger.TYPE_EVENT, e);
      }
      // convert exception and delegate it
      throw new EJBRemoteException(null, e);
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit();
      }
    }
    return resultSet;
  }

  public String queryParameters(int queryId) throws EJBRemoteException
  {
    String parameters = null;

    try
    {
      parameters = auditBean.getParametersOfQuery(queryId);
    }
    catch (Exception e)
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.trace( TraceLogger.TYPE_EVENT, e);
      }
      // convert exception and delegate it
      throw new EJBRemoteException(null, e);
    }
    finally
    {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.exit();
      }
    }
    return parameters;
  }

  /**
   * Set the async state for the named query
   * @param queryName
   * @param state
   */
  public void setAsyncState(String queryName,String state)
  {
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry("Setting async state: "+queryName+" - "+state);
    }
    // The table is created lazily, so the getters must treat a null table as holding no entries.
    if (asyncState == null)
      asyncState = new Hashtable();
    asyncState.put(queryName,state);
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.exit();
    }
  }
  
  /**
   * Get the async state for the named query
   * @param queryName
   */
  public String getAsyncState(String queryName)
  {
    String state = null;
    if (asyncState != null)
      state = (String)asyncState.get(queryName);
    // A missing state is reported as "NONE", the same as a result that was already consumed.
    if (state == null)
      state = "NONE";
    return state;
  }
  
  /**
   * Store the async query param(s)
   * @param queryName
   * @param parms
   */
  public void storeAsyncQueryParams(String queryName,List parms)
  {
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry(queryName+" - "+parms.size());
    }
    if (asyncParms == null)
      asyncParms = new Hashtable();
    asyncParms.put(queryName,parms);
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.exit();
    }
  }
  
  /**
   * Store the async query result
   * @param queryName
   * @param result
   */
  public void storeAsyncResult(String queryName, Object result)
  {
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry( "queryId: "+queryName + " - object: " + result);
    }
    
    if (null == asyncResults)
    {
      asyncResults = new Hashtable();
    }

    asyncResults.put( queryName, result );

    if (ObserverTrace.isTracing)
    {
      ObserverTrace.exit( "sizeof asyncResults: "+ asyncResults.size() );
    }
  }

  /**
   * Set the async polling thread for the named query
   * @param queryName
   * @param threadName
   */
  public void setAsyncPollThread(String queryName,String threadName)
  {
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry(queryName+" - "+threadName);
    }
    if (asyncPolls == null)
      asyncPolls = new Hashtable();
    asyncPolls.put(queryName,threadName);
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.exit();
    }
  }


  /**
   * Get the async query polling thread for the named query
   * @param queryName
   */
  public Object getAsyncPollThread(String queryName)
  {
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry(queryName);
    }
    
    String pollingThread = null;
    
    if (null != asyncPolls)
    {
      pollingThread = (String) asyncPolls.get( queryName );
    }
    else
    {
      // This exit trace is not guarded by ObserverTrace.isTracing, unlike the other trace calls.
      ObserverTrace.exit("asyncResults == null");
    }
    
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.exit( "result: "+pollingThread);
    }
    return pollingThread;
  }


  /**
   * Get the stored async query result
   * @param queryName
   */
  public Object getStoredResult(String queryName)
  {
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry(queryName);
    }
    
    Object result = null;
    
    if (null != asyncResults)
    {
      // Reading a stored result consumes it. The result and any leftover parameters are removed,
      // and the state is reset to "NONE", so a second call returns null and executeIdAsync reports
      // "already viewed".
      result = asyncResults.get( queryName );
      asyncResults.remove( queryName );
      if (null != asyncParms)
      {
        asyncParms.remove( queryName );
      }
      setAsyncState( queryName, "NONE");
    }
    else
    {
      // This exit trace is not guarded by ObserverTrace.isTracing, unlike the other trace calls.
      ObserverTrace.exit("asyncResults == null");
    }
    
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.exit( "result: "+result);
    }
    return result;
  }
  
  public boolean executeIdAsync(String queryId)
  {
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry( queryId);
    }
    // The state is looked up again for each branch and compared by reference. Any state other than
    // the four handled literals falls through to the else branch, which starts a new run. That
    // includes an equal string that is not the same instance.
    if( getAsyncState( queryId)=="ASYNC_OK")   {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.trace( TraceLogger.TYPE_DEBUG, "Query " + queryId + " has successfully finished.");
      }
      return true;
    } else if( getAsyncState( queryId)=="ASYNC_FAILED")   {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.trace( TraceLogger.TYPE_DEBUG, "Query " + queryId + " has failed.");
      }
      return false;
    } else if( getAsyncState( queryId)=="NONE")   {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.trace( TraceLogger.TYPE_DEBUG, "Query " + queryId + " has already been viewed.");
      }
      return false;
    } else if( getAsyncState( queryId)=="ASYNC_RUNNING")   {
      
      // force this thread to wait for all ready started getState threads
      return pollQueryState(queryId);
      
      
    } else {
      // The state is marked running before the parameters are read or the query executes.
      // Concurrent calls for the same query id therefore take the polling branch instead of
      // starting another run.
      setAsyncState( queryId, "ASYNC_RUNNING" );
    }
    
    // Only entered when we start a new async query
    
    List parms = null;

    
    // Stored parameters are consumed by the run that uses them. A later run for the same query id
    // gets no parameters unless storeAsyncQueryParams is called again.
    if( asyncParms != null)   {
      parms = (List)asyncParms.get( queryId );
      asyncParms.remove( queryId );
    }
    
    // Call execute method
    UserDefinedQuery qry = new UserDefinedQuery();
    try
    {
      qry.setQueryId(Integer.parseInt(queryId));
    }
    catch (NumberFormatException nfe)
    {
      setAsyncState( queryId, "ASYNC_FAILED" );
      throw nfe;
    }
    if( parms!= null && parms.size() > 0)   {
      qry.setParams(parms);
    }
    qry.setDynamicQueryProvider( this );
    // Execute the query on the backend
    
    ResultSetBean result = null;
    BPCObserverException exception = null;
    
    try
    {
      // Let the original browser request finish first.
      try
      {
        // The worker sleeps 10000 ms before executing, so the request that started the query can
        // return first. The state is already "ASYNC_RUNNING" at this point, so callers that arrive
        // during the delay poll instead of starting a second run.
        Thread.sleep( 10000 );
      }
      catch (InterruptedException ie) {}
         
      if ( null != qry.execute())
      {
        result= qry.getResult();
      }
      // The result is stored before the state switches to "ASYNC_OK". This ensures a poller that
      // sees the OK state also finds the result. The result may be null when qry.execute()
      // returned null.
      storeAsyncResult(queryId,result);
      setAsyncState( queryId, "ASYNC_OK" );
      return true;
    }
    catch (EJBRemoteException ejb)
    {
      if ( ObserverTrace.isTracing )
      {
        ObserverTrace.trace( TraceLogger.TYPE_EVENT, ejb );
      }
      exception = ejb;
    }
    catch (QueryFormatException qfe)
    {
      if ( ObserverTrace.isTracing )
      {
        ObserverTrace.trace( TraceLogger.TYPE_EVENT, qfe );
      }
      exception = qfe; 
    }
    catch (RuntimeException re)
    {
      setAsyncState( queryId, "ASYNC_FAILED" );
      throw re;
    }

    // Only EJBRemoteException and QueryFormatException are recorded as failures. The exception
    // object is stored as the result, so getStoredResult can return either a ResultSetBean, null,
    // or an exception.
    if (null != exception)
    {
      storeAsyncResult(queryId,exception);
      setAsyncState( queryId, "ASYNC_FAILED" );
    }

    if (ObserverTrace.isTracing)
    {
      ObserverTrace.exit();
    }
    
    return false;
  }
  
  public boolean pollQueryState(String queryId)
  {
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry("PollingThread: "+Thread.currentThread().getName() );
    }
    
    // Only the most recently registered thread keeps polling for a query;
    // an earlier polling thread ends as soon as another one registers.
    
    // register as a polling thread
    setAsyncPollThread(queryId, Thread.currentThread().getName());
    
    // we only poll for an limited period of time.
    int maxTime = 3600*2;
    
    // Polling continues only while three things hold: this thread is still the registered poller
    // for the query, the state is still "ASYNC_RUNNING", and the countdown has not run out. A
    // newer poller that registers under the same query name makes this loop end on its next check.
    // The state is compared with == rather than equals, so a match depends on the stored string
    // being the same instance as the literal. The literals set by setAsyncState calls in this
    // class satisfy that.
    while( Thread.currentThread().getName().equals(getAsyncPollThread(queryId)) && getAsyncState( queryId)=="ASYNC_RUNNING" && maxTime > 0)   {
      if (ObserverTrace.isTracing)
      {
        ObserverTrace.trace( TraceLogger.TYPE_DEBUG, "Wating for async query " + queryId + " to complete.");
      }
      
      // if we have enough time, than wait one second
      try {
        // The countdown is decremented only after a full sleep completes. An interrupted sleep
        // does not consume budget, so maxTime = 3600*2 gives at most 7200 one-second waits, about
        // two hours of polling.
        Thread.sleep( 1000 );
        maxTime--;
      } catch( InterruptedException ie) {}
    }
    
    // finishing poll tread
    if (ObserverTrace.isTracing)
    {
      // If another thread registered later, this thread ends without waiting for the query, and
      // the newer poller owns the wait.
      if( !Thread.currentThread().getName().equals(getAsyncPollThread(queryId)))   {
        ObserverTrace.exit( "Ending poll thread because another thread is polling: "+Thread.currentThread().getName());
      } else  {
        ObserverTrace.exit( "Async Query " + queryId + " ended with state: " + getAsyncState( queryId ));
      }
    }
    
    // determine which state is set behind the thread and return
    if( getAsyncState( queryId)=="ASYNC_OK")   {
      return true;
    } else {
      return false;
    }
  }

  /**
   * @param queryName
   * @return 1 if the query is an activity query, otherwise 2
   */
  public int getQueryType(String queryName)
  {
    if (ObserverTrace.isTracing)
    {
      ObserverTrace.entry();
    }

    // 2 = process query type
    int type = 2;
    try
    {
      if( getActivityQuery( queryName) != null )   {
        // 1 = activity query type
        type = 1;
      }
    }
    catch (EJBRemoteException e)
    {
      // no need to handle it 
    }
    return type;
  }

  
  /**
   * Return navigationSource value
   * @return navigationSource
   */
  public int getNavigationSource()
  {
    return navigationSource;
  }
  
  
  /**
   * Set navigationSource
   * @param navigationSource
   */
  public void setNavigationSource(int navigationSource)
  {
    this.navigationSource = navigationSource;
  }
  
}
