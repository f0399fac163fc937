<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "failedUndoOperationList": the failed compensation (undo) operations of #{FailedUndoOperationList};
     retry, skip (force complete) or stop them --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="fuoList">
  <h2><h:outputText id="title" value="#{FailedUndoOperationListBean.localizedTitleString}"/></h2>
  <bpe:commandbar id="bar" model="#{FailedUndoOperationList}" commandTracer="#{bspace}">
    <bpe:command id="retry" commandID="Retry" value="#{bundle['ACTION.COMPENSATION.RETRY']}"
        commandClass="com.ibm.bpc.explorer.command.RetryUndoOperationCommand" context="#{FailedUndoOperationListBean}"/>
    <bpe:command id="skip" commandID="Skip" value="#{bundle['ACTION.COMPENSATION.SKIP']}"
        commandClass="com.ibm.bpc.explorer.command.SkipUndoOperationCommand" context="#{FailedUndoOperationListBean}"/>
    <bpe:command id="stop" commandID="Stop" value="#{bundle['ACTION.COMPENSATION.STOP']}"
        commandClass="com.ibm.bpc.explorer.command.StopCompensationCommand" context="#{FailedUndoOperationListBean}"/>
    <bpe:command id="refresh" commandID="Refresh" value="#{bundle['ACTION.REFRESH']}"
        action="#{FailedUndoOperationListBean.showRefreshed}"/>
  </bpe:commandbar>
  <h:dataTable id="rows" value="#{FailedUndoOperationList.items}" var="row" styleClass="list"
      first="#{FailedUndoOperationList.pagingHelper.first}" rows="#{FailedUndoOperationList.pagingHelper.rows}">
    <h:column><h:selectBooleanCheckbox id="select" value="#{row.selected}"/></h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{FailedUndoOperationDetails.labels['activityName']}"/></f:facet>
      <h:commandLink id="details" actionListener="#{row.choose}" action="#{DetailsBean.showFailedUndoOperation}">
        <h:outputText value="#{row.object.activityName}"/></h:commandLink>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{FailedUndoOperationDetails.labels['processInstanceName']}"/></f:facet>
      <h:outputText value="#{row.object.processInstanceName}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{FailedUndoOperationDetails.labels['operationName']}"/></f:facet>
      <h:outputText value="#{row.object.operationName}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{FailedUndoOperationDetails.labels['errorText']}"/></f:facet>
      <h:outputText value="#{row.object.errorText}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{FailedUndoOperationDetails.labels['failureTime']}"/></f:facet>
      <h:outputText value="#{row.object.failureTime.time}"><f:convertDateTime type="both" dateStyle="short" timeStyle="short"/></h:outputText>
    </h:column>
    <h:column><h:outputText styleClass="error" value="#{row.errorMessage}" rendered="#{row.errorMessage != null}"/></h:column>
  </h:dataTable>
  <bpe:footer id="paging" model="#{FailedUndoOperationList}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
