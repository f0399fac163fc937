/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** The compensation repair service as seen locally. */
public interface LocalCompensationRepairService extends CompensationRepairService {
}
