/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** How a query table is authorized. */
public interface AuthorizationInfo extends java.io.Serializable {
    AuthorizationType getType();
    boolean areGroupsUsed();
    boolean areIndividualsUsed();
    boolean areInheritedWorkItemsUsed();
    boolean isEverybodyUsed();
}
