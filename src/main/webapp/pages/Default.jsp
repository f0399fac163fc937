<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The start: InitListener sets up the user and navigates to the start view (a details view for a deep link,
     the stored default view, or My Tasks), so this page shows only when no view could be chosen. --%>
<f:view>
<html>
<head><meta charset="UTF-8"><title>Business Process Explorer</title></head>
<body>
<h:messages/>
<h:form id="start"><h:commandLink id="myTasks" action="#{NavigationBean.showList}" value="Business Process Explorer"/></h:form>
</body>
</html>
</f:view>
