/* Stand-in engine (not the real engines): the small seed loaded at start, made by running the engine's own actions. */
package standin.engine;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ibm.bpe.api.ActivityInstanceData;
import com.ibm.bpe.api.ActivityServiceTemplateData;
import com.ibm.bpe.api.BusinessFlowManagerService;
import com.ibm.bpe.api.ClientObjectWrapper;
import com.ibm.bpe.api.PIID;
import com.ibm.bpe.api.PTID;
import com.ibm.bpe.api.ProcessTemplateData;
import com.ibm.bpe.api.TimerSpecification;
import com.ibm.task.api.Escalation;
import com.ibm.task.api.HumanTaskManagerService;
import com.ibm.task.api.TKIID;
import com.ibm.task.api.Task;
import com.ibm.task.api.TaskTemplate;
import com.ibm.task.api.WorkItem;

/**
 * Templates (processes with their activities, task templates, who may start and own what), then instances and tasks
 * made by the users through the services, so that each list has rows and the observer has events.
 */
final class Seed {

    static final String NS_ORDERS = "http://example.org/orders";
    static final String NS_CLAIMS = "http://example.org/claims";
    static final String NS_TASKS = "http://example.org/tasks";

    private Seed() { }

    static void load() {
        for (String[] t : new String[][] {{"OrderMsg", "orderId,customer,amount,note"}, {"PaymentMsg", "orderId,paid"},
                {"ApprovalMsg", "approved,comment"}, {"ClaimMsg", "claimId,employee,amount,note"}, {"ReviewMsg", "accepted,remarks"},
                {"QuoteMsg", "product,quantity"}, {"CallMsg", "customer,phone,topic"}, {"CallResultMsg", "outcome"},
                {"DocumentMsg", "document,remarks"}, {"NoteMsg", "text"}, {"RepairMsg", "caseId,note"},
                {"ShipmentMsg", "orderId,trackingId"}, {"PayoutMsg", "claimId,paid"}, {"PaymentFault", "reason"},
                {"NotificationFault", "text"}, {"MailInquiryMsg", "sender,subject,text"}, {"PhoneInquiryMsg", "caller,phone,topic"}}) {
            Engine.update("INSERT INTO MESSAGE_TYPE (NAME, PARTS) VALUES (?, ?)", t[0], t[1]);
        }
        String aco = applicationComponent("OrderApp", "7days", 1, false);

        String orders = processTemplate("OrderApproval", "Order approval", "Approves, confirms and ships an order", NS_ORDERS,
            "OrderApp", ProcessTemplateData.EXECUTION_MODE_LONG_RUNNING, "EVERYBODY");
        String approve = taskTemplate("ApproveOrder", NS_ORDERS, Task.KIND_STAFF_ACTIVITY, true, false, orders, aco, "OrderMsg",
            "ApprovalMsg", 5, null, "Approve order", "Check the order and approve it", "Bestellung genehmigen");
        owners(approve, "alice", "admin");
        activity(orders, 1, "ReceiveOrder", ActivityInstanceData.KIND_RECEIVE, null, "OrderPT", "placeOrder", null, "OrderMsg", null);
        activity(orders, 2, "ApproveOrder", ActivityInstanceData.KIND_STAFF, approve, null, null, null, "OrderMsg", "ApprovalMsg");
        activity(orders, 3, "ConfirmPayment", ActivityInstanceData.KIND_RECEIVE, null, "PaymentPT", "confirmPayment", null, "PaymentMsg", null);
        activity(orders, 4, "ShipOrder", ActivityInstanceData.KIND_INVOKE, null, "ShippingPT", "ship", null, "OrderMsg", "ShipmentMsg");
        activity(orders, 5, "ReplyOrder", ActivityInstanceData.KIND_REPLY, null, "OrderPT", "placeOrder", null, "OrderMsg", null);
        Engine.update("INSERT INTO PROCESS_TEMPL_ATTR (PTID, NAME, VALUE) VALUES (?, 'department', 'Sales')", orders);

        String claims = processTemplate("ExpenseClaim", "Expense claim", "Reviews and pays an expense claim", NS_CLAIMS,
            "ClaimApp", ProcessTemplateData.EXECUTION_MODE_LONG_RUNNING, "alice", "bob", "admin");
        String review = taskTemplate("ReviewClaim", NS_CLAIMS, Task.KIND_STAFF_ACTIVITY, true, false, claims, null, "ClaimMsg",
            "ReviewMsg", 5, null, "Review expense claim", "Check the receipts of the claim", null);
        owners(review, "Clerks");
        activity(claims, 1, "SubmitClaim", ActivityInstanceData.KIND_RECEIVE, null, "ClaimPT", "submitClaim", null, "ClaimMsg", null);
        activity(claims, 2, "ReviewClaim", ActivityInstanceData.KIND_STAFF, review, null, null, null, "ClaimMsg", "ReviewMsg");
        activity(claims, 3, "CoolingOff", ActivityInstanceData.KIND_WAIT, null, null, null, "1day", null, null);
        activity(claims, 4, "PayClaim", ActivityInstanceData.KIND_INVOKE, null, "PaymentPT", "pay", null, "ClaimMsg", "PayoutMsg");
        activity(claims, 5, "NotifyEmployee", ActivityInstanceData.KIND_INVOKE, null, "MailPT", "notify", null, "ClaimMsg", null);
        Engine.update("UPDATE ACTIVITY_TEMPL SET FAULT_NAMES = 'PaymentFault,NotificationFault' WHERE PTID = ? AND KIND = ?", claims,
            ActivityInstanceData.KIND_INVOKE);

        String quotes = processTemplate("QuickQuote", "Quick quote", "Computes a price quote at once", NS_ORDERS, "OrderApp",
            ProcessTemplateData.EXECUTION_MODE_MICROFLOW, "EVERYBODY");
        activity(quotes, 1, "RequestQuote", ActivityInstanceData.KIND_RECEIVE, null, "QuotePT", "quote", null, "QuoteMsg", null);
        activity(quotes, 2, "ComputeQuote", ActivityInstanceData.KIND_ASSIGN, null, null, null, null, "QuoteMsg", "QuoteMsg");
        activity(quotes, 3, "SendQuote", ActivityInstanceData.KIND_REPLY, null, "QuotePT", "quote", null, "QuoteMsg", null);

        String repair = processTemplate("RepairDemo", "Repair demo", "Activities that stop for each kind of navigation repair",
            NS_ORDERS, "OrderApp", ProcessTemplateData.EXECUTION_MODE_LONG_RUNNING, "EVERYBODY");
        activity(repair, 1, "ReceiveRequest", ActivityInstanceData.KIND_RECEIVE, null, "RepairPT", "repair", null, "RepairMsg", null);
        activity(repair, 2, "FollowOn", ActivityInstanceData.KIND_INVOKE, null, "RepairPT", "prepare", null, "RepairMsg", null);
        activity(repair, 3, "ChooseRoute", ActivityInstanceData.KIND_SWITCH, null, null, null, null, null, null);
        activity(repair, 4, "MergeRoutes", ActivityInstanceData.KIND_EMPTY, null, null, null, null, null, null);
        activity(repair, 5, "EachItem", ActivityInstanceData.KIND_FOR_EACH_SERIAL, null, null, null, null, null, null);
        activity(repair, 6, "RetryLoop", ActivityInstanceData.KIND_WHILE, null, null, null, null, null, null);
        activity(repair, 7, "Finish", ActivityInstanceData.KIND_EMPTY, null, null, null, null, null, null);
        Engine.update("UPDATE ACTIVITY_TEMPL SET LINKS = 'toA,toB' WHERE PTID = ? AND NAME = 'FollowOn'", repair);
        Engine.update("UPDATE ACTIVITY_TEMPL SET BRANCHES = 'amount > 100,otherwise' WHERE PTID = ? AND NAME = 'ChooseRoute'", repair);

        String care = applicationComponent("CustomerCare", "DURATION_INFINITE", 2, true);
        String inquiry = processTemplate("Inquiry", "Inquiry", "Takes a customer inquiry by mail or by phone", NS_TASKS,
            "CustomerCare", ProcessTemplateData.EXECUTION_MODE_LONG_RUNNING, "EVERYBODY");
        activity(inquiry, 1, "AskByMail", ActivityInstanceData.KIND_RECEIVE, null, "InquiryPT", "askByMail", null, "MailInquiryMsg", null);
        activity(inquiry, 1, "AskByPhone", ActivityInstanceData.KIND_RECEIVE, null, "InquiryPT", "askByPhone", null, "PhoneInquiryMsg", null);
        activity(inquiry, 2, "LogInquiry", ActivityInstanceData.KIND_EMPTY, null, null, null, null, null, null);

        String call = taskTemplate("CallCustomer", NS_TASKS, Task.KIND_HUMAN, false, false, null, care, "CallMsg", "CallResultMsg", 4,
            "3days", "Call customer", "Call the customer back about the topic", "Kunden anrufen");
        owners(call, "alice", "admin");
        starters(call, WorkItem.OBJECT_TYPE_TASK_TEMPLATE, "EVERYBODY");
        String doc = taskTemplate("ReviewDocument", NS_TASKS, Task.KIND_PARTICIPATING, false, false, null, care, "DocumentMsg",
            "DocumentMsg", 5, null, "Review document", "Read the document and add remarks", null);
        owners(doc, "alice", "admin");
        starters(doc, WorkItem.OBJECT_TYPE_TASK_TEMPLATE, "admin", "alice");
        String note = taskTemplate("AdHocNote", NS_TASKS, Task.KIND_HUMAN, false, true, null, care, "NoteMsg", "NoteMsg", 5, null,
            "Note", "A note to a colleague", null);
        Engine.update("UPDATE TASK_TEMPL SET STATE = ? WHERE TKTID = ?", TaskTemplate.STATE_STOPPED, note);
        String overdue = escalationTemplate(call, "CallOverdue", "Call overdue", "The customer has not been called back in time");

        BusinessFlowManagerService bfm = new LocalBusinessFlowManagerHomeImpl().create();
        HumanTaskManagerService htm = new LocalHumanTaskManagerHomeImpl().create();
        try {
            Caller.set("alice");
            String order1 = start(bfm, orders, "Order-1", order("1001", "ACME", "250", ""));
            Caller.set("bob");
            String order2 = start(bfm, orders, "Order-2", order("1002", "Globex", "1200", ""));
            Caller.set("admin");
            htm.claim(new TKIID[] {task(order2, "ApproveOrder")});
            Caller.set("alice");
            String order3 = start(bfm, orders, "Order-3", order("1003", "Initech", "75", ""));
            htm.complete(task(order3, "ApproveOrder"), new com.ibm.task.api.ClientObjectWrapper(message("approved", "true", "comment", "fine")));
            bfm.sendMessage(activity(order3, "ConfirmPayment"), new ClientObjectWrapper(message("orderId", "1003", "paid", "true")));

            String claim1 = start(bfm, claims, "Claim-1", claim("1", "alice", "4200", "fail:PayClaim"));
            Caller.set("bob");
            htm.complete(task(claim1, "ReviewClaim"), new com.ibm.task.api.ClientObjectWrapper(message("accepted", "true", "remarks", "")));
            String claim2 = start(bfm, claims, "Claim-2", claim("2", "bob", "80", ""));
            String claim3 = start(bfm, claims, "Claim-3", claim("3", "bob", "99", "fail:NotifyEmployee failUndo:PayClaim"));
            Caller.set("alice");
            htm.complete(task(claim3, "ReviewClaim"), new com.ibm.task.api.ClientObjectWrapper(message("accepted", "true", "remarks", "")));
            String claim4 = start(bfm, claims, "Claim-4", claim("4", "alice", "310", ""));
            Caller.set("bob");
            htm.complete(task(claim4, "ReviewClaim"), new com.ibm.task.api.ClientObjectWrapper(message("accepted", "true", "remarks", "ok")));
            Caller.set("admin");
            bfm.rescheduleTimer(Ids.<com.ibm.bpe.api.AIID>of(activity(claim1, "CoolingOff")), now());
            bfm.rescheduleTimer(Ids.<com.ibm.bpe.api.AIID>of(activity(claim3, "CoolingOff")), now());
            bfm.forceComplete(Ids.<com.ibm.bpe.api.AIID>of(activity(claim3, "NotifyEmployee")), "NotificationFault",
                new ClientObjectWrapper(message("text", "mail server down")), true);
            bfm.compensate(claim3);

            Caller.set("alice");
            String repair1 = start(bfm, repair, "Repair-1", message("caseId", "7", "note", "fail:FollowOn"));
            stop(activity(repair1, "FollowOn"), ActivityInstanceData.STOP_REASON_FOLLOW_ON_NAVIGATION_FAILED);
            stop(activity(repair1, "ChooseRoute"), ActivityInstanceData.STOP_REASON_IMPLEMENTATION_FAILED);
            stop(activity(repair1, "MergeRoutes"), ActivityInstanceData.STOP_REASON_ACTIVATION_FAILED);
            stop(activity(repair1, "EachItem"), ActivityInstanceData.STOP_REASON_IMPLEMENTATION_FAILED);
            stop(activity(repair1, "RetryLoop"), ActivityInstanceData.STOP_REASON_IMPLEMENTATION_FAILED);

            newVersion(claims, 1);

            Caller.set("bob");
            List<?> quoteStarts = java.util.Arrays.asList(bfm.getStartActivities(Ids.<PTID>of(quotes)));
            ActivityServiceTemplateData q = (ActivityServiceTemplateData) quoteStarts.get(0);
            bfm.call(q.getServiceTemplateID(), q.getActivityTemplateID(), null, new ClientObjectWrapper(message("product", "Widget", "quantity", "3")));
            TKIID callTask = htm.createAndStartTask("CallCustomer", NS_TASKS,
                new com.ibm.task.api.ClientObjectWrapper(message("customer", "ACME", "phone", "555-0100", "topic", "Late delivery")), null);
            Caller.set("admin");
            TKIID docTask = htm.createAndStartTask("ReviewDocument", NS_TASKS,
                new com.ibm.task.api.ClientObjectWrapper(message("document", "Q3 report", "remarks", "")), null);
            Task t = htm.getTask(docTask);
            t.setPriority(Integer.valueOf(3));
            t.setDurationUntilDue("2days");
            htm.update(t);
            htm.setCustomProperty(docTask, "customer", "ACME");
            // the call's follow-on is the document review (no client call makes follow-ons)
            Engine.update("UPDATE TASK SET FOLLOW_ON_TKIID = ? WHERE TKIID = ?", docTask.toString(), callTask.toString());
            escalation(callTask.toString(), overdue, "CallOverdue", "admin", Escalation.STATE_WAITING);
            String late = escalationTemplate(doc, "ReviewLate", "Review late", "The document has not been reviewed in time");
            escalation(docTask.toString(), late, "ReviewLate", "admin", Escalation.STATE_ESCALATED);
        } catch (Exception e) {
            throw new IllegalStateException("The seed does not load", e);
        } finally {
            Caller.set(null);
        }
    }

