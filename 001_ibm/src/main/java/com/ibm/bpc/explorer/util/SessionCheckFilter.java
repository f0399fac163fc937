package com.ibm.bpc.explorer.util;

import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.util.TraceLogger;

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
 * This filter checks if a valid session exists. In case it does not exists the client
 * is redirected to the logout page, which exits to the login page.
 * With this filter implementation access to all JSP pages can be secured in a central place.
 * <br>
 * A valid session exists in any of the following scenarios:
 * <br>
 * 1. The request has an query parameter with the name <code>BPCTZ</code>.
 * <br>
 * 2. The request is the login request and <code>init</code> is set in the session.
 * <br>
 * 3. The request is not the login request and there exists a user bean in the session which is in state initialized.
 */
public class SessionCheckFilter implements Filter {

	/** copyright notice */
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2009.\n\n";

	public void init(FilterConfig filterConfig) throws ServletException {
	}

	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		if (BPCClientTrace.isTracing){ BPCClientTrace.entry();}		
		boolean validSession = false;
		boolean logoutRedirect = false;
		if (req != null && req instanceof HttpServletRequest && res != null && res instanceof HttpServletResponse){
			HttpServletRequest hreq = (HttpServletRequest) req;
			String path = hreq.getPathInfo();
			String requestUri = hreq.getRequestURI();
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "requestURI=" + requestUri + ", queryString=" + hreq.getQueryString());
			// Requests without path info, and REST requests, skip every check below and are passed
			// down the chain.
			if (path != null && !RESTHandler.isRESTRequest(requestUri)) {
				String tzOffset = hreq.getParameter("BPCTZ");
				// getSession(false) means the check never creates a session.
				HttpSession session = hreq.getSession(false);
				// The presence of BPCTZ alone, with any value, makes the request valid even when
				// there is no session.
				if (tzOffset != null){
					// request contains timezone init parameter
					validSession = true;
				} else
				if (session == null){
					// we do not have a session here
					if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No valid session!");
				} else
				if (path.indexOf("Login") > 0){
					// we have to deal with the login request
					String init = (String) session.getAttribute("init");
					if (init == null){
						if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No init parameter set before login, no timezone offset init done!");
					} else {
						validSession = true;
					}
				} else {
					// all other pages: check if user bean is in initialized state which is the case if timezone init has been done
					UserBean user = getUserBean(session);
					if (user != null && user.isInitialized()){
						validSession = true;
					} else {
						if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "User bean not initialized and no timezone offset in request!");
					}
				}
				if (!validSession){
					// we do not have a valid session, so go to logout/login page
					if (BPCClientTrace.isTracing){ BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Logout and Redirect to Context Root: ibm_security_logout?logoutExitPage=/index.jsp");}
					// redirect to logout servlet with logout exit page pointing to login page
					((HttpServletResponse) res).sendRedirect("ibm_security_logout?logoutExitPage=/index.jsp");
					logoutRedirect = true;
				} 

				// check for enablement of debug logging
				String debug = hreq.getParameter("debug");
				if (debug != null){
					if (BPCClientTrace.isTracing){ BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Debug parameter found, value=" + debug);}
					UserBean user = getUserBean(session);
					if (user != null){
						if (debug.equalsIgnoreCase("true")){
							user.setDebug(true);
						} else {
							user.setDebug(false);
						}
					}
				}
			}
			
		}
		// After a redirect the chain is skipped, because the response has already been committed.
		if (!logoutRedirect && chain != null) {
			chain.doFilter(req, res);
		}     
		if (BPCClientTrace.isTracing) BPCClientTrace.exit();
	}

	public void destroy() {
	}

	private UserBean getUserBean(HttpSession session){
		UserBean user = null;
		if (session != null){
			user = (UserBean) session.getAttribute("user");
		} else {
			if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No session!");
		}
		if (BPCClientTrace.isTracing && user == null){
			BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No user bean!");
		}
		return user;
	}
}
