/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Meta data of a task query table. */
public interface QueryTableMetaData extends com.ibm.bpe.api.QueryTableMetaData {
}
