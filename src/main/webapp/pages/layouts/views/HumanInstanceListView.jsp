<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "humanInstanceList": the activity instances of the chosen users, one list per state --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="instances">
  <h2><h:outputText value="#{bundle[HumanInstanceListBean.title]}"/></h2>
  <bpe:contextHelp id="help" value="#{bundle[HumanInstanceListBean.panelHelp]}"/>
  <p><h:commandButton id="refresh" action="#{HumanInstanceListBean.refresh}" value="#{bundle['ACTION.REFRESH']}"/></p>
  <h3><h:outputText value="#{HumanInstanceListBean.labelReady}"/></h3>
  <h:dataTable id="ready" value="#{HumanInstanceListBean.readyList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{HumanInstanceListBean.readyList.pagingHelper.first}" rows="#{HumanInstanceListBean.readyList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/HumanInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="readyExport" action="#{HumanInstanceListBean.exportReadyList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty HumanInstanceListBean.readyList.items}"/>
  <h3><h:outputText value="#{HumanInstanceListBean.labelRunning}"/></h3>
  <h:dataTable id="running" value="#{HumanInstanceListBean.runningList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{HumanInstanceListBean.runningList.pagingHelper.first}" rows="#{HumanInstanceListBean.runningList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/HumanInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="runningExport" action="#{HumanInstanceListBean.exportRunningList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty HumanInstanceListBean.runningList.items}"/>
  <h3><h:outputText value="#{HumanInstanceListBean.labelSkipped}"/></h3>
  <h:dataTable id="skipped" value="#{HumanInstanceListBean.skippedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{HumanInstanceListBean.skippedList.pagingHelper.first}" rows="#{HumanInstanceListBean.skippedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/HumanInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="skippedExport" action="#{HumanInstanceListBean.exportSkippedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty HumanInstanceListBean.skippedList.items}"/>
  <h3><h:outputText value="#{HumanInstanceListBean.labelFinished}"/></h3>
  <h:dataTable id="finished" value="#{HumanInstanceListBean.finishedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{HumanInstanceListBean.finishedList.pagingHelper.first}" rows="#{HumanInstanceListBean.finishedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/HumanInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="finishedExport" action="#{HumanInstanceListBean.exportFinishedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty HumanInstanceListBean.finishedList.items}"/>
  <h3><h:outputText value="#{HumanInstanceListBean.labelFailed}"/></h3>
  <h:dataTable id="failed" value="#{HumanInstanceListBean.failedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{HumanInstanceListBean.failedList.pagingHelper.first}" rows="#{HumanInstanceListBean.failedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/HumanInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="failedExport" action="#{HumanInstanceListBean.exportFailedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty HumanInstanceListBean.failedList.items}"/>
  <h3><h:outputText value="#{HumanInstanceListBean.labelTerminated}"/></h3>
  <h:dataTable id="terminated" value="#{HumanInstanceListBean.terminatedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{HumanInstanceListBean.terminatedList.pagingHelper.first}" rows="#{HumanInstanceListBean.terminatedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/HumanInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="terminatedExport" action="#{HumanInstanceListBean.exportTerminatedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty HumanInstanceListBean.terminatedList.items}"/>
  <h3><h:outputText value="#{HumanInstanceListBean.labelClaimed}"/></h3>
  <h:dataTable id="claimed" value="#{HumanInstanceListBean.claimedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{HumanInstanceListBean.claimedList.pagingHelper.first}" rows="#{HumanInstanceListBean.claimedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/HumanInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="claimedExport" action="#{HumanInstanceListBean.exportClaimedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty HumanInstanceListBean.claimedList.items}"/>
  <h3><h:outputText value="#{HumanInstanceListBean.labelWaiting}"/></h3>
  <h:dataTable id="waiting" value="#{HumanInstanceListBean.waitingList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{HumanInstanceListBean.waitingList.pagingHelper.first}" rows="#{HumanInstanceListBean.waitingList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/HumanInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="waitingExport" action="#{HumanInstanceListBean.exportWaitingList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty HumanInstanceListBean.waitingList.items}"/>
  <h3><h:outputText value="#{HumanInstanceListBean.labelExpired}"/></h3>
  <h:dataTable id="expired" value="#{HumanInstanceListBean.expiredList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{HumanInstanceListBean.expiredList.pagingHelper.first}" rows="#{HumanInstanceListBean.expiredList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/HumanInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="expiredExport" action="#{HumanInstanceListBean.exportExpiredList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty HumanInstanceListBean.expiredList.items}"/>
  <h3><h:outputText value="#{HumanInstanceListBean.labelStopped}"/></h3>
  <h:dataTable id="stopped" value="#{HumanInstanceListBean.stoppedList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{HumanInstanceListBean.stoppedList.pagingHelper.first}" rows="#{HumanInstanceListBean.stoppedList.pagingHelper.rows}">
    <%@ include file="/pages/layouts/HumanInstanceColumns.jspf" %>
  </h:dataTable>
  <h:commandButton id="stoppedExport" action="#{HumanInstanceListBean.exportStoppedList}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}" rendered="#{not empty HumanInstanceListBean.stoppedList.items}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
