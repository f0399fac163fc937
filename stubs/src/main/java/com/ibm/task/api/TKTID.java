/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Identifier of a task template. */
public interface TKTID extends com.ibm.bpe.api.OID {
}
