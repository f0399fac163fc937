<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<%-- outcome "blank": the end of a dialog. Back to a list (none named in #{DialogResponseBean.redirectTarget}, or a list
     view): the recent list is run again, keeping the errors the dialog left on its rows; any other page named there is
     opened. --%>
<f:view>
<html>
<head>
<meta charset="UTF-8">
<h:outputText escape="false" rendered="#{not (empty DialogResponseBean.redirectTarget or fn:endsWith(DialogResponseBean.redirectTarget, 'ListView.jsp'))}"
  value="<meta http-equiv=\"refresh\" content=\"0;url=#{DialogResponseBean.redirectTarget}\">"/>
</head>
<body>
<h:outputLink id="next" value="#{DialogResponseBean.redirectTarget}"
  rendered="#{not (empty DialogResponseBean.redirectTarget or fn:endsWith(DialogResponseBean.redirectTarget, 'ListView.jsp'))}">
  <h:outputText value="OK"/>
</h:outputLink>
<h:form id="blank" rendered="#{empty DialogResponseBean.redirectTarget or fn:endsWith(DialogResponseBean.redirectTarget, 'ListView.jsp')}">
  <h:commandButton id="back" action="#{NavigationBean.showRefreshedListWithMessages}" value="OK"/>
</h:form>
<script type="text/javascript">if (document.getElementById("blank:back")) document.getElementById("blank:back").click();</script>
</body>
</html>
</f:view>
