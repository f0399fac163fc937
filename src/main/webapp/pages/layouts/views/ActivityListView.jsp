<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "activityList": the activities with instances in the time window --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="list">
  <h2><h:outputText value="#{bundle[ObserverActivityListBean.title]}"/></h2>
  <bpe:contextHelp id="help" value="#{bundle[ObserverActivityListBean.panelHelp]}"/>
  <bpe:commandbar id="bar" model="#{ObserverActivityList}">
    <bpe:command id="instancesByState" commandID="instancesByState" value="#{bundle['ACTIVITIES.LIST.ACTION.INSTANCES_BY_STATE']}"
        commandClass="com.ibm.bpe.observer.command.ShowActivityInstancesByStateCommand" context="#{ObserverActivityInstanceListBean}"/>
    <bpe:command id="graphByState" commandID="graphByState" value="#{bundle['NAVIGATION.GRAPHS.ACTIVITIES.BY_STATE']}"
        commandClass="com.ibm.bpe.observer.command.ShowActivityGraphByStateCommand" context="#{ActivityGraphByStateBean}"/>
  </bpe:commandbar>
  <h:dataTable id="rows" value="#{ObserverActivityList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverActivityList.pagingHelper.first}" rows="#{ObserverActivityList.pagingHelper.rows}">
    <h:column><h:selectBooleanCheckbox value="#{row.selected}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['ACTIVITIES.LIST.ACTIVITY_NAME']}"/></f:facet><h:outputText value="#{row.object.nameOrId}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.TEMPLATES.LIST.TEMPLATE_NAME']}"/></f:facet><h:outputText value="#{row.object.processTemplateName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['ACTIVITIES.LIST.INSTANCES']}"/></f:facet><h:outputText value="#{row.object.instances}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['ACTIVITIES.LIST.ACTIVE']}"/></f:facet><h:outputText value="#{row.object.active}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['ACTIVITIES.LIST.AVG_DURATION']}"/></f:facet><h:outputText value="#{row.object.averageDuration}"/></h:column>
  </h:dataTable>
  <bpe:footer id="rowsPaging" model="#{ObserverActivityList}"/>
  <p><h:commandButton id="criteria" action="#{ObserverActivityListBean.show}" value="#{bundle['ACTIVITIES.LIST.ACTION.CRITERIA']}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
