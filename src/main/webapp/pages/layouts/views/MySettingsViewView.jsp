<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "mySettingsView": the user's own absence and substitutes, and the time zone taken at the login --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="absence">
  <h2><h:outputText value="#{bundle['TITLE.USER.ABSENCE.SETTINGS']}"/><h:outputText value="#{AbsenceSettingsBean.isLoginPage}"/></h2>
  <h:messages id="messages" globalOnly="true"/>
  <p><h:outputText id="state" value="#{AbsenceSettingsBean.myAbsenceState}"/></p>
  <h:outputText id="notEnabled" value="#{AbsenceSettingsBean.substitutionNotEnabledMsg}" rendered="#{!AbsenceSettingsBean.substitutionEnabled}"/>
  <%@ include file="/pages/layouts/AbsenceSettings.jspf" %>
  <h:commandButton id="save" action="#{AbsenceSettingsBean.save}" value="#{bundle['ACTION.SAVE']}" rendered="#{AbsenceSettingsBean.substitutionEnabled}">
    <f:setPropertyActionListener target="#{AbsenceSettingsBean.fromDate}" value="#{AbsenceSettingsBean.absenceRadioButton == 0 ? '' : AbsenceSettingsBean.fromDate}"/>
    <f:setPropertyActionListener target="#{AbsenceSettingsBean.toDate}" value="#{AbsenceSettingsBean.absenceRadioButton == 1 ? AbsenceSettingsBean.toDate : ''}"/>
  </h:commandButton>
  <h3><h:outputText value="Time zone"/></h3>
  <h:outputText id="timeZone" value="#{user.timeZone.ID} (UTC offset #{user.timeZone.rawOffset / 60000} min, browser offset #{user.timeZoneOffSet} min)"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
