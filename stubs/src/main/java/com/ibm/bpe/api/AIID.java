/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Identifier of an activity instance. */
public interface AIID extends OID {
}
