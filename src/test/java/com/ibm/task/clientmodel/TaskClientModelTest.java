/*
 * Exercises the human task client model end to end. Queries build task, template, escalation and
 * work item beans, and commands claim, save, complete, suspend, restart, delete, reschedule and
 * transfer through an HTMConnection that looks up the engine under a JNDI name. Each test resets
 * EngineFixture and picks the calling user with runAs; the task and taskQuery helpers switch the
 * caller too, so the order of helper calls decides who the next command runs as. Assertions read
 * tasks again with a new query, so they check the engine's state rather than only the bean a
 * command was given.
 */
package com.ibm.task.clientmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.CurrentUserContext;
import com.ibm.bpc.clientcore.MessageWrapper;
import com.ibm.bpc.clientcore.exception.ErrorsInCommandException;
import com.ibm.bpc.clientcore.util.ClientMessage;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.TimeZone;
import com.ibm.task.api.WorkItem;
import com.ibm.task.clientmodel.bean.EscalationBeanExt;
import com.ibm.task.clientmodel.bean.TaskInstanceBean;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanPropertyExt;
import com.ibm.task.clientmodel.bean.TaskTemplateBean;
import com.ibm.task.clientmodel.bean.WorkItemBeanExt;
import com.ibm.task.clientmodel.command.CancelClaimTaskCommand;
import com.ibm.task.clientmodel.command.ChangePriorityCommand;
import com.ibm.task.clientmodel.command.ChangeTypeCommand;
import com.ibm.task.clientmodel.command.ClaimTaskCommand;
import com.ibm.task.clientmodel.command.CompleteTaskCommand;
import com.ibm.task.clientmodel.command.CreateWorkItemForTaskInstanceCommand;
import com.ibm.task.clientmodel.command.DeleteTaskInstanceCommand;
import com.ibm.task.clientmodel.command.DeleteWorkItemForTaskInstanceCommand;
import com.ibm.task.clientmodel.command.HTMCommand;
import com.ibm.task.clientmodel.command.RestartTaskCommand;
import com.ibm.task.clientmodel.command.ResumeTaskInstanceCommand;
import com.ibm.task.clientmodel.command.SaveTaskCommand;
import com.ibm.task.clientmodel.command.SetHTMCustomPropertyCommand;
import com.ibm.task.clientmodel.command.SubmitTaskInputMessageCommand;
import com.ibm.task.clientmodel.command.SuspendTaskInstanceCommand;
import com.ibm.task.clientmodel.command.TaskMessageContext;
import com.ibm.task.clientmodel.command.TaskRescheduleTimerCommand;
import com.ibm.task.clientmodel.command.TaskRescheduleTimerContext;
import com.ibm.task.clientmodel.command.TerminateTaskInstanceCommand;
import com.ibm.task.clientmodel.command.TransferWorkitemOfTaskInstanceCommand;
import com.ibm.task.clientmodel.command.WorkItemCreateContext;
import com.ibm.task.clientmodel.exception.TaskIsSuspendedException;
import com.ibm.task.clientmodel.exception.TaskWrongStateException;
import com.ibm.task.clientmodel.query.EscalationQuery;
import com.ibm.task.clientmodel.query.HTMQueryConstants;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;
import com.ibm.task.clientmodel.query.TaskInstanceQuery;
import com.ibm.task.clientmodel.query.TaskTemplateQuery;
import com.ibm.task.clientmodel.query.TaskWorkItemQuery;
import com.ibm.task.clientmodel.util.DueTimer;
import com.ibm.task.clientmodel.util.TaskTimer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import standin.EngineFixture;

/**
 * The jobs of the human task client model, run through its queries and commands against the
 * stand-in engine, reached through the JNDI name the explorer configures.
 */
public class TaskClientModelTest {

    private static final Locale EN = Locale.ENGLISH;

    /**
     * Time zone of the due timer and of the formatted time in rescheduleTheDueTimer; the two must
     * match for the parsed time to equal the one set.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private HTMConnection connection;

    @Before
    public void setUp() throws Exception {
        // Resets the engine's data, so tasks that one test terminates, deletes or changes start
        // from the same data in the next test.
        EngineFixture.reset();
        connection = new HTMConnection();
        connection.setJndiName("java:comp/env/ejb/LocalHumanTaskManagerEJB");
    }

    // ------------------------------------------------------------------ helpers

    /** A task query of the user, set up as the explorer sets up its queries. */
    private TaskInstanceQuery taskQuery(String user) {
        // Switches the fixture's caller for all following engine calls, not only this query.
        // task() goes through here, so reading a task as another user also changes who the next
        // command runs as.
        EngineFixture.runAs(user);
        TaskInstanceQuery query = new TaskInstanceQuery();
        query.setConnection(connection);
        query.setCurrentUser(user);
        query.setLocale(EN);
        return query;
    }

