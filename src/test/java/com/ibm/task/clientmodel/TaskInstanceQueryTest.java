package com.ibm.task.clientmodel;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

import com.ibm.bpc.clientcore.CurrentUserContext;
import com.ibm.task.api.Task;
import com.ibm.task.clientmodel.command.ClaimTaskCommand;
import com.ibm.task.clientmodel.query.TaskInstanceQuery;

import standin.EngineFixture;

/** The task list ("My Tasks") through HTMConnection on the stand-in engine, and a claim seen by the next query. */
public class TaskInstanceQueryTest {

    private HTMConnection connection;

    @Before
    public void setUp() throws Exception {
        EngineFixture.reset();
        connection = new HTMConnection();
        connection.setJndiName("java:comp/env/ejb/LocalHumanTaskManagerEJB");
    }

    /** The "My Tasks" query of TaskInstanceListBean: kinds 105, 101, 102, reasons owner/potential owner/starter. */
    private List<Task> myTasks(String user, int... states) throws Exception {
        EngineFixture.runAs(user);
        TaskInstanceQuery query = new TaskInstanceQuery();
        query.setConnection(connection);
        query.setCurrentUser(user);
        query.setLocale(Locale.ENGLISH);
        query.setThreshold(100);
        query.getTaskInstanceFilterAttributes().addKinds(new int[] {105, 101, 102});
        query.getTaskInstanceFilterAttributes().addWorkItemReasons(new int[] {4, 1, 5});
        query.getTaskInstanceFilterAttributes().addStates(states);
        List<Task> tasks = new ArrayList<Task>();
        for (Object o : query.executeBPCQuery()) {
            tasks.add((Task) o);
        }
        return tasks;
    }

    private static List<String> names(List<Task> tasks) {
        List<String> names = new ArrayList<String>();
        for (Task t : tasks) {
            names.add(t.getName() + "/" + t.getState());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void myTasksListsTheSeededTasksOfTheUser() throws Exception {
        assertEquals("[ApproveOrder/2, ApproveOrder/8, CallCustomer/2, ReviewClaim/2]", names(myTasks("alice", 2, 8, 1)).toString());
        assertEquals("[ReviewClaim/2]", names(myTasks("bob", 2, 8, 1)).toString());
    }

    @Test
    public void aClaimShowsInTheNextQuery() throws Exception {
        List<Task> ready = myTasks("bob", 2);
        ClaimTaskCommand claim = new ClaimTaskCommand();
        claim.setHTMConnection(connection);
        // as the command bar does: the command's context names the current user, who becomes the owner
        claim.setContext(new CurrentUserContext() {
            public String getCurrentUser() {
                return "bob";
            }
        });
        claim.execute(new ArrayList<Task>(ready));

        assertEquals("[]", names(myTasks("bob", 2)).toString());
        List<Task> claimed = myTasks("bob", 8);
        assertEquals("[ReviewClaim/8]", names(claimed).toString());
        assertEquals("bob", claimed.get(0).getOwner());
        // the group's other member no longer finds it ready
        assertEquals("[ApproveOrder/2, CallCustomer/2]", names(myTasks("alice", 2)).toString());
    }
}
