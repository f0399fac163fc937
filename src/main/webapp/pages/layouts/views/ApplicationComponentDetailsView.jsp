<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "applicationComponentDetails": the application component (a task's containment context) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="acDetails">
  <h2><h:outputText id="title" value="#{ApplicationComponentDetails.values['name']}"/></h2>
  <h:panelGrid id="properties" columns="2">
    <h:outputText value="#{ApplicationComponentDetails.labels['ID']}"/><h:outputText id="id" value="#{ApplicationComponentDetails.values['ID']}"/>
    <h:outputText value="#{ApplicationComponentDetails.labels['name']}"/><h:outputText id="name" value="#{ApplicationComponentDetails.values['name']}"/>
    <h:outputText value="#{ApplicationComponentDetails.labels['businessRelevant']}"/><h:outputText id="businessRelevant" value="#{ApplicationComponentDetails.values['businessRelevant']}"/>
    <h:outputText value="#{ApplicationComponentDetails.labels['durationUntilDeleted']}"/><h:outputText id="durationUntilDeleted" value="#{ApplicationComponentDetails.values['durationUntilDeleted']}"/>
    <h:outputText value="#{ApplicationComponentDetails.labels['substitutionPolicy']}"/><h:outputText id="substitutionPolicy" value="#{ApplicationComponentDetails.values['substitutionPolicy']}"/>
    <h:outputText value="#{ApplicationComponentDetails.labels['supportsAutomaticClaim']}"/><h:outputText id="supportsAutomaticClaim" value="#{ApplicationComponentDetails.values['supportsAutomaticClaim']}"/>
    <h:outputText value="#{ApplicationComponentDetails.labels['supportsDelegation']}"/><h:outputText id="supportsDelegation" value="#{ApplicationComponentDetails.values['supportsDelegation']}"/>
    <h:outputText value="#{ApplicationComponentDetails.labels['supportsSubTasks']}"/><h:outputText id="supportsSubTasks" value="#{ApplicationComponentDetails.values['supportsSubTasks']}"/>
    <h:outputText value="#{ApplicationComponentDetails.labels['supportsFollowOnTasks']}"/><h:outputText id="supportsFollowOnTasks" value="#{ApplicationComponentDetails.values['supportsFollowOnTasks']}"/>
    <h:outputText value="#{ApplicationComponentDetails.labels['supportsClaimIfSuspended']}"/><h:outputText id="supportsClaimIfSuspended" value="#{ApplicationComponentDetails.values['supportsClaimIfSuspended']}"/>
  </h:panelGrid>
  <h3><h:outputText value="#{bundle['TITLE.TASK.INSTANCES']}"/></h3>
  <h:dataTable id="tasks" value="#{ApplicationComponentTaskList.items}" var="row" rendered="#{not empty ApplicationComponentTaskList.items}">
    <h:column><f:facet name="header"><h:outputText value="Name"/></f:facet>
      <h:commandLink id="open" actionListener="#{row.choose}" action="#{DetailsBean.showTaskInstance}" value="#{row.object.name}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Owner"/></f:facet><h:outputText value="#{row.object.owner}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="ID"/></f:facet><h:outputText value="#{row.object.ID}"/></h:column>
  </h:dataTable>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