    /**
     * Sorted, so tests can compare or search the names without depending on result order; each
     * bean must be a TaskInstanceBean.
     */
    private static List<String> names(List<?> beans) {
        List<String> names = new ArrayList<String>();
        for (Object bean : beans) {
            names.add(((TaskInstanceBean) bean).getName());
        }
        Collections.sort(names);
        return names;
    }

    /** The task of that name the user sees, read again by a new query. */
    private TaskInstanceBeanExt task(String user, String name) throws ClientException {
        TaskInstanceQuery query = taskQuery(user);
        // The name goes between the quotes as it stands, so it must not contain a quote itself.
        query.setWhereClause("TASK.NAME = '" + name + "'");
        List<?> beans = query.execute();
        // Exactly one task of that name must be visible; the name serves as the failure message.
        assertEquals(name, 1, beans.size());
        return (TaskInstanceBeanExt) beans.get(0);
    }

    /**
     * Connection and context are set on every run; a null context suits the commands that read
     * none. The items go in as a list, and the command's result is returned, which in
     * rescheduleTheDueTimer equals what Context.followOnView gives.
     */
    private String run(HTMCommand command, Object context, Object... items) throws ClientException {
        command.setHTMConnection(connection);
        command.setContext(context);
        return command.execute(Arrays.asList(items));
    }

    /**
     * Reads the work items of one task as the current caller, with no runAs of its own.
     */
    private List<WorkItemBeanExt> workItems(TaskInstanceBean task) throws ClientException {
        TaskWorkItemQuery query = new TaskWorkItemQuery();
        query.setConnection(connection);
        query.setLocale(EN);
        query.setTaskInstanceBeans(Collections.singletonList(task));
        List<WorkItemBeanExt> result = new ArrayList<WorkItemBeanExt>();
        for (Object o : query.execute()) {
            result.add((WorkItemBeanExt) o);
        }
        return result;
    }

    /**
     * Returns the first work item with both this reason and this owner, or null. The owner must
     * not be null, and an item without an owner never matches.
     */
    private static WorkItemBeanExt workItem(List<WorkItemBeanExt> items, int reason, String owner) {
        for (WorkItemBeanExt wi : items) {
            if (wi.getReason() == reason && owner.equals(wi.getOwner())) {
                return wi;
            }
        }
        return null;
    }

    /** The contexts the explorer's beans give the commands. */
    private static class Context implements TaskMessageContext, CurrentUserContext, WorkItemCreateContext,
            TaskRescheduleTimerContext {
        /**
         * Tests set these fields directly; the commands read them through the interface methods
         * below.
         */
        String user;
        MessageWrapper input;
        MessageWrapper output;
        int callMode;
        String recipient;
        /**
         * Reason numbers as strings, as createWorkItems fills them with String.valueOf.
         */
        List<String> reasons = new ArrayList<String>();
        /**
         * Filled by the command through setMessages; create and transfer each leave one message
         * for their one item.
         */
        List<ClientMessage> messages;
        TaskTimer timer;

        Context(String user) { this.user = user; }

        public String getCurrentUser() { return user; }
        public Locale getLocale() { return EN; }
        public MessageWrapper getInputMessageWrapper() { return input; }
        public void setInputMessageWrapper(MessageWrapper wrapper) { input = wrapper; }
        public MessageWrapper getOutputMessageWrapper() { return output; }
        public void setOutputMessageWrapper(MessageWrapper wrapper) { output = wrapper; }
        /**
         * There is no fault message: the getter returns null and the setter drops its argument.
         */
        public MessageWrapper getFaultMessageWrapper() { return null; }
        public void setFaultMessageWrapper(MessageWrapper wrapper) { }
        public int getCallMode() { return callMode; }
        public String getRecipient() { return recipient; }
        public void setMessages(List<ClientMessage> list) { messages = list; }
        public List getReasons() { return reasons; }
        public TaskTimer getTaskTimer() { return timer; }
        /**
         * The view name a command can return; TaskRescheduleTimerCommand returns it in
         * rescheduleTheDueTimer.
         */
        public String followOnView() { return "taskInstanceDetails"; }
    }

