/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Remote business flow manager. */
public interface BusinessFlowManager extends BusinessFlowManagerService, javax.ejb.EJBObject {
}
