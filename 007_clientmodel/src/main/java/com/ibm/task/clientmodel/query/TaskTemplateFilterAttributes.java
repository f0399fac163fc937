package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryFilterAttributes;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.util.UnicodeUtilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Attribute filter for TaskTemplateQueries.   
 */
public class TaskTemplateFilterAttributes extends BPCQueryFilterAttributes {

	public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007.\n\n";
	
	public final static String TYPE = QueryUtils.getEntityType(TaskTemplateQuery.TYPE);
	public final static String ID_COLUMN_NAME = "TKTID";	
	public final static String CONTAINMENT_COLUMN_NAME = "CONTAINMENT_CTX_ID";

	private static Map validAttributes = new HashMap();

	static {
		addValidAttribute(TYPE, validAttributes, "taskTemplateName","");
		addValidAttribute(TYPE, validAttributes, "taskTemplateDisplayName","");
		addValidAttribute(TYPE, validAttributes, "kinds",new String[0]);
		addValidAttribute(TYPE, validAttributes, "states",new String[0]);
		addValidAttribute(TYPE, validAttributes, "validFromAfter","");
		addValidAttribute(TYPE, validAttributes, "validFromAfterFirst","");
		addValidAttribute(TYPE, validAttributes, "validFromBefore","");
		addValidAttribute(TYPE, validAttributes, "validFromBeforeLast","");
		addValidAttribute(TYPE, validAttributes, "containmentContextIds","");
		addValidAttribute(TYPE, validAttributes, "applicationName","");
		addValidAttribute(TYPE, validAttributes, "namespace","");
		addValidAttribute(TYPE, validAttributes, "type","");
		addValidDateTimeAttributes(TYPE, validAttributes, "validFrom");
	}
	
	public TaskTemplateFilterAttributes() {
		super(TYPE, validAttributes);
	}

	public BPCQueryFilterAttributes getNewInstance() {
		return new TaskTemplateFilterAttributes();
	}	

