<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "simpleStatistics": the time frame of the events available for reporting (welcome page of the Reports pane) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="welcome">
  <h2><h:outputText value="#{bundle['SIMPLE.STATISTICS.TITLE']}"/></h2>
  <bpe:contextHelp id="help" value="#{bundle['SIMPLE.STATISTICS.HELP']}"/>
  <p><h:outputText id="timeFrame" value="#{SimpleStatisticsViewBean.reportingTimeFrame}"/></p>
  <p><h:outputText id="unprocessed" value="#{SimpleStatisticsViewBean.unprocessedEvents}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
