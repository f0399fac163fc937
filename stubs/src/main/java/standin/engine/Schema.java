/* Stand-in engine (not the real process/task engine): its tables, named and shaped as the query views. */
package standin.engine;

/** The tables of the engine database. IDs are VARCHAR text forms, booleans SMALLINT 0/1, times TIMESTAMP in UTC. */
final class Schema {

    private Schema() { }

    private static final String ID = " VARCHAR(32)";
    private static final String B = " SMALLINT DEFAULT 0 NOT NULL";
    private static final String S = " VARCHAR(255)";
    private static final String T = " TIMESTAMP";
    private static final String SUPPORTS = ", SUPPORT_AUTOCLAIM" + B + ", SUPPORT_CLAIM_SUSP" + B + ", SUPPORT_DELEGATION" + B
        + ", SUPPORT_SUB_TASK" + B + ", SUPPORT_FOLLOW_ON" + B;

    static final String[] DDL = {
        "CREATE TABLE PROCESS_TEMPLATE (PTID" + ID + " PRIMARY KEY, NAME" + S + ", DISPLAY_NAME" + S + ", DESCRIPTION" + S
            + ", TARGET_NAMESPACE" + S + ", APPLICATION_NAME" + S + ", VALID_FROM" + T + ", CREATED" + T + ", STATE INT"
            + ", EXECUTION_MODE INT, BUSINESS_RELEVANCE" + B + ", CONTINUE_ON_ERROR" + B + ")",
        "CREATE TABLE ACTIVITY_TEMPL (ATID" + ID + " PRIMARY KEY, PTID" + ID + ", SEQ_NO INT, NAME" + S + ", DISPLAY_NAME" + S
            + ", DESCRIPTION" + S + ", KIND INT, TKTID" + ID + ", VTID" + ID + ", PORT_TYPE" + S + ", NAME_SPACE_URI" + S
             + ", OPERATION" + S + ", DURATION" + S + ", INPUT_MSG_TYPE" + S + ", OUTPUT_MSG_TYPE" + S + ", FAULT_NAMES" + S
            + ", LINKS" + S + ", BRANCHES" + S + ")",
        "CREATE TABLE PROCESS_INSTANCE (PIID" + ID + " PRIMARY KEY, PTID" + ID + ", NAME" + S + ", TEMPLATE_NAME" + S
            + ", DESCRIPTION" + S + ", STATE INT, STARTER" + S + ", CREATED" + T + ", STARTED" + T + ", COMPLETED" + T
            + ", LAST_MODIFIED" + T + ", LAST_STATE_CHANGE" + T + ", RESUMES" + T + ", TOP_LEVEL_PIID" + ID
            + ", TOP_LEVEL_NAME" + S + ", PARENT_PIID" + ID + ", PARENT_NAME" + S + ", PARENT_AIID" + ID
            + ", BUSINESS_RELEVANCE" + B + ", UNHANDLED_EXCEPTION VARCHAR(4000))",
        "CREATE TABLE ACTIVITY (AIID" + ID + " PRIMARY KEY, PIID" + ID + ", PTID" + ID + ", ATID" + ID + ", NAME" + S
            + ", DISPLAY_NAME" + S + ", DESCRIPTION" + S + ", KIND INT, STATE INT, STOP_REASON INT DEFAULT 1"
            + ", SKIP_REQUESTED" + B + ", OWNER" + S + ", TKIID" + ID + ", ADMIN_TKIID" + ID + ", ACTIVATED" + T
            + ", STARTED" + T + ", COMPLETED" + T + ", EXPIRES" + T + ", LAST_MODIFIED" + T + ", LAST_STATE_CHANGE" + T
            + ", BUSINESS_RELEVANCE" + B + ", CONTINUE_ON_ERROR" + B + ", INPUT_MSG_TYPE" + S + ", OUTPUT_MSG_TYPE" + S
            + ", FAULT_NAMES" + S + ", SEQ_NO INT, UNHANDLED_EXCEPTION VARCHAR(4000))",
        "CREATE TABLE ACTIVITY_SERVICE (EIID" + ID + " PRIMARY KEY, AIID" + ID + ", PIID" + ID + ", PORT_TYPE" + S
            + ", NAME_SPACE_URI" + S + ", OPERATION" + S + ")",
        "CREATE TABLE TASK (TKIID" + ID + " PRIMARY KEY, TKTID" + ID + ", TOP_TKIID" + ID + ", FOLLOW_ON_TKIID" + ID
            + ", PARENT_CONTEXT_ID" + ID + ", CONTAINMENT_CTX_ID" + ID + ", NAME" + S + ", NAME_SPACE" + S + ", KIND INT"
            + ", TYPE" + S + ", STATE INT, PRIORITY INT, OWNER" + S + ", ORIGINATOR" + S + ", STARTER" + S + ", ACTIVATED" + T
            + ", FIRST_ACTIVATED" + T + ", STARTED" + T + ", COMPLETED" + T + ", DUE" + T + ", EXPIRES" + T + ", DELETES" + T
            + ", RESUMES" + T + ", LAST_MODIFIED" + T + ", LAST_STATE_CHANGE" + T + ", APPLIC_DEFAULTS_ID" + ID
            + ", APPLIC_NAME" + S + ", BUSINESS_RELEVANCE" + B + ", CTX_AUTHORIZATION INT DEFAULT 0"
            + ", HIERARCHY_POSITION INT DEFAULT 0, IS_AD_HOC" + B + ", IS_ESCALATED" + B + ", IS_INLINE" + B
            + ", IS_WAIT_FOR_SUB_TK" + B + ", SUSPENDED" + B + SUPPORTS + ", AUTO_DELETE_MODE INT DEFAULT 0"
            + ", DUR_DUE" + S + ", DUR_EXPIRES" + S + ", DUR_DELETED" + S + ", INPUT_MSG_TYPE" + S + ", OUTPUT_MSG_TYPE" + S + ")",
        "CREATE TABLE TASK_TEMPL (TKTID" + ID + " PRIMARY KEY, NAME" + S + ", NAMESPACE" + S + ", KIND INT, STATE INT"
            + ", PRIORITY INT, TYPE" + S + ", APPLIC_NAME" + S + ", APPLIC_DEFAULTS_ID" + ID + ", CONTAINMENT_CTX_ID" + ID
            + ", IS_INLINE" + B + ", IS_AD_HOC" + B + ", BUSINESS_RELEVANCE" + B + ", VALID_FROM" + T
            + ", AUTO_DELETE_MODE INT DEFAULT 0, DUR_DUE" + S + ", DUR_EXPIRES" + S + ", DUR_DELETED" + S + SUPPORTS
            + ", INPUT_MSG_TYPE" + S + ", OUTPUT_MSG_TYPE" + S + ")",
        "CREATE TABLE TASK_DESC (TKIID" + ID + ", LOCALE VARCHAR(32), DISPLAY_NAME" + S + ", DESCRIPTION VARCHAR(2000))",
        "CREATE TABLE TASK_TEMPL_DESC (TKTID" + ID + ", LOCALE VARCHAR(32), DISPLAY_NAME" + S + ", DESCRIPTION VARCHAR(2000))",
        "CREATE TABLE ESCALATION (ESIID" + ID + " PRIMARY KEY, ESTID" + ID + ", TKIID" + ID + ", FIRST_ESIID" + ID
            + ", NAME" + S + ", STATE INT, ACTION INT, ACTIVATION_STATE INT, ACTIVATION_TIME" + T
            + ", AT_LEAST_EXP_STATE INT, INCREASE_PRIORITY INT)",
        "CREATE TABLE ESCALATION_DESC (ESIID" + ID + ", LOCALE VARCHAR(32), DISPLAY_NAME" + S + ", DESCRIPTION VARCHAR(2000))",
        "CREATE TABLE ESC_TEMPL (ESTID" + ID + " PRIMARY KEY, TKTID" + ID + ", NAME" + S + ")",
        "CREATE TABLE ESC_TEMPL_DESC (ESTID" + ID + ", LOCALE VARCHAR(32), DISPLAY_NAME" + S + ", DESCRIPTION VARCHAR(2000))",
        "CREATE TABLE WORK_ITEM (WIID" + ID + " PRIMARY KEY, OBJECT_ID" + ID + ", OBJECT_TYPE INT, REASON INT, OWNER_ID" + S
            + ", GROUP_NAME" + S + ", EVERYBODY" + B + ", CREATION_TIME" + T + ")",
        "CREATE TABLE TASK_CPROP (TKIID" + ID + ", NAME" + S + ", STRING_VALUE VARCHAR(2000))",
        "CREATE TABLE TASK_TEMPL_CPROP (TKTID" + ID + ", NAME" + S + ", STRING_VALUE VARCHAR(2000))",
        "CREATE TABLE ESCALATION_CPROP (ESIID" + ID + ", NAME" + S + ", STRING_VALUE VARCHAR(2000))",
        "CREATE TABLE PROCESS_ATTRIBUTE (PIID" + ID + ", NAME" + S + ", VALUE VARCHAR(2000))",
        "CREATE TABLE ACTIVITY_ATTRIBUTE (AIID" + ID + ", NAME" + S + ", VALUE VARCHAR(2000))",
        "CREATE TABLE PROCESS_TEMPL_ATTR (PTID" + ID + ", NAME" + S + ", VALUE VARCHAR(2000))",
        "CREATE TABLE QUERY_PROPERTY (PIID" + ID + ", NAME" + S + ", VARIABLE_NAME" + S + ", NAMESPACE" + S
            + ", MAPPED_TYPE INT, STRING_VALUE" + S + ", GENERIC_VALUE" + S + ", NUMBER_VALUE BIGINT, DECIMAL_VALUE DOUBLE"
            + ", TIMESTAMP_VALUE" + T + ")",
        "CREATE TABLE APPLICATION_COMP (ACOID" + ID + " PRIMARY KEY, NAME" + S + ", CALENDAR_NAME" + S + ", DUR_DELETED" + S
            + ", EVENT_HANDLER_NAME" + S + ", JNDI_NAME_CALENDAR" + S + ", JNDI_NAME_STAFF_PROV" + S
            + ", SUBSTITUTION_POLICY INT, BUSINESS_RELEVANCE" + B + SUPPORTS + ")",
        "CREATE TABLE STAFF_ASSIGNMENT (OBJECT_ID" + ID + ", REASON INT, WHO" + S + ")",
        "CREATE TABLE MESSAGE_TYPE (NAME" + S + " PRIMARY KEY, PARTS VARCHAR(1000))",
        "CREATE TABLE MESSAGE (OBJECT_ID" + ID + ", KIND VARCHAR(16), FAULT_NAME" + S + ", DATA BLOB)",
        "CREATE TABLE VARIABLE (PIID" + ID + ", NAME" + S + ", DATA BLOB)",
        "CREATE TABLE CORRELATION_SET (PIID" + ID + ", NAME" + S + ", DATA BLOB)",
        "CREATE TABLE STORED_QUERY (NAME" + S + ", OWNER" + S + ", KIND INT, CLIENT_TYPE" + S + ", SELECT_CLAUSE VARCHAR(8000)"
            + ", WHERE_CLAUSE VARCHAR(8000), ORDER_BY VARCHAR(2000), THRESHOLD INT, TIME_ZONE VARCHAR(64))",
        "CREATE TABLE STORED_QUERY_PROP (NAME" + S + ", OWNER" + S + ", PROP_NAME" + S + ", PROP_VALUE CLOB)",
        "CREATE TABLE SUBSTITUTION (USER_ID" + S + " PRIMARY KEY, ABSENT" + B + ", START_DATE" + T + ", END_DATE" + T
            + ", SUBSTITUTES VARCHAR(2000))",
        "CREATE TABLE FAILED_UNDO (UOID" + ID + " PRIMARY KEY, PIID" + ID + ", AIID" + ID + ", ACTIVITY_NAME" + S
            + ", OPERATION" + S + ", ERROR_TEXT VARCHAR(2000), FAILED" + T + ")",
    };
}
