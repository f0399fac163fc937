/* Stand-in for the application server's EJB security context: passes the logged-in user to the stand-in engine. */
package standin.container;

import java.io.IOException;
import java.security.Principal;
import java.util.ArrayList;

import javax.security.auth.Subject;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import standin.engine.Caller;
import standin.engine.Engine;

import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.cred.WSCredential;

/**
 * For each request: the container's logged-in user becomes the caller of the engine's services (as an EJB container
 * passes the caller principal) and the caller Subject of WSSubject, with a WSCredential holding the user's groups.
 */
public class CallerFilter implements Filter {

    public void init(FilterConfig config) { }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        Principal user = request instanceof HttpServletRequest ? ((HttpServletRequest) request).getUserPrincipal() : null;
        if (user == null) {
            chain.doFilter(request, response);
            return;
        }
        Subject subject = new Subject();
        subject.getPrincipals().add(user);
        subject.getPublicCredentials().add(new Credential(new ArrayList<String>(Engine.groupsOf(user.getName()))));
        Caller.set(user.getName());
        WSSubject.setCallerSubject(subject);
        try {
            chain.doFilter(request, response);
        } finally {
            Caller.set(null);
            WSSubject.setCallerSubject(null);
        }
    }

    public void destroy() { }

    /** The user's credential: the groups the engine knows for the user. */
    static final class Credential implements WSCredential {
        private final ArrayList<String> groups;

        Credential(ArrayList<String> groups) { this.groups = groups; }

        public ArrayList<String> getGroupIds() { return new ArrayList<String>(groups); }
    }
}
