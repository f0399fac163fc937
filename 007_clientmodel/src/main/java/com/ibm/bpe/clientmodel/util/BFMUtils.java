package com.ibm.bpe.clientmodel.util;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.bean.CustomPropertyBean;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpe.api.AIID;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.CustomProperty;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;
import com.ibm.bpe.clientmodel.query.BFMQueryConstants;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.NamingException;

/**
 * This is a utility class for the BFM client model.
 * 
 */
public class BFMUtils {

	/**
	 * Returns the <code>BusinessFlowManagerService</code> obtained from the
	 * given <code>BFMConnection</code>.
	 * 
	 * @param connection the connection to use 
	 * @return the obtained BusinessFlowManagerService 
	 * 
	 * @throws ClientException if there is a problem retrieving the 
	 *         BusinessFlowManagerService from the connection
	 */  
  public static BusinessFlowManagerService getBusinessFlowManagerService(
    BFMConnection connection) throws ClientException {
    BusinessFlowManagerService bfmService = null;
    try {
      bfmService = connection.getBusinessFlowManagerService();
    }
    catch (CreateException e) {
      throw new CommunicationException(new Object[] { "BFMConnection.getBusinessFlowManagerService" }, e);
    }
    catch (RemoteException e) {
      throw new CommunicationException(new Object[] { "BFMConnection.getBusinessFlowManagerService" }, e);
    }
    catch (EJBException e) {
      throw new CommunicationException(new Object[] { "BFMConnection.getBusinessFlowManagerService" }, e);
    }
    catch (NamingException e) {
      throw new CommunicationException(new Object[] { "BFMConnection.getBusinessFlowManagerService" }, e);
    }
    return bfmService;
  }

  /**
   * Checks whether the current user is a business process administrator.
   * 
   * @param connection The BFM connection to use
   * @return true if the current user is a business process administrator,
   *         otherwise false 
   */
  public static boolean isBusinessProcessAdministrator(BFMConnection connection) {
    boolean isAdministrator = false;
    try {
      isAdministrator = BFMUtils.getBusinessFlowManagerService(connection)
        .isBusinessProcessAdministrator();
    } catch (Exception e){
      if(BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
      } 
    }
    return isAdministrator;
  }

  /**
   * Checks whether the current user is a business process monitor.
   * 
   * @param connection The BFM connection to use
   * @return true if the current user is a business process monitor,
   *         otherwise false 
   */
  public static boolean isBusinessProcessMonitor(BFMConnection connection) {
    boolean isMonitor = false;
    try {
      isMonitor = BFMUtils.getBusinessFlowManagerService(connection)
        .isBusinessProcessMonitor();
    } catch (Exception e){
      if(BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, e);
      } 
    }
    return isMonitor;
  }

  /**
   * Returns the entity type of the custom properties of the object with the given ID: process
   * template, process instance or activity instance.
   */
  public static String getEntityType(OID oid) {
    if (oid instanceof PTID) {
      return BFMQueryConstants.PROCESSTEMPLATE_ENITITYTYPE;
    } else if (oid instanceof AIID) {
      return BFMQueryConstants.ACTIVITYINSTANCE_ENITITYTYPE;
    }
    return BFMQueryConstants.PROCESSINSTANCE_ENITITYTYPE;
  }

  /**
   * @param reference a String representation of an instance reference
   * @param entityType the entity type of the instance, see {@link #getEntityType(OID)}
   * @param connection the connection to use
   * @return a list of custom property beans
   * @throws ClientException if an exception occures while accessing the properties
   */
  public static List getCustomProperties(String reference, String entityType, BFMConnection connection)
    throws ClientException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(reference);
    }
    List listCustomProperties = new ArrayList();
    List customProperties = null;
    BusinessFlowManagerService service = BFMUtils.getBusinessFlowManagerService(connection);
    try {
      customProperties = service.getCustomProperties(reference);
    } catch (ProcessException e) {
      throw new BFMCommandException(new Object[] {
        "BusinessFlowManagerService.getCustomProperties" }, e);
    } catch (RemoteException e) {
      throw new CommunicationException(new Object[] {
        "BusinessFlowManagerService.getCustomProperties" }, e);
    } catch (EJBException e) {
      throw new CommunicationException(new Object[] {
        "BusinessFlowManagerService.getCustomProperties" }, e);
    }
    if (customProperties != null && customProperties.size() > 0) {
      listCustomProperties = new ArrayList(customProperties.size());
      for (Iterator i = customProperties.iterator(); i.hasNext();) {
        CustomProperty cp = (CustomProperty) i.next();
        listCustomProperties.add(new CustomPropertyBean(entityType, cp.getName(), cp.getValue()));
      }
    }
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit("returning " + listCustomProperties.size() + " properties");
    }
    return listCustomProperties;
  }

  /**
   * Replaces the map's contents with the current server properties and returns the same map. When
   * the server has none, the map is left untouched rather than cleared.
   */
  public static Map updateCustomPropertiesMap(Map customPropertiesMap, OID oid,
    BFMConnection connection) throws ClientException {
    List customProperties = BFMUtils.getCustomProperties(oid.toString(), getEntityType(oid), connection);
    if (customProperties.size() > 0) {
      customPropertiesMap.clear();
      for (Iterator i = customProperties.iterator(); i.hasNext();) {
        CustomPropertyBean theProperty = (CustomPropertyBean) i.next();
        customPropertiesMap.put(theProperty.getKey(), theProperty.getValue());
      }
    }
    return customPropertiesMap;
  }
}
