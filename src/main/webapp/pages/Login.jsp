<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%-- The login form, opened by the container's form login page /Login.jsp (web.xml login-config), which, like
     index.jsp, has marked the session. --%>
<f:view>
<f:loadBundle basename="com.ibm.bpe.jsf.application.resources.ClientUI" var="bundle"/>
<html>
<head>
<meta charset="UTF-8">
<title>${bundle['LOGIN.TITLE']}</title>
<link rel="stylesheet" type="text/css" href="${pageContext.request.contextPath}/css/explorer.css">
</head>
<body>
<div class="login">
  <h1>${bundle['LOGIN.HEAD.TEXT']}</h1>
  <p>${bundle['LOGIN.TEXT']}</p>
  <% if ("true".equals(request.getParameter("loginError"))) { %><p class="error">${bundle['LOGIN.ERROR']}</p><% } %>
  <form method="post" action="${pageContext.request.contextPath}/j_security_check">
    <table>
      <tr><td><label for="j_username">${bundle['LOGIN.USERID']}</label></td>
          <td><input type="text" id="j_username" name="j_username"></td></tr>
      <tr><td><label for="j_password">${bundle['LOGIN.PASSWORD']}</label></td>
          <td><input type="password" id="j_password" name="j_password"></td></tr>
    </table>
    <input type="submit" value="${bundle['LOGIN.BUTTON']}">
  </form>
</div>
</body>
</html>
</f:view>
