/* Stand-in for the application server's security API (host, not part of this project): only what the project calls. */
package com.ibm.websphere.security.auth;

import javax.security.auth.Subject;

import com.ibm.websphere.security.WSSecurityException;

/** The Subject of the caller on this thread, as the container set it for the request (null when none). */
public final class WSSubject {
    private static final ThreadLocal<Subject> CALLER = new ThreadLocal<Subject>();

    private WSSubject() { }

    public static Subject getCallerSubject() throws WSSecurityException {
        return CALLER.get();
    }

    /** Used by the container stand-in at the start and end of each request. */
    public static void setCallerSubject(Subject subject) {
        if (subject == null) {
            CALLER.remove();
        } else {
            CALLER.set(subject);
        }
    }
}
