<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "changeTypeDialog": the new business category (type) of the tasks chosen before (#{ChangeTaskBean}) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="changeType">
  <h2><h:outputText value="#{bundle['ACTION.CHANGE.BUSINESS.CATEGORY']}"/></h2>
  <h:outputLabel for="type" value="#{TaskInstanceDetails.labels['type']}"/>
  <h:inputText id="type" value="#{ChangeTaskBean.type}"/>
  <p>
  <h:commandButton id="ok" action="#{ChangeTaskBean.performChangeType}" value="#{bundle['ACTION.OK']}"/>
  <h:commandButton id="cancel" immediate="true" action="#{ChangeTaskBean.performCancel}" value="#{bundle['ACTION.CANCEL']}"/>
  </p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
