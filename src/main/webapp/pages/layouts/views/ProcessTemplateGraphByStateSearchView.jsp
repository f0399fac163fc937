<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processTemplateGraphByStateSearch": the time window of the process snapshot chart --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="search">
  <h2><h:outputText value="#{bundle['NAVIGATION.GRAPHS.PROCESSES.BY_STATE']}"/></h2>
  <%@ include file="/pages/layouts/ObserverStateSearch.jspf" %>
  <p><h:commandButton id="search" action="#{ProcessTemplateGraphByStateListBean.search}" value="#{bundle['ACTION.SEARCH']}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
