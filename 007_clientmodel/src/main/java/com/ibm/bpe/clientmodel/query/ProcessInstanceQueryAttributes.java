package com.ibm.bpe.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanExt;

import java.util.Map;

/**
 * QueryAttributes for process instance queries.   
 */
public class ProcessInstanceQueryAttributes extends BPCQueryAttributes {

	/**
	 * The columns a process instance query selects when no other select clause is set.
	 */
	public static final String SELECT_CLAUSE = "DISTINCT PROCESS_INSTANCE.PIID, PROCESS_INSTANCE.PTID, PROCESS_INSTANCE.NAME, "
		+ "PROCESS_INSTANCE.TEMPLATE_NAME, PROCESS_INSTANCE.DESCRIPTION, PROCESS_INSTANCE.STATE, "
		+ "PROCESS_INSTANCE.STARTER, PROCESS_INSTANCE.CREATED, PROCESS_INSTANCE.STARTED, "
		+ "PROCESS_INSTANCE.COMPLETED, PROCESS_INSTANCE.LAST_MODIFIED, PROCESS_INSTANCE.LAST_STATE_CHANGE, "
		+ "PROCESS_INSTANCE.RESUMES, PROCESS_INSTANCE.TOP_LEVEL_PIID, PROCESS_INSTANCE.TOP_LEVEL_NAME, "
		+ "PROCESS_INSTANCE.PARENT_PIID, PROCESS_INSTANCE.PARENT_NAME, PROCESS_INSTANCE.PARENT_AIID, "
		+ "PROCESS_INSTANCE.BUSINESS_RELEVANCE, PROCESS_TEMPLATE.DISPLAY_NAME, PROCESS_TEMPLATE.VALID_FROM";

	/**
	 * Entity type, table and ID column come from ProcessInstanceFilterAttributes, so the main
	 * table of the query matches its own filter. The last argument is true here, while
	 * ProcessTemplateQueryAttributes passes false.
	 */
	public ProcessInstanceQueryAttributes() {
		// Custom properties and query properties are handled by the query attributes' helpers.
		super( ProcessInstanceFilterAttributes.TYPE, 
				ProcessInstanceFilterAttributes.TABLE_NAME,
				ProcessInstanceFilterAttributes.ID_COLUMN_NAME,
				true,
				true);

		// Registers every filter type a process instance query may combine; each one contributes its
		// own WHERE conditions.
		setFilterAttributes( new ProcessTemplateFilterAttributes());
		// The template filter is registered as well, so instances can be filtered by template
		// name, namespace or valid-from time.
		setFilterAttributes( new ProcessInstanceFilterAttributes());
		setFilterAttributes( new ActivityInstanceFilterAttributes());
	}

	/**
	 * Copies start with the same filters and default select clause as a new query.
	 */
	protected BPCQueryAttributes getNewInstance() {
		return new ProcessInstanceQueryAttributes();
	}

	protected Map getOrderColumnsMap() {
		// Sort property names are mapped to database columns through the bean's shared map.
		return ProcessInstanceBeanExt.propertyNameToDBMap;
	}

	/**
	 * Used only when no other select clause is set.
	 */
	protected String getSelectClauseDefault() {
		return SELECT_CLAUSE;
	}
}
