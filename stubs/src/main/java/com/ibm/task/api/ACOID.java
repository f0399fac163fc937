/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Identifier of an application component (the task defaults). */
public interface ACOID extends com.ibm.bpe.api.OID {
}
