package com.ibm.bpc.clientcore;

import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;

import java.util.List;

/**
 * BPCQuery is an abstract base class for all queries on BPC admin API.
 */
public abstract class BPCQuery implements DynamicalQuery {

    public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2008.\n\n";
    
    /**
     * Type of query, holds the type name for predefined queries
     */
    private String type = null;
    
    /**
     * Some queries support the capability to be used as system admin query. Setting 
     * to <code>true</code> will cause to use 'queryAll' operation for this query.
     */
    private boolean useQueryAll = false;
    
    /**
     * Current user used to execute the query
     */
    private String currentUser = null;
   
    /**
     * Query attributes used for executing the query
     */
    private BPCQueryAttributes queryAttributes = new SimpleBPCQueryAttributes();
 
    
    /**
     * Constructor
     */
    public BPCQuery() {
    }
    
    /**
     * Constructor
     * @param queryAttributes query attributes used for executing the query
     */
    public BPCQuery(BPCQueryAttributes queryAttributes) {
        // Rejects null so every delegating accessor below can dereference the attributes without a
        // check; the no-arg constructor uses a fresh SimpleBPCQueryAttributes instead.
        Assert.assertion(queryAttributes != null, "QueryAttributes may not be null!");
        this.queryAttributes = queryAttributes;
    }
    
    /**
     * Executes the query and returns the results as a list of items.
     * @return the resulting list
     */
    public List execute() throws ClientException {
        if (BPCClientTrace.isTracing)
            BPCClientTrace.entry();

        // The result must not be null: the exit trace calls size() on it.
        List result = executeBPCQuery();
        
        // A subclass exception skips this exit trace, so entry and exit pair only on success.
        if (BPCClientTrace.isTracing)
            BPCClientTrace.exit("Returning " + result.size() + " items");
        
        return result;
    }
    
    /**
     * Executes the query. Will be implemented by subclasses
     */
    public abstract List executeBPCQuery() throws ClientException;
    
    /**
     * Returns the type of the query, holds the type name for predefined queries.
     * @return the query type
     */
	public String getType() {
		return type;
	}
    
	/**
	 * Sets the type of the query, holds the type name for predefined queries.
	 *
	 * @param value type name
	 */
	public void setType(String value) {
		type = value;
	}
    
    /**
     * Get the order-by clause for the query.
     * @return the order-by clause for the query
     */
    public String getOrderClause() {
        // Delegates to the attributes, so an unset explicit order clause is built from the order
        // clause elements there and cached on first read.
        return getQueryAttributes().getOrderClause();
    }
    
    /**
     * Get the queried columns for the query.
     * @return the returned columns for the query
     */
    public String getSelectClause() {
        return getQueryAttributes().getSelectClause();
    }
    
    /**
     * Get the max number of selected items.
     * @return the max number of selected items. <code>null</code> means there is no restriction here.
     */
    public Integer getThreshold() {
        return getQueryAttributes().getThreshold();
    }
    
    /**
     * Get the selection clause for the query.
     * @return the selection clause for the query
     */
    public String getWhereClause() {
        // May rebuild and cache the where clause from the filter attributes when none is set
        // explicitly.
        return getQueryAttributes().getWhereClause();
    }
    
    /**
     * Set the order by clause. In order to sort descending, append "DESC" to the respective column.
     * E.g. "column1 DESC, column2".
     * @param orderByClause the order-by clause for the query.
     */
    public void setOrderClause(String orderByClause) {
         // Any non-null list passed later to setOrderClauseElements on the attributes clears this
         // value again.
         getQueryAttributes().setOrderClause(orderByClause);
    }
    
    /**
     * Set the columns that are returned by the query.
     * If multiple columns are queried, they can be queried with a comma separated list. E.g.:"column1,column2".
     * @param string the columns that are returned by the dynamic query
     */
    public void setSelectClause(String string) {
        getQueryAttributes().setSelectClause(string);
    }
    
    /**
     * Set the max number of items that are selected.
     * @param integer the max number of selected items.
     */
    public void setThreshold(Integer integer) {
        getQueryAttributes().setThreshold(integer);
    }
    
    /**
     * Set the where clause.
     * @param string the where clause
     */
    public void setWhereClause(String string) {
        getQueryAttributes().setWhereClause(string);
    }
    
    /**
     * Resets the where clause for current query attributes. When the where clause was built automatically from
     * filter attributes, resetting will cause the where clause to be rebuilt.
     */
    public void resetWhereClause() {
        // Clears only the cached or explicit where clause; filter attributes are kept, so the next
        // read rebuilds the clause from them.
        getQueryAttributes().resetWhereClause();
    }

