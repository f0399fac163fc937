package com.ibm.bpe.observer.util;

import com.ibm.bpe.jsf.util.FacesUtils;
import com.ibm.bpe.observer.ejb.AuditFacade;
import com.ibm.bpe.observer.ejb.AuditFacadeHome;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.servlet.http.HttpSession;

public class Util {
  
  public static final String COPYRIGHT="\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";
  public final static String ERROR_VIEW = "errorObserver";
  
  public Util() {
  }
  
  public AuditFacade getSessionBean() {
    if ( ObserverTrace.isTracing )
      ObserverTrace.entry();
    AuditFacadeHome auditServiceHome = null;
    AuditFacade auditService = null;

    InitialContext ic = null;
    try {
      ic = new InitialContext();
    } catch (Exception e1) {
      setException(e1);
      if (ObserverTrace.isTracing) {
        ObserverTrace.trace(TraceLogger.TYPE_EVENT, e1);
      }
      FacesUtils.showErrorPage(FacesContext.getCurrentInstance(),e1,false);
    }
    try {
      // A failure above leaves ic null, so this lookup throws and is handled by the catch below;
      // each failed step leaves its result null, and the method then returns null instead of
      // throwing.
      Object objref = ic
          .lookup("ejb/com/ibm/bpe/observer/ejb/AuditFacadeHome");
      auditServiceHome = (AuditFacadeHome) PortableRemoteObject.narrow(
          objref, AuditFacadeHome.class);
    } catch (Exception e1) {
      setException(e1);

      if (ObserverTrace.isTracing) {
        ObserverTrace.trace(TraceLogger.TYPE_EVENT, e1);
      }
      FacesUtils.showErrorPage(FacesContext.getCurrentInstance(),e1,false);
    }

    // If the lookup failed, auditServiceHome is null, so this step also fails and auditService
    // stays null.
    try {
      auditService = auditServiceHome.create();
    } catch (Exception e1) {
      setException(e1);

      if (ObserverTrace.isTracing) {
        ObserverTrace.trace(TraceLogger.TYPE_EVENT, e1);
      }
      FacesUtils.showErrorPage(FacesContext.getCurrentInstance(),e1,false);
    }
    if ( ObserverTrace.isTracing )
      ObserverTrace.exit();
    return auditService;
  }
  
