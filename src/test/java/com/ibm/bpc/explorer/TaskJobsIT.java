package com.ibm.bpc.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The task side of the explorer through its pages, against the running application and its stand-in engine
 * (issue 12): every test works on the seed or on the tasks it makes itself.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TaskJobsIT {

    static final String LIST = Browser.BASE + "/faces/pages/layouts/views/TaskInstanceListView.jsp";

    /** admin's lists: the task lists and the seeded tasks they select */
    @Test
    public void a1_taskListsOfAnAdministrator() throws Exception {
        Browser b = new Browser().login("admin");
        assertTrue(b.rowText("tiList", "Claimed").contains("Approve order"));
        b.submit("navigator", "navigator:allTasks");
        assertEquals("All Tasks", b.text("tiList:title"));
        b.row("tiList", ">Review document<");
        b.submit("navigator", "navigator:tasksStartedByMe");
        b.row("tiList", ">Review document<");
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        b.row("tiList", ">Review expense claim<");
        b.submit("navigator", "navigator:escalatedTasks");
        b.row("tiList", ">Review document<");
    }

    /** escalations: admin receives two; the details show one, its custom properties change, its task opens */
    @Test
    public void a2_escalationsAndTheirDetails() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:myEscalations");
        b.row("esList", ">Review late<");
        b.clickRow("esList", "Call overdue");
        assertEquals("CallOverdue", b.text("esDetails:name"));
        b.submit("esDetails", "esDetails:setCustomProperty", "esDetails:newValues", "reason@=@late call");
        assertTrue(b.text(), b.text().contains("reason=late call"));
        b.submit("esDetails", "esDetails:task");
        assertEquals("CallCustomer", b.text("tiDetails:name"));
    }

    /** deep links to the details of a task, a task template and an escalation */
    @Test
    public void a3_deepLinks() throws Exception {
        Browser b = new Browser().login("admin");
        b.clickRow("tiList", "Approve order");
        String tkiid = b.text("tiDetails:id");
        b.get(Browser.BASE + "/faces/pages/Default.jsp?BPCTZ=0&tkiid=" + tkiid);
        assertEquals(tkiid, b.text("tiDetails:id"));
        b.submit("navigator", "navigator:myTaskTemplates");
        b.clickRow("ttList", "Call customer");
        String tktid = b.text("ttDetails:id");
        b.submit("navigator", "navigator:myEscalations");
        b.clickRow("esList", "Review late");
        String esiid = b.text("esDetails:id");
        b.get(Browser.BASE + "/faces/pages/Default.jsp?BPCTZ=0&tktid=" + tktid);
        assertEquals("CallCustomer", b.text("ttDetails:name"));
        b.get(Browser.BASE + "/faces/pages/Default.jsp?BPCTZ=0&esiid=" + esiid);
        assertEquals("ReviewLate", b.text("esDetails:name"));
    }

    /** my task templates, the instances of one, its details with the instance list leading to a task */
    @Test
    public void a4_taskTemplatesAndTheirInstances() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:myTaskTemplates");
        b.submit("ttList", "ttList:showInstances", "ttList:list:select", b.row("ttList", ">Call customer<"));
        assertEquals("Task Instance List", b.text("tiList:title"));
        assertTrue(b.rowText("tiList", ">Call customer<", ">bob<").contains("Ready"));
        b.submit("navigator", "navigator:myTaskTemplates");
        b.clickRow("ttList", "Review document");
        assertEquals("ReviewDocument", b.text("ttDetails:name"));
        b.submit("ttDetails", "ttDetails:instances:0:open");
        assertEquals("ReviewDocument", b.text("tiDetails:name"));
    }

    /** alice creates and starts a task from a template with her input, then only creates one and starts it later */
    @Test
    public void a5_createAndStartTasksFromATemplate() throws Exception {
        Browser b = new Browser().login("alice");
        b.submit("navigator", "navigator:myTaskTemplates");
        b.submit("ttList", "ttList:startInstance", "ttList:list:select", b.row("ttList", ">Call customer<"));
        b.submit("taskInput", "taskInput:submit", "taskInput:input:part:customer", "ACME", "taskInput:input:part:topic",
            "started at once");
        b.submit("navigator", "navigator:tasksStartedByMe");
        assertTrue(b.rowText("tiList", ">Call customer<", ">alice<").contains("Ready"));

        b.submit("navigator", "navigator:myTaskTemplates");
        b.submit("ttList", "ttList:createInstance", "ttList:list:select", b.row("ttList", ">Call customer<"));
        b.submit("taskInput", "taskInput:submit", "taskInput:input:part:customer", "Initech");
        b.submit("navigator", "navigator:tasksStartedByMe");
        b.submit("tiList", "tiList:start", "tiList:list:select", b.row("tiList", ">Call customer<", "Inactive"));
        assertEquals("Initech", b.find("name=\"taskInput:input:part:customer\" value=\"([^\"]*)\""));
        b.submit("taskInput", "taskInput:submit", "taskInput:input:part:topic", "started later");
        assertFalse(b.page.contains("Inactive"));
    }

    /** work on a task: save the output and leave it (still claimed: the output is there when working on it again),
     * release it (ready again), work on it again, add an xsd:any element to the output message and complete it */
    @Test
    public void a6_workOnATask() throws Exception {
        Browser b = new Browser().login("alice");
        b.submit("tiList", "tiList:workOn", "tiList:list:select", b.row("tiList", ">Call customer<", ">alice<", "Ready"));
        assertTrue(b.text("taskMessage:title").endsWith("Call customer"));
        String details = Browser.BASE + "/faces/pages/Default.jsp?BPCTZ=0&tkiid=" + b.text("taskMessage:id");
        b.submit("taskMessage", "taskMessage:save", "taskMessage:output:part:outcome", "call back tomorrow");
        b.submit("taskMessage", "taskMessage:cancel");
        b.get(details);
        assertEquals("Claimed", b.text("tiDetails:state"));

        b.submit("tiDetails", "tiDetails:workOn");
        assertEquals("call back tomorrow", b.find("name=\"taskMessage:output:part:outcome\" value=\"([^\"]*)\""));
        b.submit("taskMessage", "taskMessage:release");
        b.get(details);
        assertEquals("Ready", b.text("tiDetails:state"));

        b.submit("tiDetails", "tiDetails:workOn");
        b.submit("taskMessage", "taskMessage:addElement", "taskMessage:qname", "followUp", "taskMessage:simpleType", "0");
        assertTrue(b.page.contains("name=\"taskMessage:output:part:followUp\""));
        b.submit("taskMessage", "taskMessage:complete", "taskMessage:output:part:outcome", "done",
            "taskMessage:output:part:followUp", "next week");
        b.get(details);
        assertEquals("Finished", b.text("tiDetails:state"));
    }

    /** suspend (dialog) and resume; suspending a suspended task shows why on its row */
    @Test
    public void b1_suspendAndResume() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        b.submit("tiList", "tiList:suspend", "tiList:list:select", b.row("tiList", ">Call customer<", ">bob<"));
        b.submit("suspendTask", "suspendTask:ok");
        b.submit("blank", "blank:back");
        assertTrue(b.rowText("tiList", ">Call customer<", ">bob<").contains("Yes"));
        b.submit("tiList", "tiList:suspend", "tiList:list:select", b.row("tiList", ">Call customer<", ">bob<"));
        b.submit("blank", "blank:back");
        assertTrue(b.text(), b.text().contains("the task 'Call customer' is suspended"));
        b.submit("tiList", "tiList:resume", "tiList:list:select", b.row("tiList", ">Call customer<", ">bob<"));
        assertFalse(b.rowText("tiList", ">Call customer<", ">bob<").contains("Yes"));
    }

    /** change the priority (a text that is no number is refused with a message), the type and a timer */
    @Test
    public void b2_changePriorityTypeAndTimer() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        b.submit("tiList", "tiList:changePriority", "tiList:list:select", b.row("tiList", ">Call customer<", ">bob<"));
        b.submit("changePriority", "changePriority:ok", "changePriority:priority", "high");
        assertEquals("Specify a valid integer value.", b.text("changePriority:priorityMessage"));
        b.submit("changePriority", "changePriority:ok", "changePriority:priority", "8");
        b.submit("blank", "blank:back");
        assertTrue(b.rowText("tiList", ">Call customer<", ">bob<").startsWith(" 8 "));

        b.submit("tiList", "tiList:changeType", "tiList:list:select", b.row("tiList", ">Call customer<", ">bob<"));
        b.submit("changeType", "changeType:ok", "changeType:type", "urgent");
        b.submit("blank", "blank:back");
        b.submit("tiList", null, "tiList:list:action", "row:" + b.row("tiList", ">Call customer<", ">bob<") + ":1");
        assertEquals("urgent", b.text("tiDetails:type"));

        b.submit("tiDetails", "tiDetails:changeTimers");
        b.submit("taskTimers", "taskTimers:save", "taskTimers:timestamp", "1/2/2031, 3:04 AM");
        assertTrue(b.text("tiDetails:expires"), b.text("tiDetails:expires").startsWith("1/2/2031"));
    }

    /** the work items of a task: list, delete one, create one for the task and another seeded task */
    @Test
    public void b3_workItems() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        b.submit("tiList", "tiList:manageWorkItems", "tiList:list:select", b.row("tiList", ">Call customer<", ">bob<"));
        b.submit("workItems", "workItems:delete", "workItems:list:select", b.row("workItems", ">alice<"));
        assertFalse(b.page.contains(">alice<"));
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        b.submit("tiList", "tiList:createWorkItems", "tiList:list:select", b.row("tiList", ">Call customer<", ">bob<"),
            "tiList:list:select", b.row("tiList", ">Review document<"));
        b.submit("createWorkItems", "createWorkItems:create", "createWorkItems:list:select", "0",
            "createWorkItems:list:select", "1", "createWorkItems:recipient", "alice", "createWorkItems:reasons", "1");
        b.submit("createWorkItems", "createWorkItems:manage", "createWorkItems:list:select", "0",
            "createWorkItems:list:select", "1");
        assertTrue(b.rowText("workItems", ">alice<").contains("Potential owner"));
        assertTrue(b.text(), b.text().indexOf("alice") != b.text().lastIndexOf("alice"));
    }

    /** the owner of a claimed task hands it on; an unclaimed task is refused on its row */
    @Test
    public void b4_transferTheOwner() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("tiList", "tiList:transfer", "tiList:list:select", b.row("tiList", ">Call customer<", ">bob<"));
        assertTrue(b.text(), b.text().contains("'Call customer' cannot be transferred because the task is not claimed"));
        b.submit("tiList", "tiList:transfer", "tiList:list:select", b.row("tiList", "Claimed"));
        b.submit("transferOwner", "transferOwner:transfer", "transferOwner:list:select", "0", "transferOwner:recipient", "bob");
        assertTrue(b.rowText("transferOwner", ">Approve order<").contains("bob"));
    }

    /** a custom property of a task */
    @Test
    public void b5_customPropertyOfATask() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("tiList", null, "tiList:list:action", "row:" + b.row("tiList", ">Call customer<", ">bob<") + ":1");
        b.submit("tiDetails", "tiDetails:setCustomProperty", "tiDetails:newValues", "region@=@north");
        assertTrue(b.text(), b.text().contains("region=north"));
    }

    /** from a staff task to its containment context (the process instance) and its parent context (the activity),
     * and a custom property of each */
    @Test
    public void b6_contextsAndTheirCustomProperties() throws Exception {
        Browser b = new Browser().login("admin");
        String approve = "row:" + b.row("tiList", ">Approve order<", "Ready") + ":1";
        b.submit("tiList", null, "tiList:list:action", approve);
        b.submit("tiDetails", "tiDetails:containment");
        b.submit("piDetails", "piDetails:setCustomProperty", "piDetails:newValues", "channel@=@web");
        assertTrue(b.text(), b.text().contains("channel web"));
        b.submit("navigator", "navigator:myTasks");
        b.submit("tiList", null, "tiList:list:action", approve);
        b.submit("tiDetails", "tiDetails:parent");
        b.submit("aiDetails", "aiDetails:setCustomProperty", "aiDetails:newValues", "step@=@review");
        assertTrue(b.text(), b.text().contains("step review"));
    }

    /** the follow-on task of a task; a stand-alone task's containment context, its application component */
    @Test
    public void b7_followOnTaskAndApplicationComponent() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        b.submit("tiList", null, "tiList:list:action", "row:" + b.row("tiList", ">Call customer<", ">bob<") + ":1");
        b.submit("tiDetails", "tiDetails:followOnTask");
        assertEquals("ReviewDocument", b.text("tiDetails:name"));
        b.submit("tiDetails", "tiDetails:containment");
        assertEquals("CustomerCare", b.text("acDetails:name"));
        b.submit("acDetails", "acDetails:tasks:0:open");
        assertTrue(b.text("tiDetails:id").startsWith("TKI"));
    }

    /** an ad-hoc task template is started, stopped and deleted */
    @Test
    public void c1_adHocTemplate() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:myTaskTemplates");
        b.clickRow("ttList", "Call customer");
        String tktid = b.text("ttDetails:id");
        // the stopped ad-hoc template is in no template list: it is seeded a few IDs after the first one
        String adHoc = null;
        int first = Integer.parseInt(tktid.substring(3));
        for (int id = first + 1; adHoc == null && id < first + 30; id++) {
            b.get(Browser.BASE + "/faces/pages/Default.jsp?BPCTZ=0&tktid=TKT" + id);
            adHoc = b.page.contains(">AdHocNote<") ? "TKT" + id : null;
        }
        assertTrue("AdHocNote seeded", adHoc != null);
        b.submit("ttDetails", "ttDetails:startTemplate");
        assertEquals("Started", b.text("ttDetails:state"));
        b.submit("ttDetails", "ttDetails:stopTemplate");
        assertEquals("Stopped", b.text("ttDetails:state"));
        b.submit("ttDetails", "ttDetails:deleteTemplate");
        b.submit("deleteTaskTemplate", "deleteTaskTemplate:ok");
        b.get(Browser.BASE + "/faces/pages/Default.jsp?BPCTZ=0&tktid=" + adHoc);
        assertTrue(b.text(), b.text().contains("Error"));
    }

    /** admin starts a task, terminates it, restarts it with a new input message, terminates and deletes it */
    @Test
    public void c2_terminateRestartAndDelete() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:myTaskTemplates");
        b.submit("ttList", "ttList:startInstance", "ttList:list:select", b.row("ttList", ">Call customer<"));
        b.submit("taskInput", "taskInput:submit", "taskInput:input:part:customer", "Globex");
        b.submit("navigator", "navigator:tasksStartedByMe");
        b.submit("tiList", "tiList:terminate", "tiList:list:select", b.row("tiList", ">Call customer<", ">admin<"));
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        b.submit("tiList", "tiList:restart", "tiList:list:select", b.row("tiList", ">Call customer<", ">admin<", "Terminated"));
        assertEquals("Globex", b.find("name=\"taskRestart:input:part:customer\" value=\"([^\"]*)\""));
        b.submit("taskRestart", "taskRestart:restart", "taskRestart:input:part:customer", "Globex Inc.");
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        b.submit("tiList", "tiList:terminate", "tiList:list:select", b.row("tiList", ">Call customer<", ">admin<", "Ready"));
        b.submit("tiList", "tiList:delete", "tiList:list:select", b.row("tiList", ">Call customer<", ">admin<", "Terminated"));
        assertFalse(b.text(), b.text().contains("Call customer Terminated"));
    }

    /** bob is absent with alice as substitute; admin sees and clears it; the time zone comes from the login */
    @Test
    public void d1_absenceSettingsAndTimeZone() throws Exception {
        Browser bob = new Browser().login("bob", -120);
        bob.submit("navigator", "navigator:mySettings");
        String prefix = bob.find("name=\"absence:substitutes\" value=\"([^\\[]*)\\[");
        bob.submit("absence", "absence:save", "absence:absence", "2", "absence:fromDate", "2026-01-01 00:00:00.000",
            "absence:substitutes", prefix + "[\"alice\"]");
        assertTrue(bob.text(), bob.text().contains("I am absent."));
        assertTrue(bob.text("absence:timeZone"), bob.text("absence:timeZone").contains("UTC offset 120"));

        Browser admin = new Browser().login("admin");
        admin.submit("navigator", "navigator:manageAbsence");
        admin.submit("absence", "absence:lookup", "absence:user", "bob");
        assertTrue(admin.text(), admin.text().contains("User 'bob' is absent."));
        assertTrue(admin.page.contains("[&quot;alice&quot;]"));
        admin.submit("absence", "absence:save", "absence:absence", "0", "absence:fromDate", "");
        assertTrue(admin.text(), admin.text().contains("User 'bob' is available."));
    }
}
