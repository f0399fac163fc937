<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "failedUndoOperationDetails": #{FailedUndoOperationDetails} holds the failed undo operation; retry it (with
     the input message as edited here), skip it or stop the compensation --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="fuoDetails">
  <h2><h:outputText id="title" value="#{bundle['TITLE.FAILED.UNDO.OPERATION']}: #{FailedUndoOperationDetails.model.activityName}"/></h2>
  <bpe:commandbar id="bar" model="#{FailedUndoOperationDetails}" commandTracer="#{bspace}">
    <bpe:command id="retry" commandID="Retry" value="#{bundle['ACTION.COMPENSATION.RETRY']}"
        commandClass="com.ibm.bpc.explorer.command.RetryUndoOperationCommand" context="#{FailedUndoOperationDetailsBean}"
        action="#{FailedUndoOperationListBean.showFailedUndoOperations}"/>
    <bpe:command id="skip" commandID="Skip" value="#{bundle['ACTION.COMPENSATION.SKIP']}"
        commandClass="com.ibm.bpc.explorer.command.SkipUndoOperationCommand" context="#{FailedUndoOperationDetailsBean}"
        action="#{FailedUndoOperationListBean.showFailedUndoOperations}"/>
    <bpe:command id="stop" commandID="Stop" value="#{bundle['ACTION.COMPENSATION.STOP']}"
        commandClass="com.ibm.bpc.explorer.command.StopCompensationCommand" context="#{FailedUndoOperationDetailsBean}"
        action="#{FailedUndoOperationListBean.showFailedUndoOperations}"/>
  </bpe:commandbar>
  <h:panelGrid id="properties" columns="2">
    <h:outputText value="#{FailedUndoOperationDetails.labels['activityName']}"/><h:outputText id="activityName" value="#{FailedUndoOperationDetails.values['activityName']}"/>
    <h:outputText value="#{FailedUndoOperationDetails.labels['processInstanceName']}"/><h:outputText id="processName" value="#{FailedUndoOperationDetails.values['processInstanceName']}"/>
    <h:outputText value="#{FailedUndoOperationDetails.labels['operationName']}"/><h:outputText id="operationName" value="#{FailedUndoOperationDetails.values['operationName']}"/>
    <h:outputText value="#{FailedUndoOperationDetails.labels['failureTime']}"/><h:outputText id="failureTime" value="#{FailedUndoOperationDetails.values['failureTime']}"/>
    <h:outputText value="#{FailedUndoOperationDetails.labels['errorText']}"/><h:outputText id="errorText" styleClass="error" value="#{FailedUndoOperationDetails.values['errorText']}"/>
  </h:panelGrid>
  <h3><h:outputText value="#{FailedUndoOperationDetailsBean.labelInputMessage}"/></h3>
  <bpe:message id="input" value="#{FailedUndoOperationDetailsBean.inputMessageWrapper}" readonly="false"/>
  <h:commandButton id="back" immediate="true" action="#{FailedUndoOperationListBean.showFailedUndoOperations}" value="#{bundle['ACTION.BACK']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
