<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- outcome "blank": the end of a dialog. It goes on to the page the dialog bean set in
     #{DialogResponseBean.redirectTarget}, or, with none set, back to the list the dialog came from. --%>
<f:view>
<html>
<head>
<meta charset="UTF-8">
<h:outputText escape="false" rendered="#{not empty DialogResponseBean.redirectTarget}"
  value="<meta http-equiv=\"refresh\" content=\"0;url=#{DialogResponseBean.redirectTarget}\">"/>
</head>
<body>
<h:outputLink id="next" value="#{DialogResponseBean.redirectTarget}" rendered="#{not empty DialogResponseBean.redirectTarget}">
  <h:outputText value="OK"/>
</h:outputLink>
<h:form id="blank" rendered="#{empty DialogResponseBean.redirectTarget}">
  <h:commandButton id="back" action="#{NavigationBean.showRefreshedListWithMessages}" value="OK"/>
  <script type="text/javascript">document.getElementById("blank:back").click();</script>
</h:form>
</body>
</html>
</f:view>
