<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "activityGraphByPeriodSearch": the periods of the activities-by-period chart --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="search">
  <h2><h:outputText value="#{bundle['NAVIGATION.GRAPHS.ACTIVITIES.BY_PERIOD']}"/></h2>
  <h:outputText id="error" styleClass="error" value="#{ObserverPeriodSearch.errorMsg}" rendered="#{ObserverPeriodSearch.inError}"/>
  <h:messages id="messages" styleClass="error"/>
  <h:panelGrid columns="2" styleClass="details">
    <h:outputLabel value="#{bundle['SEARCH.FROM.LABEL']}"/>
    <h:panelGroup>
      <h:inputText id="fromDate_year" value="#{ObserverPeriodSearch.fromDate.year}" size="4" maxlength="4"/>
      <h:inputText id="fromDate_month" value="#{ObserverPeriodSearch.fromDate.month}" size="2" maxlength="2"/>
      <h:inputText id="fromDate_day" value="#{ObserverPeriodSearch.fromDate.day}" size="2" maxlength="2"/>
      <h:outputText value=" "/>
      <h:inputText id="fromDate_hour" value="#{ObserverPeriodSearch.fromDate.hour}" size="2" maxlength="2"/>
      <h:inputText id="fromDate_minute" value="#{ObserverPeriodSearch.fromDate.minute}" size="2" maxlength="2"/>
      <h:inputText id="fromDate_second" value="#{ObserverPeriodSearch.fromDate.second}" size="2" maxlength="2"/>
    </h:panelGroup>
    <h:outputLabel for="quantity" value="#{bundle['SEARCH.DURATION.UNIT.LABEL']}"/>
    <h:panelGroup>
      <h:inputText id="quantity" value="#{ObserverPeriodSearch.quantity}" size="3"/>
      <h:selectOneMenu id="duration" value="#{ObserverPeriodSearch.duration}"><f:selectItems value="#{ObserverPeriodSearch.durationItems}"/></h:selectOneMenu>
    </h:panelGroup>
    <h:outputLabel for="periods" value="#{bundle['SEARCH.NUMBER.PERIODS.LABEL']}"/>
    <h:inputText id="periods" value="#{ObserverPeriodSearch.numberOfPeriods}" size="3"/>
    <h:outputLabel for="state" value="#{bundle['SEARCH.FOCUS.STATES.LABEL']}"/>
    <h:selectOneMenu id="state" value="#{ObserverPeriodSearch.templateState}"><f:selectItems value="#{ObserverPeriodSearch.selectableActivityStates}"/></h:selectOneMenu>
  </h:panelGrid>
  <p><h:commandButton id="search" action="#{ActivityGraphByPeriodListBean.search}" value="#{bundle['ACTION.SEARCH']}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
