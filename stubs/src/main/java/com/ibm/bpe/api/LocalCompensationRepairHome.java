/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Home of the service (as bound in JNDI). */
public interface LocalCompensationRepairHome extends javax.ejb.EJBLocalHome {
    LocalCompensationRepair create() throws javax.ejb.CreateException;
}
