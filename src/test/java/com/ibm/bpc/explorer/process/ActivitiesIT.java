package com.ibm.bpc.explorer.process;

import static com.ibm.bpc.explorer.process.ProcessPages.ajax;
import static com.ibm.bpc.explorer.process.ProcessPages.link;
import static com.ibm.bpc.explorer.process.ProcessPages.name;
import static com.ibm.bpc.explorer.process.ProcessPages.remove;
import static com.ibm.bpc.explorer.process.ProcessPages.rowText;
import static com.ibm.bpc.explorer.process.ProcessPages.start;
import static com.ibm.bpc.explorer.process.ProcessPages.stoppedOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.bpc.explorer.Browser;

import org.junit.Test;

/**
 * The activity jobs, through the pages against the running application: the failed and stopped lists, the
 * details, restart, force complete, jump, skip from the list, rescheduling a timer, correlation sets and the
 * variables of an activity. The stopped activities a test repairs come from instances the test starts (and removes).
 */
public class ActivitiesIT {

    @Test
    public void failedAndStoppedActivitiesAreListed() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:failedActivities");
        assertEquals("Failed Activities", b.text("aiList:title"));
        assertTrue(rowText(b, "aiList", ">NotifyEmployee<", ">Claim-3<").contains("Failed"));
        b.submit("navigator", "navigator:stoppedActivities");
        assertTrue(rowText(b, "aiList", ">PayClaim<", ">Claim-1<").contains("Implementation failed"));
    }

    @Test
    public void detailsShowTheStoppedActivityAndItsError() throws Exception {
        Browser b = new Browser().login("admin");
        String piid = stoppedOrder(b);
        link(b, "piDetails", "activities", "Ship Order");
        assertEquals("Stopped", b.text("aiDetails:state"));
        assertEquals("The service operation ship failed", b.text("aiDetails:unhandledException"));
        assertTrue(b.page.contains("name=\"aiDetails:restart\""));
        remove(b, piid);
    }

    @Test
    public void restartAStoppedActivityWithAnEditedInput() throws Exception {
        Browser b = new Browser().login("admin");
        String piid = stoppedOrder(b);
        link(b, "piDetails", "activities", "Ship Order");
        b.submit("aiDetails", "aiDetails:restart");
        assertTrue(b.text("activityRestart:title").endsWith("Ship Order"));
        b.submit("activityRestart", "activityRestart:restart", "activityRestart:input:part:note", "shipped late");
        assertEquals("Finished", b.text("aiDetails:state"));
        remove(b, piid);
    }

    @Test
    public void forceCompleteAStoppedActivityWithItsOutput() throws Exception {
        Browser b = new Browser().login("admin");
        String piid = stoppedOrder(b);
        String name = b.text("piDetails:name");
        link(b, "piDetails", "activities", "Ship Order");
        b.submit("aiDetails", "aiDetails:forceComplete");
        assertTrue(b.text("forceComplete:title").endsWith("Ship Order"));
        b.submit("forceComplete", "forceComplete:forceComplete", "forceComplete:output:part:trackingId", "T-1");
        assertTrue(rowText(b, "piList", ">" + name + "<").contains("Finished"));
        remove(b, piid);
    }

    @Test
    public void jumpFromAStoppedActivityToAnother() throws Exception {
        Browser b = new Browser().login("admin");
        String piid = stoppedOrder(b);
        String name = b.text("piDetails:name");
        link(b, "piDetails", "activities", "Ship Order");
        b.submit("aiDetails", "aiDetails:jump");
        assertTrue(b.page.contains("<option value=\"ReplyOrder\">"));
        b.submit("activityJump", "activityJump:forceCompleteAndJump", "activityJump:target", "ReplyOrder");
        b.submit("navigator", "navigator:processesStartedByMe");
        assertTrue(rowText(b, "piList", ">" + name + "<").contains("Finished"));
        remove(b, piid);
    }

    @Test
    public void skipAndJumpFromTheStateView() throws Exception {
        Browser b = new Browser().login("admin");
        String piid = start(b, "Order approval", name("Jump"), "orderId", "11");
        b.submit("piDetails", "piDetails:state");
        String approve = ActivityRepairIT.aiid(b, "ApproveOrder");
        assertEquals("[\"ConfirmPayment\",\"ShipOrder\",\"ReplyOrder\"]", ajax(b, "action=getJumpTargets&aiid=" + approve));
        assertTrue(ajax(b, "action=skipAndJump&aiid=" + approve + "&activityTargetName=ShipOrder"
            + "&sourceDisplayName=Approve%20Order&targetDisplayName=Ship%20Order").startsWith("OK"));
        assertTrue(ActivityRepairIT.state(b, "Approve Order").contains("Skipped"));
        assertTrue(ActivityRepairIT.state(b, "Ship Order").contains("Finished"));
        remove(b, piid);
    }

    @Test
    public void completeAStaffActivityAndJumpFromTheStateView() throws Exception {
        Browser b = new Browser().login("admin");
        String piid = start(b, "Order approval", name("Complete"), "orderId", "12");
        b.submit("piDetails", "piDetails:state");
        String approve = ActivityRepairIT.aiid(b, "ApproveOrder");
        assertEquals("OK", ajax(b, "action=setupCompleteAndJump&aiid=" + approve + "&activityTargetName=ShipOrder"));
        b.get(Browser.BASE + "/faces/pages/layouts/views/ActivityJumpView.jsp");
        b.submit("activityJump", "activityJump:completeAndJump", "activityJump:output:part:approved", "true");
        assertTrue("back in the state view", b.text("processState:title").startsWith("Process State View"));
        assertTrue(ActivityRepairIT.state(b, "Approve Order").contains("Finished"));
        assertTrue(ActivityRepairIT.state(b, "Confirm Payment").contains("Skipped"));
        remove(b, piid);
    }

    @Test
    public void skipAStoppedActivityFromTheList() throws Exception {
        Browser b = new Browser().login("admin");
        String piid = stoppedOrder(b);
        String name = b.text("piDetails:name");
        b.submit("navigator", "navigator:stoppedActivities");
        b.submit("aiList", "aiList:skip", "aiList:list:select", b.rowAnywhere("aiList", ">ShipOrder<", name));
        assertFalse(b.page.contains(">" + name + "<"));
        b.submit("aiList", "aiList:skip");
        assertTrue(b.text(), b.text().contains("An object was not selected"));
        remove(b, piid);
    }

    @Test
    public void rescheduleTheTimerOfAWaitingActivity() throws Exception {
        Browser b = new Browser().login("alice");
        b.submit("navigator", "navigator:processesStartedByMe");
        b.submit("piList", "piList:activities", "piList:list:select", b.rowAnywhere("piList", ">Claim-4<"));
        b.submit("aiList", "aiList:reschedule", "aiList:list:select", b.rowAnywhere("aiList", ">CoolingOff<"));
        assertTrue(b.text("activityTimer:title").endsWith("Cooling Off"));
        b.submit("activityTimer", "activityTimer:save", "activityTimer:timestamp", "no time");
        assertTrue("a text that is no time is refused", b.text().contains("rescheduleTimer"));
        b.submit("activityTimer", "activityTimer:save", "activityTimer:timestamp", "Dec 24, 2030, 10:00:00\u202fAM");
        b.submit("aiList", "aiList:reschedule", "aiList:list:select", b.rowAnywhere("aiList", ">CoolingOff<"));
        assertEquals("12/24/2030, 10:00:00\u202fAM UTC", b.text("activityTimer:expires").replace("&#8239;", "\u202f"));
    }

    @Test
    public void theCorrelationSetOfAReceiveIsUninitializedAndInitializedAgain() throws Exception {
        Browser b = new Browser().login("admin");
        String piid = start(b, "Order approval", name("Corr"), "orderId", "77", "customer", "ACME");
        link(b, "piDetails", "activities", "Receive Order");
        b.submit("aiDetails", "aiDetails:correlationSets");
        assertTrue(b.text(), b.text().contains("OrderMsgCorrelation"));
        assertTrue(b.page.contains("value=\"77\""));
        b.submit("correlationSets", "correlationSets:uninitialize");
        assertTrue(b.text(), b.text().contains("This correlation set is uninitialized"));
        b.submit("correlationSets", "correlationSets:initialize", "correlationSets:properties:3:value", "not a number");
        assertTrue(b.text(), b.text().contains("not valid"));
        b.submit("correlationSets", "correlationSets:initialize", "correlationSets:properties:0:value", "10",
            "correlationSets:properties:1:value", "Globex", "correlationSets:properties:2:value", "-",
            "correlationSets:properties:3:value", "78");
        assertTrue(b.text(), b.text().contains("you must first uninitialize"));
        assertTrue(b.page.contains("value=\"78\""));
        remove(b, piid);
    }

    @Test
    public void showTheVariablesOfAnActivityFromTheList() throws Exception {
        Browser b = new Browser().login("admin");
        String piid = stoppedOrder(b);
        String name = b.text("piDetails:name");
        b.submit("navigator", "navigator:stoppedActivities");
        b.submit("aiList", "aiList:variables", "aiList:list:select", b.rowAnywhere("aiList", ">ShipOrder<", name));
        assertEquals("ShipOrder", b.text("variableForm:activityName"));
        b.submit("variableForm", null, "variableForm:variable", "input");
        assertTrue(b.page.contains("value=\"fail:ShipOrder\""));
        remove(b, piid);
    }
}