    // ---------------------------------------------------------------- templates

    /** An application component (task defaults); a full one supports automatic claim, sub-tasks and follow-on tasks. */
    private static String applicationComponent(String name, String deleteAfter, int substitutionPolicy, boolean full) {
        String acoid = Engine.newId("ACO");
        Engine.update("INSERT INTO APPLICATION_COMP (ACOID, NAME, CALENDAR_NAME, DUR_DELETED, SUBSTITUTION_POLICY, SUPPORT_AUTOCLAIM, "
            + "SUPPORT_DELEGATION, SUPPORT_SUB_TASK, SUPPORT_FOLLOW_ON) VALUES (?, ?, ?, ?, ?, ?, 1, ?, ?)", acoid, name, "simple",
            deleteAfter, substitutionPolicy, full, full, full);
        return acoid;
    }

    private static String escalationTemplate(String tktid, String name, String display, String description) {
        String estid = Engine.newId("EST");
        Engine.update("INSERT INTO ESC_TEMPL (ESTID, TKTID, NAME) VALUES (?, ?, ?)", estid, tktid, name);
        Engine.update("INSERT INTO ESC_TEMPL_DESC (ESTID, LOCALE, DISPLAY_NAME, DESCRIPTION) VALUES (?, 'default', ?, ?)", estid,
            display, description);
        return estid;
    }

