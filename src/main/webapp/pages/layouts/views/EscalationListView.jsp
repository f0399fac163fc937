<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "escalationList": the escalations of #{EscalationList} --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="esList">
  <h2><h:outputText id="title" value="#{EscalationListBean.localizedTitleString}"/></h2>
  <bpe:commandbar id="bar" model="#{EscalationList}">
    <bpe:command id="refresh" commandID="Refresh" value="#{bundle['ACTION.REFRESH']}"
        action="#{EscalationListBean.showRefreshed}"/>
  </bpe:commandbar>
  <bpe:list id="list" model="#{EscalationList}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
