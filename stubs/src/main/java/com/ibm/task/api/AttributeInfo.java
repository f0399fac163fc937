/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Name and source of a task query table attribute. */
public interface AttributeInfo extends com.ibm.bpe.api.AttributeInfo {
}
