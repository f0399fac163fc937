package com.ibm.task.clientmodel.query;

import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.task.clientmodel.bean.EscalationBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;
import com.ibm.task.clientmodel.bean.WorkItemBean;

/**
 * This class contains all constants used by HTM queries.
 */
public class HTMQueryConstants
{
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2006, 2007.\n\n";
  
  /**
   * Each query type is the fully qualified class name of the bean that its query returns, so a
   * rename or move of a bean class changes the matching constant.
   */
  public static final String TASKTEMPLATEQUERYTYPE = TaskTemplateBean.class.getName();
  public static final String TASKINSTANCEQUERYTYPE = TaskInstanceBean.class.getName();
  public static final String ESCALATIONSQUERYTYPE = EscalationBean.class.getName();
  public static final String WORKITEMQUERYTYPE = WorkItemBean.class.getName();  

  /**
   * Each entity type is the simple name of the bean class less "Bean", for example "TaskInstance",
   * as QueryUtils.getEntityType gives it for the query type.
   */
  public static final String TASKTEMPLATE_ENITITYTYPE = QueryUtils.getEntityType(TASKTEMPLATEQUERYTYPE);
  public static final String TASKINSTANCE_ENITITYTYPE = QueryUtils.getEntityType(TASKINSTANCEQUERYTYPE);
  public static final String ESCALATION_ENITITYTYPE = QueryUtils.getEntityType(ESCALATIONSQUERYTYPE);
  public static final String WORKITEM_ENITITYTYPE = QueryUtils.getEntityType(WORKITEMQUERYTYPE);
}
