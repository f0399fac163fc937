<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "definitionError": a report that cannot be run as defined (the exception kept in #{BPCError}) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="error">
  <h2><h:outputText value="#{bundle['DYNAMIC.SEARCH.TITLE']}"/></h2>
  <h:outputText id="message" styleClass="error" value="#{BPCError.exceptionMessage}"/>
  <h:dataTable id="messages" value="#{BPCError.allExceptionMessagesAsList}" var="m" rendered="#{BPCError.nestedExceptionAvailable}">
    <h:column><h:outputText value="#{m}"/></h:column>
  </h:dataTable>
  <p><h:commandButton id="back" action="#{SimpleStatisticsViewBean.showStatistics}" value="#{bundle['ACTION.OK']}"/></p>
  <p><h:commandButton id="modify" action="editDynamicSearchSummary" value="#{bundle['ACTION.MODIFY']}" rendered="#{ReportWizardBean.create}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
