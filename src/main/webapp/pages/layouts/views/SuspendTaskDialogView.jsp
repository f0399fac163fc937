<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "suspendTaskDialog": suspend the tasks chosen before (#{SuspendTaskBean}) now, until a time or for a while --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="suspendTask">
  <h2><h:outputText value="#{bundle['ACTION.SUSPEND']}"/></h2>
  <h:messages/>
  <h:panelGrid columns="2">
    <h:selectOneRadio id="now" value="#{SuspendTaskBean.suspendNow}" onclick="pick(this)">
      <f:selectItem itemValue="suspendNowYes" itemLabel="Now"/>
    </h:selectOneRadio>
    <h:outputText value=""/>
    <h:selectOneRadio id="until" value="#{SuspendTaskBean.suspendUntil}" onclick="pick(this)">
      <f:selectItem itemValue="suspendUntilYes" itemLabel="Until"/>
    </h:selectOneRadio>
    <h:panelGroup>
      <h:inputText id="year" size="4" value="#{SuspendTaskBean.startTime.year}"/>-<h:inputText id="month" size="2" value="#{SuspendTaskBean.startTime.month}"/>-<h:inputText id="day" size="2" value="#{SuspendTaskBean.startTime.day}"/>
      <h:inputText id="hour" size="2" value="#{SuspendTaskBean.startTime.hour}"/>:<h:inputText id="minute" size="2" value="#{SuspendTaskBean.startTime.minute}"/>
    </h:panelGroup>
    <h:selectOneRadio id="for" value="#{SuspendTaskBean.suspendFor}" onclick="pick(this)">
      <f:selectItem itemValue="suspendForYes" itemLabel="For"/>
    </h:selectOneRadio>
    <h:panelGroup>
      <h:inputText id="days" size="3" value="#{SuspendTaskBean.duration.days}"/> d
      <h:inputText id="hours" size="2" value="#{SuspendTaskBean.duration.hours}"/> h
      <h:inputText id="minutes" size="2" value="#{SuspendTaskBean.duration.minutes}"/> min
    </h:panelGroup>
  </h:panelGrid>
  <h:commandButton id="ok" action="#{SuspendTaskBean.performSuspend}" value="#{bundle['ACTION.OK']}"/>
  <h:commandButton id="cancel" immediate="true" action="#{SuspendTaskBean.cancelSuspend}" value="#{bundle['ACTION.CANCEL']}"/>
  <script type="text/javascript">
    function pick(radio) {
      var names = ["suspendTask:now", "suspendTask:until", "suspendTask:for"];
      for (var i = 0; i < names.length; i++) {
        var r = document.getElementsByName(names[i])[0];
        if (r != radio) r.checked = false;
      }
    }
  </script>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
