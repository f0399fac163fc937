<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "displayActivityVariables" (also the deep link ?aiid=...&action=showVariables): the variables visible to an
     activity of the process instance in #{VariableBean}; choose the activity and the variable, edit and save it --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="variableForm">
  <h2><h:outputText id="title" value="#{bundle['TITLE.ACTIVITY.VARIABLES']}: #{VariableBean.processInstanceName}"/></h2>
  <h:messages id="messages"/>
  <h:panelGrid columns="2">
    <h:outputText value="#{bundle['TITLE.ACTIVITY']}"/>
    <h:panelGroup>
      <h:outputText id="activityName" value="#{VariableBean.activityName}" rendered="#{VariableBean.singleActivityName}"/>
      <h:selectOneMenu id="activity" value="#{VariableBean.selectedActivityName}" rendered="#{!VariableBean.singleActivityName}"
          valueChangeListener="#{VariableBean.activityNameChanged}" onchange="submit()">
        <f:selectItems value="#{VariableBean.selectItemsActivityNames}"/>
      </h:selectOneMenu>
    </h:panelGroup>
    <h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.TAB.VARIABLE']}" rendered="#{VariableBean.showVariables}"/>
    <h:selectOneMenu id="variable" value="#{VariableBean.variableName}" rendered="#{VariableBean.showVariables}"
        valueChangeListener="#{VariableBean.variableNameChanged}" onchange="submit()">
      <f:selectItem itemValue="" itemLabel="----"/>
      <f:selectItems value="#{VariableBean.selectItemsVariableNames}"/>
    </h:selectOneMenu>
  </h:panelGrid>
  <bpe:message id="value" value="#{VariableBean.variable}" readonly="false" rendered="#{VariableBean.variable != null}"/>
  <h:commandButton id="save" action="#{VariableBean.save}" value="#{bundle['ACTION.SAVE']}" disabled="#{VariableBean.disableSaveButton}"/>
  <h:commandButton id="back" immediate="true" action="#{VariableBean.getSuccessView}" value="#{bundle['ACTION.BACK']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
