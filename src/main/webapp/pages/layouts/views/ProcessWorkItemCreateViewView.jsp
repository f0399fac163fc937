<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processWorkItemCreateView": new work items for the chosen process instances (#{ProcessWorkItemCreateBean}) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="createWorkItems">
  <h2><h:outputText value="#{bundle[ProcessWorkItemCreateBean.title]}"/></h2>
  <%-- getMessages() hands the messages out once, so they are read by one outputText --%>
  <h:outputText id="messages" styleClass="message" style="white-space: pre-line" value="#{ProcessWorkItemCreateBean.messages}"/>
  <h:panelGrid columns="2">
    <h:outputLabel for="recipient" value="#{ProcessWorkItemCreateBean.labelRecipient}"/>
    <h:inputText id="recipient" value="#{ProcessWorkItemCreateBean.recipient}"/>
    <h:outputLabel for="reasons" value="#{ProcessWorkItemCreateBean.labelReasons}"/>
    <h:selectManyCheckbox id="reasons" value="#{ProcessWorkItemCreateBean.reasons}">
      <f:selectItems value="#{ProcessWorkItemCreateBean.availableReasonsAsSelectItems}"/>
    </h:selectManyCheckbox>
  </h:panelGrid>
  <bpe:commandbar id="bar" model="#{ProcessWorkItemCreateList}">
    <bpe:command id="create" commandID="CreateWorkItems" value="#{bundle['ACTION.CREATE.WORKITEMS']}"
        commandClass="com.ibm.bpe.clientmodel.command.CreateWorkItemForProcessInstanceCommand" context="#{ProcessWorkItemCreateBean}"/>
    <bpe:command id="manage" commandID="ManageWorkItems" value="#{bundle['ACTION.MANAGE.WORKITEMS']}"
        action="#{ProcessWorkItemManagementBean.prepareWorkItemsFromCreateList}"/>
  </bpe:commandbar>
  <bpe:list id="list" model="#{ProcessWorkItemCreateList}"/>
  <h:commandButton id="back" action="#{ProcessWorkItemCreateBean.back}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
