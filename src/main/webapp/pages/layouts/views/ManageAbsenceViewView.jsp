<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "manageAbsenceView": an administrator sets another user's absence and substitutes --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="absence">
  <h2><h:outputText value="#{bundle['TITLE.ADMIN.ABSENCE.SETTINGS']}"/></h2>
  <h:messages id="messages" globalOnly="true"/>
  <h:outputLabel for="user" value="#{bundle['IHELP.USER.NAME']} "/>
  <h:inputText id="user" value="#{AbsenceSettingsBean.user}"/>
  <h:commandButton id="lookup" action="#{AbsenceSettingsBean.lookup}" value="#{bundle['ACTION.REFRESH']}"/>
  <p><h:outputText id="state" value="#{AbsenceSettingsBean.userAbsenceState}" rendered="#{AbsenceSettingsBean.manageAbsenceViewEnabled}"/></p>
  <h:panelGroup rendered="#{AbsenceSettingsBean.manageAbsenceViewEnabled}">
  <%@ include file="/pages/layouts/AbsenceSettings.jspf" %>
  <h:commandButton id="save" action="#{AbsenceSettingsBean.save}" value="#{bundle['ACTION.SAVE']}">
    <f:setPropertyActionListener target="#{AbsenceSettingsBean.fromDate}" value="#{AbsenceSettingsBean.absenceRadioButton == 0 ? '' : AbsenceSettingsBean.fromDate}"/>
    <f:setPropertyActionListener target="#{AbsenceSettingsBean.toDate}" value="#{AbsenceSettingsBean.absenceRadioButton == 1 ? AbsenceSettingsBean.toDate : ''}"/>
  </h:commandButton>
  </h:panelGroup>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
