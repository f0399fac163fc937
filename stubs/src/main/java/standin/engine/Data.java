/* Stand-in engine (not the real process/task engine): the data objects it hands out, read from its rows. */
package standin.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.ibm.bpe.api.AIID;
import com.ibm.bpe.api.BranchTemplateData;
import com.ibm.bpe.api.LinkTemplateData;
import com.ibm.bpe.api.ATID;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.ActivityServiceTemplateData;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.CorrelationSetInstanceData;
import com.ibm.bpe.api.FailedUndoOperation;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.ProcessInstanceData;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.api.QueryProperty;
import com.ibm.bpe.api.StoredQueryData;
import com.ibm.bpe.api.StoredQueryProperty;
import com.ibm.bpe.api.VTID;
import com.ibm.bpe.api.WIID;
import com.ibm.task.api.ACOID;
import com.ibm.task.api.ApplicationComponent;
import com.ibm.task.api.ClaimResult;
import com.ibm.task.api.Escalation;
import com.ibm.task.api.ESIID;
import com.ibm.task.api.ESTID;
import com.ibm.task.api.HtmConfiguration;
import com.ibm.task.api.StaffResultSet;
import com.ibm.task.api.Task;
import com.ibm.task.api.TaskException;
import com.ibm.task.api.TaskResult;
import com.ibm.task.api.TaskTemplate;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.TKTID;
import com.ibm.task.api.UserSubstitutionDetail;
import com.ibm.task.api.WorkItem;

/** Data objects: each holds a copy of its row (and texts) taken when it was read. */
final class Data {

    private Data() { }

    /** A copy of one row with typed getters. */
    abstract static class Row implements Serializable {
        private static final long serialVersionUID = 1L;
        final Map<String, Object> values;

        Row(Map<String, Object> values) { this.values = new LinkedHashMap<String, Object>(values); }

        String str(String col) { Object v = values.get(col); return v == null ? null : v.toString(); }

        int num(String col) { return Flow.num(values, col); }

        boolean bool(String col) { return num(col) != 0; }

        Calendar cal(String col) { return Engine.calendar(values.get(col)); }

        <T> T id(String col) { return Ids.<T>of(str(col)); }

        /** The UNHANDLED_EXCEPTION text as the API's exception, or null. */
        ProcessException unhandled() {
            return str("UNHANDLED_EXCEPTION") == null ? null : new ProcessException(new Object[] {str("UNHANDLED_EXCEPTION")});
        }
    }

    /** A row with localized display names and descriptions (from its *_DESC table). */
    abstract static class Described extends Row {
        private static final long serialVersionUID = 1L;
        private final Texts texts;
        Described(Map<String, Object> values, String table, String idColumn) {
            super(values);
            texts = new Texts(table, idColumn, str(idColumn));
        }
        public String getDisplayName(Locale locale) { return texts.get(locale, 0); }
        public String getDescription(Locale locale) { return texts.get(locale, 1); }
        public List getLocalesOfDisplayNames() { return texts.locales(0); }
        public List getLocalesOfDescriptions() { return texts.locales(1); }
    }

    /** Localized texts of an object from a *_DESC table. */
    static final class Texts implements Serializable {
        private static final long serialVersionUID = 1L;
        private final Map<String, String[]> byLocale = new LinkedHashMap<String, String[]>();

        Texts(String table, String idColumn, String id) {
            for (Map<String, Object> r : Engine.rows("SELECT LOCALE, DISPLAY_NAME, DESCRIPTION FROM " + table + " WHERE " + idColumn + " = ?", id)) {
                byLocale.put((String) r.get("LOCALE"), new String[] {(String) r.get("DISPLAY_NAME"), (String) r.get("DESCRIPTION")});
            }
        }

        String get(Locale locale, int which) {
            String[] t = null;
            if (locale != null) {
                t = byLocale.get(locale.toString());
                if (t == null) {
                    t = byLocale.get(locale.getLanguage());
                }
            }
            if (t == null) {
                t = byLocale.get("default");
            }
            return t == null ? null : t[which];
        }

