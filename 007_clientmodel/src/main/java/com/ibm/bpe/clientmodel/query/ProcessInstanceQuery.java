package com.ibm.bpe.clientmodel.query;

import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanPropertyExt;
import com.ibm.bpe.util.Assert;

import java.util.Map;

/**
 * Retrieves process instances according to the given filter/sort criteria from the
 * PROCESS_INSTANCE view, with the display name and valid-from time of their templates.
 */
public class ProcessInstanceQuery extends PropertyBFMQuery {

	/** Type constant for process instance query */
	public static final String TYPE = BFMQueryConstants.PROCESSINSTANCEQUERYTYPE;

	/**
	 * Default constructor.
	 */
	public ProcessInstanceQuery() {
		// Each query gets its own attributes object, so filters set on one query do not affect
		// another.
		super(new ProcessInstanceQueryAttributes());
		// The type is set after the base constructor has taken the attributes.
		setType(TYPE);
	}

	/**
	 * Create a bean and fill it with the data from the current row.
	 */
	protected Object createBean(QueryResultSet row) {
		// The bean reads its columns from the current row and keeps the connection for later
		// calls.
		return new ProcessInstanceBeanPropertyExt(row, getConnection());
	}

	protected OID getID(Object bean) {
		return ((ProcessInstanceBean) bean).getID();
	}

	/**
	 * Adds the custom properties of the row to the given bean.
	 */
	protected void updateCustomProperties(Object bean, Map values) {
		// createBean here only makes ProcessInstanceBeanPropertyExt beans, so the cast below holds
		// for beans this query created.
		Assert.assertion((bean instanceof ProcessInstanceBeanPropertyExt),
				"Bean must be of type ProcessInstanceBeanPropertyExt!");
		((ProcessInstanceBeanPropertyExt) bean).addCustomProperties(values);
	}

	/**
	 * Adds the query properties of the row to the given bean.
	 */
	protected void updateQueryProperties(Object bean, Map values) {
		Assert.assertion((bean instanceof ProcessInstanceBeanPropertyExt),
				"Bean must be of type ProcessInstanceBeanPropertyExt!");
		((ProcessInstanceBeanPropertyExt) bean).addQueryProperties(values);
	}
}
