/*
 * Answers the observer's AJAX calls inside the JSF lifecycle: after a phase, a request accepted by
 * the inherited isRESTRequest check is handled here instead of by page rendering.
 * handleAjaxRequest reads the action parameter and either lets typeAhead or asyncReport run a
 * query through method bindings on the DynamicQueryProvider bean, or updates navigator settings on
 * the user's bean. Whatever these append is wrapped in a bpcObserverResponse element and written
 * as the whole response. The faces context is then marked complete, so JSF renders nothing
 * afterwards.
 */
package com.ibm.bpe.observer.util;

import com.ibm.bpc.explorer.beans.UserBean;
import com.ibm.bpc.explorer.util.RESTHandler;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.observer.model.beans.ResultSetBean;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This phase listener filters all requests and handles AJAX requests separately.
 */
public class AJAXPhaseListener extends RESTHandler {
  public static final String COPYRIGHT=
    "\n\n(C) Copyright IBM Corporation 2005, 2009.\n\n";
  private static final long serialVersionUID = 1L;
  
  public void beforePhase(PhaseEvent event) {
  }
  
  public void afterPhase(PhaseEvent event) {
    if (isRESTRequest(event.getFacesContext())) {
      handleAjaxRequest(event);
    }
  }
  
  /**
   * This method handles AJAX requests to the server.
   * 
   * @param event phase event
   */
  private void handleAjaxRequest(final PhaseEvent event) {
    if (ObserverTrace.isTracing) ObserverTrace.entry();
    
    FacesContext context = event.getFacesContext();
    final HttpServletResponse response = (HttpServletResponse) context.getExternalContext().getResponse();
    
    Object origReq = context.getExternalContext().getRequest();
    // Non-HTTP requests return at once: nothing is written, the response is not marked complete
    // and no exit trace is recorded.
    if (!(origReq instanceof HttpServletRequest)) return;
    final HttpServletRequest request = (HttpServletRequest) origReq;
    // Called only for its effect: getSession() creates a session when the request carries none,
    // and the returned session is ignored.
    request.getSession();
    
    String action = request.getParameter("action");

    // Every branch appends inside this root element; a missing or unrecognised action leaves the
    // root element empty.
    StringBuffer result = new StringBuffer();
    result.append("<bpcObserverResponse>");
    
    if (action != null) {
      if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "action: "+action);
      
      // These first three actions match ignoring case; typeAhead and asyncReport extend the buffer
      // they are given and return it.
      if (action.equalsIgnoreCase("typeAhead")) {
        result = typeAhead(request.getParameter("type"), request.getParameter("input"), context, request, response, result);
      }
      
      else if (action.equalsIgnoreCase("asyncRequest")) {
        result = asyncReport(request.getParameter("queryId"), context, request, response, result);
      }
      
      else if (action.equalsIgnoreCase("setNavigatorWidth")) {
        // The width goes to the navigator bean as the raw parameter string, with no parsing or
        // range check here.
        String navigatorWidth = request.getParameter("navigatorWidth");
        if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "action: "+action+" navigatorWidth: "+navigatorWidth);
        UserBean.getInstance().getNavigatorBean().setNavigatorWidth(navigatorWidth);
        result.append("OK");
      }
      
