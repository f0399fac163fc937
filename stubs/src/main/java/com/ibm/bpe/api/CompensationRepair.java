/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Remote compensation repair service. */
public interface CompensationRepair extends CompensationRepairService, javax.ejb.EJBObject {
}
