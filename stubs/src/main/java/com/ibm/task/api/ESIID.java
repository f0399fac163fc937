/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Identifier of an escalation instance. */
public interface ESIID extends com.ibm.bpe.api.OID {
}
