/* Stand-in for the application server's security API (host, not part of this project): only what the project calls. */
package com.ibm.websphere.security.auth;

public class CredentialDestroyedException extends Exception {
    private static final long serialVersionUID = 1L;

    public CredentialDestroyedException(String message) { super(message); }
}
