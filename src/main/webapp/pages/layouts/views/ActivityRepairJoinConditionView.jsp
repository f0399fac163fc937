<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "activityRepairJoinCondition": the join condition of the stopped activity in #{NavigationRepairBean} failed:
     evaluate it again (force retry), or take it as true (run the activity) or false (skip it) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="repairJoin">
  <h2><h:outputText id="title" value="#{bundle['TITLE.ACTIVITY.REPAIR.JOIN.CONDITION']}: #{NavigationRepairBean.activity.displayName}"/></h2>
  <h:selectOneRadio id="repairAction" layout="pageDirection" value="#{NavigationRepairBean.selectedRepairAction}">
    <f:selectItem itemValue="#{NavigationRepairBean.repairActionReevaluate}" itemLabel="Evaluate the join condition again"/>
    <f:selectItem itemValue="#{NavigationRepairBean.repairActionConditionTrue}" itemLabel="true: run the activity"/>
    <f:selectItem itemValue="#{NavigationRepairBean.repairActionConditionFalse}" itemLabel="false: skip the activity"/>
  </h:selectOneRadio>
  <bpe:commandbar id="bar" model="#{NavigationRepairBean}" commandTracer="#{bspace}">
    <bpe:command id="repair" commandID="RepairJoinCondition" value="#{bundle['ACTION.OK']}"
        commandClass="com.ibm.bpc.explorer.command.ActivityRepairJoinConditionCommand" context="#{NavigationRepairBean}"/>
  </bpe:commandbar>
  <h:commandButton id="variables" action="#{NavigationRepairBean.showSetVariablesPage}" value="#{bundle['ACTION.SET.VARIABLES']}"/>
  <h:commandButton id="cancel" immediate="true" action="#{NavigationRepairBean.back}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
