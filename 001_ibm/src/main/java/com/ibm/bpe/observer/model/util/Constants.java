package com.ibm.bpe.observer.model.util;

/**
 * Names and resource keys of the process and activity states and events. States are the
 * engine's numeric state codes; an event code is the position of the event name in
 * {@link #PROCESS_EVENTS} or {@link #ACTIVITY_EVENTS}.
 */
public class Constants {

  /** process state names, indexed by the process state code (1..13) */
  public static final String[] PROCESS_STATES = { null, "READY", "RUNNING", "FINISHED", "COMPENSATING", "FAILED",
      "TERMINATED", "COMPENSATED", "TERMINATING", "FAILING", "INDOUBT", "SUSPENDED", "COMPENSATION_FAILED", "DELETED" };

  /** activity state names, indexed by the activity state code (1..14) */
  public static final String[] ACTIVITY_STATES = { null, "INACTIVE", "READY", "RUNNING", "SKIPPED", "FINISHED",
      "FAILED", "TERMINATED", "CLAIMED", "TERMINATING", "FAILING", "WAITING", "EXPIRED", "STOPPED", "PROCESSING_UNDO" };

  /** process event names, indexed by the process event code */
  public static final String[] PROCESS_EVENTS = { null, "STARTED", "COMPLETED", "SUSPENDED", "RESUMED", "RESTARTED",
      "MIGRATED", "DELETED", "FAILED", "FAILING", "TERMINATED", "TERMINATING", "COMPENSATED", "COMPENSATING",
      "COMPENSATION_FAILED" };

  /** activity event names, indexed by the activity event code */
  public static final String[] ACTIVITY_EVENTS = { null, "READY", "STARTED", "COMPLETED", "CLAIMED", "CLAIM_CANCELED",
      "EXPIRED", "FAILED", "FAILING", "FORCE_COMPLETED", "FORCE_RETRIED", "JUMPED", "MESSAGE_RECEIVED", "SKIPPED",
      "SKIPPED_ON_EXIT_CONDITION", "SKIPPED_ON_REQUEST", "STOPPED", "TERMINATED", "TERMINATING" };

  /**
   * @return the resource key of the process state, e.g. "PROCESS.STATE.RUNNING", or null
   */
  public static String getProcessStateString(Integer state) {
    // Process keys turn '_' into '.', so 12 gives PROCESS.STATE.COMPENSATION.FAILED; activity keys
    // keep the '_', e.g. ACTIVITY.STATE.PROCESSING_UNDO.
    String name = nameOf(PROCESS_STATES, state);
    return name == null ? null : "PROCESS.STATE." + name.replace('_', '.');
  }

  /**
   * @return the resource key of the activity state, e.g. "ACTIVITY.STATE.READY", or null
   */
  public static String getActivityStateString(Integer state) {
    String name = nameOf(ACTIVITY_STATES, state);
    return name == null ? null : "ACTIVITY.STATE." + name;
  }

  /**
   * @return the resource key of the process event, e.g. "FILTER.PROCESS.EVENT.STARTED", or null
   */
  public static String getProcessEventString(Integer event) {
    // Event keys carry a FILTER. prefix, which the state keys do not.
    String name = nameOf(PROCESS_EVENTS, event);
    return name == null ? null : "FILTER.PROCESS.EVENT." + name;
  }

  /**
   * @return the resource key of the activity event, e.g. "FILTER.ACTIVITY.EVENT.CLAIMED", or null
   */
  public static String getActivityEventString(Integer event) {
    String name = nameOf(ACTIVITY_EVENTS, event);
    return name == null ? null : "FILTER.ACTIVITY.EVENT." + name;
  }

  /**
   * @return the code of the name in the table, or 0 if it is not there
   */
  public static int codeOf(String[] names, String name) {
    // Starts at 1 because slot 0 of every table is null and would throw on equals. Returns 0 for
    // unknown names, a code no table maps back to a name.
    for (int i = 1; i < names.length; i++) {
      if (names[i].equals(name)) {
        return i;
      }
    }
    return 0;
  }

  private static String nameOf(String[] names, Integer code) {
    // This rejects null, 0 and codes past the end, e.g. 14 for process states, whose table stops
    // at 13; the caller gets null instead of an exception.
    if (code == null || code.intValue() < 1 || code.intValue() >= names.length) {
      return null;
    }
    return names[code.intValue()];
  }
}
