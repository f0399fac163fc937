package com.ibm.bpc.clientcore;

/**
 * Adds a useQueryAll flag and an explicit current user to the generic query.
 */
public  abstract class GenericBPCQueryExt extends GenericBPCQuery {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2007.\n\n";
    
	protected boolean useQueryAll = false;

	/**
	 * Get useQueryAll flag.
	 * 
	 * @return
	 *   The useQueryAll flag.
	 */
	public boolean getUseQueryAll() {
		return useQueryAll;
	}

	/**
	 * Set useQueryAll flag.
	 * 
	 * @param value
	 *   The new useQueryAll flag.
	 */
	public void setUseQueryAll(boolean value) {
		useQueryAll = value;
	}

	private String currentUser = null;

	public String getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(String currentUser) {
		this.currentUser = currentUser;
	}

	
	/**
	 * Return query parameters as a String for tracing and/or logging.
	 * 
	 * @return query as String
	 */
	protected String getQueryString() {
		// Uses the current clause getters, so overriding them changes what is logged.
		return getQueryString(getSelectClause(),getWhereClause(),getOrderClause());
	}
	
  /**
   * Return query parameters as a String for tracing and/or logging.
   * 
   * @param selectClause
   *  The selectClause.
   * @param whereClause
   *  The whereClause.
   * @param orderClause
   *  The orderClause.
   * @return query as String
   */
  protected String getQueryString(String selectClause, String whereClause, String orderClause) {
    // Null clauses appear as the text "null"; threshold and flag are always taken from this query,
    // not from the arguments.
    StringBuffer buffer = new StringBuffer("\n");
    buffer.append("Select clause: ");
    buffer.append(selectClause);
    buffer.append("\n");
    buffer.append("Where clause: ");
    buffer.append(whereClause);
    buffer.append("\n");
    buffer.append("OrderBy clause: ");
    buffer.append(orderClause);
    buffer.append("\n");
    buffer.append("Threshold: ");
    buffer.append(getThreshold());
    buffer.append(", useQueryAll: ");
    buffer.append(getUseQueryAll());
    return buffer.toString();
  }

  
}// end of class GenericBPCQueryExt
