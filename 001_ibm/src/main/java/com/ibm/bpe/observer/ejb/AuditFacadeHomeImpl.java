package com.ibm.bpe.observer.ejb;

import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

/**
 * The home of the audit facade in the web application's own JVM, bound at
 * <code>java:comp/env/ejb/AuditFacade</code>. Each {@link #create()} makes sure the observer
 * database has its schema and returns a facade over it. The facade is a stateless session
 * object without handles or metadata.
 */
public class AuditFacadeHomeImpl implements AuditFacadeHome {

  public AuditFacade create() throws CreateException, RemoteException {
    // Each call makes its own database object and prepares its schema first, so no facade is ever
    // returned over an unprepared database.
    ObserverDatabase database = new ObserverDatabase();
    try {
      database.createSchema();
    } catch (SQLException e) {
      if (ObserverTrace.isTracing) {
        ObserverTrace.trace(TraceLogger.TYPE_EVENT, e);
      }
      // CreateException takes only a message, so initCause keeps the SQLException and its stack
      // trace for the caller.
      CreateException failure = new CreateException("The observer database cannot be prepared: " + e.getMessage());
      failure.initCause(e);
      throw failure;
    }
    return new AuditFacadeBean(this, database);
  }

  public EJBMetaData getEJBMetaData() throws RemoteException {
    throw new RemoteException("The audit facade is a local session object and has no metadata");
  }

  public HomeHandle getHomeHandle() throws RemoteException {
    throw new RemoteException("The audit facade is a local session object and has no handle");
  }

  /**
   * Both remove variants always throw, since there is no handle or key to remove by.
   */
  public void remove(Handle handle) throws RemoteException, RemoveException {
    throw new RemoveException("The audit facade is a local session object and has no handle");
  }

  public void remove(Object primaryKey) throws RemoteException, RemoveException {
    throw new RemoveException("A session object has no primary key");
  }
}
