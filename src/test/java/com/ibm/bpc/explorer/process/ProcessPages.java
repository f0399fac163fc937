package com.ibm.bpc.explorer.process;

import static org.junit.Assert.assertTrue;

import com.ibm.bpc.explorer.Browser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The steps the process page tests share: starting an instance from its template's input page, bringing one to a
 * stopped activity, following a link of a data table, reading the ID a details page shows.
 */
class ProcessPages {

    /**
     * Shared by every caller of name and only changed under its lock, so two names made in the
     * same millisecond still differ by this counter.
     */
    private static int count;

    /** a process instance name no other test uses */
    static synchronized String name(String prefix) {
        // For prefix "Stop" at millis % 1000000 = 123456 this gives "Stop-2n9c" plus the counter,
        // e.g. "Stop-2n9c1". The base-36 part has at most four characters.
        return prefix + "-" + Long.toString(System.currentTimeMillis() % 1000000, 36) + (++count);
    }

    /** starts an instance of the template (a long-running one, named), shows its details and returns its ID */
    static String start(Browser b, String template, String name, String... parts) throws Exception {
        b.submit("navigator", "navigator:myProcessTemplates");
        // The template is matched as a whole cell text (between '>' and '<'), so a longer template
        // name that contains it is not picked.
        b.submit("ptList", "ptList:start", "ptList:list:select", b.row("ptList", ">" + template + "<"));
        List<String> fields = new ArrayList<String>();
        fields.add("processInput:processName");
        fields.add(name);
        // parts are name/value pairs. An odd count fails with an ArrayIndexOutOfBoundsException at
        // parts[i + 1].
        for (int i = 0; i < parts.length; i += 2) {
            fields.add("processInput:input:part:" + parts[i]);
            fields.add(parts[i + 1]);
        }
        b.submit("processInput", "processInput:submit", fields.toArray(new String[0]));
        // The whole page text is the failure message, so a refused start shows what the page said.
        assertTrue(b.text(), b.text("processInitiated:initiated").contains(name));
        b.submit("processInitiated", "processInitiated:startedByMe");
        b.clickRow("piList", name);
        return id(b, "piDetails");
    }

    /** terminates and deletes the instance (when it may), with its tasks, so that other tests' task lists don't see them */
    static void remove(Browser b, String piid) throws Exception {
        b.get(Browser.BASE + "/faces/pages/Default.jsp?piid=" + piid);
        // Each button is pressed only if the current page renders it. The delete check reads the
        // page that the terminate submit returned.
        if (b.page.contains("name=\"piDetails:terminate\"")) {
            b.submit("piDetails", "piDetails:terminate");
        }
        if (b.page.contains("name=\"piDetails:delete\"")) {
            b.submit("piDetails", "piDetails:delete");
        }
    }

    /**
     * an order whose ShipOrder activity stopped (its approval skipped, its payment sent); its details are shown, its
     * ID is returned
     */
    static String stoppedOrder(Browser b) throws Exception {
        String name = name("Stop");
        // The note part is what the assertion at the end relies on to have ShipOrder stop.
        String piid = start(b, "Order approval", name, "orderId", "1", "note", "fail:ShipOrder");
        b.submit("piDetails", "piDetails:skipActivities");
        b.submit("skipActivities", "skipActivities:skip", "skipActivities:activityNames", "ApproveOrder");
        // Selects the first event the details page lists.
        b.submit("piDetails", "piDetails:sendEvent", "piDetails:events:0:select", "on");
        b.submit("eventInput", "eventInput:send", "eventInput:input:part:orderId", "1", "eventInput:input:part:paid", "true");
        assertTrue(b.text(), b.text().contains("Ship Order Invoke Stopped"));
        return piid;
    }

    /** the cells of the list row holding the texts, wherever it is, as text */
    static String rowText(Browser b, String form, String... texts) throws Exception {
        // rowAnywhere runs first so that rowText reads the row where it was found.
        b.rowAnywhere(form, texts);
        return b.rowText(form, texts);
    }

    /** follows the name link of the list row holding the name, wherever it is */
    static void clickRow(Browser b, String form, String name) throws Exception {
        b.rowAnywhere(form, ">" + name + "<");
        b.clickRow(form, name);
    }

    /** follows the link of the data table row showing the label */
    static void link(Browser b, String form, String table, String label) throws Exception {
        // With form "piDetails", table "list" and label "Foo", this matches
        // {'piDetails:list:3:details':'…'}…>Foo< and group 1 is the link's ID. Only the label is
        // quoted, so form and table go into the pattern as regex.
        Matcher m = Pattern.compile("\\{'(" + form + ":" + table + ":\\d+:details)':'[^']*'\\}[^>]*>" + Pattern.quote(label) + "<")
            .matcher(b.page);
        assertTrue("no link " + label + " in " + b.url, m.find());
        // No button is pressed. The link's ID is posted as both field name and value.
        b.submit(form, null, m.group(1), m.group(1));
    }

    /** the ID the details page shows */
    static String id(Browser b, String form) {
        return b.text(form + ":id");
    }

    /** the answer of an AJAX request of the state view */
    static String ajax(Browser b, String query) throws Exception {
        b.get(Browser.BASE + "/faces/ajax?" + query);
        return b.page;
    }
}