	/**
	 * Method for building the WHERE conditions of the task template filter attributes.
	 * @return Returns String with WHERE conditions for this Filter
	 */
	public StringBuffer getWhereFilterCondition() {
		if(BPCClientTrace.isTracing) BPCClientTrace.entry();

		StringBuffer where = new StringBuffer(75);

		/*
		 *  Task template specific filter attributes
		 */
		if (getAttribute("taskTemplateName") != null) {
			// where TASK_TEMPL.NAME = taskTemplateName
			QueryUtils.addConditionToWhereClause(where, "AND",
					QueryUtils.getStringCondition("TASK_TEMPL.NAME", getAttribute("taskTemplateName")));
		}
		if (getAttribute("taskTemplateDisplayName") != null) {
			QueryUtils.addConditionToWhereClause(where, "AND", getWhereDisplayName());
		}
		String kinds = null;
		if (getAttribute("kinds") != null) {
			// where TASK_TEMPL.KIND IN (1,...,n)
			kinds = QueryUtils.convertToStringList(
			        (String[]) getAttribute("kinds"));
		} else if (isEntityFilter()) {
		    // With no explicit kinds, an entity filter restricts to the default kinds; a
		    // non-entity filter adds no kind condition.
		    kinds = getKindsDefault();
		}
		if (kinds!=null) {
			// where TASK_TEMPL.KIND IN (1,...,n)
			QueryUtils.addConditionToWhereClause(where, "AND",
					"TASK_TEMPL.KIND IN (" + kinds + ")");
		}
		// exclude inline task templates (kind 105)
		if (isEntityFilter() && (kinds==null||kinds!=null&&kinds.indexOf(Integer.toString(105))!=-1)) {
			StringBuffer inlineCondition = new StringBuffer(75);
			inlineCondition.append("TASK_TEMPL.KIND = 105");
			QueryUtils.addConditionToWhereClause(inlineCondition, "AND", "TASK_TEMPL.IS_INLINE = 1");
			// The pair must be enclosed before negation so NOT covers both conditions rather than
			// only the first.
			QueryUtils.encloseCondition(inlineCondition);
			QueryUtils.addConditionToWhereClause(where, "AND", "NOT "+inlineCondition.toString());
		}
		if (getAttribute("states") != null) {
			// where TASK_TEMPL.STATE IN (1,...,n)
			QueryUtils.addConditionToWhereClause(where, "AND", "TASK_TEMPL.STATE IN (" +
					QueryUtils.convertToStringList(
					        (String[]) getAttribute("states")) + ")");
		}
		if (getAttribute("applicationName") != null) {
			// where TASK_TEMPL.APPLIC_NAME = applicationName
			QueryUtils.addConditionToWhereClause(where, "AND",
					QueryUtils.getStringCondition("TASK_TEMPL.APPLIC_NAME", getAttribute("applicationName")));
		}
        if (getAttribute("namespace") != null){
            // The namespace is encoded before comparison, so the filter matches the stored encoded
            // form.
            String encodedNamespace = UnicodeUtilities.namespaceEncode(getAttribute("namespace").toString());
            QueryUtils.addConditionToWhereClause(where, "AND",
                    QueryUtils.getEqualStringCondition("TASK_TEMPL.NAMESPACE", encodedNamespace));
        }
		if (getAttribute("validFromAfter") != null) {
			// where TASK_TEMPL.VALID_FROM >= :validFromAfter
			QueryUtils.addConditionToWhereClause( where, "AND",
					"TASK_TEMPL.VALID_FROM >= " + QueryUtils.convertToTSString( (String) getAttribute("validFromAfter")
					));
		}

		addDateTimeCondition(where, "validFrom", "TASK_TEMPL.VALID_FROM");

		// Picks, for each template name, only the earliest version valid at or after the given
		// time.
		if (getAttribute("validFromAfterFirst") != null) {
			// where TASK_TEMPL.VALID_FROM = ( SELECT MIN(VALID_FROM) FROM TASK_TEMPL WHERE NAME=TASK_TEMPL.NAME and VALID_FROM >= :validFromAfterFirst )
			QueryUtils.addConditionToWhereClause( where, "AND",
					"TASK_TEMPL.VALID_FROM = " +
					"(SELECT MIN(VALID_FROM) FROM TASK_TEMPL WHERE NAME=TASK_TEMPL.NAME AND VALID_FROM >= " +
					QueryUtils.convertToTSString((String) getAttribute("validFromAfterFirst")) + ")"
					);
		}

		if (getAttribute("validFromBefore") != null) {
			// where TASK_TEMPL.VALID_FROM <= :validFromBefore
			QueryUtils.addConditionToWhereClause( where, "AND",
					"TASK_TEMPL.VALID_FROM <= " + QueryUtils.convertToTSString( (String) getAttribute("validFromBefore")
					));
		}

		// Picks, for each template name, only the latest version valid at or before the given
		// time.
		if (getAttribute("validFromBeforeLast") != null) {
			// where TASK_TEMPL.VALID_FROM = ( SELECT MAX(VALID_FROM) FROM TASK_TEMPL WHERE NAME=TASK_TEMPL.NAME and VALID_FROM <= :validFromBeforeLast )
			QueryUtils.addConditionToWhereClause( where, "AND",
					"TASK_TEMPL.VALID_FROM = " +
					"(SELECT MAX(VALID_FROM) FROM TASK_TEMPL WHERE NAME=TASK_TEMPL.NAME AND VALID_FROM <= " +
					QueryUtils.convertToTSString((String) getAttribute("validFromBeforeLast")) + ")"
					);
		}
		// The value is inserted as-is inside IN (...); the add methods convert ID input into that
		// list form first.
		if (getAttribute("containmentContextIds") != null) {
			// where TASK_TEMPL.CONTAINMENT_CTX_ID IN (:containmentContextIds)
			QueryUtils.addConditionToWhereClause(where, "AND", "TASK_TEMPL." + CONTAINMENT_COLUMN_NAME
					+ " IN (" + getAttribute("containmentContextIds") + ")");
		}
		// Now include proper coupling of templates and  process/activity instances if such 
		// filter attributes exist.
		// Mind that processTemplateId is saved in the activity instance database entry for 
		// ease of query.
		if ( where.length() > 0 ) {		
			String queryEntityType = getQueryAttributes().getEntityType();
			// For process instance queries the template is linked through the process template
			// that contains it.
			if (ProcessInstanceFilterAttributes.TYPE.equals(queryEntityType)) {					
				QueryUtils.addConditionToWhereClause(where, "AND", 
						"PROCESS_INSTANCE.PTID = PROCESS_TEMPLATE.PTID");
				QueryUtils.addConditionToWhereClause(where, "AND", 
						"TASK_TEMPL.CONTAINMENT_CTX_ID = PROCESS_TEMPLATE.PTID");
			}		
			else if (ActivityInstanceFilterAttributes.TYPE.equals(queryEntityType)) {				 
				QueryUtils.addConditionToWhereClause(where, "AND", 
						"ACTIVITY.PTID = PROCESS_TEMPLATE.PTID");
				QueryUtils.addConditionToWhereClause(where, "AND", 
						"TASK_TEMPL.CONTAINMENT_CTX_ID = PROCESS_TEMPLATE.PTID");
			}
		}

		if(BPCClientTrace.isTracing) BPCClientTrace.exit("where " + where);

		return where;
	}

