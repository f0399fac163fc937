<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "activityForceCompleteSelection": the activity in #{ForceCompleteContextBean} may end with its output or
     with one of its faults; the choice leads to the page that edits that message --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="forceCompleteSelection">
  <h2><h:outputText id="title" value="#{bundle['TITLE.ACTIVITY.FORCE.COMPLETE']}: #{ForceCompleteContextBean.activityInstanceBean.displayName}"/></h2>
  <h:selectOneRadio id="result" layout="pageDirection" value="#{ForceCompleteContextBean.selectedItem}">
    <f:selectItems value="#{ForceCompleteContextBean.selectableItems}"/>
  </h:selectOneRadio>
  <h:commandButton id="continue" action="#{ForceCompleteContextBean.setResultMessage}" value="#{bundle['ACTION.CONTINUE']}"/>
  <h:commandButton id="cancel" immediate="true" action="#{ForceCompleteContextBean.cancel}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
