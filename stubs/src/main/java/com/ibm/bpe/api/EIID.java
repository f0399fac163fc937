/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Identifier of an event instance (waiting receive/event handler). */
public interface EIID extends OID {
}
