package com.ibm.bpe.observer.model.beans;

/**
 * The vocabulary of user-defined reports: the views and report types, the columns a report can
 * select and filter with their types, and the values of the enumerated columns.
 * <p>
 * A column row is {name, type, label key, flags}: the type is string, integer, timestamp,
 * duration or bytes; flag bit 1 marks a sortable column, bit 2 a deprecated one. The process
 * columns that are not also activity columns are at most five (the wizard's script tables rely
 * on it). The secondary aggregate rows pair with the aggregate rows by position. In the value
 * tables element 0 stands for "all values".
 */
public interface QueryConstants {

  /** line separator */
  String LS = System.getProperty("line.separator");

  /** report type names, indexed by type - 1 (1 activity instances, 2 process instances) */
  String[] QUERY_TYPE_NAME = { "activityInstances", "processInstances" };

  /** view names, indexed by kind - 1 (1 state report, 2 event report) */
  String[] QUERY_KIND_NAME = { "snapshotView", "periodView" };

  /**
   * Activity reports also offer the process columns from PIID on, so activity rows can be filtered
   * by their process. EXCEPTION_TEXT has flag 0, so it is the one column here that cannot be
   * sorted.
   */
  String[][] SELECTABLE_ACTIVITY_COLUMNS = {
      { "ACT_NAME", "string", "FILTER.COLUMN.ACT_NAME", "1" },
      { "AIID", "string", "FILTER.COLUMN.AIID", "1" },
      { "ATID", "string", "FILTER.COLUMN.ATID", "1" },
      { "ACT_KIND", "string", "FILTER.COLUMN.ACT_KIND", "1" },
      { "ACT_STATE", "string", "FILTER.COLUMN.ACT_STATE", "1" },
      { "ACT_EVENT", "string", "FILTER.COLUMN.ACT_EVENT", "1" },
      { "ACT_STARTED", "timestamp", "FILTER.COLUMN.ACT_STARTED", "1" },
      { "ACT_COMPLETED", "timestamp", "FILTER.COLUMN.ACT_COMPLETED", "1" },
      { "ACT_LAST_USER", "string", "FILTER.COLUMN.ACT_LAST_USER", "1" },
      { "ACT_EVENT_CNT", "integer", "FILTER.COLUMN.ACT_EVENT_CNT", "1" },
      { "USER_NAME", "string", "FILTER.COLUMN.USER_NAME", "1" },
      { "EVENT_TIME", "timestamp", "FILTER.COLUMN.EVENT_TIME", "1" },
      { "EXCEPTION_TEXT", "string", "FILTER.COLUMN.EXCEPTION_TEXT", "0" },
      { "PIID", "string", "FILTER.COLUMN.PIID", "1" },
      { "PTID", "string", "FILTER.COLUMN.PTID", "1" },
      { "PRC_TEMPL_NAME", "string", "FILTER.COLUMN.PRC_TEMPL_NAME", "1" },
      { "PRC_STATE", "string", "FILTER.COLUMN.PRC_STATE", "1" },
      { "PRC_EVENT", "string", "FILTER.COLUMN.PRC_EVENT", "1" },
      { "PRC_STARTED", "timestamp", "FILTER.COLUMN.PRC_STARTED", "1" },
      { "PRC_COMPLETED", "timestamp", "FILTER.COLUMN.PRC_COMPLETED", "1" },
      { "PRC_LAST_USER", "string", "FILTER.COLUMN.PRC_LAST_USER", "1" },
      { "PRINCIPAL", "string", "FILTER.COLUMN.PRINCIPAL", "1" },
      { "VALID_FROM", "timestamp", "FILTER.COLUMN.VALID_FROM", "1" } };

