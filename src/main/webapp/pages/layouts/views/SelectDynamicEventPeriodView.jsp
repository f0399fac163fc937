<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "selectDynamicEventPeriod": how the repeating periods are given: from a start, up to an end, or between both --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="wizard">
  <h2><h:outputText value="#{ReportWizardBean.title}"/></h2>
  <bpe:contextHelp id="help" value="#{ReportWizardBean.panelHelp}"/>
  <h:outputText id="error" styleClass="error" value="#{ReportWizardBean.errorMsg}" rendered="#{ReportWizardBean.inError}"/>
  <h:messages id="messages" styleClass="error"/>
  <h:selectOneRadio id="startEnd" value="#{ReportWizardBean.startEndPeriod}" layout="pageDirection">
    <f:selectItem itemValue="STARTPERIOD" itemLabel="#{bundle['DYNAMIC.EVENT.PERIOD.STARTPERIOD']}"/>
    <f:selectItem itemValue="ENDPERIOD" itemLabel="#{bundle['DYNAMIC.EVENT.PERIOD.ENDPERIOD']}"/>
    <f:selectItem itemValue="STARTEND" itemLabel="#{bundle['DYNAMIC.EVENT.PERIOD.STARTEND']}"/>
  </h:selectOneRadio>
  <p>
    <h:commandButton id="back" action="#{ReportWizardBean.onePageBack}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.BACK']}" immediate="true"/>
    <h:commandButton id="next" action="#{ReportWizardBean.onePageForward}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.NEXT']}"/>
    <h:commandButton id="cancel" action="#{ReportWizardBean.cancel}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.CANCEL']}" immediate="true"/>
  </p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
