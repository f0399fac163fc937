<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "selectDynamicQueryDates": the schedule of the report: now, once, or in repeating periods --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="wizard">
  <%@ include file="/pages/layouts/ReportWizardHead.jspf" %>
  <h:selectOneRadio id="schedule" value="#{ReportWizardBean.schedule}" layout="pageDirection">
    <f:selectItem itemValue="CURRENT" itemLabel="#{ReportWizardBean.currentSchedule}"/>
    <f:selectItem itemValue="SINGLE" itemLabel="#{ReportWizardBean.singleSchedule}"/>
    <f:selectItem itemValue="MULTI" itemLabel="#{ReportWizardBean.multiSchedule}"/>
  </h:selectOneRadio>
  <%@ include file="/pages/layouts/ReportWizardButtons.jspf" %>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