  /**
   * Five of these are not activity columns: PRC_DELETED, PRC_WORK_TIME, PRC_ACT_CNT,
   * PRC_ACT_EVENT_CNT and PRC_EVENT_CNT. That is the limit the interface comment sets, so another
   * process-only column needs the wizard's script tables widened first.
   */
  String[][] SELECTABLE_PROCESS_COLUMNS = {
      { "PRC_TEMPL_NAME", "string", "FILTER.COLUMN.PRC_TEMPL_NAME", "1" },
      { "PIID", "string", "FILTER.COLUMN.PIID", "1" },
      { "PTID", "string", "FILTER.COLUMN.PTID", "1" },
      { "PRC_STATE", "string", "FILTER.COLUMN.PRC_STATE", "1" },
      { "PRC_EVENT", "string", "FILTER.COLUMN.PRC_EVENT", "1" },
      { "PRC_STARTED", "timestamp", "FILTER.COLUMN.PRC_STARTED", "1" },
      { "PRC_COMPLETED", "timestamp", "FILTER.COLUMN.PRC_COMPLETED", "1" },
      { "PRC_DELETED", "timestamp", "FILTER.COLUMN.PRC_DELETED", "1" },
      { "PRC_LAST_USER", "string", "FILTER.COLUMN.PRC_LAST_USER", "1" },
      { "PRC_WORK_TIME", "duration", "FILTER.COLUMN.PRC_WORK_TIME", "1" },
      { "PRC_ACT_CNT", "integer", "FILTER.COLUMN.PRC_ACT_CNT", "1" },
      { "PRC_ACT_EVENT_CNT", "integer", "FILTER.COLUMN.PRC_ACT_EVENT_CNT", "1" },
      { "PRC_EVENT_CNT", "integer", "FILTER.COLUMN.PRC_EVENT_CNT", "1" },
      { "PRINCIPAL", "string", "FILTER.COLUMN.PRINCIPAL", "1" },
      { "VALID_FROM", "timestamp", "FILTER.COLUMN.VALID_FROM", "1" },
      { "USER_NAME", "string", "FILTER.COLUMN.USER_NAME", "1" },
      { "EVENT_TIME", "timestamp", "FILTER.COLUMN.EVENT_TIME", "1" },
      { "EXCEPTION_TEXT", "string", "FILTER.COLUMN.EXCEPTION_TEXT", "0" } };

  /**
   * Row i here pairs with row i of the secondary table and of SECONDARY_AGGREGATE_FILTER, so
   * reorder or extend all three together. The AVG_DUR columns are durations, which a result holds
   * in milliseconds.
   */
  String[][] SELECTABLE_AGGREGATE_COLUMNS = {
      { "NR_ACT_IN_STATE", "string", "FILTER.COLUMN.NR_ACT_IN_STATE", "1" },
      { "NR_ACT_EVENT", "string", "FILTER.COLUMN.NR_ACT_EVENT", "1" },
      { "NR_PRC_IN_STATE", "string", "FILTER.COLUMN.NR_PRC_IN_STATE", "1" },
      { "NR_PRC_EVENT", "string", "FILTER.COLUMN.NR_PRC_EVENT", "1" },
      { "AVG_DUR_ACT", "duration", "FILTER.COLUMN.AVG_DUR_ACT", "1" },
      { "AVG_DUR_PRC", "duration", "FILTER.COLUMN.AVG_DUR_PRC", "1" } };

  String[][] SELECTABLE_SECONDARY_AGGREGATE_COLUMNS = {
      { "NR_ACT_IN_STATE_SECONDARY", "integer", "FILTER.COLUMN.NR_ACT_IN_STATE_SECONDARY", "1" },
      { "NR_ACT_EVENT_SECONDARY", "integer", "FILTER.COLUMN.NR_ACT_EVENT_SECONDARY", "1" },
      { "NR_PRC_IN_STATE_SECONDARY", "integer", "FILTER.COLUMN.NR_PRC_IN_STATE_SECONDARY", "1" },
      { "NR_PRC_EVENT_SECONDARY", "integer", "FILTER.COLUMN.NR_PRC_EVENT_SECONDARY", "1" },
      { "AVG_DUR_ACT_SECONDARY", "duration", "FILTER.COLUMN.AVG_DUR_ACT_SECONDARY", "1" },
      { "AVG_DUR_PRC_SECONDARY", "duration", "FILTER.COLUMN.AVG_DUR_PRC_SECONDARY", "1" } };

