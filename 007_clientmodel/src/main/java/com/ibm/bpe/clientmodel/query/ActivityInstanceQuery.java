package com.ibm.bpe.clientmodel.query;

import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanPropertyExt;
import com.ibm.bpe.util.Assert;

import java.util.Map;

/**
 * Retrieves activity instances according to the given filter/sort criteria from the ACTIVITY
 * view, with the names of their process instances and templates.
 */
public class ActivityInstanceQuery extends PropertyBFMQuery {

	/** Type constant for activity instance query */
	public static final String TYPE = BFMQueryConstants.ACTIVITYINSTANCEQUERYTYPE;

	/**
	 * Default constructor.
	 */
	public ActivityInstanceQuery() {
		// The attributes set the ACTIVITY view, its ID column and the default select clause; the
		// type set next is the bean class name from BFMQueryConstants.
		super(new ActivityInstanceQueryAttributes());
		setType(TYPE);
	}

	/**
	 * Create a bean and fill it with the data from the current row.
	 */
	protected Object createBean(QueryResultSet row) {
		// Each bean is built from the current row and keeps this query's connection.
		return new ActivityInstanceBeanPropertyExt(row, getConnection());
	}

	protected OID getID(Object bean) {
		return ((ActivityInstanceBean) bean).getID();
	}

	/**
	 * Adds the custom properties of the row to the given bean.
	 */
	protected void updateCustomProperties(Object bean, Map values) {
		// Checks the type before the cast below, with a message naming the class that createBean
		// returns.
		Assert.assertion((bean instanceof ActivityInstanceBeanPropertyExt),
				"Bean must be of type ActivityInstanceBeanPropertyExt!");
		((ActivityInstanceBeanPropertyExt) bean).addCustomProperties(values);
	}

	/**
	 * Adds the query properties of the row to the given bean.
	 */
	protected void updateQueryProperties(Object bean, Map values) {
		Assert.assertion((bean instanceof ActivityInstanceBeanPropertyExt),
				"Bean must be of type ActivityInstanceBeanPropertyExt!");
		((ActivityInstanceBeanPropertyExt) bean).addQueryProperties(values);
	}
}
