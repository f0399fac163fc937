<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "activityForceComplete": force complete the activity in #{ForceCompleteContextBean} with the output message as edited here --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="forceComplete">
  <h2><h:outputText id="title" value="#{bundle['TITLE.ACTIVITY.FORCE.COMPLETE.WITH.OUTPUT']}: #{ForceCompleteContextBean.activityInstanceBean.displayName}"/></h2>
  <bpe:message id="output" value="#{ForceCompleteContextBean.outputMessageWrapper}" readonly="false" rendered="#{ForceCompleteContextBean.renderOutputMessage}"/>
  <h:panelGrid columns="2">
    <h:outputLabel for="continueOnError" value="Continue on error"/>
    <h:selectBooleanCheckbox id="continueOnError" value="#{ForceCompleteContextBean.continueOnError}"/>
  </h:panelGrid>
  <bpe:commandbar id="bar" model="#{ForceCompleteContextBean}" commandTracer="#{bspace}">
    <bpe:command id="forceComplete" commandID="ForceComplete" value="#{bundle['ACTION.FORCE.COMPLETE']}"
        commandClass="com.ibm.bpe.clientmodel.command.ActivityForceCompleteCommand" context="#{ForceCompleteContextBean}"/>
  </bpe:commandbar>
  <h:commandButton id="cancel" immediate="true" action="#{ForceCompleteContextBean.cancel}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
