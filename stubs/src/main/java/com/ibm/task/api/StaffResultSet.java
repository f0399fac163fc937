/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Users or groups resolved for a task role. */
public interface StaffResultSet extends com.ibm.bpe.api.StaffResultSet {
}
