<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "activityGraphByPeriodList": the activities to chart by period --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="list">
  <h2><h:outputText value="#{bundle[ActivityGraphByPeriodListBean.title]}"/></h2>
  <bpe:contextHelp id="help" value="#{bundle[ActivityGraphByPeriodListBean.panelHelp]}"/>
  <bpe:commandbar id="bar" model="#{ActivityGraphByPeriodList}">
    <bpe:command id="graphByPeriod" commandID="graphByPeriod" value="#{bundle['NAVIGATION.GRAPHS.ACTIVITIES.BY_PERIOD']}"
        commandClass="com.ibm.bpe.observer.command.ShowActivityGraphByPeriodCommand" context="#{ActivityGraphByPeriodBean}"/>
  </bpe:commandbar>
  <h:dataTable id="rows" value="#{ActivityGraphByPeriodList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ActivityGraphByPeriodList.pagingHelper.first}" rows="#{ActivityGraphByPeriodList.pagingHelper.rows}">
    <h:column><h:selectBooleanCheckbox value="#{row.selected}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['ACTIVITIES.LIST.ACTIVITY_NAME']}"/></f:facet><h:outputText value="#{row.object.nameOrId}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.TEMPLATES.LIST.TEMPLATE_NAME']}"/></f:facet><h:outputText value="#{row.object.processTemplateName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['ACTIVITIES.LIST.INSTANCES']}"/></f:facet><h:outputText value="#{row.object.instances}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['ACTIVITIES.LIST.ACTIVE']}"/></f:facet><h:outputText value="#{row.object.active}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['ACTIVITIES.LIST.AVG_DURATION']}"/></f:facet><h:outputText value="#{row.object.averageDuration}"/></h:column>
  </h:dataTable>
  <bpe:footer id="rowsPaging" model="#{ActivityGraphByPeriodList}"/>
  <p><h:commandButton id="criteria" action="activityGraphByPeriodSearch" value="#{bundle['ACTIVITIES.LIST.ACTION.CRITERIA']}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
