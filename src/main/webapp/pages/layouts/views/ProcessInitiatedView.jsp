<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%@ taglib uri="urn:bpc-explorer" prefix="x" %>
<%-- outcome "processInitiated": a long-running instance named #{ProcessInputMessageBean.processInstanceName} was started --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="processInitiated">
  <x:breadcrumb id="crumbs" model="#{ProcessInputMessageBean.activityServiceTemplate}" styleClass="breadcrumb" seperator=" &gt; "/>
  <h2><h:outputText id="title" value="#{bundle['TITLE.PROCESS.INSTANCE']}: #{ProcessInputMessageBean.processInstanceName}"/></h2>
  <p><h:outputText id="initiated" value="The process instance #{ProcessInputMessageBean.processInstanceName} of #{ProcessInputMessageBean.processTemplate.displayName} was started."/></p>
  <h:commandButton id="startedByMe" action="#{ProcessInstanceListBean.showProcessInstancesStartedByMe}" value="#{bundle['TITLE.PROCESS.INSTANCES.STARTED.BY.ME']}"/>
  <h:commandButton id="back" action="#{NavigationBean.showRefreshedList}" value="#{bundle['ACTION.BACK']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
