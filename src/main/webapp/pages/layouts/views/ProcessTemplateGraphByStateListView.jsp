<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processTemplateGraphByStateList": the process templates to chart by state --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="list">
  <h2><h:outputText value="#{bundle[ProcessTemplateGraphByStateListBean.title]}"/></h2>
  <bpe:contextHelp id="help" value="#{bundle[ProcessTemplateGraphByStateListBean.panelHelp]}"/>
  <bpe:commandbar id="bar" model="#{ProcessTemplateGraphByStateList}">
    <bpe:command id="graphByState" commandID="graphByState" value="#{bundle['NAVIGATION.GRAPHS.PROCESSES.BY_STATE']}"
        commandClass="com.ibm.bpe.observer.command.ShowProcessTemplateGraphByStateCommand" context="#{ProcessTemplateGraphByStateBean}"/>
  </bpe:commandbar>
  <h:dataTable id="rows" value="#{ProcessTemplateGraphByStateList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ProcessTemplateGraphByStateList.pagingHelper.first}" rows="#{ProcessTemplateGraphByStateList.pagingHelper.rows}">
    <h:column><h:selectBooleanCheckbox value="#{row.selected}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.TEMPLATES.LIST.TEMPLATE_NAME']}"/></f:facet><h:outputText value="#{row.object.templateName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.TEMPLATES.LIST.VALID_FROM']}"/></f:facet><h:outputText value="#{row.object.validFrom}" converter="ObserverTimeStampConverter"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.TEMPLATES.LIST.INSTANCES.EXIST']}"/></f:facet><h:outputText value="#{row.object.instances}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.TEMPLATES.LIST.INSTANCES.STARTED']}"/></f:facet><h:outputText value="#{row.object.instancesStarted}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.TEMPLATES.LIST.INSTANCES.ENDED']}"/></f:facet><h:outputText value="#{row.object.instancesEnded}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.TEMPLATES.LIST.AVG_DURATION']}"/></f:facet><h:outputText value="#{row.object.averageDuration}"/></h:column>
  </h:dataTable>
  <bpe:footer id="rowsPaging" model="#{ProcessTemplateGraphByStateList}"/>
  <p><h:commandButton id="criteria" action="#{ProcessTemplateGraphByStateBean.show}" value="#{bundle['ACTIVITIES.LIST.ACTION.CRITERIA']}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