    // ------------------------------------------------------------------ lists

    @Test
    public void listsMyAllStartedAdministeredAndEscalatedTasks() throws Exception {
        // my tasks, as the explorer's task list shows them by default
        TaskInstanceQuery mine = taskQuery("alice");
        TaskInstanceFilterAttributes filter = mine.getTaskInstanceFilterAttributes();
        filter.addKinds(new int[] {105, 101, 102});
        filter.addWorkItemReasons(new int[] {4, 1, 5});
        filter.addStates(new int[] {2, 8, 1});
        filter.addExcludePotentialOwnerForClaimedWorkItem();
        mine.getQueryAttributes().setAdminAsUser(true);
        List<String> myTasks = names(mine.execute());
        // Both tasks must be among the user's to-dos; the whole list is printed on failure.
        assertTrue(myTasks.toString(), myTasks.contains("ApproveOrder") && myTasks.contains("CallCustomer"));
        assertFalse("a participating task is not a to-do", myTasks.contains("ReviewDocument"));

        // all tasks: bob originated CallCustomer, he is no owner of it
        TaskInstanceQuery all = taskQuery("bob");
        all.setWhereClause("((TASK.KIND IN (105)  AND WORK_ITEM.REASON IN (4,1,2) ) OR (TASK.KIND IN (101,103 )  AND "
            + "(WORK_ITEM.REASON IN (4,1,6,5,2)  OR TASK.ORIGINATOR = ('bob' ))))");
        all.getQueryAttributes().setAdminAsUser(true);
        assertTrue(names(all.execute()).contains("CallCustomer"));

        // started by me
        TaskInstanceQuery started = taskQuery("bob");
        started.setWhereClause("((TASK.KIND IN (101,103)  AND TASK.ORIGINATOR = ('bob' )) OR "
            + "(TASK.KIND IN (103)  AND TASK.STARTER = ('bob')))");
        started.getQueryAttributes().setAdminAsUser(true);
        // Equality of the sorted list means CallCustomer is the only task bob started.
        assertEquals(Arrays.asList("CallCustomer"), names(started.execute()));

        // administered by me: the administrator sees the tasks of every process
        TaskInstanceQuery administered = taskQuery("admin");
        // This is the only list built with adminAsUser set to false.
        administered.getQueryAttributes().setAdminAsUser(false);
        List<String> adminTasks = names(administered.execute());
        assertTrue(adminTasks.toString(), adminTasks.contains("ReviewClaim") && adminTasks.contains("ReviewDocument"));

        // escalated: only tasks with a fired escalation
        TaskInstanceQuery escalated = taskQuery("admin");
        escalated.getTaskInstanceFilterAttributes().addJoinSubstates("false");
        escalated.getTaskInstanceFilterAttributes().addEscalated("true");
        List<?> escalatedTasks = escalated.execute();
        // The result is checked for emptiness first, so the loop below cannot pass on an empty
        // result.
        assertFalse(escalatedTasks.isEmpty());
        for (Object bean : escalatedTasks) {
            assertTrue(((TaskInstanceBean) bean).isEscalated());
        }

        // the beans carry the texts of the query locale
        TaskInstanceBeanExt call = task("alice", "CallCustomer");
        // A display name that differs from the task name shows that the locale's text was loaded
        // rather than the name used in its place.
        assertFalse(call.getDisplayName(EN).equals("CallCustomer"));
        assertNotNull(call.getTaskTemplateDisplayName(EN));
    }

