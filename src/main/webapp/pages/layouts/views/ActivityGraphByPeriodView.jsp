<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "activityGraphByPeriod": the number of activity instances that reached the state in each period --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="chart">
  <h2><h:outputText value="#{bundle[ActivityGraphByPeriodBean.title]}"/></h2>
  <bpe:contextHelp id="help" value="#{bundle[ActivityGraphByPeriodBean.panelHelp]}"/>
  <p><h:outputText value="#{ActivityGraphByPeriodBean.periodInformation}"/><br/><h:outputText value="#{ActivityGraphByPeriodBean.durationInformation}"/></p>
  <h:dataTable id="bars" value="#{ActivityGraphByPeriodBean.statistics.statisticItems}" var="bar" styleClass="list chart">
    <h:column><h:outputText value="#{bar.from}" converter="ObserverTimeStampConverter"/> - <h:outputText value="#{bar.to}" converter="ObserverTimeStampConverter"/></h:column>
    <h:column><h:outputText value="#{bar.value}"/></h:column>
    <h:column><h:panelGroup layout="block" style="width: #{bar.value * 10 + 1}px; height: 1em; background: #5b7fb8"/></h:column>
  </h:dataTable>
  <p><h:outputText value="#{ActivityGraphByPeriodBean.yaxisLabel}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