    private static String processTemplate(String name, String display, String description, String ns, String app, int mode,
            String... starters) {
        String ptid = Engine.newId("PT");
        Date validFrom = daysAgo(30);
        Engine.update("INSERT INTO PROCESS_TEMPLATE (PTID, NAME, DISPLAY_NAME, DESCRIPTION, TARGET_NAMESPACE, APPLICATION_NAME, VALID_FROM, "
            + "CREATED, STATE, EXECUTION_MODE, BUSINESS_RELEVANCE, CONTINUE_ON_ERROR) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1, 0)",
            ptid, name, display, description, ns, app, validFrom, validFrom, ProcessTemplateData.STATE_STARTED, mode);
        starters(ptid, WorkItem.OBJECT_TYPE_PROCESS_TEMPLATE, starters);
        return ptid;
    }

    /** A later version of a process template (same name, namespace and activities), valid from some days ago. */
    private static void newVersion(String ptid, int daysAgo) {
        String v2 = Engine.newId("PT");
        Engine.update("INSERT INTO PROCESS_TEMPLATE (PTID, NAME, DISPLAY_NAME, DESCRIPTION, TARGET_NAMESPACE, APPLICATION_NAME, VALID_FROM, "
            + "CREATED, STATE, EXECUTION_MODE, BUSINESS_RELEVANCE, CONTINUE_ON_ERROR) SELECT ?, NAME, DISPLAY_NAME, DESCRIPTION, "
            + "TARGET_NAMESPACE, APPLICATION_NAME, ?, ?, STATE, EXECUTION_MODE, BUSINESS_RELEVANCE, CONTINUE_ON_ERROR "
            + "FROM PROCESS_TEMPLATE WHERE PTID = ?", v2, daysAgo(daysAgo), Engine.now(), ptid);
        for (Map<String, Object> at : Engine.rows("SELECT * FROM ACTIVITY_TEMPL WHERE PTID = ? ORDER BY SEQ_NO", ptid)) {
            Engine.update("INSERT INTO ACTIVITY_TEMPL (ATID, PTID, SEQ_NO, NAME, DISPLAY_NAME, DESCRIPTION, KIND, TKTID, VTID, PORT_TYPE, "
                + "NAME_SPACE_URI, OPERATION, DURATION, INPUT_MSG_TYPE, OUTPUT_MSG_TYPE, FAULT_NAMES, LINKS, BRANCHES) "
                + "SELECT ?, ?, SEQ_NO, NAME, DISPLAY_NAME, DESCRIPTION, KIND, TKTID, ?, PORT_TYPE, NAME_SPACE_URI, OPERATION, DURATION, "
                + "INPUT_MSG_TYPE, OUTPUT_MSG_TYPE, FAULT_NAMES, LINKS, BRANCHES FROM ACTIVITY_TEMPL WHERE ATID = ?",
                Engine.newId("AT"), v2, at.get("VTID") == null ? null : Engine.newId("VT"), at.get("ATID"));
        }
        List<String> who = Engine.strings("SELECT WHO FROM STAFF_ASSIGNMENT WHERE OBJECT_ID = ? AND REASON = ?", ptid,
            WorkItem.REASON_POTENTIAL_STARTER);
        starters(v2, WorkItem.OBJECT_TYPE_PROCESS_TEMPLATE, who.toArray(new String[0]));
    }

