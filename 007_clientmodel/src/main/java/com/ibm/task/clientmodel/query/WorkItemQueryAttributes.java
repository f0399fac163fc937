package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.BPCQueryAttributes;
import com.ibm.task.clientmodel.bean.WorkItemBeanExt;

import java.util.Map;

/**
 * This attribute class is used for the creation of 
 * {@link com.ibm.bpc.clientcore.BPCQuery BPCQuery} instances for the entity 
 * type {@link com.ibm.task.clientmodel.bean.WorkItemBeanExt WorkItemBeanExt}.
 * <P>
 * The following filter attribute classes are supported: 
 * <UL>
 * <LI>{@link com.ibm.task.clientmodel.query.WorkItemFilterAttributes WorkItemFilterAttributes}
 * </UL> 
 */

public class WorkItemQueryAttributes extends BPCQueryAttributes
{
 public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2007.\n\n";

 public WorkItemQueryAttributes ()
 {
  // Queries the WORK_ITEM table keyed by WIID with the work item filters as the only filter class.
  super(WorkItemFilterAttributes.TYPE, "WORK_ITEM", "WIID"); 
  setFilterAttributes(new WorkItemFilterAttributes());
 }

 protected BPCQueryAttributes getNewInstance ()
 {
  return new WorkItemQueryAttributes();
 }

 protected Map getOrderColumnsMap ()
 {
  // Sort keys are resolved through the work item bean's property-to-column map.
  return WorkItemBeanExt.propertyNameToDBMap;
 }
 
}
