/*
 * Static helpers for reading task data from a human task manager service. Each service call first
 * builds a new ConnectionFactoryImpl and looks up the connection named "HTMConnection", then gets
 * the service from that connection. Results are wrapped in client-model beans. Service failures
 * are rethrown as client exceptions that name the operation that failed. The exception is
 * getUsersInRole, which swallows failures and returns null.
 */
package com.ibm.bpc.explorer.util;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpc.explorer.ConnectionFactoryImpl;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBean;
import com.ibm.bpe.clientmodel.exception.BFMQueryException;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.ACOID;
import com.ibm.task.api.HtmConfiguration;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.NotAuthorizedException;
import com.ibm.task.api.StaffResultSet;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.TKTID;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.bean.ApplicationComponentBean;
import com.ibm.task.clientmodel.bean.EscalationBeanExt;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanPropertyExt;
import com.ibm.task.clientmodel.bean.TaskTemplateBeanPropertyExt;
import com.ibm.bpc.clientcore.converter.StaffResultSetConverter;
import com.ibm.task.clientmodel.exception.TaskDoesNotExistException;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

public class HTMUtils {

  public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2005, 2009.\n\n";

  /**
   * Uses the bean's ID and passes it to the TKIID overload. A null taskInstance throws
   * NullPointerException, because getID is called even when tracing is off.
   */
  public static String getUsersInRole(TaskInstanceBean taskInstance, int role) {

    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry("Task id: " + taskInstance.getID() + " Role: " + role);

    return getUsersInRole(taskInstance.getID(), role);
  }

  /**
   * Picks which task to ask about. For the three roles listed below it uses the activity's admin
   * task ID; for every other role it uses the activity's own task ID. For example, role 3 reads
   * getAdminTaskID and role 1 reads getTaskID. If the chosen ID is null, the TKIID overload
   * returns null.
   */
  public static String getUsersInRole(ActivityInstanceBean activityInstance, int role) {

    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry("Activity id: " + activityInstance.getID() + " Role: " + role);

    // roles 7, 3 and 2 are resolved on the admin task
    if (role == 7 || role == 3 || role == 2) {

      return getUsersInRole(activityInstance.getAdminTaskID(), role);

    } else {

      return getUsersInRole(activityInstance.getTaskID(), role);
    }
  }

