<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "changeActivityTimerView": reschedule the alarm or wait timer of the activity in #{ChangeActivityTimerBean} --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="activityTimer">
  <h2><h:outputText id="title" value="#{bundle['TITLE.ACTIVITY.TIMER']}: #{ChangeActivityTimerBean.detailsHandler.values['displayName']}"/></h2>
  <h:panelGrid columns="2">
    <h:outputText value="#{ChangeActivityTimerBean.detailsHandler.labels['expirationTime']}"/>
    <h:outputText id="expires" value="#{ChangeActivityTimerBean.detailsHandler.values['expirationTime']}"/>
    <h:outputLabel for="timestamp" value="#{ChangeActivityTimerBean.changeTimerTitle}"/>
    <h:inputText id="timestamp" value="#{ChangeActivityTimerBean.timestamp}"/>
  </h:panelGrid>
  <h:outputText id="timerError" styleClass="error" value="#{ChangeActivityTimerBean.errorMessage}"/>
  <bpe:commandbar id="bar" model="#{ChangeActivityTimerBean}" commandTracer="#{bspace}">
    <bpe:command id="save" commandID="Reschedule" value="#{bundle['ACTION.SAVE']}"
        commandClass="com.ibm.bpe.clientmodel.command.ActivityRescheduleTimerCommand" context="#{ChangeActivityTimerBean}"
        action="#{ChangeActivityTimerBean.followOnView}"/>
  </bpe:commandbar>
  <h:commandButton id="cancel" immediate="true" action="#{ChangeActivityTimerBean.followOnView}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
