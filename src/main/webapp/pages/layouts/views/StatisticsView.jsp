<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "statistics": the totals of the audit log --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="statistics">
  <h2><h:outputText value="#{bundle['STATISTICS.TITLE']}"/></h2>
  <bpe:contextHelp id="help" value="#{bundle['STATISTICS.HELP']}"/>
  <h:panelGrid columns="2" styleClass="details">
    <h:outputText value="#{bundle['STATISTICS.FROM_DATE']}"/><h:outputText id="from" value="#{StatisticsViewBean.fromDate}"/>
    <h:outputText value="#{bundle['STATISTICS.TO_DATE']}"/><h:outputText id="to" value="#{StatisticsViewBean.toDate}"/>
    <h:outputText value="#{bundle['STATISTICS.TOTAL_EVENTS']}"/><h:outputText id="events" value="#{StatisticsViewBean.totalEvents}"/>
    <h:outputText value="#{bundle['STATISTICS.TOTAL_PROCESSES']}"/><h:outputText id="processes" value="#{StatisticsViewBean.totalProcesses}"/>
    <h:outputText value="#{bundle['STATISTICS.TOTAL_ACTIVITIES']}"/><h:outputText id="activities" value="#{StatisticsViewBean.totalActivities}"/>
    <h:outputText value="#{bundle['STATISTICS.TOTAL_USERS']}"/><h:outputText id="users" value="#{StatisticsViewBean.totalUsers}"/>
    <h:outputText value="#{bundle['STATISTICS.UNPROCESSED_EVENTS']}"/><h:outputText id="unprocessed" value="#{StatisticsViewBean.openEvents}"/>
  </h:panelGrid>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
