<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "navigationRepairDialog": the follow-on navigation of the stopped activity in #{NavigationRepairBean} failed:
     choose the links to follow, or the case of the switch to run --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="navigationRepair">
  <h2><h:outputText id="title" value="#{bundle[NavigationRepairBean.titleKey]}: #{NavigationRepairBean.activity.displayName}"/></h2>
  <p><h:outputText id="usage" value="#{bundle[NavigationRepairBean.usageKey]}"/></p>
  <h:outputLabel value="#{bundle[NavigationRepairBean.listLabelKey]}"/>
  <h:selectManyCheckbox id="links" layout="pageDirection" value="#{NavigationRepairBean.selectedLinks}" rendered="#{NavigationRepairBean.forceNavigationMode}">
    <f:selectItems value="#{NavigationRepairBean.availableLinks}"/>
  </h:selectManyCheckbox>
  <h:selectOneRadio id="cases" layout="pageDirection" value="#{NavigationRepairBean.selectedCase}" rendered="#{NavigationRepairBean.forceCaseExecutionMode}">
    <f:selectItems value="#{NavigationRepairBean.availableCases}"/>
  </h:selectOneRadio>
  <h:commandButton id="ok" action="#{NavigationRepairBean.execute}" value="#{bundle['ACTION.OK']}"/>
  <h:commandButton id="cancel" immediate="true" action="#{NavigationRepairBean.back}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
