package com.ibm.task.clientmodel.util;

import com.ibm.bpc.clientcore.util.FieldMapCreator;
import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.task.api.TaskTemplate;

import java.util.HashMap;

/**
 * A <code>FieldMapper</code> implementation for task template states.  
 * 
 */
public class TaskTemplateStateMapper extends FieldMapper {

  /**
   * Filled once when the class loads and shared by all instances. getMapping hands out this same
   * map.
   */
  static HashMap mapping = null;

  static {
    
    // Uses the same STATE_ prefix as TaskInstanceStateMapper, but reads the constants of
    // TaskTemplate. Template states therefore get their own map with TASK.TEMPLATE. keys.
    mapping = FieldMapCreator.createKeyMap(TaskTemplate.class,
        "STATE_", "TASK.TEMPLATE.");
  }
  

  public TaskTemplateStateMapper() {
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
    
    // Any object other than a TaskTemplate fails the assertion.
    Assert.assertion(objFromServer instanceof TaskTemplate, "Object must be of class TaskTemplate!");
    
    return new Integer(((TaskTemplate) objFromServer).getState());
  }
  
  /**
   * Returns the mapping of <code>Objects</code> to basic data types.
   * @return <code>HashMap</code> containing the mapping
   */
  public HashMap getMapping() {
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    
    Assert.assertion(mapping != null, 
        "No mapping available!");
    return mapping;
  }
}
