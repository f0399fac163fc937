/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

import java.io.Serializable;

/** An engine object identifier; toString() gives the form used in ID('...') and in the String overloads. */
public interface OID extends Serializable {
}
