<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "saveView": save the search of #{SearchBean} as a stored view (#{SaveBean}): its name and description,
     public (administrators) or private, replacing the view it was opened from or as a new one --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="save">
  <h2><h:outputText value="#{bundle['TITLE.SAVE']}"/></h2>
  <h:messages id="messages"/>
  <h:panelGrid columns="2">
    <h:outputLabel for="displayName" value="#{bundle['SEARCH.DEFINE.STORED.QUERY.NAME']}"/>
    <h:inputText id="displayName" size="40" value="#{SaveBean.storedQueryDisplayName}"/>
    <h:outputLabel for="description" value="#{bundle['SEARCH.DEFINE.STORED.QUERY.DESCRIPTION']}"/>
    <h:inputText id="description" size="60" value="#{SaveBean.storedQueryDescription}"/>
    <h:outputLabel for="publicQuery" value="#{bundle['SEARCH.DEFINE.PUBLIC.QUERY']}" rendered="#{SaveBean.userIsAdmin}"/>
    <h:selectBooleanCheckbox id="publicQuery" value="#{SaveBean.publicQuery}" rendered="#{SaveBean.userIsAdmin}"/>
    <h:outputLabel for="saveAsNew" value="#{bundle['SEARCH.DEFINE.SAVE.AS.NEW']}" rendered="#{SaveBean.replaceQuery}"/>
    <h:selectBooleanCheckbox id="saveAsNew" value="#{SaveBean.saveAsNew}" rendered="#{SaveBean.replaceQuery}"/>
  </h:panelGrid>
  <h:commandButton id="saveButton" action="#{SearchBean.listBean.saveSearch}" value="#{bundle['ACTION.SAVE']}"/>
  <h:commandButton id="backProcess" action="processSearch" value="#{bundle['DYNAMIC.SEARCH.BUTTON.BACK']}" rendered="#{SearchBean.searchBFM}"/>
  <h:commandButton id="backTask" action="taskSearch" value="#{bundle['DYNAMIC.SEARCH.BUTTON.BACK']}" rendered="#{SearchBean.searchHTM}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
