/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Local home of the task manager. */
public interface LocalHumanTaskManagerHome extends javax.ejb.EJBLocalHome {
    LocalHumanTaskManager create() throws javax.ejb.CreateException;
}
