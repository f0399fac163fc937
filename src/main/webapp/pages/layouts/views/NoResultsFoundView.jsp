<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "noResultsFound": a search that found nothing --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="empty">
  <h2><h:outputText value="#{bundle['TITLE.NO.RESULTS.FOUND']}"/></h2>
  <p><h:outputText value="#{bundle['HELP.NO.RESULTS.FOUND']}"/></p>
  <p><h:commandButton id="back" action="#{SimpleStatisticsViewBean.showStatistics}" value="#{bundle['ACTION.OK']}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