    @Test
    public void listsTaskTemplatesEscalationsAndWorkItems() throws Exception {
        EngineFixture.runAs("alice");
        TaskTemplateQuery templates = new TaskTemplateQuery();
        templates.setConnection(connection);
        templates.setCurrentUser("alice");
        templates.setLocale(EN);
        templates.getTaskTemplateFilterAttributes().addStates(new int[] {1});
        List<String> templateNames = new ArrayList<String>();
        for (Object t : templates.execute()) {
            templateNames.add(((TaskTemplateBean) t).getName());
        }
        assertTrue(templateNames.toString(), templateNames.contains("CallCustomer"));
        assertFalse("AdHocNote is stopped", templateNames.contains("AdHocNote"));

        // Escalations are read as admin; the loop keeps the last escalation named CallOverdue.
        EngineFixture.runAs("admin");
        EscalationQuery escalations = new EscalationQuery();
        escalations.setConnection(connection);
        escalations.setCurrentUser("admin");
        escalations.setLocale(EN);
        EscalationBeanExt overdue = null;
        for (Object e : escalations.execute()) {
            if ("CallOverdue".equals(((EscalationBeanExt) e).getName())) {
                overdue = (EscalationBeanExt) e;
            }
        }
        assertNotNull(overdue);
        assertEquals("CallCustomer", overdue.getTaskName());
        // getDisplayName returns a localized text, and getString picks its English version.
        assertEquals("Call overdue", overdue.getDisplayName().getString(EN));

        // task("admin", …) also makes admin the caller for the work item query; CallCustomer has a
        // potential-owner item for alice and an originator item for bob.
        List<WorkItemBeanExt> items = workItems(task("admin", "CallCustomer"));
        assertNotNull("potential owner alice", workItem(items, WorkItem.REASON_POTENTIAL_OWNER, "alice"));
        assertNotNull("originator bob", workItem(items, WorkItem.REASON_ORIGINATOR, "bob"));
    }

    // ------------------------------------------------------------------ commands

    @Test
    public void claimCancelClaimAndClaimOfAClaimedTask() throws Exception {
        // task() switches the caller to alice, so the claim runs as her.
        TaskInstanceBeanExt call = task("alice", "CallCustomer");
        run(new ClaimTaskCommand(), new Context("alice"), call);
        // The command updates the bean it was given; the re-read below confirms that the engine
        // kept the claim.
        assertEquals("alice", call.getOwner());
        TaskInstanceBeanExt claimed = task("alice", "CallCustomer");
        assertEquals(8, claimed.getState());
        assertEquals("alice", claimed.getOwner());

        // a claimed task cannot be claimed again: the error of that task comes back under its ID
        EngineFixture.runAs("admin");
        try {
            // The second claim runs as admin on a freshly read bean; the failure arrives as
            // ErrorsInCommandException, with its errors keyed by the task ID.
            run(new ClaimTaskCommand(), new Context("admin"), task("admin", "CallCustomer"));
            fail("claimed twice");
        } catch (ErrorsInCommandException e) {
            assertTrue(e.getErrors().containsKey(claimed.getID()));
        }

        // The caller goes back to alice, the owner, before her claim is cancelled.
        EngineFixture.runAs("alice");
        run(new CancelClaimTaskCommand(), new Context("alice"), claimed);
        TaskInstanceBeanExt released = task("alice", "CallCustomer");
        // After the cancel, the task reads back in state 2 with no owner.
        assertEquals(2, released.getState());
        assertNull(released.getOwner());
    }

    @Test
    public void saveAndCompleteWithOutputMessage() throws Exception {
        TaskInstanceBeanExt call = task("alice", "CallCustomer");
        run(new ClaimTaskCommand(), new Context("alice"), call);

        Context context = new Context("alice");
        // The wrapper comes from the task bean, and the map inside it is edited in place, so the
        // context holds the edited message without a setter call.
        context.output = call.createOutputMessageWrapper();
        @SuppressWarnings("unchecked")
        Map<String, Object> output = (Map<String, Object>) context.output.getMessage();
        output.put("reached", "true");
        // Save stores the output without finishing the task; the re-read shows the stored value.
        run(new SaveTaskCommand(), context, call);
        assertEquals("true", ((Map<?, ?>) task("alice", "CallCustomer").getOutputMessageWrapper().getMessage()).get("reached"));

        // The same map is changed after the save; Complete sends its current content, so later
        // wins.
        output.put("reached", "later");
        run(new CompleteTaskCommand(), context, call);
        // Both the in-memory bean and the re-read report state 5.
        assertEquals(5, call.getState());
        TaskInstanceBeanExt done = task("alice", "CallCustomer");
        assertEquals(5, done.getState());
        assertEquals("later", ((Map<?, ?>) done.getOutputMessageWrapper().getMessage()).get("reached"));
    }

