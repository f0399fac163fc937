package com.ibm.task.clientmodel.util;

import com.ibm.bpc.clientcore.util.FieldMapCreator;
import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.task.api.WorkItem;

import java.util.HashMap;

/**
 * A <code>FieldMapper</code> implementation for work item reasons.  
 * 
 */
public class WorkItemReasonMapper extends FieldMapper {

  /**
   * Filled once when the class loads and shared by all instances. getMapping hands out this same
   * map.
   */
  static HashMap mapping = null;

  static {
    
    // Built from the REASON_ constants of WorkItem. Its texts are keyed under the WORKITEM.
    // prefix.
    mapping = FieldMapCreator.createKeyMap(WorkItem.class,
        "REASON_", "WORKITEM.");
  }
  

  public WorkItemReasonMapper() {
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
    
    // Any object other than a WorkItem fails the assertion. The assignment reason is the value
    // looked up in the mapping.
    Assert.assertion(objFromServer instanceof WorkItem, "Object must be of class WorkItem!");
    
    return new Integer(((WorkItem) objFromServer).getAssignmentReason());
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
