/* Stand-in for the application server's security API (host, not part of this project): only what the project calls. */
package com.ibm.websphere.security.cred;

import java.util.ArrayList;

import javax.security.auth.login.CredentialExpiredException;

import com.ibm.websphere.security.auth.CredentialDestroyedException;

/** The logged-in user's credential, kept in the caller's Subject. */
public interface WSCredential {
    ArrayList<String> getGroupIds() throws CredentialExpiredException, CredentialDestroyedException;
}
