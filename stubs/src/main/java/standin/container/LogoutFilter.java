/* Stand-in for the application server's logout URL ibm_security_logout?logoutExitPage=... */
package standin.container;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Answers a request for ".../ibm_security_logout" at any depth of the application: ends the session (and with it the
 * form login) and redirects to the logoutExitPage, a path in this application ("/" when none is given).
 */
public class LogoutFilter implements Filter {

    public void init(FilterConfig config) { }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest http = (HttpServletRequest) request;
        if (!http.getRequestURI().endsWith("/ibm_security_logout")) {
            chain.doFilter(request, response);
            return;
        }
        HttpSession session = http.getSession(false);
        if (session != null) {
            session.invalidate();
        }
        String exit = http.getParameter("logoutExitPage");
        if (exit == null || !exit.startsWith("/") || exit.startsWith("//")) {
            exit = "/";
        }
        ((HttpServletResponse) response).sendRedirect(http.getContextPath() + exit);
    }

    public void destroy() { }
}