    private static void starters(String objectId, int objectType, String... who) {
        for (String w : who) {
            Engine.update("INSERT INTO STAFF_ASSIGNMENT (OBJECT_ID, REASON, WHO) VALUES (?, ?, ?)", objectId, WorkItem.REASON_POTENTIAL_STARTER, w);
            Engine.addWorkItemFor(objectId, objectType, WorkItem.REASON_POTENTIAL_STARTER, w);
        }
        for (String admin : Engine.ADMINS) {
            Engine.addWorkItem(objectId, objectType, WorkItem.REASON_ADMINISTRATOR, admin, null, false);
        }
    }

    private static void owners(String tktid, String... who) {
        for (String w : who) {
            Engine.update("INSERT INTO STAFF_ASSIGNMENT (OBJECT_ID, REASON, WHO) VALUES (?, ?, ?)", tktid, WorkItem.REASON_POTENTIAL_OWNER, w);
        }
    }

    private static void activity(String ptid, int seq, String name, int kind, String tktid, String portType, String operation,
            String duration, String input, String output) {
        String atid = Engine.newId("AT");
        String vtid = seq == 1 ? Engine.newId("VT") : null;
        Engine.update("INSERT INTO ACTIVITY_TEMPL (ATID, PTID, SEQ_NO, NAME, DISPLAY_NAME, KIND, TKTID, VTID, PORT_TYPE, NAME_SPACE_URI, "
            + "OPERATION, DURATION, INPUT_MSG_TYPE, OUTPUT_MSG_TYPE) SELECT ?, ?, ?, ?, ?, ?, ?, ?, ?, TARGET_NAMESPACE, ?, ?, ?, ? "
            + "FROM PROCESS_TEMPLATE WHERE PTID = ?", atid, ptid, seq, name, name.replaceAll("([a-z])([A-Z])", "$1 $2"), kind, tktid, vtid,
            portType, operation, duration, input, output, ptid);
    }

