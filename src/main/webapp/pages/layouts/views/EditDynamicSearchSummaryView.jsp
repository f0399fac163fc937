<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "editDynamicSearchSummary": the summary of the report; run it from here --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="wizard">
  <h2><h:outputText value="#{ReportWizardBean.title}"/></h2>
  <bpe:contextHelp id="help" value="#{ReportWizardBean.panelHelp}"/>
  <h:outputText id="error" styleClass="error" value="#{ReportWizardBean.errorMsg}" rendered="#{ReportWizardBean.inError}"/>
  <h:messages id="messages" styleClass="error" showSummary="false" showDetail="true"/>
  <h:panelGrid columns="2" styleClass="details">
    <h:outputLabel for="name" value="#{bundle['DYNAMIC.SUMMARY.NAME']}"/>
    <h:inputText id="name" value="#{ReportWizardBean.reportName}" size="40" required="true" requiredMessage="#{observerBundle['DYNAMIC.SAVE.EXPLANATION']}"/>
    <h:outputLabel for="description" value="#{bundle['DYNAMIC.QUERY.DESCRIPTION']}"/>
    <h:inputText id="description" value="#{ReportWizardBean.description}" size="40"/>
    <h:outputText value="#{bundle['DYNAMIC.SUMMARY.GENERAL']}"/>
    <h:outputText value="#{ReportWizardBean.kindAndTypeSummary}"/>
    <h:commandLink id="dates" action="#{ReportWizardBean.editDates}" value="#{bundle['DYNAMIC.SUMMARY.MODIFY.DATES']}"/>
    <h:outputText value="#{ReportWizardBean.dateSummary}"/>
    <h:commandLink id="attributes" action="#{ReportWizardBean.editAttributes}" value="#{bundle['DYNAMIC.SUMMARY.MODIFY.SELECT']}"/>
    <h:dataTable id="attributeList" value="#{ReportWizardBean.resultAttributes}" var="a">
      <h:column><h:outputText value="#{a.columnDisplayName} (#{a.sortDisplayName})"/></h:column>
    </h:dataTable>
    <h:commandLink id="filters" action="#{ReportWizardBean.editFilter}" value="#{bundle['DYNAMIC.SUMMARY.MODIFY.FILTER']}"/>
    <h:dataTable id="filterList" value="#{ReportWizardBean.filters}" var="f">
      <h:column><h:outputText value="#{f.displayName} #{f.operatorDisplayName} #{f.displayValue}"/></h:column>
    </h:dataTable>
    <h:outputLabel for="threshold" value="#{bundle['DYNAMIC.SELECT.THRESHOLD']}"/>
    <h:panelGroup>
      <h:inputText id="threshold" value="#{ReportWizardBean.threshold}" size="5" converterMessage="#{observerBundle['VALIDATION.MESSAGE.INVALID.INTEGER']}"><f:validator validatorId="ObserverThresholdValidator"/></h:inputText>
      <h:outputText value=" #{ReportWizardBean.thresholdSummary}"/>
    </h:panelGroup>
    <h:outputLabel for="thresholdAsParameter" value="#{bundle['DYNAMIC.SELECT.PARAMETER']}"/>
    <h:selectBooleanCheckbox id="thresholdAsParameter" value="#{ReportWizardBean.thresholdAsParameter}"/>
  </h:panelGrid>
  <p>
    <h:commandButton id="back" action="#{ReportWizardBean.onePageBack}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.BACK']}" immediate="true"/>
    <h:commandButton id="next" action="#{UserDefinedQueryListBean.prepareExecute}" value="#{ReportWizardBean.summaryNextButton}"/>
    <h:commandButton id="cancel" action="#{ReportWizardBean.cancel}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.CANCEL']}" immediate="true"/>
  </p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
