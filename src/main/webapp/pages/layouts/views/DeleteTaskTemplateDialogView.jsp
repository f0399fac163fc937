<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "deleteTaskTemplateDialog": delete the ad-hoc task template shown in the details (#{AdHocTaskTemplateBean}) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="deleteTaskTemplate">
  <h2><h:outputText value="#{bundle['ACTION.DELETE']}: #{TaskTemplateDetails.values['displayName']}"/></h2>
  <h:selectBooleanCheckbox id="deleteInstances" value="#{TaskTemplateDetailsBean.adHocTaskTemplateBean.deleteInstances}"/>
  <h:outputLabel for="deleteInstances" value="Delete its task instances too"/>
  <p>
  <h:commandButton id="ok" action="#{TaskTemplateDetailsBean.adHocTaskTemplateBean.deleteTaskTemplate}" value="#{bundle['ACTION.OK']}"/>
  <h:commandButton id="cancel" immediate="true" action="#{TaskTemplateDetailsBean.adHocTaskTemplateBean.performCancel}" value="#{bundle['ACTION.CANCEL']}"/>
  </p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
