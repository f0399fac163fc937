package com.ibm.bpc.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The task side of the explorer through its pages, against the running application and its stand-in engine.
 * Other tests change the same application's data before and after these, so every test makes the tasks it
 * changes itself, finds list rows on any page, and reads only the seed's templates, escalations and a few tasks it
 * leaves as they are.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TaskJobsIT {

    /** starts a new "Call customer" task from its template as the browser's user; "Initiated By Me" is shown then */
    static void startCall(Browser b, String customer) throws Exception {
        b.submit("navigator", "navigator:myTaskTemplates");
        // The template's row value goes into the list's select field, so the ticked template is
        // the one started.
        b.submit("ttList", "ttList:startInstance", "ttList:list:select", b.row("ttList", ">Call customer<"));
        // Submitting the input form starts the task; only the customer part is filled.
        b.submit("taskInput", "taskInput:submit", "taskInput:input:part:customer", customer);
        // Callers then find the new task in this list with newest().
        b.submit("navigator", "navigator:tasksStartedByMe");
    }

    /** the row of the user's newest ready "Call customer" task of priority 4 (the lists show the tasks of a priority
     * newest first) */
    static String newest(Browser b, String form, String user) throws Exception {
        // Matching priority 4 and Ready skips tasks that other steps made Claimed, Inactive or
        // Terminated, or set to priority 8. The first match is then the task just started.
        return b.rowAnywhere(form, ">Call customer<", ">" + user + "<", "<td>4</td>", "Ready");
    }

    /** the ID of the task in the row: its details are shown */
    static String open(Browser b, String form, String row) throws Exception {
        // No button is pressed: the list's action field with the row opens the row's details.
        b.submit(form, null, form + ":list:action", "row:" + row + ":1");
        return b.text("tiDetails:id");
    }

    /**
     * A GET of this URL opens the task's details without going through a list. a3 checks this also
     * before a login.
     */
    static String details(String tkiid) {
        return Browser.BASE + "/faces/pages/Default.jsp?BPCTZ=0&tkiid=" + tkiid;
    }

    /** admin's lists: a task admin started is a to-do of admin's, in all tasks, initiated and administered by admin,
     * but no escalated task */
    @Test
    public void a1_taskListsOfAnAdministrator() throws Exception {
        Browser b = new Browser().login("admin");
        startCall(b, "A1");
        // The ID read here must match the first matching row in each of the other lists.
        String tkiid = open(b, "tiList", newest(b, "tiList", "admin"));
        b.submit("navigator", "navigator:myTasks");
        assertEquals(tkiid, open(b, "tiList", newest(b, "tiList", "admin")));
        b.submit("navigator", "navigator:allTasks");
        assertEquals("All Tasks", b.text("tiList:title"));
        assertEquals(tkiid, open(b, "tiList", newest(b, "tiList", "admin")));
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        assertEquals(tkiid, open(b, "tiList", newest(b, "tiList", "admin")));
        b.submit("navigator", "navigator:escalatedTasks");
        b.rowAnywhere("tiList", ">Review document<");
        assertFalse("no task of admin's is escalated but the seeded document review", b.page.contains(">Call customer<"));
    }

    /** escalations: admin receives two; the details show one with its receiver, its custom properties change, its task
     * opens */
    @Test
    public void a2_escalationsAndTheirDetails() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:myEscalations");
        b.row("esList", ">Review late<");
        assertTrue("the task's name in the user's language", b.rowText("esList", ">Call overdue<").contains("Call customer"));
        b.clickRow("esList", "Call overdue");
        assertEquals("CallOverdue", b.text("esDetails:name"));
        assertEquals("admin", b.text("esDetails:escalationReceiver"));
        // A new custom property is typed as name@=@value. The details then list it as name=value.
        b.submit("esDetails", "esDetails:setCustomProperty", "esDetails:newValues", "reason@=@late call");
        assertTrue(b.text(), b.text().contains("reason=late call"));
        b.submit("esDetails", "esDetails:task");
        // The escalation leads to the seeded call task, not to one this class started.
        assertEquals("CallCustomer", b.text("tiDetails:name"));
    }

    /** deep links to the details of a task (also opened before the login), a task template and an escalation */
    @Test
    public void a3_deepLinks() throws Exception {
        Browser b = new Browser().login("admin");
        startCall(b, "A3");
        String tkiid = open(b, "tiList", newest(b, "tiList", "admin"));
        // The details are left first, so the next page can only come from the link.
        b.submit("navigator", "navigator:myTasks");
        b.get(details(tkiid));
        assertEquals(tkiid, b.text("tiDetails:id"));
        // A new Browser has no session, so the link asks for the login first. After the login, the
        // requested details are shown.
        Browser visitor = new Browser().get(details(tkiid));
        assertTrue("login page expected", visitor.page.contains("j_security_check"));
        visitor.post(Browser.BASE + "/j_security_check", "j_username=admin&j_password=admin");
        assertEquals(tkiid, visitor.text("tiDetails:id"));
        b.submit("navigator", "navigator:myTaskTemplates");
        b.clickRow("ttList", "Call customer");
        String tktid = b.text("ttDetails:id");
        b.submit("navigator", "navigator:myEscalations");
        b.clickRow("esList", "Review late");
        String esiid = b.text("esDetails:id");
        // Template and escalation links pass tktid and esiid where a task's link passes tkiid.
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
        // bob's ready call task is listed among the template's instances.
        b.rowAnywhere("tiList", ">Call customer<", ">bob<", "Ready");
        assertFalse(b.page.contains(">Review document<"));
        b.submit("navigator", "navigator:myTaskTemplates");
        b.clickRow("ttList", "Review document");
        assertEquals("ReviewDocument", b.text("ttDetails:name"));
        // The first entry of the template's instance list opens that task's details.
        b.submit("ttDetails", "ttDetails:instances:0:open");
        assertEquals("ReviewDocument", b.text("tiDetails:name"));
    }

    /** alice creates and starts a task from a template with her input (with no template ticked, she is told to tick
     * one), then only creates one and starts it later */
    @Test
    public void a5_createAndStartTasksFromATemplate() throws Exception {
        Browser b = new Browser().login("alice");
        b.submit("navigator", "navigator:myTaskTemplates");
        // Pressing start with no row ticked shows the message instead of the input form.
        b.submit("ttList", "ttList:startInstance");
        assertTrue(b.text(), b.text().contains("CWWBU0005E: An object was not selected."));
        b.submit("ttList", "ttList:startInstance", "ttList:list:select", b.row("ttList", ">Call customer<"));
        b.submit("taskInput", "taskInput:submit", "taskInput:input:part:customer", "ACME", "taskInput:input:part:topic",
            "started at once");
        b.submit("navigator", "navigator:tasksStartedByMe");
        newest(b, "tiList", "alice");

        b.submit("navigator", "navigator:myTaskTemplates");
        // Create without start leaves the task Inactive, which the next rows match on.
        b.submit("ttList", "ttList:createInstance", "ttList:list:select", b.row("ttList", ">Call customer<"));
        b.submit("taskInput", "taskInput:submit", "taskInput:input:part:customer", "Initech");
        b.submit("navigator", "navigator:tasksStartedByMe");
        // The ID is read while the task is still Inactive, because that is the only state that
        // tells its row apart.
        String tkiid = open(b, "tiList", b.rowAnywhere("tiList", ">Call customer<", ">alice<", "Inactive"));
        b.submit("navigator", "navigator:tasksStartedByMe");
        // Starting a created task opens its input again, filled with the value given at creation.
        b.submit("tiList", "tiList:start", "tiList:list:select", b.rowAnywhere("tiList", ">Call customer<", ">alice<", "Inactive"));
        assertEquals("Initech", b.find("name=\"taskInput:input:part:customer\" value=\"([^\"]*)\""));
        b.submit("taskInput", "taskInput:submit", "taskInput:input:part:topic", "started later");
        b.get(details(tkiid));
        assertEquals("Ready", b.text("tiDetails:state"));
    }

    /** work on a task: save the output and leave it (still claimed: the output is there when working on it again, the
     * list shown shows it claimed), release it (ready again), work on it again, add an xsd:any element to the output
     * message and complete it */
    @Test
    public void a6_workOnATask() throws Exception {
        Browser b = new Browser().login("alice");
        startCall(b, "A6");
        b.submit("navigator", "navigator:myTasks");
        String tkiid = open(b, "tiList", newest(b, "tiList", "alice"));
        b.submit("tiDetails", "tiDetails:workOn");
        assertTrue(b.text("taskMessage:title").endsWith("Call customer"));
        String details = details(tkiid);
        // Saving keeps the claim. From here the row must be matched as Claimed, since newest()
        // only finds Ready rows.
        b.submit("taskMessage", "taskMessage:save", "taskMessage:output:part:outcome", "call back tomorrow");
        b.submit("taskMessage", "taskMessage:cancel");
        assertEquals(tkiid, open(b, "tiList", b.row("tiList", ">Call customer<", ">alice<", "Claimed")));
        assertEquals("Claimed", b.text("tiDetails:state"));

        b.submit("tiDetails", "tiDetails:workOn");
        // The output saved before is filled in when working on the task again.
        assertEquals("call back tomorrow", b.find("name=\"taskMessage:output:part:outcome\" value=\"([^\"]*)\""));
        // Releasing makes the task Ready again, as read from its details.
        b.submit("taskMessage", "taskMessage:release");
        b.get(details);
        assertEquals("Ready", b.text("tiDetails:state"));

        b.submit("tiDetails", "tiDetails:workOn");
        // This adds an xsd:any element named followUp, which then gets its own output field.
        b.submit("taskMessage", "taskMessage:addElement", "taskMessage:qname", "followUp", "taskMessage:simpleType", "0");
        assertTrue(b.page.contains("name=\"taskMessage:output:part:followUp\""));
        b.submit("taskMessage", "taskMessage:complete", "taskMessage:output:part:outcome", "done",
            "taskMessage:output:part:followUp", "next week");
        b.get(details);
        assertEquals("Finished", b.text("tiDetails:state"));
    }

    /** suspend (dialog) and resume (from the details: the list shown is run again); suspending a suspended task shows
     * why on its row */
    @Test
    public void b1_suspendAndResume() throws Exception {
        Browser b = new Browser().login("admin");
        startCall(b, "B1");
        String tkiid = open(b, "tiList", newest(b, "tiList", "admin"));
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        b.submit("tiList", "tiList:suspend", "tiList:list:select", newest(b, "tiList", "admin"));
        // Confirm the suspend dialog, then go back from the result page to the list.
        b.submit("suspendTask", "suspendTask:ok");
        b.submit("blank", "blank:back");
        b.get(details(tkiid));
        assertEquals("Yes", b.text("tiDetails:suspended"));
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        // Suspending the task a second time is refused. The reason shows on the row after going
        // back.
        b.submit("tiList", "tiList:suspend", "tiList:list:select", newest(b, "tiList", "admin"));
        b.submit("blank", "blank:back");
        assertTrue(b.text(), b.text().contains("the task 'Call customer' is suspended"));
        b.get(details(tkiid));
        b.submit("tiDetails", "tiDetails:resume");
        // Resuming from the details runs the list again. The task's ready row must no longer show
        // Yes.
        assertFalse(b.rowText("tiList", ">Call customer<", ">admin<", "<td>4</td>", "Ready").contains("Yes"));
        b.get(details(tkiid));
        assertEquals("No", b.text("tiDetails:suspended"));
    }

    /** change the priority (a text that is no number is refused with a message), the type and a timer; once terminated,
     * the task's deletion timer */
    @Test
    public void b2_changePriorityTypeAndTimer() throws Exception {
        Browser b = new Browser().login("admin");
        startCall(b, "B2");
        String tkiid = open(b, "tiList", newest(b, "tiList", "admin"));
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        b.submit("tiList", "tiList:changePriority", "tiList:list:select", newest(b, "tiList", "admin"));
        // A priority that is no integer keeps the dialog open with the message.
        b.submit("changePriority", "changePriority:ok", "changePriority:priority", "high");
        assertEquals("Specify a valid integer value.", b.text("changePriority:priorityMessage"));
        b.submit("changePriority", "changePriority:ok", "changePriority:priority", "8");
        b.submit("blank", "blank:back");

        // The task now has priority 8, so newest() no longer finds it. Its row is matched by the
        // priority cell instead.
        b.submit("tiList", "tiList:changeType", "tiList:list:select", b.rowAnywhere("tiList", "<td>8</td>", ">Call customer<", ">admin<"));
        b.submit("changeType", "changeType:ok", "changeType:type", "urgent");
        b.submit("blank", "blank:back");
        assertEquals(tkiid, open(b, "tiList", b.rowAnywhere("tiList", "<td>8</td>", ">Call customer<", ">admin<")));
        assertEquals("urgent", b.text("tiDetails:type"));

        b.submit("tiDetails", "tiDetails:changeTimers");
        // Only the start of the timer shown is compared: the date as typed.
        b.submit("taskTimers", "taskTimers:save", "taskTimers:timestamp", "1/2/2031, 3:04 AM");
        assertTrue(b.text("tiDetails:expires"), b.text("tiDetails:expires").startsWith("1/2/2031"));
        // Once the task is terminated, the same timer dialog sets the deletion timer, shown under
        // deletes.
        b.submit("tiDetails", "tiDetails:terminate");
        b.submit("tiDetails", "tiDetails:changeTimers");
        b.submit("taskTimers", "taskTimers:save", "taskTimers:timestamp", "3/4/2032, 5:06 AM");
        assertTrue(b.text("tiDetails:deletes"), b.text("tiDetails:deletes").startsWith("3/4/2032"));
    }

    /** the work items of a task: list, delete one, create one for the task and the seeded document review */
    @Test
    public void b3_workItems() throws Exception {
        Browser b = new Browser().login("admin");
        startCall(b, "B3");
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        b.submit("tiList", "tiList:manageWorkItems", "tiList:list:select", newest(b, "tiList", "admin"));
        // Deletes alice's work item. After that, no alice is left on the page.
        b.submit("workItems", "workItems:delete", "workItems:list:select", b.row("workItems", ">alice<"));
        assertFalse(b.page.contains(">alice<"));
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        // Two rows are ticked by repeating the select field: the new task and the seeded document
        // review.
        b.submit("tiList", "tiList:createWorkItems", "tiList:list:select", newest(b, "tiList", "admin"),
            "tiList:list:select", b.row("tiList", ">Review document<"));
        // Both tasks in the dialog are ticked (0 and 1), and each gets a work item for alice.
        b.submit("createWorkItems", "createWorkItems:create", "createWorkItems:list:select", "0",
            "createWorkItems:list:select", "1", "createWorkItems:recipient", "alice", "createWorkItems:reasons", "1");
        b.submit("createWorkItems", "createWorkItems:manage", "createWorkItems:list:select", "0",
            "createWorkItems:list:select", "1");
        assertTrue(b.rowText("workItems", ">alice<").contains("Potential owner"));
        // alice must appear at least twice on the page, since her first and last index differ.
        assertTrue(b.text(), b.text().indexOf("alice") != b.text().lastIndexOf("alice"));
    }

    /** the owner of a claimed task hands it on; an unclaimed task, and a user who does not exist, are refused on the
     * row */
    @Test
    public void b4_transferTheOwner() throws Exception {
        Browser b = new Browser().login("admin");
        startCall(b, "B4");
        b.submit("navigator", "navigator:myTasks");
        b.submit("tiList", "tiList:transfer", "tiList:list:select", newest(b, "tiList", "admin"));
        // Transfer is refused for a task that is not claimed.
        assertTrue(b.text(), b.text().contains("'Call customer' cannot be transferred because the task is not claimed"));
        // Working on the task claims it, and cancel leaves it claimed, as a6 shows.
        b.submit("tiList", "tiList:workOn", "tiList:list:select", newest(b, "tiList", "admin"));
        b.submit("taskMessage", "taskMessage:cancel");
        b.submit("navigator", "navigator:myTasks");
        b.submit("tiList", "tiList:transfer", "tiList:list:select", b.rowAnywhere("tiList", ">Call customer<", ">admin<", "Claimed"));
        // An unknown recipient is refused with a message on the row, and the dialog stays open.
        b.submit("transferOwner", "transferOwner:transfer", "transferOwner:list:select", "0", "transferOwner:recipient", "ghost");
        assertTrue(b.text(), b.text().contains("Owner admin Call customer Unknown user or group ghost"));
        b.submit("transferOwner", "transferOwner:transfer", "transferOwner:list:select", "0", "transferOwner:recipient", "bob");
        // bob is then shown on the task's row as its owner.
        assertTrue(b.rowText("transferOwner", ">Call customer<").contains("bob"));
    }

    /** a custom property of a task; one without a name is refused with the engine's message on the page */
    @Test
    public void b5_customPropertyOfATask() throws Exception {
        Browser b = new Browser().login("admin");
        startCall(b, "B5");
        open(b, "tiList", newest(b, "tiList", "admin"));
        b.submit("tiDetails", "tiDetails:setCustomProperty", "tiDetails:newValues", "region@=@north");
        assertTrue(b.text(), b.text().contains("region=north"));
        // A property with an empty name brings the engine's message onto the page.
        b.submit("tiDetails", "tiDetails:setCustomProperty", "tiDetails:newValues", "@=@south");
        assertTrue(b.text(), b.text().contains("No property name"));
    }

    /** from a staff task to its containment context (the process instance) and its parent context (the activity),
     * and a custom property of each */
    @Test
    public void b6_contextsAndTheirCustomProperties() throws Exception {
        Browser b = new Browser().login("admin");
        // The seeded ready approval is a staff task inside a process.
        String tkiid = open(b, "tiList", b.rowAnywhere("tiList", ">Approve order<", "Ready"));
        // Containment leads to the process instance and parent leads to the activity. Both show a
        // property as name and value without "=".
        b.submit("tiDetails", "tiDetails:containment");
        b.submit("piDetails", "piDetails:setCustomProperty", "piDetails:newValues", "channel@=@web");
        assertTrue(b.text(), b.text().contains("channel web"));
        // Back to the task through its link before opening its parent.
        b.get(details(tkiid));
        b.submit("tiDetails", "tiDetails:parent");
        b.submit("aiDetails", "aiDetails:setCustomProperty", "aiDetails:newValues", "step@=@review");
        assertTrue(b.text(), b.text().contains("step review"));
    }

    /** the follow-on task of a task (the seeded call, reached through its escalation); a stand-alone task's containment
     * context, its application component */
    @Test
    public void b7_followOnTaskAndApplicationComponent() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:myEscalations");
        b.clickRow("esList", "Call overdue");
        b.submit("esDetails", "esDetails:task");
        // The seeded call's follow-on task is the document review.
        b.submit("tiDetails", "tiDetails:followOnTask");
        assertEquals("ReviewDocument", b.text("tiDetails:name"));
        // A stand-alone task's containment context is its application component.
        b.submit("tiDetails", "tiDetails:containment");
        assertEquals("CustomerCare", b.text("acDetails:name"));
        b.submit("acDetails", "acDetails:tasks:0:open");
        // Only the ID prefix of the component's first task is checked.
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
        // Cutting "TKT" leaves the number. For example, TKT12 gives 12, and TKT13 to TKT41 are
        // tried.
        int first = Integer.parseInt(tktid.substring(3));
        // The loop ends at the first hit, or after 29 IDs with adHoc still null.
        for (int id = first + 1; adHoc == null && id < first + 30; id++) {
            b.get(Browser.BASE + "/faces/pages/Default.jsp?BPCTZ=0&tktid=TKT" + id);
            // Only the matching page sets adHoc, so the loop stops with AdHocNote's details shown,
            // and the next steps act on that page.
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
        // The link of a deleted template shows an error.
        assertTrue(b.text(), b.text().contains("Error"));
    }

    /** admin starts a task, terminates it, restarts it with a new input message, terminates and deletes it */
    @Test
    public void c2_terminateRestartAndDelete() throws Exception {
        Browser b = new Browser().login("admin");
        startCall(b, "Globex");
        String tkiid = open(b, "tiList", newest(b, "tiList", "admin"));
        b.submit("navigator", "navigator:tasksStartedByMe");
        b.submit("tiList", "tiList:terminate", "tiList:list:select", newest(b, "tiList", "admin"));
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        // The terminated task is restarted from the administered list, matched by its Terminated
        // state.
        b.submit("tiList", "tiList:restart", "tiList:list:select", b.rowAnywhere("tiList", ">Call customer<", ">admin<", "Terminated"));
        // The restart form is filled with the old input.
        assertEquals("Globex", b.find("name=\"taskRestart:input:part:customer\" value=\"([^\"]*)\""));
        b.submit("taskRestart", "taskRestart:restart", "taskRestart:input:part:customer", "Globex Inc.");
        b.get(details(tkiid));
        assertEquals("Ready", b.text("tiDetails:state"));
        b.submit("tiDetails", "tiDetails:terminate");
        assertEquals("Terminated", b.text("tiDetails:state"));
        b.submit("navigator", "navigator:tasksAdministeredByMe");
        // After the deletion, the task's link shows an error.
        b.submit("tiList", "tiList:delete", "tiList:list:select", b.rowAnywhere("tiList", ">Call customer<", ">admin<", "Terminated"));
        b.get(details(tkiid));
        assertTrue(b.text(), b.text().contains("Error"));
    }

    /** bob is absent from a day on (an end date typed is dropped) with alice as substitute; admin sees it and makes him
     * present; the time zone comes from the login */
    @Test
    public void d1_absenceSettingsAndTimeZone() throws Exception {
        // bob logs in with -120, which his settings show as UTC offset 120.
        Browser bob = new Browser().login("bob", -120);
        bob.submit("navigator", "navigator:mySettings");
        // The substitutes field's value is kept up to its "[", and a list holding alice is put
        // after it.
        String prefix = bob.find("name=\"absence:substitutes\" value=\"([^\\[]*)\\[");
        bob.submit("absence", "absence:save", "absence:absence", "2", "absence:fromDate", "2026-01-01 00:00:00.000",
            "absence:toDate", "2027-01-01 00:00:00.000", "absence:substitutes", prefix + "[\"alice\"]");
        assertTrue(bob.text(), bob.text().contains("I am absent."));
        // The end date that was typed is not kept.
        assertEquals("", bob.find("name=\"absence:toDate\" value=\"([^\"]*)\""));
        assertTrue(bob.text("absence:timeZone"), bob.text("absence:timeZone").contains("UTC offset 120"));

        Browser admin = new Browser().login("admin");
        admin.submit("navigator", "navigator:manageAbsence");
        admin.submit("absence", "absence:lookup", "absence:user", "bob");
        assertTrue(admin.text(), admin.text().contains("User 'bob' is absent."));
        // The substitute list appears HTML-escaped in the page.
        assertTrue(admin.page.contains("[&quot;alice&quot;]"));
        admin.submit("absence", "absence:save", "absence:absence", "0");
        assertTrue(admin.text(), admin.text().contains("User 'bob' is available."));
    }
}
