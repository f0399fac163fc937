package com.ibm.bpc.clientcore;

import java.util.List;

/**
 * Base for queries built from select, where and order clauses plus an optional row threshold;
 * subclasses decide how execute runs them.
 */
public abstract  class GenericBPCQuery implements Query {
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2007.\n\n";
	
	public  abstract List execute() throws ClientException;
	
	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param value The type to set.
	 */
	public void setType(String value) {
		this.type = value;
	}
	/**
	 * @return Returns the orderClause.
	 */
	public String getOrderClause() {
		return orderClause;
	}
	/**
	 * @return Returns the selectClause.
	 */
	public String getSelectClause() {
		return selectClause;
	}
	/**
	 * @return Returns the threshold.
	 */
	public Integer getThreshold() {
		return threshold;
	}
	/**
	 * @return Returns the whereClause.
	 */
	public String getWhereClause() {
		return whereClause;
	}
	/**
	 * @param string The orderClause to set.
	 */
	public void setOrderClause(String string) {
		orderClause = string;
	}
	/**
	 * @param string The selectClause to set.
	 */
	public void setSelectClause(String string) {
		selectClause = string;
	}
	/**
	 * @param integer The threshold to set.
	 */
	public void setThreshold(int integer) {
		// Boxes the primitive so getThreshold can return null to mean no threshold has been set.
		threshold = new Integer(integer);
	}
	/**
	 * @param integer The threshold to set.
	 */
	public void setThreshold(Integer integer) {
		threshold = integer;
	}
	/**
	 * @param string The whereClause to set.
	 */
	public void setWhereClause(String string) {
		whereClause = string;
	}
	/**
	 * Reset where clause.
	 */
	public void resetWhereClause() {
		// Only the where clause is cleared; select, order, type and threshold keep their values.
		whereClause = null;
	}

	protected String type = null;
	protected String selectClause = null;
	protected String whereClause =null;
	protected String orderClause = null;
	protected Integer threshold = null;
	
}// end of class GenericBPCQuery
