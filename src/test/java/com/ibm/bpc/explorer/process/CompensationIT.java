package com.ibm.bpc.explorer.process;

import static com.ibm.bpc.explorer.process.ProcessPages.clickRow;
import static com.ibm.bpc.explorer.process.ProcessPages.link;
import static com.ibm.bpc.explorer.process.ProcessPages.name;
import static com.ibm.bpc.explorer.process.ProcessPages.remove;
import static com.ibm.bpc.explorer.process.ProcessPages.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.bpc.explorer.Browser;

import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Failed compensations (undo operations), through the pages against the running application: the list, the details,
 * retry (with an edited input), skip and stop. Each test makes its own failed undo operation the way a user does: an
 * expense claim whose notification stops is force completed with a fault, and the failed instance is compensated,
 * whose undo of the payment fails.
 */
public class CompensationIT {

    /** a claim whose compensation failed (its name is returned); the failed compensations are listed then */
    static String failedCompensation(Browser b) throws Exception {
        String name = name("Undo");
        start(b, "Expense claim", name, "claimId", "1", "note", "fail:NotifyEmployee failUndo:PayClaim");
        b.submit("piDetails", "piDetails:skipActivities");
        b.submit("skipActivities", "skipActivities:skip", "skipActivities:activityNames", "ReviewClaim",
            "skipActivities:activityNames", "CoolingOff");
        link(b, "piDetails", "activities", "Notify Employee");
        b.submit("aiDetails", "aiDetails:forceComplete");
        assertTrue("the output is chosen until a fault is", Pattern.compile("checked=\"checked\"[^>]*value=\"OutputMessage\"").matcher(b.page).find());
        b.submit("forceCompleteSelection", "forceCompleteSelection:continue", "forceCompleteSelection:result", "NotificationFault");
        b.submit("forceComplete", "forceComplete:forceComplete", "forceComplete:fault:part:text", "mail server down",
            "forceComplete:continueOnError", "on");
        b.submit("navigator", "navigator:processesStartedByMe");
        clickRow(b, "piList", name);
        assertEquals("Failed", b.text("piDetails:executionState"));
        b.submit("piDetails", "piDetails:compensate");
        assertEquals("Compensation Failed", b.text("piDetails:executionState"));
        b.submit("navigator", "navigator:failedUndoOperations");
        return name;
    }

    @Test
    public void detailsOfTheSeededFailedCompensation() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:failedUndoOperations");
        assertEquals("Failed Compensations", b.text("fuoList:title"));
        b.submit("fuoList", null, rowLink(b, "Claim-3"), rowLink(b, "Claim-3"));
        assertEquals("PayClaim", b.text("fuoDetails:activityName"));
        assertEquals("The undo operation of PayClaim failed", b.text("fuoDetails:errorText"));
    }

    @Test
    public void retryWithAnEditedInput() throws Exception {
        Browser b = new Browser().login("admin");
        String name = failedCompensation(b);
        b.submit("fuoList", null, rowLink(b, name), rowLink(b, name));
        assertTrue(b.page.contains("failUndo:PayClaim"));
        b.submit("fuoDetails", "fuoDetails:retry", "fuoDetails:input:part:note", "paid back");
        assertFalse(b.text(), b.page.contains(">" + name + "<"));
        removeByName(b, name);
    }

    @Test
    public void skipAndStopFromTheList() throws Exception {
        Browser b = new Browser().login("admin");
        String skipped = failedCompensation(b);
        b.submit("fuoList", "fuoList:skip", "fuoList:rows:" + undoRow(b, skipped) + ":select", "on");
        assertFalse(b.page.contains(">" + skipped + "<"));
        removeByName(b, skipped);

        String stopped = failedCompensation(b);
        b.submit("fuoList", "fuoList:stop", "fuoList:rows:" + undoRow(b, stopped) + ":select", "on");
        assertFalse(b.page.contains(">" + stopped + "<"));
        b.submit("fuoList", "fuoList:stop");
        assertTrue(b.text(), b.text().contains("An object was not selected"));
        removeByName(b, stopped);
    }

    static void removeByName(Browser b, String instance) throws Exception {
        b.submit("navigator", "navigator:processesStartedByMe");
        clickRow(b, "piList", instance);
        remove(b, ProcessPages.id(b, "piDetails"));
    }

    /** the index of the row of the instance in the list of failed compensations */
    static String undoRow(Browser b, String instance) {
        for (String tr : b.page.split("<tr")) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("id=\"fuoList:rows:(\\d+):select\"").matcher(tr);
            if (tr.contains(">" + instance + "<") && m.find()) {
                return m.group(1);
            }
        }
        throw new AssertionError("no failed compensation of " + instance + "\n" + b.text());
    }

    static String rowLink(Browser b, String instance) {
        return "fuoList:rows:" + undoRow(b, instance) + ":details";
    }
}
