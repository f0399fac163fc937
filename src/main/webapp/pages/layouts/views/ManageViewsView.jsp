<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "manageViews": the stored views (#{ManageViewsBean}, list #{DynamicQueryList}) filtered by client type,
     version, owner and privacy; the commands copy, modify, publish, migrate, delete and export them with the new
     values of #{DynamicQueryContextBean}; an export is downloaded from the link that follows it. The import form
     posts an XML file of view definitions to ImportViewsView.jsp (the file name in the URL). --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="manageViews">
  <h2><h:outputText value="#{bundle[ManageViewsBean.title]}"/></h2>
  <h:outputText id="importException" styleClass="error" value="#{ManageViewsBean.importException.localizedMessage}"
      rendered="#{ManageViewsBean.renderImportException}"/>
  <h:dataTable id="importExceptions" value="#{ManageViewsBean.importExceptions}" var="e" rendered="#{ManageViewsBean.renderImportExceptions}">
    <h:column><h:outputText styleClass="error" value="#{e.localizedMessage}"/></h:column>
  </h:dataTable>
  <h:dataTable id="imported" value="#{ManageViewsBean.importSuccessMessages}" var="m" rendered="#{ManageViewsBean.renderImportSuccessMessages}">
    <h:column><h:outputText value="#{m}"/></h:column>
  </h:dataTable>
  <h:panelGrid id="filter" columns="8">
    <h:outputLabel for="clientType" value="#{bundle['DYNAMIC.QUERY.CLIENTTYPE']}"/>
    <h:inputText id="clientType" size="10" value="#{ManageViewsBean.filterClientType}"/>
    <h:outputLabel for="version" value="#{bundle['DYNAMIC.QUERY.VERSION']}"/>
    <h:inputText id="version" size="8" value="#{ManageViewsBean.filterVersion}"/>
    <h:outputLabel for="privacy" value="#{bundle['DYNAMIC.QUERY.PUBLIC']}"/>
    <h:selectOneRadio id="privacy" value="#{ManageViewsBean.radioPrivacy}">
      <f:selectItems value="#{ManageViewsBean.selectablePrivacy}"/>
    </h:selectOneRadio>
    <h:outputLabel for="owner" value="#{bundle['DYNAMIC.QUERY.OWNER']}"/>
    <h:inputText id="owner" size="10" value="#{ManageViewsBean.filterOwner}"/>
  </h:panelGrid>
  <h:commandButton id="filterButton" action="#{ManageViewsBean.showRefreshed}" value="#{bundle['ACTION.REFRESH']}"/>
  <h:panelGrid id="changes" columns="4">
    <h:outputLabel for="newDisplayName" value="New display name"/>
    <h:inputText id="newDisplayName" value="#{DynamicQueryContextBean.newDisplayName}"/>
    <h:outputLabel for="newClientType" value="New client type"/>
    <h:inputText id="newClientType" value="#{DynamicQueryContextBean.newClientType}"/>
    <h:outputLabel for="newOwner" value="New owner"/>
    <h:inputText id="newOwner" value="#{DynamicQueryContextBean.newOwner}"/>
    <h:selectBooleanCheckbox id="changePrivacy" value="#{DynamicQueryContextBean.checkBoxPrivacy}"/>
    <h:selectOneRadio id="newPrivacy" value="#{DynamicQueryContextBean.radioPrivacy}">
      <f:selectItem itemValue="true" itemLabel="#{bundle['SEARCH.DEFINE.PUBLIC.QUERY']}"/>
      <f:selectItem itemValue="false" itemLabel="#{bundle['DYNAMIC.QUERY.LIST.FILTER.PRIVACY.PRIVATE']}"/>
    </h:selectOneRadio>
  </h:panelGrid>
  <bpe:commandbar id="bar" model="#{DynamicQueryList}">
    <bpe:command id="copy" commandID="Copy" value="Copy"
        commandClass="com.ibm.bpc.explorer.command.CopyDynamicQueryCommand" context="#{DynamicQueryContextBean}"/>
    <bpe:command id="modify" commandID="Modify" value="#{bundle['ACTION.MODIFY']}"
        commandClass="com.ibm.bpc.explorer.command.ModifyDynamicQueryCommand" context="#{DynamicQueryContextBean}"/>
    <bpe:command id="publish" commandID="Publish" value="Publish" rendered="#{ManageViewsBean.renderPublish}"
        commandClass="com.ibm.bpc.explorer.command.PublishDynamicQueryCommand" context="#{DynamicQueryContextBean}"/>
    <bpe:command id="migrate" commandID="Migrate" value="Migrate"
        commandClass="com.ibm.bpc.explorer.command.MigrateDynamicQueryCommand" context="#{DynamicQueryContextBean}"/>
    <bpe:command id="delete" commandID="Delete" value="#{bundle['ACTION.DELETE']}"
        commandClass="com.ibm.bpc.explorer.command.DeleteDynamicQueryCommand" context="#{DynamicQueryContextBean}"/>
    <bpe:command id="export" commandID="Export" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}"
        commandClass="com.ibm.bpc.explorer.command.ExportDynamicQueryCommand" context="#{DynamicQueryContextBean}"/>
  </bpe:commandbar>
  <h:commandLink id="download" action="#{DynamicQueryContextBean.downloadExportedXML}" value="Download the exported views"
      rendered="#{DynamicQueryContextBean.renderDownloadExportedXML}"/>
  <bpe:list id="list" model="#{DynamicQueryList}"/>
</h:form>
<form id="importViews" method="post" enctype="multipart/form-data"
    action="${pageContext.request.contextPath}/faces/pages/layouts/views/ImportViewsView.jsp"
    onsubmit="var f = this.file.value.replace(/^.*[\\\/]/, ''); this.action += '?fileName=' + encodeURIComponent(f); return f != '';">
  Import view definitions: <input type="file" name="file"/> <input type="submit" value="Import"/>
</form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
