package com.ibm.bpc.explorer.process;

import static com.ibm.bpc.explorer.process.ProcessPages.ajax;
import static com.ibm.bpc.explorer.process.ProcessPages.name;
import static com.ibm.bpc.explorer.process.ProcessPages.remove;
import static com.ibm.bpc.explorer.process.ProcessPages.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.bpc.explorer.Browser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The graphical process state view and the repair of stopped activities, through the pages and the AJAX requests
 * the view sends (action=...), against the running application. Each repair works on its own stopped activity of
 * the seeded instance Repair-1.
 */
public class ActivityRepairIT {

    /** admin opens the state view of Repair-1 */
    static Browser stateView() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:processesAdministeredByMe");
        b.submit("piList", "piList:state", "piList:list:select", b.rowAnywhere("piList", ">Repair-1<"));
        assertTrue(b.text("processState:title").endsWith("Repair-1"));
        return b;
    }

    /** the activity instance ID of the activity's row in the state view */
    static String aiid(Browser b, String activity) {
        Matcher m = Pattern.compile("bpcRun\\('setupActivity', '(AI\\d+)', '" + activity + "'").matcher(b.page);
        assertTrue(activity + " not in the state view", m.find());
        return m.group(1);
    }

    /** the row of the activity in the refreshed state view, as text */
    static String state(Browser b, String activityDisplayName) throws Exception {
        b.get(Browser.BASE + "/faces/pages/layouts/views/ProcessStateViewView.jsp");
        b.submit("processState", "processState:refresh");
        String row = b.page.substring(b.page.indexOf("<td>" + activityDisplayName + "</td>"));
        return row.substring(0, row.indexOf("</tr>")).replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ");
    }

    @Test
    public void stateViewIsForAdministratorsOnly() throws Exception {
        Browser b = new Browser().login("alice");
        b.submit("navigator", "navigator:processesStartedByMe");
        b.submit("piList", "piList:state", "piList:list:select", b.rowAnywhere("piList", ">Repair-1<"));
        assertTrue(b.text(), b.text().contains("Authorization is required"));
        stateView();
    }

    @Test
    public void theStateViewAsksTheProcessStateAfterAnAction() throws Exception {
        Browser b = new Browser().login("admin");
        String piid = start(b, "Repair demo", name("State"), "caseId", "1", "note", "fail:FollowOn");
        b.submit("piDetails", "piDetails:state");
        assertTrue(ajax(b, "action=skipAndJump&aiid=" + aiid(b, "FollowOn") + "&activityName=FollowOn&activityTargetName=Finish")
            .startsWith("OK"));
        b.get(Browser.BASE + "/faces/pages/layouts/views/ProcessStateViewView.jsp");
        b.submit("processState", "processState:refresh");
        // the page's script shows the answer as the process state
        assertEquals("OKFinished", ajax(b, b.find("bpcAjax\\(\"(action=getExecutionState&piid=" + piid + ")\"\\)")));
        remove(b, piid);
    }

    @Test
    public void skipAndCancelSkipFromTheStateView() throws Exception {
        Browser b = stateView();
        String finish = aiid(b, "Finish");
        assertTrue(ajax(b, "action=skip&aiid=" + finish + "&activityName=Finish&displayName=Finish").startsWith("OK"));
        assertTrue(state(b, "Finish"), state(b, "Finish").contains("Skip requested"));
        assertTrue("a second skip request is refused",
            ajax(b, "action=skip&aiid=" + finish + "&activityName=Finish&displayName=Finish").contains("cannot skip"));
        assertTrue(ajax(b, "action=cancelSkip&aiid=" + finish + "&activityName=Finish&displayName=Finish").startsWith("OK"));
        assertTrue(state(b, "Finish"), !state(b, "Finish").contains("Skip requested"));
    }

    @Test
    public void followTheLinksOfAnActivityWhoseNavigationFailed() throws Exception {
        Browser b = stateView();
        String ai = aiid(b, "FollowOn");
        assertTrue(ajax(b, "action=forceNavigation&aiid=" + ai + "&activityName=FollowOn&selectedLinks=toA").startsWith("OK"));
        assertTrue(state(b, "Follow On"), state(b, "Follow On").contains("Finished"));
    }

    @Test
    public void runACaseOfAStoppedSwitch() throws Exception {
        Browser b = stateView();
        String ai = aiid(b, "ChooseRoute");
        assertTrue(ajax(b, "action=forceCaseExecution&aiid=" + ai + "&activityName=ChooseRoute&caseNumber=1").startsWith("OK"));
        assertTrue(state(b, "Choose Route"), state(b, "Choose Route").contains("Finished"));
    }

    @Test
    public void runTheNextIterationOfAStoppedLoop() throws Exception {
        Browser b = stateView();
        String ai = aiid(b, "RetryLoop");
        assertTrue(ajax(b, "action=repairLoopNextIteration&aiid=" + ai + "&activityName=RetryLoop&displayName=RetryLoop")
            .startsWith("OK"));
        assertTrue("the loop is repaired already",
            !ajax(b, "action=repairLoopEndLoop&aiid=" + ai + "&activityName=RetryLoop&displayName=RetryLoop").startsWith("OK"));
    }

    @Test
    public void repairAFailedJoinConditionInItsDialog() throws Exception {
        Browser b = stateView();
        String ai = aiid(b, "MergeRoutes");
        assertEquals("OK", ajax(b, "action=setupRepairJoin&aiid=" + ai + "&activityName=MergeRoutes"));
        b.get(Browser.BASE + "/faces/pages/layouts/views/ActivityRepairJoinConditionView.jsp");
        assertTrue(b.text("repairJoin:title").endsWith("Merge Routes"));
        b.submit("repairJoin", "repairJoin:repair", "repairJoin:repairAction", "true");
        assertTrue("back in the state view", b.text("processState:title").endsWith("Repair-1"));
        assertTrue(state(b, "Merge Routes"), state(b, "Merge Routes").contains("Finished"));
    }

    @Test
    public void repairTheCountersOfAForEachInItsDialog() throws Exception {
        Browser b = stateView();
        String ai = aiid(b, "EachItem");
        assertEquals("OK", ajax(b, "action=setupRepairForEach&aiid=" + ai + "&activityName=EachItem"));
        b.get(Browser.BASE + "/faces/pages/layouts/views/ActivityRepairForEachView.jsp");
        b.submit("repairForEach", "repairForEach:repair", "repairForEach:start", "3", "repairForEach:final", "1");
        assertTrue(b.text(), b.text().contains("must not be greater than"));
        assertTrue("the message shows in the dialog", b.page.contains("<form id=\"repairForEach\""));
        b.submit("repairForEach", "repairForEach:repair", "repairForEach:start", "1", "repairForEach:final", "3",
            "repairForEach:iterations", "2");
        assertTrue(state(b, "Each Item"), state(b, "Each Item").contains("Finished"));
    }
}