	/**
	 * Method for building the WHERE condition for the task template display name.
	 * 
	 * @return Returns whereTaskTemplDisplayName String with WHERE conditions
	 *         for task template Name;
	 */
	private String getWhereDisplayName() {
		if (BPCClientTrace.isTracing) {
			BPCClientTrace.entry();
		}

		StringBuffer whereDisplayName = new StringBuffer(75);

		/*
		 * Constructing the where clause for display name selection. Intension
		 * is to find a template whose display name matches the taskTemplName
		 * value, either in the localized table or its name is that value.
		 * where (((TASK_TEMPL_DESC.LOCALE = <locale> AND TASK_TEMPL_DESC.DISPLAY_NAME = value) OR
		 * (TASK_TEMPL_DESC.LOCALE = <locale> AND TASK_TEMPL_DESC.DISPLAY_NAME is NULL AND TASK_TEMPL.NAME = value)))
		 */
		String name = (String) getAttribute("taskTemplateDisplayName");
		// Matches a template whose localized display name equals the value, or whose NAME equals
		// it when no display name exists for the locale.
		String descTemplTableName = "TASK_TEMPL_DESC";
		// If no name at all, we should not search it.
		if (name != null) {
			/* Implementation Note:
			 * Left join made it necessary to add the locale condition twice
			 * here; once in each case 'description is available' and 'desc name
			 * == null'.
			 */
			String whereDesc = QueryUtils.getWhereDescLocale(
                    descTemplTableName + ".LOCALE",
                    getQueryAttributes().getLocale()
            );
			
			
			// Looking for mathces in the display names table
			QueryUtils.addConditionToWhereClause(whereDisplayName,"AND",
					QueryUtils.getStringCondition((descTemplTableName + ".DISPLAY_NAME"), name ));
			QueryUtils.addConditionToWhereClause(whereDisplayName,"AND",
					whereDesc);
			QueryUtils.encloseCondition(whereDisplayName);
			
			// Looking for matches to the task name if no display name is available.
			StringBuffer whereName = new StringBuffer(75);

			QueryUtils.addConditionToWhereClause(whereName, "AND",
					descTemplTableName + ".DISPLAY_NAME IS NULL" );
			QueryUtils.addConditionToWhereClause(
					whereName, "AND",
					whereDesc);
			QueryUtils.addConditionToWhereClause(whereName, "AND",
					QueryUtils.getStringCondition("TASK_TEMPL.NAME", name));
			QueryUtils.encloseCondition(whereName);

			// Result form: ((display name match AND locale) OR (display name null AND locale AND
			// name match)).
			QueryUtils.addConditionToWhereClause(whereDisplayName,"OR",whereName.toString());

			QueryUtils.encloseCondition(whereDisplayName);

		}

		if (BPCClientTrace.isTracing) {
			BPCClientTrace.exit("whereDisplayName: "
					+ whereDisplayName.toString());
		}
		return whereDisplayName.toString();
	}
	
	public static String getKindsDefault() {
		// Kinds used when an entity filter names none; it includes 105, which is why the inline
		// exclusion then applies.
		return "101,103,105";
	}
	
	public void addName(String name) {
		setAttribute("taskTemplateName",name);
	}
	public void addDisplayName(String name) {
		setAttribute("taskTemplateDisplayName",name);
	}
	public void addKinds(int[] kinds) {
		setAttribute("kinds",QueryUtils.convertToStringArray(kinds));
	}	
	public void addStates(int[] newStates) {
		setAttribute("states",QueryUtils.convertToStringArray(newStates));
	}	
	public void addValidFromAfter(String after) {
		addDateTimeAttributeValue("validFromAfter",after);
	}	
	public void addValidFromAfterFirst(String after) {
		addDateTimeAttributeValue("validFromAfterFirst",after);
	}	
	public void addValidFromBefore(String before) {
		addDateTimeAttributeValue("validFromBefore",before);
	}	
	public void addValidFromBeforeLast(String before) {
		addDateTimeAttributeValue("validFromBeforeLast",before);
	}	
	public void addContainmentContextIds(String ids) {
		// Both overloads store the converted ID list used directly in the IN condition.
		setAttribute("containmentContextIds",QueryUtils.convertToIDStringList(ids));
	}

	public void addContainmentContextIds(List ids) {
		setAttribute("containmentContextIds",QueryUtils.convertToIDStringList(ids));
	}
	public void addApplicationName(String name) {
		setAttribute("applicationName",name);
	}
    public void addNamespace(String namespace) {
        setAttribute("namespace", namespace);
    }
	public void addType(String type) {
		setAttribute("type",type);
	}
}
