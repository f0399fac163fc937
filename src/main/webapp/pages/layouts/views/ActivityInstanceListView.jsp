<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="urn:bpe-jsf" prefix="bpe" %>
<%-- outcome "activityInstanceList": the activities of #{ActivityInstanceList} (failed, stopped, of process instances);
     the bar shows the buttons of the query's command IDs --%>
<f:view>
<%@ include file="/pages/layouts/Top.jspf" %>
<h:form id="aiList">
  <h2><h:outputText id="title" value="#{ActivityInstanceListBean.localizedTitleString}"/></h2>
  <bpe:commandbar id="bar" model="#{ActivityInstanceList}" commandTracer="#{bspace}">
    <bpe:command id="restart" commandID="Restart" value="#{bundle['ACTION.RESTART']}"
        commandClass="com.ibm.bpc.explorer.command.PrepareActivityForceRetryCommand" context="#{ActivityInstanceDetailsBean}"/>
    <bpe:command id="forceComplete" commandID="ForceComplete" value="#{bundle['ACTION.FORCE.COMPLETE']}"
        commandClass="com.ibm.bpc.explorer.command.PrepareActivityForceCompleteCommand" context="#{ForceCompleteContextBean}"/>
    <bpe:command id="skip" commandID="Skip" value="#{bundle['ACTION.SKIP']}"
        commandClass="com.ibm.bpe.clientmodel.command.ActivitySkipCommand" context="#{ActivityInstanceListBean}"/>
    <bpe:command id="cancelSkip" commandID="CancelSkip" value="#{bundle['ACTION.CANCEL.SKIP']}"
        commandClass="com.ibm.bpe.clientmodel.command.ActivityCancelSkipCommand" context="#{ActivityInstanceListBean}"/>
    <bpe:command id="jump" commandID="Jump" value="#{bundle['ACTION.JUMP']}"
        commandClass="com.ibm.bpc.explorer.command.PrepareActivityJumpFromListCommand" context="#{ActivityJumpContextBean}"/>
    <bpe:command id="variables" commandID="Variables" value="#{bundle['ACTION.VARIABLES']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemCommand" context="#{ActivityInstanceDetailsBean}"
        action="#{ActivityInstanceDetailsBean.showVariablesFromActivityList}"/>
    <bpe:command id="reschedule" commandID="Reschedule" value="#{bundle['ACTION.RESCHEDULE']}"
        commandClass="com.ibm.bpc.explorer.command.PrepareActivityRescheduleTimerCommand" context="#{ChangeActivityTimerBean}"/>
    <bpe:command id="state" commandID="ShowGraphicalInstance" value="#{bundle['PROCESS.STATE.VIEWING']}"
        commandClass="com.ibm.bpc.explorer.command.DispatchItemToAdminCommand" context="#{ProcessStateBean}"
        action="processStateView"/>
    <bpe:command id="refresh" commandID="Refresh" value="#{bundle['ACTION.REFRESH']}"
        action="#{ActivityInstanceListBean.showRefreshed}"/>
  </bpe:commandbar>
  <bpe:list id="list" model="#{ActivityInstanceList}"/>
</h:form>
<%@ include file="/pages/layouts/Bottom.jspf" %>
</f:view>
