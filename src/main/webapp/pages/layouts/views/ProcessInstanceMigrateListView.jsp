<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processInstanceMigrateList": the instances of the chosen template versions (#{ProcessInstanceMigrateList});
     Migrate moves the selected ones to the newest version of their template --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="piMigrateList">
  <h2><h:outputText id="title" value="#{ProcessInstanceMigrateListBean.localizedTitleString}"/></h2>
  <bpe:commandbar id="bar" model="#{ProcessInstanceMigrateList}" commandTracer="#{bspace}">
    <bpe:command id="migrate" commandID="Migrate" value="#{bundle['ACTION.MIGRATE.PROCESS']}"
        commandClass="com.ibm.bpe.clientmodel.command.MigrateProcessInstanceCommand" context="#{ProcessInstanceMigrateListBean}"/>
    <bpe:command id="activities" commandID="ShowActivities" value="#{bundle['ACTION.SHOW.ACTIVITIES']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchListCommand" context="#{ActivityInstanceListBean}"
        action="#{ActivityInstanceListBean.show}"/>
    <bpe:command id="refresh" commandID="Refresh" value="#{bundle['ACTION.REFRESH']}"
        action="#{ProcessInstanceMigrateListBean.showRefreshed}"/>
  </bpe:commandbar>
  <bpe:list id="list" model="#{ProcessInstanceMigrateList}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
