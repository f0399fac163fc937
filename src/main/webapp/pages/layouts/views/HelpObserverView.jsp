<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "helpObserver": the help of the Reports pane --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="help">
  <h2><h:outputText value="#{bundle['NAVIGATION.STATISTICS']}"/></h2>
  <p><h:outputText value="#{bundle['SIMPLE.STATISTICS.HELP']}"/></p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
