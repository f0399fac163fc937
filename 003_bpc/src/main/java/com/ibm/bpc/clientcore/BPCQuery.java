package com.ibm.bpc.clientcore;

import com.ibm.bpc.clientcore.query.BPCQueryQueryTableHelper;
import com.ibm.bpc.clientcore.query.QueryParameters;
import com.ibm.bpc.clientcore.util.EntityResultSetWrapper;
import com.ibm.bpc.clientcore.util.EntityWrapper;
import com.ibm.bpc.clientcore.util.QueryResultSetWrapper;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class defines an abstract query that can be extended to specify
 * a specific query.
 * <p>
 * Subclasses must implement {@link com.ibm.bpc.clientcore.BPCQuery#executeBPCQuery()} and
 * override the matching <code>createBean</code> method if <code>transformToBeans</code> is called.
 * </p>
 */
public abstract class BPCQuery implements DynamicalCommandQuery {
  public static final String COPYRIGHT =
  "\n\n(C) Copyright IBM Corporation 2007, 2010.\n\n";
  public static final String BUNDLE_NAME = "com.ibm.bpc.clientcore.resources.bpcclientcorePIINonMessages";
  
  /** The type of the query. */
  private String type = null;
  
  /** The attributes for the query. */
  private BPCQueryAttributes queryAttributes = new SimpleBPCQueryAttributes();
  
  /** Errors that resulted from the execution of the query. */
  private Map errorMap = null;
  
  /** The parameters of the query. */
  private QueryParameters queryParameters = null;

  /** Memorize the current user for which the query is executed. */
  private String currentUser = null;
  
  /** Memorize the flag if the query is executed in SystemAdmin mode. */
  private boolean isSystemAdmin = false;

  /** Memorize the flag if the query is executed in SystemMonitor mode. */
  private boolean isSystemMonitor = false;

  /** Memorize the locale of the query. */
  private Locale locale = Locale.getDefault();
  
  /**
   * Constructs a new <code>BPCQuery</code>.
   */
  public BPCQuery() {
    super();
  }

  /**
   * Constructs a new <code>BPCQuery</code>.
   * @param queryAttributes the attributes that define the query to execute
   */
  public BPCQuery(BPCQueryAttributes queryAttributes) {
    super();
    // This constructor rejects null attributes, but setQueryAttributes does not check for null.
    // Almost every other method dereferences the attributes, so they must be non-null before use.
    Assert.assertion(queryAttributes != null, "QueryAttributes may not be null!");
    setQueryAttributes(queryAttributes);
  }
  
  /**
   * Tests if this BPCQuery is executed in a system administrator context.
   * @return <code>true</code> if in system administrator context, otherwise <code>false</code>
   */
  public boolean isSystemAdmin() {
    return isSystemAdmin;
  }
  
  /**
   * Sets the system administrator context for this BPCQuery.
   * @param isSystemAdmin <code>true</code> if in system administrator context, otherwise <code>false</code>
   */
  protected void setSystemAdmin(boolean isSystemAdmin) {
    this.isSystemAdmin = isSystemAdmin;
  }
  
  /**
   * Tests if this BPCQuery is executed in a system monitor context.
   * @return <code>true</code> if in system monitor context, otherwise <code>false</code>
   */
  public boolean isSystemMonitor() {
    return isSystemMonitor;
  }
  
  /**
   * Sets the system monitor context for this BPCQuery.
   * @param isSystemMonitor <code>true</code> if in system monitor context, otherwise <code>false</code>
   */
  protected void setSystemMonitor(boolean isSystemMonitor) {
    this.isSystemMonitor = isSystemMonitor;
  }
  
  /**
   * Executes the query.
   * <p>
   * This is a template in that it initializes the helpers of the query attributes and
   * calls the method {@link BPCQuery#executeBPCQuery()} which is implemented in subclasses.
   * </p>
   * @return the result of the execution of this query.
   */
  public List execute() throws ClientException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    // Helpers must be initialized before executeBPCQuery runs, because the subclass query reads
    // the user, the admin and monitor flags and the locale through them. Any change to those
    // fields after this point does not reach the helpers until the next execute.
    getQueryAttributes().initializeHelpers(getCurrentUser(), isSystemAdmin(), isSystemMonitor(), getLocale());

    List result = executeBPCQuery();

    if (BPCClientTrace.isTracing) {
      // The trace reads result.size(), so with tracing on a subclass that returns null from
      // executeBPCQuery fails here instead of in the caller.
      BPCClientTrace.exit("Returning " + result.size() + " items");
    }
    
    return result;
  }

  /**
   * Performs the execution of this specific query. <br>
   * Implemented in subclasses for specializations of the query execution.
   * @return the result of the execution of this query.
   * @see #execute()
   */
  public abstract List executeBPCQuery() throws ClientException;
  
  /**
   * Gets the type of the query.
   * @return the type of the query
   */
  public String getType() {
    return type;
  }

  /**
   * Sets the type of the query.
   * @param type the type of the query
   */
  public void setType(String type) {
    this.type = type;
  }

  /**
   * Tests if this query has an order clause.
   * @return true if this query has an order clause, otherwise
   * false.
   */
  public boolean hasOrderClause () {
    return getQueryAttributes().hasOrderClause();
  }

  /**
   * Tests if this query has a select clause.
   * @return true if this query has a select clause, otherwise
   * false.
   */
  public boolean hasSelectClause () {
    return getQueryAttributes().hasSelectClause();
  }

  /**
   * Tests if this query has a where clause.
   * @return true if this query has a where clause, otherwise
   * false.
   */
  public boolean hasWhereClause () {
    return getQueryAttributes().hasWhereClause();
  }

  /**
   * Gets the order clause for this query.
   * @return the order clause for this query
   */
  public String getOrderClause() {
    return getQueryAttributes().getOrderClause();
  }

  /**
   * Gets the select clause for this query.
   * @return the select clause for this query or null
   */
  public String getSelectClause() {
    return getQueryAttributes().getSelectClause();
  }

  /**
   * Gets the threshold of records that should be retrieved with this query.
   * @return the threshold
   */
  public Integer getThreshold() {
    return getQueryAttributes().getThreshold();
  }

  /**
   * Gets the where clause for this query.
   * @return the whereClause
   */
  public String getWhereClause() {
    return getQueryAttributes().getWhereClause();
  }

  /**
   * Sets the order clause for this query.
   * @param string the order clause
   */
  public void setOrderClause(String string) {
    getQueryAttributes().setOrderClause(string);
  }

  /**
   * Sets the select clause for this query.
   * @param string the select clause
   */
  public void setSelectClause(String string) {
    getQueryAttributes().setSelectClause(string);
  }

  /**
   * Sets the threshold for the number of records that should be retrieved with this query.
   * @param integer the threshold
   */
  public void setThreshold(Integer integer) {
    getQueryAttributes().setThreshold(integer);
  }

  /**
   * Sets the where clause for this query.
   * @param string the whereClause to set
   */
  public void setWhereClause(String string) {
    getQueryAttributes().setWhereClause(string);
  }
  /**
   * Resets the where clause for this query.
   */
  public void resetWhereClause() {
    getQueryAttributes().resetWhereClause();
  }
  /**
   * Tests if the query attributes use the query-all variant.
   * @return the query-all flag of the query attributes
   */
  public boolean getUseQueryAll() {
    return getQueryAttributes().getUseQueryAll();
  }

  /**
   * Gets the current user for which this query is executed.
   * @return String current user for which this query is executed
   */
  public String getCurrentUser() {
    return currentUser;
  }

  /**
   * Sets the current user for which this query is executed.
   * @param string current user for which this query is executed
   */
  public void setCurrentUser(String string) {
    currentUser = string;
  }

  /**
   * Gets the attributes used to build the query.
   * @return the queryAttributes
   */
  public BPCQueryAttributes getQueryAttributes() {
    return queryAttributes;
  }
  
  /**
   * Sets the attributes used to build the query.
   * @param queryAttributes the queryAttributes to set
   */
  public void setQueryAttributes(BPCQueryAttributes queryAttributes) {
    this.queryAttributes = queryAttributes;
    // attributes without a query table helper get the one of this query
    if (queryAttributes != null && queryAttributes.getQueryTableHelper() == null) {
      queryAttributes.setQueryTableHelper(createQueryTableHelper());
    }
  }

  /**
   * Gets the list of {@link ColumnInfo} used for the definition
   * of the search columns and sort columns.
   *
   * @return the list of column infos related to this query
   */
  public List getColumnInfoList() {
    // This reads the field directly instead of calling getQueryAttributes(), so a subclass that
    // overrides that getter does not affect the column, command and reset methods.
    return queryAttributes.getColumnInfoList();
  }

  /**
   * Gets the list of {@link CommandInfo} used for the definition
   * of the command buttons
   *
   * @return the list of command infos related to this query
   */
  public List<CommandInfo> getCommandInfoList() {
    return queryAttributes.getCommandInfoList();
  }

  /**
   * Determines if the default set of commands is used for this query.
   *
   * @return boolean to indicate if the default set of commands is currently being used or not.
   */
  public boolean isDefaultCommandSetUsed() {
    return queryAttributes.isDefaultCommandSetUsed();
  }

  /**
   * Sets the list of {@link ColumnInfo} used for the definition
   * of the search columns and sort columns.
   *
   * @param columnInfoList the list of {@link ColumnInfo} used for the
   * definition of the search and sort columns.
   */
  public void setColumnInfoList(List<ColumnInfo> columnInfoList) {
    queryAttributes.setColumnInfoList(columnInfoList);
  }

  /**
   * Resets the query attributes to be in the initial state.
   */
  public void reset() {
    // Only the filter attributes are reset. The user, the locale, the admin and monitor flags, the
    // errors and the query parameters held by this query keep their values.
    queryAttributes.resetAllFilterAttributes();
  }
  
  /**
   * Returns the table name.
   * @return the table name of the table related to this query
   */
  protected String getTableName() {
    return getQueryAttributes().getTableName();
  }
  
  /**
   * Returns the name of the table column that contains the id for the table corresponding
   * to this query.
   * @return the name the table column that contains the id.
   */
  protected String getIdColumnName() {
    return getQueryAttributes().getIdColumnName();
  }
  
  /**
   * Returns the locale of the query.
   * @return the locale of the query
   */
  public Locale getLocale() {
    return locale;
  }

  /**
   * Sets the locale of the query.
   * @param locale the locale of the query
   */
  public void setLocale(Locale locale) {
    this.locale = locale;
  }
  /**
   * Returns any error map or null if none.
   * @return Errors resulting from the execution of the query
   */
  public Map getErrors() {
    return errorMap;
  }

  /**
   * Sets any resulting errors that occurred during the execution of the query
   * @param map Errors that occurred during the execution of the query
   */
  public void setErrors(Map map) {
    errorMap = map;
  }

  /**
   * Gets the query string that contains the actual query that should be 
   * executed.
   * @return the query string used to execute the query
   */
  protected String getQueryString() {
    return getQueryString(getSelectClause(), getWhereClause(), getOrderClause());
  }

  /**
   * Gets the query string with the given clauses.
   * @param selectClause select clause
   * @param whereClause where clause
   * @param orderClause order by clause
   * @return the query string
   */
  protected String getQueryString(String selectClause, String whereClause, String orderClause) {
    // The query attributes receive this query object, so the query string they build can depend on
    // its state, for example the flags and the user.
    return queryAttributes.getQueryString(this) + "\n" + traceQueryString(selectClause, whereClause, orderClause, getThreshold());
  }
  /**
   * Creates the query string of the executed query for tracing.
   * Without a query table the select and where clauses are included.
   * 
   * @return the query string used to execute the query
   */
  public String traceQueryString() {
    // With a query table, the select and where clauses are left out of the trace and only the
    // order clause and the threshold are traced.
    if (getQueryAttributes().getQueryTableName() == null) {
      return traceQueryString(getSelectClause(), getWhereClause(), getOrderClause(), getThreshold());
    }
    
    return traceQueryString(null, null, getOrderClause(), getThreshold());
  }

  /**
   * Creates the query string of the executed query for tracing.
   * 
   * @param _selectClause the used select clause
   * @param _whereClause the used where clause
   * @param _orderClause the used order by clause or null
   * @param _threshold the threshold used with the query or null
   * 
   * @return the query string used to execute the query
   */
  protected String traceQueryString(String _selectClause, String _whereClause, String _orderClause, Integer _threshold) {
    return getQueryAttributes().traceQueryString(_selectClause, _whereClause, _orderClause, _threshold);
  }

  /**
   * Adds the admin-as-user work item condition to the WHERE clause and replaces the pseudo SQL functions.
   * @param _systemAdminCondition the WHERE clause to extend
   * @return the resulting WHERE clause
   */
  protected String updateWhereClause(String _systemAdminCondition) {
    StringBuffer whereClause = new StringBuffer(_systemAdminCondition);
    // The admin-as-user work item condition is joined with AND, so it narrows the caller's
    // condition and never widens it. The pseudo functions are replaced only after it is joined, so
    // any they contain are replaced as well.
    QueryUtils.addConditionToWhereClause(whereClause, "AND", QueryUtils.getAdminAsUserWorkItemCondition(getQueryAttributes()));
    return replacePseudoSQLFunctions(whereClause.toString());
  }
  
  /**
   * Replaces the pseudo SQL functions in the WHERE clause.
   * @param _systemAdminCondition the WHERE clause to process
   * @return the resulting WHERE clause
   */
  protected String updateWhereClauseForTemplates(String _systemAdminCondition) {
    // Unlike updateWhereClause, no admin-as-user condition is added here; only the pseudo
    // functions are replaced.
    return replacePseudoSQLFunctions(_systemAdminCondition);
  }

  /**
   * Replaces the pseudo SQL functions (CURRENT_USER, CURRENT_TIMESTAMP, TS_ADD, TS_SPAN)
   * in the given statement.
   */
  private String replacePseudoSQLFunctions(String inputStatememnt) {
    // The order is fixed. CURRENT_USER is replaced first, with the user held by the query
    // attributes rather than this query's currentUser field, and then CURRENT_TIMESTAMP, TS_ADD
    // and TS_SPAN in turn, each working on the output of the previous step.
    return QueryUtils.replaceTsSpan(
      QueryUtils.replaceTsAdd(
        QueryUtils.replaceCurrentTimestamp(
          QueryUtils.replaceCurrentUser(inputStatememnt, getQueryAttributes().getCurrentUser()))));
  }

  /**
   * Converts a {@link com.ibm.bpc.clientcore.util.QueryResultSetWrapper} 
   * containing data extracted from database rows to a list of bean instances.
   * @param wrapper the wrapper to be processed
   * @return the result of the query as list of beans
   */
  protected List transformToBeans(QueryResultSetWrapper wrapper) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Result rows " + (wrapper != null ? wrapper.size() : 0));
    }
    
    List retVal = null;
    // A null or empty wrapper gives an empty list, never null, so callers can iterate over the
    // result without a null check.
    if ((wrapper != null) && (wrapper.size() > 0)) {
      retVal = new ArrayList(wrapper.size());
      // The loop runs exactly size() times and calls next() before each createBean, so the wrapper
      // must start positioned before its first row. Each bean is built from the row that is
      // current at that moment.
      for (int i = 0; i < wrapper.size(); ++i) {
        wrapper.next();
        retVal.add(createBean(wrapper));
      }
    }
    else {    
      retVal = new ArrayList(0);
    }
    
    return retVal;
  }
  
  /**
   * Converts an {@link com.ibm.bpc.clientcore.util.EntityResultSetWrapper} 
   * to a list of bean instances.
   * @param wrapper the wrapper to be processed
   * @return the result of the query as list of beans
   */
  protected List transformToBeans(EntityResultSetWrapper wrapper) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Entities " + (wrapper.getEntities() != null ? wrapper.getEntities().size() : 0));
    }
    
    List retVal = null;
    // Unlike the QueryResultSetWrapper overload, the wrapper itself must not be null, because
    // getEntities() is called on it directly. A null or empty entity list gives an empty list.
    if ((wrapper.getEntities() != null) && (wrapper.getEntities().size() > 0)) {
      Iterator i = null;
      retVal = new ArrayList(wrapper.getEntities().size());
      for (i = wrapper.getEntities().iterator(); i.hasNext();) {
        // Each entity gets its own EntityWrapper before being passed to createBean.
        retVal.add(createBean(new EntityWrapper(i.next())));
      }
    }
    else {    
      retVal = new ArrayList(0);
    }
    
    return retVal;
  }
  
  /**
   * Create a bean out of a single query result row.
   * 
   * @param wrapper the data extracted from the database
   * @return the bean instance
   */
  protected Object createBean(QueryResultSetWrapper wrapper) {
    // This default asserts and then returns a plain Object, so a subclass that calls
    // transformToBeans without overriding this method gets placeholder objects in its list if the
    // assertion does not stop execution.
    Assert.assertion(false, "Method must be overwritten if transformToBeans is called!");
    return new Object();
  }
  
  /**
   * Create a bean out of a single entity.
   * 
   * @param wrapper the wrapped entity
   * @return the bean instance
   */
  protected Object createBean(EntityWrapper wrapper) {
    // Same rule as the row variant: subclasses that call transformToBeans with entities must
    // override this method.
    Assert.assertion(false, "Method must be overwritten if transformToBeans is called!");
    return new Object();
  }

  /**
   * Gets the name of the resource bundle.
   * @return the name of the resource bundle
   */
  public String getBundleName() {
    return BUNDLE_NAME;
  }

  /**
   * Creates the query table helper for this query.
   * @return the query table helper, or null if no query table is used
   */
  protected BPCQueryQueryTableHelper createQueryTableHelper() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No use of query tables!");
    }
    // Returning null means no query table is used. Subclasses that use query tables override this
    // method.
    return null;
  }

  /**
   * Returns the query parameters that were used for the query.
   * @return the query parameters that were used for the query
   */
  public QueryParameters getQueryParameters()
  {
    return queryParameters;
  }
  /**
   * Sets the query parameters that were used for the query.
   *
   * @param queryParameters new value for the query parameters.
   */
  public void setQueryParameters(QueryParameters queryParameters)
  {
    this.queryParameters = queryParameters;
  }

  /**
   * Returns the query parameter values of the query setup by the query parameters
   * and the description parameters added by the query table helper.
   * @return the query parameter values in a Map, or null if none
   */
  public Map<String, String> getParameters() {
    // The result stays null when there are no query parameters and no query table helper. If only
    // the helper is present, addDescParameters is called with a null map.
    Map params = null;
    if (queryParameters != null) {
      params = queryParameters.getParameters();
    }
    if (getQueryAttributes().getQueryTableHelper() != null) {
      // The helper can replace the map, so its return value is used rather than the map that was
      // passed in. The description parameters use this query's locale.
      params = getQueryAttributes().getQueryTableHelper().addDescParameters(params, locale);
    }
    return params;
  }
}
