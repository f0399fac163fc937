<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "suspendProcessDialog": suspend the process instances chosen before (#{SuspendProcessBean}) now, until a
     time or for a while; an instance the engine refuses is listed below the buttons with its message --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="suspendProcess">
  <h2><h:outputText value="#{bundle['ACTION.SUSPEND.PROCESS']}"/></h2>
  <h:messages/>
  <h:panelGrid columns="2">
    <h:selectOneRadio id="now" value="#{SuspendProcessBean.suspendNow}" onclick="pick(this)">
      <f:selectItem itemValue="suspendNowYes" itemLabel="Now"/>
    </h:selectOneRadio>
    <h:outputText value=""/>
    <h:selectOneRadio id="until" value="#{SuspendProcessBean.suspendUntil}" onclick="pick(this)">
      <f:selectItem itemValue="suspendUntilYes" itemLabel="Until"/>
    </h:selectOneRadio>
    <h:panelGroup>
      <h:inputText id="year" size="4" value="#{SuspendProcessBean.startTime.year}"/>-<h:inputText id="month" size="2" value="#{SuspendProcessBean.startTime.month}"/>-<h:inputText id="day" size="2" value="#{SuspendProcessBean.startTime.day}"/>
      <h:inputText id="hour" size="2" value="#{SuspendProcessBean.startTime.hour}"/>:<h:inputText id="minute" size="2" value="#{SuspendProcessBean.startTime.minute}"/>
    </h:panelGroup>
    <h:selectOneRadio id="for" value="#{SuspendProcessBean.suspendFor}" onclick="pick(this)">
      <f:selectItem itemValue="suspendForYes" itemLabel="For"/>
    </h:selectOneRadio>
    <h:panelGroup>
      <h:inputText id="days" size="3" value="#{SuspendProcessBean.duration.days}"/> d
      <h:inputText id="hours" size="2" value="#{SuspendProcessBean.duration.hours}"/> h
      <h:inputText id="minutes" size="2" value="#{SuspendProcessBean.duration.minutes}"/> min
    </h:panelGroup>
  </h:panelGrid>
  <h:commandButton id="ok" action="#{SuspendProcessBean.performSuspend}" value="#{bundle['ACTION.OK']}"/>
  <h:commandButton id="cancel" immediate="true" action="#{SuspendProcessBean.cancelSuspend}" value="#{bundle['ACTION.CANCEL']}"/>
  <bpe:list id="errors" model="#{SuspendProcessBean.listHandler}" selectable="false" rendered="#{not empty SuspendProcessBean.listHandler.errors}"/>
  <script type="text/javascript">
    function pick(radio) {
      var names = ["suspendProcess:now", "suspendProcess:until", "suspendProcess:for"];
      for (var i = 0; i < names.length; i++) {
        var r = document.getElementsByName(names[i])[0];
        if (r != radio) r.checked = false;
      }
    }
  </script>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
