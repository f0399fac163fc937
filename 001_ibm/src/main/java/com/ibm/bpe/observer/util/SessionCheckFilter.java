package com.ibm.bpe.observer.util;

import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.util.RESTHandler;
import com.ibm.bpe.observer.monitor.ObserverTrace;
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
 * The SessionCheckFilter handles the Filter-Life-Cycle and checks for an established session;
 * requests without a valid session are redirected to the logout page.
 * 
 */
public class SessionCheckFilter implements Filter{
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2007, 2009.\n\n";

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
	}

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
	    if(ObserverTrace.isTracing) {
	        ObserverTrace.entry();
	    }
	    
	    // Set once a redirect has been sent. The chain is then skipped because the response is
	    // already committed.
	    boolean important=false;
	    
		if (request!=null && (request instanceof HttpServletRequest) && 
		    response!=null && (response instanceof HttpServletResponse)){
		    
		    String pathinfo = ((HttpServletRequest) request).getPathInfo();
		    String requestURI = ((HttpServletRequest) request).getRequestURI();
		    
		    if( ObserverTrace.isTracing )
		        ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "requestURI=" + requestURI + ", queryString=" + ((HttpServletRequest) request).getQueryString());
		    
		    // Only requests with path info that are not REST calls are checked. All others go
		    // straight down the chain.
		    if (pathinfo != null && !RESTHandler.isRESTRequest(requestURI)) {
		        boolean fireUpRequest=false;
    	        //check if a session exists
                String initializer = ((HttpServletRequest) request).getParameter("BPCTZ");
    	        // With false, no session is created, so an expired or missing session stays null.
    	        HttpSession session = ((HttpServletRequest) request).getSession(false);
	            // A BPCTZ parameter lets the request through even without a session.
	            if (initializer!=null){
	                //somebody already passed us the timezone; so we don't need to care if a valid
	                //user session exists
	                fireUpRequest=true;
	            } else if (session==null){
                    //ignore
	                if( ObserverTrace.isTracing )
	                    ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "No valid session!");
                }
                else{
                    // The match must be past index 0, so "/Login" matches but path info starting
                    // with "Login" does not. A login passes only after the session carries "init".
                    if (pathinfo.indexOf("Login")>0){
                        //login request without a timezone offset parameter;
                        //it only goes further when the session has been initialized
                		String sessionInit = (String) session.getAttribute("init");
                		if (sessionInit==null){
                		    
                	        if( ObserverTrace.isTracing )
                	            ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "No init parameter set before login, no timezone offset init done!");
                		}
                		else{
                		    fireUpRequest=true;
                		}
                	}
                	else{
                		//check if a user session exists
                		//so timeout processing is rerouted here
                		UserBean user = (UserBean) session.getAttribute("user");
                		// Every other page needs a user bean that exists and reports itself
                		// initialized.
                		if (user==null || !user.isInitialized()){
       	 		            if( ObserverTrace.isTracing )
       	 		            	ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "User bean not initialized and no timezone offset in request!");

                		}
                		else{
                		    fireUpRequest=true;
                		}
                	}
                }
		        
		        // The redirect target is relative, so it resolves against the current request URL.
		        if (!fireUpRequest){
		            important=true;
		            //log out and go back to the context root
                    if( ObserverTrace.isTracing )
                        ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Logout and Redirect to Context Root: ibm_security_logout?logoutExitPage=/index.jsp");
                    ((HttpServletResponse)response).sendRedirect("ibm_security_logout?logoutExitPage=/index.jsp");
		        }
		    }
		}
        // A null chain is tolerated; the request simply ends here.
        if (!important && chain!=null){
    		chain.doFilter(request, response);
        }
        if(ObserverTrace.isTracing)
            ObserverTrace.exit();
    }

    /* (non-Javadoc)
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig config) throws ServletException {
    }

}
