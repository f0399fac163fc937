<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "editDynamicSearchSelect": the result columns of the report: columns and aggregates, with their sort order --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="wizard">
  <%@ include file="/pages/layouts/ReportWizardHead.jspf" %>
  <h:dataTable id="attributes" value="#{ReportWizardBean.resultAttributes}" var="a" styleClass="list" rowClasses="odd,even">
    <h:column><f:facet name="header"><h:outputText value="#{bundle['DYNAMIC.SELECT.ATTRIBUTE']}"/></f:facet>
      <h:selectOneMenu id="column" value="#{a.columnName}" rendered="#{a.editable}"><f:selectItems value="#{ReportWizardBean.selectableColumns}"/></h:selectOneMenu>
      <h:outputText value="#{a.columnDisplayName}" rendered="#{!a.editable}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['DYNAMIC.SELECT.SORT']}"/></f:facet>
      <h:selectOneMenu id="sort" value="#{a.sortName}" rendered="#{a.editable}"><f:selectItems value="#{ReportWizardBean.selectableSorts}"/></h:selectOneMenu>
      <h:outputText value="#{a.sortDisplayName}" rendered="#{!a.editable}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['DYNAMIC.SELECT.ACTION']}"/></f:facet>
      <h:commandButton id="ok" value="#{bundle['ACTION.OK']}" actionListener="#{ReportWizardBean.resultAction}" rendered="#{a.editable}"/>
      <h:commandButton id="edit" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EDIT']}" actionListener="#{ReportWizardBean.resultAction}" rendered="#{!a.editable and !a.mandatory}"/>
      <h:commandButton id="delete" value="#{bundle['ACTION.DELETE']}" actionListener="#{ReportWizardBean.resultAction}" rendered="#{!a.mandatory}"/>
      <h:commandButton id="moveUp" value="↑" actionListener="#{ReportWizardBean.resultAction}"/>
      <h:commandButton id="moveDown" value="↓" actionListener="#{ReportWizardBean.resultAction}"/></h:column>
  </h:dataTable>
  <p><h:commandButton id="add" action="#{ReportWizardBean.addResultAttribute}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.ADD']}"/></p>
  <%@ include file="/pages/layouts/ReportWizardButtons.jspf" %>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
