<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processSearch": the search page of #{SearchBean} (private search or the definition of a view) --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<%@ include file="/pages/layouts/SearchForm.jspf" %>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
