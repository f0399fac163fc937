<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "defineViews" (#{user.defineViews}): the definition of a public view for each entity type --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="defineViews">
  <h2><h:outputText value="#{bundle['TITLE.DEFINE.VIEWS']}"/></h2>
  <h:panelGrid columns="1">
    <h:commandLink id="pt" action="#{ProcessTemplateListBean.showPublicSearchView}" value="#{bundle['TITLE.DEFINE.VIEWS.PROCESS.TEMPLATES']}" rendered="#{user.adminBFM}"/>
    <h:commandLink id="pi" action="#{ProcessInstanceListBean.showPublicSearchView}" value="#{bundle['TITLE.DEFINE.VIEWS.PROCESS.INSTANCES']}" rendered="#{user.adminBFM}"/>
    <h:commandLink id="ai" action="#{ActivityInstanceListBean.showPublicSearchView}" value="#{bundle['TITLE.DEFINE.VIEWS.ACTIVITY.INSTANCES']}" rendered="#{user.adminBFM}"/>
    <h:commandLink id="tt" action="#{TaskTemplateListBean.showPublicSearchView}" value="#{bundle['TITLE.DEFINE.VIEWS.TASK.TEMPLATES']}" rendered="#{user.adminHTM}"/>
    <h:commandLink id="ti" action="#{TaskInstanceListBean.showPublicSearchView}" value="#{bundle['TITLE.DEFINE.VIEWS.TASK.INSTANCES']}" rendered="#{user.adminHTM}"/>
  </h:panelGrid>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
