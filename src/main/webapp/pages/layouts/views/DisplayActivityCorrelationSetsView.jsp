<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "displayActivityCorrelationSets": the correlation sets of the receive activity in #{CorrelationSetBean};
     an initialized set can be uninitialized, an uninitialized one initialized with the values entered here --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="correlationSets">
  <h2><h:outputText id="title" value="#{bundle['TITLE.ACTIVITY.CORRELATIONSETS']}: #{CorrelationSetBean.activity.displayName}"/></h2>
  <h:messages id="messages"/>
  <h:outputText id="error" styleClass="error" value="#{CorrelationSetBean.errorMessage}"/>
  <h:panelGrid columns="2">
    <h:outputText value="#{bundle['CORRELATION.SET']}"/>
    <h:panelGroup>
      <h:outputText id="name" value="#{CorrelationSetBean.correlationSetName}" rendered="#{CorrelationSetBean.selectedCorrelationSetName == null}"/>
      <h:selectOneMenu id="set" value="#{CorrelationSetBean.selectedCorrelationSetName}" rendered="#{CorrelationSetBean.selectedCorrelationSetName != null}"
          valueChangeListener="#{CorrelationSetBean.correlationSetNameChanged}" onchange="submit()">
        <f:selectItems value="#{CorrelationSetBean.selectItemsCorrelationSetNames}"/>
      </h:selectOneMenu>
    </h:panelGroup>
  </h:panelGrid>
  <p><h:outputText id="help" value="#{CorrelationSetBean.correlationSetInitialized ? bundle['CORRELATION.HELP.INITIALIZED'] : bundle['CORRELATION.HELP.UNINITIALIZED']}"/></p>
  <h:dataTable id="properties" value="#{CorrelationSetBean.correlationSetProperties}" var="p" styleClass="list">
    <h:column><f:facet name="header"><h:outputText value="#{bundle['CORRELATION.PROPERTY.NAME']}"/></f:facet>
      <h:outputText value="#{p.name}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['CORRELATION.PROPERTY.JAVA.TYPE.NAME']}"/></f:facet>
      <h:outputText value="#{p.javaType}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['CORRELATION.PROPERTY.VALUE']}"/></f:facet>
      <h:inputText id="value" value="#{p.stringValue}" disabled="#{CorrelationSetBean.correlationSetInitialized}"/></h:column>
    <h:column rendered="#{CorrelationSetBean.showOriginalValues}"><f:facet name="header"><h:outputText value="#{bundle['CORRELATION.PROPERTY.ORIGINAL.VALUE']}"/></f:facet>
      <h:outputText value="#{p.originalValue}"/></h:column>
  </h:dataTable>
  <h:commandButton id="initialize" action="#{CorrelationSetBean.initializeCorrelationSet}" value="#{bundle['ACTION.INIT.CORRELATIONSET']}"
      rendered="#{CorrelationSetBean.correlationSetUninitialized}"/>
  <h:commandButton id="uninitialize" action="#{CorrelationSetBean.uninitializeCorrelationSet}" value="#{bundle['ACTION.CLEAR.CORRELATIONSET']}"
      rendered="#{CorrelationSetBean.correlationSetInitialized}"/>
  <h:commandButton id="back" immediate="true" action="#{CorrelationSetBean.getBack}" value="#{bundle['ACTION.BACK']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
