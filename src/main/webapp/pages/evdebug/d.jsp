<%@ page import="com.ibm.bpc.explorer.util.*,com.ibm.bpe.api.*,com.ibm.bpc.explorer.beans.*,java.util.*" %><%
try {
  BusinessFlowManagerService bfm = BFMUtils.getBusinessFlowManagerService();
  String u = request.getUserPrincipal().getName();
  String[] names = bfm.getStoredQueryNames(u);
  out.println("names " + Arrays.toString(names));
  for (String n : names) {
    StoredQueryData d = bfm.getStoredQuery(u, n);
    out.println("XML=" + ((StoredQueryProperty) d.getStoredQueryProperties().get(0)).getValue().substring(0,80)); out.println("ct=" + d.getClientType() + " kind=" + d.getKind() + " sel=" + d.getSelectClause());
    try { DynamicQuery q = new DynamicQuery(n, d); out.println("type=" + q.getQueryType() + " cat=" + q.getCategory() + " name=" + q.getDisplayName()); }
    catch (Exception e) { java.io.StringWriter w = new java.io.StringWriter(); e.printStackTrace(new java.io.PrintWriter(w)); out.println(w); }
  }
} catch (Exception e) { java.io.StringWriter w = new java.io.StringWriter(); e.printStackTrace(new java.io.PrintWriter(w)); out.println(w); }
%>
