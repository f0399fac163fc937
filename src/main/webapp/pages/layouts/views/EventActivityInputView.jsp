<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpc-explorer" prefix="x" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "eventActivityInput": the message for the event handler (#{EventActivityInputPageBean}) of a running
     process instance --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="eventInput">
  <x:breadcrumb id="crumbs" model="#{ProcessInstanceDetails.model}" styleClass="breadcrumb" seperator=" &gt; "/>
  <h2><h:outputText id="title" value="#{bundle['TITLE.ACTIVITY.SEND.EVENT']}: #{EventActivityInputPageBean.eventActivity.activityDisplayName}"/></h2>
  <h:panelGrid columns="2">
    <h:outputText value="#{bundle['TITLE.OPERATION.SELECTION']}"/><h:outputText id="operation" value="#{EventActivityInputPageBean.eventActivity.operationName}"/>
  </h:panelGrid>
  <bpe:message id="input" value="#{EventActivityInputPageBean.inputMessageWrapper}" readonly="false" rendered="#{EventActivityInputPageBean.renderInputMessage}"/>
  <bpe:commandbar id="bar" model="#{EventActivityInputPageBean}" commandTracer="#{bspace}">
    <bpe:command id="send" commandID="SendEvent" value="#{bundle['ACTION.SEND.EVENT']}"
        commandClass="com.ibm.bpe.clientmodel.command.SendMessageCommand" context="#{EventActivityInputPageBean}"
        action="#{ProcessInstanceDetailsBean.refresh}"/>
  </bpe:commandbar>
  <h:commandButton id="cancel" immediate="true" action="processInstanceDetails" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
