/*
 * Drives the process template pages the way a user would, and asserts on their rendered text or
 * raw HTML. Each test logs in with its own Browser and moves through the navigator. It picks list
 * rows with the ProcessPages helpers, which look on every page of a list, so the tests don't
 * depend on where the seeded templates and instances land. Tests that start a long-running
 * instance give it a unique name from ProcessPages.name and remove it at the end. count and
 * rowAfter work on the page HTML and Browser.rows for checks that a single row lookup can't
 * express.
 */
package com.ibm.bpc.explorer.process;

import static com.ibm.bpc.explorer.process.ProcessPages.clickRow;
import static com.ibm.bpc.explorer.process.ProcessPages.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.bpc.explorer.Browser;

import java.util.List;

import org.junit.Test;

/**
 * The process template jobs, through the pages against the running application (mvn verify starts it): the template
 * lists, details and structure, the instances of a template, and starting instances.
 */
public class ProcessTemplatesIT {

    @Test
    public void templateListsShowCurrentVersionsAllVersionsAndStateMachineTemplates() throws Exception {
        Browser b = new Browser().login("alice");
        b.submit("navigator", "navigator:myProcessTemplates");
        assertEquals("Currently Valid Process Templates", b.text("ptList:title"));
        // rowText searches every page of the list before reading the row, so this passes wherever
        // the template is listed.
        assertTrue(rowText(b, "ptList", ">Order approval<").contains("Long-running"));
        assertTrue(rowText(b, "ptList", ">Quick quote<").contains("Microflow"));
        // Counting the name in the raw HTML tells the two list pages apart: one hit here and two
        // on the all-versions page below show that the seed holds two versions.
        assertEquals("only the newest version is currently valid", 1, count(b.page, ">Expense claim<"));

        b.submit("navigator", "navigator:allProcessTemplateVersions");
        assertEquals(2, count(b.page, ">Expense claim<"));

        b.submit("navigator", "navigator:bsmProcessTemplates");
        // The state machine template list is expected to be empty, which the page shows as a count
        // of (0).
        assertTrue(b.text(), b.text().contains("(0)"));
    }

    @Test
    public void templateDetailsShowStartOperationsInstancesAndProperties() throws Exception {
        Browser b = new Browser().login("alice");
        b.submit("navigator", "navigator:myProcessTemplates");
        clickRow(b, "ptList", "Order approval");
        assertEquals("OrderApproval", b.text("ptDetails:name"));
        String text = b.text();
        assertTrue(text, text.contains("placeOrder"));
        assertTrue(text, text.contains("Order-1"));
        assertTrue(text, text.contains("department Sales"));
        assertTrue(text, text.contains("orderId input"));

        b.submit("navigator", "navigator:myProcessTemplates");
        clickRow(b, "ptList", "Expense claim");
        // The versions button on a template's details leads to the all-versions list of that
        // template only, so both Expense claim versions appear again.
        b.submit("ptDetails", "ptDetails:versions");
        assertEquals("All Versions Of Template", b.text("ptList:title"));
        assertEquals(2, count(b.page, ">Expense claim<"));
    }

    @Test
    public void structureShowsTheTemplateAndLeadsToItsDetails() throws Exception {
        Browser b = new Browser().login("alice");
        b.submit("navigator", "navigator:myProcessTemplates");
        b.submit("ptList", "ptList:structure", "ptList:list:select", b.rowAnywhere("ptList", ">Quick quote<"));
        assertTrue(b.text("processStructure:title").endsWith("Quick quote"));
        assertTrue(b.text(), b.text().contains("Request Quote quote QuotePT"));
        b.submit("processStructure", "processStructure:details");
        assertEquals("QuickQuote", b.text("ptDetails:name"));
    }

    @Test
    public void instancesOfAllVersionsOfATemplateCanBeMigratedToTheNewest() throws Exception {
        Browser b = new Browser().login("alice");
        b.submit("navigator", "navigator:allProcessTemplateVersions");
        // Ticks both versions by sending the select field twice: rowAnywhere gives the first
        // matching row's selection index and rowAfter gives the second.
        b.submit("ptList", "ptList:allVersionInstances", "ptList:list:select", b.rowAnywhere("ptList", ">Expense claim<"),
            "ptList:list:select", rowAfter(b, "ptList", ">Expense claim<"));
        // The row is read before migrating so that a change in its text afterwards shows that
        // Claim-4 moved to the newer version.
        String before = rowText(b, "piMigrateList", ">Claim-4<");

        b.submit("piMigrateList", "piMigrateList:migrate", "piMigrateList:list:select", b.rowAnywhere("piMigrateList", ">Claim-4<"));
        assertFalse("Claim-4 now runs on the newer version", before.equals(rowText(b, "piMigrateList", ">Claim-4<")));

        // A second migration of the same instance is refused, and the message appears on the page
        // instead.
        b.submit("piMigrateList", "piMigrateList:migrate", "piMigrateList:list:select", b.rowAnywhere("piMigrateList", ">Claim-4<"));
        assertTrue(b.text(), b.text().contains("already runs on the newest started version"));
    }

