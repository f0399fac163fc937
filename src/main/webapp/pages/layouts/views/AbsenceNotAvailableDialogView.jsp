<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "absenceNotAvailableDialog": substitution is switched off in the task manager --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="absenceNotAvailable">
  <p><h:outputText value="#{AbsenceSettingsBean.substitutionNotEnabledMsg}"/></p>
  <h:commandButton id="ok" action="#{AbsenceSettingsBean.SubstitutionNotAvailableDialogSubmit}" value="#{bundle['ACTION.OK']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
