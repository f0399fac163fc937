<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%@ taglib uri="urn:bpc-explorer" prefix="x" %>
<%-- outcome "messageSent": the input message of #{ProcessInputMessageBean} was sent to the start operation --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="messageSent">
  <x:breadcrumb id="crumbs" model="#{ProcessInputMessageBean.activityServiceTemplate}" styleClass="breadcrumb" seperator=" &gt; "/>
  <h2><h:outputText id="title" value="#{bundle['TITLE.PROCESS.INPUT.MESSAGE']}: #{ProcessInputMessageBean.processTemplate.displayName}"/></h2>
  <p><h:outputText id="sent" value="The message was sent to #{ProcessInputMessageBean.activityServiceTemplate.operationName}."/></p>
  <h:commandButton id="back" action="#{NavigationBean.showRefreshedList}" value="#{bundle['ACTION.BACK']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
