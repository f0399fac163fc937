package com.ibm.task.clientmodel.util;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpe.api.OID;
import com.ibm.task.clientmodel.HTMConnection;

import java.util.List;

/**
 * Reads the custom properties of a task template, task instance or escalation.
 */
public class HTMCustomProperties {

  /**
   * Returns the custom properties of the object with the given ID.
   * 
   * @param oid the ID of a task template, task instance or escalation
   * @param connection the connection to use
   * @return a list of {@link com.ibm.bpc.clientcore.bean.CustomPropertyBean CustomPropertyBean}s, never null
   * @throws ClientException if the properties cannot be read
   */
  public static List getCustomPropertyBeans(OID oid, HTMConnection connection) throws ClientException {
    // The ID is passed on in its string form. A null oid throws NullPointerException here, before
    // HTMUtils is called.
    return HTMUtils.getCustomProperties(oid.toString(), connection);
  }
}
