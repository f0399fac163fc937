/*
 * Drives the explorer's pages with a Browser logged in as admin, against a running server. Each
 * test starts an "Order approval" instance under a fresh name and acts on it by submitting forms.
 * It asserts on the text of the page that comes back, then removes the instance by the id that
 * start returned. The first test takes a work item through create, transfer and delete, then
 * follows the row links. The second submits without a recipient and expects the engine call's
 * error.
 */
package com.ibm.bpc.explorer.process;

import static com.ibm.bpc.explorer.process.ProcessPages.id;
import static com.ibm.bpc.explorer.process.ProcessPages.name;
import static com.ibm.bpc.explorer.process.ProcessPages.remove;
import static com.ibm.bpc.explorer.process.ProcessPages.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.bpc.explorer.Browser;

import org.junit.Test;

/**
 * The work items of process instances, through the pages against the running application: an administrator creates
 * one for a user, finds it among the instance's work items, transfers it to another user and deletes it; the rows
 * show and link the instance and its template.
 */
public class ProcessWorkItemsIT {

    @Test
    public void createTransferAndDeleteAWorkItemOfAnInstance() throws Exception {
        Browser b = new Browser().login("admin");
        String name = name("Work");
        // The instance id returned here is compared later with the id on the details page, and it
        // is the handle that remove needs at the end.
        String piid = start(b, "Order approval", name, "orderId", "9");
        b.submit("piDetails", "piDetails:createWorkItems");
        // The name is wrapped in > and < so the row must have a cell whose whole text is the name,
        // not a longer name that merely contains it.
        b.submit("createWorkItems", "createWorkItems:create", "createWorkItems:recipient", "bob",
            "createWorkItems:reasons", "3", "createWorkItems:list:select", b.row("createWorkItems", ">" + name + "<"));
        // The assertion message is the full page text, so a failure shows what the server actually
        // answered.
        assertTrue(b.text(), b.text().contains("with reason 'Reader' has been created for user 'bob'"));

        b.submit("createWorkItems", "createWorkItems:manage", "createWorkItems:list:select",
            b.row("createWorkItems", ">" + name + "<"));
        // The result is thrown away; this lookup only matters for what row does when no Reader row
        // for the first user exists.
        b.row("workItems", "Reader", "bob");
        b.submit("workItems", "workItems:transfer", "workItems:recipient", "alice",
            "workItems:list:select", b.row("workItems", "Reader", "bob"));
        assertTrue(b.text(), b.text().contains("has been transferred to 'alice'"));
        // After the transfer, the same Reader row must carry the new recipient in place of the old
        // one.
        b.row("workItems", "Reader", "alice");

        b.submit("workItems", "workItems:delete", "workItems:list:select", b.row("workItems", "Reader", "alice"));
        assertTrue(b.text(), b.text().contains("has been deleted"));
        // The check covers the whole page, so it holds only because the instance had a single
        // Reader work item.
        assertFalse(b.page.contains(">Reader<"));
        // Clicking the cell with the template name opens the template details, whose title ends
        // with that name.
        b.clickRow("workItems", "Order approval");
        assertTrue(b.text("ptDetails:title").endsWith("Order approval"));
        // The view is reopened by its URL because the previous click left the work item list.
        b.get(Browser.BASE + "/faces/pages/layouts/views/ProcessWorkItemAdministrationViewView.jsp");
        b.clickRow("workItems", name);
        // The row with the instance's name must lead to the very instance this test started.
        assertEquals(piid, id(b, "piDetails"));
        remove(b, piid);
    }

    @Test
    public void creatingWithoutARecipientIsRefused() throws Exception {
        Browser b = new Browser().login("admin");
        String name = name("NoOne");
        String piid = start(b, "Order approval", name, "orderId", "10");
        b.submit("piDetails", "piDetails:createWorkItems");
        // There is no recipient field here, unlike the create in the first test.
        b.submit("createWorkItems", "createWorkItems:create", "createWorkItems:reasons", "3",
            "createWorkItems:list:select", b.row("createWorkItems", ">" + name + "<"));
        // The missing recipient is not caught as a form error; it shows up as the generic error
        // for the failed createWorkItem call.
        assertTrue(b.text(), b.text().contains("An error occurred when 'BusinessFlowManagerService.createWorkItem' was called"));
        remove(b, piid);
    }
}
