/*
 * Drives the Reports pane through a Browser session logged in as admin. One test walks the
 * new-process-report wizard with dates as a parameter, saves the result, then opens and cancels an
 * asynchronous run. The other checks the version rows of the about page. Both tests start on the
 * Reports tab, which reports() opens.
 */
package com.ibm.bpe.observer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.bpc.explorer.Browser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/**
 * The Reports pane through its pages: a report with its date as a parameter, run with a typed date and prepared for
 * an asynchronous run; the about page.
 */
public class ReportPagesIT {

    private final Browser browser = new Browser();

    @Before
    public void reports() throws Exception {
        browser.login("admin").submit("navigator", null, "navigator:panes:tab", "observerReports");
    }

    @Test
    public void aDateParameterInTheValidatorsFormAndACancelledAsynchronousRun() throws Exception {
        // The time suffix keeps the name unique, so the row found later belongs to this run's
        // report even when reports from earlier runs are still saved.
        String name = "Dates " + System.currentTimeMillis();
        open("obsNewProcessReport");
        browser.submit("wizard", "wizard:next", "wizard:name", name);
        browser.submit("wizard", "wizard:next", "wizard:schedule", "SINGLE");
        browser.submit("wizard", "wizard:next", "wizard:datesAsParameter", "on");
        browser.submit("wizard", "wizard:add");
        browser.submit("wizard", "wizard:attributes:0:ok", "wizard:attributes:0:column", "PIID");
        browser.submit("wizard", "wizard:next"); // filters
        browser.submit("wizard", "wizard:next"); // summary
        browser.submit("wizard", "wizard:next"); // parameters
        // The only parameter, the date, is typed in the format shown here; the next step runs the
        // report and shows the result form.
        browser.submit("wizard", "wizard:next", "wizard:parameters:0:value", "2030-01-01 00:00:00");
        assertTrue(browser.text(), browser.page.contains("<form id=\"result\""));
        browser.submit("result", "result:save");

        // Finds the run link whose text is the report name; the pattern's one group is the row
        // index that the link IDs below are built from.
        String row = browser.find("'navigator:obsProcessReports:(\\d+):run:link'\\);f.value='\\d+';f.form.submit\\(\\);"
            + "return false;\">" + name + "<");
        String prepare = "navigator:obsProcessReports:" + row + ":prepareAsync:link";
        // The prepareAsync link is submitted with the value its onclick sets, read from the page.
        browser.submit("navigator", null, prepare, browser.find("'" + prepare + "'\\);f.value='(\\d+)'"));
        // The Cancel button's name is read from the page rather than fixed in the test.
        browser.submit("wizard", browser.find("name=\"(wizard:\\w+)\" value=\"Cancel\""));
        assertTrue("the report can still be run asynchronously", browser.page.contains("'" + prepare + "'"));
    }

    @Test
    public void theAboutPageShowsTheVersions() throws Exception {
        open("obsAbout");
        // Each match is a Version or Buildlevel row; the test needs at least six of them, each
        // with non-blank text.
        Matcher versions = Pattern.compile("<td>(?:Version|Buildlevel)</td>\\s*<td>([^<]*)</td>").matcher(browser.page);
        for (int i = 0; i < 6; i++) {
            assertTrue(browser.text(), versions.find());
            assertFalse(browser.text(), versions.group(1).trim().isEmpty());
        }
    }

    private void open(String entry) throws Exception {
        browser.submit("navigator", null, "navigator:" + entry, "navigator:" + entry);
    }
}
