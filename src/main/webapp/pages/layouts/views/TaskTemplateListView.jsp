<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "taskTemplateList": the task templates of #{TaskTemplateList} --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="ttList">
  <h2><h:outputText id="title" value="#{TaskTemplateListBean.localizedTitleString}"/></h2>
  <bpe:commandbar id="bar" model="#{TaskTemplateList}" commandTracer="#{bspace}">
    <bpe:command id="startInstance" commandID="StartInstance" value="#{bundle['ACTION.START']}"
        commandClass="com.ibm.bpc.explorer.command.PrepareTaskCreateAndStartCommand" context="#{TaskInputMessageBean}"/>
    <bpe:command id="createInstance" commandID="CreateInstance" value="#{bundle['ACTION.CREATE.INST']}"
        commandClass="com.ibm.bpc.explorer.command.PrepareTaskCreateCommand" context="#{TaskInputMessageBean}"/>
    <bpe:command id="showInstances" commandID="ShowInstances" value="#{bundle['ACTION.SHOW.INSTANCES']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchListCommand" context="#{TaskInstanceListBean}"
        action="#{TaskInstanceListBean.show}"/>
    <bpe:command id="refresh" commandID="Refresh" value="#{bundle['ACTION.REFRESH']}"
        action="#{TaskTemplateListBean.showRefreshed}"/>
  </bpe:commandbar>
  <bpe:list id="list" model="#{TaskTemplateList}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
