/*
 * Holds process template filter values under the fixed attribute names registered in the static
 * map, and turns them into SQL WHERE text. The add* setters and inherited setters store values,
 * and getWhereFilterCondition reads them back. Each attribute that is set adds one AND-joined
 * condition on PROCESS_TEMPLATE columns. When at least one condition was added and this filter is
 * not the query's own entity filter, join conditions are appended that tie PROCESS_TEMPLATE to the
 * entity table of the owning query attributes.
 */
package com.ibm.bpe.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryFilterAttributes;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.UnicodeUtilities;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;
import com.ibm.task.clientmodel.query.TaskTemplateFilterAttributes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Attribute filter for process template queries.   
 */
public class ProcessTemplateFilterAttributes extends BPCQueryFilterAttributes {

	public final static String TYPE = QueryUtils.getEntityType(ProcessTemplateQuery.TYPE);
	public final static String TABLE_NAME = "PROCESS_TEMPLATE";
	public final static String ID_COLUMN_NAME = "PTID";

	/**
	 * Allowed attribute names with their default values. Every one defaults to an empty string
	 * except "states", which uses an empty String array. The map is shared by all instances and
	 * filled once by the static block.
	 */
	private static Map validAttributes = new HashMap();
	static {
		addValidAttribute(TYPE, validAttributes, "processTemplateName", "");
		addValidAttribute(TYPE, validAttributes, "processTemplateDisplayName", "");
		addValidAttribute(TYPE, validAttributes, "states", new String[0]);
		addValidAttribute(TYPE, validAttributes, "applicationName", "");
		addValidAttribute(TYPE, validAttributes, "targetNamespace", "");
		addValidAttribute(TYPE, validAttributes, "ptid", "");
		addValidAttribute(TYPE, validAttributes, "ptids", "");
		addValidAttribute(TYPE, validAttributes, "validFromReference", "");
		addValidAttribute(TYPE, validAttributes, "validFromReferenceOffset", "");
		addValidAttribute(TYPE, validAttributes, "validFromEnd", "");
		addValidAttribute(TYPE, validAttributes, "validFromEndOffset", "");
		addValidAttribute(TYPE, validAttributes, "validFromBeforeLast", "");
	}

	public ProcessTemplateFilterAttributes() {
		super(TYPE, validAttributes);
	}

	public BPCQueryFilterAttributes getNewInstance() {
		return new ProcessTemplateFilterAttributes();
	}	