    @Test
    public void suspendResumeTerminateRestartAndDelete() throws Exception {
        EngineFixture.runAs("bob");
        // Each step reads the task afresh as bob, so every command gets the task's current state.
        run(new SuspendTaskInstanceCommand(), null, task("bob", "CallCustomer"));
        assertTrue(task("bob", "CallCustomer").isSuspended());

        run(new ResumeTaskInstanceCommand(), null, task("bob", "CallCustomer"));
        assertFalse(task("bob", "CallCustomer").isSuspended());

        run(new TerminateTaskInstanceCommand(), null, task("bob", "CallCustomer"));
        // A terminated task reads back with state 7.
        assertEquals(7, task("bob", "CallCustomer").getState());

        // the administrator restarts the ended task with a new input message
        EngineFixture.runAs("admin");
        TaskInstanceBeanExt ended = task("admin", "CallCustomer");
        Context restart = new Context("admin");
        // The ended task's input wrapper is edited in place and handed to the restart through the
        // context.
        restart.input = ended.getInputMessageWrapper();
        @SuppressWarnings("unchecked")
        Map<String, Object> input = (Map<String, Object>) restart.input.getMessage();
        input.put("topic", "Invoice");
        run(new RestartTaskCommand(), restart, ended);
        TaskInstanceBeanExt restarted = task("admin", "CallCustomer");
        // Restarted with the edited input, the task reads back in state 2 with topic Invoice.
        assertEquals(2, restarted.getState());
        assertEquals("Invoice", ((Map<?, ?>) restarted.getInputMessageWrapper().getMessage()).get("topic"));

        EngineFixture.runAs("bob");
        // The task is terminated again before the delete; the query afterwards finds no
        // CallCustomer at all.
        run(new TerminateTaskInstanceCommand(), null, task("bob", "CallCustomer"));
        run(new DeleteTaskInstanceCommand(), null, task("bob", "CallCustomer"));
        TaskInstanceQuery query = taskQuery("bob");
        query.setWhereClause("TASK.NAME = 'CallCustomer'");
        assertEquals(0, query.execute().size());
    }

    @Test
    public void changePriorityTypeAndCustomProperty() throws Exception {
        EngineFixture.runAs("bob");
        ChangePriorityCommand priority = new ChangePriorityCommand();
        // Priority and type are set on their commands before each run, and each command runs on a
        // freshly read bean.
        priority.setPriority(1);
        run(priority, null, task("bob", "CallCustomer"));
        ChangeTypeCommand type = new ChangeTypeCommand();
        type.setType("urgent");
        run(type, null, task("bob", "CallCustomer"));
        TaskInstanceBeanExt changed = task("bob", "CallCustomer");
        assertEquals(1, changed.getPriority());
        assertEquals("urgent", changed.getType());

        SetHTMCustomPropertyCommand property = new SetHTMCustomPropertyCommand();
        // A single name/value pair, as a String array inside the Object array.
        property.setNewValues(new Object[] {new String[] {"region", "north"}});
        run(property, null, changed);
        TaskInstanceBeanPropertyExt reread = (TaskInstanceBeanPropertyExt) task("bob", "CallCustomer");
        // Custom properties come back in a map keyed by entity type, a colon and the property
        // name; the re-read bean is cast to the bean type that carries them.
        assertEquals("north", reread.getCustomPropertiesMap().get(HTMQueryConstants.TASKINSTANCE_ENITITYTYPE + ":region"));
    }

    @Test
    public void createTransferAndDeleteWorkItems() throws Exception {
        EngineFixture.runAs("admin");
        TaskInstanceBeanExt call = task("admin", "CallCustomer");

        Context create = new Context("admin");
        // The new work item gives bob the reader reason.
        create.recipient = "bob";
        create.reasons.add(String.valueOf(WorkItem.REASON_READER));
        run(new CreateWorkItemForTaskInstanceCommand(), create, call);
        // One message for the one task handled.
        assertEquals(1, create.messages.size());
        WorkItemBeanExt reader = workItem(workItems(call), WorkItem.REASON_READER, "bob");
        assertNotNull(reader);

        Context delete = new Context("admin");
        // The delete command gets the work item bean, not the task.
        run(new DeleteWorkItemForTaskInstanceCommand(), delete, reader);
        assertNull(workItem(workItems(call), WorkItem.REASON_READER, "bob"));

        // the owner's work item moves to the recipient; the task's owner with it
        EngineFixture.runAs("alice");
        // The task must be claimed first so that an owner work item exists to transfer; task()
        // switches the caller to alice for the claim.
        run(new ClaimTaskCommand(), new Context("alice"), task("alice", "CallCustomer"));
        EngineFixture.runAs("admin");
        Context transfer = new Context("admin");
        transfer.recipient = "admin";
        // The owner work item is looked up as admin, after the claim.
        run(new TransferWorkitemOfTaskInstanceCommand(), transfer,
            workItem(workItems(call), WorkItem.REASON_OWNER, "alice"));
        assertEquals(1, transfer.messages.size());
        // Ownership moved to admin together with the work item.
        assertEquals("admin", task("admin", "CallCustomer").getOwner());
    }

