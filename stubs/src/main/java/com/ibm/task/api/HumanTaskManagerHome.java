/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Remote home of the task manager. */
public interface HumanTaskManagerHome extends javax.ejb.EJBHome {
    HumanTaskManager create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
