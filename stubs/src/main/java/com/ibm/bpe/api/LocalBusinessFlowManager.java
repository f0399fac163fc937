/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Local business flow manager. */
public interface LocalBusinessFlowManager extends BusinessFlowManagerService, javax.ejb.EJBLocalObject {
}
