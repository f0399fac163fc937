<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpc-explorer" prefix="x" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "processStateView": the state of the process instance in #{ProcessStateBean}: its activities
     (#{ProcessInstanceActivityList}, set up through the bean's listener) with the actions of the state view, which run
     as AJAX requests (action=...) through the RESTHandler --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="processState">
  <x:breadcrumb id="crumbs" model="#{ProcessStateBean.process}" styleClass="breadcrumb" seperator=" &gt; "/>
  <h2><h:outputText id="title" value="#{bundle['PROCESS.STATE.VIEW']}: #{ProcessStateBean.process.name}"/></h2>
  <h:panelGrid columns="2">
    <h:outputText value="#{bundle['PROCESS.STATE']}"/><h:outputText id="state" value="#{ProcessInstanceDetails.values['executionState']}"/>
  </h:panelGrid>
  <p><span id="stateMessage" class="message"></span></p>
  <h:dataTable id="activities" value="#{ProcessInstanceActivityList.items}" var="row" styleClass="list">
    <h:column>
      <f:facet name="header"><h:outputText value="#{bundle['PROCESS.ACTIVITY.NAME']}"/></f:facet>
      <h:outputText value="#{row.object.displayName}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{ActivityInstanceDetails.labels['kind']}"/></f:facet>
      <h:outputText value="#{row.object.kind}" converter="ObserverActivityKindConverter"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{bundle['PROCESS.ACTIVITY.STATE']}"/></f:facet>
      <h:outputText value="#{row.object.executionState}" converter="ObserverActivityStateConverter"/>
      <h:outputText value=" (#{bundle['ACTIVITY.STATE.SKIP_REQUESTED']})" rendered="#{row.object.skipRequested}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{bundle['ACTION.VIEW']}"/></f:facet>
      <h:outputLink value="#" onclick="return bpcRun('setupActivity', '#{row.object.ID}', '#{row.object.name}', '', '/faces/pages/layouts/views/ActivityInstanceDetailsView.jsp')">
        <h:outputText value="#{bundle['TITLE.ACTIVITY']}"/></h:outputLink>
      <h:outputText value=" "/>
      <h:outputLink value="#" rendered="#{row.object.kind == 43}" onclick="return bpcRun('setupTask', '#{row.object.ID}', '#{row.object.name}', '', '/faces/pages/layouts/views/TaskInstanceDetailsView.jsp')">
        <h:outputText value="#{bundle['TITLE.TASK.INSTANCE']}"/></h:outputLink>
      <h:outputText value=" "/>
      <h:outputLink value="#" onclick="return bpcRun('setupActivityVariables', '#{row.object.ID}', '#{row.object.name}', '', '/faces/pages/layouts/views/DisplayActivityVariablesView.jsp')">
        <h:outputText value="#{bundle['ACTION.VARIABLES']}"/></h:outputLink>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{bundle['ACTION.SKIP']}"/></f:facet>
      <h:outputLink value="#" rendered="#{!row.object.skipRequested and (row.object.executionState == 1 or row.object.executionState == 2 or row.object.executionState == 8 or row.object.executionState == 11 or row.object.executionState == 13)}"
          onclick="return bpcRun('skip', '#{row.object.ID}', '#{row.object.name}', '', null)">
        <h:outputText value="#{bundle['ACTION.SKIP']}"/></h:outputLink>
      <h:outputLink value="#" rendered="#{row.object.skipRequested}" onclick="return bpcRun('cancelSkip', '#{row.object.ID}', '#{row.object.name}', '', null)">
        <h:outputText value="#{bundle['ACTION.CANCEL.SKIP']}"/></h:outputLink>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{bundle['ACTION.JUMP']}"/></f:facet>
      <h:outputLink value="#" rendered="#{row.object.executionState == 2 or row.object.executionState == 8 or row.object.executionState == 11 or row.object.executionState == 13}"
          onclick="return bpcJumpTargets('#{row.object.ID}', '#{row.object.name}')">
        <h:outputText value="#{bundle['ACTION.SKIP.AND.JUMP']} / #{bundle['ACTION.COMPLETE.AND.JUMP']}"/></h:outputLink>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="Repair"/></f:facet>
      <h:panelGroup rendered="#{row.object.executionState == 13}">
        <h:outputLink value="#" rendered="#{row.object.stopReason == 4}" onclick="return bpcLinks('#{row.object.ID}', '#{row.object.name}')">
          <h:outputText value="#{bundle['ACTION.FORCE.NAVIGATION']}"/></h:outputLink>
        <h:outputLink value="#" rendered="#{row.object.kind == 32 and row.object.stopReason == 3}" onclick="return bpcCase('#{row.object.ID}', '#{row.object.name}')">
          <h:outputText value="#{bundle['ACTION.FORCE.CASE.EXECUTION']}"/></h:outputLink>
        <h:outputLink value="#" rendered="#{row.object.stopReason == 2}"
            onclick="return bpcRun('setupRepairJoin', '#{row.object.ID}', '#{row.object.name}', '', '/faces/pages/layouts/views/ActivityRepairJoinConditionView.jsp')">
          <h:outputText value="#{bundle['ACTION.REPAIR.JOIN.CONDITION']}"/></h:outputLink>
        <h:outputLink value="#" rendered="#{row.object.kind == 47 or row.object.kind == 49}"
            onclick="return bpcRun('setupRepairForEach', '#{row.object.ID}', '#{row.object.name}', '', '/faces/pages/layouts/views/ActivityRepairForEachView.jsp')">
          <h:outputText value="#{bundle['ACTION.REPAIR.FOR.EACH']}"/></h:outputLink>
        <h:panelGroup rendered="#{row.object.kind == 34}">
          <h:outputLink value="#" onclick="return bpcRun('repairLoopNextIteration', '#{row.object.ID}', '#{row.object.name}', '', null)">
            <h:outputText value="#{bundle['ACTION.NEXT.ITERATION']}"/></h:outputLink>
          <h:outputText value=" "/>
          <h:outputLink value="#" onclick="return bpcRun('repairLoopEndLoop', '#{row.object.ID}', '#{row.object.name}', '', null)">
            <h:outputText value="#{bundle['ACTION.END.LOOP']}"/></h:outputLink>
        </h:panelGroup>
      </h:panelGroup>
    </h:column>
  </h:dataTable>
  <div id="jump" style="display:none">
    <select id="jumpTarget"></select>
    <button type="button" onclick="return bpcJump('skipAndJump', null)"><h:outputText value="#{bundle['ACTION.SKIP.AND.JUMP']}"/></button>
    <button type="button" onclick="return bpcJump('setupCompleteAndJump', '/faces/pages/layouts/views/ActivityJumpView.jsp')"><h:outputText value="#{bundle['ACTION.COMPLETE.AND.JUMP']}"/></button>
    <button type="button" onclick="return bpcJump('setupForceCompleteAndJump', '/faces/pages/layouts/views/ActivityJumpView.jsp')"><h:outputText value="#{bundle['ACTION.FORCE.COMPLETE.AND.JUMP']}"/></button>
  </div>
  <h:commandButton id="refresh" action="#{ProcessInstanceActivityList.refreshList}" value="#{bundle['ACTION.REFRESH']}"/>
  <h:commandButton id="details" action="#{ProcessStateBean.toProcessDetailsPage}" value="#{bundle['TITLE.PROCESS.INSTANCE']}"/>
  <h:commandButton id="template" action="#{ProcessStateBean.toTemplateDetailsPage}" value="#{bundle['TITLE.PROCESS.TEMPLATE']}"/>
  <script type="text/javascript">
    var bpcContext = "${pageContext.request.contextPath}";
    var bpcJumpSource = null;
    function bpcAjax(query) {
      var xhr = new XMLHttpRequest();
      xhr.open("GET", bpcContext + "/faces/ajax?" + query, false);
      xhr.send(null);
      return xhr.responseText;
    }
    function bpcShow(text) {
      document.getElementById("stateMessage").innerHTML = text.replace(/^OK/, "").replace(/^Warning/, "");
    }
    function bpcRun(action, aiid, name, extra, next) {
      var text = bpcAjax("action=" + action + "&aiid=" + encodeURIComponent(aiid) + "&activityName=" + encodeURIComponent(name)
          + "&displayName=" + encodeURIComponent(name) + "&piid=${ProcessStateBean.process.ID}" + extra);
      if (text.indexOf("OK") == 0 && next != null && text.length == 2) {
        window.location = bpcContext + next;
      } else {
        alert(text.replace(/^OK/, "").replace(/^Warning/, "") || name);
        document.getElementById("processState:refresh").click();
      }
      return false;
    }
    function bpcLinks(aiid, name) {
      var links = prompt("Links to follow (comma separated)", "");
      return links == null ? false : bpcRun("forceNavigation", aiid, name, "&selectedLinks=" + encodeURIComponent(links), null);
    }
    function bpcCase(aiid, name) {
      var caseNumber = prompt("Case (0 = first)", "0");
      return caseNumber == null ? false : bpcRun("forceCaseExecution", aiid, name, "&caseNumber=" + encodeURIComponent(caseNumber), null);
    }
    function bpcJumpTargets(aiid, name) {
      var targets = eval(bpcAjax("action=getJumpTargets&aiid=" + encodeURIComponent(aiid)));
      var select = document.getElementById("jumpTarget");
      select.options.length = 0;
      for (var i = 0; i < targets.length; i++) {
        if (targets[i].indexOf("Warning") == 0) { bpcShow(targets[i]); return false; }
        select.options[select.options.length] = new Option(targets[i], targets[i]);
      }
      bpcJumpSource = { aiid: aiid, name: name };
      document.getElementById("jump").style.display = "block";
      return false;
    }
    function bpcJump(action, next) {
      var target = document.getElementById("jumpTarget").value;
      return bpcRun(action, bpcJumpSource.aiid, bpcJumpSource.name, "&activityTargetName=" + encodeURIComponent(target)
          + "&sourceDisplayName=" + encodeURIComponent(bpcJumpSource.name) + "&targetDisplayName=" + encodeURIComponent(target), next);
    }
    // the process state as it is now, asked each time the page shows: an action shows the page again through the
    // Refresh, which renews only the activities
    function bpcState() {
      var text = bpcAjax("action=getExecutionState&piid=${ProcessStateBean.process.ID}");
      if (text.indexOf("OK") == 0) {
        document.getElementById("processState:state").innerHTML = text.substring(2);
      } else {
        bpcShow(text);
      }
    }
    bpcState();
  </script>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
