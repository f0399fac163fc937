package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes;
import com.ibm.task.clientmodel.bean.TaskTemplateBeanExt;

import java.util.Map;

/**
 * This attribute class is used for the creation of 
 * {@link com.ibm.bpc.clientcore.BPCQuery BPCQuery} 
 * instances for the entity type {@link com.ibm.task.clientmodel.bean.TaskTemplateBeanExt TaskTemplateBeanExt}.
 * <P>
 * The following filter attribute classes are supported: 
 * <UL>
 * <LI>{@link com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes ProcessTemplateFilterAttributes}
 * <LI>{@link com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes ProcessInstanceFilterAttributes}
 * <LI>{@link com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes ActivityInstanceFilterAttributes}
 * <LI>{@link com.ibm.task.clientmodel.query.TaskTemplateFilterAttributes TaskTemplateFilterAttributes}
 * <LI>{@link com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes TaskInstanceFilterAttributes}
 * </UL> 
 */
public class TaskTemplateQueryAttributes extends BPCQueryAttributes
{
  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007.\n\n";

  /**
   * Create TaskTemplateQueryAttributes and define table to query on, initialize filter attributes.
   */
   public TaskTemplateQueryAttributes ()
   {
     // The entity type comes from TaskTemplateFilterAttributes, while the table is TASK_TEMPL
     // keyed by TKTID; the five filter classes below are registered once each, so every new
     // instance starts with the same set.
     super(TaskTemplateFilterAttributes.TYPE, "TASK_TEMPL", "TKTID"); 
     setFilterAttributes(new ProcessTemplateFilterAttributes());
     setFilterAttributes(new ProcessInstanceFilterAttributes());
     setFilterAttributes(new ActivityInstanceFilterAttributes());
     setFilterAttributes(new TaskTemplateFilterAttributes());
     setFilterAttributes(new TaskInstanceFilterAttributes());
   }

   /**
    * Method implementation.
    * @see com.ibm.bpc.clientcore.BPCQueryAttributes#getNewInstance()
    */
   protected BPCQueryAttributes getNewInstance ()
   {
    // Returns a fresh instance built by the constructor, so the copy gets new filter attribute
    // objects instead of sharing this one's.
    return new TaskTemplateQueryAttributes();
   }

   /**
    * Method implementation.
    * @see com.ibm.bpc.clientcore.BPCQueryAttributes#getOrderColumnsMap()
    */
   protected Map getOrderColumnsMap ()
   {
    // Order columns are mapped through the bean's property-to-column table, so only properties
    // listed there can be sorted on.
    return TaskTemplateBeanExt.propertyNameToDBMap;
   }

}
