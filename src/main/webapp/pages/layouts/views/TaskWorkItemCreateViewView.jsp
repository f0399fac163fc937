<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "taskWorkItemCreateView": new work items for the chosen tasks (#{TaskWorkItemCreateBean}) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="createWorkItems">
  <h2><h:outputText value="#{bundle[TaskWorkItemCreateBean.title]}"/></h2>
  <%-- the messages of the last command; reading them clears them, so they are read once --%>
  <h:outputText id="messages" value="#{TaskWorkItemCreateBean.messages}" style="white-space: pre-line" rendered="#{TaskWorkItemCreateBean.renderMessages}"/>
  <h:panelGrid columns="2">
    <h:outputLabel for="recipient" value="#{TaskWorkItemCreateBean.labelRecipient}"/>
    <h:inputText id="recipient" value="#{TaskWorkItemCreateBean.recipient}"/>
    <h:outputLabel for="reasons" value="#{TaskWorkItemCreateBean.labelReasons}"/>
    <h:selectManyCheckbox id="reasons" value="#{TaskWorkItemCreateBean.reasons}">
      <f:selectItems value="#{TaskWorkItemCreateBean.availableReasonsAsSelectItems}"/>
    </h:selectManyCheckbox>
  </h:panelGrid>
  <bpe:commandbar id="bar" model="#{TaskWorkItemCreateList}">
    <bpe:command id="create" commandID="CreateWorkItems" value="#{bundle['ACTION.CREATE.WORKITEMS']}"
        commandClass="com.ibm.task.clientmodel.command.CreateWorkItemForTaskInstanceCommand" context="#{TaskWorkItemCreateBean}"/>
    <bpe:command id="manage" commandID="ManageWorkItems" value="#{bundle['ACTION.MANAGE.WORKITEMS']}"
        action="#{TaskWorkItemManagementBean.prepareWorkItemsFromCreateList}"/>
  </bpe:commandbar>
  <bpe:list id="list" model="#{TaskWorkItemCreateList}"/>
  <h:commandButton id="back" action="#{TaskWorkItemCreateBean.back}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
