package com.ibm.bpe.clientmodel.query;

import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBeanPropertyExt;
import com.ibm.bpe.util.Assert;

import java.util.Map;

/**
 * Retrieves process templates according to the given filter/sort criteria from the
 * PROCESS_TEMPLATE view.
 */
public class ProcessTemplateQuery extends PropertyBFMQuery {

	/** Type constant for process template query */
	public static final String TYPE = BFMQueryConstants.PROCESSTEMPLATEQUERYTYPE;

	/**
	 * Default constructor.
	 */
	public ProcessTemplateQuery() {
		// Each query owns its attributes. The type is set after the base constructor.
		super(new ProcessTemplateQueryAttributes());
		setType(TYPE);
	}

	/**
	 * Templates are not restricted by the administrator-as-user work item condition; only the
	 * pseudo functions of the where clause are replaced.
	 */
	protected String updateWhere(String whereClause) {
		return updateWhereClauseForTemplates(whereClause);
	}

	/**
	 * Create a bean and fill it with the data from the current row.
	 */
	protected Object createBean(QueryResultSet row) {
		// The bean reads its columns from the current row and keeps the connection.
		return new ProcessTemplateBeanPropertyExt(row, getConnection());
	}

	protected OID getID(Object bean) {
		return ((ProcessTemplateBean) bean).getID();
	}

	/**
	 * Adds the custom properties of the row to the given bean.
	 */
	protected void updateCustomProperties(Object bean, Map values) {
		// createBean here only makes ProcessTemplateBeanPropertyExt beans, so the cast holds for
		// beans this query created.
		Assert.assertion((bean instanceof ProcessTemplateBeanPropertyExt),
				"Bean must be of type ProcessTemplateBeanPropertyExt!");
		((ProcessTemplateBeanPropertyExt) bean).addCustomProperties(values);
	}
}
