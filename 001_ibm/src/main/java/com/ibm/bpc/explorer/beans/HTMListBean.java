package com.ibm.bpc.explorer.beans;

import com.ibm.task.clientmodel.HTMConnection;

/**
 * Generic base class for all lists of items to be protected by a role.
 *
 */
public abstract class HTMListBean extends ListBean {

  public static final String COPYRIGHT =
      "\n\n(C) Copyright Example Vendor 2006, 2009.\n\n";

  /**
   * Connection to the HTM server.
   */
  private HTMConnection connection = null;

  /**
   * Constructor. Passes the managed properties to the super class. May be called by sub-classes.
   */
  public HTMListBean(java.util.Map managedProperties) {
    super(managedProperties);
  } // HTMListBean
  
  /**
   * Returns the HTM connection object. The method is called from the sub-classes,
   * but may also be called before actions to ensure that the connection is initialized.
   * 
   * @return the connection object of the HTM client
   */
  public HTMConnection getConnection() {
    
    // Creates the connection lazily on first use. A null passed to setConnection is therefore
    // replaced by a new connection on the next call.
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
  
  /**
   * Returns true, if the user is in the admin role for HTM. Overrides the method of
   * the super class.
   * 
   * @return true if user is in the admin role for HTM.
   */
  @Override
  public boolean isAdmin() {
    // Checks the HTM admin role instead of the role check in ListBean, so lists built on this
    // class are protected by HTM roles.
    return (UserBean.getInstance().isAdminHTM());
  } // isAdmin

  /**
   * Returns true, if the user is in the monitor role for HTM. Overrides the method of
   * the super class.
   * 
   * @return true if user is in the monitor role for HTM
   */
  @Override
  public boolean isMonitor() {
    // Monitor rights likewise come from the HTM role held by the current user.
    return (UserBean.getInstance().isMonitorHTM());
  } // isMonitor

} // HTMListBean
