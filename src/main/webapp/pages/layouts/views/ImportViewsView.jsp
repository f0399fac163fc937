<%@ page contentType="text/html;charset=UTF-8" %>
<%@ page import="com.ibm.bpc.explorer.beans.ManageViewsBean, javax.faces.context.FacesContext" %>
<%-- The import form of ManageViewsView.jsp posts an XML file of view definitions here (multipart, parameter
     fileName in the URL): #{ManageViewsBean} imports it and the view management is shown again with the results. --%>
<%
  ManageViewsBean manageViews = ManageViewsBean.getInstance();
  String contentType = request.getContentType();
  if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
    manageViews.importViewDefinitions(FacesContext.getCurrentInstance(), request);
    manageViews.refreshAfterImport();
  }
  FacesContext.getCurrentInstance().responseComplete();
  response.sendRedirect(request.getContextPath() + "/faces/pages/layouts/views/ManageViewsView.jsp");
%>
