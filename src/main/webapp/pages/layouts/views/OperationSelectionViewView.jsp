<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "operationSelectionView": the template has more than one start operation; the chosen one goes to
     #{ProcessInputMessageBean}, which prepares its input message --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="operationSelection">
  <h2><h:outputText id="title" value="#{bundle['TITLE.OPERATION.SELECTION']}: #{ProcessInputMessageBean.processTemplate.displayName}"/></h2>
  <bpe:commandbar id="bar" model="#{ProcessInputMessageBean.operationListHandler}" commandTracer="#{bspace}">
    <bpe:command id="select" commandID="SelectOperation" value="#{bundle['ACTION.CONTINUE']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{ProcessInputMessageBean}"
        action="processInput"/>
  </bpe:commandbar>
  <h:dataTable id="operations" value="#{ProcessInputMessageBean.operationListHandler.items}" var="row" styleClass="list">
    <h:column><h:selectBooleanCheckbox id="select" value="#{row.selected}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['TITLE.ACTIVITY']}"/></f:facet><h:outputText value="#{row.object.activityDisplayName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Operation"/></f:facet><h:outputText value="#{row.object.operationName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Port type"/></f:facet><h:outputText value="#{row.object.portTypeName}"/></h:column>
  </h:dataTable>
  <h:commandButton id="cancel" immediate="true" action="#{NavigationBean.showList}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
