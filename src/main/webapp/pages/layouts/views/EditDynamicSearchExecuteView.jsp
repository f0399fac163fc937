<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "editDynamicSearchExecute": the parameter values of a report before it runs --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="wizard">
  <h2><h:outputText value="#{ReportWizardBean.title}"/></h2>
  <bpe:contextHelp id="help" value="#{ReportWizardBean.panelHelp}"/>
  <h:outputText id="error" styleClass="error" value="#{ReportWizardBean.errorMsg}" rendered="#{ReportWizardBean.inError}"/>
  <h:messages id="messages" styleClass="error" showSummary="false" showDetail="true"/>
  <h:dataTable id="parameters" value="#{ReportWizardBean.changedParameters}" var="p" styleClass="list" rowClasses="odd,even">
    <h:column><f:facet name="header"><h:outputText value="#{bundle['DYNAMIC.EXECUTE.PARAMETER']}"/></f:facet><h:outputText value="#{p.displayName}"/></h:column>
    <h:column><h:outputText value="#{p.operatorDisplayName}"/></h:column>
    <h:column><h:inputText id="value" value="#{p.value}" size="30" converter="ObserverGenericConverter"><f:validator validatorId="ObserverGenericValidator"/></h:inputText></h:column>
  </h:dataTable>
  <p>
    <%-- the parameters of an asynchronous run: Back and Cancel end its preparation --%>
    <h:commandButton id="back" action="#{ReportWizardBean.backFromParameters}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.BACK']}" immediate="true" rendered="#{!ReportWizardBean.async}"/>
    <h:commandButton id="backAsync" action="#{UserDefinedQueryListBean.cancel}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.BACK']}" immediate="true" rendered="#{ReportWizardBean.async}"/>
    <h:commandButton id="next" action="#{UserDefinedQueryListBean.execute}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXECUTE']}"/>
    <h:commandButton id="cancel" action="#{ReportWizardBean.cancel}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.CANCEL']}" immediate="true" rendered="#{!ReportWizardBean.async}"/>
    <h:commandButton id="cancelAsync" action="#{UserDefinedQueryListBean.cancel}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.CANCEL']}" immediate="true" rendered="#{ReportWizardBean.async}"/>
  </p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
