<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "taskTemplateDetails" (also ?tktid=...): #{TaskTemplateDetails}; ad-hoc templates can be started,
     stopped and deleted (#{TaskTemplateDetailsBean.adHocTaskTemplateBean}) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="ttDetails">
  <h2><h:outputText id="title" value="#{bundle['TITLE.TASK.TEMPLATE']}: #{TaskTemplateDetails.values['displayName']}"/></h2>
  <bpe:commandbar id="bar" model="#{TaskTemplateDetails}" commandTracer="#{bspace}">
    <bpe:command id="startInstance" commandID="StartInstance" value="#{bundle['ACTION.START']}" rendered="#{TaskTemplateDetailsBean.instanceStartable}"
        commandClass="com.ibm.bpc.explorer.command.PrepareTaskCreateAndStartCommand" context="#{TaskInputMessageBean}"/>
    <bpe:command id="createInstance" commandID="CreateInstance" value="#{bundle['ACTION.CREATE.INST']}" rendered="#{TaskTemplateDetailsBean.instanceCreateable}"
        commandClass="com.ibm.bpc.explorer.command.PrepareTaskCreateCommand" context="#{TaskInputMessageBean}"/>
  </bpe:commandbar>
  <h:panelGroup id="adHoc" rendered="#{TaskTemplateDetailsBean.adHocTemplate}">
    <h:commandButton id="startTemplate" action="#{TaskTemplateDetailsBean.adHocTaskTemplateBean.startTaskTemplate}"
        value="Start template" rendered="#{TaskTemplateDetailsBean.stoppedAdHocTemplate}"/>
    <h:commandButton id="stopTemplate" action="#{TaskTemplateDetailsBean.adHocTaskTemplateBean.stopTaskTemplate}"
        value="Stop template" rendered="#{TaskTemplateDetailsBean.startedAdHocTemplate}"/>
    <h:commandButton id="deleteTemplate" action="#{TaskTemplateDetailsBean.adHocTaskTemplateBean.showDeletionDialog}"
        value="#{bundle['ACTION.DELETE']}"/>
  </h:panelGroup>

  <h:panelGrid id="properties" columns="2">
    <h:outputText value="#{TaskTemplateDetails.labels['ID']}"/><h:outputText id="id" value="#{TaskTemplateDetails.values['ID']}"/>
    <h:outputText value="#{TaskTemplateDetails.labels['displayName']}"/><h:outputText id="displayName" value="#{TaskTemplateDetails.values['displayName']}"/>
    <h:outputText value="#{TaskTemplateDetails.labels['name']}"/><h:outputText id="name" value="#{TaskTemplateDetails.values['name']}"/>
    <h:outputText value="#{TaskTemplateDetails.labels['namespace']}"/><h:outputText id="namespace" value="#{TaskTemplateDetails.values['namespace']}"/>
    <h:outputText value="#{TaskTemplateDetails.labels['state']}"/><h:outputText id="state" value="#{TaskTemplateDetails.values['state']}"/>
    <h:outputText value="#{TaskTemplateDetails.labels['kind']}"/><h:outputText id="kind" value="#{TaskTemplateDetails.values['kind']}"/>
    <h:outputText value="#{TaskTemplateDetails.labels['priority']}"/><h:outputText id="priority" value="#{TaskTemplateDetails.values['priority']}"/>
    <h:outputText value="#{TaskTemplateDetails.labels['type']}"/><h:outputText id="type" value="#{TaskTemplateDetails.values['type']}"/>
    <h:outputText value="#{TaskTemplateDetails.labels['adHoc']}"/><h:outputText id="adHocFlag" value="#{TaskTemplateDetails.values['adHoc']}"/>
    <h:outputText value="#{TaskTemplateDetails.labels['validFromTime']}"/><h:outputText id="validFrom" value="#{TaskTemplateDetails.values['validFromTime']}"/>
    <h:outputText value="#{TaskTemplateDetails.labels['applicationName']}"/><h:outputText id="applicationName" value="#{TaskTemplateDetails.values['applicationName']}"/>
    <h:outputText value="#{bundle['TASK.INSTANCE.DETAIL.DELETES']}"/><h:outputText id="deletes" value="#{TaskTemplateDetailsBean.deletes}"/>
    <h:outputText value="#{TaskTemplateDetails.labels['description']}"/><h:outputText id="description" value="#{TaskTemplateDetails.values['description']}"/>
  </h:panelGrid>
  <bpe:commandbar id="context" model="#{TaskTemplateDetails}">
    <bpe:command id="containment" commandID="ShowContainmentContext" value="#{TaskTemplateDetails.labels['containmentContextID']}"
        rendered="#{TaskTemplateDetails.model.containmentContextID != null}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{DetailsBean}"
        action="#{DetailsBean.showContainmentContext}"/>
  </bpe:commandbar>

  <h3><h:outputText value="Custom Properties"/></h3>
  <bpe:list id="customProperties" model="#{TaskTemplateCustomProperties}" selectable="false"/>
  <h3><h:outputText value="#{bundle['TITLE.TASK.INSTANCES']}"/></h3>
  <h:dataTable id="instances" value="#{TaskTemplateInstanceList.items}" var="row" rendered="#{not empty TaskTemplateInstanceList.items}">
    <h:column><f:facet name="header"><h:outputText value="Name"/></f:facet>
      <h:commandLink id="open" actionListener="#{row.choose}" action="#{DetailsBean.showTaskInstance}" value="#{row.object.name}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Owner"/></f:facet><h:outputText value="#{row.object.owner}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="ID"/></f:facet><h:outputText value="#{row.object.ID}"/></h:column>
  </h:dataTable>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
