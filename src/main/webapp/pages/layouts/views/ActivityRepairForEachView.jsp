<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "activityRepairForEach": set the counters of the stopped for-each activity in #{NavigationRepairBean}; the
     bean's validator checks start <= final and the number of iterations before the command runs --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="repairForEach">
  <h2><h:outputText id="title" value="#{bundle['TITLE.ACTIVITY.REPAIR.FOR.EACH']}: #{NavigationRepairBean.activity.displayName}"/></h2>
  <h:panelGrid columns="2">
    <h:outputLabel for="start" value="#{NavigationRepairBean.labelStartCounter}"/>
    <h:inputText id="start" value="#{NavigationRepairBean.startCounter}" required="true"/>
    <h:outputLabel for="final" value="#{NavigationRepairBean.labelFinalCounter}"/>
    <h:inputText id="final" value="#{NavigationRepairBean.finalCounter}" required="true"/>
    <h:outputLabel for="iterations" value="#{NavigationRepairBean.labelIterations}"/>
    <h:inputText id="iterations" value="#{NavigationRepairBean.iterations}"/>
  </h:panelGrid>
  <h:message for="start"/><h:message for="final"/><h:message for="iterations"/>
  <bpe:commandbar id="bar" model="#{NavigationRepairBean}" commandTracer="#{bspace}">
    <bpe:command id="repair" commandID="RepairForEach" value="#{bundle['ACTION.OK']}"
        actionListener="#{NavigationRepairBean.validateRepairForEachCounterValues}"
        commandClass="com.ibm.bpe.clientmodel.command.ActivityForceForEachCounterValuesCommand" context="#{NavigationRepairBean}"/>
  </bpe:commandbar>
  <h:commandButton id="cancel" immediate="true" action="#{NavigationRepairBean.back}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
