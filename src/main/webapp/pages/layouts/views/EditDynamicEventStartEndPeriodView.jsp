<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "editDynamicEventStartEndPeriod": the repeating periods: start and/or end, their length and number --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="wizard">
  <%@ include file="/pages/layouts/ReportWizardHead.jspf" %>
  <h:panelGrid columns="2" styleClass="details">
    <h:outputLabel rendered="#{ReportWizardBean.showStartDate}" value="#{bundle['DYNAMIC.DATE.STARTDATE']}"/>
    <h:panelGroup rendered="#{ReportWizardBean.showStartDate}">
      <h:inputText id="startDate_year" value="#{ReportWizardBean.startDate.year}" size="4" maxlength="4"/>
      <h:inputText id="startDate_month" value="#{ReportWizardBean.startDate.month}" size="2" maxlength="2"/>
      <h:inputText id="startDate_day" value="#{ReportWizardBean.startDate.day}" size="2" maxlength="2"/>
      <h:outputText value=" "/>
      <h:inputText id="startDate_hour" value="#{ReportWizardBean.startDate.hour}" size="2" maxlength="2"/>
      <h:inputText id="startDate_minute" value="#{ReportWizardBean.startDate.minute}" size="2" maxlength="2"/>
      <h:inputText id="startDate_second" value="#{ReportWizardBean.startDate.second}" size="2" maxlength="2"/>
    </h:panelGroup>
    <h:outputLabel rendered="#{ReportWizardBean.showEndDate}" value="#{bundle['DYNAMIC.DATE.ENDDATE']}"/>
    <h:panelGroup rendered="#{ReportWizardBean.showEndDate}">
      <h:inputText id="endDate_year" value="#{ReportWizardBean.endDate.year}" size="4" maxlength="4"/>
      <h:inputText id="endDate_month" value="#{ReportWizardBean.endDate.month}" size="2" maxlength="2"/>
      <h:inputText id="endDate_day" value="#{ReportWizardBean.endDate.day}" size="2" maxlength="2"/>
      <h:outputText value=" "/>
      <h:inputText id="endDate_hour" value="#{ReportWizardBean.endDate.hour}" size="2" maxlength="2"/>
      <h:inputText id="endDate_minute" value="#{ReportWizardBean.endDate.minute}" size="2" maxlength="2"/>
      <h:inputText id="endDate_second" value="#{ReportWizardBean.endDate.second}" size="2" maxlength="2"/>
    </h:panelGroup>
    <h:outputLabel for="length" value="#{bundle['DYNAMIC.EVENT.MULTI.LENGTH.LABEL']}"/>
    <h:panelGroup>
      <h:inputText id="length" value="#{ReportWizardBean.intervalValue}" size="4" required="true"/>
      <h:selectOneMenu id="unit" value="#{ReportWizardBean.intervalUnit}"><f:selectItems value="#{ReportWizardBean.selectableUnits}"/></h:selectOneMenu>
    </h:panelGroup>
    <h:outputLabel for="intervals" value="#{bundle['DYNAMIC.EVENT.MULTI.INTERVAL.LABEL']}" rendered="#{ReportWizardBean.showPeriod}"/>
    <h:inputText id="intervals" value="#{ReportWizardBean.numberOfIntervals}" size="4" rendered="#{ReportWizardBean.showPeriod}"/>
    <h:outputLabel for="datesAsParameter" value="#{bundle['DYNAMIC.DATE.PARAMETER']}"/>
    <h:selectBooleanCheckbox id="datesAsParameter" value="#{ReportWizardBean.datesAsParameter}"/>
  </h:panelGrid>
  <%@ include file="/pages/layouts/ReportWizardButtons.jspf" %>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
