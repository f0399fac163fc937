package com.ibm.task.clientmodel.bean;

import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.task.api.TaskTemplate;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.util.HTMUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A task template bean for the lists and details of task templates: with the TASK_TEMPL columns
 * of its properties, column infos and the actions the caller may take on the template.
 */
public class TaskTemplateBeanExt extends TaskTemplateBean {

    private static final long serialVersionUID = 1L;

    /**
     * These lookups only delegate to TaskTemplateBean; this class adds no labels or converters of
     * its own.
     */
    public static SimpleConverter getConverter(String name) {
        return TaskTemplateBean.getConverter(name);
    }

    public static String getLabel(String name) {
        return TaskTemplateBean.getLabel(name);
    }

    /**
     * Resolves the key from getLabel for the locale. An invalid name hands null on to LocaleUtils.
     */
    public static String getLabel(String name, Locale locale) {
        return LocaleUtils.getLocalizedString(getLabel(name), locale);
    }

    /**
     * Valid means TaskTemplateBean has a label for the name. A converter is not required.
     */
    public static boolean isValid(String name) {
        String label = getLabel(name);
        return (label != null);
    }

    public static ColumnInfo getColumnInfo(String name, String action) {
        // Returns null when the name has no label in TaskTemplateBean.
        if (isValid(name)) {
            // The converter may be null, for example for "ID" or "name", and ColumnInfo gets it as
            // is.
            return new ColumnInfo(name, getLabel(name), getConverter(name), action);
        } else {
            return null;
        }
    }

    public static final String TABLE_NAME_DESC = "TASK_TEMPL_DESC";
    /**
     * Prefix of every column in propertyNameToDBMap, giving names such as "TASK_TEMPL.KIND".
     */
    public static final String TABLE_NAME = "TASK_TEMPL";

    /**
     * Maps bean property names to qualified TASK_TEMPL columns, for example "validFromTime" to
     * "TASK_TEMPL.VALID_FROM".
     */
    public static Map propertyNameToDBMap = new HashMap();

    static {
    	// Only these properties have a column. Display name, description, priority, durations and
    	// the boolean flags other than inline have none.
    	propertyNameToDBMap.put("ID",
                TABLE_NAME + "." + "TKTID");
    	propertyNameToDBMap.put("name",
                TABLE_NAME + "." + "NAME");
    	propertyNameToDBMap.put("namespace",
                TABLE_NAME + "." + "NAMESPACE");
    	propertyNameToDBMap.put("kind",
                TABLE_NAME + "." + "KIND");
    	propertyNameToDBMap.put("state",
                TABLE_NAME + "." + "STATE");
    	propertyNameToDBMap.put("type",
                TABLE_NAME + "." + "TYPE");
    	propertyNameToDBMap.put("applicationName",
                TABLE_NAME + "." + "APPLIC_NAME");
    	propertyNameToDBMap.put("containmentContextID",
                TABLE_NAME + "." + "CONTAINMENT_CTX_ID");
    	propertyNameToDBMap.put("validFromTime",
                TABLE_NAME + "." + "VALID_FROM");
    	// Uses the same constant as the label and converter maps of TaskTemplateBean.
    	propertyNameToDBMap.put(INLINE_PROPERTY,
                TABLE_NAME + "." + "IS_INLINE");
    }

    /**
     * Maps qualified TASK_TEMPL columns to bean property names, the reverse of propertyNameToDBMap.
     */
    public static Map getDBToPropertyNameMap() {
        // Depends on propertyNameToDBMap, so each property there must keep its own column for the
        // reverse lookup to be unambiguous.
        return QueryUtils.getDBToPropertyNameMap(propertyNameToDBMap);
    }

    /** The actions the caller may take on this template, loaded on first use. */
    private int[] availableActions = null;

	public TaskTemplateBeanExt(TaskTemplate taskTemplate, HTMConnection connection) {
		super(taskTemplate, connection);
	}

	/**
	 * Whether the caller may take the action with the given code on this template now, as the
	 * HumanTaskManagerService tells; 10003 (create an instance) or 10004 (create and start one).
	 */
	public boolean isActionAvailable(int action) {
		// Loaded at most once per bean, so later changes on the server are not seen. A failed load
		// leaves the array null, so the next call tries again.
		if (availableActions == null) {
			try {
				availableActions = HTMUtils.getHumanTaskManagerService(getConnection()).getAvailableActions(getID());
			} catch (Exception e) {
				// Any failure, checked or not, is rethrown unchecked with the template ID, since
				// this method declares no exceptions.
				throw new RuntimeException("Could not load the available actions of TKTID " + getID(), e);
			}
		}
		return TaskInstanceBean.contains(availableActions, action);
	}
}
