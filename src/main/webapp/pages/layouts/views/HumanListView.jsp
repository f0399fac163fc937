<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "humanList": the users who worked on activities in the time window --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="list">
  <h2><h:outputText value="#{bundle[HumanListBean.title]}"/></h2>
  <bpe:contextHelp id="help" value="#{bundle[HumanListBean.panelHelp]}"/>
  <bpe:commandbar id="bar" model="#{ObserverHumanList}">
    <bpe:command id="instancesByState" commandID="instancesByState" value="#{bundle['ACTIVITIES.LIST.ACTION.INSTANCES_BY_STATE']}"
        commandClass="com.ibm.bpe.observer.command.ShowHumanInstancesByStateCommand" context="#{HumanInstanceListBean}"/>
  </bpe:commandbar>
  <h:dataTable id="rows" value="#{ObserverHumanList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ObserverHumanList.pagingHelper.first}" rows="#{ObserverHumanList.pagingHelper.rows}">
    <h:column><h:selectBooleanCheckbox value="#{row.selected}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['STAFF.LIST.USER_NAME']}"/></f:facet><h:outputText value="#{row.object.userName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['ACTIVITIES.LIST.INSTANCES']}"/></f:facet><h:outputText value="#{row.object.activities}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['ACTIVITIES.INSTANCES.LIST.EVENTS']}"/></f:facet><h:outputText value="#{row.object.events}"/></h:column>
  </h:dataTable>
  <bpe:footer id="rowsPaging" model="#{ObserverHumanList}"/>
  <p><h:commandButton id="criteria" action="#{HumanListBean.show}" value="#{bundle['ACTIVITIES.LIST.ACTION.CRITERIA']}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
