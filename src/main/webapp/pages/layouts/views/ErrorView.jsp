<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "error": the exception kept in #{BPCError} (ErrorUtils.setException) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="error">
  <h2><h:outputText value="#{BPCError.errorTitle}"/></h2>
  <h:outputText id="message" styleClass="error" value="#{BPCError.exceptionMessage}"/>
  <h:dataTable id="messages" value="#{BPCError.allExceptionMessagesAsList}" var="m" rendered="#{BPCError.nestedExceptionAvailable}">
    <h:column><h:outputText value="#{m}"/></h:column>
  </h:dataTable>
  <p><h:commandButton id="back" action="#{NavigationBean.showList}" value="#{bundle['ACTION.OK']}"/></p>
  <h:panelGroup rendered="#{user.debug}">
    <h3><h:outputText value="#{bundle['ERROR.ALL.EXCEPTION.STACKS']}"/></h3>
    <pre><h:outputText value="#{BPCError.allExceptionStacks}"/></pre>
  </h:panelGroup>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