    @Test
    public void transferWithoutTheRightFails() throws Exception {
        EngineFixture.runAs("bob");
        TaskInstanceBeanExt call = task("bob", "CallCustomer");
        // The task is not claimed, so bob's originator work item is the one he tries to hand on.
        WorkItemBeanExt originator = workItem(workItems(call), WorkItem.REASON_ORIGINATOR, "bob");
        Context transfer = new Context("bob");
        transfer.recipient = "alice";
        try {
            run(new TransferWorkitemOfTaskInstanceCommand(), transfer, originator);
            fail("transferred the work item of a task that is not claimed");
        } catch (ErrorsInCommandException e) {
            // The failure is keyed by the work item's ID.
            assertTrue(e.getErrors().containsKey(originator.getID()));
        }
        // After the failed transfer, the item is still where it was.
        assertNotNull(workItem(workItems(call), WorkItem.REASON_ORIGINATOR, "bob"));
    }

    @Test
    public void rescheduleTheDueTimer() throws Exception {
        EngineFixture.runAs("admin");
        TaskInstanceBeanExt doc = task("admin", "ReviewDocument");
        // ReviewDocument starts with a due time, so the clearing below can be seen.
        assertNotNull(doc.getDueTime());

        Context context = new Context("admin");
        context.timer = new DueTimer(doc, "Due", "TASK.TIMER.DUE", EN, UTC);
        assertTrue(context.timer.isTimeUpdateable());
        // DURATION_INFINITE removes the due time, and the command returns the context's follow-on
        // view.
        context.timer.setTimestamp(TaskTimer.DURATION_INFINITE);
        assertEquals("taskInstanceDetails", run(new TaskRescheduleTimerCommand(), context, doc));
        assertNull(task("admin", "ReviewDocument").getDueTime());

        // a time in the format the timer shows is sent as the new due time
        Calendar time = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        // clear() zeroes the seconds and milliseconds. A SHORT date and time keeps only hours and
        // minutes, so the parsed time can equal the set one exactly.
        time.clear();
        time.set(2030, Calendar.JANUARY, 31, 10, 0);
        context.timer.setTimestamp(LocaleUtils.formatDateTime(time, DateFormat.SHORT, DateFormat.SHORT, EN, UTC));
        run(new TaskRescheduleTimerCommand(), context, doc);
        // The due time read back equals the set instant to the millisecond.
        assertEquals(time.getTimeInMillis(), task("admin", "ReviewDocument").getDueTime().getTimeInMillis());
    }

    @Test
    public void commandsCheckTheStateOfTheTask() throws Exception {
        EngineFixture.runAs("admin");
        TaskInstanceBeanExt doc = task("admin", "ReviewDocument");
        // The task is suspended first, so the reschedule below has to fail.
        run(new SuspendTaskInstanceCommand(), null, doc);
        Context context = new Context("admin");
        context.timer = new DueTimer(doc, "Due", "TASK.TIMER.DUE", EN, UTC);
        try {
            run(new TaskRescheduleTimerCommand(), context, doc);
            fail("changed a timer of a suspended task");
        } catch (ErrorsInCommandException e) {
            // The task's error is looked up under its ID and must be a TaskIsSuspendedException.
            ClientException error = (ClientException) e.getErrors().get(doc.getID());
            assertTrue(error instanceof TaskIsSuspendedException);
            assertTrue(error.getMessage(EN), error.getMessage(EN).startsWith("CWWBU0605E"));
        }

        // an input message starts only a task that can be started
        Context start = new Context("admin");
        // START_TASK asks for the task to be started; CallCustomer is ready, which the fail
        // message names as not startable.
        start.callMode = SubmitTaskInputMessageCommand.START_TASK;
        try {
            // An anonymous subclass reaches checkPreconditions with this context. check can be
            // called because the expression has the anonymous type, and start is captured as an
            // effectively final local.
            new SubmitTaskInputMessageCommand() {
                void check(TaskInstanceBean task) throws ClientException {
                    checkPreconditions(task, start);
                }
            }.check(task("admin", "CallCustomer"));
            fail("started a task that is ready");
        } catch (TaskWrongStateException e) {
            assertTrue(e.getMessage(EN), e.getMessage(EN).startsWith("CWWBU0606E"));
        }
    }
}
