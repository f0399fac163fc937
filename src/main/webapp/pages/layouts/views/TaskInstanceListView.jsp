<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "taskInstanceList": the tasks of #{TaskInstanceList}; the bar shows the buttons of the query's command IDs --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="tiList">
  <h2><h:outputText id="title" value="#{TaskInstanceListBean.localizedTitleString}"/></h2>
  <bpe:commandbar id="bar" model="#{TaskInstanceList}" commandTracer="#{bspace}">
    <bpe:command id="workOn" commandID="Work on" value="#{bundle['ACTION.WORK.ON']}"
        commandClass="com.ibm.bpc.explorer.command.WorkOnTaskCommand" context="#{TaskInstanceDetailsBean}"/>
    <bpe:command id="release" commandID="Release" value="#{bundle['ACTION.RELEASE']}"
        commandClass="com.ibm.task.clientmodel.command.CancelClaimTaskCommand" context="#{TaskInstanceListBean}"/>
    <bpe:command id="transfer" commandID="OwnerTransfer" value="#{bundle['ACTION.TRANSFER']}"
        action="#{TaskWorkItemOwnerTransferBean.prepareWorkItemTransferFromList}"/>
    <bpe:command id="terminate" commandID="Terminate" value="#{bundle['ACTION.TERMINATE']}"
        commandClass="com.ibm.task.clientmodel.command.TerminateTaskInstanceCommand" context="#{TaskInstanceListBean}"/>
    <bpe:command id="delete" commandID="Delete" value="#{bundle['ACTION.DELETE']}"
        commandClass="com.ibm.task.clientmodel.command.DeleteTaskInstanceCommand" context="#{TaskInstanceListBean}"/>
    <bpe:command id="suspend" commandID="Suspend" value="#{bundle['ACTION.SUSPEND']}"
        action="#{SuspendTaskBean.prepareSuspendFromList}"/>
    <bpe:command id="resume" commandID="Resume" value="#{bundle['ACTION.RESUME']}"
        commandClass="com.ibm.task.clientmodel.command.ResumeTaskInstanceCommand" context="#{TaskInstanceListBean}"/>
    <bpe:command id="start" commandID="Start" value="#{bundle['ACTION.START.INST']}"
        commandClass="com.ibm.bpc.explorer.command.PrepareTaskStartCommand" context="#{TaskInputMessageBean}"/>
    <bpe:command id="restart" commandID="Restart" value="#{bundle['ACTION.RESTART']}"
        commandClass="com.ibm.bpc.explorer.command.PrepareTaskRestartCommand" context="#{TaskInputMessageBean}"/>
    <bpe:command id="manageWorkItems" commandID="ManageWorkItems" value="#{bundle['ACTION.MANAGE.WORKITEMS']}"
        action="#{TaskWorkItemManagementBean.prepareWorkItems}"/>
    <bpe:command id="createWorkItems" commandID="CreateWorkItems" value="#{bundle['ACTION.CREATE.WORKITEMS']}"
        action="#{TaskWorkItemCreateBean.prepareTaskInstances}"/>
    <bpe:command id="changeTimers" commandID="ChangeTimers" value="#{bundle['ACTION.CHANGE.TIMERS']}"
        commandClass="com.ibm.bpc.explorer.command.PrepareTaskRescheduleTimersCommand" context="#{ChangeTaskTimersBean}"/>
    <bpe:command id="changePriority" commandID="ChangePriority" value="#{bundle['ACTION.CHANGE.PRIORITY']}"
        action="#{ChangeTaskBean.prepareChangePriorityDialogFromList}"/>
    <bpe:command id="changeType" commandID="ChangeType" value="#{bundle['ACTION.CHANGE.BUSINESS.CATEGORY']}"
        action="#{ChangeTaskBean.prepareChangeTypeDialogFromList}"/>
    <bpe:command id="refresh" commandID="Refresh" value="#{bundle['ACTION.REFRESH']}"
        action="#{TaskInstanceListBean.showRefreshed}"/>
  </bpe:commandbar>
  <bpe:list id="list" model="#{TaskInstanceList}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
