<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpc-explorer" prefix="x" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processInstanceDetails" (also the deep link ?piid=...): #{ProcessInstanceDetails} holds the instance;
     messages, activities, tasks, related instances, event handlers, custom and query properties and the report
     figures come from #{ProcessInstanceDetailsBean} --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="piDetails">
  <x:breadcrumb id="crumbs" model="#{ProcessInstanceDetails.model}" styleClass="breadcrumb" seperator=" &gt; "/>
  <h2><h:outputText id="title" value="#{bundle['TITLE.PROCESS.INSTANCE']}: #{ProcessInstanceDetails.model.name}"/></h2>
  <bpe:commandbar id="bar" model="#{ProcessInstanceDetails}" commandTracer="#{bspace}">
    <bpe:command id="terminate" commandID="Terminate" value="#{bundle['ACTION.TERMINATE.PROCESS']}" rendered="#{ProcessInstanceDetailsBean.renderTerminate}"
        commandClass="com.ibm.bpe.clientmodel.command.TerminateProcessInstanceCommand" context="#{ProcessInstanceDetailsBean}"
        action="#{ProcessInstanceDetailsBean.refresh}"/>
    <bpe:command id="delete" commandID="Delete" value="#{bundle['ACTION.DELETE.PROCESS']}" rendered="#{ProcessInstanceDetailsBean.renderDelete}"
        commandClass="com.ibm.bpe.clientmodel.command.DeleteProcessInstanceCommand" context="#{ProcessInstanceDetailsBean}"
        action="#{NavigationBean.showRefreshedList}"/>
    <bpe:command id="suspend" commandID="Suspend" value="#{bundle['ACTION.SUSPEND.PROCESS']}" rendered="#{ProcessInstanceDetailsBean.renderSuspend}"
        action="#{SuspendProcessBean.prepareSuspendFromDetails}"/>
    <bpe:command id="resume" commandID="Resume" value="#{bundle['ACTION.RESUME.PROCESS']}" rendered="#{ProcessInstanceDetailsBean.renderResume}"
        commandClass="com.ibm.bpe.clientmodel.command.ResumeProcessInstanceCommand" context="#{ProcessInstanceDetailsBean}"
        action="#{ProcessInstanceDetailsBean.refresh}"/>
    <bpe:command id="restart" commandID="Restart" value="#{bundle['ACTION.RESTART.PROCESS']}" rendered="#{ProcessInstanceDetailsBean.renderRestart}"
        commandClass="com.ibm.bpe.clientmodel.command.RestartProcessInstanceCommand" context="#{ProcessInstanceDetailsBean}"
        action="#{ProcessInstanceDetailsBean.refresh}"/>
    <bpe:command id="compensate" commandID="Compensate" value="#{bundle['ACTION.TERMINATE.COMPENSATE.PROCESS']}" rendered="#{ProcessInstanceDetailsBean.renderCompensate}"
        commandClass="com.ibm.bpe.clientmodel.command.CompensateProcessInstanceCommand" context="#{ProcessInstanceDetailsBean}"
        action="#{ProcessInstanceDetailsBean.refresh}"/>
    <bpe:command id="setOwner" commandID="SetOwner" value="#{bundle['ACTION.CLAIM.OWNERSHIP.PROCESS']}" rendered="#{ProcessInstanceDetailsBean.renderClaimProcessOwnership}"
        commandClass="com.ibm.bpe.clientmodel.command.ClaimProcessOwnershipCommand" context="#{ProcessInstanceDetailsBean}"
        action="#{ProcessInstanceDetailsBean.refresh}"/>
    <bpe:command id="skipActivities" commandID="SkipActivities" value="#{bundle['ACTION.SKIP.ACTIVITIES']}" rendered="#{user.adminBFM}"
        action="#{ProcessInstanceDetailsBean.showSkipActivities}"/>
    <bpe:command id="variables" commandID="Variables" value="#{bundle['ACTION.VARIABLES']}"
        commandClass="com.ibm.bpc.explorer.command.DisplayActivityVariablesCommand" context="#{VariableBean}"/>
    <bpe:command id="manageWorkItems" commandID="ManageWorkItems" value="#{bundle['ACTION.MANAGE.WORKITEMS']}" rendered="#{user.adminBFM}"
        action="#{ProcessWorkItemManagementBean.prepareWorkItemsFromDetails}"/>
    <bpe:command id="createWorkItems" commandID="CreateWorkItems" value="#{bundle['ACTION.CREATE.WORKITEMS']}" rendered="#{user.adminBFM}"
        action="#{ProcessWorkItemCreateBean.prepareProcessInstancesFromDetails}"/>
    <bpe:command id="state" commandID="ShowGraphicalInstance" value="#{bundle['PROCESS.STATE.VIEWING']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemToAdminCommand" context="#{ProcessStateBean}"
        action="processStateView"/>
    <bpe:command id="refresh" commandID="Refresh" value="#{bundle['ACTION.REFRESH']}"
        action="#{ProcessInstanceDetailsBean.refresh}"/>
  </bpe:commandbar>
  <bpe:commandbar id="context" model="#{ProcessInstanceDetails}">
    <bpe:command id="template" commandID="ShowTemplate" value="#{bundle['TITLE.PROCESS.TEMPLATE']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{DetailsBean}"
        action="#{DetailsBean.showProcessTemplate}"/>
    <bpe:command id="parent" commandID="ShowParent" value="#{ProcessInstanceDetails.labels['parentProcessInstanceName']}"
        rendered="#{ProcessInstanceDetails.model.parentProcessInstanceID != null}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{DetailsBean}"
        action="#{DetailsBean.showParent}"/>
    <bpe:command id="topLevel" commandID="ShowTopLevel" value="#{ProcessInstanceDetails.labels['topLevelProcessInstanceName']}"
        rendered="#{ProcessInstanceDetails.model.topLevelProcessInstanceID != ProcessInstanceDetails.model.ID}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{DetailsBean}"
        action="#{DetailsBean.showTopLevelProcess}"/>
  </bpe:commandbar>

  <h:panelGrid id="properties" columns="2">
    <h:outputText value="#{ProcessInstanceDetails.labels['name']}"/><h:outputText id="name" value="#{ProcessInstanceDetails.values['name']}"/>
    <h:outputText value="#{ProcessInstanceDetails.labels['ID']}"/><h:outputText id="id" value="#{ProcessInstanceDetails.values['ID']}"/>
    <h:outputText value="#{ProcessInstanceDetails.labels['processTemplateDisplayName']}"/><h:outputText id="templateName" value="#{ProcessInstanceDetails.values['processTemplateDisplayName']}"/>
    <h:outputText value="#{ProcessInstanceDetails.labels['executionState']}"/><h:outputText id="executionState" value="#{ProcessInstanceDetails.values['executionState']}"/>
    <h:outputText value="#{ProcessInstanceDetails.labels['starter']}"/><h:outputText id="starter" value="#{ProcessInstanceDetails.values['starter']}"/>
    <h:outputText value="#{ProcessInstanceDetails.labels['creationTime']}"/><h:outputText id="created" value="#{ProcessInstanceDetails.values['creationTime']}"/>
    <h:outputText value="#{ProcessInstanceDetails.labels['startTime']}"/><h:outputText id="started" value="#{ProcessInstanceDetails.values['startTime']}"/>
    <h:outputText value="#{ProcessInstanceDetails.labels['completionTime']}"/><h:outputText id="completed" value="#{ProcessInstanceDetails.values['completionTime']}"/>
    <h:outputText value="#{ProcessInstanceDetails.labels['resumptionTime']}"/><h:outputText id="resumes" value="#{ProcessInstanceDetails.values['resumptionTime']}"/>
    <h:outputText value="#{ProcessInstanceDetails.labels['parentProcessInstanceName']}"/><h:outputText id="parentName" value="#{ProcessInstanceDetails.values['parentProcessInstanceName']}"/>
    <h:outputText value="#{ProcessInstanceDetails.labels['topLevelProcessInstanceName']}"/><h:outputText id="topLevelName" value="#{ProcessInstanceDetails.values['topLevelProcessInstanceName']}"/>
    <h:outputText value="#{ProcessInstanceDetails.labels['description']}"/><h:outputText id="description" value="#{ProcessInstanceDetails.values['description']}"/>
    <h:outputText value="#{bundle['PROCESS.STATE.IN.ERROR']}" rendered="#{ProcessInstanceDetailsBean.inError}"/>
    <h:outputText id="unhandledException" styleClass="error" value="#{ProcessInstanceDetails.model.unhandledException.message}" rendered="#{ProcessInstanceDetailsBean.inError}"/>
  </h:panelGrid>

  <h:panelGroup rendered="#{ProcessInstanceDetailsBean.renderInputMessage}">
    <h3><h:outputText value="#{bundle['PROCESS.INPUT.MESSAGE']}"/></h3>
    <bpe:message id="input" value="#{ProcessInstanceDetailsBean.inputMessageWrapper}" readonly="true"/>
  </h:panelGroup>
  <h:panelGroup rendered="#{ProcessInstanceDetailsBean.renderOutputMessage}">
    <h3><h:outputText value="#{bundle['PROCESS.OUTPUT.MESSAGE']}"/></h3>
    <bpe:message id="output" value="#{ProcessInstanceDetailsBean.outputMessageWrapper}" readonly="true"/>
  </h:panelGroup>
  <h:panelGroup rendered="#{ProcessInstanceDetailsBean.renderFaultMessage}">
    <h3><h:outputText value="#{bundle['TITLE.PROCESS.FAULT.MESSAGE']}"/></h3>
    <bpe:message id="fault" value="#{ProcessInstanceDetailsBean.faultMessageWrapper}" readonly="true"/>
  </h:panelGroup>

  <h3><h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.LIST.TITLE']}"/></h3>
  <bpe:commandbar id="activityBar" model="#{ProcessInstanceActivityList}">
    <bpe:command id="activityDetails" commandID="ShowActivity" value="#{bundle['TITLE.ACTIVITY']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{DetailsBean}"
        action="#{DetailsBean.showActivityInstance}"/>
  </bpe:commandbar>
  <h:dataTable id="activities" value="#{ProcessInstanceActivityList.items}" var="row" styleClass="list">
    <h:column><h:selectBooleanCheckbox id="select" value="#{row.selected}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.ACTIVITY.NAME']}"/></f:facet>
      <h:commandLink id="details" actionListener="#{row.choose}" action="#{DetailsBean.showActivityInstance}"><h:outputText value="#{row.object.displayName}"/></h:commandLink></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{ActivityInstanceDetails.labels['kind']}"/></f:facet><h:outputText value="#{row.object.kind}" converter="ObserverActivityKindConverter"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.ACTIVITY.STATE']}"/></f:facet><h:outputText value="#{row.object.executionState}" converter="ObserverActivityStateConverter"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.ACTIVITY.ACTIVATED']}"/></f:facet><h:outputText value="#{row.object.activationTime.time}"><f:convertDateTime type="both" dateStyle="short" timeStyle="short"/></h:outputText></h:column>
    <h:column><h:outputText styleClass="error" value="#{row.errorMessage}" rendered="#{row.errorMessage != null}"/></h:column>
  </h:dataTable>

  <h3><h:outputText value="#{bundle['TITLE.TASK.INSTANCES']}"/></h3>
  <h:dataTable id="tasks" value="#{ProcessInstanceTaskList.items}" var="row" styleClass="list">
    <h:column><f:facet name="header"><h:outputText value="Name"/></f:facet>
      <h:commandLink id="details" actionListener="#{row.choose}" action="#{DetailsBean.showTaskInstance}"><h:outputText value="#{row.object.name}"/></h:commandLink></h:column>
    <h:column><f:facet name="header"><h:outputText value="State"/></f:facet><h:outputText value="#{row.object.state}" converter="ObserverActivityStateConverter"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['STAFF.OWNER']}"/></f:facet><h:outputText value="#{row.object.owner}"/></h:column>
  </h:dataTable>

  <h3><h:outputText value="#{bundle['TITLE.RELATED.PROCESSES']}"/></h3>
  <h:dataTable id="related" value="#{RelatedProcessInstanceList.items}" var="row" styleClass="list">
    <h:column><f:facet name="header"><h:outputText value="#{ProcessInstanceDetails.labels['name']}"/></f:facet>
      <h:commandLink id="details" actionListener="#{row.choose}" action="#{DetailsBean.showProcessInstance}"><h:outputText value="#{row.object.name}"/></h:commandLink></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{ProcessInstanceDetails.labels['executionState']}"/></f:facet><h:outputText value="#{row.object.executionState}" converter="ObserverProcessStateConverter"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{ProcessInstanceDetails.labels['starter']}"/></f:facet><h:outputText value="#{row.object.starter}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{ProcessInstanceDetails.labels['startTime']}"/></f:facet><h:outputText value="#{row.object.startTime.time}"><f:convertDateTime type="both" dateStyle="short" timeStyle="short"/></h:outputText></h:column>
  </h:dataTable>

  <h3><h:outputText value="#{bundle['TITLE.ACTIVITY.SEND.EVENT']}"/></h3>
  <bpe:commandbar id="eventBar" model="#{EventActivityList}">
    <bpe:command id="sendEvent" commandID="SendEvent" value="#{bundle['TITLE.ACTIVITY.SEND.EVENT']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{EventActivityInputPageBean}"
        action="#{ProcessInstanceDetailsBean.triggerEventActivityListRefresh}"/>
  </bpe:commandbar>
  <h:dataTable id="events" value="#{EventActivityList.items}" var="row" styleClass="list">
    <h:column><h:selectBooleanCheckbox id="select" value="#{row.selected}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['TITLE.ACTIVITY']}"/></f:facet><h:outputText value="#{row.object.activityDisplayName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Operation"/></f:facet><h:outputText value="#{row.object.operationName}"/></h:column>
  </h:dataTable>

  <h3><h:outputText value="Custom Properties"/></h3>
  <h:dataTable id="customProperties" value="#{ProcessInstanceCustomProperties.items}" var="row" styleClass="list">
    <h:column><f:facet name="header"><h:outputText value="Name"/></f:facet><h:outputText value="#{row.object.name}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Value"/></f:facet><h:outputText value="#{row.object.value}"/></h:column>
  </h:dataTable>
  <h:outputText id="customPropertyError" styleClass="error" value="#{ProcessInstanceCustomPropertyBean.errorMessage}"/>
  <h:panelGrid columns="3">
    <h:inputText id="cpName" onchange="setNewValues()"/>
    <h:inputText id="cpValue" onchange="setNewValues()"/>
    <h:commandButton id="setCustomProperty" action="#{ProcessInstanceCustomPropertyBean.changeProcessInstanceCustomProperties}"
        value="#{bundle['ACTION.SAVE']}" onclick="setNewValues()"/>
  </h:panelGrid>
  <h:inputHidden id="newValues" value="#{ProcessInstanceCustomPropertyBean.newValues}"/>
  <script type="text/javascript">
    function setNewValues() {
      var f = document.forms["piDetails"];
      f["piDetails:newValues"].value = f["piDetails:cpName"].value + "@=@" + f["piDetails:cpValue"].value;
    }
  </script>

  <h3><h:outputText value="Query Properties"/></h3>
  <h:dataTable id="queryProperties" value="#{ProcessInstanceQueryProperties.items}" var="row" styleClass="list">
    <h:column><f:facet name="header"><h:outputText value="Name"/></f:facet><h:outputText value="#{row.object.name}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Variable"/></f:facet><h:outputText value="#{row.object.variableName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Namespace"/></f:facet><h:outputText value="#{row.object.namespace}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Value"/></f:facet><h:outputText value="#{row.object.valueAsString}"/></h:column>
  </h:dataTable>

  <h3><h:outputText value="#{bundle['NAVIGATION.STATISTICS']}"/></h3>
  <h:panelGrid id="statistics" columns="2" rendered="#{ApplicationConfiguration.observerConfigured}">
    <h:outputText value="#{ReportBean.labelNumberOfProcesses}"/><h:outputText id="numberOfProcesses" value="#{ReportBean.numberOfProcesses}"/>
    <h:outputText value="#{ReportBean.labelNumberOfFailedProcesses}"/><h:outputText id="numberOfFailedProcesses" value="#{ReportBean.numberOfFailedProcesses}"/>
    <h:outputText value="#{ReportBean.labelDurationOfProcesses}"/><h:outputText id="durationOfProcesses" value="#{ReportBean.durationOfProcesses}"/>
    <h:commandLink id="templateReport" action="#{ReportBean.processTemplateDetailsReport}" value="#{bundle['PROCESS.TEMPLATE.DETAIL.STATISTIC.LINK']}"/>
  </h:panelGrid>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
