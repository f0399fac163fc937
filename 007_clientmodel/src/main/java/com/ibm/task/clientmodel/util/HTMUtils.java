package com.ibm.task.clientmodel.util;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.bean.CustomPropertyBean;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.api.CustomProperty;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TaskException;
import com.ibm.task.clientmodel.HTMConnection;
import com.ibm.task.clientmodel.exception.HTMCommandException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is a utility class for WBI HTM.
 * 
 */
public class HTMUtils {

	public final static String COPYRIGHT =
	  "\n\n(C) Copyright IBM Corporation 2006, 2007.\n\n";

	/**
	 * Returns the <code>HumanTaskManagerService</code> obtained from the
	 * given <code>HTMConnection</code>.
	 * 
	 * The HumanTaskManagerService instance is used to send process client
	 * requests to the HTM server.
	 * 
	 * @param connection the connection to use 
	 * @return the obtained HumanTaskManagerService 
	 * 
	 * @throws ClientException if there is a problem retrieving the 
	 *         HumanTaskManagerService from the connection
	 */  
  public static HumanTaskManagerService getHumanTaskManagerService(
    HTMConnection connection) throws ClientException {
    // Any exception from the connection, checked or unchecked, is wrapped in
    // CommunicationException. Callers therefore see only ClientException.
    HumanTaskManagerService htmService = null;
    
    try {
      htmService = connection.getHumanTaskManagerService();
    }
    catch (Exception e){
      if(BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
      }
      
      // The operation name is passed as the message argument, and the original exception is kept
      // as the cause.
      throw new CommunicationException(new Object[] 
        { "HTMConnection.getHumanTaskManagerService" }, e);
    }
    
    return htmService;
  }

  /**
   * Checks whether the current user is an HTM system administrator.
   * 
   * @param connection The HTM connection to use
   * @return true if the current user is an HTM system administrator,
   *         otherwise false 
   */
  public static boolean isHTMSystemAdministrator(HTMConnection connection) {
    // Any failure, including a connection problem, gives false. The exception is traced only, so
    // callers cannot tell denial from error.
    boolean isHTMSystemAdministrator = false;
    
    try {
      isHTMSystemAdministrator = HTMUtils.getHumanTaskManagerService(connection)
        .isSystemAdministrator();
      
    } catch (Exception e){
      if(BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
      } 
    }
    
    return isHTMSystemAdministrator;
  }
  
  /**
   * Checks whether the current user is an HTM system monitor.
   * 
   * @param connection The HTM connection to use
   * @return true if the current user is an HTM system monitor,
   *         otherwise false 
   */
  public static boolean isHTMSystemMonitor(HTMConnection connection) {
    // As with the administrator check, every exception gives false and is traced only.
    boolean isHTMSystemMonitor = false;
    
    try {
      isHTMSystemMonitor = HTMUtils.getHumanTaskManagerService(connection)
        .isSystemMonitor();
      
    } catch (Exception e){
      if(BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
      } 
    }
    
    return isHTMSystemMonitor;
  }

  /**
   * @param reference a String representation of an instance reference
   * @param connection the connection to use
   * @return a list of custom property beans
   * @throws ClientException if an exception occures while accessing the properties
   */
  public static List getCustomProperties(String reference, HTMConnection connection)
    throws ClientException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    // An empty list is returned when the service gives null or no properties, so callers never
    // receive null from this method.
    List listCustomProperties = new ArrayList();
    HumanTaskManagerService service = null;
    List customProperties = null;

    service = HTMUtils.getHumanTaskManagerService(connection);

    // TaskException becomes HTMCommandException and RemoteException becomes
    // CommunicationException. Other runtime exceptions pass through unwrapped.
    try {
      customProperties = service.getCustomProperties(reference);
    } catch (TaskException e) {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
      }

      throw new HTMCommandException(new Object[] {
        "HumanTaskManagerService.getCustomProperties" }, e);
    } catch (RemoteException e) {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
      }

      throw new CommunicationException(new Object[] {
        "HumanTaskManagerService.getCustomProperties" }, e);
    }

    if (customProperties != null && customProperties.size() > 0) {
      // Each CustomProperty is copied into a name/value CustomPropertyBean. For example, three
      // server properties give a list of size 3.
      listCustomProperties = new ArrayList(customProperties.size());
      for (Iterator i = customProperties.iterator(); i.hasNext();) {
        CustomProperty cp = (CustomProperty) i.next();
        listCustomProperties.add(new CustomPropertyBean(cp.getName(), cp.getValue()));
      }
    }

    if (BPCClientTrace.isTracing) {
      int length = 0;
      if (listCustomProperties != null) {
        length = listCustomProperties.size();
      }
      BPCClientTrace.exit("returning " + length + " properties");
    }

    return listCustomProperties;
  }

  /**
   * Replaces the map's contents with the current server properties and returns the same map. When
   * the server has none, the map is left untouched rather than cleared. The map must be mutable
   * and non-null when properties exist.
   */
  public static Map updateCustomPropertiesMap(Map customPropertiesMap, String reference,
    HTMConnection connection) throws ClientException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }

    List customProperties = null;
    CustomPropertyBean theProperty = null;

    customProperties = HTMUtils.getCustomProperties(reference, connection);

    if (customProperties != null && customProperties.size() > 0) {

      // The clear only happens after a non-empty result, so a failed fetch, which throws earlier,
      // also leaves the old entries intact.
      customPropertiesMap.clear();

      for (Iterator i = customProperties.iterator(); i.hasNext();) {
        theProperty = (CustomPropertyBean) i.next();
        // A duplicate key from the server overwrites the earlier one, so the last value wins.
        customPropertiesMap.put(theProperty.getKey(), theProperty.getValue());
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Added custom property " + theProperty.toString());
        }
      }
    }

    if (BPCClientTrace.isTracing) {
      int length = 0;
      if (customPropertiesMap != null) {
        length = customPropertiesMap.size();
      }
      BPCClientTrace.exit("returning " + length + " properties");
    }

    return customPropertiesMap;
  }
}
