package com.ibm.bpe.clientmodel.util;

import com.ibm.bpc.clientcore.util.FieldMapCreator;
import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;

import java.util.HashMap;

/**
 * A <code>FieldMapper</code> implementation for process template states.  
 * 
 */
public class ProcessTemplateStateMapper extends FieldMapper {

  static HashMap mapping = null;

  static {
    // Built once when the class loads from the STATE_ names of ProcessTemplateData and shared by
    // every instance; getMapping hands out this same map.
    mapping = FieldMapCreator.createKeyMap(ProcessTemplateData.class,
        "STATE_", "PROCESS.TEMPLATE.");
  }

  public ProcessTemplateStateMapper() {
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
    // Only ProcessTemplateData is accepted; the state is boxed as read, with no range check.
    Assert.assertion(objFromServer instanceof ProcessTemplateData, "Object must be of class ProcessTemplateData!");
    return new Integer(((ProcessTemplateData) objFromServer).getState());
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
