<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "taskRestartView": the ended task in #{TaskInputMessageBean} starts again with this input message --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="taskRestart">
  <h2><h:outputText id="title" value="#{bundle['TITLE.TASK.RESTART']}: #{TaskInputMessageBean.taskInstanceDisplayName}"/></h2>
  <bpe:message id="input" value="#{TaskInputMessageBean.inputMessageWrapper}"
      rendered="#{TaskInputMessageBean.renderInputMessage}"/>
  <bpe:commandbar id="bar" model="#{TaskInputMessageBean}" commandTracer="#{bspace}">
    <bpe:command id="restart" commandID="Restart" value="#{bundle['ACTION.RESTART']}"
        commandClass="com.ibm.task.clientmodel.command.RestartTaskCommand" context="#{TaskInputMessageBean}"
        action="#{NavigationBean.showRefreshedList}"/>
  </bpe:commandbar>
  <h:commandButton id="cancel" immediate="true" action="#{NavigationBean.showList}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
