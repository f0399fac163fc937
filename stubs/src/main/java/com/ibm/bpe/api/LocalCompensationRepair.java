/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Local compensation repair service. */
public interface LocalCompensationRepair extends LocalCompensationRepairService, javax.ejb.EJBLocalObject {
}
