/* Stand-in for the human task engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.task.api;

/** Settings of the task engine. */
public interface HtmConfiguration extends java.io.Serializable {
    boolean isSubstitutionEnabled();
    boolean isSubstitutionManagementRestrictedToAdministrators();
}
