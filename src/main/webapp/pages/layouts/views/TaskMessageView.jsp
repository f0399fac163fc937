<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "taskMessage" (Work on): the claimed task in #{TaskInstanceDetailsBean}; its output message is edited
     here and goes with Complete or Save --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="taskMessage">
  <h2><h:outputText id="title" value="#{bundle['TITLE.TASK.MESSAGE']}: #{TaskInstanceDetailsBean.taskInstanceDisplayName}"/></h2>
  <p>ID <h:outputText id="id" value="#{TaskInstanceDetailsBean.taskInstanceBean.ID}"/></p>
  <bpe:commandbar id="bar" model="#{TaskInstanceDetailsBean}" commandTracer="#{bspace}">
    <bpe:command id="complete" commandID="Complete" value="#{bundle['ACTION.COMPLETE']}"
        commandClass="com.ibm.task.clientmodel.command.CompleteTaskCommand" context="#{TaskInstanceDetailsBean}"
        action="#{NavigationBean.showRefreshedList}"/>
    <bpe:command id="save" commandID="Save" value="#{bundle['ACTION.SAVE']}"
        commandClass="com.ibm.task.clientmodel.command.SaveTaskCommand" context="#{TaskInstanceDetailsBean}"/>
    <bpe:command id="release" commandID="Release" value="#{bundle['ACTION.RELEASE']}"
        commandClass="com.ibm.task.clientmodel.command.CancelClaimTaskCommand" context="#{TaskInstanceDetailsBean}"
        action="#{NavigationBean.showRefreshedList}"/>
  </bpe:commandbar>
  <h:commandButton id="cancel" immediate="true" action="#{NavigationBean.showRefreshedList}" value="#{bundle['ACTION.CANCEL']}"/>

  <h3><h:outputText value="Input Message"/></h3>
  <bpe:message id="input" value="#{TaskInstanceDetailsBean.inputMessageWrapper}" readonly="true"
      rendered="#{TaskInstanceDetailsBean.renderInputMessage}"/>

  <h3><h:outputText value="Output Message"/></h3>
  <bpe:message id="output" value="#{TaskInstanceDetailsBean.outputMessageWrapper}"
      rendered="#{TaskInstanceDetailsBean.renderOutputMessage}"/>
  <%-- a new xsd:any element in the output message --%>
<h:panelGrid id="newElement" columns="4" rendered="#{TaskInstanceDetailsBean.renderOutputMessage}">
  <h:outputLabel for="qname" value="Name"/><h:inputText id="qname" value="#{CreateNewXSAnyTypeBean.qname}"/>
  <h:outputLabel for="qnamespace" value="Namespace"/><h:inputText id="qnamespace" value="#{CreateNewXSAnyTypeBean.qnamespace}"/>
  <h:outputLabel for="simpleType" value="Type"/>
  <h:selectOneMenu id="simpleType" value="#{CreateNewXSAnyTypeBean.simpleType}">
    <f:selectItems value="#{CreateNewXSAnyTypeBean.simpleTypes}"/>
  </h:selectOneMenu>
  <h:commandButton id="addElement" action="#{CreateNewXSAnyTypeBean.performSubmit}" value="Add element">
    <f:setPropertyActionListener target="#{CreateNewXSAnyTypeBean.messageWrapper}" value="#{TaskInstanceDetailsBean.outputMessageWrapper}"/>
  </h:commandButton>
</h:panelGrid>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