    /** A task template; an inline one is contained in its process template, a stand-alone one in its application component. */
    private static String taskTemplate(String name, String ns, int kind, boolean inline, boolean adHoc, String ptid, String aco,
            String input, String output, int priority, String dueIn, String display, String description, String germanDisplay) {
        String tktid = Engine.newId("TKT");
        Engine.update("INSERT INTO TASK_TEMPL (TKTID, NAME, NAMESPACE, KIND, STATE, PRIORITY, APPLIC_NAME, APPLIC_DEFAULTS_ID, "
            + "CONTAINMENT_CTX_ID, IS_INLINE, IS_AD_HOC, VALID_FROM, DUR_DUE, DUR_DELETED, SUPPORT_DELEGATION, SUPPORT_CLAIM_SUSP, "
            + "INPUT_MSG_TYPE, OUTPUT_MSG_TYPE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1, 1, ?, ?)", tktid, name, ns, kind,
            TaskTemplate.STATE_STARTED, priority, aco == null ? null : (String) Engine.value("SELECT NAME FROM APPLICATION_COMP WHERE ACOID = ?", aco),
            aco, ptid != null ? ptid : aco, inline, adHoc,
            daysAgo(30), dueIn, "DURATION_INFINITE", input, output);
        Engine.update("INSERT INTO TASK_TEMPL_DESC (TKTID, LOCALE, DISPLAY_NAME, DESCRIPTION) VALUES (?, 'default', ?, ?)", tktid, display,
            description);
        if (germanDisplay != null) {
            Engine.update("INSERT INTO TASK_TEMPL_DESC (TKTID, LOCALE, DISPLAY_NAME, DESCRIPTION) VALUES (?, 'de', ?, NULL)", tktid, germanDisplay);
        }
        if (!inline) {
            Engine.update("INSERT INTO TASK_TEMPL_CPROP (TKTID, NAME, STRING_VALUE) VALUES (?, 'category', ?)", tktid,
                kind == Task.KIND_HUMAN ? "customer care" : "review");
        }
        return tktid;
    }

