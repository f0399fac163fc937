<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processTemplateList": the templates of #{ProcessTemplateList} (my templates, all versions, state machines,
     the versions of one template); the bar shows the buttons of the query's command IDs --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="ptList">
  <h2><h:outputText id="title" value="#{ProcessTemplateListBean.localizedTitleString}"/></h2>
  <bpe:commandbar id="bar" model="#{ProcessTemplateList}" commandTracer="#{bspace}">
    <bpe:command id="start" commandID="StartInstance" value="#{bundle['ACTION.START']}"
        commandClass="com.ibm.bpc.explorer.command.PrepareProcessInputMessageCommand" context="#{ProcessInputMessageBean}"/>
    <bpe:command id="instances" commandID="ShowInstances" value="#{bundle['ACTION.SHOW.INSTANCES']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchListCommand" context="#{ProcessInstanceListBean}"
        action="#{ProcessInstanceListBean.show}"/>
    <bpe:command id="allVersionInstances" commandID="ShowAllVersionInstances" value="#{bundle['ACTION.SHOW.INSTANCES']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchListCommand" context="#{ProcessInstanceMigrateListBean}"
        action="#{ProcessInstanceMigrateListBean.showDefaultList}"/>
    <bpe:command id="structure" commandID="ShowProcessStructure" value="#{bundle['PROCESS.STRUCTURE.VIEWING']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{ProcessStructureBean}"
        action="processStructure"/>
    <bpe:command id="refresh" commandID="Refresh" value="#{bundle['ACTION.REFRESH']}"
        action="#{ProcessTemplateListBean.showRefreshed}"/>
  </bpe:commandbar>
  <bpe:list id="list" model="#{ProcessTemplateList}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
