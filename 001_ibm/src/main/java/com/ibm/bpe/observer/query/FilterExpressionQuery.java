package com.ibm.bpe.observer.query;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.observer.util.SimpleFilterExpressionBean;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Query that returns the filter expressions added to it.
 */
public class FilterExpressionQuery extends
		ObserverQuery
{
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

	/**
	 * Stored and exposed only; execute does not use it.
	 */
	private int state = 0;

	private ArrayList filterExpressions = new ArrayList();

	/**
	 * @return <code>int</code> with the state.
	 */
	public int getState()
	{
		return state;
	}

	/**
	 * Set the state for the query.
	 * 
	 * @param state the state.
	 */
	public void setState(int state)
	{
		this.state = state;
	}

	/**
	 * Adds a filter expression to this query.
	 * 
	 * @param filterExpression
	 */
	public void addExpression(SimpleFilterExpressionBean filterExpression)
	{
		// Duplicates and null entries are added without any check.
		filterExpressions.add(filterExpression);
	}

	
	/**
	 * Makes no server call. It returns the live internal list, so the caller sees later additions
	 * and can change the query's contents.
	 */
	public List execute() throws ClientException
	{
	    if (ObserverTrace.isTracing) {
	    	ObserverTrace.trace(TraceLogger.TYPE_EVENT, "execute() FilterExpressionQuery ");
	    }
		return filterExpressions;
	}

	public List getColumnInfoList()
	{
		return null;
	}
}
