package com.ibm.bpe.observer.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the audit facade session bean, bound at <code>java:comp/env/ejb/AuditFacade</code>.
 */
public interface AuditFacadeHome extends EJBHome {

  /**
   * @return a facade for the observer database
   * @throws CreateException if no facade can be created
   * @throws RemoteException on a communication failure
   */
  AuditFacade create() throws CreateException, RemoteException;
}