    /** An escalation of a task; an escalated one marks its task escalated. */
    private static void escalation(String tkiid, String estid, String name, String receiver, int state) {
        String esiid = Engine.newId("ESI");
        Engine.update("INSERT INTO ESCALATION (ESIID, ESTID, TKIID, FIRST_ESIID, NAME, STATE, ACTION, ACTIVATION_STATE, ACTIVATION_TIME, "
            + "AT_LEAST_EXP_STATE, INCREASE_PRIORITY) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", esiid, estid, tkiid, esiid, name,
            state, Escalation.ACTION_CREATE_WORK_ITEM, Escalation.ACTIVATION_STATE_READY, Engine.now(),
            Escalation.AT_LEAST_EXPECTED_STATE_CLAIMED, Escalation.INCREASE_PRIORITY_ONCE);
        Engine.update("INSERT INTO ESCALATION_DESC (ESIID, LOCALE, DISPLAY_NAME, DESCRIPTION) SELECT ?, LOCALE, DISPLAY_NAME, DESCRIPTION "
            + "FROM ESC_TEMPL_DESC WHERE ESTID = ?", esiid, estid);
        Engine.addWorkItem(esiid, WorkItem.OBJECT_TYPE_ESCALATION, WorkItem.REASON_ESCALATION_RECEIVER, receiver, null, false);
        if (state == Escalation.STATE_ESCALATED) {
            Engine.update("UPDATE TASK SET IS_ESCALATED = 1 WHERE TKIID = ?", tkiid);
        }
    }

