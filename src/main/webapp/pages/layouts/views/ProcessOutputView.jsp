<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpc-explorer" prefix="x" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processOutput": a microflow was called; its output message is in #{ProcessInputMessageBean} --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="processOutput">
  <x:breadcrumb id="crumbs" model="#{ProcessInputMessageBean.activityServiceTemplate}" styleClass="breadcrumb" seperator=" &gt; "/>
  <h2><h:outputText id="title" value="#{bundle['TITLE.PROCESS.OUTPUT.MESSAGE']}: #{ProcessInputMessageBean.processTemplate.displayName}"/></h2>
  <bpe:message id="output" value="#{ProcessInputMessageBean.outputMessageWrapper}" readonly="true" rendered="#{ProcessInputMessageBean.renderOutputMessage}"/>
  <h:commandButton id="back" action="#{NavigationBean.showRefreshedList}" value="#{bundle['ACTION.BACK']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
