package com.ibm.bpe.clientmodel.util;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.exception.CommunicationException;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.api.ProcessException;
import com.ibm.bpe.api.QueryProperty;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.BFMConnection;
import com.ibm.bpe.clientmodel.bean.QueryPropertyBean;
import com.ibm.bpe.clientmodel.exception.BFMCommandException;
import com.ibm.bpe.util.Assert;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Reads the query properties of a process instance (with their values) or the query property
 * definitions of a process template (without values).
 */
public class BFMQueryProperties {

  /**
   * Returns the query properties of the process instance or process template with the given ID.
   * 
   * @param oid the ID of a process instance (PIID) or process template (PTID)
   * @param connection the connection to use
   * @return a list of {@link QueryPropertyBean}s, never null
   * @throws ClientException if the properties cannot be read
   */
  public static List getQueryPropertyBeans(OID oid, BFMConnection connection) throws ClientException {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry(oid);
    }
    // Other OID kinds fail the precondition before any server call.
    Assert.precondition(oid instanceof PIID || oid instanceof PTID, "A PIID or PTID is required, not " + oid);
    List result = new ArrayList();
    List queryProperties = null;
    try {
      // The cast picks the template or the instance overload of getQueryProperties.
      if (oid instanceof PTID) {
        queryProperties = BFMUtils.getBusinessFlowManagerService(connection).getQueryProperties((PTID) oid);
      } else {
        queryProperties = BFMUtils.getBusinessFlowManagerService(connection).getQueryProperties((PIID) oid);
      }
    } catch (ProcessException e) {
      // Process errors become BFMCommandException while remote and EJB failures become
      // CommunicationException, so callers can tell a refused request from a broken connection.
      throw new BFMCommandException(new Object[] { "BusinessFlowManagerService.getQueryProperties" }, e);
    } catch (RemoteException e) {
      throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getQueryProperties" }, e);
    } catch (EJBException e) {
      throw new CommunicationException(new Object[] { "BusinessFlowManagerService.getQueryProperties" }, e);
    }
    // A null list from the service yields an empty result, which keeps the never-null contract.
    if (queryProperties != null) {
      for (Iterator i = queryProperties.iterator(); i.hasNext();) {
        result.add(new QueryPropertyBean((QueryProperty) i.next()));
      }
    }
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit("returning " + result.size() + " properties");
    }
    return result;
  }
}