    // ---------------------------------------------------------------- instances

    private static String start(BusinessFlowManagerService bfm, String ptid, String name, Map<String, Object> input) throws Exception {
        ActivityServiceTemplateData s = bfm.getStartActivities(Ids.<PTID>of(ptid))[0];
        PIID piid = bfm.initiate(s.getServiceTemplateID(), s.getActivityTemplateID(), name, new ClientObjectWrapper(input));
        return piid.toString();
    }

    /** Seed data: an activity stopped for a reason the stand-in's sequential navigation does not produce by itself. */
    private static void stop(String aiid, int reason) {
        Engine.update("UPDATE ACTIVITY SET STOP_REASON = ?, ACTIVATED = COALESCE(ACTIVATED, ?), UNHANDLED_EXCEPTION = ? WHERE AIID = ?",
            reason, Engine.now(), reason == ActivityInstanceData.STOP_REASON_ACTIVATION_FAILED ? "The join condition is false"
            : reason == ActivityInstanceData.STOP_REASON_FOLLOW_ON_NAVIGATION_FAILED ? "No transition condition of the links is true"
            : "The activity failed", aiid);
        Flow.setActivityState(aiid, ActivityInstanceData.STATE_STOPPED, false);
        Audit.activity(aiid, "STOPPED");
    }

    private static String activity(String piid, String name) {
        return (String) Engine.value("SELECT AIID FROM ACTIVITY WHERE PIID = ? AND NAME = ?", piid, name);
    }

    private static TKIID task(String piid, String activityName) {
        return Ids.of((String) Engine.value("SELECT TKIID FROM ACTIVITY WHERE PIID = ? AND NAME = ?", piid, activityName));
    }

    private static Map<String, Object> order(String id, String customer, String amount, String note) {
        return message("orderId", id, "customer", customer, "amount", amount, "note", note);
    }

    private static Map<String, Object> claim(String id, String employee, String amount, String note) {
        return message("claimId", id, "employee", employee, "amount", amount, "note", note);
    }

    /** A message: part name to value. */
    static HashMap<String, Object> message(String... partsAndValues) {
        HashMap<String, Object> m = new HashMap<String, Object>();
        for (int i = 0; i + 1 < partsAndValues.length; i += 2) {
            m.put(partsAndValues[i], partsAndValues[i + 1]);
        }
        return m;
    }

    private static Date daysAgo(int days) {
        return new Date(Engine.now().getTime() - days * 86400000L);
    }

    private static TimerSpecification now() {
        return new TimerSpecification() {
            private static final long serialVersionUID = 1L;
            public Calendar getExpirationTime() { return Calendar.getInstance(); }
            public String getDuration() { return null; }
        };
    }
}
