/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** How a query table restricts what a caller sees. */
public final class AuthorizationType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    public static final AuthorizationType NONE = new AuthorizationType("NONE");
    public static final AuthorizationType ROLE_BASED = new AuthorizationType("ROLE_BASED");
    public static final AuthorizationType INSTANCE_BASED = new AuthorizationType("INSTANCE_BASED");

    private final String name;

    private AuthorizationType(String name) { this.name = name; }

    public String toString() { return name; }
}
