<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "taskInput": the input message to create (and start) a task from the template, or to start the
     task, held by #{TaskInputMessageBean} (its call mode says which) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="taskInput">
  <h2><h:outputText id="title" value="#{bundle['TITLE.TASK.INPUT.MESSAGE']}: #{TaskInputMessageBean.taskTemplateDisplayName}#{TaskInputMessageBean.taskInstanceDisplayName}"/></h2>
  <bpe:message id="input" value="#{TaskInputMessageBean.inputMessageWrapper}"
      rendered="#{TaskInputMessageBean.renderInputMessage}"/>
  <bpe:commandbar id="bar" model="#{TaskInputMessageBean}" commandTracer="#{bspace}">
    <bpe:command id="submit" commandID="Submit" value="#{bundle['ACTION.SUBMIT']}"
        commandClass="com.ibm.task.clientmodel.command.SubmitTaskInputMessageCommand" context="#{TaskInputMessageBean}"
        action="#{NavigationBean.showRefreshedList}"/>
  </bpe:commandbar>
  <h:commandButton id="cancel" immediate="true" action="#{NavigationBean.showList}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
