<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpc-explorer" prefix="x" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processInput": the input message of the start operation chosen in #{ProcessInputMessageBean};
     Submit calls, initiates or sends the message (SubmitProcessInputMessageCommand picks which) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="processInput">
  <x:breadcrumb id="crumbs" model="#{ProcessInputMessageBean.activityServiceTemplate}" styleClass="breadcrumb" seperator=" &gt; "/>
  <h2><h:outputText id="title" value="#{bundle['TITLE.PROCESS.INPUT.MESSAGE']}: #{ProcessInputMessageBean.processTemplate.displayName}"/></h2>
  <h:panelGrid id="operation" columns="2">
    <h:outputText value="#{bundle['TITLE.PROCESS.TEMPLATE']}"/><h:outputText id="template" value="#{ProcessInputMessageBean.processTemplate.name}"/>
    <h:outputText value="#{bundle['TITLE.ACTIVITY']}"/><h:outputText id="activity" value="#{ProcessInputMessageBean.activityServiceTemplate.activityDisplayName}"/>
    <h:outputText value="#{bundle['TITLE.OPERATION.SELECTION']}"/><h:outputText id="operationName" value="#{ProcessInputMessageBean.activityServiceTemplate.operationName}"/>
    <h:outputText value="#{bundle['PROCESS.NAME']}" rendered="#{ProcessInputMessageBean.processNameSupported}"/>
    <h:inputText id="processName" value="#{ProcessInputMessageBean.processInstanceName}" rendered="#{ProcessInputMessageBean.processNameSupported}"/>
  </h:panelGrid>
  <bpe:message id="input" value="#{ProcessInputMessageBean.inputMessageWrapper}" readonly="false" rendered="#{ProcessInputMessageBean.renderInputMessage}"/>
  <bpe:commandbar id="bar" model="#{ProcessInputMessageBean}" commandTracer="#{bspace}">
    <bpe:command id="submit" commandID="Submit" value="#{bundle['ACTION.SUBMIT']}"
        commandClass="com.ibm.bpc.explorer.command.SubmitProcessInputMessageCommand" context="#{ProcessInputMessageBean}"/>
  </bpe:commandbar>
  <h:commandButton id="cancel" immediate="true" action="#{NavigationBean.showList}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