      // addNavigatorCollapsed / removeNavigatorCollapsed
      else if (action.indexOf("NavigatorCollapsed") > 0) {
        String sectionId = request.getParameter("sectionId");
        if (BPCClientTrace.isTracing) BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "action: "+action+" sectionId: "+sectionId);
        if (action.indexOf("add") == 0) UserBean.getInstance().getNavigatorBean().addNavigatorCollapsed(sectionId);
        else UserBean.getInstance().getNavigatorBean().removeNavigatorCollapsed(sectionId);
        result.append("OK");
      }
    }
      
    result.append("</bpcObserverResponse>");
    
    try {
      response.setContentType("text/xml");
      response.setHeader("Cache-Control", "no-cache");
      response.getWriter().write(result.toString());
    }
    catch (IOException ioe) {
      if (ObserverTrace.isTracing) ObserverTrace.trace(TraceLogger.TYPE_EVENT, "Error in AJAX response: "+ioe);
    }
    
    // responseComplete makes JSF skip the remaining phases, rendering included, so the XML written
    // above is the entire body.
    event.getFacesContext().responseComplete();
    
    if (ObserverTrace.isTracing) ObserverTrace.exit("action: "+action);
  }

  
  /**
   * @param queryId
   * @param context
   * @param request
   * @param response
   * @param result
   * @return string buffer with response
   */
  private StringBuffer asyncReport(String queryId, FacesContext context, HttpServletRequest request, HttpServletResponse response, StringBuffer result) {
    // Runs the query with this id through the bean's executeIdAsync method, bound with one String
    // parameter, and turns the returned Boolean into OK or FAILED inside an asyncRequest element
    // next to the escaped id.
    if (ObserverTrace.isTracing) ObserverTrace.entry("asyncReport for query: "+queryId);
    
    String expression = "#{DynamicQueryProvider.executeIdAsync}";
    Class<?> [] args = new Class[1];
    args[0] = String.class;
    Boolean res = (Boolean) context.getApplication().createMethodBinding(expression, args).invoke(context, new Object[] {queryId});
    boolean success = res.booleanValue();
    
    result.append("<asyncRequest>");
    result.append("<queryId>");
    // A null queryId makes escapeXml return null, which StringBuffer.append writes as the text
    // null.
    result.append(escapeXml(queryId));
    result.append("</queryId>");
    result.append("<result>");
    if (!success) {
      result.append("FAILED");
      if (ObserverTrace.isTracing) ObserverTrace.exit("asyncReport: FAILED");
    }
    else {
      result.append("OK");
      if (ObserverTrace.isTracing) ObserverTrace.exit("asyncReport: OK");
    }      
    result.append("</result>");
    result.append("</asyncRequest>");
    
    return result;
  }


  /**
   * @param type
   * @param input
   * @param context
   * @param request
   * @param response
   * @param result
   * @return string buffer with response
   */
  private StringBuffer typeAhead(String type, String input, FacesContext context, HttpServletRequest request,
      HttpServletResponse response, StringBuffer result) {
    
    // Runs the prefix query built from the input through executeText with a null second argument,
    // then appends one escaped item element per string value found; an empty result leaves an
    // empty typeAhead element.
    String expression = "#{DynamicQueryProvider.executeText}";
    Class<?> [] args = new Class[2];
    args[0] = java.lang.String.class;
    args[1] = java.lang.String.class;

    ResultSetBean res = (ResultSetBean) context.getApplication().createMethodBinding(expression, args).invoke(context, new Object[] {getXMLQuery(input), null});
    
    if (ObserverTrace.isTracing) ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "TypeAhead result: "+res);
    
    result.append("<typeAhead>");
    
    String[] values = parseResultSet(res);
    if (ObserverTrace.isTracing) ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "TypeAhead parsed results: "+values.length);
    if (values.length > 0) {
      for (int i=0;i<values.length;i++) {
        result.append("<item>"+escapeXml(values[i])+"</item>");
      }
    }
    
    result.append("</typeAhead>");
    
    return result;
  }


  /**
   * Collects the values of all string fields of the result set.
   * 
   * @param res
   * @return array of Strings with results
   */
  private String[] parseResultSet(ResultSetBean res) {
    // Walks row by row and, within a row, field by field, so values come out in row-major order;
    // only fields whose type has major value 0 are taken and null values are dropped. Example: two
    // rows over fields [string, integer] give two values, row 0's string then row 1's. If
    // fieldType or fieldValue is null the result is an empty array.
    Vector<Comparable> temp = new Vector<Comparable>();
    
    if (res.fieldType != null && res.fieldValue != null) {
      // over all results ...
      for (int resCnt=0; resCnt < res.fieldValue.length; resCnt++) {
        // over all fields of one result ...
        for (int fieldCnt=0; fieldCnt < res.fieldType.length; fieldCnt++) {
          String type = null;
          // major type 0 denotes a string field
          if (res.fieldType[fieldCnt].getMajor() == 0) {
            type = (String) res.fieldValue[resCnt][fieldCnt];
          }
          
          if (type != null) temp.add(type);
        }
      }
    }
    
    String[] values = new String[temp.size()];
    temp.copyInto(values);
    
    return values;
  }


  /**
   * @param input
   * @return a query as XML String
   */
  private String getXMLQuery(String input) {
    // Selects up to 10 distinct activity names in ascending order, from a fixed start timestamp up
    // to the current time, where ACT_NAME is like the escaped input followed by %, so input Appr
    // gives the pattern Appr% and matches names beginning with Appr. Escaping keeps a character
    // such as < in the input from ending the value element. A null input becomes the text null
    // through string concatenation.
    String ret = "<!DOCTYPE query SYSTEM \"QueryDefinition.dtd\">\n" +
        "<query displayName=\"TypeAheadQuery\" type=\"activityInstances\" editorVersion=\"BPCObserver 6020\">\n" +
        " <maximumRows>\n" +
        "  <constant dataType=\"integer\">\n" +
        "   <value>10</value>\n" +
        "  </constant>\n" +
        " </maximumRows>\n" +
        " <select consolidationType=\"distinct\" from=\"periodView\">\n" +
        "  <expression name=\"ACT_NAME_EXP\" displayName=\"Activity name\" order=\"asc\">\n" +
        "   <column name=\"ACT_NAME\"/>\n" +
        "  </expression>\n" +
        " </select>\n" +
        " <where>\n" +
        "  <timeSetting type=\"toDate\">\n" +
        "   <constant dataType=\"timestamp\">\n" +
        "    <currentTimestamp/>\n" +
        "   </constant>\n" +
        "  </timeSetting>\n" +
        "  <timeSetting type=\"fromDate\">\n" +
        "   <constant dataType=\"timestamp\">\n" +
        "    <value>2000-01-01 00:00:00.000</value>\n" +
        "   </constant>\n" +
        "  </timeSetting>\n" +
        "  <operator name=\"like\">\n" +
        "   <column name=\"ACT_NAME\"/>\n" +
        "   <constant dataType=\"string\">\n" +
        "    <value>"+escapeXml(input)+"%</value>\n" +
        "   </constant>\n" +
        "  </operator>\n" +
        " </where>\n" +
        "</query>";
    
    return ret;
  }


  /**
   * Escapes XML special characters so that a value cannot alter the surrounding markup.
   * 
   * @param value text to escape, may be null
   * @return escaped text, or null if value is null
   */
  private static String escapeXml(String value) {
    if (value == null) return null;
    // Each of the five XML special characters becomes its entity and every other character is
    // copied, so a<b & c becomes a&lt;b &amp; c; the builder grows past its presized length when
    // entities lengthen the text.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i=0;i<value.length();i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
