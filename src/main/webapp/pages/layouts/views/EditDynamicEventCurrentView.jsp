<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "editDynamicEventCurrent": the start of an event report that ends now --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="wizard">
  <%@ include file="/pages/layouts/ReportWizardHead.jspf" %>
  <p><h:outputText value="#{bundle['DYNAMIC.EVENT.CURRENT.EXPLANATION']}"/></p>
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
    <h:outputLabel for="datesAsParameter" value="#{bundle['DYNAMIC.DATE.PARAMETER']}"/>
    <h:selectBooleanCheckbox id="datesAsParameter" value="#{ReportWizardBean.datesAsParameter}"/>
  </h:panelGrid>
  <%@ include file="/pages/layouts/ReportWizardButtons.jspf" %>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
