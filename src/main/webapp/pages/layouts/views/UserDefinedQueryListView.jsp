<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- outcome "userDefinedQueryList": the result of a report: a row per line of the result --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="result">
  <h2><h:outputText value="#{UserDefinedQueryListBean.title}"/></h2>
  <table class="list">
    <tr><c:forEach items="${UserDefinedQueryList.query.headers}" var="column"><th><c:out value="${column}"/></th></c:forEach></tr>
    <c:forEach items="${UserDefinedQueryList.items}" var="row" varStatus="line">
      <tr class="${line.index % 2 == 0 ? 'odd' : 'even'}"><c:forEach items="${row.object}" var="cell"><td><c:out value="${cell}"/></td></c:forEach></tr>
    </c:forEach>
  </table>
  <h:outputText id="empty" value="#{bundle['HELP.NO.RESULTS.FOUND']}" rendered="#{empty UserDefinedQueryList.items}"/>
  <p>
    <h:commandButton id="refresh" action="#{UserDefinedQueryListBean.refresh}" value="#{bundle['ACTION.REFRESH']}"/>
    <h:commandButton id="export" action="#{UserDefinedQueryListBean.exportResult}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.EXPORT']}"/>
    <h:commandButton id="modify" action="editDynamicSearchSummary" value="#{bundle['ACTION.MODIFY']}" rendered="#{ReportWizardBean.create}"/>
    <h:commandButton id="save" action="#{UserDefinedQueryListBean.saveQueryDirect}" value="#{bundle['DYNAMIC.SEARCH.BUTTON.SAVE']}" rendered="#{ReportWizardBean.create}"/>
  </p>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
