package com.ibm.bpe.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;

import java.util.Map;

/**
 * QueryAttributes for activity instance queries.   
 */
public class ActivityInstanceQueryAttributes extends BPCQueryAttributes {

	/**
	 * The columns a activity instance query selects when no other select clause is set.
	 */
	public static final String SELECT_CLAUSE = "DISTINCT ACTIVITY.AIID, ACTIVITY.PIID, ACTIVITY.PTID, ACTIVITY.ATID, ACTIVITY.NAME, "
		+ "ACTIVITY.DISPLAY_NAME, ACTIVITY.DESCRIPTION, ACTIVITY.KIND, ACTIVITY.STATE, ACTIVITY.STOP_REASON, "
		+ "ACTIVITY.SKIP_REQUESTED, ACTIVITY.OWNER, ACTIVITY.ACTIVATED, ACTIVITY.STARTED, ACTIVITY.COMPLETED, "
		+ "ACTIVITY.EXPIRES, ACTIVITY.LAST_MODIFIED, ACTIVITY.LAST_STATE_CHANGE, ACTIVITY.BUSINESS_RELEVANCE, "
		+ "PROCESS_INSTANCE.NAME, PROCESS_TEMPLATE.NAME, PROCESS_TEMPLATE.DISPLAY_NAME";

	public ActivityInstanceQueryAttributes() {
		// Custom properties and query properties are handled by the query attributes' helpers.
		super( ActivityInstanceFilterAttributes.TYPE, 
				ActivityInstanceFilterAttributes.TABLE_NAME,
				ActivityInstanceFilterAttributes.ID_COLUMN_NAME,
				true,
				true);

		// Registers every filter type a activity instance query may combine; each one contributes its
		// own WHERE conditions.
		setFilterAttributes( new ProcessTemplateFilterAttributes());
		setFilterAttributes( new ProcessInstanceFilterAttributes());
		setFilterAttributes( new ActivityInstanceFilterAttributes());
	}

	/**
	 * Built through the constructor, so the new instance has the same three filter types
	 * registered.
	 */
	protected BPCQueryAttributes getNewInstance() {
		return new ActivityInstanceQueryAttributes();
	}

	protected Map getOrderColumnsMap() {
		// Sort property names are mapped to database columns through the bean's shared map.
		return ActivityInstanceBeanExt.propertyNameToDBMap;
	}

	/**
	 * Used only when no other select clause is set; DISTINCT drops the duplicate rows that joins
	 * with the other views named in the where clause can produce.
	 */
	protected String getSelectClauseDefault() {
		return SELECT_CLAUSE;
	}
}
