<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "activityJump": leave the activity in #{ActivityJumpContextBean} (skip it, complete it or force complete it)
     and continue at the target activity chosen here --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="activityJump">
  <h2><h:outputText id="title" value="#{bundle['TITLE.ACTIVITY.JUMP']}: #{ActivityJumpContextBean.activityInstanceBean.displayName}"/></h2>
  <h:panelGrid columns="2">
    <h:outputLabel for="target" value="#{bundle['ACTION.JUMP']}"/>
    <h:selectOneMenu id="target" value="#{ActivityJumpContextBean.targetActivityName}">
      <f:selectItems value="#{ActivityJumpContextBean.targetActivityItems}"/>
    </h:selectOneMenu>
  </h:panelGrid>
  <bpe:message id="output" value="#{ActivityJumpContextBean.outputMessageWrapper}" readonly="false" rendered="#{ActivityJumpContextBean.messageShown}"/>
  <h:outputText id="skipInfo" value="#{ActivityJumpContextBean.messageInfoSkip}" rendered="#{ActivityJumpContextBean.renderSkipAndJump}"/>
  <bpe:commandbar id="bar" model="#{ActivityJumpContextBean}" commandTracer="#{bspace}">
    <bpe:command id="skipAndJump" commandID="SkipAndJump" value="#{bundle['ACTION.SKIP.AND.JUMP']}" rendered="#{ActivityJumpContextBean.renderSkipAndJump}"
        commandClass="com.ibm.bpe.clientmodel.command.ActivitySkipAndJumpCommand" context="#{ActivityJumpContextBean}"
        action="#{ActivityJumpContextBean.followOnView}"/>
    <bpe:command id="completeAndJump" commandID="CompleteAndJump" value="#{bundle['ACTION.COMPLETE.AND.JUMP']}" rendered="#{ActivityJumpContextBean.renderCompleteAndJump}"
        commandClass="com.ibm.bpe.clientmodel.command.ActivityJumpCommand" context="#{ActivityJumpContextBean}"
        action="#{ActivityJumpContextBean.followOnView}"/>
    <bpe:command id="forceCompleteAndJump" commandID="ForceCompleteAndJump" value="#{bundle['ACTION.FORCE.COMPLETE.AND.JUMP']}" rendered="#{ActivityJumpContextBean.renderForceCompleteAndJump}"
        commandClass="com.ibm.bpe.clientmodel.command.ActivityJumpCommand" context="#{ActivityJumpContextBean}"
        action="#{ActivityJumpContextBean.followOnView}"/>
  </bpe:commandbar>
  <h:commandButton id="variables" action="#{ActivityJumpContextBean.showSetVariablesPage}" value="#{bundle['ACTION.SET.VARIABLES']}"/>
  <h:commandButton id="back" immediate="true" action="#{ActivityJumpContextBean.back}" value="#{bundle['ACTION.BACK']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
