/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Identifier of an activity template. */
public interface ATID extends OID {
}
