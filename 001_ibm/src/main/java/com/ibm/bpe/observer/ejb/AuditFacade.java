package com.ibm.bpe.observer.ejb;

import com.ibm.bpe.observer.ejb.exception.AuditLogEJBException;
import com.ibm.bpe.observer.model.beans.ActivityInstanceBean;
import com.ibm.bpe.observer.model.beans.ProcessInstanceBean;
import com.ibm.bpe.observer.model.beans.QueryMarkBean;
import com.ibm.bpe.observer.model.beans.ResultSetBean;
import com.ibm.bpe.observer.model.beans.WelcomeStatisticsBean;
import com.ibm.bpe.observer.model.query.ActivityInstanceByPeriodStatisticsQueryDefinition;
import com.ibm.bpe.observer.model.query.ActivityInstanceDetailsQueryDefinition;
import com.ibm.bpe.observer.model.query.ActivityInstanceQueryDefinition;
import com.ibm.bpe.observer.model.query.ActivityQueryDefinition;
import com.ibm.bpe.observer.model.query.HumanInstanceQueryDefinition;
import com.ibm.bpe.observer.model.query.HumanQueryDefinition;
import com.ibm.bpe.observer.model.query.ProcessInstanceByPeriodStatisticsQueryDefinition;
import com.ibm.bpe.observer.model.query.ProcessInstanceDetailsQueryDefinition;
import com.ibm.bpe.observer.model.query.ProcessInstanceQueryDefinition;
import com.ibm.bpe.observer.model.query.ProcessTemplateQueryDefinition;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote interface of the audit facade: the observer's access to its database of audit events
 * and stored reports. Lists are empty when nothing qualifies; the details methods return null
 * for an unknown ID.
 */
public interface AuditFacade extends EJBObject {

  /** @return the time frame of the recorded events and the number of events not available for reporting */
  WelcomeStatisticsBean getSimpleStatistics() throws RemoteException, AuditLogEJBException;

  /** @return the simple statistics plus the totals of events, process templates, activity templates and users */
  WelcomeStatisticsBean getAuditLogStatistics() throws RemoteException, AuditLogEJBException;

  /** @return ProcessTemplateBean items of the templates with instances in the time window */
  List getProcessesInstalled(ProcessTemplateQueryDefinition query) throws RemoteException, AuditLogEJBException;

  /** @return ActivityTemplateBean items of the activities with instances in the time window */
  ArrayList getActivities(ActivityQueryDefinition query) throws RemoteException, AuditLogEJBException;

  /** @return StaffActivityBean items of the users who caused activity events in the time window */
  ArrayList getHumans(HumanQueryDefinition query) throws RemoteException, AuditLogEJBException;

  /** @return ProcessInstanceBean items of the given templates in the given state */
  ArrayList getInstancesPerProcessAndState(ProcessInstanceQueryDefinition query) throws RemoteException, AuditLogEJBException;

  /** @return ActivityInstanceBean items of the given activity templates in the given state */
  List getInstancesPerActivityAndState(ActivityInstanceQueryDefinition query) throws RemoteException, AuditLogEJBException;

  /** @return ActivityInstanceBean items last worked on by the given users, in the given state */
  List getInstancesPerHumanAndState(HumanInstanceQueryDefinition query) throws RemoteException, AuditLogEJBException;

  /** @return the process instance, or null if it is unknown */
  ProcessInstanceBean getProcInstDetails(ProcessInstanceDetailsQueryDefinition query) throws RemoteException, AuditLogEJBException;

  /** @return ActivityInstanceBean items of the activities of the process instance */
  List getActivitiesPerProcInst(ProcessInstanceDetailsQueryDefinition query) throws RemoteException, AuditLogEJBException;

  /** @return the activity instance, or null if it is unknown */
  ActivityInstanceBean getActInstDetails(ActivityInstanceDetailsQueryDefinition query) throws RemoteException, AuditLogEJBException;

  /** @return ActivityInstanceBean items, one for each event of the activity instance */
  List getEventsPerActInst(ActivityInstanceDetailsQueryDefinition query) throws RemoteException, AuditLogEJBException;

  /** @return StatisticItemBean items: number of instances of the given templates per state */
  ArrayList getInstancesPerStateStatistics(ProcessInstanceQueryDefinition query) throws RemoteException, AuditLogEJBException;

  /** @return StatisticItemBean items: number of instances of the given activity templates per state */
  List getActivitiesPerStateStatistics(ActivityInstanceQueryDefinition query) throws RemoteException, AuditLogEJBException;

  /** @return StatisticItemBean items: number of process instances that reached the state, per period */
  ArrayList getProcessInstancesByPeriodStatistics(ProcessInstanceByPeriodStatisticsQueryDefinition query) throws RemoteException, AuditLogEJBException;

  /** @return StatisticItemBean items: number of activity instances that reached the state, per period */
  List getActivityInstancesByPeriodStatistics(ActivityInstanceByPeriodStatisticsQueryDefinition query) throws RemoteException, AuditLogEJBException;

  /** @return QueryMarkBean items of the stored reports of the type (1 activity, 2 process) */
  List listQueries(int type) throws RemoteException, AuditLogEJBException;

  /** @return the definition (report XML) of the stored report */
  String getQuery(int id) throws RemoteException, AuditLogEJBException;

  /** @return the mark of the stored report, created from the report XML */
  QueryMarkBean createQuery(String xml) throws RemoteException, AuditLogEJBException;

  /** replaces the definition of the stored report */
  void updateQuery(int id, String xml) throws RemoteException, AuditLogEJBException;

  /** deletes the stored report */
  void deleteQuery(int id) throws RemoteException, AuditLogEJBException;

  /** @return the report XML if the stored report has parameters, else null */
  String getParametersOfQuery(int id) throws RemoteException, AuditLogEJBException;

  /** @return the result of the stored report, run with the given parameter list (XML) or its own values */
  ResultSetBean executeQueryId(int id, String parameters) throws RemoteException, AuditLogEJBException;

  /** @return the result of the report XML, run with the given parameter list (XML) or its own values */
  ResultSetBean executeQueryText(String xml, String parameters) throws RemoteException, AuditLogEJBException;
}
