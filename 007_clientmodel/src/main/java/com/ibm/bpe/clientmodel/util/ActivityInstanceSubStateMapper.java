package com.ibm.bpe.clientmodel.util;

import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;

import java.util.HashMap;

/**
 * A <code>FieldMapper</code> implementation for activity instance sub states.
 * The sub state tells whether a skip was requested for the activity.
 */
public class ActivityInstanceSubStateMapper extends FieldMapper {

  /** Sub state of an activity without a skip request. */
  public static final int SUB_STATE_NONE = 1;

  /** Sub state of an activity with a skip request. */
  public static final int SUB_STATE_SKIP_REQUESTED = 2;

  static HashMap mapping = null;

  static {
    // Both keys are put here by hand because the data offers only a skip flag, not a set of
    // constants; the no-skip value is shown with the UNKNOWN label key.
    mapping = new HashMap();
    mapping.put(new Integer(SUB_STATE_NONE), "ACTIVITY.STATE.UNKNOWN");
    mapping.put(new Integer(SUB_STATE_SKIP_REQUESTED), "ACTIVITY.STATE.SKIP_REQUESTED");
  }

  public ActivityInstanceSubStateMapper() {
    super();
  }

  /**
   * Return the value of a specific <code>Object</code>. 
   * 
   * @param objFromServer is the corresponding field which describes the value 
   * @return Integer value
   */
  public Integer getFieldValue(Object objFromServer) {
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    Assert.assertion(objFromServer instanceof ActivityInstanceData, "Object must be of class ActivityInstanceData!");
    // The boolean flag becomes 2 when a skip is requested and 1 otherwise, so every result is a
    // key of the mapping above.
    return new Integer(((ActivityInstanceData) objFromServer).isSkipRequested() ? SUB_STATE_SKIP_REQUESTED : SUB_STATE_NONE);
  }

  /**
   * Returns the mapping of <code>Objects</code> to basic data types.
   * @return <code>HashMap</code> containing the mapping
   */
  public HashMap getMapping() {
    Assert.assertion(mapping != null, 
        "No mapping available!");
    return mapping;
  }
}
