<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processActivitiesSkip": choose activities of the process instance (in the details bean's ProcessActivitiesSkipBean, #{ProcessInstanceDetailsBean.activitiesSkipBean}) that are
     skipped when they are reached --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="skipActivities">
  <h2><h:outputText id="title" value="#{bundle['TITLE.PROCESS.ACTIVITIES.SKIP']}"/></h2>
  <h:selectManyCheckbox id="activityNames" layout="pageDirection" value="#{ProcessInstanceDetailsBean.activitiesSkipBean.activityNames}">
    <f:selectItems value="#{ProcessInstanceDetailsBean.activitiesSkipBean.selectItemsActivityNames}"/>
  </h:selectManyCheckbox>
  <bpe:commandbar id="bar" model="#{ProcessInstanceDetailsBean.activitiesSkipBean}" commandTracer="#{bspace}">
    <bpe:command id="skip" commandID="Skip" value="#{bundle['ACTION.SKIP']}"
        commandClass="com.ibm.bpe.clientmodel.command.ProcessActivitiesSkipCommand" context="#{ProcessInstanceDetailsBean.activitiesSkipBean}"/>
  </bpe:commandbar>
  <h:commandButton id="variables" action="#{ProcessInstanceDetailsBean.activitiesSkipBean.showSetVariables}" value="#{bundle['ACTION.SET.VARIABLES']}"/>
  <h:commandButton id="cancel" immediate="true" action="#{ProcessInstanceDetailsBean.activitiesSkipBean.cancel}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
