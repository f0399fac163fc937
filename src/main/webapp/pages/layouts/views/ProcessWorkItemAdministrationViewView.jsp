<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processWorkItemAdministrationView": the work items of the chosen process instances (#{ProcessWorkItemManagementBean}) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="workItems">
  <h2><h:outputText value="#{bundle[ProcessWorkItemManagementBean.title]}"/></h2>
  <%-- getMessages() hands the messages out once, so they are read by one outputText --%>
  <h:outputText id="messages" styleClass="message" style="white-space: pre-line" value="#{ProcessWorkItemManagementBean.messages}"/>
  <h:outputLabel for="recipient" value="#{ProcessWorkItemManagementBean.labelRecipient}"/>
  <h:inputText id="recipient" value="#{ProcessWorkItemManagementBean.recipient}"/>
  <bpe:commandbar id="bar" model="#{ProcessWorkItemList}">
    <bpe:command id="transfer" commandID="Transfer" value="#{bundle['ACTION.TRANSFER']}"
        commandClass="com.ibm.bpe.clientmodel.command.TransferWorkItemOfProcessInstanceCommand" context="#{ProcessWorkItemManagementBean}"/>
    <bpe:command id="delete" commandID="Delete" value="#{bundle['ACTION.DELETE']}"
        commandClass="com.ibm.task.clientmodel.command.DeleteWorkItemForTaskInstanceCommand" context="#{ProcessWorkItemManagementBean}"/>
  </bpe:commandbar>
  <bpe:list id="list" model="#{ProcessWorkItemList}"/>
  <h:commandButton id="back" action="#{ProcessWorkItemManagementBean.back}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
