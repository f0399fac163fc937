package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.MessageWrapperImpl;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.ProcessInstanceData;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.util.BFMUtils;
import com.ibm.bpe.util.TraceLogger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Adds to ProcessInstanceBean a map from properties to query columns and a per-user cache of the
 * actions allowed on the instance.
 */
public class ProcessInstanceBeanExt extends ProcessInstanceBean {

    private static final long serialVersionUID = 1L;

    /**
     * These lookups only delegate to ProcessInstanceBean; this class adds no labels or converters of
     * its own.
     */
    public static SimpleConverter getConverter(String name) {
        return ProcessInstanceBean.getConverter(name);
    }

    public static String getLabel(String name) {
        return ProcessInstanceBean.getLabel(name);
    }

    public static String getLabel(String name, Locale locale) {
        // Unknown names give a null label key, and that null is what goes to LocaleUtils.
        return LocaleUtils.getLocalizedString(getLabel(name), locale);
    }

    public static boolean isValid(String name) {
        return (getLabel(name) != null);
    }

    /**
     * Returns null when the name has no label in ProcessInstanceBean.
     */
    public static ColumnInfo getColumnInfo(String name, String action) {
        // Check first so that only properties with a label get a ColumnInfo; the converter may
        // still be null.
        if (isValid(name)) {
            return new ColumnInfo(name, getLabel(name), getConverter(name), action);
        } else {
            return null;
        }
    }

    public static final String TABLE_NAME = "PROCESS_INSTANCE";

    /**
     * Maps bean property names to qualified columns, for example "startTime" to
     * "PROCESS_INSTANCE.STARTED". The template display name and valid-from time are columns of the
     * PROCESS_TEMPLATE view.
     */
    public static Map propertyNameToDBMap = new HashMap();

    static {
        propertyNameToDBMap.put("ID", TABLE_NAME + "." + "PIID");
        propertyNameToDBMap.put("name", TABLE_NAME + "." + "NAME");
        propertyNameToDBMap.put("description", TABLE_NAME + "." + "DESCRIPTION");
        propertyNameToDBMap.put("executionState", TABLE_NAME + "." + "STATE");
        propertyNameToDBMap.put("starter", TABLE_NAME + "." + "STARTER");
        propertyNameToDBMap.put("creationTime", TABLE_NAME + "." + "CREATED");
        propertyNameToDBMap.put("startTime", TABLE_NAME + "." + "STARTED");
        propertyNameToDBMap.put("completionTime", TABLE_NAME + "." + "COMPLETED");
        propertyNameToDBMap.put("lastModificationTime", TABLE_NAME + "." + "LAST_MODIFIED");
        propertyNameToDBMap.put("lastStateChangeTime", TABLE_NAME + "." + "LAST_STATE_CHANGE");
        propertyNameToDBMap.put("resumptionTime", TABLE_NAME + "." + "RESUMES");
        propertyNameToDBMap.put("processTemplateName", TABLE_NAME + "." + "TEMPLATE_NAME");
        propertyNameToDBMap.put("parentProcessInstanceName", TABLE_NAME + "." + "PARENT_NAME");
        propertyNameToDBMap.put("topLevelProcessInstanceName", TABLE_NAME + "." + "TOP_LEVEL_NAME");
        // These two entries are qualified with the template view rather than PROCESS_INSTANCE, so
        // a query that filters or sorts on them needs that view.
        propertyNameToDBMap.put("processTemplateDisplayName", ProcessTemplateBeanExt.TABLE_NAME + "." + "DISPLAY_NAME");
        propertyNameToDBMap.put("validFromTime", ProcessTemplateBeanExt.TABLE_NAME + "." + "VALID_FROM");
    }

    /**
     * Maps the qualified columns back to the bean property names.
     */
    public static Map getDBToPropertyNameMap() {
        return QueryUtils.getDBToPropertyNameMap(propertyNameToDBMap);
    }

    /** The actions the current user may run on this instance, read on first use. */
    private int[] availableActions = null;

    public ProcessInstanceBeanExt(ProcessInstanceData instance, BFMConnection connection) {
        super(instance, connection);
    }

    public ProcessInstanceBeanExt(QueryResultSet resultSet, BFMConnection connection) {
        super(resultSet, connection);
    }

    public BFMConnection getConnection() {
        return getBFMConnection();
    }

    /**
     * Tells whether the current user may run the given action on this process instance, for
     * example 2021 (suspend) or 2022 (resume). The actions are read from the BFM once; a failure
     * to read them means no action is available.
     */
    public boolean isActionAvailable(int action) {
        // Null means the actions have not been read yet; an empty array is a valid answer and is
        // kept.
        if (availableActions == null) {
            try {
                availableActions = BFMUtils.getBusinessFlowManagerService(getConnection()).getAvailableActions(getID());
            } catch (Exception e) {
                if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
                // The field stays null here, so the next call asks the BFM again instead of
                // caching the failure.
                return false;
            }
        }
        // Linear scan; duplicates in the array do no harm.
        for (int i = 0; i < availableActions.length; i++) {
            if (availableActions[i] == action) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the available actions and the original data, so both are read again on next use.
     */
    public void refreshAvailableActions() {
        availableActions = null;
        resetOriginal();
    }

    /**
     * Returns the input message of the process instance.
     */
    public MessageWrapper getInputMessageWrapper() throws ClientException {
        // The first argument names the message to fetch; the output variant passes
        // "getOutputMessage".
        return ActivityInstanceBean.getMessageWrapper("getInputMessage", getApplicationName(), getID().toString(), getConnection());
    }

    /**
     * Returns the output message of the process instance; its message is null until the instance
     * has finished.
     */
    public MessageWrapper getOutputMessageWrapper() throws ClientException {
        return ActivityInstanceBean.getMessageWrapper("getOutputMessage", getApplicationName(), getID().toString(), getConnection());
    }

    /**
     * Returns the fault message of the process instance. A process instance does not return a
     * fault to the client, so the wrapper holds no message.
     */
    public MessageWrapper getFaultMessageWrapper() throws ClientException {
        return new MessageWrapperImpl(getApplicationName());
    }

    /**
     * A null wrapper gives null instead of a NullPointerException.
     */
    static Object getObject(ClientObjectWrapper wrapper) {
        return (wrapper != null) ? wrapper.getObject() : null;
    }
}