  public static void setException(Exception cause) {
    FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), cause,
        Util.ERROR_VIEW);
  }

  /**
   * Convert a text into a list of strings.
   * @param text
   * @return list of strings.
   */
  public static List transformToList(String text) {
    // Splits only on '\n', so a '\r' before it stays at the end of the line. A trailing newline
    // adds no empty last line, but blank lines in between are kept. For example, "a\n\nb\n" gives
    // ["a", "", "b"], and "" gives an empty list.
    List lines = new ArrayList();
    if (text != null) {
      int lineStartIndex = 0;
      int lineEndIndex = text.indexOf("\n", lineStartIndex);
      while (lineEndIndex != -1) {
        lines.add(text.substring(lineStartIndex, lineEndIndex));
        lineStartIndex = lineEndIndex + 1;
        lineEndIndex = text.indexOf("\n", lineStartIndex);
      }
      if (lineStartIndex < text.length()) {
        lines.add(text.substring(lineStartIndex));
      }
    }
    else {
      if ( ObserverTrace.isTracing ) 
        ObserverTrace.trace(TraceLogger.TYPE_DEBUG,"No message.");
      // A null text gives a list with one empty line, so callers always receive at least one
      // entry.
      lines.add("");
    }
    return lines;
  }
  
  /**
   * Returns facesContext.
   * @return FacesContext
   */
  public static FacesContext getFacesContext() {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    // Outside a JSF request this is null; the getters below return null then instead of throwing.
    if ( facesContext == null &&  
         ObserverTrace.isTracing ) 
      ObserverTrace.trace(TraceLogger.TYPE_EVENT,"No faces context!");
    return facesContext;
  }

  /**
   * Returns application.
   * @return Application
   */
  public static Application getApplication() {
    FacesContext fc = getFacesContext();
    if ( fc != null )
      return fc.getApplication();
    else
      return null;
  }
  
  /**
   * Returns externalContext.
   * @return ExternalContext
   */
  public static ExternalContext getExternalContext() {
    FacesContext fc = getFacesContext();
    if ( fc != null )
      return fc.getExternalContext();
    else
      return null;
  }
  
  /**
   * Returns the value of the given value binding expression.
   * @param valueRef
   * @return Object
   */
  public static Object getValue(String valueRef) {
    Application app = getApplication();
    if ( app != null )
      return app.createValueBinding(valueRef).getValue(getFacesContext());
    else
      return null;
  }
  
  /**
   * Redirects to the given destination url. The flag append Parameters decides
   * wether parameters of the actual request are forwarded to the destination 
   * url or not. 
   * @param destinationURL
   * @param appendParameters
   * @return true on redirect, else false
   */
  public static boolean redirect (String destinationURL, boolean appendParameters) {
    if ( ObserverTrace.isTracing ) 
      ObserverTrace.entry();
    boolean redirect = false;
    FacesContext fc = getFacesContext();
    ExternalContext ec = getExternalContext();
    if ( fc != null && ec != null ) {
      if ( appendParameters ) {
        // Despite its name, first is false only for the first parameter: that one gets '?' and
        // every later one gets '&'. For example, with a=1 and b=2, "x.jsp" becomes "x.jsp?a=1&b=2"
        // (the order follows the map's key order).
        boolean first = false;
        Iterator keys;
        String key;
        // This is not null here, because ec was checked above.
        Map paramMap = getRequestParameterMap();
    
        keys = paramMap.keySet().iterator();
        while (keys.hasNext()) {
          key = (String) keys.next();
          destinationURL += getRequestParameterString(
              key,(String) paramMap.get(key), first);
          first = true;
        }
      }
      // Parameter names and values are URL-encoded by getRequestParameterString before they are
      // appended.
      if ( ObserverTrace.isTracing ) 
        ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Redirecting to " + destinationURL);
      try {
        // responseComplete must follow the redirect so that JSF skips rendering a view into a
        // response that has already been committed.
        ec.redirect(destinationURL);
        fc.responseComplete();
      } catch (IOException e) {
        if ( ObserverTrace.isTracing ) 
          ObserverTrace.trace(TraceLogger.TYPE_EVENT,e);
        setException(e);
        FacesUtils.navigate(fc, ERROR_VIEW);
      }
      // This is true whenever both contexts exist, even when the redirect threw and the error view
      // was used instead.
      redirect = true;
    }
    if ( ObserverTrace.isTracing ) 
      ObserverTrace.exit(Boolean.toString(redirect));
    return redirect;
  }

  /**
   * Logs out user and redirects to this webapps' root.
   * @return true on redirect, else false
   */
  public static boolean logoutAndRedirectToContextRoot() {
    if ( ObserverTrace.isTracing ) 
      ObserverTrace.entry();
    boolean redirect = false;
    // This URL is relative and carries no query string, so it is redirected without the current
    // request parameters.
    String logoutURL = "ibm_security_logout?logoutExitPage=/index.jsp";
    if ( ObserverTrace.isTracing ) 
      ObserverTrace.trace(TraceLogger.TYPE_DEBUG, 
          "Logout: " + logoutURL);
    redirect = Util.redirect(logoutURL,false);
    if ( ObserverTrace.isTracing ) 
      ObserverTrace.exit(Boolean.toString(redirect));
    return redirect;
  }

  /**
   * Returns http session if available, else null.
   * @return HttpSession or null
   */
  public static HttpSession getSession() {
    FacesContext fc = getFacesContext();
    if ( fc != null )
      return getSession(fc);
    else
      return null;
  }
  
  /**
   * Returns http session referenced by given faces context if available, else null.
   * @param fc FacesContext to get session from
   * @return HttpSession or null, if no session available
   */
  public static HttpSession getSession(FacesContext fc) {
    HttpSession session = null; 
    if ( fc != null ) {
      ExternalContext ec = fc.getExternalContext(); 
      if ( ec != null ) {
        // false means an existing session is returned but a new one is never created, so this
        // returns null for a request without a session.
        Object sessionObj = ec.getSession(false);
        if ( sessionObj != null && sessionObj instanceof HttpSession )
          session = (HttpSession) sessionObj;
      }
    }
    return session;
  }

  /**
   * Get request parameter from external context with given parameter name.
   * @param name
   * @return request parameter.
   */
  public static String getRequestParameter(String name) {
    String parameter = null;
    ExternalContext ec = getExternalContext();
    if ( ec != null ) {
      // Only the first value of a parameter with several values is returned.
      parameter = ec.getRequestParameterMap().get(name);
    }
    return parameter;
  }
  
  /**
   * Returns request parameter map from external context.
   * @return request parameter map.
   */
  public static Map getRequestParameterMap() {
    Map map = null;
    ExternalContext ec = getExternalContext();
    if ( ec != null ) {
      map = ec.getRequestParameterMap();
    }
    return map;
  }
  
  /**
   * Returns request parameter string for given parameterName and 
   * parameter value.
   * @param parameterName
   * @param parameterValue
   * @param first false, if parameter has to start with '?', else with '&'
   * @return request parameter string
   */
  private static String getRequestParameterString(
      String parameterName, String parameterValue, boolean first) {
    String str = null;
    if ( first )
      str = "&";
    else
      str = "?";
    try {
      return str + URLEncoder.encode(parameterName, "UTF-8") + "="
          + URLEncoder.encode(parameterValue, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e.toString());
    }
  }
  
  /**
   * Returns user principal if available, else null.
   * @return Principal or null
   */
  public static Principal getUserPrincipal() {
    Principal principal = null;
    ExternalContext ec = getExternalContext();
    if ( ec != null )
      principal = ec.getUserPrincipal();
    return principal;
  }
  
}