	/**
	 * Method for building the WHERE conditions of the process template filter attributes.
	 * @return Returns String with WHERE conditions for this Filter
	 */
	public StringBuffer getWhereFilterCondition() {
		if(BPCClientTrace.isTracing) BPCClientTrace.entry();
		StringBuffer where = new StringBuffer(75);

		if (getAttribute("processTemplateName") != null) {
			QueryUtils.addConditionToWhereClause(where, "AND",
					QueryUtils.getStringCondition("PROCESS_TEMPLATE.NAME", getAttribute("processTemplateName")));
		}
		if (getAttribute("processTemplateDisplayName") != null) {
			// The display name matches, or the name matches when the template has no display name.
			String name = (String) getAttribute("processTemplateDisplayName");
			StringBuffer whereName = new StringBuffer(75);
			QueryUtils.addConditionToWhereClause(whereName, "AND", "PROCESS_TEMPLATE.DISPLAY_NAME IS NULL");
			QueryUtils.addConditionToWhereClause(whereName, "AND", QueryUtils.getStringCondition("PROCESS_TEMPLATE.NAME", name));
			QueryUtils.encloseCondition(whereName);
			StringBuffer whereDisplayName = new StringBuffer(QueryUtils.getStringCondition("PROCESS_TEMPLATE.DISPLAY_NAME", name));
			QueryUtils.addConditionToWhereClause(whereDisplayName, "OR", whereName.toString());
			// Parentheses keep the OR grouped, so it reads (DISPLAY_NAME matches OR (DISPLAY_NAME
			// IS NULL AND NAME matches)) when it is ANDed with the other conditions.
			QueryUtils.encloseCondition(whereDisplayName);
			QueryUtils.addConditionToWhereClause(where, "AND", whereDisplayName.toString());
		}
		if (getAttribute("states") != null) {
			// "states" holds the String[] that addStates built from the int codes, which is why
			// the cast to String[] is needed here.
			QueryUtils.addConditionToWhereClause(where, "AND", "PROCESS_TEMPLATE.STATE IN (" +
					QueryUtils.convertToStringList((String[]) getAttribute("states")) + ")");
		}
		if (getAttribute("applicationName") != null) {
			QueryUtils.addConditionToWhereClause(where, "AND",
					QueryUtils.getStringCondition("PROCESS_TEMPLATE.APPLICATION_NAME", getAttribute("applicationName")));
		}
		if (getAttribute("targetNamespace") != null) {
			// Only this attribute is encoded before it is compared, and it uses the equal-string
			// helper rather than the general string condition used for the names.
			String encodedNamespace = UnicodeUtilities.namespaceEncode(getAttribute("targetNamespace").toString());
			QueryUtils.addConditionToWhereClause(where, "AND",
					QueryUtils.getEqualStringCondition("PROCESS_TEMPLATE.TARGET_NAMESPACE", encodedNamespace));
		}
		// "ptid" is converted to an ID list only here, when the WHERE clause is built. "ptids" was
		// already converted by addProcessTemplateIds, so it is inserted as it stands.
		if (getAttribute("ptid") != null) {
			QueryUtils.addConditionToWhereClause(where, "AND",
					"PROCESS_TEMPLATE.PTID IN (" + QueryUtils.convertToIDStringList((String) getAttribute("ptid")) + ")");
		}
		if (getAttribute("ptids") != null) {
			QueryUtils.addConditionToWhereClause(where, "AND", "PROCESS_TEMPLATE.PTID IN (" + getAttribute("ptids") + ")");
		}
		// Setting any one of the four validFrom attributes adds a single date-time condition on
		// VALID_FROM, built from the "validFrom" prefix.
		if (getAttribute("validFromReference") != null || getAttribute("validFromReferenceOffset") != null
				|| getAttribute("validFromEnd") != null || getAttribute("validFromEndOffset") != null) {
			QueryUtils.addConditionToWhereClause(where, "AND",
					getDateTimeCondition("validFrom", "PROCESS_TEMPLATE.VALID_FROM", DATE_TIME_CONDITION_BOTH));
		}
		if (getAttribute("validFromBeforeLast") != null) {
			// The correlated subquery keeps, for each template name, only the version whose
			// VALID_FROM is the latest one not after the given time. For example, with versions
			// valid from t1 < t2 and a reference time between them, only the t1 version matches.
			QueryUtils.addConditionToWhereClause(where, "AND",
					"PROCESS_TEMPLATE.VALID_FROM = " +
					"(SELECT MAX(PT2.VALID_FROM) FROM PROCESS_TEMPLATE PT2 WHERE PT2.NAME = PROCESS_TEMPLATE.NAME AND PT2.VALID_FROM <= " +
					QueryUtils.convertToTSString((String) getAttribute("validFromBeforeLast")) + ")");
		}
		// Couple the templates to the process or activity instances, tasks or task templates of the query.
		if (where.length() > 0 && !isEntityFilter()) {
			String queryEntityType = getQueryAttributes().getEntityType();
			if (ProcessInstanceFilterAttributes.TYPE.equals(queryEntityType)) {
				QueryUtils.addConditionToWhereClause(where, "AND", "PROCESS_INSTANCE.PTID = PROCESS_TEMPLATE.PTID");
			} else if (ActivityInstanceFilterAttributes.TYPE.equals(queryEntityType)) {
				QueryUtils.addConditionToWhereClause(where, "AND", "ACTIVITY.PTID = PROCESS_TEMPLATE.PTID");
			} else if (TaskInstanceFilterAttributes.TYPE.equals(queryEntityType)) {
				QueryUtils.addConditionToWhereClause(where, "AND", "TASK.CONTAINMENT_CTX_ID = PROCESS_INSTANCE.PIID");
				QueryUtils.addConditionToWhereClause(where, "AND", "PROCESS_INSTANCE.PTID = PROCESS_TEMPLATE.PTID");
			} else if (TaskTemplateFilterAttributes.TYPE.equals(queryEntityType)) {
				QueryUtils.addConditionToWhereClause(where, "AND", "TASK_TEMPL.CONTAINMENT_CTX_ID = PROCESS_TEMPLATE.PTID");
			}
		}
		if(BPCClientTrace.isTracing) BPCClientTrace.exit("where " + where);
		return where;
	}

	public void addName(String name) {
		setAttribute("processTemplateName", name);
	}

	public void addDisplayName(String name) {
		setAttribute("processTemplateDisplayName", name);
	}

	/**
	 * The int state codes are stored as strings, so they can be listed in the IN clause.
	 */
	public void addStates(int[] states) {
		setAttribute("states", QueryUtils.convertToStringArray(states));
	}

	public void addApplicationName(String name) {
		setAttribute("applicationName", name);
	}

	public void addTargetNamespace(String namespace) {
		setAttribute("targetNamespace", namespace);
	}

	/**
	 * Sets a list of process template IDs, e.g. "PT1,PT3".
	 */
	public void addProcessTemplateIds(String ids) {
		// The ID string is converted once here, when it is set, and stored ready for the IN
		// clause.
		setAttribute("ptids", QueryUtils.convertToIDStringList(ids));
	}

	public void addProcessTemplateIds(List ids) {
		setAttribute("ptids", QueryUtils.convertToIDStringList(ids));
	}

	/**
	 * Restricts the query to the latest version of each template that is valid at the given
	 * time; an empty string means now.
	 */
	public void addValidFromBeforeLast(String before) {
		// Stored through the date-time helper, so getWhereFilterCondition can pass it to
		// convertToTSString.
		addDateTimeAttributeValue("validFromBeforeLast", before);
	}
}
