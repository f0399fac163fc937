<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "eventActivityInput": the message for the event handler (#{EventActivityInputPageBean}) of a running
     process instance --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="eventInput">
  <h2><h:outputText id="title" value="#{bundle['TITLE.ACTIVITY.SEND.EVENT']}: #{EventActivityInputPageBean.eventActivity.activityDisplayName}"/></h2>
  <h:panelGrid columns="2">
    <h:outputText value="#{bundle['TITLE.OPERATION.SELECTION']}"/><h:outputText id="operation" value="#{EventActivityInputPageBean.eventActivity.operationName}"/>
  </h:panelGrid>
  <h:panelGrid id="input" columns="2" rendered="#{EventActivityInputPageBean.renderInputMessage}">
    <c:forEach items="#{EventActivityInputPageBean.inputMessageWrapper.message}" var="part">
      <h:outputText value="#{part.key}"/><h:inputText value="#{EventActivityInputPageBean.inputMessageWrapper.message[part.key]}"/>
    </c:forEach>
  </h:panelGrid>
  <bpe:commandbar id="bar" model="#{EventActivityInputPageBean}" commandTracer="#{bspace}">
    <bpe:command id="send" commandID="SendEvent" value="#{bundle['ACTION.SEND.EVENT']}"
        commandClass="com.ibm.bpe.clientmodel.command.SendMessageCommand" context="#{EventActivityInputPageBean}"
        action="#{ProcessInstanceDetailsBean.refresh}"/>
  </bpe:commandbar>
  <h:commandButton id="cancel" immediate="true" action="processInstanceDetails" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
