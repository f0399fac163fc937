/*
 * Static helpers around the current JSF request. Each accessor starts from
 * FacesContext.getCurrentInstance(). When no context or application exists, it traces this and
 * returns null or false, so callers must handle those results. Message methods funnel into
 * addMessage with a severity and an optional component. invokeAction evaluates an EL method
 * binding with the given arguments. redirect sends the browser elsewhere, can append the current
 * request parameters, and ends the JSF lifecycle. Other helpers read the HTTP session without
 * creating one, collect component-bound messages, and hand the named list beans their queries
 * again.
 */
package com.ibm.bpc.explorer.util;

import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

/**
 * This class contains JSF util methods.
 * 
 * @see com.ibm.bpe.jsf.util.FacesUtils
 */
public class FacesUtils {
  
  public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n"; //$NON-NLS-1$

  /**
   * Central lookup used by every accessor here; outside a JSF request it returns null and only
   * traces the event.
   */
  public static FacesContext getFacesContext()
  { 
    FacesContext facesContext = FacesContext.getCurrentInstance();
    if (facesContext == null ) {
      if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_EVENT,
                                                             "No faces context!"); }
    }
    return facesContext;
  } 

  /**
   * Null when there is no FacesContext, which in turn makes getExpressionFactory and getValue
   * return null.
   */
  public static Application getApplication() {
    FacesContext context = getFacesContext();
    if (context != null)
      return context.getApplication();
    if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_DEBUG,
                                                          "Error: could not obtain application!"); }
    return null;
  }
  
  public static ExternalContext getExternalContext() {
    FacesContext context = getFacesContext();
    if (context != null)
      return context.getExternalContext();
    if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_DEBUG,
                                                          "Error: could not obtain external context!"); }
    return null;
  }
  
  public static ExpressionFactory getExpressionFactory() {
    Application application = getApplication();
    if (application != null)
      return application.getExpressionFactory();
    if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_DEBUG,
                                                          "Error: could not obtain expression factory!"); }
    return null;
  }
  
  public static ELContext getELContext(){
    FacesContext context = getFacesContext();
    if (context != null) {
      return context.getELContext();
    }
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG,
          "Error: could not obtain expression language context!");
    }
    return null;
  }
  
  /**
   * Get the value of the expression.
   * 
   * @param expression The expression.
   * @return The value of the expression.
   */
  public static Object getValue(String expression) {
    // Evaluates any EL string, such as "#{TaskInstanceList}", as an Object that callers cast
    // themselves; null also means there is no application.
    Application application = getApplication();
    if (application != null) 
         return application.evaluateExpressionGet(getFacesContext(), expression, Object.class);
    return null;
  }
  
  /**
   * Gives the first value of the named parameter, or null if the parameter is absent or there is
   * no context.
   */
  public static String getRequestParameter(String key_) {
    ExternalContext context = getExternalContext();
    if (context != null) {
      return context.getRequestParameterMap().get(key_);
    }
    return null;
  }
  
  /**
   * The map holds the first value for each parameter name; it is null when there is no context.
   */
  public static Map<String, String> getRequestParameterMap(){
    ExternalContext context = getExternalContext();
    if (context != null) {
      return context.getRequestParameterMap();
    }
    return null;
  }
  
  public static String getRequestContextPath() {
    ExternalContext context = getExternalContext();
    if (context != null) {
      return context.getRequestContextPath();
    }
    return null;
  }
  
  /**
   * Without a context the check returns false, so code guarded by a role treats a missing request
   * as not in the role.
   */
  public static boolean isUserInRole(String role) {
    ExternalContext context = getExternalContext();
    if (context != null) {
      return context.isUserInRole(role);
    }
    return false;
  }
  
  public static Principal getUserPrincipal() {
    ExternalContext context = getExternalContext();
    if (context != null) {
      return context.getUserPrincipal();
    }
    return null;
  }
  
  /**
   * The null component makes the message global, with no client id.
   */
  public static void addInfoMessage(String summary_, String detail_) {
    addInfoMessage(null, summary_, detail_);
  }
  
  public static void addInfoMessage(UIComponent component_, String summary_, String detail_) {
    addMessage(FacesMessage.SEVERITY_INFO, component_, summary_, detail_);
  }

  public static void addErrorMessage(String summary_, String detail_) {

    addErrorMessage(null, summary_, detail_);
  }

  public static void addErrorMessage(UIComponent component_, String summary_, String detail_) {
    addMessage(FacesMessage.SEVERITY_ERROR, component_, summary_, detail_);
  }

  /**
   * Severity must not be null, because the trace line calls toString on it when tracing is on.
   */
  public static void addMessage( FacesMessage.Severity severity,
                                 UIComponent component_,
                                 String summary_,
                                 String detail_) {
    if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_DEBUG,
                                                          "Severity: " + severity.toString()
                                                          + " - Summary: " + summary_ 
                                                          + " - Details: " + detail_); }
    FacesContext facesContext = getFacesContext();

    if (facesContext != null) {
      String clientId = null;
      // Binding the message to the component's client id shows it next to that component; with a
      // null component the id stays null and the message is global.
      if (component_ != null) {
        clientId = component_.getClientId(facesContext);
        if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_DEBUG, "clientId: " + clientId); }
      }
      facesContext.addMessage(clientId, new FacesMessage(severity, summary_, detail_));
    }
  }
  
  /**
   * A null outcome, or a call outside a JSF request, does nothing.
   */
  public static void navigate(String navigation) {
    if (navigation != null) {
      FacesContext facesContext = getFacesContext();
      if (facesContext != null)
        com.ibm.bpe.jsf.util.FacesUtils.navigate(facesContext, navigation);
    }
  }
  
  public static String invokeAction(String actionMethodBinding_) {
    return invokeAction(actionMethodBinding_, null);
  }

  /**
   * Invokes an EL method expression such as "#{bean.action}" that yields a String outcome; without
   * a context, an application or a binding the result is null.
   */
  public static String invokeAction(String actionMethodBinding_, Object[] args_) {
    if (BPCClientTrace.isTracing) { BPCClientTrace.entry("Action: " + actionMethodBinding_ + " params: " + args_); }
    String result = null;
    FacesContext facesContext = getFacesContext();
    Application application = getApplication();

    if (facesContext != null && null != application) {

      MethodExpression actionMethodExpression = null;
      
      // A null argument array is treated as a call with no parameters.
      if (args_ == null)
        args_ = new Object[0];
      
      ELContext context = getELContext();
      if (actionMethodBinding_ != null) { 
        // Parameter types come from the runtime classes of the arguments, so the method is looked
        // up with exactly those types and no argument may be null.
        Class[] tParams = new Class[args_.length];
        for (int i=0; i < args_.length; ++ i) {
          if (BPCClientTrace.isTracing) { BPCClientTrace.trace( TraceLogger.TYPE_DEBUG,
                                                                "param" + i + " class: " + args_[i].getClass()); }
          tParams[i] = args_[i].getClass();
        }
        
        ExpressionFactory expressionFactory = getExpressionFactory();
        actionMethodExpression =
             expressionFactory.createMethodExpression(
                                   context, actionMethodBinding_, String.class,
                                   tParams);
      }
      if (actionMethodExpression != null) {
        // The cast needs the invoked method to return a String or null.
        result = (String) actionMethodExpression.invoke(context, args_);
      } else {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "No method found for action: " + actionMethodBinding_);
        }
      }
    }
    if (BPCClientTrace.isTracing) { BPCClientTrace.exit("Navigation result: " + result); }
    return result; 
  }
  
  /**
   * Returns true when a context exists and the redirect was attempted, even if it failed and the
   * error view was chosen instead; returns false only when there is no JSF context.
   */
  public static boolean redirect(String redirectUrl, boolean addParams) {
    if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
 
    boolean redirected = false;
    FacesContext context = FacesUtils.getFacesContext();
    ExternalContext ext = FacesUtils.getExternalContext();
    if (null != context && null != ext) {
      if (addParams) {
        // The flag is false before the first key, which gets "?"; later keys get "&". With a=1 and
        // b=2 the URL becomes url?a=1&b=2.
        boolean first = false;
        Map<String, String> reqParams = FacesUtils.getRequestParameterMap();
        for (String key : reqParams.keySet()) {
          redirectUrl += getRequestParameterString(key, reqParams.get(key), first);
          first = true;
        }
      }
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Redirecting to " + redirectUrl);
      }
      // responseComplete must follow the redirect so that JSF renders no view into the response
      // that has already been redirected.
      try {
        ext.redirect(redirectUrl);
        // stops the JSF lifecycle after this action is processed
        context.responseComplete();
      } catch (IOException ex) {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_EVENT, ex);
        }
        // On an I/O failure the exception goes to the error bean and navigation switches to the
        // error view.
        ErrorUtils.setException(ex); 
        navigate(ErrorUtils.ERROR_VIEW);
      }
      redirected = true;
    }
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(Boolean.toString(redirected));
    }
    return redirected;
  }
  
  /**
   * Builds one query part; for example, key "q" with value "a b" as the first parameter gives
   * "?q=a+b".
   */
  private static String getRequestParameterString(String key, String value, boolean ampersand) {
    String parameterString = null;
    parameterString = (ampersand ? "&" : "?");
    parameterString += encodeParameter(key) + "=" + encodeParameter(value);
    return parameterString;
  }

  // encodes a query string part so that parameter values cannot add further parameters
  private static String encodeParameter(String part) {
    if (part == null) {
      return null;
    }
    // The Java platform always supports UTF-8, so the fallback to the raw text is not expected to
    // run.
    try {
      return URLEncoder.encode(part, "UTF-8");
    } catch (UnsupportedEncodingException ex) {
      return part;
    }
  }
  
  /**
   * Redirects to a relative logout URL with /index.jsp as the exit page; request parameters are
   * not appended.
   */
  public static boolean logoutAndRedirectToContextRoot() {
    if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
    String redirectUrl = "ibm_security_logout?logoutExitPage=/index.jsp";
    if (BPCClientTrace.isTracing) { BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "Logout: " + redirectUrl); }
    boolean redirected = redirect(redirectUrl, false);
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(Boolean.toString(redirected));
    }
    return redirected;
  }

  public static boolean redirectToContextRoot() {
    if (BPCClientTrace.isTracing) { BPCClientTrace.entry(); }
    // Carries the current request's parameters over to the context root.
    boolean redirected = redirect(getRequestContextPath(), true);
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(Boolean.toString(redirected));
    }
    return redirected;
  }
  
  /**
   * Null when there is no JSF context or no session exists yet.
   */
  public static HttpSession getSession() {
    FacesContext context = getFacesContext();
    HttpSession     session = null;
    if (context != null)
      session = getSession(context);
    return session;
  }

  // returns the existing HTTP session without creating a new one
  public static HttpSession getSession(FacesContext context) {
    if (context != null) {
      ExternalContext extContext = context.getExternalContext();
      if (extContext != null) {
        // Passing false keeps this lookup from creating a session; a session object that is not an
        // HttpSession also gives null.
        Object reqObj = extContext.getSession(false);
        if (reqObj != null && reqObj instanceof HttpSession)
          return (HttpSession) reqObj;
      }
    } 
  
    return null;
  }

  // collects only messages that belong to a client id
  @SuppressWarnings("unchecked")
  public static List<FacesMessageWrapper> getClientMessages() {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry();
    }
    List<FacesMessageWrapper> messages = new ArrayList<FacesMessageWrapper>();
    FacesContext facesContext = FacesUtils.getFacesContext();
    if (null != facesContext) {
      // Walks every client id that has messages and wraps each message with its id; messages with
      // a null id, which are the global ones, are left out.
      Iterator<String> ids = facesContext.getClientIdsWithMessages();
      while (ids.hasNext()) {
        String uiClientId = ids.next();
        Iterator<FacesMessage> iter = getFacesContext().getMessages(uiClientId);
        while (iter.hasNext()) {
          FacesMessage fmessage = iter.next();
          FacesMessageWrapper message = new FacesMessageWrapper(uiClientId, fmessage);
          if (BPCClientTrace.isTracing) {
            BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "ClientId: " + uiClientId + " Summary: " + fmessage.getSummary()
                  + " Detail: " + fmessage.getDetail()); 
          }
          if (null != uiClientId) {
            messages.add(message);
          }
        }
      }
    }
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(messages);
    }
    return messages;
  }
  
  /**
   * Looks up seven list beans by EL name and hands each one its own current query again; the
   * effect of setQuery lies in BPCListHandler.
   */
  public static void clearAllListHandlers() {
    // resets the query of all list handlers
    BPCListHandler list = (BPCListHandler)FacesUtils.getValue("#{TaskInstanceList}");
    // Each bean is checked on its own, so a bean that is missing or has no query is skipped
    // without stopping the rest.
    if (null != list && null != list.getQuery()) {
      list.setQuery(list.getQuery());
    }
    list = (BPCListHandler)FacesUtils.getValue("#{TaskTemplateList}");
    if (null != list && null != list.getQuery()) {
      list.setQuery(list.getQuery());
    }
    list = (BPCListHandler)FacesUtils.getValue("#{ProcessTemplateList}");
    if (null != list && null != list.getQuery()) {
      list.setQuery(list.getQuery());
    }
    list = (BPCListHandler)FacesUtils.getValue("#{ProcessInstanceList}");
    if (null != list && null != list.getQuery()) {
      list.setQuery(list.getQuery());
    }
    list = (BPCListHandler)FacesUtils.getValue("#{ActivityInstanceList}");
    if (null != list && null != list.getQuery()) {
      list.setQuery(list.getQuery());
    }
    list = (BPCListHandler)FacesUtils.getValue("#{WorkItemList}");
    if (null != list && null != list.getQuery()) {
      list.setQuery(list.getQuery());
    }
    list = (BPCListHandler)FacesUtils.getValue("#{EscalationList}");
    if (null != list && null != list.getQuery()) {
      list.setQuery(list.getQuery());
    }
  }
}
