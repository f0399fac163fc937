package com.ibm.bpc.explorer.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.bpc.explorer.Browser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Stored views, search, customization and view management through the pages, against the running
 * application and its stand-in engine's stored queries. Each test makes the views it works on, under its own names.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ViewsJobsIT {

    /** tells this run's views from those of earlier runs against the same application */
    static final String RUN = Long.toString(System.currentTimeMillis() % 1000000, 36);

    /**
     * A JSON list of column properties, posted after the session prefix into the hidden columns
     * field. With it the result lists show display name, state and priority, which is why the Kind
     * column must be absent below.
     */
    static final String COLUMNS = "[{\"property\":\"displayName\"},{\"property\":\"state\"},{\"property\":\"priority\"}]";

    /** task side: search ready tasks with chosen columns and sort, reset, by process template or instance, by date, save
     * as a private view (no rows limit), run it after the next login */
    @Test
    public void a1_searchTasksSaveAndRunAStoredView() throws Exception {
        // Each submit posts a form of the page returned by the previous call, so the order of the
        // calls is the path taken through the pages.
        Browser b = new Browser().login("alice");
        b.submit("navigator", "navigator:tiSearch");
        // Read once from this search page and put in front of every JSON value that this test
        // posts.
        String p = prefix(b);
        // Reset is posted together with a name; the returned form must render the name field
        // without a value, so reset wins over the posted text.
        b.submit("search", "search:reset", "search:tiName", "xyz");
        assertTrue(b.page.contains("name=\"search:tiName\" />"));
        // State 2 together with priority in descending order; the index check below proves the
        // order was applied, since Call customer must come before Review document.
        b.submit("search", "search:searchButton", "search:tiStates", "2", "search:columnsHidden", p + COLUMNS,
            "search:orderHidden", p + "[{\"property\":\"priority\",\"dir\":\"DESC\"}]");
        b.rowAnywhere("tiList", "Review document");
        assertTrue(b.rowText("tiList", "Call customer").contains("Ready"));
        assertFalse(b.page.contains(">Kind<"));
        assertTrue("highest priority first", b.page.indexOf("Call customer") < b.page.indexOf("Review document"));

        // the process filters restrict tasks and task templates to those of the process template or instance
        b.submit("navigator", "navigator:tiSearch");
        // The % acts as a wildcard on the process template name, so only tasks of matching
        // templates remain and tasks of other processes must be gone.
        b.submit("search", "search:searchButton", "search:ptName", "Expense%");
        b.rowAnywhere("tiList", "Review expense claim");
        assertTrue(b.rows("tiList", "Call customer").isEmpty() && b.rows("tiList", "Approve order").isEmpty());
        b.submit("navigator", "navigator:ttSearch");
        b.submit("search", "search:searchButton", "search:piName", "Order-1");
        // The template list must render, with the id ttList present, yet hold no row for a
        // template outside the Order-1 instance; checking the id keeps an error page from passing
        // as an empty list.
        assertTrue(b.text(), b.page.contains("id=\"ttList\"") && b.rows("ttList", "Call customer").isEmpty());

        // a date criterion: tasks first activated before a date far ahead, then after it
        b.submit("navigator", "navigator:tiSearch");
        // The end offset -P selects tasks activated before the reference date and P those after
        // it, as the two checks show; every seeded task lies before a date in 2100 and none after
        // it.
        b.submit("search", "search:searchButton", "search:tiDates:0:reference", "2100-01-01 00:00:00.000", "search:tiDates:0:endOffset", "-P");
        b.rowAnywhere("tiList", "Call customer");
        b.submit("navigator", "navigator:tiSearch");
        b.submit("search", "search:searchButton", "search:tiDates:0:reference", "2100-01-01 00:00:00.000", "search:tiDates:0:endOffset", "P");
        // An empty result must still render the tiList table, so a failed search cannot pass as
        // zero rows.
        assertTrue(b.text(), b.page.contains("id=\"tiList\"") && b.rows("tiList").isEmpty());

        // Saving starts from a fresh search page; the empty rows value stores the view without a
        // rows limit.
        b.submit("navigator", "navigator:tiSearch");
        b.submit("search", "search:save", "search:tiStates", "2", "search:columnsHidden", p + COLUMNS, "search:rows", "");
        // RUN in the display name keeps the private views of repeated runs apart.
        b.submit("save", "save:saveButton", "save:displayName", "Ready tasks A1 " + RUN);
        assertTrue(b.text(), b.text().contains("Search has been saved."));

        // A new Browser is a new session, so the view must come from storage; it keeps the stored
        // columns, hence no Kind column again.
        b = new Browser().login("alice");
        view(b, "tiPrivate", "Ready tasks A1 " + RUN, "run");
        b.rowAnywhere("tiList", "Approve order");
        assertTrue(b.rowText("tiList", "Approve order").contains("Ready"));
        assertFalse(b.page.contains(">Kind<"));
    }

    /** process side: the activity search labels its kinds; a query property filter; a public view, edited, copied, moved and deleted from the navigator */
    @Test
    public void a2_processSearchAndThePublicViewsMenu() throws Exception {
        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:defineViews");
        b.submit("defineViews", "defineViews:ai");
        // The activity search must label activity kinds such as Throw and Compensate.
        assertTrue("activity kinds labelled", b.text().contains("Throw") && b.text().contains("Compensate"));
        b.submit("navigator", "navigator:defineViews");
        b.submit("defineViews", "defineViews:pi");
        String p = prefix(b);
        // A query property filter with one customer value, so only that customer's order, Order-2,
        // is listed.
        b.submit("search", "search:searchButton", "search:queryPropertiesHidden", p + property("Globex"));
        b.row("piList", ">Order-2<");
        assertFalse(b.page.contains(">Order-1<"));
        b.submit("navigator", "navigator:defineViews");
        b.submit("defineViews", "defineViews:pi");
        b.submit("search", "search:save", "search:queryPropertiesHidden", p + property("Globex"));
        // Two public views are saved, the filtered one first, so the navigator lists Orders before
        // All; the move checks further down depend on this order.
        b.submit("save", "save:saveButton", "save:displayName", "Orders A2 " + RUN, "save:publicQuery", "true");
        b.submit("navigator", "navigator:defineViews");
        b.submit("defineViews", "defineViews:pi");
        b.submit("search", "search:save");
        b.submit("save", "save:saveButton", "save:displayName", "All A2 " + RUN, "save:publicQuery", "true");
        // A public view must also show in another user's navigator.
        assertTrue(new Browser().login("alice").page.contains(">Orders A2 " + RUN + "<"));

        // edit: the search shows the stored filter; replaced, the view selects the other customer's order
        view(b, "piPublic", "Orders A2 " + RUN, "modify");
        // Modify opens the search with the stored filter; saving it with a new property value
        // replaces the view instead of adding one.
        assertTrue(b.page.contains("Globex"));
        b.submit("search", "search:save", "search:queryPropertiesHidden", p + property("ACME"));
        b.submit("save", "save:saveButton");
        assertTrue(b.text(), b.text().contains("Search has been replaced."));
        view(b, "piPublic", "Orders A2 " + RUN, "run");
        b.row("piList", ">Order-1<");
        assertFalse(b.page.contains(">Order-2<"));

        // Copy, then a save without a new name, stores a view named Copy Of with the original name
        // in quotes; the move links are checked by comparing the page positions of the two names.
        view(b, "piPublic", "Orders A2 " + RUN, "copy");
        b.submit("search", "search:save");
        b.submit("save", "save:saveButton");
        assertTrue(b.page.contains(">Copy Of 'Orders A2 " + RUN + "'<"));
        assertTrue(b.page.indexOf(">Orders A2 " + RUN + "<") < b.page.indexOf(">All A2 " + RUN + "<"));
        view(b, "piPublic", "Orders A2 " + RUN, "moveDown");
        assertTrue(b.page.indexOf(">All A2 " + RUN + "<") < b.page.indexOf(">Orders A2 " + RUN + "<"));
        view(b, "piPublic", "Orders A2 " + RUN, "moveUp");
        assertTrue(b.page.indexOf(">Orders A2 " + RUN + "<") < b.page.indexOf(">All A2 " + RUN + "<"));
        view(b, "piPublic", "Copy Of 'Orders A2 " + RUN + "'", "delete");
        // A fresh session shows the deletion was stored, not just dropped from this page.
        assertFalse(new Browser().login("admin").page.contains(">Copy Of 'Orders A2 " + RUN + "'<"));
    }

    /** customization: a save without a login view is refused; fewer predefined views and another login view, which the
     * next login opens; restore defaults */
    @Test
    public void a3_customizeTheNavigatorAndTheLoginView() throws Exception {
        // The finally block restores the default customization, so a failed assertion does not
        // leave later logins and tests on the changed navigator.
        Browser b = new Browser().login("admin");
        try {
            b.submit("navigator", "navigator:customize");
            // the collector as the page's script writes it: name:checked:label and its closing text per view
            String end = b.find("t\\.substring\\(sep \\+ 1\\) \\+ \"([^\"]*)\"");
            StringBuilder views = new StringBuilder();
            // Each viewTemplate title holds name:label; the entry is posted as name:checked:label
            // followed by that closing text, with checked false only for names starting
            // AllProcessTemplateVersions, which drops that predefined view.
            java.util.regex.Matcher m = Pattern.compile("class=\"viewTemplate\" title=\"([^:\"]*):([^\"]*)\"").matcher(b.page);
            while (m.find()) {
                views.append(m.group(1)).append(':').append(!m.group(1).startsWith("AllProcessTemplateVersions")).append(':')
                    .append(m.group(2)).append(end);
            }
            // A login view of null means none is chosen, and the save must be refused; the same
            // collector is then posted again with the first AllTasks option as the login view.
            b.submit("customize", "customize:saveButton", "customize:viewCollect", views.toString(), "customize:loginView", "null");
            assertTrue(b.text(), b.text().contains("Please select a login view!"));
            b.submit("customize", "customize:saveButton", "customize:viewCollect", views.toString(), "customize:loginView",
                b.find("<option value=\"(AllTasks[^\"]*)\""));
            // After the save the navigator opens the chosen login view, whose list title is All
            // Tasks.
            assertEquals("All Tasks", b.text("tiList:title"));

            // A fresh login of another user must open the stored login view and show the stored
            // views instead of the default navigator links.
            b = new Browser().login("alice");
            assertEquals("the login view", "All Tasks", b.text("tiList:title"));
            assertFalse("the default links give way to the stored views", b.page.contains("navigator:allProcessTemplateVersions"));
            assertFalse(b.page.contains(">All Versions<"));
            view(b, "ptPublic", "Currently Valid", "run");
            b.row("ptList", ">Order approval<");
        } finally {
            // Restoring needs an admin session; a new login is made because b may hold the other
            // user's session when an assertion failed.
            b = new Browser().login("admin");
            b.submit("navigator", "navigator:customize");
            b.submit("customize", "customize:restore");
        }
        // After the restore the default login view, My To-dos, and the default links are back.
        b = new Browser().login("alice");
        assertEquals("My To-dos", b.text("tiList:title"));
        assertTrue(b.page.contains("navigator:allProcessTemplateVersions"));
    }

    /** view management: filter, copy, modify, publish, migrate, export, delete, import; a malformed file's message */
    @Test
    public void a4_manageViewsAsAdministrator() throws Exception {
        // A private view owned by the other user is stored first, so that the admin's filter by
        // owner, client type and version pattern has something to find.
        Browser alice = new Browser().login("alice");
        alice.submit("navigator", "navigator:tiSearch");
        alice.submit("search", "search:save");
        alice.submit("save", "save:saveButton", "save:displayName", "Alice A4 " + RUN);

        Browser b = new Browser().login("admin");
        b.submit("navigator", "navigator:manageViews");
        b.submit("manageViews", "manageViews:filterButton", "manageViews:privacy", "private", "manageViews:owner", "alice",
            "manageViews:clientType", "bpc", "manageViews:version", "7.*");
        b.row("manageViews", ">Alice A4 " + RUN + "<");
        // b.row returns the row's selection value, posted as list:select; the copy's name holds an
        // ampersand, which the list shows escaped as &amp;.
        b.submit("manageViews", "manageViews:copy", "manageViews:list:select", b.row("manageViews", ">Alice A4 " + RUN + "<"),
            "manageViews:newDisplayName", "Alice A4 " + RUN + " (copy) & co");
        // Modify renames the copy; afterwards the original is still listed and the copy's old name
        // is gone.
        b.submit("manageViews", "manageViews:modify", "manageViews:list:select", b.row("manageViews", ">Alice A4 " + RUN + " (copy) &amp; co<"),
            "manageViews:newDisplayName", "Alice A4 " + RUN + " renamed");
        b.row("manageViews", ">Alice A4 " + RUN + "<");
        assertFalse(listed(b, ">Alice A4 " + RUN + " (copy) &amp; co<"));
        // Migrate with an empty new display name keeps the name; publish then takes the view out
        // of the private filter, so it stays unlisted until the filter is set to public.
        b.submit("manageViews", "manageViews:migrate", "manageViews:newDisplayName", "",
            "manageViews:list:select", b.row("manageViews", ">Alice A4 " + RUN + " renamed<"));
        b.submit("manageViews", "manageViews:publish", "manageViews:list:select", b.row("manageViews", ">Alice A4 " + RUN + " renamed<"));
        assertFalse(listed(b, ">Alice A4 " + RUN + " renamed<"));
        b.submit("manageViews", "manageViews:filterButton", "manageViews:privacy", "public");
        // Export marks the view and download returns the XML document as the page, which must hold
        // the stored query definitions with the renamed display name.
        b.submit("manageViews", "manageViews:export", "manageViews:list:select", b.row("manageViews", ">Alice A4 " + RUN + " renamed<"));
        b.submit("manageViews", "manageViews:download");
        String xml = b.page;
        assertTrue(xml, xml.contains("<tns:storedQueryDefinitions") && xml.contains("displayName=\"Alice A4 " + RUN + " renamed\""));

        // After the download the page is XML, so the view management page is loaded again before
        // the next form post.
        b.get(Browser.BASE + "/faces/pages/layouts/views/ManageViewsView.jsp");
        b.submit("manageViews", "manageViews:delete", "manageViews:list:select", b.row("manageViews", ">Alice A4 " + RUN + " renamed<"));
        assertFalse(listed(b, ">Alice A4 " + RUN + " renamed<"));
        // The exported XML is imported after the delete and the view must be listed again; a
        // malformed file must give a message naming the file.
        upload(b, "views.xml", xml);
        b.row("manageViews", ">Alice A4 " + RUN + " renamed<");
        assertTrue(b.text(), b.text().contains("Alice A4 " + RUN + " renamed"));
        upload(b, "broken.xml", "<storedQueryDefinitions><oops></storedQueryDefinitions>");
        assertTrue(b.text(), b.text().contains("broken.xml"));
    }

    /** whether a row of the view management's list holds the text */
    static boolean listed(Browser b, String text) {
        // Turns the AssertionError that Browser.row raises for a missing row into false, so tests
        // can assert that a row is absent.
        try {
            b.row("manageViews", text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** the session prefix of the search page's hidden values */
    static String prefix(Browser b) {
        // The prefix is the hidden order value up to its first [, without quotes or brackets; it
        // is empty when the value starts with the JSON list.
        return b.find("name=\"search:orderHidden\" value=\"([^\\[\"]*)\\[");
    }

    /**
     * A one-entry JSON list of query property filters on the customer property, with empty
     * variable name and namespace and the given value.
     */
    static String property(String customer) {
        return "[{\"name\":\"customer\",\"varName\":\"\",\"ns\":\"\",\"value\":\"" + customer + "\"}]";
    }

    /** clicks a link (run, modify, copy, delete, moveUp, moveDown) of the stored view in a table of the navigator */
    static void view(Browser b, String table, String name, String link) throws Exception {
        // The row index comes from the id of the run cell whose link text equals the name, quoted
        // so that names with quotes or parentheses match literally. The link is fired by posting
        // its hidden link field as 1, with no button.
        String row = b.find("id=\"navigator:" + table + ":(\\d+):run\"><input[^>]*><a[^>]*>" + Pattern.quote(name) + "</a>");
        b.submit("navigator", null, "navigator:" + table + ":" + row + ":" + link + ":link", "1");
    }

    /** posts the file as the import form of the view management does */
    static void upload(Browser b, String fileName, String content) throws Exception {
        // The file name goes URL-encoded into the query string and unencoded into the multipart
        // header.
        URL url = new URL(Browser.BASE + "/faces/pages/layouts/views/ImportViewsView.jsp?fileName=" + URLEncoder.encode(fileName, "UTF-8"));
        HttpURLConnection c = b.open(url.toString());
        // The nanoTime suffix makes a boundary that is unlikely to occur in the content.
        String boundary = "----FormBoundary" + System.nanoTime();
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        // One part named file, typed text/xml, and then the closing boundary ending in --.
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\nContent-Type: text/xml\r\n\r\n"
            + content + "\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
        // The import answers with a 302 redirect; the Location is resolved against the upload URL
        // and fetched, so b then holds the resulting page.
        assertEquals(302, c.getResponseCode());
        b.get(new URL(url, c.getHeaderField("Location")).toString());
    }
}
