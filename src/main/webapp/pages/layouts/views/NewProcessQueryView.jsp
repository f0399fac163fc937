<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "newProcessQuery": the kind of a new process report (state or event), its name and description --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="wizard">
  <%@ include file="/pages/layouts/ReportWizardHead.jspf" %>
  <h:panelGrid columns="2" styleClass="details">
    <h:outputLabel for="name" value="#{bundle['DYNAMIC.SUMMARY.NAME']}"/>
    <h:inputText id="name" value="#{ReportWizardBean.reportName}" size="40" required="true" requiredMessage="#{observerBundle['DYNAMIC.SAVE.EXPLANATION']}"/>
    <h:outputLabel for="description" value="#{bundle['DYNAMIC.QUERY.DESCRIPTION']}"/>
    <h:inputText id="description" value="#{ReportWizardBean.description}" size="40"/>
  </h:panelGrid>
  <h:selectOneRadio id="kind" value="#{ReportWizardBean.queryKind}" layout="pageDirection">
    <f:selectItem itemValue="1" itemLabel="#{bundle['DYNAMIC.KIND.STATE.LABEL']} #{ReportWizardBean.stateDescription}"/>
    <f:selectItem itemValue="2" itemLabel="#{bundle['DYNAMIC.KIND.EVENT.LABEL']} #{ReportWizardBean.eventDescription}"/>
  </h:selectOneRadio>
  <p>
    <h:commandButton id="next" action="#{ReportWizardBean.onePageForward}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.NEXT']}"/>
    <h:commandButton id="cancel" action="#{ReportWizardBean.cancel}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.CANCEL']}" immediate="true"/>
  </p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
