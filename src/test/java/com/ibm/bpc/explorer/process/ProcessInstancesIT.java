package com.ibm.bpc.explorer.process;

import static com.ibm.bpc.explorer.process.ProcessPages.clickRow;
import static com.ibm.bpc.explorer.process.ProcessPages.id;
import static com.ibm.bpc.explorer.process.ProcessPages.link;
import static com.ibm.bpc.explorer.process.ProcessPages.name;
import static com.ibm.bpc.explorer.process.ProcessPages.remove;
import static com.ibm.bpc.explorer.process.ProcessPages.rowText;
import static com.ibm.bpc.explorer.process.ProcessPages.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.bpc.explorer.Browser;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

/**
 * The process instance jobs, through the pages against the running application (mvn verify starts it): the
 * predefined lists, the details, the life cycle commands, variables, events, skipping activities, the activities
 * and tasks of instances, the breadcrumb and the deep links. Instances that a test changes are started by the test.
 */
public class ProcessInstancesIT {

    @Test
    public void predefinedListsShowTheSeededInstances() throws Exception {
        Browser b = new Browser().login("alice");
        b.submit("navigator", "navigator:processesStartedByMe");
        assertEquals("Process Instances Started By Me", b.text("piList:title"));
        assertTrue(rowText(b, "piList", ">Order-1<").contains("Running"));
        assertFalse("bob started Order-2", b.page.contains(">Order-2<"));

        b = new Browser().login("admin");
        b.submit("navigator", "navigator:processesAdministeredByMe");
        b.rowAnywhere("piList", ">Order-2<");
        b.submit("navigator", "navigator:criticalProcesses");
        assertTrue("a stopped activity makes Claim-1 critical", rowText(b, "piList", ">Claim-1<").contains("Running"));
        b.submit("navigator", "navigator:bsmProcesses");
        assertTrue(b.text(), b.text().contains("(0)"));
    }

    @Test
    public void detailsShowMessagesActivitiesTasksPropertiesAndReports() throws Exception {
        Browser b = new Browser().login("alice");
        String name = name("Details");
        String piid = start(b, "Order approval", name, "orderId", "4711", "customer", "ACME");
        assertEquals(name, b.text("piDetails:name"));
        assertTrue(b.page.contains("name=\"piDetails:input:part:orderId\"") || b.text().contains("orderId 4711"));
        String text = b.text();
        assertTrue(text, text.contains("Approve Order Staff Ready"));
        assertTrue(text, text.contains("ApproveOrder Ready"));
        assertTrue("query property of the input", text.contains("orderId input http://example.org/orders 4711"));
        assertTrue(text, text.contains("Number of 'Order approval' instances"));
        remove(b, piid);
    }

    @Test
    public void suspendAndResumeAndSuspendingUntilThePastIsRefused() throws Exception {
        Browser b = new Browser().login("alice");
        String name = name("Suspend");
        String piid = start(b, "Order approval", name, "orderId", "1");
        int hourBefore = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        b.submit("piDetails", "piDetails:suspend");
        int shownHour = Integer.parseInt(b.find("id=\"suspendProcess:hour\"[^>]*value=\"(\\d+)\""));
        int hourAfter = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        assertTrue("the start time offered is the current hour, not " + shownHour, shownHour == hourBefore || shownHour == hourAfter);
        b.submit("suspendProcess", "suspendProcess:ok", "suspendProcess:until", "suspendUntilYes",
            "suspendProcess:year", "2020", "suspendProcess:month", "1", "suspendProcess:day", "1",
            "suspendProcess:hour", "10", "suspendProcess:minute", "0");
        assertTrue(b.text(), b.text().contains("An error occurred when 'suspend' was called"));

        b.submit("suspendProcess", "suspendProcess:ok", "suspendProcess:now", "suspendNowYes", "suspendProcess:until", "");
        assertTrue("the dialog's end clicks on only once its form and view state are complete",
            b.page.indexOf("click()") > b.page.indexOf("javax.faces.ViewState", b.page.indexOf("<form id=\"blank\"")));
        b.submit("blank", "blank:back");
        assertTrue(rowText(b, "piList", ">" + name + "<").contains("Suspended"));

        b.submit("piList", "piList:resume", "piList:list:select", b.rowAnywhere("piList", ">" + name + "<"));
        assertTrue(rowText(b, "piList", ">" + name + "<").contains("Running"));
        b.submit("piList", "piList:resume", "piList:list:select", b.rowAnywhere("piList", ">" + name + "<"));
        assertTrue("a running instance is not resumed", b.text().contains("An error occurred when 'resume' was called"));
        remove(b, piid);
    }

    @Test
    public void terminateRestartAndDelete() throws Exception {
        Browser b = new Browser().login("alice");
        String name = name("Life");
        start(b, "Order approval", name, "orderId", "2");
        b.submit("piDetails", "piDetails:terminate");
        assertEquals("Terminated", b.text("piDetails:executionState"));
        b.submit("piDetails", "piDetails:restart");
        assertEquals("Running", b.text("piDetails:executionState"));
        b.submit("piDetails", "piDetails:terminate");
        b.submit("piDetails", "piDetails:delete");
        assertFalse(b.text(), b.page.contains(">" + name + "<"));
    }

    @Test
    public void compensateATerminatedInstance() throws Exception {
        Browser b = new Browser().login("alice");
        String piid = start(b, "Order approval", name("Comp"), "orderId", "3");
        b.submit("piDetails", "piDetails:terminate");
        b.submit("piDetails", "piDetails:compensate");
        assertEquals("Compensated", b.text("piDetails:executionState"));
        remove(b, piid);
    }

