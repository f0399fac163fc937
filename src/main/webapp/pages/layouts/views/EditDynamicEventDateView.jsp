<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "editDynamicEventDate": the start and end of an event report --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="wizard">
  <%@ include file="/pages/layouts/ReportWizardHead.jspf" %>
  <h:panelGrid columns="2" styleClass="details">
    <h:outputLabel value="#{bundle['DYNAMIC.DATE.STARTDATE']}"/>
    <h:panelGroup>
      <h:inputText id="startDate_year" value="#{ReportWizardBean.startDate.year}" size="4" maxlength="4"/>
      <h:inputText id="startDate_month" value="#{ReportWizardBean.startDate.month}" size="2" maxlength="2"/>
      <h:inputText id="startDate_day" value="#{ReportWizardBean.startDate.day}" size="2" maxlength="2"/>
      <h:outputText value=" "/>
      <h:inputText id="startDate_hour" value="#{ReportWizardBean.startDate.hour}" size="2" maxlength="2"/>
      <h:inputText id="startDate_minute" value="#{ReportWizardBean.startDate.minute}" size="2" maxlength="2"/>
      <h:inputText id="startDate_second" value="#{ReportWizardBean.startDate.second}" size="2" maxlength="2"/>
    </h:panelGroup>
    <h:outputLabel value="#{bundle['DYNAMIC.DATE.ENDDATE']}"/>
    <h:panelGroup>
      <h:inputText id="endDate_year" value="#{ReportWizardBean.endDate.year}" size="4" maxlength="4"/>
      <h:inputText id="endDate_month" value="#{ReportWizardBean.endDate.month}" size="2" maxlength="2"/>
      <h:inputText id="endDate_day" value="#{ReportWizardBean.endDate.day}" size="2" maxlength="2"/>
      <h:outputText value=" "/>
      <h:inputText id="endDate_hour" value="#{ReportWizardBean.endDate.hour}" size="2" maxlength="2"/>
      <h:inputText id="endDate_minute" value="#{ReportWizardBean.endDate.minute}" size="2" maxlength="2"/>
      <h:inputText id="endDate_second" value="#{ReportWizardBean.endDate.second}" size="2" maxlength="2"/>
    </h:panelGroup>
    <h:outputLabel for="datesAsParameter" value="#{bundle['DYNAMIC.DATE.PARAMETER']}"/>
    <h:selectBooleanCheckbox id="datesAsParameter" value="#{ReportWizardBean.datesAsParameter}"/>
  </h:panelGrid>
  <%@ include file="/pages/layouts/ReportWizardButtons.jspf" %>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
