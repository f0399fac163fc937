package com.ibm.bpe.clientmodel.query;

import com.ibm.bpc.clientcore.util.QueryUtils;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.EventActivityBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.clientmodel.bean.QueryPropertyBean;

/**
 * This class contains all constants used by BFM queries.
 */
public class BFMQueryConstants
{
  /**
   * Each query type is the fully qualified class name of the bean that its query returns, so a
   * rename or move of a bean class changes the matching constant.
   */
  public static final String PROCESSTEMPLATEQUERYTYPE = ProcessTemplateBean.class.getName();
  public static final String PROCESSINSTANCEQUERYTYPE = ProcessInstanceBean.class.getName();
  public static final String ACTIVITYINSTANCEQUERYTYPE = ActivityInstanceBean.class.getName();
  public static final String EVENTACTIVITYQUERYTYPE = EventActivityBean.class.getName();
  public static final String QUERYPROPERTYQUERYTYPE = QueryPropertyBean.class.getName();

  /**
   * Each entity type is the simple name of the bean class less "Bean", for example
   * "ProcessInstance", as QueryUtils.getEntityType gives it for the query type.
   */
  public static final String PROCESSTEMPLATE_ENITITYTYPE = QueryUtils.getEntityType(PROCESSTEMPLATEQUERYTYPE);
  /**
   * These call getEntityType on the query types above; static fields are set in textual order, so
   * they must stay after them.
   */
  public static final String PROCESSINSTANCE_ENITITYTYPE = QueryUtils.getEntityType(PROCESSINSTANCEQUERYTYPE);
  public static final String ACTIVITYINSTANCE_ENITITYTYPE = QueryUtils.getEntityType(ACTIVITYINSTANCEQUERYTYPE);
}
