package com.ibm.bpe.clientmodel.util;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.OID;
import com.ibm.bpe.clientmodel.BFMConnection;

import java.util.List;

/**
 * Reads the custom properties of a process template, process instance or activity instance.
 */
public class BFMCustomProperties {

  /**
   * Returns the custom properties of the object with the given ID.
   * 
   * @param oid the ID of a process template, process instance or activity instance
   * @param connection the connection to use
   * @return a list of {@link com.ibm.bpc.clientcore.bean.CustomPropertyBean CustomPropertyBean}s, never null
   * @throws ClientException if the properties cannot be read
   */
  public static List getCustomPropertyBeans(OID oid, BFMConnection connection) throws ClientException {
    // The entity type follows the ID's class: PTID, AIID, otherwise process instance. A null oid
    // fails here on toString.
    return BFMUtils.getCustomProperties(oid.toString(), BFMUtils.getEntityType(oid), connection);
  }
}
