/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Identifier of a process instance. */
public interface PIID extends OID {
}
