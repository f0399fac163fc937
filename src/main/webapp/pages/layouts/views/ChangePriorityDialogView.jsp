<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "changePriorityDialog": the new priority of the tasks chosen before (#{ChangeTaskBean}) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="changePriority">
  <h2><h:outputText value="#{bundle['ACTION.CHANGE.PRIORITY']}"/></h2>
  <h:outputLabel for="priority" value="#{TaskInstanceDetails.labels['priority']}"/>
  <h:inputText id="priority" value="#{ChangeTaskBean.priority}" required="true" converter="NLSIntegerJSFConverter"/>
  <h:message id="priorityMessage" for="priority" styleClass="error"/>
  <p>
  <h:commandButton id="ok" action="#{ChangeTaskBean.performChangePriority}" value="#{bundle['ACTION.OK']}"/>
  <h:commandButton id="cancel" immediate="true" action="#{ChangeTaskBean.performCancel}" value="#{bundle['ACTION.CANCEL']}"/>
  </p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
