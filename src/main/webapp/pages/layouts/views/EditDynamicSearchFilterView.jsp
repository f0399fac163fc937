<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "editDynamicSearchFilter": the filters of the report; a filter value may be asked for when the report runs --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="wizard">
  <%@ include file="/pages/layouts/ReportWizardHead.jspf" %>
  <h:dataTable id="filters" value="#{ReportWizardBean.filters}" var="f" styleClass="list" rowClasses="odd,even">
    <h:column><f:facet name="header"><h:outputText value="#{bundle['DYNAMIC.FILTER.COLUMN']}"/></f:facet>
      <h:selectOneMenu id="column" value="#{f.name}" rendered="#{f.editable}"><f:selectItems value="#{ReportWizardBean.selectableFilterColumns}"/></h:selectOneMenu>
      <h:outputText value="#{f.displayName}" rendered="#{!f.editable}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['DYNAMIC.FILTER.EXPRESSION']}"/></f:facet>
      <h:selectOneMenu id="operator" value="#{f.operator}" rendered="#{f.editable and !f.fixedOperator}"><f:selectItems value="#{ReportWizardBean.selectableOperators}"/></h:selectOneMenu>
      <h:outputText value="#{f.operatorDisplayName}" rendered="#{!f.editable or f.fixedOperator}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['DYNAMIC.FILTER.VALUE']}"/></f:facet>
      <h:inputText id="value" value="#{f.value}" rendered="#{f.editable}" size="30" onkeyup="observerTypeAhead(this)"/>
      <h:outputText value="#{f.displayValue}" rendered="#{!f.editable}"/>
      <h:outputText styleClass="error" value=" #{f.errorMessage}" rendered="#{f.inError}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['DYNAMIC.FILTER.PARAMETER']}"/></f:facet>
      <h:selectBooleanCheckbox id="parameter" value="#{f.parameter}" rendered="#{f.showCheckbox}" disabled="#{!f.editable}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['DYNAMIC.FILTER.ACTION']}"/></f:facet>
      <h:commandButton id="okFilter" value="#{bundle['ACTION.OK']}" actionListener="#{ReportWizardBean.filterAction}" rendered="#{f.editable}"/>
      <h:commandButton id="editFilter" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EDIT']}" actionListener="#{ReportWizardBean.filterAction}" rendered="#{!f.editable}"/>
      <h:commandButton id="deleteFilter" value="#{bundle['ACTION.DELETE']}" actionListener="#{ReportWizardBean.filterAction}" rendered="#{!f.aggregate}"/></h:column>
  </h:dataTable>
  <p><h:commandButton id="add" action="#{ReportWizardBean.addFilter}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.ADD']}"/></p>
  <p>
    <h:commandButton id="back" action="#{ReportWizardBean.onePageBackFilter}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.BACK']}" immediate="true"/>
    <h:commandButton id="next" action="#{ReportWizardBean.onePageForward}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.NEXT']}"/>
    <h:commandButton id="cancel" action="#{ReportWizardBean.cancel}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.CANCEL']}" immediate="true"/>
  </p>
</h:form>
<f:verbatim><datalist id="typeAhead"></datalist>
<script type="text/javascript">
// a filter on the activity name offers the names of the activities that begin with the text typed (action typeAhead)
function observerTypeAhead(input) {
  var column = document.getElementById(input.id.replace(/value$/, "column"));
  if (column == null || column.value != "ACT_NAME") return;
  input.setAttribute("list", "typeAhead");
  var request = new XMLHttpRequest();
  request.open("GET", "${pageContext.request.contextPath}/faces/ajax?action=typeAhead&type=activity&input=" + encodeURIComponent(input.value), true);
  request.onload = function () {
    var list = document.getElementById("typeAhead"), items = request.responseXML.getElementsByTagName("item");
    list.innerHTML = "";
    for (var i = 0; i < items.length; i++) { var option = document.createElement("option"); option.value = items[i].textContent; list.appendChild(option); }
  };
  request.send();
}
</script></f:verbatim>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
