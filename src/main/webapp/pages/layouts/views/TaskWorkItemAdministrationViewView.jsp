<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "taskWorkItemAdministrationView": the work items of the chosen tasks (#{TaskWorkItemManagementBean}) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="workItems">
  <h2><h:outputText value="#{bundle[TaskWorkItemManagementBean.title]}"/></h2>
  <%-- the messages of the last command; reading them clears them, so they are read once --%>
  <h:outputText id="messages" value="#{TaskWorkItemManagementBean.messages}" style="white-space: pre-line" rendered="#{TaskWorkItemManagementBean.renderMessages}"/>
  <h:outputLabel for="recipient" value="#{TaskWorkItemManagementBean.labelRecipient}"/>
  <h:inputText id="recipient" value="#{TaskWorkItemManagementBean.recipient}"/>
  <bpe:commandbar id="bar" model="#{TaskWorkItemList}">
    <bpe:command id="transfer" commandID="Transfer" value="#{bundle['ACTION.TRANSFER']}"
        commandClass="com.ibm.task.clientmodel.command.TransferWorkitemOfTaskInstanceCommand" context="#{TaskWorkItemManagementBean}"/>
    <bpe:command id="delete" commandID="Delete" value="#{bundle['ACTION.DELETE']}"
        commandClass="com.ibm.task.clientmodel.command.DeleteWorkItemForTaskInstanceCommand" context="#{TaskWorkItemManagementBean}"/>
  </bpe:commandbar>
  <bpe:list id="list" model="#{TaskWorkItemList}"/>
  <h:commandButton id="back" action="#{TaskWorkItemManagementBean.back}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