        /** The locales of the texts; the default texts as new Locale("default"). */
        List<Locale> locales(int which) {
            List<Locale> result = new ArrayList<Locale>();
            for (Map.Entry<String, String[]> e : byLocale.entrySet()) {
                if (e.getValue()[which] != null) {
                    result.add(new Locale(e.getKey()));
                }
            }
            return result;
        }
    }

    static final class ProcessTemplate extends Row implements ProcessTemplateData {
        private static final long serialVersionUID = 1L;
        ProcessTemplate(Map<String, Object> v) { super(v); }
        public PTID getID() { return id("PTID"); }
        public String getName() { return str("NAME"); }
        public String getDisplayName() { return str("DISPLAY_NAME"); }
        public String getDescription() { return str("DESCRIPTION"); }
        public String getTargetNamespace() { return str("TARGET_NAMESPACE"); }
        public String getApplicationName() { return str("APPLICATION_NAME"); }
        public Calendar getValidFromTime() { return cal("VALID_FROM"); }
        public Calendar getCreationTime() { return cal("CREATED"); }
        public int getState() { return num("STATE"); }
        public int getExecutionMode() { return num("EXECUTION_MODE"); }
        public boolean isBusinessRelevant() { return bool("BUSINESS_RELEVANCE"); }
        public boolean isContinueOnError() { return bool("CONTINUE_ON_ERROR"); }
    }

    static final class ProcessInstance extends Row implements ProcessInstanceData {
        private static final long serialVersionUID = 1L;
        ProcessInstance(Map<String, Object> v) { super(v); }
        public PIID getID() { return id("PIID"); }
        public String getName() { return str("NAME"); }
        public PTID getProcessTemplateID() { return id("PTID"); }
        public String getProcessTemplateName() { return str("TEMPLATE_NAME"); }
        public String getDescription() { return str("DESCRIPTION"); }
        public int getExecutionState() { return num("STATE"); }
        public String getStarter() { return str("STARTER"); }
        public Calendar getCreationTime() { return cal("CREATED"); }
        public Calendar getStartTime() { return cal("STARTED"); }
        public Calendar getCompletionTime() { return cal("COMPLETED"); }
        public Calendar getLastModificationTime() { return cal("LAST_MODIFIED"); }
        public Calendar getLastStateChangeTime() { return cal("LAST_STATE_CHANGE"); }
        public Calendar getResumptionTime() { return cal("RESUMES"); }
        public PIID getTopLevelProcessInstanceID() { return id("TOP_LEVEL_PIID"); }
        public String getTopLevelProcessInstanceName() { return str("TOP_LEVEL_NAME"); }
        public PIID getParentProcessInstanceID() { return id("PARENT_PIID"); }
        public String getParentProcessInstanceName() { return str("PARENT_NAME"); }
        public AIID getParentActivityInstanceID() { return id("PARENT_AIID"); }
        public boolean isBusinessRelevant() { return bool("BUSINESS_RELEVANCE"); }
        public ProcessException getUnhandledException() { return unhandled(); }
    }