  /** the aggregate columns and the filter column that restricts the aggregate's value */
  String[][] SECONDARY_AGGREGATE_FILTER = {
      { "NR_ACT_IN_STATE", "NR_ACT_IN_STATE_SECONDARY" },
      { "NR_ACT_EVENT", "NR_ACT_EVENT_SECONDARY" },
      { "NR_PRC_IN_STATE", "NR_PRC_IN_STATE_SECONDARY" },
      { "NR_PRC_EVENT", "NR_PRC_EVENT_SECONDARY" },
      { "AVG_DUR_ACT", "AVG_DUR_ACT_SECONDARY" },
      { "AVG_DUR_PRC", "AVG_DUR_PRC_SECONDARY" } };

  /** the number of the snapshot or time slice of a report with repeating periods */
  String[][] SPECIAL_COLUMNS = { { "TIMESLICE", "integer", "FILTER.COLUMN.TIMESLICE", "1" } };

  /** the time settings of a report and their types */
  String[][] TIME_SETTINGS = { { "fromDate", "timestamp" }, { "toDate", "timestamp" },
      { "timeSliceLength", "duration" }, { "timeSliceCount", "integer" } };

  /**
   * Alphabetical after ALL, unlike the code order of ActivityKind.NAMES, so an index here is not
   * an index there; map kinds by name.
   */
  String[] ACTIVITY_KIND_STRING = { "ALL", "ASSIGN", "EMPTY", "FOR_EACH_PARALLEL", "FOR_EACH_SERIAL", "INVOKE", "PICK",
      "RECEIVE", "REPLY", "SCRIPT", "STAFF", "SWITCH", "WAIT", "WHILE" };

  /**
   * Element 0, ALL, names no engine state; it stands for every value of the column.
   */
  String[] ACTIVITY_STATE_STRING = { "ALL", "READY", "RUNNING", "WAITING", "CLAIMED", "FINISHED", "EXPIRED", "FAILED",
      "SKIPPED", "STOPPED", "TERMINATED", "INACTIVE", "FAILING", "TERMINATING", "PROCESSING_UNDO" };

  /**
   * A result exports these with the prefix FILTER.ACTIVITY.EVENT. and underscores kept, so a new
   * name here needs a matching resource key.
   */
  String[] ACTIVITY_EVENT_STRING = { "ALL", "READY", "STARTED", "COMPLETED", "CLAIMED", "CLAIM_CANCELED", "EXPIRED",
      "FAILED", "FAILING", "FORCE_COMPLETED", "FORCE_RETRIED", "JUMPED", "MESSAGE_RECEIVED", "SKIPPED",
      "SKIPPED_ON_EXIT_CONDITION", "SKIPPED_ON_REQUEST", "STOPPED", "TERMINATED", "TERMINATING" };

  /**
   * Names here keep their underscores. A result exports them as PROCESS.STATE keys with dots, so
   * COMPENSATION_FAILED becomes PROCESS.STATE.COMPENSATION.FAILED.
   */
  String[] PROCESS_STATE_STRING = { "ALL", "READY", "RUNNING", "SUSPENDED", "FINISHED", "FAILED", "FAILING",
      "TERMINATED", "TERMINATING", "COMPENSATED", "COMPENSATING", "COMPENSATION_FAILED", "DELETED", "INDOUBT" };

  String[] PROCESS_EVENT_STRING = { "ALL", "STARTED", "COMPLETED", "SUSPENDED", "RESUMED", "RESTARTED", "MIGRATED",
      "DELETED", "FAILED", "FAILING", "TERMINATED", "TERMINATING", "COMPENSATED", "COMPENSATING",
      "COMPENSATION_FAILED" };
}
