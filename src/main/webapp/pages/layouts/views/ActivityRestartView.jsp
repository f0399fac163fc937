<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "activityRestart": restart (force retry) the stopped activity in #{ActivityInstanceDetailsBean}, with its input message as edited here --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="activityRestart">
  <h2><h:outputText id="title" value="#{bundle['TITLE.ACTIVITY.RESTART']}: #{ActivityInstanceDetailsBean.activityInstanceBean.displayName}"/></h2>
  <h:outputText id="stopReason" value="#{ActivityInstanceDetails.labels['stopReason']}: #{ActivityInstanceDetails.values['stopReason']}"/>
  <bpe:message id="input" value="#{ActivityInstanceDetailsBean.inputMessageWrapper}" readonly="false" rendered="#{ActivityInstanceDetailsBean.renderInputMessage}"/>
  <h:panelGrid columns="2">
    <h:outputLabel for="continueOnError" value="Continue on error"/>
    <h:selectBooleanCheckbox id="continueOnError" value="#{ActivityInstanceDetailsBean.continueOnError}"/>
  </h:panelGrid>
  <bpe:commandbar id="bar" model="#{ActivityInstanceDetailsBean}" commandTracer="#{bspace}">
    <bpe:command id="restart" commandID="Restart" value="#{bundle['ACTION.RESTART']}"
        commandClass="com.ibm.bpe.clientmodel.command.ActivityForceRetryCommand" context="#{ActivityInstanceDetailsBean}"/>
  </bpe:commandbar>
  <h:commandButton id="cancel" immediate="true" action="#{ActivityInstanceDetailsBean.back}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