    @Test
    public void theInstancesOfATemplateAreListed() throws Exception {
        Browser b = new Browser().login("alice");
        b.submit("navigator", "navigator:myProcessTemplates");
        b.submit("ptList", "ptList:instances", "ptList:list:select", b.rowAnywhere("ptList", ">Order approval<"));
        assertEquals("Process Instances for Process Templates", b.text("piList:title"));
        b.rowAnywhere("piList", ">Order-1<");
        b.rowAnywhere("piList", ">Order-3<");
        assertFalse("bob's instance is not alice's to see", b.page.contains(">Order-2<"));
    }

    @Test
    public void startALongRunningInstanceWithItsInputMessage() throws Exception {
        Browser b = new Browser().login("bob");
        String name = ProcessPages.name("Start");
        // The parts after the name come in pairs of part name and value, which start turns into
        // processInput:input:part fields.
        String piid = ProcessPages.start(b, "Order approval", name, "orderId", "4712", "customer", "Initech");
        assertEquals("bob", b.text("piDetails:starter"));
        assertTrue(b.text(), b.text().contains("orderId input http://example.org/orders 4712"));
        // The started instance is terminated and deleted so that other tests' instance and task
        // lists don't show it.
        ProcessPages.remove(b, piid);
    }

    @Test
    public void callAMicroflowAndSeeItsOutput() throws Exception {
        Browser b = new Browser().login("bob");
        b.submit("navigator", "navigator:myProcessTemplates");
        b.submit("ptList", "ptList:start", "ptList:list:select", b.rowAnywhere("ptList", ">Quick quote<"));
        assertFalse("a microflow instance has no name of its own", b.page.contains("processInput:processName"));
        b.submit("processInput", "processInput:submit", "processInput:input:part:product", "Gadget",
            "processInput:input:part:quantity", "5");
        assertTrue(b.text("processOutput:title").startsWith("Process Output Message"));
        assertTrue(b.text(), b.text().contains("Gadget"));
    }

    @Test
    public void aTemplateWithSeveralStartOperationsAsksForOne() throws Exception {
        Browser b = new Browser().login("alice");
        b.submit("navigator", "navigator:myProcessTemplates");
        b.submit("ptList", "ptList:start", "ptList:list:select", b.rowAnywhere("ptList", ">Inquiry<"));
        assertTrue(b.text("operationSelection:title").endsWith("Inquiry"));
        // Ticks the second listed operation (index 1), which the next check expects to be
        // askByPhone.
        b.submit("operationSelection", "operationSelection:select", "operationSelection:operations:1:select", "on");
        assertTrue(b.text(), b.text().contains("askByPhone"));
        String name = ProcessPages.name("Inquiry");
        b.submit("processInput", "processInput:submit", "processInput:processName", name,
            "processInput:input:part:caller", "Ann", "processInput:input:part:topic", "prices");
        assertTrue(b.text("processInitiated:initiated").contains(name));
        b.submit("processInitiated", "processInitiated:startedByMe");
        ProcessPages.clickRow(b, "piList", name);
        // The instance ID is read from the details page that clickRow just opened, and the
        // instance is then removed like the one in the long-running start test.
        ProcessPages.remove(b, ProcessPages.id(b, "piDetails"));
    }

    @Test
    public void startingWithoutATemplateSelectedSaysSo() throws Exception {
        Browser b = new Browser().login("alice");
        b.submit("navigator", "navigator:myProcessTemplates");
        // No select field is sent, so the start has no template to work on and the list page comes
        // back with the message.
        b.submit("ptList", "ptList:start");
        assertTrue(b.text(), b.text().contains("An object was not selected"));
        assertEquals("Currently Valid Process Templates", b.text("ptList:title"));
    }

    /**
     * Each search restarts one character after the last hit, so overlapping hits count too; for
     * example, "aa" in "aaa" counts 2.
     */
    static int count(String page, String text) {
        int n = 0;
        for (int i = page.indexOf(text); i >= 0; i = page.indexOf(text, i + 1)) {
            n++;
        }
        return n;
    }

    /** the selection index of the second row holding the text */
    static String rowAfter(Browser b, String form, String text) {
        // rows gives the selection indices of the matching rows in page order, and the second one
        // is returned.
        List<String> rows = b.rows(form, text);
        if (rows.size() < 2) {
            // With fewer than two matching rows, the test fails with a message naming the text
            // instead of an index error.
            throw new AssertionError("no second row with " + text);
        }
        return rows.get(1);
    }
}
