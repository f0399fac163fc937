<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "activityInstanceListObserver": the activity instances of the chosen activities, one list per state --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="instances">
  <h2><h:outputText value="#{bundle[ObserverActivityInstanceListBean.title]}"/></h2>
  <bpe:contextHelp id="help" value="#{bundle[ObserverActivityInstanceListBean.panelHelp]}"/>
  <p><h:commandButton id="refresh" action="#{ObserverActivityInstanceListBean.refresh}" value="#{bundle['ACTION.REFRESH']}"/></p>
  <h3><h:outputText value="#{ObserverActivityInstanceListBean.labelReady}"/></h3>
  <h:dataTable id="ready" value="#{ObserverActivityInstanceListBean.readyList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverActivityInstanceListBean.readyList.pagingHelper.first}" rows="#{ObserverActivityInstanceListBean.readyList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverActivityInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="readyExport" action="#{ObserverActivityInstanceListBean.exportReadyList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverActivityInstanceListBean.readyList.items}"/>
  <h3><h:outputText value="#{ObserverActivityInstanceListBean.labelRunning}"/></h3>
  <h:dataTable id="running" value="#{ObserverActivityInstanceListBean.runningList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverActivityInstanceListBean.runningList.pagingHelper.first}" rows="#{ObserverActivityInstanceListBean.runningList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverActivityInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="runningExport" action="#{ObserverActivityInstanceListBean.exportRunningList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverActivityInstanceListBean.runningList.items}"/>
  <h3><h:outputText value="#{ObserverActivityInstanceListBean.labelSkipped}"/></h3>
  <h:dataTable id="skipped" value="#{ObserverActivityInstanceListBean.skippedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverActivityInstanceListBean.skippedList.pagingHelper.first}" rows="#{ObserverActivityInstanceListBean.skippedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverActivityInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="skippedExport" action="#{ObserverActivityInstanceListBean.exportSkippedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverActivityInstanceListBean.skippedList.items}"/>
  <h3><h:outputText value="#{ObserverActivityInstanceListBean.labelFinished}"/></h3>
  <h:dataTable id="finished" value="#{ObserverActivityInstanceListBean.finishedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverActivityInstanceListBean.finishedList.pagingHelper.first}" rows="#{ObserverActivityInstanceListBean.finishedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverActivityInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="finishedExport" action="#{ObserverActivityInstanceListBean.exportFinishedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverActivityInstanceListBean.finishedList.items}"/>
  <h3><h:outputText value="#{ObserverActivityInstanceListBean.labelFailed}"/></h3>
  <h:dataTable id="failed" value="#{ObserverActivityInstanceListBean.failedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverActivityInstanceListBean.failedList.pagingHelper.first}" rows="#{ObserverActivityInstanceListBean.failedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverActivityInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="failedExport" action="#{ObserverActivityInstanceListBean.exportFailedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverActivityInstanceListBean.failedList.items}"/>
  <h3><h:outputText value="#{ObserverActivityInstanceListBean.labelTerminated}"/></h3>
  <h:dataTable id="terminated" value="#{ObserverActivityInstanceListBean.terminatedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverActivityInstanceListBean.terminatedList.pagingHelper.first}" rows="#{ObserverActivityInstanceListBean.terminatedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverActivityInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="terminatedExport" action="#{ObserverActivityInstanceListBean.exportTerminatedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverActivityInstanceListBean.terminatedList.items}"/>
  <h3><h:outputText value="#{ObserverActivityInstanceListBean.labelClaimed}"/></h3>
  <h:dataTable id="claimed" value="#{ObserverActivityInstanceListBean.claimedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverActivityInstanceListBean.claimedList.pagingHelper.first}" rows="#{ObserverActivityInstanceListBean.claimedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverActivityInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="claimedExport" action="#{ObserverActivityInstanceListBean.exportClaimedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverActivityInstanceListBean.claimedList.items}"/>
  <h3><h:outputText value="#{ObserverActivityInstanceListBean.labelWaiting}"/></h3>
  <h:dataTable id="waiting" value="#{ObserverActivityInstanceListBean.waitingList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverActivityInstanceListBean.waitingList.pagingHelper.first}" rows="#{ObserverActivityInstanceListBean.waitingList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverActivityInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="waitingExport" action="#{ObserverActivityInstanceListBean.exportWaitingList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverActivityInstanceListBean.waitingList.items}"/>
  <h3><h:outputText value="#{ObserverActivityInstanceListBean.labelExpired}"/></h3>
  <h:dataTable id="expired" value="#{ObserverActivityInstanceListBean.expiredList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverActivityInstanceListBean.expiredList.pagingHelper.first}" rows="#{ObserverActivityInstanceListBean.expiredList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverActivityInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="expiredExport" action="#{ObserverActivityInstanceListBean.exportExpiredList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverActivityInstanceListBean.expiredList.items}"/>
  <h3><h:outputText value="#{ObserverActivityInstanceListBean.labelStopped}"/></h3>
  <h:dataTable id="stopped" value="#{ObserverActivityInstanceListBean.stoppedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverActivityInstanceListBean.stoppedList.pagingHelper.first}" rows="#{ObserverActivityInstanceListBean.stoppedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/ObserverActivityInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="stoppedExport" action="#{ObserverActivityInstanceListBean.exportStoppedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty ObserverActivityInstanceListBean.stoppedList.items}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
