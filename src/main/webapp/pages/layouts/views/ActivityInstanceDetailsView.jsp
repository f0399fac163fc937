<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpc-explorer" prefix="x" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "activityInstanceDetails" (also the deep link ?aiid=...): #{ActivityInstanceDetails} holds the activity;
     #{ActivityInstanceDetailsBean} its messages, people, tasks, custom properties and the repair actions --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="aiDetails">
  <x:breadcrumb id="crumbs" model="#{ActivityInstanceDetails.model}" styleClass="breadcrumb" seperator=" &gt; "/>
  <h2><h:outputText id="title" value="#{bundle['TITLE.ACTIVITY']}: #{ActivityInstanceDetails.model.displayName}"/></h2>
  <bpe:commandbar id="bar" model="#{ActivityInstanceDetails}" commandTracer="#{bspace}">
    <bpe:command id="restart" commandID="Restart" value="#{bundle['ACTION.RESTART']}" rendered="#{ActivityInstanceDetailsBean.forceRetryable}"
        commandClass="com.ibm.bpc.explorer.command.PrepareActivityForceRetryFromDetailsCommand" context="#{ActivityInstanceDetailsBean}"/>
    <bpe:command id="forceComplete" commandID="ForceComplete" value="#{bundle['ACTION.FORCE.COMPLETE']}" rendered="#{ActivityInstanceDetailsBean.forceCompleteable}"
        commandClass="com.ibm.bpc.explorer.command.PrepareActivityForceCompleteCommand" context="#{ForceCompleteContextBean}"/>
    <bpe:command id="skip" commandID="Skip" value="#{bundle['ACTION.SKIP']}" rendered="#{ActivityInstanceDetailsBean.renderSkip}"
        commandClass="com.ibm.bpe.clientmodel.command.ActivitySkipCommand" context="#{ActivityInstanceDetailsBean}"
        action="#{ActivityInstanceDetailsBean.refresh}"/>
    <bpe:command id="cancelSkip" commandID="CancelSkip" value="#{bundle['ACTION.CANCEL.SKIP']}" rendered="#{ActivityInstanceDetailsBean.renderCancelSkip}"
        commandClass="com.ibm.bpe.clientmodel.command.ActivityCancelSkipCommand" context="#{ActivityInstanceDetailsBean}"
        action="#{ActivityInstanceDetailsBean.refresh}"/>
    <bpe:command id="jump" commandID="Jump" value="#{bundle['ACTION.JUMP']}" rendered="#{ActivityInstanceDetailsBean.renderJump}"
        commandClass="com.ibm.bpc.explorer.command.PrepareActivityJumpCommand" context="#{ActivityJumpContextBean}"/>
    <bpe:command id="reschedule" commandID="Reschedule" value="#{bundle['ACTION.RESCHEDULE']}" rendered="#{ActivityInstanceDetailsBean.timerChangeable}"
        commandClass="com.ibm.bpc.explorer.command.PrepareActivityRescheduleTimerCommand" context="#{ChangeActivityTimerBean}"/>
    <bpe:command id="forceNavigate" commandID="ForceNavigate" value="#{bundle['ACTION.FORCE.NAVIGATION']}" rendered="#{ActivityInstanceDetailsBean.forceNavigatonRequired}"
        commandClass="com.ibm.bpc.explorer.command.PrepareActivityForceNavigateCommand" context="#{NavigationRepairBean}"/>
    <bpe:command id="forceCase" commandID="ForceCaseExecution" value="#{bundle['ACTION.FORCE.CASE.EXECUTION']}" rendered="#{ActivityInstanceDetailsBean.forceCaseExecutionRequired}"
        commandClass="com.ibm.bpc.explorer.command.PrepareActivityForceNavigateCommand" context="#{NavigationRepairBean}"/>
    <bpe:command id="repairJoin" commandID="RepairJoinCondition" value="#{bundle['ACTION.REPAIR.JOIN.CONDITION']}" rendered="#{ActivityInstanceDetailsBean.forceJoinConditionRequired}"
        commandClass="com.ibm.bpc.explorer.command.PrepareActivityRepairJoinConditionCommand" context="#{NavigationRepairBean}"/>
    <bpe:command id="repairForEach" commandID="RepairForEach" value="#{bundle['ACTION.REPAIR.FOR.EACH']}" rendered="#{ActivityInstanceDetailsBean.forceForEachRequired}"
        commandClass="com.ibm.bpc.explorer.command.PrepareActivityRepairForEachCommand" context="#{NavigationRepairBean}"/>
    <bpe:command id="variables" commandID="Variables" value="#{bundle['ACTION.VARIABLES']}"
        action="#{ActivityInstanceDetailsBean.showVariables}"/>
    <bpe:command id="correlationSets" commandID="CorrelationSets" value="#{bundle['TITLE.ACTIVITY.CORRELATIONSETS']}" rendered="#{ActivityInstanceDetailsBean.correlationSetAvailable}"
        action="#{ActivityInstanceDetailsBean.showCorrelationSetInstances}"/>
    <bpe:command id="process" commandID="ShowProcess" value="#{bundle['TITLE.PROCESS.INSTANCE']}"
        action="#{ActivityInstanceDetailsBean.showProcess}"/>
    <bpe:command id="refresh" commandID="Refresh" value="#{bundle['ACTION.REFRESH']}"
        action="#{ActivityInstanceDetailsBean.refresh}"/>
  </bpe:commandbar>

  <h:panelGrid id="properties" columns="2">
    <h:outputText value="#{ActivityInstanceDetails.labels['displayName']}"/><h:outputText id="displayName" value="#{ActivityInstanceDetails.values['displayName']}"/>
    <h:outputText value="#{ActivityInstanceDetails.labels['ID']}"/><h:outputText id="id" value="#{ActivityInstanceDetails.values['ID']}"/>
    <h:outputText value="#{ActivityInstanceDetails.labels['name']}"/><h:outputText id="name" value="#{ActivityInstanceDetails.values['name']}"/>
    <h:outputText value="#{ActivityInstanceDetails.labels['kind']}"/><h:outputText id="kind" value="#{ActivityInstanceDetails.values['kind']}"/>
    <h:outputText value="#{ActivityInstanceDetails.labels['executionState']}"/><h:outputText id="state" value="#{ActivityInstanceDetails.values['executionState']}"/>
    <h:outputText value="#{ActivityInstanceDetails.labels['stopReason']}"/><h:outputText id="stopReason" value="#{ActivityInstanceDetails.values['stopReason']}"/>
    <h:outputText value="#{ActivityInstanceDetails.labels['skipRequested']}"/><h:outputText id="skipRequested" value="#{ActivityInstanceDetails.values['skipRequested']}"/>
    <h:outputText value="#{ActivityInstanceDetails.labels['processInstanceName']}"/><h:outputText id="processName" value="#{ActivityInstanceDetails.values['processInstanceName']}"/>
    <h:outputText value="#{ActivityInstanceDetails.labels['processTemplateDisplayName']}"/><h:outputText id="templateName" value="#{ActivityInstanceDetails.values['processTemplateDisplayName']}"/>
    <h:outputText value="#{ActivityInstanceDetails.labels['activationTime']}"/><h:outputText id="activated" value="#{ActivityInstanceDetails.values['activationTime']}"/>
    <h:outputText value="#{ActivityInstanceDetails.labels['startTime']}"/><h:outputText id="started" value="#{ActivityInstanceDetails.values['startTime']}"/>
    <h:outputText value="#{ActivityInstanceDetails.labels['completionTime']}"/><h:outputText id="completed" value="#{ActivityInstanceDetails.values['completionTime']}"/>
    <h:outputText value="#{ActivityInstanceDetails.labels['expirationTime']}"/><h:outputText id="expires" value="#{ActivityInstanceDetails.values['expirationTime']}"/>
    <h:outputText value="#{ActivityInstanceDetails.labels['description']}"/><h:outputText id="description" value="#{ActivityInstanceDetails.values['description']}"/>
    <h:outputText value="#{bundle['STAFF.OWNER']}"/><h:outputText id="owner" value="#{ActivityInstanceDetailsBean.owner}"/>
    <h:outputText value="#{bundle['STAFF.POTENTIAL.OWNERS']}"/><h:outputText id="potentialOwners" value="#{ActivityInstanceDetailsBean.potentialOwners}"/>
    <h:outputText value="#{bundle['STAFF.EDITORS']}"/><h:outputText id="editors" value="#{ActivityInstanceDetailsBean.editors}"/>
    <h:outputText value="#{bundle['STAFF.READERS']}"/><h:outputText id="readers" value="#{ActivityInstanceDetailsBean.readers}"/>
    <h:outputText value="#{bundle['STAFF.ADMINISTRATORS']}"/><h:outputText id="administrators" value="#{ActivityInstanceDetailsBean.administrators}"/>
    <h:outputText value="#{bundle['PROCESS.STATE.IN.ERROR']}" rendered="#{ActivityInstanceDetailsBean.inError}"/>
    <h:outputText id="unhandledException" styleClass="error" value="#{ActivityInstanceDetailsBean.unhandledExceptionMessages}" rendered="#{ActivityInstanceDetailsBean.inError}"/>
  </h:panelGrid>

  <h:panelGroup rendered="#{ActivityInstanceDetailsBean.renderInputMessage}">
    <h3><h:outputText value="Input Message"/></h3>
    <bpe:message id="input" value="#{ActivityInstanceDetailsBean.inputMessageWrapper}" readonly="true"/>
  </h:panelGroup>
  <h:panelGroup rendered="#{ActivityInstanceDetailsBean.renderOutputMessage}">
    <h3><h:outputText value="Output Message"/></h3>
    <bpe:message id="output" value="#{ActivityInstanceDetailsBean.outputMessageWrapper}" readonly="true"/>
  </h:panelGroup>
  <h:panelGroup rendered="#{ActivityInstanceDetailsBean.renderFaultMessage}">
    <h3><h:outputText value="Fault Message"/></h3>
    <bpe:message id="fault" value="#{ActivityInstanceDetailsBean.faultMessageWrapper}" readonly="true"/>
  </h:panelGroup>

  <h3><h:outputText value="#{bundle['TITLE.TASK.INSTANCES']}"/></h3>
  <h:dataTable id="tasks" value="#{ActivityInstanceTaskList.items}" var="row" styleClass="list">
    <h:column><f:facet name="header"><h:outputText value="Name"/></f:facet>
      <h:commandLink id="details" actionListener="#{row.choose}" action="#{DetailsBean.showTaskInstance}"><h:outputText value="#{row.object.name}"/></h:commandLink></h:column>
    <h:column><f:facet name="header"><h:outputText value="State"/></f:facet><h:outputText value="#{row.object.state}" converter="ObserverActivityStateConverter"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['STAFF.OWNER']}"/></f:facet><h:outputText value="#{row.object.owner}"/></h:column>
  </h:dataTable>

  <h3><h:outputText value="Custom Properties"/></h3>
  <h:dataTable id="customProperties" value="#{ActivityInstanceCustomProperties.items}" var="row" styleClass="list">
    <h:column><f:facet name="header"><h:outputText value="Name"/></f:facet><h:outputText value="#{row.object.name}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="Value"/></f:facet><h:outputText value="#{row.object.value}"/></h:column>
  </h:dataTable>
  <h:outputText id="customPropertyError" styleClass="error" value="#{ActivityInstanceCustomPropertyBean.errorMessage}"/>
  <h:panelGrid columns="3">
    <h:inputText id="cpName" onchange="setNewValues()"/>
    <h:inputText id="cpValue" onchange="setNewValues()"/>
    <h:commandButton id="setCustomProperty" action="#{ActivityInstanceCustomPropertyBean.changeActivityInstanceCustomProperties}"
        value="#{bundle['ACTION.SAVE']}" onclick="setNewValues()"/>
  </h:panelGrid>
  <h:inputHidden id="newValues" value="#{ActivityInstanceCustomPropertyBean.newValues}"/>
  <script type="text/javascript">
    function setNewValues() {
      var f = document.forms["aiDetails"];
      f["aiDetails:newValues"].value = f["aiDetails:cpName"].value + "@=@" + f["aiDetails:cpValue"].value;
    }
  </script>

  <h3><h:outputText value="#{bundle['NAVIGATION.STATISTICS']}"/></h3>
  <h:panelGrid id="statistics" columns="2" rendered="#{ApplicationConfiguration.observerConfigured}">
    <h:outputText value="#{ReportBean.labelNumberOfActivities}"/><h:outputText id="numberOfActivities" value="#{ReportBean.numberOfActivities}"/>
    <h:outputText value="#{ReportBean.labelDurationOfActivities}"/><h:outputText id="durationOfActivities" value="#{ReportBean.durationOfActivities}"/>
    <h:commandLink id="instanceReport" action="#{ReportBean.activityInstanceDetailsReport}" value="#{bundle['ACTIVITIES.INSTANCE.DETAIL.STATISTIC.LINK']}"/>
    <h:commandLink id="templateReport" action="#{ReportBean.activityTemplateDetailsReport}" value="#{bundle['ACTIVITIES.TEMPLATE.DETAIL.STATISTIC.LINK']}"/>
  </h:panelGrid>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
