<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processTemplateGraphByPeriodList": the process templates to chart by period --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="list">
  <h2><h:outputText value="#{bundle[ProcessTemplateGraphByPeriodListBean.title]}"/></h2>
  <bpe:contextHelp id="help" value="#{bundle[ProcessTemplateGraphByPeriodListBean.panelHelp]}"/>
  <bpe:commandbar id="bar" model="#{ProcessTemplateGraphByPeriodList}">
    <bpe:command id="graphByPeriod" commandID="graphByPeriod" value="#{bundle['NAVIGATION.GRAPHS.PROCESSES.BY_PERIOD']}"
        commandClass="com.ibm.bpe.observer.command.ShowProcessTemplateGraphByPeriodCommand" context="#{ProcessTemplateGraphByPeriodBean}"/>
  </bpe:commandbar>
  <h:dataTable id="rows" value="#{ProcessTemplateGraphByPeriodList.items}" var="row" styleClass="list" rowClasses="odd,even"
      first="#{ProcessTemplateGraphByPeriodList.pagingHelper.first}" rows="#{ProcessTemplateGraphByPeriodList.pagingHelper.rows}">
    <h:column><h:selectBooleanCheckbox value="#{row.selected}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.TEMPLATES.LIST.TEMPLATE_NAME']}"/></f:facet><h:outputText value="#{row.object.templateName}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.TEMPLATES.LIST.VALID_FROM']}"/></f:facet><h:outputText value="#{row.object.validFrom}" converter="ObserverTimeStampConverter"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.TEMPLATES.LIST.INSTANCES.EXIST']}"/></f:facet><h:outputText value="#{row.object.instances}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.TEMPLATES.LIST.INSTANCES.STARTED']}"/></f:facet><h:outputText value="#{row.object.instancesStarted}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.TEMPLATES.LIST.INSTANCES.ENDED']}"/></f:facet><h:outputText value="#{row.object.instancesEnded}"/></h:column>
    <h:column><f:facet name="header"><h:outputText value="#{bundle['PROCESS.TEMPLATES.LIST.AVG_DURATION']}"/></f:facet><h:outputText value="#{row.object.averageDuration}"/></h:column>
  </h:dataTable>
  <bpe:footer id="rowsPaging" model="#{ProcessTemplateGraphByPeriodList}"/>
  <p><h:commandButton id="criteria" action="processTemplateGraphByPeriodSearch" value="#{bundle['ACTIVITIES.LIST.ACTION.CRITERIA']}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
