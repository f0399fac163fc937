<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "humanSearch": the time window of the user list --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="search">
  <h2><h:outputText value="#{bundle['STAFF.LIST.TITLE']}"/></h2>
  <h:outputText id="error" styleClass="error" value="#{ObserverStateSearch.errorMsg}" rendered="#{ObserverStateSearch.inError}"/>
  <h:messages id="messages" styleClass="error"/>
  <h:panelGrid columns="2" styleClass="details">
    <h:outputLabel value="#{bundle['SEARCH.FROM.LABEL']}"/>
    <h:panelGroup>
      <h:inputText id="fromDate_year" value="#{ObserverStateSearch.fromDate.year}" size="4" maxlength="4"/>
      <h:inputText id="fromDate_month" value="#{ObserverStateSearch.fromDate.month}" size="2" maxlength="2"/>
      <h:inputText id="fromDate_day" value="#{ObserverStateSearch.fromDate.day}" size="2" maxlength="2"/>
      <h:outputText value=" "/>
      <h:inputText id="fromDate_hour" value="#{ObserverStateSearch.fromDate.hour}" size="2" maxlength="2"/>
      <h:inputText id="fromDate_minute" value="#{ObserverStateSearch.fromDate.minute}" size="2" maxlength="2"/>
      <h:inputText id="fromDate_second" value="#{ObserverStateSearch.fromDate.second}" size="2" maxlength="2"/>
    </h:panelGroup>
    <h:outputLabel value="#{bundle['SEARCH.TO.LABEL']}"/>
    <h:panelGroup>
      <h:inputText id="toDate_year" value="#{ObserverStateSearch.toDate.year}" size="4" maxlength="4"/>
      <h:inputText id="toDate_month" value="#{ObserverStateSearch.toDate.month}" size="2" maxlength="2"/>
      <h:inputText id="toDate_day" value="#{ObserverStateSearch.toDate.day}" size="2" maxlength="2"/>
      <h:outputText value=" "/>
      <h:inputText id="toDate_hour" value="#{ObserverStateSearch.toDate.hour}" size="2" maxlength="2"/>
      <h:inputText id="toDate_minute" value="#{ObserverStateSearch.toDate.minute}" size="2" maxlength="2"/>
      <h:inputText id="toDate_second" value="#{ObserverStateSearch.toDate.second}" size="2" maxlength="2"/>
    </h:panelGroup>
    <h:outputLabel for="results" value="#{bundle['SEARCH.NUMBER.RESULTS.LABEL']}"/>
    <h:inputText id="results" value="#{ObserverStateSearch.numberOfResults}" size="5"/>
    <h:outputLabel for="order" value="#{bundle['SEARCH.ORDER.LABEL']}"/>
    <h:selectOneMenu id="order" value="#{ObserverStateSearch.ascending}"><f:selectItems value="#{ObserverStateSearch.resultOrders}"/></h:selectOneMenu>
  </h:panelGrid>
  <p><h:commandButton id="search" action="#{HumanListBean.search}" value="#{bundle['ACTION.SEARCH']}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