    @Test
    public void anAdministratorClaimsTheOwnership() throws Exception {
        String name = name("Own");
        String piid = start(new Browser().login("alice"), "Order approval", name, "orderId", "4");
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:processesAdministeredByMe");
        b.submit("piList", "piList:setOwner", "piList:list:select", b.rowAnywhere("piList", ">" + name + "<"));
        clickRow(b, "piList", name);
        assertEquals("admin", b.text("piDetails:starter"));
        assertFalse("the owner cannot claim again", b.page.contains("piDetails:setOwner"));
        remove(b, piid);
    }

    @Test
    public void skipActivitiesAndSendAnEventToTheProcess() throws Exception {
        Browser b = new Browser().login("admin");
        String piid = start(b, "Order approval", name("Event"), "orderId", "5");
        b.submit("piDetails", "piDetails:skipActivities");
        b.submit("skipActivities", "skipActivities:skip", "skipActivities:activityNames", "ApproveOrder");
        assertTrue(b.text(), b.text().contains("Approve Order Staff Skipped"));
        assertTrue(b.text(), b.text().contains("Confirm Payment Receive Waiting"));

        b.submit("piDetails", "piDetails:sendEvent", "piDetails:events:0:select", "on");
        assertTrue(b.text("eventInput:title").endsWith("Confirm Payment"));
        b.submit("eventInput", "eventInput:send", "eventInput:input:part:orderId", "5", "eventInput:input:part:paid", "true");
        assertTrue(b.text(), b.text().contains("Confirm Payment Receive Finished"));
        remove(b, piid);
    }

    @Test
    public void showAndSaveAProcessVariable() throws Exception {
        Browser b = new Browser().login("admin");
        String piid = start(b, "Order approval", name("Var"), "orderId", "6");
        b.submit("piDetails", "piDetails:variables");
        b.submit("variableForm", null, "variableForm:activity", "ApproveOrder");
        b.submit("variableForm", null, "variableForm:variable", "input");
        assertTrue(b.page.contains("value=\"6\""));
        b.submit("variableForm", "variableForm:save", "variableForm:value:part:customer", "Globex");
        assertTrue(b.text(), b.text().contains("The variable has been saved."));
        assertTrue(b.page.contains("value=\"Globex\""));
        b.submit("variableForm", "variableForm:back");
        assertTrue(b.text("piDetails:title").startsWith("Process Instance"));
        remove(b, piid);
    }

    @Test
    public void theActivitiesTasksAndRelatedInstancesOfAnInstance() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:processesAdministeredByMe");
        String order2 = b.rowAnywhere("piList", ">Order-2<");
        b.submit("piList", "piList:activities", "piList:list:select", order2);
        assertTrue(rowText(b, "aiList", ">ApproveOrder<").contains("Claimed"));
        b.submit("navigator", "navigator:processesAdministeredByMe");
        b.submit("piList", "piList:tasks", "piList:list:select", b.rowAnywhere("piList", ">Order-2<"));
        assertTrue(rowText(b, "tiList", ">Approve order<").contains("admin"));
        b.submit("navigator", "navigator:processesAdministeredByMe");
        b.submit("piList", "piList:related", "piList:list:select", b.rowAnywhere("piList", ">Order-2<"));
        assertEquals("Related Process Instances", b.text("piList:title"));
    }

    @Test
    public void theBreadcrumbLeadsBackUpTheChain() throws Exception {
        Browser b = new Browser().login("alice");
        String name = name("Crumb");
        String piid = start(b, "Order approval", name, "orderId", "7");
        link(b, "piDetails", "activities", "Approve Order");
        assertTrue(b.text("aiDetails:title").endsWith("Approve Order"));
        b.submit("aiDetails", null, "aiDetails:crumbs", b.find("elements\\['aiDetails:crumbs'\\].value='(PI\\d+)'"));
        assertEquals(name, b.text("piDetails:name"));
        b.submit("piDetails", null, "piDetails:crumbs", b.find("elements\\['piDetails:crumbs'\\].value='(PT\\d+)'"));
        assertEquals("OrderApproval", b.text("ptDetails:name"));
        remove(b, piid);
    }

    @Test
    public void deepLinksOpenTheDetails() throws Exception {
        Browser b = new Browser().login("alice");
        String piid = start(b, "Order approval", name("Link"), "orderId", "8");
        String ptid = b.find("elements\\['piDetails:crumbs'\\].value='(PT\\d+)'");
        link(b, "piDetails", "activities", "Approve Order");
        String aiid = id(b, "aiDetails");
        b.get(Browser.BASE + "/faces/pages/Default.jsp?piid=" + piid);
        assertEquals(piid, id(b, "piDetails"));
        b.get(Browser.BASE + "/faces/pages/Default.jsp?aiid=" + aiid);
        assertEquals(aiid, id(b, "aiDetails"));
        b.get(Browser.BASE + "/faces/pages/Default.jsp?aiid=" + aiid + "&action=showVariables");
        assertTrue(b.text("variableForm:title").startsWith("Activity Variables"));
        b.get(Browser.BASE + "/faces/pages/Default.jsp?ptid=" + ptid);
        assertEquals("OrderApproval", b.text("ptDetails:name"));
        remove(b, piid);
    }
}
