<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "selectDynamicQueryDates": the schedule of the report: now, once, or in repeating periods --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="wizard">
  <h2><h:outputText value="#{ReportWizardBean.title}"/></h2>
  <bpe:contextHelp id="help" value="#{ReportWizardBean.panelHelp}"/>
  <h:outputText id="error" styleClass="error" value="#{ReportWizardBean.errorMsg}" rendered="#{ReportWizardBean.inError}"/>
  <h:messages id="messages" styleClass="error"/>
  <h:selectOneRadio id="schedule" value="#{ReportWizardBean.schedule}" layout="pageDirection">
    <f:selectItem itemValue="CURRENT" itemLabel="#{ReportWizardBean.currentSchedule}"/>
    <f:selectItem itemValue="SINGLE" itemLabel="#{ReportWizardBean.singleSchedule}"/>
    <f:selectItem itemValue="MULTI" itemLabel="#{ReportWizardBean.multiSchedule}"/>
  </h:selectOneRadio>
  <p>
    <h:commandButton id="back" action="#{ReportWizardBean.onePageBack}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.BACK']}" immediate="true"/>
    <h:commandButton id="next" action="#{ReportWizardBean.onePageForward}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.NEXT']}"/>
    <h:commandButton id="cancel" action="#{ReportWizardBean.cancel}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.CANCEL']}" immediate="true"/>
  </p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
