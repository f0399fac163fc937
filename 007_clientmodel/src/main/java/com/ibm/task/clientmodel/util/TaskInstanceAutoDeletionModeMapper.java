package com.ibm.task.clientmodel.util;

import com.ibm.bpc.clientcore.util.FieldMapCreator;
import com.ibm.bpc.clientcore.util.FieldMapper;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.Assert;
import com.ibm.task.api.Task;

import java.util.HashMap;

/**
 * A <code>FieldMapper</code> implementation for task instance auto 
 * deletion modes.  
 * 
 */
public class TaskInstanceAutoDeletionModeMapper extends FieldMapper {

  public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007.\n\n";
  
  static HashMap mapping = null;

  static {
    
    // The key map is built from Task's AUTO_DELETE_ constants, with each name prefixed by
    // TASK.INSTANCE.
    mapping = FieldMapCreator.createKeyMap(Task.class,
        "AUTO_DELETE_", "TASK.INSTANCE.");
    
    // Value 0 is added by hand with its own label. It overwrites any entry that createKeyMap
    // produced for 0.
    mapping.put(
        new Integer(0),
        "TASK.INSTANCE.AUTO.DELETE.NO");
  }
  

  public TaskInstanceAutoDeletionModeMapper() {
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
    
    Assert.assertion(objFromServer instanceof Task, "Object must be of class Task!");
    
    // The result is the task's raw auto-deletion mode. A mode that is not a key in the mapping has
    // no label there.
    return new Integer(((Task) objFromServer).getAutoDeletionMode());
  }
  
  /**
   * Returns the mapping of <code>Objects</code> to basic data types.
   * @return <code>HashMap</code> containing the mapping
   */
  public HashMap getMapping() {
    if(BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    
    // The mapping is filled in the static initializer, so this assertion only fails if that
    // initialization did not complete.
    Assert.assertion(mapping != null, 
        "No mapping available!");
    return mapping;
  }
}
