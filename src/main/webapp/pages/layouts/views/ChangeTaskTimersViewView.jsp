<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "changeTaskTimersView": the due, expiration and deletion timers of the task in #{ChangeTaskTimersBean} --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="timerChoice">
  <h2><h:outputText value="#{bundle['ACTION.CHANGE.TIMERS']}: #{ChangeTaskTimersBean.detailsHandler.values['displayName']}"/></h2>
  <h:outputLabel for="timer" value="Timer "/>
  <h:selectOneMenu id="timer" value="#{ChangeTaskTimersBean.activeTimerId}" onchange="submit()">
    <f:selectItems value="#{ChangeTaskTimersBean.timerItems}"/>
  </h:selectOneMenu>
  <h:commandButton id="select" value="Select"/>
</h:form>
<h:form id="taskTimers">
  <h:outputLabel for="timestamp" value="#{ChangeTaskTimersBean.activeTimerLabel} "/>
  <h:inputText id="timestamp" value="#{ChangeTaskTimersBean.timestamp}"/>
  <h:outputText id="timerError" styleClass="error" value="#{ChangeTaskTimersBean.errorMessage}"/>
  <bpe:commandbar id="bar" model="#{ChangeTaskTimersBean}">
    <bpe:command id="save" commandID="ChangeTimers" value="#{bundle['ACTION.SAVE']}"
        commandClass="com.ibm.task.clientmodel.command.TaskRescheduleTimerCommand" context="#{ChangeTaskTimersBean}"/>
  </bpe:commandbar>
  <h:commandButton id="cancel" immediate="true" action="#{NavigationBean.showList}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
