<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "aboutObserver": the versions of the observer and its parts --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="about">
  <h2><h:outputText value="#{bundle['ABOUT.OBSERVER.NAME']}"/></h2>
  <h:panelGrid columns="2" styleClass="details">
    <h:outputText value="#{bundle['ABOUT.VERSION']}"/><h:outputText value="#{ObserverApplicationConfiguration.version}"/>
    <h:outputText value="#{bundle['ABOUT.BUILDLEVEL']}"/><h:outputText value="#{ObserverApplicationConfiguration.buildlevel}"/>
    <h:outputText value="#{bundle['ABOUT.VERSION']}"/><h:outputText value="#{ObserverApplicationConfiguration.JSFComponentsVersion}"/>
    <h:outputText value="#{bundle['ABOUT.BUILDLEVEL']}"/><h:outputText value="#{ObserverApplicationConfiguration.JSFComponentsBuildlevel}"/>
    <h:outputText value="#{bundle['ABOUT.VERSION']}"/><h:outputText value="#{ObserverApplicationConfiguration.observerModelVersion}"/>
    <h:outputText value="#{bundle['ABOUT.BUILDLEVEL']}"/><h:outputText value="#{ObserverApplicationConfiguration.observerModelBuildlevel}"/>
  </h:panelGrid>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
