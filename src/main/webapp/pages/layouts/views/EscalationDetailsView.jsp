<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "escalationDetails" (also ?esiid=...): the escalation in #{EscalationDetailsBean.escalationDetails} --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="esDetails">
  <h2><h:outputText id="title" value="#{EscalationDetailsBean.escalationDetails.values['name']}"/></h2>
  <h:panelGrid id="properties" columns="2">
    <h:outputText value="#{EscalationDetailsBean.escalationDetails.labels['ID']}"/><h:outputText id="id" value="#{EscalationDetailsBean.escalationDetails.values['ID']}"/>
    <h:outputText value="#{EscalationDetailsBean.escalationDetails.labels['name']}"/><h:outputText id="name" value="#{EscalationDetailsBean.escalationDetails.values['name']}"/>
    <h:outputText value="#{EscalationDetailsBean.escalationDetails.labels['state']}"/><h:outputText id="state" value="#{EscalationDetailsBean.escalationDetails.values['state']}"/>
    <h:outputText value="#{EscalationDetailsBean.escalationDetails.labels['action']}"/><h:outputText id="action" value="#{EscalationDetailsBean.escalationDetails.values['action']}"/>
    <h:outputText value="#{EscalationDetailsBean.escalationDetails.labels['activationState']}"/><h:outputText id="activationState" value="#{EscalationDetailsBean.escalationDetails.values['activationState']}"/>
    <h:outputText value="#{EscalationDetailsBean.escalationDetails.labels['atLeastExpectedState']}"/><h:outputText id="atLeastExpectedState" value="#{EscalationDetailsBean.escalationDetails.values['atLeastExpectedState']}"/>
    <h:outputText value="#{EscalationDetailsBean.escalationDetails.labels['activationTime']}"/><h:outputText id="activationTime" value="#{EscalationDetailsBean.escalationDetails.values['activationTime']}"/>
    <h:outputText value="#{EscalationDetailsBean.escalationDetails.labels['increasePriority']}"/><h:outputText id="increasePriority" value="#{EscalationDetailsBean.escalationDetails.values['increasePriority']}"/>
    <h:outputText value="#{EscalationDetailsBean.escalationDetails.labels['taskName']}"/><h:outputText id="taskName" value="#{EscalationDetailsBean.escalationDetails.values['taskName']}"/>
    <h:outputText value="#{EscalationDetailsBean.escalationDetails.labels['taskOwner']}"/><h:outputText id="taskOwner" value="#{EscalationDetailsBean.escalationDetails.values['taskOwner']}"/>
    <h:outputText value="#{EscalationDetailsBean.escalationDetails.labels['escalationReceiver']}"/><h:outputText id="escalationReceiver" value="#{EscalationDetailsBean.escalationDetails.values['escalationReceiver']}"/>
  </h:panelGrid>
  <bpe:commandbar id="context" model="#{EscalationDetailsBean.escalationDetails}">
    <bpe:command id="task" commandID="ShowTask" value="#{bundle['TITLE.TASK.INSTANCE']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{DetailsBean}"
        action="#{DetailsBean.showTaskInstance}"/>
  </bpe:commandbar>

  <h3><h:outputText value="Custom Properties"/></h3>
  <bpe:list id="customProperties" model="#{EscalationCustomProperties}" selectable="false"/>
  <h:outputText id="customPropertyError" styleClass="error" value="#{EscalationCustomPropertyBean.errorMessage}"/>
  <h:panelGrid columns="3">
    <h:inputText id="cpName"/>
    <h:inputText id="cpValue"/>
    <h:commandButton id="setCustomProperty" action="#{EscalationCustomPropertyBean.changeEscalationCustomProperties}"
        value="#{bundle['ACTION.SAVE']}" onclick="setNewValues()"/>
  </h:panelGrid>
  <h:inputHidden id="newValues" value="#{EscalationCustomPropertyBean.newValues}"/>
  <script type="text/javascript">
    function setNewValues() {
      var f = document.forms["esDetails"];
      f["esDetails:newValues"].value = f["esDetails:cpName"].value + "@=@" + f["esDetails:cpValue"].value;
    }
  </script>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
