<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "selectDynamicEventPeriod": how the repeating periods are given: from a start, up to an end, or between both --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="wizard">
  <%@ include file="/pages/layouts/ReportWizardHead.jspf" %>
  <h:selectOneRadio id="startEnd" value="#{ReportWizardBean.startEndPeriod}" layout="pageDirection">
    <f:selectItem itemValue="STARTPERIOD" itemLabel="#{bundle['DYNAMIC.EVENT.PERIOD.STARTPERIOD']}"/>
    <f:selectItem itemValue="ENDPERIOD" itemLabel="#{bundle['DYNAMIC.EVENT.PERIOD.ENDPERIOD']}"/>
    <f:selectItem itemValue="STARTEND" itemLabel="#{bundle['DYNAMIC.EVENT.PERIOD.STARTEND']}"/>
  </h:selectOneRadio>
  <%@ include file="/pages/layouts/ReportWizardButtons.jspf" %>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
