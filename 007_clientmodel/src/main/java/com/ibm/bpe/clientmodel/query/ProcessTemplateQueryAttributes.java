package com.ibm.bpe.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBeanExt;

import java.util.Map;

/**
 * QueryAttributes for process template queries.   
 */
public class ProcessTemplateQueryAttributes extends BPCQueryAttributes {

	/**
	 * The columns a process template query selects when no other select clause is set.
	 */
	public static final String SELECT_CLAUSE = "DISTINCT PROCESS_TEMPLATE.PTID, PROCESS_TEMPLATE.NAME, PROCESS_TEMPLATE.DISPLAY_NAME, "
		+ "PROCESS_TEMPLATE.DESCRIPTION, PROCESS_TEMPLATE.TARGET_NAMESPACE, PROCESS_TEMPLATE.APPLICATION_NAME, "
		+ "PROCESS_TEMPLATE.VALID_FROM, PROCESS_TEMPLATE.CREATED, PROCESS_TEMPLATE.STATE, "
		+ "PROCESS_TEMPLATE.EXECUTION_MODE, PROCESS_TEMPLATE.BUSINESS_RELEVANCE, PROCESS_TEMPLATE.CONTINUE_ON_ERROR";

	/**
	 * Table and ID column come from ProcessTemplateFilterAttributes. The last argument is false
	 * here, where the process instance attributes pass true.
	 */
	public ProcessTemplateQueryAttributes() {
		// Custom properties and query properties are handled by the query attributes' helpers.
		super( ProcessTemplateFilterAttributes.TYPE, 
				ProcessTemplateFilterAttributes.TABLE_NAME,
				ProcessTemplateFilterAttributes.ID_COLUMN_NAME,
				true,
				false);

		// Registers every filter type a process template query may combine; each one contributes its
		// own WHERE conditions.
		setFilterAttributes( new ProcessTemplateFilterAttributes());
		// Instance and activity filters let templates be selected by their instances or
		// activities. The template filter then adds no join of its own, because it is the entity
		// filter here.
		setFilterAttributes( new ProcessInstanceFilterAttributes());
		setFilterAttributes( new ActivityInstanceFilterAttributes());
	}

	/**
	 * Copies start with the same filters and default select clause.
	 */
	protected BPCQueryAttributes getNewInstance() {
		return new ProcessTemplateQueryAttributes();
	}

	protected Map getOrderColumnsMap() {
		// Sort property names are mapped to database columns through the bean's shared map.
		return ProcessTemplateBeanExt.propertyNameToDBMap;
	}

	protected String getSelectClauseDefault() {
		return SELECT_CLAUSE;
	}
}
