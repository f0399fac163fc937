<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpc-explorer" prefix="x" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processTemplateDetails" (also the deep link ?ptid=...): #{ProcessTemplateDetails} holds the template;
     its start operations, instances, custom and query properties are lists of #{ProcessTemplateDetailsBean} --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="ptDetails">
  <x:breadcrumb id="crumbs" model="#{ProcessTemplateDetails.model}" styleClass="breadcrumb" seperator=" &gt; "/>
  <h2><h:outputText id="title" value="#{bundle['TITLE.PROCESS.TEMPLATE']}: #{ProcessTemplateDetails.model.displayName}"/></h2>
  <bpe:commandbar id="bar" model="#{ProcessTemplateDetails}" commandTracer="#{bspace}">
    <bpe:command id="start" commandID="StartInstance" value="#{bundle['ACTION.START']}"
        commandClass="com.ibm.bpc.explorer.command.PrepareProcessInputMessageCommand" context="#{ProcessInputMessageBean}"/>
    <bpe:command id="instances" commandID="ShowInstances" value="#{bundle['ACTION.SHOW.INSTANCES']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchListCommand" context="#{ProcessInstanceListBean}"
        action="#{ProcessInstanceListBean.show}"/>
    <bpe:command id="versions" commandID="ShowVersions" value="#{bundle['ACTION.SHOW.VERSIONS']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{ProcessTemplateListBean}"
        action="#{ProcessTemplateListBean.show}"/>
    <bpe:command id="structure" commandID="ShowProcessStructure" value="#{bundle['PROCESS.STRUCTURE.VIEWING']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{ProcessStructureBean}"
        action="processStructure"/>
  </bpe:commandbar>

  <h:panelGrid id="properties" columns="2">
    <h:outputText value="#{ProcessTemplateDetails.labels['displayName']}"/><h:outputText id="displayName" value="#{ProcessTemplateDetails.values['displayName']}"/>
    <h:outputText value="#{ProcessTemplateDetails.labels['ID']}"/><h:outputText id="id" value="#{ProcessTemplateDetails.values['ID']}"/>
    <h:outputText value="#{ProcessTemplateDetails.labels['name']}"/><h:outputText id="name" value="#{ProcessTemplateDetails.values['name']}"/>
    <h:outputText value="#{ProcessTemplateDetails.labels['state']}"/><h:outputText id="state" value="#{ProcessTemplateDetails.values['state']}"/>
    <h:outputText value="#{ProcessTemplateDetails.labels['executionMode']}"/><h:outputText id="executionMode" value="#{ProcessTemplateDetails.values['executionMode']}"/>
    <h:outputText value="#{ProcessTemplateDetails.labels['validFromTime']}"/><h:outputText id="validFrom" value="#{ProcessTemplateDetails.values['validFromTime']}"/>
    <h:outputText value="#{ProcessTemplateDetails.labels['creationTime']}"/><h:outputText id="created" value="#{ProcessTemplateDetails.values['creationTime']}"/>
    <h:outputText value="#{ProcessTemplateDetails.labels['targetNamespace']}"/><h:outputText id="namespace" value="#{ProcessTemplateDetails.values['targetNamespace']}"/>
    <h:outputText value="#{ProcessTemplateDetails.labels['applicationName']}"/><h:outputText id="application" value="#{ProcessTemplateDetails.values['applicationName']}"/>
    <h:outputText value="#{ProcessTemplateDetails.labels['description']}"/><h:outputText id="description" value="#{ProcessTemplateDetails.values['description']}"/>
  </h:panelGrid>

  <h3><h:outputText value="#{bundle['TITLE.OPERATION.SELECTION']}"/></h3>
  <h:dataTable id="operations" value="#{ProcessTemplateASTList.items}" var="row" styleClass="list">
    <h:column><f:facet name="header"><h:outputText value="#{bundle['TITLE.ACTIVITY']}"/></f:facet><h:outputText value="#{row.object.activityDisplayName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Operation"/></f:facet><h:outputText value="#{row.object.operationName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Port type"/></f:facet><h:outputText value="#{row.object.portTypeName}"/></h:column>
  </h:dataTable>

  <h3><h:outputText value="#{bundle['TITLE.PROCESS.INSTANCES']}"/></h3>
  <h:dataTable id="instanceList" value="#{ProcessTemplateInstanceList.items}" var="row" styleClass="list">
    <h:column><f:facet name="header"><h:outputText value="#{ProcessInstanceDetails.labels['name']}"/></f:facet>
      <h:commandLink id="details" actionListener="#{row.choose}" action="#{DetailsBean.showProcessInstance}"><h:outputText value="#{row.object.name}"/></h:commandLink></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{ProcessInstanceDetails.labels['executionState']}"/></f:facet><h:outputText value="#{row.object.executionState}" converter="ObserverProcessStateConverter"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{ProcessInstanceDetails.labels['starter']}"/></f:facet><h:outputText value="#{row.object.starter}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{ProcessInstanceDetails.labels['startTime']}"/></f:facet><h:outputText value="#{row.object.startTime.time}"><f:convertDateTime type="both" dateStyle="short" timeStyle="short"/></h:outputText></h:column>
  </h:dataTable>

  <h3><h:outputText value="Custom Properties"/></h3>
  <h:dataTable id="customProperties" value="#{ProcessTemplateCustomProperties.items}" var="row" styleClass="list">
    <h:column><f:facet name="header"><h:outputText value="Name"/></f:facet><h:outputText value="#{row.object.name}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Value"/></f:facet><h:outputText value="#{row.object.value}"/></h:column>
  </h:dataTable>

  <h3><h:outputText value="Query Properties"/></h3>
  <h:dataTable id="queryProperties" value="#{ProcessTemplateQueryProperties.items}" var="row" styleClass="list">
    <h:column><f:facet name="header"><h:outputText value="Name"/></f:facet><h:outputText value="#{row.object.name}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Variable"/></f:facet><h:outputText value="#{row.object.variableName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Namespace"/></f:facet><h:outputText value="#{row.object.namespace}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Value"/></f:facet><h:outputText value="#{row.object.valueAsString}"/></h:column>
  </h:dataTable>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
