<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processTemplateGraphByState": the number of process instances in each state --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="chart">
  <h2><h:outputText value="#{bundle[ProcessTemplateGraphByStateBean.title]}"/></h2>
  <bpe:contextHelp id="help" value="#{bundle[ProcessTemplateGraphByStateBean.panelHelp]}"/>
  <h:dataTable id="bars" value="#{ProcessTemplateGraphByStateBean.statistics.statisticItems}" var="bar" styleClass="list chart">
    <h:column><h:outputText value="#{bar.state}" converter="ObserverProcessStateConverter"/></h:column>
    <h:column><h:outputText value="#{bar.value}"/></h:column>
    <h:column><h:panelGroup layout="block" style="width: #{bar.value * 10 + 1}px; height: 1em; background: #5b7fb8"/></h:column>
  </h:dataTable>
  <p><h:outputText value="#{ProcessTemplateGraphByStateBean.yaxisLabel}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