    /**
     * Checks if this query must use queryAll functionality.
     * @return <code>true</code> if queryAll is enabled and the 'admin as user' filter is not set.
     */
    public boolean getUseQueryAll() {
        // 'Admin as user' overrides queryAll: with that flag set, this returns false even after
        // setUseQueryAll(true).
        return useQueryAll && !getQueryAttributes().getAdminAsUser();
    }

    /**
     * Sets the use of queryAll functionality (see getter).
     *
     * @param value
     *          <code>true</code> if queryAll functionality is to be performed if possible. The default
     * 			is <code>false</code>
     */
    public void setUseQueryAll( boolean value ) {
        this.useQueryAll = value;
    }

    /**
     * Gets the current user used to execute the query
     * @return current user
     */
    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Sets the current user. Defines who executes the query
     * @param currentUser current user
     */
    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Returns the query attributes used for executing the query
     * @return query attributes
     */
    public BPCQueryAttributes getQueryAttributes() {
        return queryAttributes;
    }

    /**
     * Sets the query attributes used for executing the query
     * @param attributes query attributes
     */
    public void setQueryAttributes(BPCQueryAttributes attributes) {
        // No null check here, unlike the constructor; a null value makes every delegating method
        // throw.
        this.queryAttributes = attributes;
    }

    /**
     * Returns the list of column infos of the query attributes
     * @return list of column infos
     * @see #setColumnInfoList(List)
     */
    public List getColumnInfoList() {
        // Reads the field directly instead of calling getQueryAttributes(), so an overriding
        // getter has no effect on this method.
        return queryAttributes.getColumnInfoList();
    }
    
    /**
     * Set the list of column infos returned by the query.
     * @param columnInfoList list of column info for the query
     */
    public void setColumnInfoList(List columnInfoList) {
        queryAttributes.setColumnInfoList(columnInfoList);
    }

    /**
     * Resets all filter attributes of the query attributes.
     */
    public void reset() {
        // Empties the filter attributes but keeps their types registered; the where clause itself
        // is not reset here.
        queryAttributes.resetAllFilterAttributes();
    }
    
	/**
	 * Returns table name to be queried
	 * @return table name or <code>null</code> if table name is not set in query attributes
	 */
	protected String getTableName() {
		return getQueryAttributes().getTableName();
	}
	
	/**
	 * Returns the name of the id column
	 * @return id column or <code>null</code> if id column is not set in query attributes
	 */
    protected String getIdColumnName() {
    	return getQueryAttributes().getIdColumnName();
    }
    
    /**
     * Returns current queries
	 * @return query information
     */
    protected String getQueryString() {
    	// Calling the getters may build and cache the where and order clauses as a side effect.
    	return getQueryString(getSelectClause(), getWhereClause(), getOrderClause());
    }
    
    /**
	 * Returns queries with given clauses
	 * @param selectClause select clause
	 * @param whereClause where clause
	 * @param orderClause order by clause
	 * @return query information
	 */
	protected String getQueryString(String selectClause, String whereClause, String orderClause) {
		StringBuffer buffer = new StringBuffer("\nSelect clause: ");
		// Null clauses are appended as the text "null".
		buffer.append(selectClause).append("\nWhere clause: ").append(whereClause)
			.append("\nOrderBy clause: ").append(orderClause)
			.append("\nThreshold: ").append(getThreshold())
			.append(", useQueryAll: ").append(getUseQueryAll())
			.append(", currentUser: ").append(getCurrentUser())
			.append("\n").append(getQueryAttributes().getQueryString());
		
		return buffer.toString();
	}
	
	/**
	 * Updates where clause - if 'System Admin as user' filter is set, work item condition is added
	 * 
	 * @param whereClause where clause
	 * @return updated where clause
	 */
	protected String updateWhereClause(String whereClause) {
		// Throws NullPointerException when whereClause is null; callers must pass a string,
		// possibly empty.
		StringBuffer whereCondition = new StringBuffer(whereClause);
		// The work item condition is added before the placeholders are replaced, so placeholders
		// inside that condition are replaced as well.
		QueryUtils.addConditionToWhereClause(whereCondition, "AND", QueryUtils.getAdminAsUserWorkItemCondition(getQueryAttributes()));
		
		// Uses the current user held by the attributes, not the currentUser field of this query.
		String where = QueryUtils.replaceCurrentUser(whereCondition.toString(), getQueryAttributes().getCurrentUser());
		where = QueryUtils.replaceCurrentTimestamp(where);
		
		return where;
	}
}
