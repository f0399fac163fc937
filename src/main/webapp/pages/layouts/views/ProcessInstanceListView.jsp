<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processInstanceList": the instances of #{ProcessInstanceList} (started by me, administered by me, critical,
     terminated, state machines, of templates, related); the bar shows the buttons of the query's command IDs --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="piList">
  <h2><h:outputText id="title" value="#{ProcessInstanceListBean.localizedTitleString}"/></h2>
  <bpe:commandbar id="bar" model="#{ProcessInstanceList}" commandTracer="#{bspace}">
    <bpe:command id="terminate" commandID="Terminate" value="#{bundle['ACTION.TERMINATE.PROCESS']}"
        commandClass="com.ibm.bpe.clientmodel.command.TerminateProcessInstanceCommand" context="#{ProcessInstanceListBean}"/>
    <bpe:command id="delete" commandID="Delete" value="#{bundle['ACTION.DELETE.PROCESS']}"
        commandClass="com.ibm.bpe.clientmodel.command.DeleteProcessInstanceCommand" context="#{ProcessInstanceListBean}"/>
    <bpe:command id="suspend" commandID="Suspend" value="#{bundle['ACTION.SUSPEND.PROCESS']}"
        action="#{SuspendProcessBean.prepareSuspendFromList}"/>
    <bpe:command id="resume" commandID="Resume" value="#{bundle['ACTION.RESUME.PROCESS']}"
        commandClass="com.ibm.bpe.clientmodel.command.ResumeProcessInstanceCommand" context="#{ProcessInstanceListBean}"/>
    <bpe:command id="restart" commandID="Restart" value="#{bundle['ACTION.RESTART.PROCESS']}"
        commandClass="com.ibm.bpe.clientmodel.command.RestartProcessInstanceCommand" context="#{ProcessInstanceListBean}"/>
    <bpe:command id="compensate" commandID="Compensate" value="#{bundle['ACTION.TERMINATE.COMPENSATE.PROCESS']}"
        commandClass="com.ibm.bpe.clientmodel.command.CompensateProcessInstanceCommand" context="#{ProcessInstanceListBean}"/>
    <bpe:command id="setOwner" commandID="SetOwner" value="#{bundle['ACTION.CLAIM.OWNERSHIP.PROCESS']}"
        commandClass="com.ibm.bpe.clientmodel.command.ClaimProcessOwnershipCommand" context="#{ProcessInstanceListBean}"/>
    <bpe:command id="manageWorkItems" commandID="ManageWorkItems" value="#{bundle['ACTION.MANAGE.WORKITEMS']}"
        action="#{ProcessWorkItemManagementBean.prepareWorkItems}"/>
    <bpe:command id="createWorkItems" commandID="CreateWorkItems" value="#{bundle['ACTION.CREATE.WORKITEMS']}"
        action="#{ProcessWorkItemCreateBean.prepareProcessInstances}"/>
    <bpe:command id="state" commandID="ShowGraphicalInstance" value="#{bundle['PROCESS.STATE.VIEWING']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemToAdminCommand" context="#{ProcessStateBean}"
        action="processStateView"/>
    <bpe:command id="related" commandID="ShowRelatedProcesses" value="#{bundle['ACTION.SHOW.RELATED.PROCESSES']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchListCommand" context="#{ProcessInstanceListBean}"
        action="#{ProcessInstanceListBean.show}"/>
    <bpe:command id="activities" commandID="ShowActivities" value="#{bundle['ACTION.SHOW.ACTIVITIES']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchListCommand" context="#{ActivityInstanceListBean}"
        action="#{ActivityInstanceListBean.show}"/>
    <bpe:command id="tasks" commandID="ShowTasks" value="#{bundle['ACTION.SHOW.TASKS']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchListCommand" context="#{TaskInstanceListBean}"
        action="#{TaskInstanceListBean.show}"/>
    <bpe:command id="refresh" commandID="Refresh" value="#{bundle['ACTION.REFRESH']}"
        action="#{ProcessInstanceListBean.showRefreshed}"/>
  </bpe:commandbar>
  <bpe:list id="list" model="#{ProcessInstanceList}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
