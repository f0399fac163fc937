<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processStructure": the structure of the template handed to #{ProcessStructureBean} (whose listener fills
     #{ProcessTemplateDetails} and the template's lists): its start operations and its instances --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="processStructure">
  <h2><h:outputText id="title" value="#{bundle['PROCESS.STRUCTURE.VIEW']}: #{ProcessTemplateDetails.model.displayName}"/></h2>
  <h:panelGrid columns="2">
    <h:outputText value="#{ProcessTemplateDetails.labels['name']}"/><h:outputText id="name" value="#{ProcessTemplateDetails.values['name']}"/>
    <h:outputText value="#{ProcessTemplateDetails.labels['targetNamespace']}"/><h:outputText id="namespace" value="#{ProcessTemplateDetails.values['targetNamespace']}"/>
    <h:outputText value="#{ProcessTemplateDetails.labels['executionMode']}"/><h:outputText id="executionMode" value="#{ProcessTemplateDetails.values['executionMode']}"/>
    <h:outputText value="#{ProcessTemplateDetails.labels['validFromTime']}"/><h:outputText id="validFrom" value="#{ProcessTemplateDetails.values['validFromTime']}"/>
  </h:panelGrid>
  <h3><h:outputText value="#{bundle['TITLE.OPERATION.SELECTION']}"/></h3>
  <h:dataTable id="operations" value="#{ProcessTemplateASTList.items}" var="row" styleClass="list">
    <h:column><f:facet name="header"><h:outputText value="#{bundle['TITLE.ACTIVITY']}"/></f:facet><h:outputText value="#{row.object.activityDisplayName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Operation"/></f:facet><h:outputText value="#{row.object.operationName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Port type"/></f:facet><h:outputText value="#{row.object.portTypeName}"/></h:column>
  </h:dataTable>
  <h3><h:outputText value="#{bundle['TITLE.PROCESS.INSTANCES']}"/></h3>
  <h:dataTable id="instances" value="#{ProcessTemplateInstanceList.items}" var="row" styleClass="list">
    <h:column><f:facet name="header"><h:outputText value="#{ProcessInstanceDetails.labels['name']}"/></f:facet>
      <h:commandLink id="details" actionListener="#{row.choose}" action="#{DetailsBean.showProcessInstance}"><h:outputText value="#{row.object.name}"/></h:commandLink></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{ProcessInstanceDetails.labels['executionState']}"/></f:facet><h:outputText value="#{row.object.executionState}" converter="ObserverProcessStateConverter"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{ProcessInstanceDetails.labels['starter']}"/></f:facet><h:outputText value="#{row.object.starter}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{ProcessInstanceDetails.labels['startTime']}"/></f:facet><h:outputText value="#{row.object.startTime.time}"><f:convertDateTime type="both" dateStyle="short" timeStyle="short"/></h:outputText></h:column>
  </h:dataTable>
  <h:commandButton id="details" action="#{ProcessStructureBean.toDetailsPage}" value="#{bundle['TITLE.PROCESS.TEMPLATE']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
