<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "customize": the predefined views shown in the navigator and the login view (#{CustomizationBean}). The
     check boxes are sent as the bean's view collection "name:checked:label;..." written by the script on submit. --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="customize" onsubmit="return collectViews()">
  <h2><h:outputText value="#{bundle['CUSTOMIZE']}"/></h2>
  <h:messages id="messages"/>
  <h:outputText value="#{bundle['CUSTOMIZATION.SELECT.VIEWS']}"/>
  <h:dataTable id="pt" value="#{CustomizationBean.viewTemplatesPT}" var="t" styleClass="viewTemplates">
    <h:column><h:selectBooleanCheckbox styleClass="viewTemplate" title="#{t.name}:#{t.label}" value="#{t.selected}"/></h:column>
    <h:column><h:outputText value="#{t.label}"/></h:column>
  </h:dataTable>
  <h:dataTable id="pi" value="#{CustomizationBean.viewTemplatesPI}" var="t" styleClass="viewTemplates">
    <h:column><h:selectBooleanCheckbox styleClass="viewTemplate" title="#{t.name}:#{t.label}" value="#{t.selected}"/></h:column>
    <h:column><h:outputText value="#{t.label}"/></h:column>
  </h:dataTable>
  <h:dataTable id="ai" value="#{CustomizationBean.viewTemplatesA}" var="t" styleClass="viewTemplates">
    <h:column><h:selectBooleanCheckbox styleClass="viewTemplate" title="#{t.name}:#{t.label}" value="#{t.selected}"/></h:column>
    <h:column><h:outputText value="#{t.label}"/></h:column>
  </h:dataTable>
  <h:dataTable id="tt" value="#{CustomizationBean.viewTemplatesTT}" var="t" styleClass="viewTemplates">
    <h:column><h:selectBooleanCheckbox styleClass="viewTemplate" title="#{t.name}:#{t.label}" value="#{t.selected}"/></h:column>
    <h:column><h:outputText value="#{t.label}"/></h:column>
  </h:dataTable>
  <h:dataTable id="ti" value="#{CustomizationBean.viewTemplatesTI}" var="t" styleClass="viewTemplates">
    <h:column><h:selectBooleanCheckbox styleClass="viewTemplate" title="#{t.name}:#{t.label}" value="#{t.selected}"/></h:column>
    <h:column><h:outputText value="#{t.label}"/></h:column>
  </h:dataTable>
  <h:inputHidden id="viewCollect" value="#{CustomizationBean.viewCollect}"/>
  <h:panelGrid columns="2">
    <h:outputLabel for="loginView" value="#{bundle['CUSTOMIZATION.SELECT.LOGIN']}"/>
    <h:selectOneMenu id="loginView" value="#{CustomizationBean.loginView}">
      <f:selectItems value="#{CustomizationBean.loginViewItems}"/>
    </h:selectOneMenu>
  </h:panelGrid>
  <h:commandButton id="saveButton" action="#{CustomizationBean.save}" value="#{bundle['ACTION.SAVE']}"/>
  <h:commandButton id="cancel" action="#{CustomizationBean.cancel}" value="#{bundle['ACTION.CANCEL']}"/>
  <h:commandButton id="restore" action="#{CustomizationBean.restoreDefaults}" value="#{bundle['ACTION.RESTORE.DEFAULTS']}"/>
</h:form>
<script type="text/javascript">
  function collectViews() {
    var boxes = document.getElementById("customize").getElementsByTagName("input"), views = "";
    for (var i = 0; i < boxes.length; i++) {
      var t = boxes[i].title, sep = t.indexOf(":");
      if (boxes[i].className == "viewTemplate") views += t.substring(0, sep) + ":" + boxes[i].checked + ":" + t.substring(sep + 1) + ":;";
    }
    document.getElementById("customize:viewCollect").value = views;
    return true;
  }
</script>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