  /**
   * Returns the users in the role as one string formatted for the current locale. Returns null
   * when the ID is null or when the lookup or conversion throws, so callers cannot tell an empty
   * role from a failure.
   */
  public static String getUsersInRole(TKIID taskInstanceID, int role) {
    if (BPCClientTrace.isTracing)
      BPCClientTrace.entry("Task id: " + taskInstanceID + " Role: " + role);

    String result = null;

    if (taskInstanceID != null) {
      try {
        // Every call makes a fresh connection lookup through getHumanTaskManagerService(), so
        // nothing is cached between calls.
        StaffResultSet staffResultSet = getHumanTaskManagerService().getUsersInRole(taskInstanceID, role);

        if (BPCClientTrace.isTracing)
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, staffResultSet.toString());

        StaffResultSetConverter converter = new StaffResultSetConverter();
        result = converter.getAsString(staffResultSet, LocaleUtils.getLocale());

      } catch (Exception e) {
        if (BPCClientTrace.isTracing)
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);

      }
    }

    if (BPCClientTrace.isTracing)
      BPCClientTrace.exit(result);

    return result;
  }


  /**
   * Converts the ID with toString, so a null id throws NullPointerException before any service
   * call.
   */
  public static TaskTemplateBeanPropertyExt getTaskTemplateBean(TKTID id)
  throws ClientException {
    return getTaskTemplateBean(id.toString());
  }
  
  public static TaskTemplateBeanPropertyExt getTaskTemplateBean(String id)
  throws ClientException {
    try {
      // getHTMConnection runs twice here: once inside getHumanTaskManagerService() and again for
      // the bean. The bean therefore holds a connection from its own factory lookup.
      return new TaskTemplateBeanPropertyExt(getHumanTaskManagerService()
          .getTaskTemplate(id), getHTMConnection());
    } catch (NotAuthorizedException e) {
      // An authorization failure becomes the client NotAuthorizedException with no message
      // parameters. Remote and EJB failures become CommunicationException, and other
      // TaskExceptions become BFMQueryException. Each of these carries the service operation name.
      throw new com.ibm.bpc.clientcore.exception.NotAuthorizedException(new Object[0], e);
    } catch (RemoteException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.getTaskTemplate" }, e);
    } catch (EJBException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.getTaskTemplate" }, e);
    } catch (TaskException e) {
      throw new BFMQueryException(new Object[] { "HumanTaskManagerService.getTaskTemplate" }, e);
    }
  }
  
  public static TaskInstanceBeanPropertyExt getTaskInstanceBean(TKIID id)
  throws ClientException {
    return getTaskInstanceBean(id.toString());
  }
  
  public static TaskInstanceBeanPropertyExt getTaskInstanceBean(String id)
  throws ClientException {
    try {
      // Same steps as the template lookup, but the bean also gets the current locale from
      // LocaleUtils.
      return new TaskInstanceBeanPropertyExt(getHumanTaskManagerService()
          .getTask(id), getHTMConnection(), LocaleUtils.getLocale());
    } catch (NotAuthorizedException e) {
      throw new com.ibm.bpc.clientcore.exception.NotAuthorizedException(new Object[0], e);
    } catch (RemoteException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.getTask" }, e);
    } catch (EJBException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.getTask" }, e);
    } catch (TaskException e) {
      throw new BFMQueryException(new Object[] { "HumanTaskManagerService.getTask" }, e);
    }
  }  

  /**
   * Unlike the String overload, this fetches the task by the bean's own ID. It also reports a
   * missing task as the client-model TaskDoesNotExistException instead of a generic query error.
   */
  public static TaskInstanceBeanPropertyExt getTaskInstanceBean(
      TaskInstanceBean taskInstanceBean) throws 
      com.ibm.bpc.clientcore.exception.NotAuthorizedException, TaskDoesNotExistException, 
      ClientException {
    try {
      return new TaskInstanceBeanPropertyExt(getHumanTaskManagerService()
          .getTask(taskInstanceBean.getID()), getHTMConnection(), LocaleUtils.getLocale());
    } catch (NotAuthorizedException e) {
      throw new com.ibm.bpc.clientcore.exception.NotAuthorizedException(new Object[0], e);
    } catch (com.ibm.task.api.TaskDoesNotExistException e) {
      // Passes the bean's display name as the message parameter, so the error names the task the
      // user saw rather than its ID.
      throw new TaskDoesNotExistException(new Object[] { taskInstanceBean.getDisplayName() }, e);
    } catch (RemoteException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.getTask" }, e);
    } catch (EJBException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.getTask" }, e);
    } catch (TaskException e) {
      throw new BFMQueryException(new Object[] { "HumanTaskManagerService.getTask" }, e);
    }
  }

  public static EscalationBeanExt getEscalationBean(String id)
  throws ClientException {
    try {
      // Wraps the escalation with a connection and the current locale, mapping service exceptions
      // the same way as the task getters.
      return new EscalationBeanExt(getHumanTaskManagerService().getEscalation(id),
                                getHTMConnection(), LocaleUtils.getLocale());
    } catch (NotAuthorizedException e) {
      throw new com.ibm.bpc.clientcore.exception.NotAuthorizedException(new Object[0], e);
    } catch (RemoteException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.getEscalation" }, e);
    } catch (EJBException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.getEscalation" }, e);
    } catch (TaskException e) {
      throw new BFMQueryException(new Object[] { "HumanTaskManagerService.getEscalation" }, e);
    }
  }

  public static ApplicationComponentBean getApplicationComponentBean(ACOID acoid)
  throws ClientException {
    try {
      // The application component bean is built from the service result alone, with no connection
      // or locale.
      return new ApplicationComponentBean(getHumanTaskManagerService().getApplicationComponent(acoid));
    } catch (NotAuthorizedException e) {
      throw new com.ibm.bpc.clientcore.exception.NotAuthorizedException(new Object[0], e);
    } catch (RemoteException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.getApplicationComponent" }, e);
    } catch (EJBException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.getApplicationComponent" }, e);
    } catch (TaskException e) {
      throw new BFMQueryException(new Object[] { "HumanTaskManagerService.getApplicationComponent" }, e);
    }
  }

  public static HTMConnection getHTMConnection() {
    ConnectionFactoryImpl connectionFactory = new ConnectionFactoryImpl();
    // The cast throws ClassCastException if the name is registered for a different connection
    // type. A null lookup result is passed through unchanged.
    return (HTMConnection) connectionFactory
        .getConnectionByName("HTMConnection");
  }

  public static HumanTaskManagerService getHumanTaskManagerService()
  throws ClientException {
    return getHumanTaskManagerService(getHTMConnection());
  }
  
  public static HumanTaskManagerService getHumanTaskManagerService(HTMConnection connection)
  throws ClientException {
    // Uses the fully qualified name because that class has the same simple name as this one.
    return com.ibm.task.clientmodel.util.HTMUtils.getHumanTaskManagerService(connection);
  }

  public static HtmConfiguration getHtmConfiguration() throws ClientException {
    HtmConfiguration htmConfiguration = null;
    try {
      // Only remote and EJB failures are converted here. Any other exception from the call
      // propagates unchanged to the caller.
      htmConfiguration = getHumanTaskManagerService().getHtmConfiguration();
    } catch (RemoteException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.getHtmConfiguration" }, e);
    } catch (EJBException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.getHtmConfiguration" }, e);
    }
    return htmConfiguration;
  }
  
  public static boolean isSystemAdministrator()
  throws ClientException {
    try {
      // Asks the service whether the current caller is a system administrator. Remote and EJB
      // failures become CommunicationException.
      return getHumanTaskManagerService().isSystemAdministrator();
    } catch (RemoteException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.isSystemAdministrator" }, e);
    } catch (EJBException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.isSystemAdministrator" }, e);
    }
  }

  public static boolean isSystemMonitor()
  throws ClientException {
    try {
      // Same pattern as isSystemAdministrator, for the system monitor check.
      return getHumanTaskManagerService().isSystemMonitor();
    } catch (RemoteException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.isSystemMonitor" }, e);
    } catch (EJBException e) {
      throw new CommunicationException(new Object[] { "HumanTaskManagerService.isSystemMonitor" }, e);
    }
  }

}
