<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- outcome "processOutput": a microflow was called; its output message is in #{ProcessInputMessageBean} --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="processOutput">
  <h2><h:outputText id="title" value="#{bundle['TITLE.PROCESS.OUTPUT.MESSAGE']}: #{ProcessInputMessageBean.processTemplate.displayName}"/></h2>
  <h:panelGrid id="output" columns="2" rendered="#{ProcessInputMessageBean.renderOutputMessage}">
    <c:forEach items="#{ProcessInputMessageBean.outputMessageWrapper.message}" var="part">
      <h:outputText value="#{part.key}"/><h:outputText value="#{part.value}"/>
    </c:forEach>
  </h:panelGrid>
  <h:commandButton id="back" action="#{NavigationBean.showRefreshedList}" value="#{bundle['ACTION.BACK']}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
