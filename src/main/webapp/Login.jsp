<%@ page contentType="text/html;charset=UTF-8" session="true" %><%
  // The container's form login page (web.xml login-config), outside the Faces mapping: a visitor who comes by a deep
  // link has not passed index.jsp, so the session is marked here as index.jsp does (SessionCheckFilter lets the login
  // page through then, and the container's saved target stays) before the login form opens.
  session.setAttribute("init", "true");
  response.sendRedirect(request.getContextPath() + "/faces/pages/Login.jsp");
%>