    static final class ActivityInstance extends Row implements ActivityInstanceData {
        private static final long serialVersionUID = 1L;
        ActivityInstance(Map<String, Object> v) { super(v); }
        public AIID getID() { return id("AIID"); }
        public String getName() { return str("NAME"); }
        public String getDisplayName() { return str("DISPLAY_NAME"); }
        public String getDescription() { return str("DESCRIPTION"); }
        public int getKind() { return num("KIND"); }
        public int getExecutionState() { return num("STATE"); }
        public int getStopReason() { return num("STOP_REASON"); }
        public boolean isSkipRequested() { return bool("SKIP_REQUESTED"); }
        public ATID getActivityTemplateID() { return id("ATID"); }
        public PIID getProcessInstanceID() { return id("PIID"); }
        public String getProcessInstanceName() { return str("PROCESS_NAME"); }
        public PTID getProcessTemplateID() { return id("PTID"); }
        public String getProcessTemplateName() { return str("TEMPLATE_NAME"); }
        public String getOwner() { return str("OWNER"); }
        public Calendar getActivationTime() { return cal("ACTIVATED"); }
        public Calendar getStartTime() { return cal("STARTED"); }
        public Calendar getCompletionTime() { return cal("COMPLETED"); }
        public Calendar getExpirationTime() { return cal("EXPIRES"); }
        public Calendar getLastModificationTime() { return cal("LAST_MODIFIED"); }
        public Calendar getLastStateChangeTime() { return cal("LAST_STATE_CHANGE"); }
        public boolean isBusinessRelevant() { return bool("BUSINESS_RELEVANCE"); }
        public boolean isContinueOnError() { return bool("CONTINUE_ON_ERROR"); }
        public TKIID getTaskID() { return id("TKIID"); }
        public TKIID getAdminTaskID() { return id("ADMIN_TKIID"); }
        public String getInputMessageTypeName() { return str("INPUT_MSG_TYPE"); }
        public String getOutputMessageTypeName() { return str("OUTPUT_MSG_TYPE"); }
        public List getFaultNames() {
            String f = str("FAULT_NAMES");
            return f == null || f.length() == 0 ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(f.split(",")));
        }
        public ProcessException getUnhandledException() { return unhandled(); }
    }

    static final class ActivityServiceTemplate extends Row implements ActivityServiceTemplateData {
        private static final long serialVersionUID = 1L;
        private final int[] actions;
        ActivityServiceTemplate(Map<String, Object> v, int[] actions) { super(v); this.actions = actions; }
        public VTID getServiceTemplateID() { return id("VTID"); }
        public ATID getActivityTemplateID() { return id("ATID"); }
        public PTID getProcessTemplateID() { return id("PTID"); }
        public String getProcessTemplateName() { return str("TEMPLATE_NAME"); }
        public String getActivityName() { return str("NAME"); }
        public String getActivityDisplayName() { return str("DISPLAY_NAME"); }
        public String getPortTypeName() { return str("PORT_TYPE"); }
        public String getPortTypeNamespace() { return str("NAME_SPACE_URI"); }
        public String getOperationName() { return str("OPERATION"); }
        public String getInputMessageTypeName() { return str("INPUT_MSG_TYPE"); }
        public int[] getAvailableActions() { return actions.clone(); }
    }

    static final class TaskInstance extends Described implements Task {
        private static final long serialVersionUID = 1L;
        /** Changes made with the setters, column to value, sent with update(Task). */
        final Map<String, Object> changes = new LinkedHashMap<String, Object>();
        TaskInstance(Map<String, Object> v) { super(v, "TASK_DESC", "TKIID"); }
        public TKIID getID() { return id("TKIID"); }
        public String getName() { return str("NAME"); }
        public String getNamespace() { return str("NAME_SPACE"); }
        public TKTID getTaskTemplateID() { return id("TKTID"); }
        public String getTaskTemplateName() { return str("TEMPLATE_NAME"); }
        public TKIID getTopLevelTaskID() { return id("TOP_TKIID"); }
        public TKIID getFollowOnTaskID() { return id("FOLLOW_ON_TKIID"); }
        public OID getParentContextID() { return id("PARENT_CONTEXT_ID"); }
        public OID getContainmentContextID() { return id("CONTAINMENT_CTX_ID"); }
        public int getKind() { return num("KIND"); }
        public int getState() { return num("STATE"); }
        public String getType() { return str("TYPE"); }
        public int getPriority() { return num("PRIORITY"); }
        public String getOwner() { return str("OWNER"); }
        public String getOriginator() { return str("ORIGINATOR"); }
        public String getStarter() { return str("STARTER"); }
        public Calendar getActivationTime() { return cal("ACTIVATED"); }
        public Calendar getFirstActivationTime() { return cal("FIRST_ACTIVATED"); }
        public Calendar getStartTime() { return cal("STARTED"); }
        public Calendar getCompletionTime() { return cal("COMPLETED"); }
        public Calendar getDueTime() { return cal("DUE"); }
        public Calendar getExpirationTime() { return cal("EXPIRES"); }
        public Calendar getDeletionTime() { return cal("DELETES"); }
        public Calendar getResumptionTime() { return cal("RESUMES"); }
        public Calendar getLastModificationTime() { return cal("LAST_MODIFIED"); }
        public Calendar getLastStateChangeTime() { return cal("LAST_STATE_CHANGE"); }
        public ACOID getApplicationDefaultsID() { return id("APPLIC_DEFAULTS_ID"); }
        public String getApplicationName() { return str("APPLIC_NAME"); }
        public int getPositionInHierarchy() { return num("HIERARCHY_POSITION"); }
        public int getAutoDeletionMode() { return num("AUTO_DELETE_MODE"); }
        public String getDurationUntilDue() { return str("DUR_DUE"); }
        public String getDurationUntilExpires() { return str("DUR_EXPIRES"); }
        public String getDurationUntilDeleted() { return str("DUR_DELETED"); }
        public boolean isBusinessRelevant() { return bool("BUSINESS_RELEVANCE"); }
        public boolean isAdHoc() { return bool("IS_AD_HOC"); }
        public boolean isEscalated() { return bool("IS_ESCALATED"); }
        public boolean isInline() { return bool("IS_INLINE"); }
        public boolean isWaitingForSubTask() { return bool("IS_WAIT_FOR_SUB_TK"); }
        public boolean isSuspended() { return bool("SUSPENDED"); }
        public boolean supportsAutomaticClaim() { return bool("SUPPORT_AUTOCLAIM"); }
        public boolean supportsClaimIfSuspended() { return bool("SUPPORT_CLAIM_SUSP"); }
        public boolean supportsDelegation() { return bool("SUPPORT_DELEGATION"); }
        public boolean supportsSubTasks() { return bool("SUPPORT_SUB_TASK"); }
        public boolean supportsFollowOnTasks() { return bool("SUPPORT_FOLLOW_ON"); }
        public String getInputMessageTypeName() { return str("INPUT_MSG_TYPE"); }
        public String getOutputMessageTypeName() { return str("OUTPUT_MSG_TYPE"); }
        private void change(String col, Object value) { changes.put(col, value); values.put(col, value); }
        public void setPriority(Integer priority) { change("PRIORITY", priority); }
        public void setType(String type) { change("TYPE", type); }
        public void setDurationUntilDue(String d) { change("DUR_DUE", d); }
        public void setDurationUntilExpires(String d) { change("DUR_EXPIRES", d); }
        public void setDurationUntilDeleted(String d) { change("DUR_DELETED", d); }
        public void setDueTime(Calendar c) { change("DUE", date(c)); }
        public void setExpirationTime(Calendar c) { change("EXPIRES", date(c)); }
        public void setDeletionTime(Calendar c) { change("DELETES", date(c)); }
    }

    static final class TaskTemplateData extends Described implements TaskTemplate {
        private static final long serialVersionUID = 1L;
        TaskTemplateData(Map<String, Object> v) { super(v, "TASK_TEMPL_DESC", "TKTID"); }
        public TKTID getID() { return id("TKTID"); }
        public String getName() { return str("NAME"); }
        public String getNamespace() { return str("NAMESPACE"); }
        public int getKind() { return num("KIND"); }
        public int getState() { return num("STATE"); }
        public int getPriority() { return num("PRIORITY"); }
        public String getType() { return str("TYPE"); }
        public String getApplicationName() { return str("APPLIC_NAME"); }
        public ACOID getApplicationDefaultsID() { return id("APPLIC_DEFAULTS_ID"); }
        public OID getContainmentContextID() { return id("CONTAINMENT_CTX_ID"); }
        public Calendar getValidFromTime() { return cal("VALID_FROM"); }
        public int getAutoDeletionMode() { return num("AUTO_DELETE_MODE"); }
        public String getDurationUntilDue() { return str("DUR_DUE"); }
        public String getDurationUntilExpires() { return str("DUR_EXPIRES"); }
        public String getDurationUntilDeleted() { return str("DUR_DELETED"); }
        public boolean isAdHoc() { return bool("IS_AD_HOC"); }
        public boolean isInline() { return bool("IS_INLINE"); }
        public boolean isBusinessRelevant() { return bool("BUSINESS_RELEVANCE"); }
        public boolean supportsAutomaticClaim() { return bool("SUPPORT_AUTOCLAIM"); }
        public boolean supportsClaimIfSuspended() { return bool("SUPPORT_CLAIM_SUSP"); }
        public boolean supportsDelegation() { return bool("SUPPORT_DELEGATION"); }
        public boolean supportsSubTasks() { return bool("SUPPORT_SUB_TASK"); }
        public boolean supportsFollowOnTasks() { return bool("SUPPORT_FOLLOW_ON"); }
        public String getInputMessageTypeName() { return str("INPUT_MSG_TYPE"); }
        public String getOutputMessageTypeName() { return str("OUTPUT_MSG_TYPE"); }
    }

    static final class EscalationData extends Described implements Escalation {
        private static final long serialVersionUID = 1L;
        EscalationData(Map<String, Object> v) { super(v, "ESCALATION_DESC", "ESIID"); }
        public ESIID getID() { return id("ESIID"); }
        public ESTID getEscalationTemplateID() { return id("ESTID"); }
        public ESIID getFirstEscalationID() { return id("FIRST_ESIID"); }
        public TKIID getTaskID() { return id("TKIID"); }
        public String getName() { return str("NAME"); }
        public int getState() { return num("STATE"); }
        public int getAction() { return num("ACTION"); }
        public int getActivationState() { return num("ACTIVATION_STATE"); }
        public int getAtLeastExpectedState() { return num("AT_LEAST_EXP_STATE"); }
        public int getIncreasePriority() { return num("INCREASE_PRIORITY"); }
        public Calendar getActivationTime() { return cal("ACTIVATION_TIME"); }
    }

    static final class WorkItemData extends Row implements WorkItem {
        private static final long serialVersionUID = 1L;
        WorkItemData(Map<String, Object> v) { super(v); }
        public WIID getID() { return id("WIID"); }
        public OID getObjectID() { return id("OBJECT_ID"); }
        public int getObjectType() { return num("OBJECT_TYPE"); }
        public int getAssignmentReason() { return num("REASON"); }
        public String getOwnerID() { return str("OWNER_ID"); }
        public String getGroupName() { return str("GROUP_NAME"); }
        public boolean getIsAssignedToEverybody() { return bool("EVERYBODY"); }
        public Calendar getCreationTime() { return cal("CREATION_TIME"); }
    }

    static final class ApplicationComponentData extends Row implements ApplicationComponent {
        private static final long serialVersionUID = 1L;
        ApplicationComponentData(Map<String, Object> v) { super(v); }
        public ACOID getID() { return id("ACOID"); }
        public String getName() { return str("NAME"); }
        public String getCalendarName() { return str("CALENDAR_NAME"); }
        public String getDurationUntilDeleted() { return str("DUR_DELETED"); }
        public String getEventHandlerName() { return str("EVENT_HANDLER_NAME"); }
        public String getJNDINameOfCalendar() { return str("JNDI_NAME_CALENDAR"); }
        public String getJNDINameOfStaffPluginProvider() { return str("JNDI_NAME_STAFF_PROV"); }
        public int getSubstitutionPolicy() { return num("SUBSTITUTION_POLICY"); }
        public boolean isBusinessRelevant() { return bool("BUSINESS_RELEVANCE"); }
        public boolean supportsAutomaticClaim() { return bool("SUPPORT_AUTOCLAIM"); }
        public boolean supportsClaimIfSuspended() { return bool("SUPPORT_CLAIM_SUSP"); }
        public boolean supportsDelegation() { return bool("SUPPORT_DELEGATION"); }
        public boolean supportsFollowOnTasks() { return bool("SUPPORT_FOLLOW_ON"); }
        public boolean supportsSubTasks() { return bool("SUPPORT_SUB_TASK"); }
    }

    static final class StoredQuery extends Row implements StoredQueryData {
        private static final long serialVersionUID = 1L;
        private final List<StoredQueryProperty> properties = new ArrayList<StoredQueryProperty>();
        StoredQuery(Map<String, Object> v) {
            super(v);
            for (Map<String, Object> p : Engine.rows("SELECT PROP_NAME, CAST(PROP_VALUE AS VARCHAR) AS PROP_VALUE FROM STORED_QUERY_PROP WHERE NAME = ? AND OWNER = ?",
                    str("NAME"), str("OWNER"))) {
                properties.add(new StoredQueryProperty((String) p.get("PROP_NAME"), p.get("PROP_VALUE") == null ? null : p.get("PROP_VALUE").toString()));
            }
        }
        public String getName() { return str("NAME"); }
        public String getOwner() { return str("OWNER").length() == 0 ? null : str("OWNER"); }
        public String getClientType() { return str("CLIENT_TYPE"); }
        public int getKind() { return num("KIND"); }
        public String getSelectClause() { return str("SELECT_CLAUSE"); }
        public String getWhereClause() { return str("WHERE_CLAUSE"); }
        public String getOrderByClause() { return str("ORDER_BY"); }
        public Integer getThreshold() { return values.get("THRESHOLD") == null ? null : Integer.valueOf(num("THRESHOLD")); }
        public TimeZone getTimeZone() { return str("TIME_ZONE") == null ? null : TimeZone.getTimeZone(str("TIME_ZONE")); }
        public List getStoredQueryProperties() { return new ArrayList<StoredQueryProperty>(properties); }
    }

    static final class FailedUndo extends Row implements FailedUndoOperation {
        private static final long serialVersionUID = 1L;
        FailedUndo(Map<String, Object> v) { super(v); }
        public OID getID() { return id("UOID"); }
        public PIID getProcessInstanceID() { return id("PIID"); }
        public String getProcessInstanceName() { return str("PROCESS_NAME"); }
        public String getActivityName() { return str("ACTIVITY_NAME"); }
        public String getOperationName() { return str("OPERATION"); }
        public String getErrorText() { return str("ERROR_TEXT"); }
        public Calendar getFailureTime() { return cal("FAILED"); }
        public ClientObjectWrapper getInputMessage() { return new ClientObjectWrapper(Engine.getMessage(str("UOID"), "INPUT")); }
    }

    static final class QueryPropertyData extends Row implements QueryProperty {
        private static final long serialVersionUID = 1L;
        QueryPropertyData(Map<String, Object> v) { super(v); }
        public String getName() { return str("NAME"); }
        public String getVariableName() { return str("VARIABLE_NAME"); }
        public String getNamespace() { return str("NAMESPACE"); }
        public int getMappedType() { return num("MAPPED_TYPE"); }
        public String getStringValue() { return str("STRING_VALUE"); }
        public Long getNumberValue() { Object v = values.get("NUMBER_VALUE"); return v == null ? null : Long.valueOf(((Number) v).longValue()); }
        public Double getDecimalValue() { Object v = values.get("DECIMAL_VALUE"); return v == null ? null : Double.valueOf(((Number) v).doubleValue()); }
        public Calendar getTimestampValue() { return cal("TIMESTAMP_VALUE"); }
    }

    /** A custom property of either API. */
    static final class Property implements com.ibm.bpe.api.CustomProperty, com.ibm.task.api.CustomProperty {
        private static final long serialVersionUID = 1L;
        private final String name;
        private final String value;
        Property(String name, String value) { this.name = name; this.value = value; }
        public String getName() { return name; }
        public String getValue() { return value; }
    }

    static final class Link implements LinkTemplateData {
        private static final long serialVersionUID = 1L;
        private final String name;
        Link(String name) { this.name = name; }
        public String getName() { return name; }
    }

    static final class Branch implements BranchTemplateData {
        private static final long serialVersionUID = 1L;
        private final int position;
        private final String condition;
        Branch(int position, String condition) { this.position = position; this.condition = condition; }
        public int getPosition() { return position; }
        public String getCondition() { return condition; }
    }

    static final class CorrelationSet implements CorrelationSetInstanceData {
        private static final long serialVersionUID = 1L;
        private final String name;
        private final Map<String, Object> properties;
        private final boolean initialized;
        /** An uninitialized set has its property names with null values. */
        CorrelationSet(String name, Map<String, Object> properties, boolean initialized) {
            this.name = name;
            this.properties = properties;
            this.initialized = initialized;
        }
        public String getCorrelationSetName() { return name; }
        public boolean isInitialized() { return initialized; }
        public Map getProperties() { return properties; }
    }

    static final class Staff implements StaffResultSet {
        private static final long serialVersionUID = 1L;
        private final int type;
        private final String[] users;
        private final String[] groups;
        Staff(int type, List<String> users, List<String> groups) {
            this.type = type;
            this.users = users.toArray(new String[0]);
            this.groups = groups.toArray(new String[0]);
        }
        public int getResultType() { return type; }
        public String[] getUserIDs() { return users.clone(); }
        public String[] getGroupIDs() { return groups.clone(); }
    }

    /** The outcome for one task of a bulk call. */
    static final class Result implements ClaimResult, TaskResult {
        private static final long serialVersionUID = 1L;
        private final TKIID tkiid;
        private final TaskException exception;
        Result(TKIID tkiid, TaskException exception) { this.tkiid = tkiid; this.exception = exception; }
        public TKIID getTKIID() { return tkiid; }
        public TaskException getTaskException() { return exception; }
    }

    static final class Configuration implements HtmConfiguration {
        private static final long serialVersionUID = 1L;
        /**
         * Substitution is always reported as enabled and open to every user in this stub, whatever
         * the setup; the real HtmConfiguration reports the Human Task Manager's configured
         * settings.
         */
        public boolean isSubstitutionEnabled() { return true; }
        public boolean isSubstitutionManagementRestrictedToAdministrators() { return false; }
    }

    static final class Substitution implements UserSubstitutionDetail {
        private static final long serialVersionUID = 1L;
        private final String user;
        private boolean absent;
        private List substitutes = new ArrayList<String>();
        private Calendar start;
        private Calendar end;
        Substitution(String user, Map<String, Object> row) {
            this.user = user;
            if (row != null) {
                absent = ((Number) row.get("ABSENT")).intValue() != 0;
                start = Engine.calendar(row.get("START_DATE"));
                end = Engine.calendar(row.get("END_DATE"));
                String s = (String) row.get("SUBSTITUTES");
                if (s != null && s.length() > 0) {
                    substitutes = new ArrayList<String>(Arrays.asList(s.split(",")));
                }
            }
        }
        public String getUserID() { return user; }
        public boolean isAbsent() { return absent; }
        public void setAbsent(boolean absent) { this.absent = absent; }
        public List getSubstitutes() { return substitutes; }
        public void setSubstitutes(List substitutes) { this.substitutes = substitutes == null ? new ArrayList<String>() : substitutes; }
        public Calendar getStartDate() { return start; }
        public void setStartDate(Calendar start) { this.start = start; }
        public Calendar getEndDate() { return end; }
        public void setEndDate(Calendar end) { this.end = end; }
    }

    static Date date(Calendar c) {
        return c == null ? null : c.getTime();
    }
}
