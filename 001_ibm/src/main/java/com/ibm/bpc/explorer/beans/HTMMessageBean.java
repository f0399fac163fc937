package com.ibm.bpc.explorer.beans;

import com.ibm.task.clientmodel.HTMConnection;

/**
 * Generic base class for all message related page beans.
 *
 */
public abstract class HTMMessageBean extends MessageBean {

  public static final String COPYRIGHT =
      "\n\n(C) Copyright Example Vendor 2005, 2009.\n\n";

  /**
   * Connection to HTM.
   */
  private HTMConnection connection = null;
  
  /**
   * Returns the HTM connection object. The method is called from the sub-classes,
   * but may also be called before actions to ensure that the connection is initialized.
   * 
   * @return the connection object of the HTM client
   */
  public HTMConnection getConnection() {
    
    // Creates the connection on first use; a null set through setConnection is replaced the next
    // time this getter runs.
    if (connection == null) {
      connection = com.ibm.bpc.explorer.util.HTMUtils.getHTMConnection();
    }
    
    return connection;
    
  } // getConnection

  /**
   * Sets an HTM connection.
   *
   * @param connection the HTM connection to set
   */
  public void setConnection(HTMConnection connection) {
    this.connection = connection;
  } // setConnection  
  
} // HTMMessageBean
