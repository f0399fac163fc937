package com.ibm.bpe.clientmodel.bean;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.BranchTemplateData;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.LinkTemplateData;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.QueryResultSet;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.exception.BFMQueryException;
import com.ibm.bpe.clientmodel.util.BFMUtils;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Adds to ActivityInstanceBean the column map used for queries on the ACTIVITY view, the actions
 * the user may run, and BFM lookups for jump targets, outgoing links and branches.
 */
public class ActivityInstanceBeanExt extends ActivityInstanceBean {

    private static final long serialVersionUID = 1L;

    /**
     * These lookups only delegate to ActivityInstanceBean; this class adds no labels or converters
     * of its own.
     */
    public static SimpleConverter getConverter(String name) {
        return ActivityInstanceBean.getConverter(name);
    }

    public static String getLabel(String name) {
        return ActivityInstanceBean.getLabel(name);
    }

    public static String getLabel(String name, Locale locale) {
        // getLabel(name) yields a message key, which is localized here for the given locale.
        return LocaleUtils.getLocalizedString(getLabel(name), locale);
    }

    public static boolean isValid(String name) {
        // A name is valid only if ActivityInstanceBean has a label for it, and getColumnInfo
        // depends on that.
        return (getLabel(name) != null);
    }

    /**
     * Returns null when the name has no label in ActivityInstanceBean.
     */
    public static ColumnInfo getColumnInfo(String name, String action) {
        if (isValid(name)) {
            return new ColumnInfo(name, getLabel(name), getConverter(name), action);
        } else {
            return null;
        }
    }

    public static final String TABLE_NAME = "ACTIVITY";

    /**
     * Maps bean property names to qualified columns, for example "activationTime" to
     * "ACTIVITY.ACTIVATED". The process instance name and the template display name are columns of
     * the PROCESS_INSTANCE and PROCESS_TEMPLATE views.
     */
    public static Map propertyNameToDBMap = new HashMap();

    static {
        propertyNameToDBMap.put("ID", TABLE_NAME + "." + "AIID");
        propertyNameToDBMap.put("name", TABLE_NAME + "." + "NAME");
        propertyNameToDBMap.put("displayName", TABLE_NAME + "." + "DISPLAY_NAME");
        propertyNameToDBMap.put("description", TABLE_NAME + "." + "DESCRIPTION");
        propertyNameToDBMap.put("kind", TABLE_NAME + "." + "KIND");
        propertyNameToDBMap.put("executionState", TABLE_NAME + "." + "STATE");
        propertyNameToDBMap.put("stopReason", TABLE_NAME + "." + "STOP_REASON");
        propertyNameToDBMap.put("skipRequested", TABLE_NAME + "." + "SKIP_REQUESTED");
        propertyNameToDBMap.put("owner", TABLE_NAME + "." + "OWNER");
        propertyNameToDBMap.put("activationTime", TABLE_NAME + "." + "ACTIVATED");
        propertyNameToDBMap.put("startTime", TABLE_NAME + "." + "STARTED");
        propertyNameToDBMap.put("completionTime", TABLE_NAME + "." + "COMPLETED");
        propertyNameToDBMap.put("expirationTime", TABLE_NAME + "." + "EXPIRES");
        propertyNameToDBMap.put("lastModificationTime", TABLE_NAME + "." + "LAST_MODIFIED");
        propertyNameToDBMap.put("lastStateChangeTime", TABLE_NAME + "." + "LAST_STATE_CHANGE");
        // These three properties are qualified with the PROCESS_TEMPLATE and PROCESS_INSTANCE view
        // names, not ACTIVITY.
        propertyNameToDBMap.put("processTemplateName", ProcessTemplateBeanExt.TABLE_NAME + "." + "NAME");
        propertyNameToDBMap.put("processInstanceName", ProcessInstanceBeanExt.TABLE_NAME + "." + "NAME");
        propertyNameToDBMap.put("processTemplateDisplayName", ProcessTemplateBeanExt.TABLE_NAME + "." + "DISPLAY_NAME");
    }

    /**
     * Maps the qualified columns back to the bean property names.
     */
    public static Map getDBToPropertyNameMap() {
        // Derived from propertyNameToDBMap, so a new column is added there and not here.
        return QueryUtils.getDBToPropertyNameMap(propertyNameToDBMap);
    }

    /** The actions the current user may run on this activity, read on first use. */
    private int[] availableActions = null;

    public ActivityInstanceBeanExt(ActivityInstanceData activity, BFMConnection connection) {
        super(activity, connection);
    }

    public ActivityInstanceBeanExt(QueryResultSet resultSet, BFMConnection connection) {
        super(resultSet, connection);
    }

    /**
     * Public alias of getBFMConnection, which ActivityInstanceBeanPropertyExt calls.
     */
    public BFMConnection getConnection() {
        return getBFMConnection();
    }

    /**
     * Looked up from the bean's connection on every call and never kept.
     */
    private BusinessFlowManagerService getService() throws ClientException {
        return BFMUtils.getBusinessFlowManagerService(getConnection());
    }

    /**
     * Tells whether the current user may run the given action on this activity, for example 3017
     * (force complete) or 3018 (force retry). The actions are read from the BFM once; a failure to
     * read them means no action is available.
     */
    public boolean isActionAvailable(int action) {
        // A failed read leaves availableActions null, so the next call asks the BFM again. A
        // successful read is kept until refreshAvailableActions.
        if (availableActions == null) {
            try {
                availableActions = getService().getAvailableActions(getID());
            } catch (Exception e) {
                // Any exception, communication errors included, is only traced and treated as no
                // action being available.
                if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
                return false;
            }
        }
        // Linear search over the array the BFM returned, so an empty array means no action.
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
     * Returns the names of the activities this activity can jump to.
     */
    public List getJumpTargetNames() throws ClientException {
        try {
            // This lookup takes the ID as a string, while the others take the ID object.
            return getService().getJumpTargetNames(getID().toString());
        } catch (ProcessException e) {
            // ProcessException becomes a query error that names the call and the ID.
            // RemoteException and EJBException both become a CommunicationException that names
            // only the call.
            throw new BFMQueryException(new Object[] { "BusinessFlowManagerService.getJumpTargetNames(" + getID() + ")" }, e);
        } catch (RemoteException e) {
            throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getJumpTargetNames" }, e);
        } catch (EJBException e) {
            throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getJumpTargetNames" }, e);
        }
    }

    /**
     * Returns the links that leave this activity.
     */
    public LinkTemplateData[] getOutgoingLinks() throws ClientException {
        try {
            return getService().getOutgoingLinks(getID());
        } catch (ProcessException e) {
            // Same mapping as in getJumpTargetNames.
            throw new BFMQueryException(new Object[] { "BusinessFlowManagerService.getOutgoingLinks(" + getID() + ")" }, e);
        } catch (RemoteException e) {
            throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getOutgoingLinks" }, e);
        } catch (EJBException e) {
            throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getOutgoingLinks" }, e);
        }
    }

    /**
     * Returns the branches (cases) of this activity, if it is a switch activity.
     */
    public BranchTemplateData[] getBranches() throws ClientException {
        try {
            return getService().getBranches(getID());
        } catch (ProcessException e) {
            // Same mapping as in getJumpTargetNames.
            throw new BFMQueryException(new Object[] { "BusinessFlowManagerService.getBranches(" + getID() + ")" }, e);
        } catch (RemoteException e) {
            throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getBranches" }, e);
        } catch (EJBException e) {
            throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getBranches" }, e);
        }
    }
}
