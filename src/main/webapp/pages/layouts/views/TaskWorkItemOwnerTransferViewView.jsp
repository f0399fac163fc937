<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "taskWorkItemOwnerTransferView": the owner work items of the chosen claimed tasks go to another user --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="transferOwner">
  <h2><h:outputText value="#{bundle[TaskWorkItemOwnerTransferBean.title]}"/></h2>
  <%-- the messages of the last command; reading them clears them, so they are read once --%>
  <h:outputText id="messages" value="#{TaskWorkItemOwnerTransferBean.messages}" style="white-space: pre-line" rendered="#{TaskWorkItemOwnerTransferBean.renderMessages}"/>
  <h:outputLabel for="recipient" value="#{TaskWorkItemOwnerTransferBean.labelRecipient}"/>
  <h:inputText id="recipient" value="#{TaskWorkItemOwnerTransferBean.recipient}"/>
  <bpe:commandbar id="bar" model="#{TaskWorkItemList}">
    <bpe:command id="transfer" commandID="Transfer" value="#{bundle['ACTION.TRANSFER']}"
        commandClass="com.ibm.task.clientmodel.command.TransferWorkitemOfTaskInstanceCommand" context="#{TaskWorkItemOwnerTransferBean}"/>
  </bpe:commandbar>
  <bpe:list id="list" model="#{TaskWorkItemList}"/>
  <h:commandButton id="back" action="#{TaskWorkItemOwnerTransferBean.back}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
