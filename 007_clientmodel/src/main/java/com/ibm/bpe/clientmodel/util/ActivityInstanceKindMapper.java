package com.ibm.bpe.clientmodel.util;

import com.ibm.bpc.clientcore.util.FieldMapCreator;
import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;

import java.util.HashMap;

/**
 * A <code>FieldMapper</code> implementation for activity instance kinds.  
 * 
 */
public class ActivityInstanceKindMapper extends FieldMapper {

  static HashMap mapping = null;

  static {
    // Built once when the class loads from the KIND_ names and shared by every instance;
    // getMapping hands out this same map, not a copy.
    mapping = FieldMapCreator.createKeyMap(ActivityInstanceData.class,
        "KIND_", "ACTIVITY.");
  }

  public ActivityInstanceKindMapper() {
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
    // Any object other than ActivityInstanceData fails the assertion; the kind is boxed as read,
    // unchecked.
    Assert.assertion(objFromServer instanceof ActivityInstanceData, "Object must be of class ActivityInstanceData!");
    return new Integer(((ActivityInstanceData) objFromServer).getKind());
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
