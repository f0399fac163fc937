/* Stand-in for the process engine's client API (host, not part of this project): only what the project calls. */
package com.ibm.bpe.api;

/** Authorization options of an administrator, who may query on behalf of another user. */
public class AdminAuthorizationOptions extends AuthorizationOptions {
    private static final long serialVersionUID = 1L;
    private String onBehalfUser;

    public void setOnBehalfUser(String user) { onBehalfUser = user; }
    public String getOnBehalfUser() { return onBehalfUser; }
}
