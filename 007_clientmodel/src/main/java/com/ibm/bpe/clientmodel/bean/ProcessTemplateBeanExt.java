/*
 * Adds static lookups to ProcessTemplateBean: labels, converters and ColumnInfo objects for
 * property names, plus a map from bean property names to qualified PROCESS_TEMPLATE columns. The
 * label lookup decides validity, and getColumnInfo builds its result only for valid names. The
 * column map is filled once when the class loads, and the reverse map is built from it on request.
 * The constructors only pass their arguments to the superclass.
 */
package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.clientmodel.BFMConnection;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ProcessTemplateBeanExt extends ProcessTemplateBean {

    private static final long serialVersionUID = 1L;

    /**
     * These lookups only delegate to ProcessTemplateBean; this class adds no labels or converters of
     * its own.
     */
    public static SimpleConverter getConverter(String name) {
        return ProcessTemplateBean.getConverter(name);
    }

    public static String getLabel(String name) {
        return ProcessTemplateBean.getLabel(name);
    }

    public static String getLabel(String name, Locale locale) {
        // The label found for the name is passed to LocaleUtils to get its text in the given
        // locale.
        return LocaleUtils.getLocalizedString(getLabel(name), locale);
    }

    public static boolean isValid(String name) {
        // A name counts as valid only if ProcessTemplateBean has a label for it.
        return (getLabel(name) != null);
    }

    /**
     * Returns null when the name has no label in ProcessTemplateBean.
     */
    public static ColumnInfo getColumnInfo(String name, String action) {
        if (isValid(name)) {
            return new ColumnInfo(name, getLabel(name), getConverter(name), action);
        } else {
            return null;
        }
    }

    public static final String TABLE_NAME = "PROCESS_TEMPLATE";

    /**
     * Maps bean property names to qualified PROCESS_TEMPLATE columns, for example "validFromTime" to
     * "PROCESS_TEMPLATE.VALID_FROM".
     */
    public static Map propertyNameToDBMap = new HashMap();

    static {
        // Each column is qualified with the table name, so "ID" maps to "PROCESS_TEMPLATE.PTID";
        // the key "ID" is upper case, unlike the other property names.
        propertyNameToDBMap.put("ID", TABLE_NAME + "." + "PTID");
        propertyNameToDBMap.put("name", TABLE_NAME + "." + "NAME");
        propertyNameToDBMap.put("displayName", TABLE_NAME + "." + "DISPLAY_NAME");
        propertyNameToDBMap.put("description", TABLE_NAME + "." + "DESCRIPTION");
        propertyNameToDBMap.put("targetNamespace", TABLE_NAME + "." + "TARGET_NAMESPACE");
        propertyNameToDBMap.put("applicationName", TABLE_NAME + "." + "APPLICATION_NAME");
        propertyNameToDBMap.put("validFromTime", TABLE_NAME + "." + "VALID_FROM");
        propertyNameToDBMap.put("creationTime", TABLE_NAME + "." + "CREATED");
        propertyNameToDBMap.put("state", TABLE_NAME + "." + "STATE");
        propertyNameToDBMap.put("executionMode", TABLE_NAME + "." + "EXECUTION_MODE");
    }

    /**
     * Maps the qualified PROCESS_TEMPLATE columns back to the bean property names.
     */
    public static Map getDBToPropertyNameMap() {
        // QueryUtils builds this map from propertyNameToDBMap, so the two maps should hold the
        // same pairs, for example "PROCESS_TEMPLATE.CREATED" to "creationTime".
        return QueryUtils.getDBToPropertyNameMap(propertyNameToDBMap);
    }

    /**
     * Builds the bean from a process template returned by the BFM API.
     */
    public ProcessTemplateBeanExt(ProcessTemplateData template, BFMConnection connection) {
        super(template, connection);
    }

    /**
     * Builds the bean from the current row of a query result set.
     */
    public ProcessTemplateBeanExt(QueryResultSet resultSet, BFMConnection connection) {
        super(resultSet, connection);
    }
}
