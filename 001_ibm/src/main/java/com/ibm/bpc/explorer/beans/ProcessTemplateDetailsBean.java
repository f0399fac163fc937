package com.ibm.bpc.explorer.beans;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Query;
import com.ibm.bpc.explorer.util.BFMUtils;
import com.ibm.bpc.explorer.util.QueryUtils;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBean;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBean;
import com.ibm.bpe.clientmodel.query.ActivityServiceTemplateQuery;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceQuery;
import com.ibm.bpe.jsf.handler.BPCDetailsHandler;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.ItemListener;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.bean.WorkItemBeanExt;

/**
 * Contains properties used in the ProcessTemplateDetails JSF view.
 * 
 */
public class ProcessTemplateDetailsBean implements ItemListener {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2008.\n\n";

  private BFMConnection connection = null;

  private BPCDetailsHandler processTemplateDetails = null;
  private BPCListHandler activityServiceTemplateList = null;
  private BPCListHandler processInstanceList = null;
  private BPCListHandler customPropertyHandler = null;
  private BPCListHandler queryPropertyHandler = null;

  /**
   * @return Returns the connection.
   */
  public BFMConnection getConnection() {
    return connection;
  }

  /**
   * @param connection The connection to set.
   */
  public void setConnection(BFMConnection connection) {
    this.connection = connection;
  }

  /**
   * @return Returns the processTemplateDetails.
   */
  public BPCDetailsHandler getProcessTemplateDetails() {
    return processTemplateDetails;
  }

  /**
   * @param processTemplateDetails The processTemplateDetails to set.
   */
  public void setProcessTemplateDetails(BPCDetailsHandler processTemplateDetails) {
    this.processTemplateDetails = processTemplateDetails;
  }

  /**
   * @return Returns the activityServiceTemplateList.
   */
  public BPCListHandler getActivityServiceTemplateList() {
    return activityServiceTemplateList;
  }

  /**
   * @param activityServiceTemplateList The activityServiceTemplateList to set.
   */
  public void setActivityServiceTemplateList(BPCListHandler activityServiceTemplateList) {
    this.activityServiceTemplateList = activityServiceTemplateList;
  }

  /**
   * @return Returns the processInstanceList.
   */
  public BPCListHandler getProcessInstanceList() {
    return processInstanceList;
  }

  /**
   * @param processInstanceList The processInstanceList to set.
   */
  public void setProcessInstanceList(BPCListHandler processInstanceList) {
    this.processInstanceList = processInstanceList;
  }

  /**
   * @return Returns the customPropertyHandler.
   */
  public BPCListHandler getCustomProperties() {
    return customPropertyHandler;
  }

  /**
   * @param customPropertyHandler The customPropertyHandler to set.
   */
  public void setCustomProperties(BPCListHandler customPropertyHandler) {
    this.customPropertyHandler = customPropertyHandler;
  }

  /**
   * @return Returns the queryPropertyHandler.
   */
  public BPCListHandler getQueryProperties() {
    return queryPropertyHandler;
  }

  /**
   * @param queryPropertyHandler The queryPropertyHandler to set.
   */
  public void setQueryProperties(BPCListHandler queryPropertyHandler) {
    this.queryPropertyHandler = queryPropertyHandler;
  }

  /**
   * @see com.ibm.bpe.jsf.handler.ItemListener#itemChanged(java.lang.Object)
   */
  public void itemChanged(Object value) throws ClientException {
    if (BPCClientTrace.isTracing) {
      // value must not be null, because its class name is read here before any type check.
      BPCClientTrace.entry(value.getClass().getName());
    }

    ProcessTemplateBean processTemplateBean = null;

    // The checks below are separate ifs rather than an else-if chain. A process work item stands
    // for its process instance; each other check matches a distinct bean type. Any other type
    // leaves processTemplateBean null, and in that case nothing is updated and no error is raised.
    if (value instanceof ActivityInstanceBean) {
      ActivityInstanceBean activityInstance = (ActivityInstanceBean) value;
      // get process template from backend
      processTemplateBean = BFMUtils.getProcessTemplateBean(activityInstance
          .getProcessTemplateID());
    } 

    if (value instanceof WorkItemBeanExt) {
      value = ((WorkItemBeanExt) value).getProcessInstance();
    }

    if (value instanceof ProcessInstanceBean) {
      ProcessInstanceBean processInstance = (ProcessInstanceBean) value;
      // get process template from backend
      processTemplateBean = BFMUtils.getProcessTemplateBean(processInstance
          .getProcessTemplateID());
    }

    if (value instanceof ProcessTemplateBean) {
      // use the given process template bean as is
      processTemplateBean = (ProcessTemplateBean) value;
    }

    // Each handler below is optional. A missing handler is only traced, and the other handlers are
    // still updated.
    if (processTemplateBean != null) {
      // show process template details
      PTID ptid = processTemplateBean.getID();

      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "PTID = " + ptid);
      }

      if (processTemplateDetails != null) {
        processTemplateDetails.itemChanged(processTemplateBean);
      }
      else {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace
              .trace(
                  TraceLogger.TYPE_EVENT,
                  "Warning! Did not find process template details handler and cannot show details for process template.");
        }
      }

      // show activities that are starting activities of the process template
      if (activityServiceTemplateList != null) {
        // setup query
        Query query = activityServiceTemplateList.getQuery();
        // The PTID is set only when the list's existing query is an ActivityServiceTemplateQuery.
        // Any other query is left unchanged. The query is set again afterwards so that the handler
        // takes up the change.
        if (query instanceof ActivityServiceTemplateQuery) {
          ((ActivityServiceTemplateQuery) query).setPTID(ptid);
          activityServiceTemplateList.setQuery(query);
        }
      }
      else {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace
              .trace(
                  TraceLogger.TYPE_EVENT,
                  "Warning! Did not find activity service template list handler and cannot show starting activities for process template.");
        }
      }

      // show process instances that are belonging to the current process template
      if (processInstanceList != null) {
        // get query and add the selected process template id
        ProcessInstanceQuery query = QueryUtils.getProcessInstanceQuery(getConnection());
        ProcessInstanceFilterAttributes piAttributes = query.getProcessInstanceFilterAttributes();
        piAttributes.addProcessTemplateIds(ptid.toString());
        processInstanceList.setQuery(query);
        // do a full refresh of the process instance list
        processInstanceList.refreshList();
      }
      else {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace
              .trace(
                  TraceLogger.TYPE_EVENT,
                  "Warning! Did not find process instance list handler and cannot show process instances for process template.");
        }
      }

      // show custom properties for process
      if (customPropertyHandler != null) {
        // The custom property and query property queries are rebuilt from this PTID each time, so
        // they follow the currently selected template.
        Query customPropQuery = QueryUtils.getCustomPropertiesQuery(getConnection(), ptid);

        customPropertyHandler.setQuery(customPropQuery);
      }
      else {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
              "Warning! Did not find list handler for displaying the custom properties.");
        }
      }

      // show query properties for process
      if (queryPropertyHandler != null) {
        Query queryPropQuery = QueryUtils.getQueryPropertiesQuery(getConnection(), ptid);

        queryPropertyHandler.setQuery(queryPropQuery);
      }
      else {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_EVENT,
              "Warning! Did not find list handler for displaying the query properties.");
        }
      }
    }

  } // itemChanged(Object value)

}
