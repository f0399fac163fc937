<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processInstanceDetailsObserver": a process instance and its activities --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="processDetails">
  <h2><h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.TITLE']}"/></h2>
  <bpe:contextHelp id="help" value="#{bundle['PROCESS.INSTANCE.DETAIL.IHELP']}"/>
  <h:panelGrid columns="2" styleClass="details">
    <h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.INSTANCE_NAME']}"/><h:outputText value="#{ObserverProcessInstanceDetailsBean.processInstance.nameOrId}"/>
    <h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.TEMPLATE_NAME']}"/><h:outputText value="#{ObserverProcessInstanceDetailsBean.processInstance.templateName}"/>
    <h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.VALID_FROM']}"/><h:outputText value="#{ObserverProcessInstanceDetailsBean.validFrom}"/>
    <h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.STATE']}"/><h:outputText value="#{ObserverProcessInstanceDetailsBean.stateString}"/>
    <h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.STARTED']}"/><h:outputText value="#{ObserverProcessInstanceDetailsBean.started}"/>
    <h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.COMPLETED']}"/><h:outputText value="#{ObserverProcessInstanceDetailsBean.ended}"/>
    <h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.ELAPSED_TIME']}"/><h:outputText value="#{ObserverProcessInstanceDetailsBean.elapsedTime}"/>
    <h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.WORK_TIME']}"/><h:outputText value="#{ObserverProcessInstanceDetailsBean.workingTime}"/>
  </h:panelGrid>
  <h3><h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.LIST.TITLE']}"/></h3>
  <h:dataTable id="rows" value="#{ObserverProcessInstanceActivityList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverProcessInstanceActivityList.pagingHelper.first}" rows="#{ObserverProcessInstanceActivityList.pagingHelper.rows}">
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.LIST.ACTIVITY_NAME']}"/></f:facet>
      <h:commandLink id="open" actionListener="#{row.choose}" action="activityInstanceDetailsObserver"><h:outputText value="#{row.object.nameOrId}"/></h:commandLink></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.LIST.STATE']}"/></f:facet><h:outputText value="#{row.object.state}" converter="ObserverActivityStateConverter"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.LIST.EVENTS']}"/></f:facet><h:outputText value="#{row.object.numberOfEvents}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.INSTANCE.DETAIL.LIST.TIMESTAMP']}"/></f:facet><h:outputText value="#{row.object.lastEventTime}" converter="ObserverTimeStampConverter"/></h:column>
  </h:dataTable>
  <bpe:footer id="rowsPaging" model="#{ObserverProcessInstanceActivityList}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
