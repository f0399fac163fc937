<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processInstanceListObserver": the process instances of the chosen templates, one list per state --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="instances">
  <h2><h:outputText value="#{bundle[ObserverProcessInstanceListBean.title]}"/></h2>
  <bpe:contextHelp id="help" value="#{bundle[ObserverProcessInstanceListBean.panelHelp]}"/>
  <p><h:commandButton id="refresh" action="#{ObserverProcessInstanceListBean.refresh}" value="#{bundle['ACTION.REFRESH']}"/></p>
  <h3><h:outputText value="#{ObserverProcessInstanceListBean.labelRunning}"/></h3>
  <h:dataTable id="running" value="#{ObserverProcessInstanceListBean.runningList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverProcessInstanceListBean.runningList.pagingHelper.first}" rows="#{ObserverProcessInstanceListBean.runningList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverProcessInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="runningExport" action="#{ObserverProcessInstanceListBean.exportRunningList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverProcessInstanceListBean.runningList.items}"/>
  <h3><h:outputText value="#{ObserverProcessInstanceListBean.labelSuspended}"/></h3>
  <h:dataTable id="suspended" value="#{ObserverProcessInstanceListBean.suspendedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverProcessInstanceListBean.suspendedList.pagingHelper.first}" rows="#{ObserverProcessInstanceListBean.suspendedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverProcessInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="suspendedExport" action="#{ObserverProcessInstanceListBean.exportSuspendedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverProcessInstanceListBean.suspendedList.items}"/>
  <h3><h:outputText value="#{ObserverProcessInstanceListBean.labelFinished}"/></h3>
  <h:dataTable id="finished" value="#{ObserverProcessInstanceListBean.finishedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverProcessInstanceListBean.finishedList.pagingHelper.first}" rows="#{ObserverProcessInstanceListBean.finishedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverProcessInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="finishedExport" action="#{ObserverProcessInstanceListBean.exportFinishedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverProcessInstanceListBean.finishedList.items}"/>
  <h3><h:outputText value="#{ObserverProcessInstanceListBean.labelCompensating}"/></h3>
  <h:dataTable id="compensating" value="#{ObserverProcessInstanceListBean.compensatingList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverProcessInstanceListBean.compensatingList.pagingHelper.first}" rows="#{ObserverProcessInstanceListBean.compensatingList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverProcessInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="compensatingExport" action="#{ObserverProcessInstanceListBean.exportCompensatingList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverProcessInstanceListBean.compensatingList.items}"/>
  <h3><h:outputText value="#{ObserverProcessInstanceListBean.labelFailed}"/></h3>
  <h:dataTable id="failed" value="#{ObserverProcessInstanceListBean.failedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverProcessInstanceListBean.failedList.pagingHelper.first}" rows="#{ObserverProcessInstanceListBean.failedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverProcessInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="failedExport" action="#{ObserverProcessInstanceListBean.exportFailedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverProcessInstanceListBean.failedList.items}"/>
  <h3><h:outputText value="#{ObserverProcessInstanceListBean.labelTerminated}"/></h3>
  <h:dataTable id="terminated" value="#{ObserverProcessInstanceListBean.terminatedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverProcessInstanceListBean.terminatedList.pagingHelper.first}" rows="#{ObserverProcessInstanceListBean.terminatedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverProcessInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="terminatedExport" action="#{ObserverProcessInstanceListBean.exportTerminatedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverProcessInstanceListBean.terminatedList.items}"/>
  <h3><h:outputText value="#{ObserverProcessInstanceListBean.labelCompensated}"/></h3>
  <h:dataTable id="compensated" value="#{ObserverProcessInstanceListBean.compensatedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverProcessInstanceListBean.compensatedList.pagingHelper.first}" rows="#{ObserverProcessInstanceListBean.compensatedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverProcessInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="compensatedExport" action="#{ObserverProcessInstanceListBean.exportCompensatedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverProcessInstanceListBean.compensatedList.items}"/>
  <h3><h:outputText value="#{ObserverProcessInstanceListBean.labelTerminating}"/></h3>
  <h:dataTable id="terminating" value="#{ObserverProcessInstanceListBean.terminatingList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverProcessInstanceListBean.terminatingList.pagingHelper.first}" rows="#{ObserverProcessInstanceListBean.terminatingList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverProcessInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="terminatingExport" action="#{ObserverProcessInstanceListBean.exportTerminatingList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverProcessInstanceListBean.terminatingList.items}"/>
  <h3><h:outputText value="#{ObserverProcessInstanceListBean.labelFailing}"/></h3>
  <h:dataTable id="failing" value="#{ObserverProcessInstanceListBean.failingList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverProcessInstanceListBean.failingList.pagingHelper.first}" rows="#{ObserverProcessInstanceListBean.failingList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverProcessInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="failingExport" action="#{ObserverProcessInstanceListBean.exportFailingList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverProcessInstanceListBean.failingList.items}"/>
  <h3><h:outputText value="#{ObserverProcessInstanceListBean.labelCompensationFailed}"/></h3>
  <h:dataTable id="compensationfailed" value="#{ObserverProcessInstanceListBean.compensationfailedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverProcessInstanceListBean.compensationfailedList.pagingHelper.first}" rows="#{ObserverProcessInstanceListBean.compensationfailedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverProcessInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="compensationfailedExport" action="#{ObserverProcessInstanceListBean.exportFailedCompList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverProcessInstanceListBean.compensationfailedList.items}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
