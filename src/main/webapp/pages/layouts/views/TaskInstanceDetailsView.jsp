<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "taskInstanceDetails" (also the deep link ?tkiid=...): #{TaskInstanceDetails} holds the task --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="tiDetails">
  <h2><h:outputText id="title" value="#{bundle['TITLE.TASK.INSTANCE']}: #{TaskInstanceDetailsBean.taskInstanceDisplayName}"/></h2>
  <bpe:commandbar id="bar" model="#{TaskInstanceDetails}" commandTracer="#{bspace}">
    <bpe:command id="workOn" commandID="Work on" value="#{bundle['ACTION.WORK.ON']}" rendered="#{TaskInstanceDetailsBean.renderWorkOn}"
        commandClass="com.ibm.bpc.explorer.command.WorkOnTaskCommand" context="#{TaskInstanceDetailsBean}"/>
    <bpe:command id="release" commandID="Release" value="#{bundle['ACTION.RELEASE']}" rendered="#{TaskInstanceDetailsBean.renderRelease}"
        commandClass="com.ibm.task.clientmodel.command.CancelClaimTaskCommand" context="#{TaskInstanceDetailsBean}"
        action="#{TaskInstanceDetailsBean.refresh}"/>
    <bpe:command id="transfer" commandID="OwnerTransfer" value="#{bundle['ACTION.TRANSFER']}" rendered="#{TaskInstanceDetailsBean.renderOwnerTransfer}"
        action="#{TaskWorkItemOwnerTransferBean.prepareWorkItemTransferFromDetails}"/>
    <bpe:command id="terminate" commandID="Terminate" value="#{bundle['ACTION.TERMINATE']}" rendered="#{TaskInstanceDetailsBean.renderTerminate}"
        commandClass="com.ibm.task.clientmodel.command.TerminateTaskInstanceCommand" context="#{TaskInstanceDetailsBean}"
        action="#{TaskInstanceDetailsBean.refresh}"/>
    <bpe:command id="delete" commandID="Delete" value="#{bundle['ACTION.DELETE']}" rendered="#{TaskInstanceDetailsBean.renderDelete}"
        commandClass="com.ibm.task.clientmodel.command.DeleteTaskInstanceCommand" context="#{TaskInstanceDetailsBean}"
        action="#{NavigationBean.showRefreshedList}"/>
    <bpe:command id="suspend" commandID="Suspend" value="#{bundle['ACTION.SUSPEND']}" rendered="#{TaskInstanceDetailsBean.renderSuspend}"
        action="#{SuspendTaskBean.prepareSuspendFromDetails}"/>
    <bpe:command id="resume" commandID="Resume" value="#{bundle['ACTION.RESUME']}" rendered="#{TaskInstanceDetailsBean.renderResume}"
        commandClass="com.ibm.task.clientmodel.command.ResumeTaskInstanceCommand" context="#{TaskInstanceDetailsBean}">
      <%-- the command goes on to the task list: its query set anew, the list runs it again when shown --%>
      <f:setPropertyActionListener target="#{TaskInstanceList.query}" value="#{TaskInstanceList.query}"/>
    </bpe:command>
    <bpe:command id="start" commandID="Start" value="#{bundle['ACTION.START.INST']}" rendered="#{TaskInstanceDetailsBean.renderStart}"
        commandClass="com.ibm.bpc.explorer.command.PrepareTaskStartCommand" context="#{TaskInputMessageBean}"/>
    <bpe:command id="restart" commandID="Restart" value="#{bundle['ACTION.RESTART']}" rendered="#{TaskInstanceDetailsBean.renderRestart}"
        commandClass="com.ibm.bpc.explorer.command.PrepareTaskRestartCommand" context="#{TaskInputMessageBean}"/>
    <bpe:command id="manageWorkItems" commandID="ManageWorkItems" value="#{bundle['ACTION.MANAGE.WORKITEMS']}" rendered="#{TaskInstanceDetailsBean.renderWorkItems}"
        action="#{TaskWorkItemManagementBean.prepareWorkItemsFromDetails}"/>
    <bpe:command id="createWorkItems" commandID="CreateWorkItems" value="#{bundle['ACTION.CREATE.WORKITEMS']}" rendered="#{TaskInstanceDetailsBean.renderCreateWorkItems}"
        action="#{TaskWorkItemCreateBean.prepareTaskInstancesFromDetails}"/>
    <bpe:command id="changeTimers" commandID="ChangeTimers" value="#{bundle['ACTION.CHANGE.TIMERS']}" rendered="#{TaskInstanceDetailsBean.timerChangeable}"
        commandClass="com.ibm.bpc.explorer.command.PrepareTaskRescheduleTimersCommand" context="#{ChangeTaskTimersBean}"/>
    <bpe:command id="changePriority" commandID="ChangePriority" value="#{bundle['ACTION.CHANGE.PRIORITY']}" rendered="#{TaskInstanceDetailsBean.renderChangePriority}"
        action="#{ChangeTaskBean.prepareChangePriorityDialogFromDetails}"/>
    <bpe:command id="changeType" commandID="ChangeType" value="#{bundle['ACTION.CHANGE.BUSINESS.CATEGORY']}" rendered="#{TaskInstanceDetailsBean.renderChangeType}"
        action="#{ChangeTaskBean.prepareChangeTypeDialogFromDetails}"/>
    <bpe:command id="refresh" commandID="Refresh" value="#{bundle['ACTION.REFRESH']}"
        action="#{TaskInstanceDetailsBean.refresh}"/>
  </bpe:commandbar>

  <h:panelGrid id="properties" columns="2">
    <h:outputText value="#{TaskInstanceDetails.labels['ID']}"/><h:outputText id="id" value="#{TaskInstanceDetails.values['ID']}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['displayName']}"/><h:outputText id="displayName" value="#{TaskInstanceDetails.values['displayName']}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['name']}"/><h:outputText id="name" value="#{TaskInstanceDetails.values['name']}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['state']}"/><h:outputText id="state" value="#{TaskInstanceDetails.values['state']}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['kind']}"/><h:outputText id="kind" value="#{TaskInstanceDetails.values['kind']}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['priority']}"/><h:outputText id="priority" value="#{TaskInstanceDetails.values['priority']}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['type']}"/><h:outputText id="type" value="#{TaskInstanceDetails.values['type']}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['owner']}"/><h:outputText id="owner" value="#{TaskInstanceDetailsBean.owner}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['originator']}"/><h:outputText id="originator" value="#{TaskInstanceDetailsBean.originator}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['starter']}"/><h:outputText id="starter" value="#{TaskInstanceDetails.values['starter']}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['suspended']}"/><h:outputText id="suspended" value="#{TaskInstanceDetails.values['suspended']}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['escalated']}"/><h:outputText id="escalated" value="#{TaskInstanceDetails.values['escalated']}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['activationTime']}"/><h:outputText id="activationTime" value="#{TaskInstanceDetails.values['activationTime']}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['dueTime']}"/><h:outputText id="due" value="#{TaskInstanceDetailsBean.due}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['expirationTime']}"/><h:outputText id="expires" value="#{TaskInstanceDetailsBean.expires}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['deletionTime']}"/><h:outputText id="deletes" value="#{TaskInstanceDetailsBean.deletes}"/>
    <h:outputText value="#{TaskInstanceDetails.labels['description']}"/><h:outputText id="description" value="#{TaskInstanceDetails.values['description']}"/>
    <h:outputText value="#{bundle['STAFF.POTENTIAL.OWNERS']}"/><h:outputText id="potentialOwners" value="#{TaskInstanceDetailsBean.potentialOwners}"/>
    <h:outputText value="#{bundle['STAFF.EDITORS']}"/><h:outputText id="editors" value="#{TaskInstanceDetailsBean.editors}"/>
    <h:outputText value="#{bundle['STAFF.READERS']}"/><h:outputText id="readers" value="#{TaskInstanceDetailsBean.readers}"/>
    <h:outputText value="#{bundle['STAFF.ADMINISTRATORS']}"/><h:outputText id="administrators" value="#{TaskInstanceDetailsBean.administrators}"/>
    <h:outputText value="#{bundle['SEARCH.DEFINE.USER.ROLES']}"/><h:outputText id="userRoles" value="#{TaskInstanceDetailsBean.userRoles}"/>
  </h:panelGrid>

  <h:panelGroup rendered="#{TaskInstanceDetailsBean.followTaskAvailable}">
    <h:outputText value="Follow-on task: "/>
    <h:commandLink id="followOnTask" action="#{TaskInstanceDetailsBean.gotoFollowOnTask}" value="#{TaskInstanceDetailsBean.FODisplayName}"/>
  </h:panelGroup>
  <%-- the context links: the task goes to #{DetailsBean} first, then its show action runs --%>
  <bpe:commandbar id="context" model="#{TaskInstanceDetails}">
    <bpe:command id="containment" commandID="ShowContainmentContext" value="#{TaskInstanceDetails.labels['containmentContextID']}"
        rendered="#{TaskInstanceDetails.model.containmentContextID != null}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{DetailsBean}"
        action="#{DetailsBean.showContainmentContext}"/>
    <bpe:command id="parent" commandID="ShowParentContext" value="#{TaskInstanceDetails.labels['parentContextID']}"
        rendered="#{TaskInstanceDetails.model.parentContextID != null}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{DetailsBean}"
        action="#{DetailsBean.showParentContext}"/>
  </bpe:commandbar>

  <h3><h:outputText value="Custom Properties"/></h3>
  <bpe:list id="customProperties" model="#{TaskInstanceCustomProperties}" selectable="false"/>
  <h:outputText id="customPropertyError" styleClass="error" value="#{TaskInstanceCustomPropertyBean.errorMessage}"/>
  <h:panelGrid columns="3">
    <h:inputText id="cpName" onchange="setNewValues()"/>
    <h:inputText id="cpValue" onchange="setNewValues()"/>
    <h:commandButton id="setCustomProperty" action="#{TaskInstanceCustomPropertyBean.changeTaskInstanceCustomProperties}"
        value="#{bundle['ACTION.SAVE']}" onclick="setNewValues()"/>
  </h:panelGrid>
  <h:inputHidden id="newValues" value="#{TaskInstanceCustomPropertyBean.newValues}"/>
  <script type="text/javascript">
    function setNewValues() {
      var f = document.forms["tiDetails"];
      f["tiDetails:newValues"].value = f["tiDetails:cpName"].value + "@=@" + f["tiDetails:cpValue"].value;
    }
  </script>

  <h3><h:outputText value="Related Tasks"/></h3>
  <h:dataTable id="relatedTasks" value="#{RelatedTaskList.items}" var="row" rendered="#{not empty RelatedTaskList.items}">
    <h:column><f:facet name="header"><h:outputText value="Name"/></f:facet>
      <h:commandLink id="open" actionListener="#{row.choose}" action="#{DetailsBean.showTaskInstance}" value="#{row.object.name}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Owner"/></f:facet><h:outputText value="#{row.object.owner}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="ID"/></f:facet><h:outputText value="#{row.object.ID}"/></h:column>
  </h:dataTable>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
