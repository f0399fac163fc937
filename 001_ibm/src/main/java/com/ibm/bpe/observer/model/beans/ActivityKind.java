package com.ibm.bpe.observer.model.beans;

import com.ibm.bpe.api.ActivityInstanceData;

/**
 * Names of the engine's activity kinds, as used in the FILTER.ACTIVITY.KIND.* resource keys and
 * in the ACT_KIND column of the reports.
 */
public class ActivityKind {

  /** the activity kind codes the engine reports, paired with {@link #NAMES} */
  public static final int[] CODES = { ActivityInstanceData.KIND_EMPTY, ActivityInstanceData.KIND_INVOKE,
      ActivityInstanceData.KIND_RECEIVE, ActivityInstanceData.KIND_REPLY, ActivityInstanceData.KIND_WAIT,
      ActivityInstanceData.KIND_SWITCH, ActivityInstanceData.KIND_WHILE, ActivityInstanceData.KIND_PICK,
      ActivityInstanceData.KIND_SCRIPT, ActivityInstanceData.KIND_STAFF, ActivityInstanceData.KIND_ASSIGN,
      ActivityInstanceData.KIND_FOR_EACH_SERIAL, ActivityInstanceData.KIND_FOR_EACH_PARALLEL };

  /** the activity kind names, paired with {@link #CODES} */
  public static final String[] NAMES = { "EMPTY", "INVOKE", "RECEIVE", "REPLY", "WAIT", "SWITCH", "WHILE", "PICK",
      "SCRIPT", "STAFF", "ASSIGN", "FOR_EACH_SERIAL", "FOR_EACH_PARALLEL" };

  /**
   * @param kind activity kind code
   * @return the name of the kind, e.g. INVOKE or STAFF, or null for an unknown kind
   */
  public static String asString(Integer kind) {
    // A null kind returns null instead of failing when it is unboxed.
    if (kind != null) {
      // Linear scan of the 13 pairs; CODES and NAMES must keep the same length and order, or names
      // shift to the wrong codes.
      for (int i = 0; i < CODES.length; i++) {
        if (CODES[i] == kind.intValue()) {
          return NAMES[i];
        }
      }
    }
    return null;
  }

  /**
   * @return the code of the named kind, or null for an unknown name
   */
  public static Integer asCode(String name) {
    for (int i = 0; i < NAMES.length; i++) {
      // Case-sensitive. A null name, or "ALL" from QueryConstants.ACTIVITY_KIND_STRING, matches
      // nothing and returns null.
      if (NAMES[i].equals(name)) {
        return Integer.valueOf(CODES[i]);
      }
    }
    return null;
  }
}
