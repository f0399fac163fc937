<%@ page contentType="text/html;charset=UTF-8" session="true" %><%
  // Entry and logout exit page: marks the session for the login page (SessionCheckFilter) and opens the
  // start page with the browser's time zone offset (BPCTZ, minutes); the start page asks for the login first.
  session.setAttribute("init", "true");
  String start = request.getContextPath() + "/faces/pages/Default.jsp?BPCTZ=";
%><!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Business Process Explorer</title>
<script type="text/javascript">
  location.replace("<%= start %>" + new Date().getTimezoneOffset());
</script>
</head>
<body>
<p><a id="start" href="<%= start %>0">Business Process Explorer</a></p>
</body>
</html>
