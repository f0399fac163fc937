<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "humanInstanceDetails": an activity instance and its events --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="details">
  <h2><h:outputText value="#{bundle['STAFF.ACTIVITY.INSTANCE.DETAIL.TITLE']}"/></h2>
  <bpe:contextHelp id="help" value="#{bundle['ACTIVITIES.INSTANCE.DETAIL.IHELP']}"/>
  <h:panelGrid columns="2" styleClass="details">
    <h:outputText value="#{bundle['STAFF.ACTIVITY.INSTANCE.DETAIL.INSTANCE_NAME']}"/><h:outputText value="#{HumanInstanceDetailsBean.activityInstance.nameOrId}"/>
    <h:outputText value="#{bundle['STAFF.ACTIVITY.INSTANCE.DETAIL.TEMPLATE_NAME']}"/><h:outputText value="#{HumanInstanceDetailsBean.activityInstance.processTemplateName}"/>
    <h:outputText value="#{bundle['STAFF.ACTIVITY.INSTANCE.DETAIL.USER_NAME']}"/><h:outputText value="#{HumanInstanceDetailsBean.activityInstance.userName}"/>
    <h:outputText value="#{bundle['STAFF.ACTIVITY.INSTANCE.DETAIL.STATE']}"/><h:outputText value="#{HumanInstanceDetailsBean.stateString}"/>
    <h:outputText value="#{bundle['STAFF.ACTIVITY.INSTANCE.DETAIL.READY']}"/><h:outputText value="#{HumanInstanceDetailsBean.readyTime}"/>
    <h:outputText value="#{bundle['STAFF.ACTIVITY.INSTANCE.DETAIL.STARTED']}"/><h:outputText value="#{HumanInstanceDetailsBean.claimOrStartTime}"/>
    <h:outputText value="#{bundle['STAFF.ACTIVITY.INSTANCE.DETAIL.COMPLETED']}"/><h:outputText value="#{HumanInstanceDetailsBean.endTime}"/>
    <h:outputText value="#{bundle['STAFF.ACTIVITY.INSTANCE.DETAIL.WORK_TIME']}"/><h:outputText value="#{HumanInstanceDetailsBean.workingTime}"/>
  </h:panelGrid>
  <h:dataTable id="rows" value="#{HumanActivityEventList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{HumanActivityEventList.pagingHelper.first}" rows="#{HumanActivityEventList.pagingHelper.rows}">
    <h:column><f:facet name="header"><h:outputText value="#{bundle['ACTIVITIES.INSTANCE.DETAIL.LIST.EVENT_NAME']}"/></f:facet><h:outputText value="#{row.object.event}" converter="ObserverActivityEventConverter"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['STAFF.ACTIVITY.INSTANCE.DETAIL.TIMESTAMP']}"/></f:facet><h:outputText value="#{row.object.lastEventTime}" converter="ObserverTimeStampConverter"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['STAFF.ACTIVITY.INSTANCE.DETAIL.USER_NAME']}"/></f:facet><h:outputText value="#{row.object.userName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.LIST.STATE']}"/></f:facet><h:outputText value="#{row.object.state}" converter="ObserverActivityStateConverter"/></h:column>
  </h:dataTable>
  <bpe:footer id="rowsPaging" model="#{HumanActivityEventList}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
