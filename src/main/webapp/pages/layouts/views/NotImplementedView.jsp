<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "notImplemented": a function this version does not offer --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="empty">
  <h2><h:outputText value="#{bundle['TITLE.NOT_IMPLEMENTED']}"/></h2>
  <p><h:outputText value="#{bundle['HELP.NOT_IMPLEMENTED']}"/></p>
  <p><h:commandButton id="back" action="#{SimpleStatisticsViewBean.showStatistics}" value="#{bundle['ACTION.OK']}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
