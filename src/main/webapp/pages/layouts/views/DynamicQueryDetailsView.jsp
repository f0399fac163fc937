<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "dynamicQueryDetails" (#{DetailsBean.showDynamicQuery}): a stored view of the view management
     (#{DynamicQueryDetailsBean.item}) with its clauses and view definition; migrate, publish, delete, export --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="dynamicQueryDetails">
  <h2><h:outputText value="#{DynamicQueryDetailsBean.item.displayName}"/></h2>
  <h:panelGrid columns="2">
    <h:outputText value="Name"/><h:outputText value="#{DynamicQueryDetailsBean.item.name}"/>
    <h:outputText value="Client type"/><h:outputText value="#{DynamicQueryDetailsBean.item.clientType}"/>
    <h:outputText value="Version"/><h:outputText value="#{DynamicQueryDetailsBean.item.version}"/>
    <h:outputText value="Public"/><h:outputText value="#{DynamicQueryDetailsBean.item['public']}"/>
    <h:outputText value="Owner"/><h:outputText value="#{DynamicQueryDetailsBean.item.owner}"/>
    <h:outputText value="Entity type"/><h:outputText value="#{DynamicQueryDetailsBean.item.entityType}"/>
    <h:outputText value="Threshold"/><h:outputText value="#{DynamicQueryDetailsBean.item.threshold}"/>
    <h:outputText value="Select"/><h:outputText value="#{DynamicQueryDetailsBean.item.storedQuerySelectClause}"/>
    <h:outputText value="Where"/><h:outputText value="#{DynamicQueryDetailsBean.item.storedQueryWhereClause}"/>
    <h:outputText value="Order by"/><h:outputText value="#{DynamicQueryDetailsBean.item.storedQueryOrderByClause}"/>
    <h:outputText value="Error"/><h:outputText styleClass="error" value="#{DynamicQueryDetailsBean.item.exceptionMessage}"/>
  </h:panelGrid>
  <bpe:commandbar id="bar" model="#{DynamicQueryDetailsBean}">
    <bpe:command id="migrate" commandID="Migrate" value="Migrate" rendered="#{DynamicQueryDetailsBean.renderMigrate}" action="#{DynamicQueryDetailsBean.back}"
        commandClass="com.ibm.bpc.explorer.command.MigrateDynamicQueryCommand" context="#{DynamicQueryContextBean}"/>
    <bpe:command id="publish" commandID="Publish" value="Publish" rendered="#{DynamicQueryDetailsBean.renderPublish}" action="#{DynamicQueryDetailsBean.back}"
        commandClass="com.ibm.bpc.explorer.command.PublishDynamicQueryCommand" context="#{DynamicQueryContextBean}"/>
    <bpe:command id="delete" commandID="Delete" value="#{bundle['ACTION.DELETE']}" action="#{DynamicQueryDetailsBean.back}"
        commandClass="com.ibm.bpc.explorer.command.DeleteDynamicQueryCommand" context="#{DynamicQueryContextBean}"/>
  </bpe:commandbar>
  <h:outputText escape="false" value="#{DynamicQueryDetailsBean.item.xmlViewDefinitionHTML}"/>
  <h:commandButton id="back" action="#{DynamicQueryDetailsBean.back}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.BACK']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
