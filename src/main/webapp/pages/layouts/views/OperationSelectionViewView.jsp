<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "operationSelectionView": the template has more than one start operation; the chosen one goes to
     #{ProcessInputMessageBean}, which prepares its input message --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="operationSelection">
  <h2><h:outputText id="title" value="#{bundle['TITLE.OPERATION.SELECTION']}: #{ProcessInputMessageBean.processTemplate.displayName}"/></h2>
  <bpe:commandbar id="bar" model="#{ProcessInputMessageBean.operationListHandler}" commandTracer="#{bspace}">
    <bpe:command id="select" commandID="SelectOperation" value="#{bundle['ACTION.CONTINUE']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{ProcessInputMessageBean}"
        action="processInput"/>
  </bpe:commandbar>
  <bpe:list id="operations" model="#{ProcessInputMessageBean.operationListHandler}"/>
  <h:commandButton id="cancel" immediate="true" action="#{NavigationBean.showList}" value="#{bundle['ACTION.CANCEL']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
